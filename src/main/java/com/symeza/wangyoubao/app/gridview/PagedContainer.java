package com.symeza.wangyoubao.app.gridview;

/**
 * 网格视图:分页容器
 */
public interface PagedContainer {

	void scrollToPrevious();

	void scrollToNext();

	int getCurrentPage();

	/** 允许父视图拦截触摸 */
	void allowParentIntercept();

	/** 禁止父视图拦截触摸(拖动时) */
	void blockParentIntercept();

	boolean hasNextPage();

	boolean hasPreviousPage();
}
