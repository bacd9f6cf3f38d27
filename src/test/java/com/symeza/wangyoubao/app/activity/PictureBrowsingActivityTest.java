package com.symeza.wangyoubao.app.activity;

import static com.symeza.wangyoubao.TestSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.AppConfig;
import com.symeza.wangyoubao.app.db.DatabaseManager;
import com.symeza.wangyoubao.app.enums.ModeEnum;
import com.symeza.wangyoubao.app.enums.MyEvents;
import com.symeza.wangyoubao.guihua.bean.DesignBitMap;
import com.litesuits.orm.LiteOrm;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.After;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class PictureBrowsingActivityTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void close() {
		Screens.closeAll();
	}

	@Test
	public void deletesADesignPhotoAndItsRecord() throws Exception {
		AppConfig.appContext = app; // as LoadingActivity sets it
		File dir = tmp.getRoot();
		File a = new File(dir, "鼓楼-1.jpg"), b = new File(dir, "鼓楼-2.jpg");
		for (File f : new File[] { a, b, new File(dir, "台江-1.jpg") }) {
			assertTrue(f.createNewFile());
			DesignBitMap row = new DesignBitMap();
			row.setName(f.getName());
			row.setPath(dir.getPath() + "/");
			DatabaseManager.getInstance().saveObject(app, row);
		}
		Intent start = new Intent(app, PictureBrowsingActivity.class).putExtra("urlPath", dir.getPath()).putExtra("name", "鼓楼")
				.putExtra("type", 2);
		PictureBrowsingActivity p = Screens.open(PictureBrowsingActivity.class, start);
		TextView total = (TextView) p.findViewById(R.id.page_title_textview_tatal);
		waitFor(() -> "2".equals(total.getText().toString()));
		assertEquals(2, p.pathList.size());

		// the confirm dialog answers with the picture's position
		int index = p.pathList.indexOf("file://" + a.getPath());
		EventBus.getDefault().post(new MyEvents(ModeEnum.MYDIALOG, index, null, true));
		waitFor(() -> LiteOrm.newInstance(app, AppConfig.DB_NAME).queryAll(DesignBitMap.class).size() < 3);
		assertFalse(a.exists());
		assertTrue(b.exists());
		assertEquals("1", total.getText().toString());
		List<DesignBitMap> rows = LiteOrm.newInstance(app, AppConfig.DB_NAME).queryAll(DesignBitMap.class);
		assertEquals(2, rows.size());
		for (DesignBitMap r : rows)
			assertFalse(r.getName().equals(a.getName()));

		p.onBackPressed();
		assertEquals(101, shadowOf(p).getResultCode());
		assertTrue(p.isFinishing());
	}
}
