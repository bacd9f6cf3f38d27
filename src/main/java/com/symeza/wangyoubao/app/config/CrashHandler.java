package com.symeza.wangyoubao.app.config;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.android.volley.util.SharedPreHandler;
import com.symeza.wangyoubao.app.PrefKeys;
import com.symeza.wangyoubao.app.activity.LoadingActivity;
import com.symeza.wangyoubao.app.bean.ErrorInfo;
import com.symeza.wangyoubao.app.db.DatabaseManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.ArrayList;

public final class CrashHandler implements Thread.UncaughtExceptionHandler
{
	private static CrashHandler instance;
	private Context mContext;
	
	public static synchronized CrashHandler getInstance()
	{
		if (instance != null)
		{
			return instance;
		}
		else
		{
			instance= new CrashHandler();
			return instance;
		}
	}
	public void setContext(Context ctx)
	{
		mContext=ctx;
	}
	@Override
	public final void uncaughtException(Thread thread, Throwable ex)
	{
		System.out.println("程序挂掉了 ");
		
		String appVersion = getAppVersion();
		String osVersion=getDeviceInfo();
		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		printWriter.close();
		String result = writer.toString();
		Log.e("error", result);
		try
		{
			ErrorInfo errorInfo = new ErrorInfo();
			errorInfo.setVersioninfo(appVersion);
			errorInfo.setMoble(osVersion+"-SDK-"+SharedPreHandler.getShared(mContext).getStringShared(PrefKeys.getInstance().getReleaseKey(), ""));
			errorInfo.setState(0);
			errorInfo.setErrors(result);
			if (errorInfo.getErrors() != null && !errorInfo.getErrors().isEmpty())
			{
				// store each distinct stack trace only once
				ArrayList<ErrorInfo> errorInfos = DatabaseManager
						.getInstance().getErrorInfos(mContext, true);
				boolean isexit=false;
				if (errorInfos != null && errorInfos.size() > 0){

					for(int i=0;i<errorInfos.size();i++){
						if(errorInfos.get(i).getErrors().equals(result))
						{
							isexit=true;
							break;
						}
					}
				}					

				if (!isexit)
					DatabaseManager.getInstance().saveObject(mContext,
							errorInfo);
			}
		} catch (Exception e)
		{
			
		}
		Intent intent = new Intent();	
		intent.setClass(mContext , LoadingActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	private String getAppVersion()
	{
		String version = "版本号未知";
		try
		{
			PackageManager packageManager = mContext.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
			version = packageInfo.versionName;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return version;
	}
	private static String  getDeviceInfo()
	{  
        StringBuffer sb = new StringBuffer();
		try
		{
			Field[] fields = Build.class.getDeclaredFields();  
			for (Field field : fields)
			{  
				field.setAccessible(true);
				String name = field.getName();  
				if(name.equals("MODEL")||name.equals("MANUFACTURER"))
				{
					Object value = field.get(null);  
					sb.append(name+"="+value.toString()) ;  
					sb.append("\n");  
				}
			}  
		}
		catch (Exception e)
		{
		} 
		return sb.toString();
	}
}
