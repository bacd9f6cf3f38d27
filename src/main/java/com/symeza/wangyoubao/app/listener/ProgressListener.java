/*
 * A callback that reports progress as a current count out of a total.
 */
package com.symeza.wangyoubao.app.listener;

public interface ProgressListener {
    void onProgress(final int current, final int total);
}
