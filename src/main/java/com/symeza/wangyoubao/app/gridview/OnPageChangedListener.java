package com.symeza.wangyoubao.app.gridview;

/**
 * 网格视图:翻页监听器. PagedDragDropGrid keeps a field of this type, which nothing sets.
 */
public interface OnPageChangedListener {
}
