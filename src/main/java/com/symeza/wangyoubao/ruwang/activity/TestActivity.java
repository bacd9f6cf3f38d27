/*
 * Exercises LiteOrm against two database files and shows the size of one query result. It saves
 * one CheckItem into test2.db and closes that handle. It then reuses the same object, alongside a
 * second item, inside a StationCheckedForm saved into test.db. A LIKE query on company and lat
 * counts matching forms, and the count appears in a long toast.
 */
package com.symeza.wangyoubao.ruwang.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.activity.BaseActivity;
import com.symeza.wangyoubao.ruwang.model.CheckItem;
import com.symeza.wangyoubao.ruwang.model.StationCheckedForm;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TestActivity extends BaseActivity {
    DataBase dataBase;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aw_data_import);

        dataBase = LiteOrm.newInstance(this, "test2.db");
        CheckItem item = new CheckItem();
        item.set_id(0x91);
        item.setPassed(true);
        dataBase.save(item);
        dataBase.close();
        // From here dataBase refers to test.db, which onDestroy closes; the test2.db handle was
        // already closed above.
        dataBase = LiteOrm.newInstance(this, "test.db");
        StationCheckedForm form = new StationCheckedForm();
        form.setEnbId(646535435);
        form.setName("自增长");
        form.setCompany("中国电信");
        form.setDate(new Date());
        form.setHasRoom(false);
        form.setLat(24.114211);
        form.setLon(117.231134);
        form.setHeight(23.3f);
        form.setResults("^^^^");
        form.setType(0x5C);
        List<CheckItem> items = new ArrayList<>();
        CheckItem item1 = new CheckItem();
        item1.set_id(21 + 12);
        item1.setPassed(true);
        items.add(item1);
        items.add(item);
        form.setCheckItems(items);

        dataBase.save(form);
        // lat is compared with LIKE against its text form, so a form counts when its company
        // contains the pattern and its lat text contains 24.11.
        QueryBuilder builder = new QueryBuilder(StationCheckedForm.class).where(WhereBuilder.create().where("company LIKE ? AND lat LIKE ?", new String[]{"%中国%", "%24.11%"}));
        Toast.makeText(this, "" + dataBase.query(builder).size(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDestroy() {
        if (dataBase != null) {
            dataBase.close();
        }
        super.onDestroy();
    }
}
