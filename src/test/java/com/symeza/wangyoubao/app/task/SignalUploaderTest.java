package com.symeza.wangyoubao.app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.volley.util.SharedPreHandler;
import com.litesuits.orm.LiteOrm;
import com.symeza.wangyoubao.app.AppConfig;
import com.symeza.wangyoubao.app.PrefKeys;
import com.symeza.wangyoubao.app.bean.Signal;
import com.symeza.wangyoubao.app.db.DatabaseManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SignalUploaderTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void uploadsTheUsersSignalsOnceFiveHundredAreStored() throws Exception {
		SharedPreHandler.getShared(app).setStrShared(PrefKeys.getLoginIdKey(), "1001");
		// the row BDGPSService keeps for the logged-in user
		DatabaseManager.getInstance().saveUserLoginIfAbsent(app);
		LiteOrm db = LiteOrm.newInstance(app, AppConfig.DB_NAME);
		for (int i = 0; i < 500; i++) { // what MySignalCast saves for the user's LTE cell
			Signal s = new Signal(app, "1001");
			s.setNetType("LTE、GSM");
			s.setTac("22801");
			s.setCid("25603");
			db.save(s);
		}
		db.close();

		StubServer server = StubServer.start(tmp.getRoot());
		try {
			Thread upload = new Thread(new SignalUploader(app));
			upload.start();
			upload.join(20000);
		} finally {
			server.stop();
		}
		assertEquals(0, DatabaseManager.getInstance().countSignals(app));
		String sent = new String(Files.readAllBytes(new File(tmp.getRoot(), "records/signals.txt").toPath()), "UTF-8");
		assertTrue(sent, sent.contains("\"datas\":\"1001,"));
		assertTrue(sent, sent.contains(",LTE、GSM,22801,25603,"));
	}
}
