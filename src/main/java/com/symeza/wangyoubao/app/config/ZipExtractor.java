/*
 * Extracts each entry of a zip archive into the directory that holds the archive, then deletes the
 * archive. Before anything is written for an entry, its target path is canonicalised and checked
 * against that directory. An entry whose name leads outside it, for example through "..", stops
 * the extraction with an IOException, but entries already written stay on disk. unzip is static,
 * so it needs no instance from getInstance.
 */
package com.symeza.wangyoubao.app.config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipExtractor {
	public static synchronized ZipExtractor getInstance() {
		if (instance == null)
			instance = new ZipExtractor();
		return instance;
	}

	private static ZipExtractor instance;

	public static void unzip(File file) throws IOException {
		ZipFile zipFile = new ZipFile(file);
		File baseDir = new File(file.getParent() + "/");
		for (Enumeration<? extends ZipEntry> entries = zipFile.entries(); entries
				.hasMoreElements();) {
			ZipEntry entry = entries.nextElement();
			// The doubled separator between the parent and the entry name disappears when isInside
			// canonicalises the path.
			String str = file.getParent() + "/" + File.separator + entry.getName();
			File desFile = new File(str);
			if (!isInside(baseDir, desFile)) {
				zipFile.close();
				throw new IOException("Entry is outside of the target dir: " + entry.getName());
			}
			if (entry.isDirectory()) {
				desFile.mkdirs();
				continue;
			}
			InputStream in = zipFile.getInputStream(entry);
			// Missing parent folders are created here because a file entry can come before any
			// directory entry for its folder.
			if (!desFile.exists()) {
				File fileParentDir = desFile.getParentFile();
				if (!fileParentDir.exists()) {
					fileParentDir.mkdirs();
				}
				desFile.createNewFile();
			}
			OutputStream out = new FileOutputStream(desFile);
			byte buffer[] = new byte[1024];
			int realLength;
			// Copies in 1024-byte chunks until read returns -1 at the end of the entry.
			while ((realLength = in.read(buffer)) > 0) {
				out.write(buffer, 0, realLength);
			}
			in.close();
			out.close();
		}
		// This is reached only when every entry was written without an exception.
		file.delete();
	}

	private static boolean isInside(File baseDir, File target) throws IOException {
		String basePath = baseDir.getCanonicalPath();
		// The trailing separator stops a sibling such as /data/appX from counting as inside
		// /data/app.
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return target.getCanonicalPath().startsWith(basePath);
	}
}
