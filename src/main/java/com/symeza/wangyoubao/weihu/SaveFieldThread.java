/*
 * Applies one edited field value to a stored GcxjInfo record and writes the record back. It looks
 * the record up by groupId and uses the owning watcher's type to choose the child list and setter.
 * It then finds the child whose id equals childId, sets the value, saves the whole record and
 * closes the database it opened.
 */
package com.symeza.wangyoubao.weihu;

import com.symeza.wangyoubao.app.AppConfig;
import com.symeza.wangyoubao.app.bean.GcxjInfo;
import com.symeza.wangyoubao.app.bean.XncsInfo;
import com.symeza.wangyoubao.ruwang.model.RRUInfo;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.util.List;

final class SaveFieldThread extends Thread
{
  final EditTextWatcher owner;
  private final int groupId;
  private final int childId;
  private final Object value;

  SaveFieldThread(EditTextWatcher owner, int groupId, int childId, Object value)
  {
    this.owner = owner;
    this.groupId = groupId;
    this.childId = childId;
    this.value = value;
  }

  @Override
  public final void run()
  {
    // groupId is matched against the _id column, and only the first row returned is used.
    QueryBuilder queryBuilder = new QueryBuilder(GcxjInfo.class).where(WhereBuilder.create().where("_id=?", new String[] { String.valueOf(this.groupId) }));
    // A new LiteOrm instance is opened for each save and closed at the end, whether or not a
    // record was found.
    DataBase dataBase = LiteOrm.newInstance(this.owner.context, AppConfig.DB_NAME);
    List list = dataBase.query(queryBuilder);
    if (list.size() > 0)
    {
      GcxjInfo info = (GcxjInfo)list.get(0);
      switch (this.owner.type)
      {
      // Type 0 carries the Float built by the watcher, and it becomes the height of the RRU with
      // the matching id.
      case 0:
      {
        List<RRUInfo> rruInfos = info.getRruInfos();
        for (int i = 0; i < rruInfos.size(); i++)
          if (rruInfos.get(i).getRruId() == this.childId)
          {
            rruInfos.get(i).setRruHeight(((Float)this.value).floatValue());
            break;
          }
        break;
      }
      // Types 1 to 4 all target the XncsInfo child with the given id and differ only in which
      // String field they set. When no child matches, nothing changes, but the record is still
      // saved.
      case 1:
      {
        List<XncsInfo> xncsInfos = info.getXncsInfos();
        for (int i = 0; i < xncsInfos.size(); i++)
          if (xncsInfos.get(i).getId() == this.childId)
          {
            xncsInfos.get(i).setJtAdd((String)this.value);
            break;
          }
        break;
      }
      case 2:
      {
        List<XncsInfo> xncsInfos = info.getXncsInfos();
        for (int i = 0; i < xncsInfos.size(); i++)
          if (xncsInfos.get(i).getId() == this.childId)
          {
            xncsInfos.get(i).setPing((String)this.value);
            break;
          }
        break;
      }
      case 3:
      {
        List<XncsInfo> xncsInfos = info.getXncsInfos();
        for (int i = 0; i < xncsInfos.size(); i++)
          if (xncsInfos.get(i).getId() == this.childId)
          {
            xncsInfos.get(i).setSlLoad((String)this.value);
            break;
          }
        break;
      }
      case 4:
      {
        List<XncsInfo> xncsInfos = info.getXncsInfos();
        for (int i = 0; i < xncsInfos.size(); i++)
          if (xncsInfos.get(i).getId() == this.childId)
          {
            xncsInfos.get(i).setSlDown((String)this.value);
            break;
          }
        break;
      }
      // An unknown type sets nothing, yet the unchanged record is still saved below.
      default:
        break;
      }
      dataBase.save(info);
    }
    dataBase.close();
  }
}
