package com.symeza.wangyoubao.weihu.ui;

import static com.symeza.wangyoubao.TestSteps.waitFor;
import static com.symeza.wangyoubao.weihu.gcxj.GcxjFragmentTest.openSite;
import static com.symeza.wangyoubao.weihu.gcxj.GcxjFragmentTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.activity.SignaturePadActivity;
import com.symeza.wangyoubao.weihu.gcxj.SurveyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;

/** The on-site signature, kept by the site after either page saves again. */
@RunWith(RobolectricTestRunner.class)
public class GcxjSignActivityTest {

	@Test
	public void signatureIsStoredAndSurvivesLaterSaves() throws Exception {
		RoutingActivity site = openSite().get();
		// The survey page has stored its first floor before the site is signed.
		waitFor(() -> stored().getXncsInfos().size() == 1);
		site.findViewById(R.id.btn_sign).performClick();
		// On a device the intent crosses to the new screen as a parcel, so the screen signs a copy.
		Parcel parcel = Parcel.obtain();
		shadowOf(site).getNextStartedActivity().writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Intent open = Intent.CREATOR.createFromParcel(parcel);
		GcxjSignActivity a = Robolectric.buildActivity(GcxjSignActivity.class, open).setup().get();

		a.onListener(a.findViewById(R.id.sign_dwUser));
		Intent pad = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(SignaturePadActivity.class.getName(), pad.getComponent().getClassName());
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		shadowOf(a).receiveResult(pad, 101,
				new Intent().putExtra("type", R.id.sign_dwUser).putExtra("bytes", png.toByteArray()));
		((EditText) a.findViewById(R.id.sign_et_content)).setText("天线无松动");
		a.onListener(a.findViewById(R.id.btn_submit));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(101, shadowOf(a).getResultCode());
		assertTrue(stored().isLoad());
		assertEquals("天线无松动", stored().getDwContent());

		// A later floor change on the other page saves the site again; the signature stays.
		SurveyFragment survey = null;
		for (Fragment f : site.getSupportFragmentManager().getFragments())
			if (f instanceof SurveyFragment)
				survey = (SurveyFragment) f;
		View row = ((ViewGroup) survey.getView().findViewById(R.id.layout_content)).getChildAt(0);
		row.findViewById(R.id.btn_xncs_lc).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.search_listview)).performItemClick(null, 3, 3);
		waitFor(() -> "2F".equals(stored().getXncsInfos().get(0).getLc()));
		assertTrue(stored().isLoad());
		assertEquals(png.size(), stored().getDwSign().length);
	}
}
