package com.symeza.wangyoubao.app.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipExtractorTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File zip(String entry, String text) throws IOException {
		File file = tmp.newFile("1.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
			out.putNextEntry(new ZipEntry(entry));
			out.write(text.getBytes("UTF-8"));
		}
		return file;
	}

	@Test
	public void extractsFoldersAndChineseNames() throws IOException {
		File file = new File(tmp.newFolder("福建"), "1.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
			out.putNextEntry(new ZipEntry("福州/"));
			out.putNextEntry(new ZipEntry("福州/59.cif"));
			out.write('x');
		}
		ZipExtractor.unzip(file);
		assertTrue(new File(tmp.getRoot(), "福建/福州/59.cif").isFile());
	}

	@Test
	public void refusesAnEntryOutsideTheFolder() throws IOException {
		try {
			ZipExtractor.unzip(zip("../escaped.cif", "x"));
			fail();
		} catch (IOException expected) {
		}
		assertFalse(new File(tmp.getRoot().getParentFile(), "escaped.cif").exists());
	}
}
