package com.symeza.wangyoubao.util.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.config.StoragePaths;

import java.io.File;

import org.junit.After;
import com.symeza.wangyoubao.app.activity.Screens;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
	@After
	public void close() {
		Screens.closeAll();
	}

	@Test
	public void takesAndSavesASitePhoto() {
		// the extras RWEditDetailActivity.openEnbCamera puts
		Intent start = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class).putExtra("enb", 3001)
				.putExtra("enbName", "鼓楼站").putExtra("stationType", 0).putExtra("hasRoom", true).putExtra("isPhoto", 1)
				.putExtra("CheckID", 1012).putExtra("picURL", "/机房").putExtra("type", 0).putExtra("picName", "3001机房.jpg")
				.putExtra("title", "机房");
		CameraActivity a = Screens.open(CameraActivity.class, start);
		assertEquals("eNB：3001", ((TextView) a.findViewById(R.id.enbid1)).getText().toString());
		CameraPreview preview = (CameraPreview) ((ViewGroup) a.findViewById(R.id.preview)).getChildAt(0);
		preview.surfaceCreated(preview.getHolder()); // the surface comes up
		preview.surfaceChanged(preview.getHolder(), 0, 480, 640);
		shadowOf(Looper.getMainLooper()).idle();

		a.findViewById(R.id.button_camera).performClick();
		shadowOf(preview.camera).invokeAutoFocusCallback(true, preview.camera); // focused: the shot is taken
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.bitmap != null);
		a.findViewById(R.id.camera_btn_save).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		File photo = new File(StoragePaths.getRootPath() + StoragePaths.getPhotoFolder() + "/宏站-3001-鼓楼站/机房", "3001机房.jpg");
		assertTrue(photo.length() > 0);
		assertEquals(101, shadowOf(a).getResultCode());
	}
}
