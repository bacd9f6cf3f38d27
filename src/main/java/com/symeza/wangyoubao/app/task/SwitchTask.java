/*
 * Task that changes the storage root in the background, then rewrites the stored paths to match.
 * runTask expects two Strings: params[0] and params[1] go to saveRootPath, and params[1] is also
 * the prefix that replacePathPrefix swaps for the new current path. The result is null, and a
 * success toast follows in onFinished.
 */
package com.symeza.wangyoubao.app.task;

import android.content.Context;

import com.android.volley.util.MyToast;
import com.symeza.wangyoubao.app.config.StoragePaths;
import com.symeza.wangyoubao.app.db.DatabaseManager;

/**
 * @des 切换存储路径任务
 */
public final class SwitchTask extends RequestTask {

	public SwitchTask(Context context, String tip) {
		super(context, tip);
	}

	@Override
	protected final Boolean runTask(Object... params) {
		// 保存路径
		StoragePaths.getInstance().saveRootPath((String) params[0], (String) params[1]);
		// 更新数据库中保存的路径
		DatabaseManager.getInstance().replacePathPrefix(context, (String) params[1], StoragePaths.getInstance().getCurrentPath());
		return super.runTask(params);
	}

	@Override
	protected final void onFinished(Boolean result) {
		// The toast is shown whatever the result, since runTask always returns null; any exception
		// from it is ignored.
		super.onFinished(result);
		try {
			MyToast.getInstance(context).showCommon("切换成功!");
		} catch (Exception e) {
		}
	}
}
