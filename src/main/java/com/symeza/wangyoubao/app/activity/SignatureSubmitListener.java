/*
 * Click handler for the submit button of SignaturePadActivity. It renders signatureLayout to a
 * bitmap, saves its JPEG bytes through StationCheckDb.updateSigns into one of three slots chosen
 * by sourceType, and returns the bytes to the caller with result code 101.
 */
package com.symeza.wangyoubao.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.android.volley.util.MyToast;
import com.symeza.wangyoubao.ruwang.check.StationCheckDb;
import com.symeza.wangyoubao.util.BitmapUtil;

// 提交事件监听类
final class SignatureSubmitListener implements View.OnClickListener {
   final SignaturePadActivity activity;

   SignatureSubmitListener(SignaturePadActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // When gpsEnabled is set and signatureText is still empty, submission stops with a
      // missing-location toast.
      if (activity.gpsEnabled && activity.signatureText.getText().toString().isEmpty()) {
         MyToast.getInstance(activity).showCommon("未能定位到经纬度,请确保GPS或网络开启?", Gravity.CENTER);
      } else {
         // t stays -1 for a sourceType outside 1 to 3. -1 counts as failure only when sourceType
         // is below 10, so type 12, for example, skips the database and still returns the
         // signature.
         long t = -1;
         Bitmap bitmap = BitmapUtil.scaleBitmap(BitmapUtil.viewToBitmap(activity.signatureLayout), activity.signatureLayout.getWidth(),
            activity.signatureLayout.getHeight());
         switch (activity.sourceType) {
            case 1:
               t = StationCheckDb.updateSigns(activity, activity.enbId, SignaturePadActivity.compressToJpeg(bitmap), null, null);
               break;
            case 2:
               t = StationCheckDb.updateSigns(activity, activity.enbId, null, SignaturePadActivity.compressToJpeg(bitmap), null);
               break;
            case 3:
               t = StationCheckDb.updateSigns(activity, activity.enbId, null, null, SignaturePadActivity.compressToJpeg(bitmap));
               break;
         }
         if (t == -1 && activity.sourceType < 10) {
            Toast.makeText(activity, "无法存储签名", Toast.LENGTH_SHORT).show();
         } else {
            Toast.makeText(activity, "签名成功", Toast.LENGTH_SHORT).show();
            Intent result = new Intent();
            result.putExtra("type", activity.sourceType);
            // The bitmap is compressed again here for the result extra.
            result.putExtra("bytes", SignaturePadActivity.compressToJpeg(bitmap));
            activity.setResult(101, result);
            activity.finish();
         }
      }
   }
}
