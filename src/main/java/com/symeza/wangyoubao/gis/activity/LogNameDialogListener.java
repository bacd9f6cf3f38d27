/*
 * After the user confirms the first dialog, opens a second EdgingDialog holding a text field for
 * the log name, with Save and Cancel labels and request code 201. Cancelling the first dialog
 * shows nothing.
 */
package com.symeza.wangyoubao.gis.activity;

import android.widget.EditText;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.listener.ResultListener;
import com.symeza.wangyoubao.dialog.EdgingDialog;

// 日志名字Dialog监听器
final class LogNameDialogListener implements ResultListener {
	final AW_GISMapActivity activity;

	LogNameDialogListener(AW_GISMapActivity aw_gismapactivity) {
		activity = aw_gismapactivity;
	}

	@Override
	public final void onListener(int requestCode, Object data, boolean success) {
		if (success) {
			EditText nameText = (EditText) activity.getLayoutInflater().inflate(R.layout.wq_dialog_edittext, null);
			nameText.setInputType(1);
			nameText.setHint("请输入日志名称");
			// Prefilled with "signalLog", so the field is not empty when it first appears.
			nameText.setText("signalLog");
			(new EdgingDialog(activity)).setButtonLabels("保存", "取消").showView(nameText, 201);
		}
	}
}
