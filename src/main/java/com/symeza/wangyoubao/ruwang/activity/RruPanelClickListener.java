/*
 * Drives the add-site panel. The confirm button hides the keyboard and submits on a background
 * thread, while the add and delete buttons grow or shrink the rows in bbu_panel. Every row button
 * it creates gets this same listener, and a button turned into "-" has its id changed to
 * bbu_delete_btn, which is how its later clicks reach the removal branch.
 */
package com.symeza.wangyoubao.ruwang.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.zwq.ftp.InputMethodUtil;
import com.symeza.wangyoubao.R;

/**
 * 添加站点操作面板的点击事件
 * 
 */
final class RruPanelClickListener implements View.OnClickListener {
	final RWSiteListActivity activity;
	private final LayoutInflater inflater;

	RruPanelClickListener(RWSiteListActivity activity, LayoutInflater inflater) {
		this.activity = activity;
		this.inflater = inflater;
	}

	@Override
	public void onClick(View view) {
		Button btn = null;
		View itemView = null;
		TextView tvBbu = null;

		switch (view.getId()) {
		case R.id.ok_btn:
			InputMethodUtil.getInstances().inputMethod(activity,
					activity.searchEdit.getWindowToken());
			// SiteSubmitThread calls addSiteFromPanel off the UI thread.
			new SiteSubmitThread(this).start();
			break;
		case R.id.bbu_add_btn:
			ViewGroup container = (ViewGroup) activity
					.findViewById(R.id.bbu_panel);
			// Nothing is added once the container holds more than 64 rows.
			if (container.getChildCount() <= 64) {
				String tag = ((TextView) ((View) view.getParent())
						.findViewById(R.id.rwst_enb_edit))
						.getText().toString().trim();
				// The text in the clicked row's rwst_enb_edit must be non-blank before anything
				// changes.
				if (!tag.equals("")) {
					// For stationType 1 the typed text is a row count, and the container is
					// rebuilt from scratch.
					if (activity.stationType == 1) {
						int bbuCount = 0;
						try {
							// Non-numeric input leaves bbuCount at 0, so nothing is rebuilt;
							// larger counts are capped at 64.
							bbuCount = Integer.parseInt(tag);
						} catch (Exception e) {
						}
						if (bbuCount > 0) {
							if (bbuCount > 64)
								bbuCount = 64;
							View v = activity
									.findViewById(R.id.site_add_panel);
							String bbuId = ((TextView) v
									.findViewById(R.id.rwst_enb_edit))
									.getText().toString().toString()
									.trim();
							// The rebuild also needs a non-blank rwst_enb_edit inside
							// site_add_panel.
							if (!"".equals(bbuId)) {
								container.removeAllViews();
								// Example: typed "3" gives rows labelled 1 and 2 with red "-"
								// delete buttons, then a last row labelled 3 that keeps its add
								// button.
								for (int i = 0; i < bbuCount - 1; i++) {
									View itemView2 = inflater
											.inflate(
													R.layout.rw_site_edit_item,
													container,
													false);
									container.addView(itemView2);
									Button btnSub = (Button) itemView2
											.findViewById(R.id.bbu_add_btn);
									btnSub.setOnClickListener(this);
									btnSub.setText("-");
									btnSub.setTextColor(0xffff0000);
									btnSub.setId(R.id.bbu_delete_btn);
									tvBbu = (TextView) itemView2
											.findViewById(R.id.rwst_enb_edit);
									tvBbu.setText(String
											.valueOf(i + 1));
								}
								itemView = inflater
										.inflate(
												R.layout.rw_site_edit_item,
												container, false);
								container.addView(itemView);
								btn = (Button) itemView
										.findViewById(R.id.bbu_add_btn);
								btn.setOnClickListener(this);
								tvBbu = (TextView) itemView
										.findViewById(R.id.rwst_enb_edit);
								tvBbu.setText(String.valueOf(bbuCount));
								tvBbu.requestFocus();
								tvBbu.setHint(R.string.rwst_rrucount_hint);
							}
						}
					} else {
						// Other station types append one row: the current last row's add button
						// first becomes a red "-" delete button, so only the newest row keeps the
						// add button.
						if (container.getChildCount() > 0) {
							btn = (Button) container
									.getChildAt(
											container.getChildCount() - 1)
									.findViewById(R.id.bbu_add_btn);
							btn.setOnClickListener(this);
							btn.setText("-");
							btn.setTextColor(0xffff0000);
							btn.setId(R.id.bbu_delete_btn);
						}
						itemView = inflater.inflate(
								R.layout.rw_site_edit_item, container, false);
						container.addView(itemView);
						btn = (Button) itemView
								.findViewById(R.id.bbu_add_btn);
						btn.setOnClickListener(this);
						tvBbu = (TextView) itemView
								.findViewById(R.id.rwst_enb_edit);
						tvBbu.requestFocus();
					}
				}
			}
			break;
		// Removes the whole row that holds the clicked delete button.
		case R.id.bbu_delete_btn:
			((ViewGroup) activity.findViewById(R.id.bbu_panel))
					.removeView((View) view.getParent());
			break;
		default:
			break;
		}
	}
}
