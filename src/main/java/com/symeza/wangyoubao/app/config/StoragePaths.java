package com.symeza.wangyoubao.app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.symeza.wangyoubao.app.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 应用在存储卡上的目录结构：根目录（内置存储或外置存储卡）下的各模块目录。
 * 同一目录的几个名字返回同一个值，写入与读取的一方才能找到同一处。
 */
public final class StoragePaths {
	private static StoragePaths instance = null;

	/** 应用目录名，根目录以它结尾 */
	private static final String APP_DIR = "/wyb";
	/** 离线基站数据库（下载、解压、列表、打开） */
	private static final String DB_DIR = "/db";
	/** 入网验收（宏站/室分照片、表格） */
	private static final String STATION_DIR = "/入网验收";
	private static final String EXTRA_DIR = "/其它";
	/** 规划设计照片 */
	private static final String DESIGN_DIR = "/规划设计";
	/** 工参巡检（天线、性能测试照片） */
	private static final String INSPECT_DIR = "/工参巡检";
	/** 工参巡检下的工参调整 */
	private static final String ADJUST_DIR = "/工参调整";
	/** 照片目录后缀 */
	private static final String PHOTO_SUFFIX = "-照片";
	/** 室分工程 */
	private static final String SF_DIR = "/室分工程";

	private static final String PREFS = "StoragePaths";
	private static boolean external = false;
	private static String path;

	public static synchronized StoragePaths getInstance() {
		if (instance == null) {
			instance = new StoragePaths();
			if (AppConfig.appContext != null) {
				external = prefs().getBoolean("externalSdcard", false) && hasExternalSdcard();
			}
		}
		return instance;
	}

	public static void init() {
		getInstance();
	}

	private static SharedPreferences prefs() {
		return AppConfig.appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** 外置存储卡上应用可写的目录，没有时为 null */
	private static File externalCard() {
		File[] dirs = AppConfig.appContext.getExternalFilesDirs(null);
		return dirs.length > 1 ? dirs[1] : null;
	}

	public static boolean hasExternalSdcard() {
		return AppConfig.appContext != null && externalCard() != null;
	}

	public static boolean isExternalSdcard() {
		return external;
	}

	public static void setExternalSdcard(boolean isExternal) {
		external = isExternal && hasExternalSdcard();
		prefs().edit().putBoolean("externalSdcard", external).commit();
	}

	/** 根目录：所选存储的根下的应用目录 */
	public static String getRootPath() {
		String base = external ? externalCard().getPath() : Environment.getExternalStorageDirectory().getPath();
		return base + APP_DIR;
	}

	public static String getRootDir() {
		return getRootPath();
	}

	public static String getBasePath() {
		return getRootPath();
	}

	/** 根目录末尾的应用目录名（切换存储时用它替换数据库里的路径前缀） */
	public static String getCurrentPath() {
		return APP_DIR;
	}

	public static String getDbDir() {
		return DB_DIR;
	}

	public static String getDbDirName() {
		return DB_DIR;
	}

	public static String getDbPath() {
		return DB_DIR;
	}

	public static String getDownloadDir() {
		return DB_DIR;
	}

	public static String getAppDir() {
		return DB_DIR;
	}

	public static String getSignalDir() {
		return DB_DIR;
	}

	public static String getAppDirName() {
		return STATION_DIR;
	}

	public static String getPhotoFolder() {
		return STATION_DIR;
	}

	public static String getStationPath() {
		return STATION_DIR;
	}

	public static String getExtraDirName() {
		return EXTRA_DIR;
	}

	public static String getDesignDir() {
		return DESIGN_DIR;
	}

	public static String getPhotoPath() {
		return DESIGN_DIR;
	}

	public static String getRruDir() {
		return INSPECT_DIR;
	}

	public static String getBitmapDir() {
		return INSPECT_DIR;
	}

	public static String getBitmapPath() {
		return INSPECT_DIR;
	}

	public static String getGcxjPath() {
		return INSPECT_DIR;
	}

	public static String getWorkDir() {
		return INSPECT_DIR;
	}

	public static String getBuildingDir() {
		return INSPECT_DIR;
	}

	public static String getXncsPrefix() {
		return ADJUST_DIR;
	}

	public static String getSubDir() {
		return ADJUST_DIR;
	}

	public static String getXncsPath() {
		return ADJUST_DIR;
	}

	public static String getGctzPath() {
		return ADJUST_DIR;
	}

	public static String getTypeDir() {
		return ADJUST_DIR;
	}

	public static String getFloorDir() {
		return ADJUST_DIR;
	}

	public static String getDwSuffix() {
		return PHOTO_SUFFIX;
	}

	public static String getBitmapSuffix() {
		return PHOTO_SUFFIX;
	}

	public static String getSubSuffix() {
		return PHOTO_SUFFIX;
	}

	public static String getXncsSuffix() {
		return PHOTO_SUFFIX;
	}

	public static String getPathSuffix() {
		return PHOTO_SUFFIX;
	}

	public static String getFileDir() {
		return PHOTO_SUFFIX;
	}

	public static String getBaseDir() {
		return SF_DIR;
	}

	public static String getUserDir() {
		return SF_DIR;
	}

	/** 当前操作的照片目录 */
	public static void setPath(String newPath) {
		path = newPath;
	}

	/** 创建各模块目录 */
	public static void createDirectories() {
		String root = getRootPath();
		String[] dirs = { DB_DIR, STATION_DIR, EXTRA_DIR, DESIGN_DIR, INSPECT_DIR, INSPECT_DIR + ADJUST_DIR, SF_DIR };
		for (String dir : dirs) {
			new File(root + dir).mkdirs();
		}
	}

	/** 切换存储：把旧根目录下的文件移到新根目录 */
	public static void saveRootPath(String pre, String cur) {
		move(new File(pre), new File(cur));
	}

	private static void move(File from, File to) {
		if (from.isDirectory()) {
			to.mkdirs();
			File[] files = from.listFiles();
			if (files != null) {
				for (File file : files) {
					move(file, new File(to, file.getName()));
				}
			}
			from.delete();
		} else if (from.isFile() && !from.renameTo(to)) {
			try (InputStream in = new FileInputStream(from);
					OutputStream out = new FileOutputStream(to)) {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) > 0) {
					out.write(buffer, 0, len);
				}
				out.close();
				from.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
