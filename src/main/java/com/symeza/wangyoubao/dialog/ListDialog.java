/*
 * Dialog that lists strings for the user to pick one. A tap reports the picked index and the
 * position stored by showItems to the ResultListener. Without a listener, it posts them as a
 * MYDIALOG event on the default EventBus, and then the dialog closes. ListDialogAdapter reads
 * items and context straight from this dialog's fields.
 */
package com.symeza.wangyoubao.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.enums.ModeEnum;
import com.symeza.wangyoubao.app.enums.MyEvents;
import com.symeza.wangyoubao.app.listener.ResultListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public final class ListDialog extends BaseDialog implements AdapterView.OnItemClickListener {
	private int selectedPosition;
	private TextView titleText;
	private ListView listView;
	
	ArrayList<String> items;

    private ResultListener listener;
	Context context;
	public ListDialog(final Context context) {
		super(context);
		this.context = context;
	}
    public ListDialog setListener(final ResultListener r) {
        listener = r;
        return this;
    }
	/**
	 * position is echoed back on the pick, and a new adapter makes the list show the new items.
	 */
	public void showItems(ArrayList<String> items, int position) {
		super.show();
		selectedPosition = position;
		this.items = items;
		listView.setAdapter(new ListDialogAdapter(this));
	}
	/**
	 * Does not change selectedPosition, so a pick reports the value from the last showItems call,
	 * or 0 if there was none.
	 */
	public void showItemsWithTitle(ArrayList<String> items, String title) {
		super.show();
		this.items = items;
		listView.setAdapter(new ListDialogAdapter(this));
		this.titleText.setText(title);
	}
	@Override public void dismiss() {
		super.dismiss();
	}
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		setContentView(R.layout.wq_view_listview);
		titleText = (TextView) findViewById(R.id.tv_dialog_edging_content);
		listView = (ListView) findViewById(R.id.search_listview);
		// On the first show this runs before items is assigned, so the adapter starts empty
		// (getCount returns 0 for null) and the show method then sets a new one.
		listView.setAdapter(new ListDialogAdapter(this));
		listView.setOnItemClickListener(this);
	}
	/**
	 * The EventBus path boxes position as an Integer and carries no boolean flag, unlike the
	 * listener path.
	 */
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		if (listener != null) {
            listener.onListener(selectedPosition, position, true);
        } else {
            EventBus.getDefault().post(new MyEvents(ModeEnum.MYDIALOG, selectedPosition, Integer.valueOf(position)));
        }
		if (isShowing()) {
            super.dismiss();
        }
	}
}
