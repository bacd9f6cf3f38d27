package com.symeza.wangyoubao.gis.activity;

import static com.symeza.wangyoubao.TestSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.bean.ColorInfo;
import com.symeza.wangyoubao.app.db.DatabaseManager;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ColorActivityTest {
	private static ColorInfo stored(ColorActivity a, int type, int position) {
		ArrayList<ColorInfo> list = DatabaseManager.getInstance().getColorsByType(a, type);
		for (ColorInfo info : list) {
			if (info.getPosition() == position) {
				return info;
			}
		}
		return null;
	}

	@Test
	public void thresholdPagesShowAndSaveTheStoredLevels() throws Exception {
		GisTestData.seedApp();
		ColorActivity a = Robolectric.buildActivity(ColorActivity.class).setup().get();
		ColorFragment lte = (ColorFragment) a.getSupportFragmentManager().getFragments().get(0);
		waitFor(() -> lte.colorMap != null
				&& ((EditText) lte.slot3.findViewById(R.id.color_item_value)).getText().length() > 0);
		assertEquals("-60", ((EditText) lte.slot3.findViewById(R.id.color_item_value)).getText().toString());
		assertEquals("10", ((EditText) lte.slot13.findViewById(R.id.color_item_value)).getText().toString());
		assertFalse(((CheckBox) lte.slot8.findViewById(R.id.color_item_check)).isChecked());
		assertEquals(View.VISIBLE, lte.getView().findViewById(R.id.color_group2).getVisibility());

		((EditText) lte.slot3.findViewById(R.id.color_item_value)).setText("-65");
		((CheckBox) lte.slot8.findViewById(R.id.color_item_check)).setChecked(true);
		((EditText) lte.slot13.findViewById(R.id.color_item_value)).setText("");
		lte.getView().findViewById(R.id.color_btn_save).performClick();
		waitFor(() -> "LTE保存成功!".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertEquals(-65, stored(a, 0, 3).getColorKey());
		assertTrue(stored(a, 0, 8).isSelect());
		assertEquals(10, stored(a, 0, 13).getColorKey());
		// The TD thresholds are a page of their own and stay as they were.
		assertEquals(-60, stored(a, 1, 3).getColorKey());

		a.findViewById(R.id.color_rb_gsm).performClick();
		ColorFragment gsm = (ColorFragment) a.getSupportFragmentManager().getFragments().get(2);
		assertEquals(2, ((ViewPager) a.findViewById(R.id.color_viewpager)).getCurrentItem());
		assertEquals(2, gsm.networkType);
		assertEquals(View.GONE, gsm.getView().findViewById(R.id.color_group2).getVisibility());

		a.onBackPressed();
		assertEquals(101, org.robolectric.Shadows.shadowOf(a).getResultCode());
	}
}
