/*
 * File-name filter that accepts only names starting with the given prefix, compared
 * case-sensitively; the directory argument is ignored.
 */
package com.symeza.wangyoubao.gis.activity;

import java.io.File;
import java.io.FilenameFilter;

final class StartsWithFilter implements FilenameFilter {
	private final String prefix;

	StartsWithFilter(AW_GISMapActivity activity, String prefix) {
		this.activity = activity;
		this.prefix = prefix;
	}

	final AW_GISMapActivity activity;

	@Override
	public final boolean accept(File file, String name) {
		return name.startsWith(prefix);
	}
}
