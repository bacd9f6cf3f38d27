/*
 * A process-wide singleton holds one SQLiteDatabase handle, which can point either at the helper's
 * own database or at a decrypted copy of an encrypted database file. getInstance builds the helper
 * and reopens the last source path saved in shared preferences, if that file still exists.
 * openCacheFile swaps the shared handle. query, rawQuery and tableExists lock the same instance,
 * so no swap can happen while they run. Both get*Database overrides return whichever handle is
 * current, which is the one createTable and dropTable act on. release closes the handle and clears
 * the singleton, so the next getInstance builds a fresh one.
 */
package com.symeza.wangyoubao.gis.cell;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.symeza.wangyoubao.app.config.CryptoUtil;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DatabaseHelper extends SQLiteOpenHelper{
	/**
	 * Set by the first getInstance call and reset to null by release.
	 */
	public static DatabaseHelper instance = null;
	/**
	 * Current connection; openCacheFile replaces it.
	 */
	private SQLiteDatabase database=null;
	private Context context=null;
	/**
	 * Secret decrypted on the first openCacheFile and reused afterwards, so later opens skip that
	 * step.
	 */
	private String key="";
	/**
	 * Source path of the file now open; openCacheFile skips reopening when asked for it again, and
	 * resets it to empty when it falls back to the helper's own database.
	 */
	private String openPath="";

	private DatabaseHelper(Context context,String name){
		super(context,name,null,1);		
		this.context=context;
		// Calls the superclass directly because the override returns this field, which is still
		// null at this point.
		database=super.getWritableDatabase();
	}
	/**
	 * The name only matters on the first call; later calls return the existing instance whatever
	 * name is passed.
	 */
	public synchronized static DatabaseHelper getInstance(Context context,String name){
		if (instance == null) {
			instance=new DatabaseHelper(context,name);
			SharedPreferences sharedPref = context.getSharedPreferences("com_eric_soft_cellphoto_awing.pref", context.MODE_PRIVATE);
			String currentOpenPath = sharedPref.getString("CurrentOpenPath","");
			// The saved path is reopened only when that file is still present, so a moved or
			// deleted source leaves the helper's own database in use.
			if(new File(currentOpenPath).exists()){
				instance.openCacheFile(currentOpenPath);
			}
		}
		return instance;
	}
	/**
	 * The NullPointerException is swallowed so the singleton is still cleared when closing fails.
	 */
	public static void release(){
		if (instance != null) {
			try {
				instance.closeDatabase();
				instance.close();
			} catch (NullPointerException e) {
			}
			instance = null;
		}
	}
	private void closeDatabase(){
		//解除数据库引用
		database.releaseReference(); 
		//关闭SQLite数据库
		database.close();
	}
	//查询
	public final synchronized Cursor query(String tablesName, String[] columns,String selection,String[] selectionArgs, String sortOrder){
		// Builds the SQL as text, e.g. columns {"a","b"}, table t, selection "x=? and y=?", args
		// {"1","O'K"} and sortOrder "order by x" give: select a, b from t where x='1' and y='O''K'
		// order by x.
		StringBuffer query=new StringBuffer("select ");
		if(columns==null){
			query.append("*");
		}else{
			int len=columns.length;
			if(len > 0){
				for(int i=0; i<len-1; i++){
					query.append(columns[i] + ", ");
				}
				query.append(columns[len-1]);
			}
		}
		query.append(" from "+tablesName);
		if(selection!=null && !"".equals(selection)){
			query.append(" where ");
			if(selection.contains("?")){
				int len=selectionArgs.length;
				Matcher m = Pattern.compile("\\?").matcher(selection);
				StringBuffer sb = new StringBuffer();
				// Stops at whichever runs out first, arguments or placeholders; appendTail copies
				// any text after the last replaced one unchanged.
				for(int i=0; i<len && m.find(); i++){
					if(selectionArgs[i].length() <= 0){
						selectionArgs[i] = "";
					}
					//参数值中的单引号转义后再替换占位符
					m.appendReplacement(sb, Matcher.quoteReplacement("'" + selectionArgs[i].replace("'", "''") + "'"));
				}
				m.appendTail(sb);
				selection = sb.toString();
				query.append(selection);
			}else{
				query.append(selection);
			}
		}
		if(sortOrder!=null){
			query.append(" "+sortOrder);
		}
		// Arguments are already inlined, so none are bound here.
		Cursor cursor = database.rawQuery(query.toString(), null);
		// Reads the rows in while the lock keeps openCacheFile from closing the connection.
		cursor.getCount();
		return cursor;
	}
	/**
	 * Closes the current connection first. The source file is decrypted into files/cache only when
	 * no copy exists there, so an existing copy is reused. The key is decrypted once and kept. On
	 * any exception the error is printed and, if the old connection was closed, the helper's own
	 * database is opened in its place.
	 */
	public final synchronized void openCacheFile(String path){
		try{
			// The file already open stays open: every pan asks for it again, and closing it under a
			// query of the map's work thread ends that thread.
			if (path.equals(openPath) && database.isOpen()) return;
			// If a later step throws, the catch block reopens the helper's own database because
			// this handle is now closed.
			closeDatabase();
			File cacheFile = new File(context.getFilesDir().getPath()+"/cache");
			if(!cacheFile.exists()){
				cacheFile.mkdirs();	    
			}
		    if(key.length() <= 0){
				CryptoUtil.getInstance();
				key=CryptoUtil.decryptSecret(context);};	//密钥
		    String[] paths=path.split("/");
		    // The cached copy is named after the last path segment, so /a/x.db and /b/x.db both
		    // map to files/cache/x.db.
		    String dbPath=cacheFile.getPath()+"/"+paths[paths.length-1];
		    System.out.println("创建路径"+dbPath);
		    File f=new File(dbPath);
		    if(!f.exists()){
			    CryptoUtil.getInstance();
			    CryptoUtil.decryptFile(path, dbPath, key);
		    }
		    // Opens the decrypted copy as a plain SQLite file.
		    database=SQLiteDatabase.openOrCreateDatabase(f, null);	
		    //写入记录打开路径
		    SharedPreferences sharedPref = context.getSharedPreferences("com_eric_soft_cellphoto_awing.pref", context.MODE_PRIVATE);
		    SharedPreferences.Editor editor = sharedPref.edit();
		    editor.putString("CurrentOpenPath", path);
		    // commit writes synchronously, so the path is on disk before the method returns and
		    // getInstance can find it after a restart.
		    editor.commit();
		    openPath = path;
		}catch(Exception e){
			System.out.println("错误:"+e.getMessage());
			if (!database.isOpen()) {
				database = super.getWritableDatabase();
				openPath = "";
			}
		}
	}
	//创建表
	public final void createTable(String tableName, String tableFiled){
		// The override returns the field itself, so this leaves the handle unchanged and the table
		// goes into whichever file is open now.
		database = getWritableDatabase();
		if(tableExists(tableName) == false){
			// tableFiled is the column definition list, inserted verbatim between the parentheses.
			String sqlString="CREATE TABLE IF NOT EXISTS "+tableName+" ("+tableFiled+")";
			database.execSQL(sqlString);
		}
	}
	//判断表是否存在
	public final synchronized boolean tableExists(String tableName){
		boolean tableExist = false;
		Cursor cursor = null;
		try {
			// The name is trimmed and its single quotes are doubled before it goes into the
			// literal.
			String sqlString="select count(*) as c from Sqlite_master  where type ='" + "table" 
			+ "' and name ='" + tableName.trim().replace("'", "''") + "' ";
			cursor = database.rawQuery(sqlString,null);
			if (cursor != null && cursor.moveToNext()) {
				int tableNum=cursor.getInt(0);
				if(tableNum > 0){
					tableExist = true;
				}else{
					tableExist = false;
				}
			}
			cursor.close();
		} catch (Exception e) {
			if(cursor != null){
				cursor.close();;
			}
			// Any failure, including a closed handle, reports the table as missing.
			tableExist = false;
		}
		return tableExist;
	}		
	//删除表
	public final void dropTable(String tableName){
		database = getWritableDatabase();
		if(tableExists(tableName)){
			try{
				String sqlString="DROP TABLE IF EXISTS "+tableName;
				// A failed drop is ignored and nothing is reported to the caller.
				database.execSQL(sqlString);
			}catch(SQLiteException e){
				
			}
		}
	}
	//执行SQL语句
	public final synchronized Cursor rawQuery(String sqlString){
		Cursor cursor = null;
		try{
			cursor = database.rawQuery(sqlString,null);	
			cursor.getCount();
		}catch(Exception e){
			System.out.println("错误："+e.getMessage());
		}
		return cursor;
	}	
	@Override
	public final SQLiteDatabase getReadableDatabase() {
		return database;
	}
	@Override
	public final SQLiteDatabase getWritableDatabase() {
		return database;
	}
	@Override
	public final void onCreate(SQLiteDatabase db) {
		Log.w("sqlitedatabase operation","数据库创建成功");		
	}
	@Override
	public final void onOpen(SQLiteDatabase db){
		Log.w("sqlitedatabase operation","数据库打开成功");
	}
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
		Log.w("sqlitedatabase operation","数据库升级成功");			
	}	
}
