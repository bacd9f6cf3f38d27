package com.symeza.wangyoubao.ruwang.activity;

import android.content.Context;

import com.symeza.wangyoubao.app.AppConfig;
import com.symeza.wangyoubao.ruwang.model.CheckItem;
import com.symeza.wangyoubao.ruwang.model.StationCheckedForm;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.util.List;
import java.util.Map;

/**
 * Saves one item's passed flag into the station's check form, then runs loadCheckItems on the
 * activity.
 */
final class CheckedSaveThread extends Thread {
  final CheckChangeListener checkListener;
  private final Map tagMap;
  private final boolean checked;

  CheckedSaveThread(final CheckChangeListener target, final Map tag,
      final boolean flag) {
    checkListener = target;
    tagMap = tag;
    checked = flag;
  }

  @Override
  public final void run() {
    // Both keys are unboxed, so the tag map must hold non-null Integers for them.
    final int enbId = ((Integer)tagMap.get("enbId")).intValue();
    final int checkId = ((Integer)tagMap.get("CheckId")).intValue();
    final Context context = checkListener.adapter.context;
    final boolean flag = checked;
    // 按基站ID查询检查表
    QueryBuilder builder = new QueryBuilder(StationCheckedForm.class)
        .where(WhereBuilder.create().where("enbId=?",
            new String[] {String.valueOf(enbId)}));
    DataBase dataBase = LiteOrm.newInstance(context, AppConfig.DB_NAME);
    List<?> forms = dataBase.query(builder);
    StationCheckedForm checkedForm = null;
    // Only the first form that matches enbId is changed. The check items are searched by comparing
    // CheckId with get_id, and the search stops at the first match. If no item matches, the form
    // is saved with no change.
    if (forms.size() > 0) {
      checkedForm = (StationCheckedForm) forms.get(0);
      final List<?> checkItems = checkedForm.getCheckItems();
      for (int i = 0; i < checkItems.size(); i++) {
        CheckItem checkItem = (CheckItem) checkItems.get(i);
        if (checkId == checkItem.get_id()) {
          checkItem.setPassed(flag);
          break;
        }
      }
    }
    // A new database handle is opened for each run and closed before the reload is started.
    dataBase.save(checkedForm);
    dataBase.close();
    RWEditActivity.loadCheckItems(checkListener.adapter.activity);
  }
}
