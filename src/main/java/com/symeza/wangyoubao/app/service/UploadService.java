/*
 * Runs photo and form uploads in the background, driven by start intents whose "TYPE" extra picks
 * the action. startUploads cancels everything queued, then submits SiteUploadTask jobs to a
 * single-thread executor. Those jobs report files through the callback, and startFtpUpload queues
 * an FtpUploadTask for each on the same executor, so all uploads run one at a time. Timed uploads
 * use two alarms that restart this service: the start-time alarm (TYPE 101) uploads and arms the
 * end-time alarm (TYPE 102), which stops uploads and arms the next start.
 */
package com.symeza.wangyoubao.app.service;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.android.volley.util.BasicUtil;
import com.android.volley.util.SharedPreHandler;
import com.android.zwq.ftp.FtpUtil;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.AppConfig;
import com.symeza.wangyoubao.app.PrefKeys;
import com.symeza.wangyoubao.app.bean.ProgressLoad;
import com.symeza.wangyoubao.app.task.UploadTimer;
import com.symeza.wangyoubao.ruwang.model.StationCheckedForm;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 上传服务 
 */
@SuppressLint("UseSparseArrays")
public class UploadService extends Service{
	
	/**
	 * When false, scheduleAlarm returns at once, so no timed-upload alarm is set.
	 */
	private boolean amEnabled; //是否启用定时上传
	/**
	 * Read only for TYPE 101, where the timed upload is skipped unless the network state is
	 * "WIFI".
	 */
	boolean 	  wifiOnly; //只wifi上传
	
	/**
	 * Set by onStartCommand before startUploads: 1001 and 2001 pick per-id site tasks, and 0 picks
	 * one task for all data. While it is 1001 or 2001, a TYPE 103 settings change leaves running
	 * FTP tasks alone.
	 */
	private int uploadType;
	
	/**
	 * Both times are "HH:mm" text, which scheduleAlarm splits at the colon into hour and minute.
	 */
	private String startTime = "22:00"; //定时上传开始时间
	private String endTime = "05:00"; //定时上传结束时间
	
	private String[] timeParts;//时间格式化数组
	
	/**
	 * Created lazily with one thread, so site tasks and FTP tasks run strictly in submission
	 * order.
	 */
	ExecutorService executor;
	
	List<Future<?>> futures = new ArrayList<Future<?>>(); //上传线程队列

	/**
	 * Kept so FTP tasks can be stopped singly by type and info id, or all together.
	 */
	ArrayList<FtpUploadTask> uploadTasks = new ArrayList<FtpUploadTask>();//上传任务集合
	
	private AlarmManager alarmManager; //系统服务闹钟管理
	private PendingIntent amAlarmIntent;
	private PendingIntent pmAlarmIntent;
	private UploadTimer uploadManager;
	private UploadResultCallback callback = new UploadCallback(this);
	
	ProgressLoad progressLoad;

