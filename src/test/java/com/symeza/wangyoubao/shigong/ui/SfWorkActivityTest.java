package com.symeza.wangyoubao.shigong.ui;

import static com.symeza.wangyoubao.TestSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.AppConfig;
import com.symeza.wangyoubao.app.db.DatabaseManager;
import com.symeza.wangyoubao.shigong.bean.SfgcInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The list of 室分工程 with a new project added by name. */
@RunWith(RobolectricTestRunner.class)
public class SfWorkActivityTest {

	private static void addProject(SfWorkActivity a, String name) {
		a.onBtnListener(a.findViewById(R.id.btn_add));
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) ((ViewGroup) dialog.findViewById(R.id.layout_dialog_edging_content)).getChildAt(0)).setText(name);
		dialog.findViewById(R.id.btn_dialog_edging_ok).performClick();
	}

	@Test
	public void addedProjectsAreListedAndNamesKeptUnique() throws Exception {
		AppConfig.appContext = RuntimeEnvironment.getApplication();
		ActivityController<SfWorkActivity> c = Robolectric.buildActivity(SfWorkActivity.class).setup();
		SfWorkActivity a = c.get();
		shadowOf(Looper.getMainLooper()).idle();

		addProject(a, "");
		assertEquals("工程名称不能为空!", ShadowToast.getTextOfLatestToast());
		addProject(a, "万达广场室分");
		Intent detail = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(SfWorkDetailActivity.class.getName(), detail.getComponent().getClassName());
		SfgcInfo saved = (SfgcInfo) detail.getSerializableExtra("data");
		assertEquals("万达广场室分", saved.getName());
		assertEquals(1, DatabaseManager.getInstance().getAllSfgcInfos(a).size());

		// Back from the detail screen the list shows the project, and its name can't be taken again.
		c.pause();
		shadowOf(a).receiveResult(detail, 0, null);
		c.resume();
		waitFor(() -> a.adapter.getCount() == 1);
		ListView list = (ListView) a.findViewById(R.id.listV);
		assertEquals("万达广场室分", ((SfgcInfo) list.getAdapter().getItem(0)).getName());
		addProject(a, "万达广场室分");
		assertEquals("工程名称重复!", ShadowToast.getTextOfLatestToast());
	}
}
