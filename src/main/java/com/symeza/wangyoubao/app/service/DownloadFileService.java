/*
 * Manages downloads keyed by an integer softwareId. A start intent builds an ongoing notification
 * whose close button sends a stop intent back to this service, starts a DownloadRunnable thread
 * and schedules a ProgressTimerTask every 500 ms. A stop intent cancels the DownloadTask, its
 * timer and its notification, then broadcasts a refresh. Per-id state is kept in parallel
 * SparseArrays. The static activeIds list exposes the running ids as strings.
 */
package com.symeza.wangyoubao.app.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.util.SparseArray;
import android.widget.RemoteViews;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.util.log.DebugLog;
import com.symeza.wangyoubao.util.update.download.DownloadListener;
import com.symeza.wangyoubao.util.update.download.DownloadTask;

import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 下载软件
 */
public class DownloadFileService extends Service
{
	/*
	 * 定时器集合
	 */
	private SparseArray<Timer> timers;
	/**
	 * 定时器执行任务集合
	 */
	private SparseArray<TimerTask> timerTasks;
	/**
	 * 任务集合
	 */
	SparseArray<DownloadTask> downloadTasks;
	/**
	 * 通知管理器
	 */
	NotificationManager notificationManager;
	/**
	 * 通知集合
	 */
	SparseArray<Notification> notifications;
	/**
	 * RemoteViews
	 */
	SparseArray<RemoteViews> remoteViews;
	/**
	 * 日志标签
	 */
	private final String logTag = "DownloadFileService";
	/**
	 * 激活状态任务ID集合
	 */
	public static LinkedList<String> activeIds;
	/**
	 * 句柄
	 */
	Handler handler = new DownloadHandler(this);;
	/**
	 * 监听器
	 */
	DownloadListener listener = new DownloadResultListener(this);;
	
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
	
	@Override
	public void onCreate()
	{
		/**
		 * 初始化所有的集合
		 */
		DebugLog.debug("test", "init");
		// Every collection is created here, so onStartCommand depends on onCreate having run.
		// activeIds is replaced with a new list on each create, which drops any earlier ids.
		this.notificationManager =
			(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		this.timers = new SparseArray<Timer>();
		this.timerTasks = new SparseArray<TimerTask>();
		this.notifications = new SparseArray<Notification>();
		this.remoteViews = new SparseArray<RemoteViews>();
		this.downloadTasks = new SparseArray<DownloadTask>();
		activeIds = new LinkedList<String>();
		DebugLog.debug("test", "init end");
		
	}
	
	@Override
	public void onDestroy()
	{
		Log.i(logTag, "DownloadFileService is onDestory...");
		// Cancels each timer that is still present, so that no progress task keeps firing after
		// the service is gone.
		for (int i = 0; i < this.timers.size(); i++)
		{
			Timer timer = this.timers.valueAt(i);
			if (timer != null)
			{
				timer.cancel();
			}
		}
		this.timerTasks.clear();
		this.timers.clear();
		this.notificationManager.cancelAll();
		super.onDestroy();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// A null intent does nothing.
		if (intent != null)
		{
			boolean isStop = intent.getBooleanExtra("isStop", false);
			
			if (isStop)
			{// 停止
				// A missing extra gives -1. downloadTasks must hold an entry for this id, because
				// get returns null for an unknown key and cancel would then throw.
				int softwareId = intent.getIntExtra("softwareId", -1);
				this.downloadTasks.get(softwareId).cancel();
				cancelTask(softwareId);
				this.notificationManager.cancel(softwareId);
				Intent mIntent = new Intent("eric.soft.download.refresh");
				sendBroadcast(mIntent);
			}
			else
			{// 启动
				String name =
					this.getString(R.string.app_name);
				int softwareId = intent.getIntExtra("softwareId", -1);
				String url = intent.getStringExtra("url");
				String version = intent.getStringExtra("version");
				// Starting the same id twice adds it twice; cancelTask's remove deletes only the
				// first occurrence, so one copy stays.
				activeIds.add(String.valueOf(softwareId));
				//更改通知的设置
				Notification notification =
					new Notification();
				notification.icon = R.drawable.logo;
				notification.tickerText = "开始下载";
				// With these flags the user cannot swipe the notification away, so the close
				// button is the way to stop the download.
				notification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;// 通知无法删除
				
				RemoteViews remoteViews =
					new RemoteViews(this.getPackageName(), R.layout.download_notification);
				remoteViews.setTextViewText(R.id.appName, name);
				
				Intent newIntent = new Intent(getApplicationContext(), DownloadFileService.class);
				newIntent.putExtra("isStop", true);
				newIntent.putExtra("softwareId", softwareId);
				// Using softwareId as the request code keeps each id's PendingIntent distinct, so
				// closing one notification stops only its own download.
				PendingIntent pendingIntent =
					PendingIntent.getService(getApplicationContext(), softwareId, newIntent, 0);
				remoteViews.setOnClickPendingIntent(R.id.close, pendingIntent);
				this.notifications.put(softwareId, notification);
				this.remoteViews.put(softwareId, remoteViews);
				
				new Thread(new DownloadRunnable(this, softwareId, url, version)).start();// 初始化下载任务
				// A repeated start for the same id cancels the old timer before replacing it, so
				// that only one progress task polls that id.
				if (this.timers.get(softwareId) != null)
				{
					this.timers.get(softwareId).cancel();
				}
				this.timerTasks.put(softwareId, new ProgressTimerTask(this, softwareId));
				this.timers.put(softwareId, new Timer());
				// The first delay of 0 updates at once; after that the task runs every 500 ms, or
				// twice a second.
				this.timers.get(softwareId).schedule(this.timerTasks.get(softwareId), 0, 500);// 初始定时器
			}
			
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * 结束时更改
	 */
	final void cancelTask(int softwareId)
	{
		// The timer and its task are cancelled only when both are present. They are then set to
		// null rather than removed, so their keys remain with null values, which the null check in
		// onDestroy handles.
		activeIds.remove(String.valueOf(softwareId));
		if (this.timerTasks.get(softwareId) != null && this.timers.get(softwareId) != null)
		{
			this.timerTasks.get(softwareId).cancel();
			this.timers.get(softwareId).cancel();
			this.timerTasks.put(softwareId, null);
			this.timers.put(softwareId, null);
		}
	}
	
}