	NotificationCompat.Builder notificationBuilder;
	NotificationManager notificationManager;
	PendingIntent notificationIntent;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Loads persisted settings, defaulting to 22:00, 05:00, Wi-Fi only and timed upload off,
		// then configures FTP from string resources; FTP_PORT must parse as an integer.
		startTime = SharedPreHandler.getShared(getApplicationContext()).getStringShared(PrefKeys.getInstance().getTimeStartKey(), startTime);
		endTime = SharedPreHandler.getShared(getApplicationContext()).getStringShared(PrefKeys.getInstance().getTimeEndKey(), endTime);
		wifiOnly = SharedPreHandler.getShared(getApplicationContext()).getBooleanShared(PrefKeys.getInstance().getWifiSetKey(), true);
		amEnabled = SharedPreHandler.getShared(getApplicationContext()).getBooleanShared(PrefKeys.getInstance().getTimeSetKey(), false);
		FtpUtil.getInstances().setIpPort(this.getString(R.string.FTP_IP), Integer.parseInt(this.getString(R.string.FTP_PORT)), this.getString(R.string.FTP_USER), this.getString(R.string.FTP_PASS));
	}
	
	@Override
	public void onDestroy() {
		if(executor != null) {
			executor.shutdownNow();
		}
		if(uploadManager != null) {
			uploadManager.stop();
		}
		super.onDestroy();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, as when the system restarts the service, changes nothing.
		if(intent != null) {
			switch(intent.getIntExtra("TYPE", 0)) {
			case 101: //AM上传
				// Arms the end-time alarm first, so the window still closes when the Wi-Fi check
				// below skips this run. Example: with start 22:00 and end 05:00, uploads run from
				// 22:00 until the 05:00 alarm cancels them.
				scheduleAlarm(false);
				if(wifiOnly) { //区分网络状态上传
					String networkState = BasicUtil.getUtil().getNetworkState(this);
					if(networkState == null || !networkState.equals("WIFI")) {
						break;
					}
				}
				uploadType = 0;
				startUploads(intent, true);
				break;
			case 102: //PM上传
				scheduleAlarm(true);
				// With isAm false, startUploads only cancels queued work and stops the timer;
				// nothing new is submitted.
				startUploads(intent, false);
				break;
			case 1001: //机主照片上传
				uploadType = 1001;
				startUploads(intent, true);
				break;
			case 1002: //机主照片更新服务
			case 2002:	
				uploadType = 1002;
				startUploads(intent, false);
				break;
			case 2001: //DW照片上传
				uploadType = 2001;
				startUploads(intent, true);
				break;
			case 103: //设置时间 刷新 
				try {
					// Missing extras give null times and false flags. The new values live only in
					// fields, so onCreate reads the stored preferences again when the service is
					// recreated.
					startTime = intent.getStringExtra("startTime");
					endTime = intent.getStringExtra("endTime");
					wifiOnly = intent.getBooleanExtra("isWifi", false);
					amEnabled = intent.getBooleanExtra("isAm", false);
					if (!amEnabled) {
						if (alarmManager == null) {
							alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

						}
						if (pmAlarmIntent != null) {
							alarmManager.cancel(pmAlarmIntent);
						}
						if (amAlarmIntent != null) {
							alarmManager.cancel(amAlarmIntent);
						}
					} else {
						scheduleAlarm(true);
					}
					if(uploadType != 1001 && uploadType != 2001){
						cancelAllTasks(); //取消全部任务
					}
				} catch (Exception e) {
					
				}
				break;
			case -1:
				// The "enbId" extra is matched against each FTP task's type, and "ids" against its
				// info id.
				cancelUpload(intent.getIntExtra("enbId", 0),intent.getIntExtra("ids", 0));
				break;
			default: //默认设置定时上传
				scheduleAlarm(true);
				break;
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * 开始执行上传服务
	 * @param intent
	 * @param isAm
	 */
	@SuppressWarnings("unchecked")
	private void startUploads(Intent intent, boolean isAm) {
		if(executor == null) {
			executor = Executors.newFixedThreadPool(1);
		}
		
		// Cancelling with interruption and clearing first keeps a new run from overlapping the
		// previous run's jobs.
		for(int i = 0; i < futures.size(); i ++) {
			if (! futures.get(i).isCancelled()) {
				futures.get(i).cancel(true); //关闭
			}
		}
		futures.clear();
		if(notificationManager != null)
			notificationManager.cancelAll();
		
		if(uploadManager == null)
			uploadManager = new UploadTimer(this);
		
		uploadManager.stop();
		cancelAllTasks(); //取消全部任务
		// Only the start-time alarm, 1001 and 2001 submit work. For 1001 the "enbId" integer list
		// gives one mode-1 task per id, for 2001 the "ids" list gives mode-2 tasks, and otherwise
		// one mode-0 task gets id -1.
		if (isAm) {
			uploadManager.start();
			//线程执行 的任务
			if(uploadType == 1001) { //机主照片上传
				ArrayList<Integer> listId = intent.getIntegerArrayListExtra("enbId");
				for (int i = 0; i < listId.size(); i++) {
					futures.add(executor.submit(new SiteUploadTask(this,listId.get(i), callback,  1))); //机主照片任务	
				}
			} else if(uploadType == 2001){ //DW照片上传
				ArrayList<Integer> listId = intent.getIntegerArrayListExtra("ids");
				for (int i = 0; i < listId.size(); i++) {
					futures.add(executor.submit(new SiteUploadTask(this,listId.get(i), callback,  2))); //DW照片上传
				}
			} else {
				futures.add(executor.submit(new SiteUploadTask(this,-1,callback,  0))); //全部
			}
		}
	}
	
	private void cancelUpload(int enbId, int id) {
		try {
			if(uploadTasks!= null && uploadTasks.size() > 0) {
				for (int i = 0; i < uploadTasks.size(); i++) {
					FtpUploadTask task = uploadTasks.get(i);
					if(uploadTasks.get(i) != null && task.getType() == enbId && task.getInfoId() ==id) {
						task.stop();
						// Stepping i back after the removal re-checks the element that shifted
						// into slot i: for [A, B, C] with B matching, C is examined next instead
						// of skipped.
						uploadTasks.remove(i);
						i--;
						System.out.println("关闭enbId:"+enbId+"--ID:"+id);
					}
				}
			}
		} catch (Exception e) {
			
		}
		
	}
	
	/**
	 * 取消所有上传线程
	 */
	private void cancelAllTasks() {
		if(uploadTasks != null && uploadTasks.size() > 0) {
			for (int i = 0; i < uploadTasks.size(); i++) {
				uploadTasks.get(i).stop();
			}
			uploadTasks.clear();
		}
	}
	
	/**
	 * 获取进度
	 * @return
	 */
	public final ProgressLoad getProgressLoad() {
		return this.progressLoad;
	}
	
	/**
	 * 按基站ID查询本地保存的检查表单
	 */
	static StationCheckedForm queryStationForm(UploadService service, int enbId) {
		// Opens a fresh LiteOrm instance per call and closes it after the query. With several
		// forms for one enbId the first returned wins, and no match gives null.
		QueryBuilder builder = new QueryBuilder(StationCheckedForm.class)
				.where(WhereBuilder.create().equals("enbId", Integer.valueOf(enbId)));
		LiteOrm orm = LiteOrm.newInstance(service.getApplicationContext(), AppConfig.DB_NAME);
		List list = orm.query(builder);
		orm.close();
		return list != null && list.size() > 0 ? (StationCheckedForm) list.get(0) : null;
	}
	
	static void startReportThread(UploadService service, int type, int id, int state) {
		// Starts a separate thread outside the executor, so it can run alongside queued uploads.
		new AttachmentUploadThread(service, id, type, state).start();
	}
	
	/**
	 * 取消同一任务后提交新的FTP上传任务
	 */
	static void startFtpUpload(UploadService service, int type, String localPath, String remotePath, int upload, int id) {
		// Cancelling the same type and id first keeps a resent file from uploading twice. The task
		// joins uploadTasks before submission so cancelUpload can find it, and the executor must
		// already exist from startUploads.
		service.cancelUpload(type, id);
		System.out.println("正在上传:"+localPath);
		FtpUploadTask uploadTask = new FtpUploadTask(service, type, localPath, remotePath, upload, id);
		service.uploadTasks.add(uploadTask);
		service.futures.add(service.executor.submit(uploadTask));
	}
	
	/**
	 * 更新进度
	 */
	static void updateProgress(UploadService service, long size, String fileName, int progress, int index, int total) {
		// One ProgressLoad is created on the first call and updated in place afterwards;
		// getProgressLoad returns null until then.
		if (service.progressLoad == null) {
			service.progressLoad = new ProgressLoad(size, fileName, progress, index, total);
		} else {
			service.progressLoad.update(size, fileName, progress, index, total);
		}
	}
	
	/**
	 * 显示上传通知
	 */
	static void showNotification(UploadService service, String title, String text, int notifyId) {
		// Manager, builder and tap intent are created once and reused. Since the builder is
		// shared, each call overwrites title and text, and a repeated notifyId replaces the
		// earlier notification.
		if (service.notificationManager == null) {
			service.notificationManager = (NotificationManager) service.getSystemService(NOTIFICATION_SERVICE);
			service.notificationBuilder = new NotificationCompat.Builder(service);
		}
		NotificationCompat.Builder builder = service.notificationBuilder.setContentTitle(title).setContentText(text);
		if (service.notificationIntent == null) {
			Intent intent = new Intent("com.zwq.wyb.update.activity");
			intent.putExtra("isNoti", true);
			service.notificationIntent = PendingIntent.getActivity(service, 1, intent, 16);
		}
		builder.setContentIntent(service.notificationIntent).setWhen(System.currentTimeMillis()).setAutoCancel(false).setOngoing(false)
				.setSmallIcon(R.drawable.icon_menu_upload);
		service.notificationManager.notify(notifyId, service.notificationBuilder.build());
	}

	/**
	 * 文件传完（第3步）时的通知
	 */
	final void getNotificationForUpload(int type, int stationId, int infoId) {
		// The id is the sum type + infoId, so type 1 with infoId 5 and type 2 with infoId 4 both
		// use id 6, and the later notice replaces the earlier one.
		showNotification(this, "上传", "文件上传完成", type + infoId);
	}
	
	/**
	 * 设置定时上传
	 * @param isAm
	 */
	private void scheduleAlarm(boolean isAm) {
		if (!amEnabled) {
			return;
		}
		try {
			if (alarmManager == null) {
				alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
			}
			// Request codes 101 and 102 match the TYPE extras the alarms deliver, which keeps the
			// two PendingIntents distinct.
			if (amAlarmIntent == null || pmAlarmIntent == null) {
				Intent intent1 = new Intent(this, UploadService.class);
				intent1.putExtra("TYPE", 101);
				amAlarmIntent = PendingIntent.getService(this, 101, intent1, 0);
				Intent intent2 = new Intent(this, UploadService.class);
				intent2.putExtra("TYPE", 102);
				pmAlarmIntent = PendingIntent.getService(this, 102, intent2, 0);
			}

			// Both alarms are cleared before one is set, so at most one timed alarm is pending.
			if (pmAlarmIntent != null) {
				alarmManager.cancel(pmAlarmIntent);
			}
			if (amAlarmIntent != null) {
				alarmManager.cancel(amAlarmIntent);
			}

			AlarmManager alarm = alarmManager;

			if (isAm) {
				timeParts = startTime.split(":");
			} else {
				timeParts = endTime.split(":");
			}

			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());

			// Moves to the next day when the target time, taken as HH:mm:01, has passed. Examples
			// with target 22:00: at 23:10 the hour is later, giving tomorrow 22:00:01; at 21:30 it
			// stays today; at 22:00:05 the second exceeds 1, giving tomorrow.
			if (calendar.get(Calendar.HOUR_OF_DAY) >= Integer.parseInt(timeParts[0])) { // hour
				if (calendar.get(Calendar.HOUR_OF_DAY) > Integer.parseInt(timeParts[0])) {
					calendar.add(Calendar.DATE, 1);
				} else if (calendar.get(Calendar.MINUTE) >= Integer.parseInt(timeParts[1])) { // minute
					if (calendar.get(Calendar.MINUTE) > Integer.parseInt(timeParts[1])) {
						calendar.add(Calendar.DATE, 1);
					} else if (calendar.get(Calendar.SECOND) > 1) { // second
						calendar.add(Calendar.DATE, 1);
					}
				}
			}

			calendar.set(Calendar.HOUR_OF_DAY,Integer.parseInt(timeParts[0]));
			calendar.set(Calendar.MINUTE, Integer.parseInt(timeParts[1]));
			calendar.set(Calendar.SECOND, 1);
			calendar.set(Calendar.MILLISECOND, 1);
			// RTC_WAKEUP wakes the device at that wall-clock time. A malformed time string throws
			// after both alarms were cancelled, and the catch below leaves no alarm set.
			alarm.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
					isAm ? amAlarmIntent : pmAlarmIntent);
		} catch (Exception e) {
		}
	}
	
	static String urlEncode(String url) {
		String newUrl = url;
		
		try {
			// Empty text returns empty text. Anything else gets form encoding in UTF-8, so "a b/c"
			// becomes "a+b%2Fc", and if that encoding is unsupported the input is returned
			// unchanged.
			if(url.isEmpty()) {
				newUrl = "";
			} else {
				newUrl = URLEncoder.encode(url, "UTF-8");
			}
				
		} catch (UnsupportedEncodingException e) {
			System.err.println("错误："+e.getMessage());
		}
		
		return newUrl;
	}
}
