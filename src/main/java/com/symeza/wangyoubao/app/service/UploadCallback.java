/*
 * Hands each result from a site upload task to UploadService.startFtpUpload, which replaces any
 * FTP task with the same type and id.
 */
package com.symeza.wangyoubao.app.service;

final class UploadCallback implements UploadResultCallback {
	final UploadService service;
	UploadCallback(UploadService service) {
		this.service = service;
	}

	@Override
	public final void notifyResult(int type, String localPath, String remotePath, int upload, int id) {
		UploadService.startFtpUpload(service, type, localPath, remotePath, upload, id);
	}
}
