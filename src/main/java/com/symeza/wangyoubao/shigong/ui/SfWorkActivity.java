/*
 * Shows a list of projects as SfgcInfo items. loadData starts LoadWorkListThread, and a TASK event
 * of type 1001 carrying a List<SfgcInfo> replaces the adapter's items on the main thread. Tapping
 * an item opens SfWorkDetailActivity with request code 101, and a return with that code reloads
 * the list. The add button opens an EdgingDialog for a new project name, which
 * NewWorkConfirmListener handles.
 */
package com.symeza.wangyoubao.shigong.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.activity.BaseActivity;
import com.symeza.wangyoubao.app.enums.MyEvents;
import com.symeza.wangyoubao.dialog.EdgingDialog;
import com.symeza.wangyoubao.shigong.adapter.SfgcListAdapter;
import com.symeza.wangyoubao.shigong.bean.SfgcInfo;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SfWorkActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Tag that tells this screen's list result apart from other TASK events.
	 */
	private final int eventType = 1001;

	private ListView listView;
	SfgcListAdapter adapter;

	private void loadData() {
		// Registered before the thread posts: onCreate and onActivityResult load before onResume.
		EventBus.getDefault().register(this);
		new LoadWorkListThread(this).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wq_activity_sfwork);
		((TextView) findViewById(R.id.titleString)).setText("室分工程");
		listView = (ListView) findViewById(R.id.listV);
		adapter = new SfgcListAdapter(getLayoutInflater());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		loadData();
	}

	public void onEventMainThread(MyEvents eventMessage) {
		switch (eventMessage.getMode()) {
		case DISMISS:
			break;
		case ERROR:
			break;
		case LOADING:
			break;
		case MENU:
			break;
		case MYDIALOG:
			break;
		case NETWORK:
			break;
		case OTHER:
			break;
		case TASK:
			if (eventMessage.getType() == eventType) {
				// The event object is cast unchecked, so it must be a List<SfgcInfo>.
				adapter.setInfos((List<SfgcInfo>) eventMessage.getObject());
			}
			break;
		}
	}

	@Override
	public void onResume() {
		// loadData may already have registered this activity, and a second register throws in
		// EventBus; the catch absorbs that.
		try {
			EventBus.getDefault().register(this);
		} catch (Exception e) {
		}
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the request code is checked, so the list reloads however the detail screen ended.
		if (requestCode == 101) {
			loadData();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void onTitleListener(View v) {
		finish();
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, SfWorkDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", (SfgcInfo) parent.getAdapter().getItem(
				position));
		intent.putExtras(bundle);
		// 101 is the request code that onActivityResult reloads on.
		startActivityForResult(intent, 101);
	}

	public void onBtnListener(View v) {
		switch (v.getId()) {
		case R.id.btn_add:
			EditText editText = (EditText) getLayoutInflater().inflate(
					R.layout.wq_dialog_edittext, null);
			// Plain single-line text input for the new project name.
			editText.setInputType(InputType.TYPE_CLASS_TEXT);
			editText.setHint("请输入工程名称");
			new EdgingDialog(this).setButtonLabels("确定", "取消")
					.setListener(new NewWorkConfirmListener(this))
					.showView(editText, 0);
			break;
		}
	}
}
