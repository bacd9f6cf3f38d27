// Stand-in for com.android.zwq.ftp.FtpUtil: holds the FTP server address and account that FTP connects with.
package com.android.zwq.ftp;

public class FtpUtil {

	private static final FtpUtil instance = new FtpUtil();

	String ip;
	int port;
	String user;
	String pass;

	public static FtpUtil getInstances() {
		return instance;
	}

	public void setIpPort(String ip, int port, String user, String pass) {
		this.ip = ip;
		this.port = port;
		this.user = user;
		this.pass = pass;
	}
}
