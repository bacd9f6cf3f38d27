/*
 * Sends clicks on the camera button to openOtherCamera, and clicks on any other picture view to
 * the picture browser. For the browser it builds a folder path from the station type, enbId,
 * enbName and the view's textUrl tag.
 */
package com.symeza.wangyoubao.ruwang.activity;

import android.content.Intent;
import android.view.View;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.activity.PictureBrowsingActivity;
import com.symeza.wangyoubao.util.StorageDirs;

/**
 * 拍照按钮与图片视图的点击事件
 * 
 */
final class PictureOpenClickListener implements View.OnClickListener {
	final RWEditDetailActivity activity;

	PictureOpenClickListener(RWEditDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.camera_btn) {
			RWEditDetailActivity.openOtherCamera(activity, v);
		} else {
			// Example: stationType 0, enbId 5, enbName "A" and textUrl tag "/b" give "/宏站-5-A/b";
			// any other stationType uses the "/室分-" prefix.
			String urlPath = (activity.stationType == 0 ? "/宏站-"
					: "/室分-")
					+ activity.enbId
					+ "-" + activity.enbName
					+ ((String) v.getTag(R.id.textUrl));
			new StorageDirs();
			Intent intent = new Intent(activity,
					PictureBrowsingActivity.class);
			intent.putExtra("urlPath", StorageDirs.getAppDirPath()
					+ urlPath);
			intent.putExtra("name",
					((String) v.getTag(R.id.textName)));
			activity.startActivityForResult(intent, 101);
		}
	}
}
