package com.symeza.wangyoubao.ruwang.check;

/**
 * 检查项目定义：编号、三级标题、说明、检查步骤、拍照标记、照片目录与文件名模板、打印标签
 */
public final class CheckItemDef {
	public final int id;
	public final String oneTag;
	public final String twoTag;
	public final String threeTag;
	public final String description;
	public final String checkStep;
	/** 0 不拍照（不显示） */
	public final int isPhoto;
	public final String url;
	public final String name;
	public final String print;

	public CheckItemDef(StationInspectionList list, int id, String oneTag, String twoTag, String threeTag,
			String description, String checkStep, int isPhoto, String url, String name, String print) {
		this.id = id;
		this.oneTag = oneTag;
		this.twoTag = twoTag;
		this.threeTag = threeTag;
		this.description = description;
		this.checkStep = checkStep;
		this.isPhoto = isPhoto;
		this.url = url;
		this.name = name;
		this.print = print;
	}
}
