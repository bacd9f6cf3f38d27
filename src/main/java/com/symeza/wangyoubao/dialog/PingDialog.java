/*
 * Non-cancelable dialog that lists ping targets from a PingAdapter, with OK and cancel buttons.
 * startPing resets an entry's result in the adapter to -1 and false, then runs a PingThread for it
 * that reports to handler, whose PingMessageHandler holds this dialog. onCreate queues message 0,
 * and dismiss removes it if it is still pending.
 */
package com.symeza.wangyoubao.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.adapter.PingAdapter;
import com.symeza.wangyoubao.app.bean.PingResult;
import com.symeza.wangyoubao.app.listener.ResultListener;
import com.symeza.wangyoubao.app.task.PingThread;

public final class PingDialog extends BaseDialog implements AdapterView.OnItemClickListener {
	Button okButton;
	Button cancelButton;
	PingThread pingThread;
	PingAdapter pingAdapter;
    ResultListener listener;
    private ListView pingListView;
	int pingIndex = 0;
	Handler handler = new Handler(new PingMessageHandler(this));
	public PingDialog(Context context) {
		super(context);
		this.setCancelable(false);
	}
	// 开始对指定条目执行ping
	static void startPing(PingDialog dialog, int index) {
		dialog.pingIndex = index;
		dialog.pingAdapter.updateResult(index, -1L, false);
		// getItem must return a PingResult for index. The new thread receives the index and the
		// handler, and it replaces the reference to any earlier thread.
		dialog.pingThread = new PingThread((PingResult) dialog.pingAdapter.getItem(index), index, dialog.handler);
		dialog.pingThread.start();
	}
	public PingDialog setListener(ResultListener listener) {
		this.listener = listener;
        return this;
	}
	/**
	 * Same as show; onCreate runs on the first call.
	 */
	public void showDialog() {
		super.show();
	}
	@Override public void dismiss() {
        // Only message 0 is removed; other queued messages still reach the handler after dismiss.
        handler.removeMessages(0);
        super.dismiss();
	}
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		setContentView(R.layout.wq_dialog_ping);
		okButton = (Button) findViewById(R.id.btn_dialog_ping_ok);
		cancelButton = (Button) findViewById(R.id.btn_dialog_ping_no);
		cancelButton.setOnClickListener(clickListener);
		okButton.setOnClickListener(clickListener);
        pingListView = (ListView) findViewById(R.id.dialog_listview_ping);
		pingAdapter = new PingAdapter(getLayoutInflater());
		pingListView.setAdapter(pingAdapter);
		pingListView.setOnItemClickListener(this);
        // Message 0 is queued for 666 ms after the views and adapter are ready.
        handler.sendEmptyMessageDelayed(0, 666);
	}
    /**
     * Shared by both buttons.
     */
    View.OnClickListener clickListener = new PingClickListener(this);
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
