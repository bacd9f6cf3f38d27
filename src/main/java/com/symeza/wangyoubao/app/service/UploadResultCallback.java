/*
 * Callback carrying an upload's type, paths and ids.
 */
package com.symeza.wangyoubao.app.service;

public interface UploadResultCallback {

	public void notifyResult(int type, String localPath, String remotePath,
			int stationId, int infoId);
}
