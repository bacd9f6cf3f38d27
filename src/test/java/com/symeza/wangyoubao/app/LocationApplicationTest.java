package com.symeza.wangyoubao.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.android.volley.util.SharedPreHandler;
import com.eric.soft.service.ServiceCellInfo;
import com.symeza.wangyoubao.app.activity.LoadingActivity;
import com.symeza.wangyoubao.app.db.DatabaseManager;
import com.symeza.wangyoubao.app.service.BDGPSService;
import com.symeza.wangyoubao.app.task.InitThread;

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
public class LocationApplicationTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private final Application app = RuntimeEnvironment.getApplication();

	private void screen(String action) {
		app.sendBroadcast(new Intent(action));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theScreenStartsAndStopsTheRecordingForAUser() {
		assertTrue(app instanceof LocationApplication);
		SharedPreHandler p = SharedPreHandler.getShared(app);
		p.setStrShared(PrefKeys.getLoginNameKey(), "zhangsan");
		screen(Intent.ACTION_SCREEN_ON);
		assertEquals(0, p.getIntShared(PrefKeys.getIsOffKey(), -1));
		assertEquals(BDGPSService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(ServiceCellInfo.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		screen(Intent.ACTION_SCREEN_OFF);
		assertEquals(1, p.getIntShared(PrefKeys.getIsOffKey(), -1));
		assertEquals(BDGPSService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

		p.setStrShared(PrefKeys.getLoginNameKey(), "");
		screen(Intent.ACTION_SCREEN_ON);
		assertEquals(null, shadowOf(app).getNextStartedService());
	}

	@Test
	public void aCrashIsStoredOnceAndSentWhenTheAppStartsAgain() throws Exception {
		Exception crash = new IllegalStateException("坏了");
		for (int i = 0; i < 2; i++)
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
		assertEquals(1, DatabaseManager.getInstance().getErrorInfos(app, false).size()); // state 0: not yet sent
		Intent restart = shadowOf(app).getNextStartedActivity();
		assertEquals(LoadingActivity.class.getName(), restart.getComponent().getClassName());

		// LoadingActivity's InitThread sends it
		AppConfig.appContext = app;
		StubServer server = StubServer.start(tmp.getRoot());
		try {
			new InitThread().run();
		} finally {
			server.stop();
		}
		assertEquals(0, DatabaseManager.getInstance().getErrorInfos(app, false).size());
		String sent = new String(Files.readAllBytes(new File(tmp.getRoot(), "records/error.txt").toPath()), "UTF-8");
		assertTrue(sent, sent.contains("坏了"));
	}
}
