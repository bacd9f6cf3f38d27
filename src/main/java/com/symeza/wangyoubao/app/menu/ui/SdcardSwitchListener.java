/*
 * Applies the storage choice from the sdcard dialog when status is true. The radio group in data
 * sets the choice to external whenever the internal radio is unchecked. The root path is compared
 * before and after, and only a change shows a toast and starts SwitchTask with the old and new
 * paths.
 */
package com.symeza.wangyoubao.app.menu.ui;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.volley.util.MyToast;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.config.StoragePaths;
import com.symeza.wangyoubao.app.listener.ResultListener;
import com.symeza.wangyoubao.app.task.SwitchTask;

final class SdcardSwitchListener implements ResultListener{
	final MenuClickListener host;
	SdcardSwitchListener(MenuClickListener host) {
		super();
		this.host=host;
	}

	@Override
	public final void onListener(int taskCode, Object data, boolean status) {
		if (status) {
			RadioGroup view = (RadioGroup) data;
			String pre=StoragePaths.getInstance().getRootPath();
			StoragePaths.getInstance().setExternalSdcard(!((RadioButton) view.findViewById(R.id.sdcard_in)).isChecked());
			String cur=StoragePaths.getInstance().getRootPath();
			if (!pre.equals(cur)) {
				MyToast.getInstance(host.context).showCommon("正在切换");
				new SwitchTask(host.context, "正在转换.").execute(pre,cur);
			}
		}
	}
}
