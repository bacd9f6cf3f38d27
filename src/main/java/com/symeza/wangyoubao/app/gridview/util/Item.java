package com.symeza.wangyoubao.app.gridview.util;

import java.io.Serializable;

/**
 * 网格视图:功能项. The id is the function's index in the function arrays; -1 is the add tile.
 */
public class Item implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String title;
	private int imageRes;
	private boolean enabled;

	public Item(int id, String title, int imageRes) {
		this(id, title, imageRes, true);
	}

	public Item(int id, String title, int imageRes, boolean enabled) {
		this.id = id;
		this.title = title;
		this.imageRes = imageRes;
		this.enabled = enabled;
	}

	/** 添加控件 */
	public Item(String title) {
		this(-1, title, 0);
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public int getImageRes() {
		return imageRes;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
