package com.symeza.wangyoubao.app.gridview;

import android.view.View;

/**
 * 网格视图:分页数据源
 */
public interface PagedDataSource {

	int pageCount();

	/** 该页的项目数 */
	int itemCount(int page);

	/** 该页第index项的视图 */
	View view(int page, int index);

	int columnCount();

	/** 删除该页第index项 */
	void deleteItem(int page, int index);
}
