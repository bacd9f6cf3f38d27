/*
 * Handles taps on the detail screen. The camera button opens the camera, and any other view opens
 * its photo in PictureBrowsingActivity.
 */
package com.symeza.wangyoubao.ruwang.activity;

import android.content.Intent;
import android.view.View;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.activity.PictureBrowsingActivity;
import com.symeza.wangyoubao.util.StorageDirs;

final class PhotoClickListener implements View.OnClickListener {
  final RWEditDetailActivity activity;
  
  PhotoClickListener(final RWEditDetailActivity target)
  {
    activity = target;
  }

  @Override
  public final void onClick(final View v) {
    if (v.getId() == R.id.camera_btn) {
      RWEditDetailActivity.openEnbCamera(activity, v);
    } else {
      // 打开图片
      String folder, path;
      // stationType 0 picks the first folder prefix, and any other value picks the second.
      if (activity.stationType == 0) {
        folder = "/" + "宏站" + "-";
      } else {
        folder = "/" + "室分" + "-";
      }
      // The relative path is the prefix, then "-", the enbId, "-", the enbName, and then the
      // view's R.id.textUrl tag. The full path is that relative path appended to the app
      // directory.
      path = folder + activity.enbId + "-"
          + activity.enbName + v.getTag(R.id.textUrl);
      new StorageDirs();
      Intent intent = new Intent(activity,
          PictureBrowsingActivity.class);
      intent.putExtra("urlPath", StorageDirs.getAppDirPath() + path);
      intent.putExtra("name", (String) v.getTag(R.id.textName));
      // Request code 101 lets the activity's result handling tell the picture browser apart from
      // other started activities.
      activity.startActivityForResult(intent,
          101); // 打开图片浏览界面
    }

  }

}
