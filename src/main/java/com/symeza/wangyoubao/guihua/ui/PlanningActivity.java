/*
 * Shows the wq_activity_planning layout and adds no behaviour of its own beyond what BaseActivity
 * supplies.
 */
package com.symeza.wangyoubao.guihua.ui;

import android.os.Bundle;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.activity.BaseActivity;

public class PlanningActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wq_activity_planning);
    }

}
