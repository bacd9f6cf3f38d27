/*
 * Finds, in one directory, the file whose name contains a target text and has the largest number
 * once that text and ".jpg" are removed. It returns the directory joined to that file name, or ""
 * if none qualifies.
 */
package com.symeza.wangyoubao.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件操作工具类
 *
 */
public final class FileFinder {
	private static FileFinder instance = null;

	public static synchronized FileFinder getInstance() {
		if (instance == null) {
			instance = new FileFinder();
		}

		return instance;
	}

	public static String findLatestFile(String directory, String target) {
		List file = listMatchingFiles(directory, target);

		// 找出最新的照片
		if ((file != null) && (file.size() > 0)) {
			String fileName = "";
			long photoindex = 0L;

			for (int i = 0; i < file.size(); i++) {
				try {
					String picName = (String) file.get(i);
					// The part after the last '/' is kept; names from listMatchingFiles contain no
					// '/', so they pass through unchanged.
					picName = picName.split("/")[(picName.split("/").length - 1)];
					picName = picName.replace(".jpg", "").replace(target, "");
					// With target "IMG" and files IMG20.jpg, IMG7.jpg and IMGx.jpg, the numbers
					// are 20 and 7 and "x" fails to parse and is logged, so IMG20.jpg wins.
					long index = Long.parseLong(picName);

					// A strict > starting from 0 keeps the first file on ties and never picks a
					// file whose number is 0 or negative.
					if (index > photoindex) {
						photoindex = index;
						fileName = (String) file.get(i);
					}
				} catch (Exception e) {
                    System.err.println("错误：" + e.getMessage());
				}
			}

			if (fileName.length() <= 0) {
				return "";
			}

			//最新的照片全路径
			return directory + fileName;
		}

		return "";
	}

	/**
	 * 
	 * 找出照片名称匹配的文件，并放入List中
	 */
	private static List<String> listMatchingFiles(String dirPath, String text) {
		File dir = new File(dirPath);
		List<String> files = null;

		if (dir.isDirectory()) {
			files = new ArrayList<String>();
			File[] fileArr = dir.listFiles();
			try {
				for (int i = 0; i < fileArr.length; i++) {
					String filename = fileArr[i].getName();

					// Plain substring match. An empty text matches every entry, folders included.
					if (filename.indexOf(text) != -1) {
						files.add(filename);
					}
				}
			} catch (Exception e) {
			}
		}

		// Returns null when dirPath is not a directory, or an empty list when nothing matches;
		// both lead findLatestFile to return "".
		return files;
	}
}
