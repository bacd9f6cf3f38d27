// Stand-in for com.android.zwq.ftp.FTP: uploads and downloads single files with commons-net's FTPClient
// (passive mode, binary), on the server set in FtpUtil, reporting steps to a listener.
package com.android.zwq.ftp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.function.LongConsumer;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.io.CopyStreamAdapter;

public class FTP {

	/** Upload steps: started, done (the file is on the server), progress in percent. */
	private static final int UPLOAD_START = 0;
	private static final int UPLOAD_SUCCESS = 4;
	private static final int UPLOAD_PROGRESS = 5;

	/** Download statuses: progress in percent, done, cancelled (the partial local file is to be deleted). */
	private static final int DOWNLOAD_PROGRESS = 6;
	private static final int DOWNLOAD_SUCCESS = 7;
	private static final int DOWNLOAD_CANCEL = 8;

	public interface UploadProgressListener {
		void onUploadProgress(int currentStep, long uploadSize, File file);
	}

	public interface DownLoadProgressListener {
		void onDownLoadProgress(int currentStatus, long progress, File file);
	}

	private final FTPClient ftpClient = new FTPClient();
	private volatile boolean closed;

	/** Uploads the file into remoteDir (made if missing) under its own name. */
	public void uploadSingleFile(File file, String remoteDir, UploadProgressListener listener) throws IOException {
		listener.onUploadProgress(UPLOAD_START, 0, file);
		try {
			openConnect();
			if (remoteDir.startsWith("/")) {
				ftpClient.changeWorkingDirectory("/");
			}
			for (String dir : remoteDir.split("/")) {
				if (dir.length() > 0 && !ftpClient.changeWorkingDirectory(dir)) {
					ftpClient.makeDirectory(dir);
					if (!ftpClient.changeWorkingDirectory(dir)) {
						throw new IOException("cannot enter " + remoteDir);
					}
				}
			}
			ftpClient.setCopyStreamListener(progress(file.length(),
					percent -> listener.onUploadProgress(UPLOAD_PROGRESS, percent, file)));
			InputStream in = new FileInputStream(file);
			try {
				if (!ftpClient.storeFile(file.getName(), in)) {
					throw new IOException(ftpClient.getReplyString());
				}
			} finally {
				in.close();
			}
		} catch (Exception e) {
			if (closed) {
				return;
			}
			throw e;
		} finally {
			ftpClient.disconnect();
		}
		listener.onUploadProgress(UPLOAD_SUCCESS, 100, file);
	}

	/** Downloads remotePath into localDir/localName. */
	public void downloadSingleFile(String remotePath, String localDir, String localName,
			DownLoadProgressListener listener) throws IOException {
		File file = new File(localDir, localName);
		file.getParentFile().mkdirs();
		try {
			openConnect();
			FTPFile[] files = ftpClient.listFiles(remotePath);
			ftpClient.setCopyStreamListener(progress(files.length == 1 ? files[0].getSize() : 0,
					percent -> listener.onDownLoadProgress(DOWNLOAD_PROGRESS, percent, file)));
			OutputStream out = new FileOutputStream(file);
			try {
				if (!ftpClient.retrieveFile(remotePath, out)) {
					throw new IOException(ftpClient.getReplyString());
				}
			} finally {
				out.close();
			}
		} catch (Exception e) {
			if (closed) {
				listener.onDownLoadProgress(DOWNLOAD_CANCEL, 0, file);
				return;
			}
			throw e;
		} finally {
			ftpClient.disconnect();
		}
		listener.onDownLoadProgress(DOWNLOAD_SUCCESS, 100, file);
	}

	private void openConnect() throws IOException {
		FtpUtil util = FtpUtil.getInstances();
		ftpClient.setControlEncoding("UTF-8");
		ftpClient.connect(util.ip, util.port);
		if (!ftpClient.login(util.user, util.pass)) {
			throw new IOException("FTP login failed: " + ftpClient.getReplyString());
		}
		ftpClient.enterLocalPassiveMode();
		ftpClient.setFileType(org.apache.commons.net.ftp.FTP.BINARY_FILE_TYPE);
	}

	/** Reports each new whole percent of total bytes that the client's transfer has moved. */
	private static CopyStreamAdapter progress(final long total, final LongConsumer report) {
		return new CopyStreamAdapter() {
			private long percent = -1;

			@Override
			public void bytesTransferred(long done, int bytes, long size) {
				if (total > 0 && done * 100 / total != percent) {
					percent = done * 100 / total;
					report.accept(percent);
				}
			}
		};
	}

	/** Ends the connection; a transfer running on another thread stops. */
	public void closeConnect() throws IOException {
		closed = true;
		ftpClient.disconnect();
	}
}
