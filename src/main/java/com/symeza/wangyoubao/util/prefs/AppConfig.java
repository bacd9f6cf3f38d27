/*
 * Keeps a few app settings in the private preferences file APPConfig through SharedPrefsHelper;
 * each write commits at once and returns whether it succeeded. An unset update time or
 * first-function value reads 0, and getVersionCode reads whatever key the caller gives and returns
 * -1 when it is absent.
 */
package com.symeza.wangyoubao.util.prefs;

import android.content.Context;

public final class AppConfig {  
	private final String prefsName = "APPConfig";
	private final String updateTimeKey="upDateTime";
	private final String versionCodeKey="versionCode";
	private final String firstFuncKey = "firstFunc";
	
    private SharedPrefsHelper prefs;  
  
    public AppConfig(final Context context){  
       prefs = new SharedPrefsHelper(context,prefsName);  
    }
    
    public boolean putInt(final String key,final int value){
    	return prefs.putInt(key, value);
    }
    
    public boolean setUpdateTime(final long updateTime){
    	return prefs.putLong(updateTimeKey,updateTime); 
	 }
    
	public long getUpdateTime(){
	    return prefs.getLong(updateTimeKey); 
	 }
	
	public int getVersionCode(String key) {
	    return prefs.getInt(key,-1); 
	}
	
	public boolean setFirstFunc(final int value){
		return prefs.putInt(firstFuncKey, value);
	}
	
	public int getFirstFunc(){
		return prefs.getInt(firstFuncKey, 0); 
	}
	
}
