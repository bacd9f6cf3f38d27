/*
 * Wraps one private SharedPreferences file for int and long values. A single Editor is created in
 * the constructor and reused, and each put commits synchronously and returns commit's success
 * flag. getLong falls back to 0, while getInt takes the caller's default.
 */
package com.symeza.wangyoubao.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPrefsHelper {  
    private SharedPreferences prefs;  
    private SharedPreferences.Editor editor;  
  
    public SharedPrefsHelper(final Context context,final String prefsName){  
        this.prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);  
        this.editor = prefs.edit();  
    }  
 
    
    public int getInt(String key,int defValue){
    	return prefs.getInt(key, defValue);
    }

    public boolean putInt(final String key,final int  value){
    	return editor.putInt(key,value).commit();
    }
    
    public boolean putLong(final String key,final long  value){
    	return editor.putLong(key,value).commit();
    }
    
 
    
    public long getLong(final String key){
       return prefs.getLong(key,0);  
    }
    
}
