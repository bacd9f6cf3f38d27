package com.symeza.wangyoubao.app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.litesuits.orm.LiteOrm;
import com.symeza.wangyoubao.app.AppConfig;
import com.symeza.wangyoubao.app.bean.BitmapInfo;
import com.symeza.wangyoubao.app.db.DatabaseManager;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwitchTaskTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private final Application app = RuntimeEnvironment.getApplication();

	/** What SdcardSwitchListener runs when the card changes: the photos and their stored paths move. */
	@Test
	public void movesPhotosAndTheirStoredPathsToTheOtherCard() throws Exception {
		String pre = tmp.newFolder("in").getPath() + "/wyb";
		String cur = tmp.getRoot() + "/out/wyb";
		File photo = new File(pre + "/入网验收/wyb大厦-照片/1.jpg");
		photo.getParentFile().mkdirs();
		photo.createNewFile();
		BitmapInfo info = new BitmapInfo();
		info.setName("1.jpg");
		info.setPath(photo.getParent() + "/");
		DatabaseManager.getInstance().saveBitmapInfo(app, info);

		new SwitchTask(app, null).runTask(pre, cur);
		assertTrue(new File(cur + "/入网验收/wyb大厦-照片/1.jpg").isFile());
		assertEquals(cur + "/入网验收/wyb大厦-照片/",
				LiteOrm.newInstance(app, AppConfig.DB_NAME).queryAll(BitmapInfo.class).get(0).getPath());
	}
}
