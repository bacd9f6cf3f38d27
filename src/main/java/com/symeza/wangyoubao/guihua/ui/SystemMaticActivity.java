/*
 * Survey step of the design flow: lists nine titled questions, each row a map holding one answer
 * under its own key, shown through SystemListAdapter. Next copies the nine answers into the
 * matching DesignInfo fields and opens PeopleCheckActivity with the same DesignInfo, which then
 * leads on to the photo and signature steps. A receiver on "com.wyb.ui" stays registered from
 * onCreate to onDestroy.
 */
package com.symeza.wangyoubao.guihua.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.activity.BaseActivity;
import com.symeza.wangyoubao.guihua.adapter.SystemListAdapter;
import com.symeza.wangyoubao.guihua.bean.DesignInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SystemMaticActivity extends BaseActivity implements View.OnClickListener {
    private ListView listView;
    private SystemListAdapter adapter;
    private ArrayList<Map<String, String>> items;
    private Map<String, String> itemMap;
    private Button nextButton;
    private DesignInfo designInfo;
    /**
     * Row i stores its answer under keys[i]; keys needs at least as many entries as title, or the
     * loop below throws ArrayIndexOutOfBoundsException, and both hold nine.
     */
    private String[] keys = {"a", "b", "c", "d", "e", "f", "g", "h", "i"};
    private BroadcastReceiver refreshReceiver = new SystemMaticFinishReceiver(this);

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.systemmaticactivity);
        designInfo = (DesignInfo) getIntent().getSerializableExtra("data");
        listView = (ListView) findViewById(R.id.systematic_listview);
        items = new ArrayList<Map<String, String>>();
        String[] title = {"入户改造位置", "增加天线位置", "需要新增衰减器的位置",
                "全向天线改定向天线的位置", "需增加馈线口功率的位置", "新增外引天线位置及覆盖目标",
                "难以简单改造,建议新建说明", "改造年限", "难以改造原因"};
        System.out.println("String的长度为" + title.length);
        for (int i = 0; i < title.length; i++) {
            // A fresh map per row, so each row keeps a separate answer store.
            itemMap = new HashMap<String, String>();
            itemMap.put(keys[i], "");
            items.add(itemMap);
        }
        // The adapter receives rows, titles and keys together and pairs them by index.
        adapter = new SystemListAdapter(this, items, title, keys);
        listView.setAdapter(adapter);
        nextButton = (Button) findViewById(R.id.next);
        nextButton.setOnClickListener(this);
        registerReceiver(refreshReceiver, new IntentFilter("com.wyb.ui"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                // Row index, key and setter line up: row 0 is the first title, read under keys[0]
                // ("a") and stored by setHomeLocation; row 8, under "i", goes to setReformReason.
                designInfo.setHomeLocation(items.get(0).get(keys[0]));
                designInfo.setAddLocation(items.get(1).get(keys[1]));
                designInfo.setAttenuatorLocataion(items.get(2).get(keys[2]));
                designInfo.setOrientLocation(items.get(3).get(keys[3]));
                designInfo.setPowerLoaction(items.get(4).get(keys[4]));
                designInfo.setOutsideLocation(items.get(5).get(keys[5]));
                designInfo.setNewDescription(items.get(6).get(keys[6]));
                designInfo.setReformLimit(items.get(7).get(keys[7]));
                designInfo.setReformReason(items.get(8).get(keys[8]));
                Intent i = new Intent(this, PeopleCheckActivity.class);
                i.putExtra("data", designInfo);
                startActivity(i);
                break;

            default:
                break;
        }
    }

    public void onTitleListener(View v) {
        finish();
    }
}
