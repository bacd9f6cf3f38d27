/*
 * Lists saved designs and opens one for editing. Loading runs on a DesignLoadThread, and the list
 * is filled when a TASK event of type loadType arrives; EventBus delivers it on the main thread
 * straight into the adapter. Tapping a row opens DesignActivity with that DesignInfo, and the add
 * button opens it with none. A shared boolean under getGcsjKey acts as a reload flag: onCreate
 * clears it after loading, DesignSignActivity sets it on submit, and onStart loads again while it
 * is set.
 */
package com.symeza.wangyoubao.guihua.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.util.SharedPreHandler;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.PrefKeys;
import com.symeza.wangyoubao.app.activity.BaseActivity;
import com.symeza.wangyoubao.app.enums.MyEvents;
import com.symeza.wangyoubao.guihua.adapter.DesignListAdapter;
import com.symeza.wangyoubao.guihua.bean.DesignInfo;

import de.greenrobot.event.EventBus;

import java.util.List;

public class DesignListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView listView;
	private DesignListAdapter adapter;
	/**
	 * Event type that marks this screen's load result; a TASK event carrying any other type is
	 * ignored by onEventMainThread.
	 */
	private final int loadType = 1001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wq_activity_sfwork);
		((TextView) findViewById(R.id.titleString)).setText("工程设计");
		listView = (ListView) findViewById(R.id.listV);
		adapter = new DesignListAdapter(getLayoutInflater());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		loadDesigns();
		// Cleared after the load above so that onStart, which runs right after onCreate, does not
		// start a second load.
		SharedPreHandler.getShared(this).setBooleanShared(PrefKeys.getInstance().getGcsjKey(), false);
	}

	private void loadDesigns() {
		// Registered before the thread posts its result: onCreate and onStart load before onResume.
		EventBus.getDefault().register(this);
		new DesignLoadThread(this).start();
	}

	/**
	 * EventBus calls this on the main thread, so the adapter can be changed directly. It only
	 * receives events while registered, from loadDesigns or onResume until onPause.
	 */
	public void onEventMainThread(MyEvents events) {
		switch (events.getMode()) {
			case TASK:
				if (events.getType() == loadType)
					adapter.setDesigns((List<DesignInfo>) events.getObject());
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i = new Intent(this, DesignActivity.class);
		// The selected DesignInfo goes out as the Serializable extra "data", the key each screen
		// in this flow uses for it.
		i.putExtra("data", (DesignInfo) parent.getAdapter().getItem(position));
		startActivity(i);
	}

	@Override
	protected void onPause() {
		try {
			EventBus.getDefault().unregister(this);
		} catch (Exception e) {
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		try {
			// loadDesigns may already have registered this activity, and greenrobot EventBus
			// throws when the same object registers twice, so that failure is swallowed here.
			EventBus.getDefault().register(this);
		} catch (Exception e) {
		}
		super.onResume();
	}

	@Override
	protected void onStart() {
		// True after DesignSignActivity submits; only onCreate clears it, so every later onStart
		// reloads while it stays set.
		if (SharedPreHandler.getShared(this).getBooleanShared(PrefKeys.getInstance().getGcsjKey(), false))
			loadDesigns();
		super.onStart();
	}

	public void onBtnListener(View v) {
		switch (v.getId()) {
			case R.id.btn_add:
				startActivityForResult(new Intent(this, DesignActivity.class), 101);
				break;
			default:
				break;
		}
	}

	public void onTitleListener(View v) {
		finish();
	}
}
