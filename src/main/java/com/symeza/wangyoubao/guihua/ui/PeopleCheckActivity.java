/*
 * Contact step of the design flow: shows four fixed groups in an expanded ExpandableListView, each
 * backed by a map of "name" and "phone" that PeopleListAdapter presents. The OK button copies the
 * four maps, by index, into the institutes, planning, optimal and other contact fields of the
 * DesignInfo passed as "data" and opens DesignPhotoActivity with it. Child and group clicks go to
 * separate listener classes bound to this activity, and a receiver on "com.wyb.ui" stays
 * registered from onCreate to onDestroy.
 */
package com.symeza.wangyoubao.guihua.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.activity.BaseActivity;
import com.symeza.wangyoubao.guihua.bean.DesignInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PeopleCheckActivity extends BaseActivity implements View.OnClickListener {

    private ExpandableListView groupListView;
    private PeopleListAdapter adapter;
    /**
     * One map per group, in group order; the same list object goes to the adapter and is read back
     * in onClick.
     */
    private ArrayList<Map<String, String>> groupData;
    private Button submitButton;
    private DesignInfo designInfo;
    private BroadcastReceiver refreshReceiver = new PeopleCheckFinishReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkpeople);
        designInfo = (DesignInfo) getIntent().getSerializableExtra("data");
        submitButton = (Button) findViewById(R.id.ok_btn);
        submitButton.setOnClickListener(this);

        groupListView = (ExpandableListView) findViewById(R.id.listV);
        // The order is fixed: indices 0 to 3 map to the institutes, planning, optimal and other
        // fields in onClick.
        String[] groupArray = {"设计院", "规划人员", "优化人员", "其他"};
        groupData = new ArrayList<Map<String, String>>();
        for (int i = 0; i < groupArray.length; i++) {
            Map<String, String> tempMap = new HashMap<String, String>();
            // Empty strings make an unfilled entry copy "" rather than null into DesignInfo.
            tempMap.put("name", "");
            tempMap.put("phone", "");
            groupData.add(tempMap);
        }
        // Passing null hides the default group arrow.
        groupListView.setGroupIndicator(null);
        adapter = new PeopleListAdapter(getBaseContext(), groupData,
                groupArray);
        groupListView.setAdapter(adapter);
        // Every group starts expanded so all four entry forms show at once.
        for (int i = 0; i < groupData.size(); i++) {
            groupListView.expandGroup(i);
        }
        // The header shows the first group's title; groupData holds four maps here, so the check
        // always passes.
        if (groupData.size() > 0) {
            groupData.get(0);
            ((TextView) findViewById(R.id.brand_headtitle)).setText(groupArray[0]);
        }
        groupListView.setOnChildClickListener(new PeopleCheckChildClickListener(this));

        groupListView.setOnGroupClickListener(new PeopleCheckGroupClickListener(this));
        registerReceiver(refreshReceiver, new IntentFilter("com.wyb.ui"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    public void onTitleListener(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok_btn:
            	ArrayList<Map<String, String>> groupDatas = groupData;
            	 // Indices follow groupArray, so reordering the groups there would store contacts
            	 // under the wrong role.
            	 designInfo.setInstitutesName(groupDatas.get(0).get("name"));
                 designInfo.setInstitutesTel(groupDatas.get(0).get("phone"));
                 designInfo.setPlanningName(groupDatas.get(1).get("name"));
                 designInfo.setPlanningTel(groupDatas.get(1).get("phone"));
                 designInfo.setOptimalName(groupDatas.get(2).get("name"));
                 designInfo.setOptimalTel(groupDatas.get(2).get("phone"));
                 designInfo.setOtherName(groupDatas.get(3).get("name"));
                 designInfo.setOtherTel(groupDatas.get(3).get("phone"));
                 Intent i = new Intent(this, DesignPhotoActivity.class);
                 i.putExtra("data", designInfo);
                 startActivity(i);
                break;
            default:
                break;
        }

    }

}
