/*
 * Keeps a stored height in step with an input box: after each edit it saves the parsed text for
 * the cell index in the box's tag, then updates the status icon.
 */
package com.symeza.wangyoubao.ruwang.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.config.DensityUtil;

/**
 * 输入项的文本变化事件
 * 
 */
public final class InputTextWatcher implements TextWatcher {
	final RWEditDetailActivity activity;
	private EditText editText = null;
	private View statusIcon = null;

	public InputTextWatcher(RWEditDetailActivity activity,
			EditText et, View ivIcon) {
		this.activity = activity;
		this.editText = et;
		this.statusIcon = ivIcon;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The tag must already hold an Integer cell index, or this cast fails.
		int cellIndex = (int) editText.getTag();
		// The save runs on every edit, including a cleared box, with 0.0F passed as the parse
		// fallback.
		RWEditDetailActivity.saveRruHeight(activity, cellIndex, DensityUtil.parseFloat(
				s.toString(), 0.0F));
		// Only empty text shows the cha drawable; any other text shows gou.
		if (s.toString().length() == 0) {
			statusIcon.setBackgroundResource(R.drawable.cha);
		} else {
			statusIcon.setBackgroundResource(R.drawable.gou);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
}
