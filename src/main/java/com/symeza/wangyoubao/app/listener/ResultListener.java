/*
 * A callback that receives a page number, that page's data, and whether it is the last page.
 */
package com.symeza.wangyoubao.app.listener;

public interface ResultListener {
    void onListener(final int page, final Object data, final boolean isLastPage);
}
