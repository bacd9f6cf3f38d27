package com.symeza.wangyoubao.app.config;

import java.util.HashMap;

/**
 * 解析服务器下发的权限编号（逗号分隔，如 "12,1201,1202"）
 */
public final class ConfigLoader {
	private static ConfigLoader instance = null;

	public static synchronized ConfigLoader getInstance() {
		if (instance == null) {
			instance = new ConfigLoader();
		}
		return instance;
	}

	public static void init() {
		getInstance();
	}

	/** 每个编号作键和值；调用方以 get(id) != null 判断有无该权限 */
	public static HashMap<String, String> parseMap(String ids) {
		HashMap<String, String> map = new HashMap<String, String>();
		for (String id : ids.split(",")) {
			id = id.trim();
			if (!id.isEmpty()) {
				map.put(id, id);
			}
		}
		return map;
	}

	public static HashMap<String, String> parseIdMap(String ids) {
		return parseMap(ids);
	}

	public static HashMap<String, String> loadPermissions(String ids) {
		return parseMap(ids);
	}
}
