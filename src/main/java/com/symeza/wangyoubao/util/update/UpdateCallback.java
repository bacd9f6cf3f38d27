package com.symeza.wangyoubao.util.update;

/**
 * 检查更新结束回调
 */
public interface UpdateCallback {

	/** The check ended, with or without an answer. */
	void onFinished();
}
