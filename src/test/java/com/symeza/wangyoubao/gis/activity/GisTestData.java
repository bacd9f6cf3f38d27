package com.symeza.wangyoubao.gis.activity;

import com.android.volley.util.SharedPreHandler;
import com.symeza.wangyoubao.app.AppConfig;
import com.symeza.wangyoubao.app.PrefKeys;
import com.symeza.wangyoubao.app.task.InitThread;
import com.symeza.wangyoubao.app.config.StoragePaths;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.zip.ZipInputStream;

import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Shared steps of the gis tests: the stand-in's city cell database, the app's start-up seeding and the stand-in server. */
final class GisTestData {
	private GisTestData() {
	}

	/**
	 * Unpacks the stand-in server's /dbzip/<code>.zip into the app's cell database folder, as DownDbActivity does.
	 * The zips come from the stand-in's own builder, so no port is needed.
	 */
	static File placeCif(File serverDir, String code) throws Exception {
		Constructor<StubServer> c = StubServer.class.getDeclaredConstructor(File.class, File.class);
		c.setAccessible(true);
		StubServer server = c.newInstance(new File("stubs/server-data"), serverDir);
		new File(serverDir, "ftp/dbzip").mkdirs();
		Method build = StubServer.class.getDeclaredMethod("buildCellZips");
		build.setAccessible(true);
		build.invoke(server);
		File dir = new File(StoragePaths.getInstance().getRootPath() + StoragePaths.getDbDir());
		dir.mkdirs();
		File cif = new File(dir, code + ".cif");
		try (ZipInputStream in = new ZipInputStream(new FileInputStream(new File(serverDir, "ftp/dbzip/" + code + ".zip")))) {
			in.getNextEntry();
			Files.copy(in, cif.toPath());
		}
		return cif;
	}

	/** The start-up seeding of the app (cities, colour thresholds), as LoadingActivity starts it. */
	static void seedApp() {
		AppConfig.appContext = RuntimeEnvironment.getApplication();
		// A stored model skips the first-run device info, which needs the phone permission.
		SharedPreHandler.getShared(AppConfig.appContext).setStrShared(PrefKeys.getInstance().getModelKey(), "test");
		new InitThread().run();
	}

	/** Starts the stand-in server, waiting a while if another test run still holds its fixed ports. */
	static StubServer startServer(File dir) throws Exception {
		for (int i = 0;; i++) {
			try {
				return StubServer.start(dir);
			} catch (Exception e) {
				if (i == 60) {
					throw e;
				}
				Thread.sleep(500);
			}
		}
	}
}
