/*
 * Pings one host once on its own thread and reports the result to a Handler. run executes "ping -c
 * 1 -w 30" with the trimmed remark of the PingResult, records the elapsed time and whether the
 * exit code was 0, then sends message what 1 with arg1 set to the index. cancel clears the handler
 * so no result message is sent.
 */
package com.symeza.wangyoubao.app.task;

import android.os.Handler;
import android.os.Message;

import com.symeza.wangyoubao.app.bean.PingResult;

/**
 * @des ping任务
 */
public final class PingThread extends Thread {
	private int index;
	private PingResult pingTarget;
	private Handler replyHandler;

	public PingThread(PingResult pingTarget, int index, Handler handler) {
		this.pingTarget = pingTarget;
		this.index = index;
		this.replyHandler = handler;
	}

	public final void cancel() {
		// The ping process is not stopped; run simply skips sending its message once this is null.
		replyHandler = null;
	}

	@Override
	public final void run() {
		Runtime run = Runtime.getRuntime();
		Process proc = null;
		long start = System.currentTimeMillis();
		try {
			// 发送1个ECHO_REQUEST包，最长等待30秒
			String target = pingTarget.getRemark().trim();
			// An empty target or one starting with "-" is refused so ping cannot read it as an
			// option; it is then reported as unreachable.
			if (target.isEmpty() || target.startsWith("-")) {
				throw new IllegalArgumentException("ping target: " + target);
			}
			// The command is passed as an array, so no shell parses the target.
			String[] ping = new String[] { "ping", "-c", "1", "-w", "30", target };
			proc = run.exec(ping);
			int result = proc.waitFor();
			if (replyHandler != null) {
				long finish = System.currentTimeMillis();
				// Latency is wall time from before the process started until it exited, not the
				// reply time that ping reports.
				pingTarget.setLatencyMs(finish - start);
				if (result == 0) {
					pingTarget.setReachable(true);
				} else {
					pingTarget.setReachable(false);
				}
				Message msg = replyHandler.obtainMessage();
				msg.what = 1;
				msg.arg1 = index;
				msg.obj = pingTarget;
				replyHandler.sendMessage(msg);
			}
		} catch (Exception e) {
			// Failures still send a message, marked unreachable with the elapsed time, so the
			// receiver sees one result per index unless cancelled.
			System.out.println("错误： " + e.getMessage());
			if (replyHandler != null) {
				pingTarget.setReachable(false);
				long finish = System.currentTimeMillis();
				pingTarget.setLatencyMs(finish - start);
				Message msg = replyHandler.obtainMessage();
				msg.what = 1;
				msg.arg1 = index;
				msg.obj = pingTarget;
				replyHandler.sendMessage(msg);
			}
		} finally {
			if (proc != null) {
				// Runs on every path, so a process left running by an interrupted wait is killed.
				proc.destroy();
			}
		}
	}
}
