/*
 * A single shared object that saves, looks up, updates and deletes the app's records through
 * LiteOrm in the database named by AppConfig.DB_NAME. Each method takes the shared lock, opens its
 * own DataBase, does its work and closes the database in a finally block, so no connection is kept
 * between calls. Most methods catch every exception and report failure by returning null, false,
 * -1 or 0, or by returning nothing at all. The save methods for image records update an existing
 * row with the same name and path, and save a new row only when none exists. The delete methods
 * for DwBitmapInfo and XncsBitmap also remove image files from directories built from
 * StoragePaths.
 */
package com.symeza.wangyoubao.app.db;

import android.content.Context;

import com.android.volley.util.SharedPreHandler;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.AppConfig;
import com.symeza.wangyoubao.app.bean.BitmapInfo;
import com.symeza.wangyoubao.app.bean.CityInfo;
import com.symeza.wangyoubao.app.bean.ColorInfo;
import com.symeza.wangyoubao.app.bean.DwBitmapInfo;
import com.symeza.wangyoubao.app.bean.ErrorInfo;
import com.symeza.wangyoubao.app.bean.GcxjInfo;
import com.symeza.wangyoubao.app.bean.LogInfo;
import com.symeza.wangyoubao.app.bean.Signal;
import com.symeza.wangyoubao.app.bean.UserLogin;
import com.symeza.wangyoubao.app.bean.XncsBitmap;
import com.symeza.wangyoubao.app.config.StoragePaths;
import com.symeza.wangyoubao.guihua.bean.DesignBitMap;
import com.symeza.wangyoubao.guihua.bean.DesignInfo;
import com.symeza.wangyoubao.shigong.bean.SfBitMap;
import com.symeza.wangyoubao.shigong.bean.SfgcInfo;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Callers get the one instance through getInstance. The constructor is private, so no other code
 * can create a second one.
 */
public class DatabaseManager {
	/**
	 * Created on the first call to getInstance and kept for the life of the process.
	 */
	private static DatabaseManager instance = null;
	
	/**
	 * Every database method synchronizes on this object. On the single instance, at most one of
	 * them can run at a time, so no two calls open the database at once.
	 */
	private Object lock="lock";
	
	private DatabaseManager(){
	}
	
	/**
	 * The first null check avoids taking the class lock once the instance exists. The second
	 * check, inside the lock, stops two threads that both saw null from each creating an instance.
	 */
	public static DatabaseManager getInstance(){
		if (instance==null) {
			synchronized (DatabaseManager.class) {
				if (instance==null) {
					instance=new DatabaseManager();
				}
			}
		}
		return instance;
	}
	
	
	
	/**
	 * Saves info, then reads back the first row with the same name so that the caller gets the
	 * stored copy. Returns null if the save or the query throws, or if no row matches. When
	 * several rows share the name, the first row the query returns is given back, and it need not
	 * be the one just saved.
	 */
	public final SfgcInfo saveSfgcInfo(Context context,SfgcInfo info){
		synchronized (lock) {
			SfgcInfo result = null;
			// Each call opens a fresh DataBase, and the finally block closes it on every path,
			// including the early returns in the catch blocks of other methods.
			DataBase db = LiteOrm.newInstance(context,AppConfig.DB_NAME);
			try {
				 db.save(info);
				ArrayList<SfgcInfo> list=db.query(new QueryBuilder(SfgcInfo.class)
				.where("name=?", new String[]{info.getName()}));
				if (list!=null&&list.size()>0) {
					result = list.get(0);
				}
			} catch (Exception e) {
			}finally{
				if(db!=null){
					db.close();
				}
			}
			return result;
		}
	}
	
	/**
	 * Returns every ColorInfo row whose type equals the argument. The list may be empty, and null
	 * means the query threw.
	 */
	public final ArrayList<ColorInfo> getColorsByType(Context context,int type){
		synchronized (lock) {
			DataBase db= LiteOrm.newInstance(context,AppConfig.DB_NAME);
			ArrayList<ColorInfo> list=null;
			try {
				QueryBuilder qb=new QueryBuilder(ColorInfo.class);
				qb.where("type=?", new Integer[]{type});
				list=(ArrayList<ColorInfo>) db.query(qb);
			} catch (Exception e) {
				return null;
			}finally{
				if(db!=null){
					db.close();
				}
			}
			return list;
		}
	}
	
	
	
	/**
	 * The two modes differ. When objectType is -1, all rows are loaded and kept only if their
	 * superType equals type. Otherwise objectType is matched against _id and type is ignored. For
	 * example, objectType 5 with type 2 returns the row with _id 5, whatever its superType.
	 */
	public final ArrayList<GcxjInfo> getGcxjInfos(Context context,int objectType,int type){
		synchronized (lock) {
			DataBase db=LiteOrm.newInstance(context,AppConfig.DB_NAME);
			ArrayList<GcxjInfo> listGcxjInfos=null;
			try {
				// This filter runs in memory, so every GcxjInfo row is read before it is applied.
				if (objectType==-1) {
					ArrayList<GcxjInfo> list=db.queryAll(GcxjInfo.class);
					if (list!=null) {
						listGcxjInfos=new ArrayList<GcxjInfo>();
						for (int i = 0; i < list.size(); i++) {
							if (list.get(i).getSuperType()==type) {
							
								listGcxjInfos.add(list.get(i));
								
							}
						}
					
					}
				} else {
					QueryBuilder qb = new QueryBuilder(GcxjInfo.class);
					qb.where("_id=?", new Integer[] { objectType });
					listGcxjInfos = (ArrayList<GcxjInfo>) db.query(qb);
				}
			} catch (Exception e) {
				return null;
			}
			finally{
				if(db!=null){
					db.close();
				}
			}
		return listGcxjInfos;
			
		}
	}
	
	
	/**
	 * Returns the selected colors of one type and typeFz whose colorKey is at most key, with the
	 * highest key first. For example, with selected keys 10, 20 and 30 and key 25, the result is
	 * [20, 10], so index 0 holds the closest key that is not above key.
	 */
	public final ArrayList<ColorInfo> getSelectedColors(Context context,int type,int typeFz,int key){
		synchronized (lock) {
			DataBase db= LiteOrm.newInstance(context,AppConfig.DB_NAME);
			ArrayList<ColorInfo> list=null;
			try {
				QueryBuilder qb=new QueryBuilder(ColorInfo.class);
				qb.where("type=? AND typeFz=? AND colorKey<=? AND isSelect=?", new Object[]{type,typeFz,key,true});
				qb.orderBy("colorKey DESC");
				list=(ArrayList<ColorInfo>) db.query(qb);
			} catch (Exception e) {
				return null;
			}finally{
				if(db!=null){
					db.close();
				}
			}
			return list;
		}
	}
	
	
	
	/**
	 * Returns unsent signals for one user, meaning rows whose state is the text "0". limit(0, 500)
	 * caps one call at 500 rows starting from offset 0, so a caller with more pending rows has to
	 * call again after those are handled.
	 */
	public final ArrayList<Signal> getUnsentSignals(Context context,String userId){
		synchronized (lock) {
			DataBase db = LiteOrm.newInstance(context,AppConfig.DB_NAME);
			ArrayList<Signal> list=null;
			try {
				QueryBuilder qb=new QueryBuilder(Signal.class);
				qb.where("state=? AND userId=?",new String[]{"0",userId});
				qb.orderBy("state");
				qb.limit(0, 500);
				 list= (ArrayList<Signal>) db.query(qb);
				
			} catch (Exception e) {
				return null;
			}finally{
				if(db!=null){
					db.close();
				}
			}
			return list;
		}
	}
	
	
	/**
	 * When hasOt is true, every ErrorInfo row is returned. When it is false, only rows with state
	 * 0 are returned. Null means the query threw.
	 */
	public final ArrayList<ErrorInfo> getErrorInfos(Context context,boolean hasOt){
		synchronized (lock) {
			DataBase db = LiteOrm.newInstance(context,AppConfig.DB_NAME);
			ArrayList<ErrorInfo> list = null;
			try {
				if (hasOt) {
					list = db.queryAll(ErrorInfo.class);
				} else {
					QueryBuilder qb=new QueryBuilder(ErrorInfo.class);
					qb.where("state=?", new Integer[]{0});
					list = (ArrayList<ErrorInfo>) db.query(qb);
				}
			} catch (Exception e) {
				return null;
			}finally{
				if(db!=null){
					db.close();
				}
			}
			return list;
		}
	}
	
	/**
	 * Each line of the raw city_code resource is read as UTF-8 and split on commas. The second
	 * field is passed to CityInfo first and the first field second, so a line "X,Y" becomes new
	 * CityInfo("Y", "X").
	 */
	public final void importCityCodes(Context context) {
		synchronized (lock) {
			DataBase db = LiteOrm.newInstance(context,AppConfig.DB_NAME);
			try {
				InputStream is = context.getResources().openRawResource(R.raw.city_code);
				InputStreamReader inputStreamReader = new InputStreamReader(is, "UTF-8");
				BufferedReader reader = new BufferedReader(inputStreamReader);
				String line = "";
				// A line without a comma makes str[1] throw. The import then stops and the rows
				// saved so far remain.
				while ((line = reader.readLine()) != null) {
					String[] str = line.split(",");
					CityInfo cityInfo = new CityInfo(str[1], str[0]);
					 db.save(cityInfo);
				}
				// The shared flag is set only after every line has been saved, so a failed import
				// leaves it unset.
				SharedPreHandler.getShared(context).setBooleanShared("isCreadCity", true);
			} catch (Exception e) {
			}finally{
				if(db!=null){
					db.close();;
				}
			}
		}
	}
	
	/**
	 * Removes the DwBitmapInfo rows for one enb and lastId, and then deletes the matching image
	 * files on disk. When rruId is -1, every rruId under that enb and lastId is removed. Otherwise
	 * only that rruId is removed.
	 */
	public final void deleteDwBitmaps(Context context,int enb, int rruId,String designName,int designType,int lastId) {
		synchronized (lock) {
			DataBase db = LiteOrm.newInstance(context,AppConfig.DB_NAME);
			try {
				if (rruId==-1) {
					db.delete(DwBitmapInfo.class, WhereBuilder.create().where("enb=? and lastId=?", new Integer[] { enb,lastId }));
				} else {
					db.delete(DwBitmapInfo.class, WhereBuilder.create().where("enb=? and rruId=? and lastId=?", new Integer[] { enb, rruId,lastId }));
				}
				
				// String.valueOf turns a null root path into the text "null" rather than throwing.
				// Each branch below appends to this builder exactly once.
				StringBuilder rootDir=new StringBuilder(String.valueOf(StoragePaths.getInstance().getRootPath()));
				File dir=null;
				// A designType of 0 gives root + bitmapDir + "/" + designName + bitmapSuffix. Any
				// other value adds subDir after bitmapDir and uses subSuffix.
				if (designType==0) {
						dir = new File(rootDir.append(StoragePaths.getInstance().getBitmapDir())
								.append("/")
								.append(designName)
								.append(StoragePaths.getInstance().getBitmapSuffix())
								.toString());
				}else {
					dir = new File(rootDir.append(StoragePaths.getInstance().getBitmapDir())
							.append(StoragePaths.getInstance().getSubDir())
							.append("/")
							.append(designName)
							.append(StoragePaths.getInstance().getSubSuffix())
							.toString());
				}
				// Files are matched by enb and rruId only, and lastId plays no part here. For
				// example, enb 12 with rruId 3 deletes files named "12-3-…", while rruId -1
				// deletes every file named "12-…".
				if (dir.exists()&&dir.isDirectory()) {
					File[] files=dir.listFiles();
					// file names start with "enb-" or "enb-rruId-"
					String dwBmpName = enb + "-";
					if (rruId != -1) {
						dwBmpName += rruId + "-";
					}
					for (File file : files) {
						if (file.getName().startsWith(dwBmpName)) {
							file.delete();
						}
					}
				}
			} catch (Exception e) {
			}finally{
				if(db!=null){
					db.close();
				}
			}

		}
	}

	
		/**
		 * Upserts by name and path. If a row with both values exists, its _id is copied onto info
		 * so that the update overwrites that row. Otherwise info is saved as a new row. Errors are
		 * dropped, so the caller cannot tell whether the write happened.
		 */
		public final void saveBitmapInfo(Context context,BitmapInfo info) {
			synchronized (lock) {
				DataBase db = LiteOrm.newInstance(context,AppConfig.DB_NAME);
				ArrayList<BitmapInfo> list;
				try {
					list = (ArrayList<BitmapInfo>) db.query(new QueryBuilder(BitmapInfo.class)
							.where("name=? and path=?", new String[]{info.getName(),info.getPath()}));
					if (list!=null&&list.size()>0) {
						// Without the copied _id, the update would not target the stored row.
						info.set_id((list.get(0).get_id()));
						db.update(info,ConflictAlgorithm.Fail);
					} else {
						db.save(info);
					}
				} catch (Exception e) {
				}finally{
					if(db!=null){
						db.close();
					}
				}
			}
		}
		
		/**
		 * Same name-and-path upsert as saveBitmapInfo, for DwBitmapInfo.
		 */
		public final void saveDwBitmapInfo(Context context,DwBitmapInfo info) {
			synchronized (lock) {
				DataBase db = LiteOrm.newInstance(context,AppConfig.DB_NAME);
				ArrayList<DwBitmapInfo> list;
				try {
					list = (ArrayList<DwBitmapInfo>) (db.query(new QueryBuilder(DwBitmapInfo.class)
							.where("name=? and path=?",new String[]{info.getName(),info.getPath()})));
					if (list!=null&&list.size()>0) {
						info.set_id(list.get(0).get_id());
						db.update(info,ConflictAlgorithm.Fail);
					} else {
						db.save(info);
					}
				} catch (Exception e) {
				}finally{
					if(db!=null){
						db.close();
					}
				}
			}
		}
		
		/**
		 * Same name-and-path upsert, for XncsBitmap. The id is read and written through getId and
		 * setId here.
		 */
		public final void saveXncsBitmap(Context context,XncsBitmap info) {
			synchronized (lock) {
				DataBase db = LiteOrm.newInstance(context,AppConfig.DB_NAME);
				ArrayList<XncsBitmap> list;
				try {
					list = (ArrayList<XncsBitmap>) (db.query(new QueryBuilder(XncsBitmap.class)
							.where("name=? and path=?",new String[]{info.getName(),info.getPath()})));
					if (list!=null&&list.size()>0) {
						info.setId(list.get(0).getId());
						db.update(info,ConflictAlgorithm.Fail);
					} else {
						db.save(info);
					}
				} catch (Exception e) {
				}finally{
					if(db!=null){
						db.close();
					}
				}
			}
		}
	
		/**
		 * Same name-and-path upsert, for DesignBitMap.
		 */
		public final void saveDesignBitMap(Context context,DesignBitMap info) {
			synchronized (lock) {
				DataBase db = LiteOrm.newInstance(context,AppConfig.DB_NAME);
				ArrayList<DesignBitMap> list;
				try {
					list = (ArrayList<DesignBitMap>) db.query(new QueryBuilder(DesignBitMap.class)
							.where("name=? and path=?",new String[]{info.getName(),info.getPath()}));
					if (list!=null&&list.size()>0) {
						info.setId(list.get(0).getId());
						db.update(info,ConflictAlgorithm.Fail);
					} else {
						db.save(info);
					}
				} catch (Exception e) {
				}finally{
					if(db!=null){
						db.close();
					}
				}
			}
		}
	
		
		/**
		 * Upserts a DesignInfo keyed by projectsName together with location. A project with the
		 * same name at another location becomes a separate row.
		 */
		public final void saveDesignInfo(Context context,DesignInfo info) {
			synchronized (lock) {
				DataBase db = LiteOrm.newInstance(context,AppConfig.DB_NAME);
				ArrayList<DesignInfo> list;
				
				try {
					list = (ArrayList<DesignInfo>) db.query(new QueryBuilder(DesignInfo.class)
							.where("projectsName=? and location=?", new String[]{info.getProjectsName(),info.getLocation()}));
					if (list!=null&&list.size()>0) {
						info.setId(list.get(0).getId());
						db.update(info,ConflictAlgorithm.Fail);
					} else {
						db.save(info);
					}
				} catch (Exception e) {
				}finally{
					if(db!=null){
						db.close();
					}
				}
			}
		}
		
	/**
	 * Same name-and-path upsert, for SfBitMap.
	 */
	public final void saveSfBitMap(Context context,SfBitMap info) {
		synchronized (lock) {
			DataBase db = LiteOrm.newInstance(context,AppConfig.DB_NAME);
			ArrayList<SfBitMap> list;
			try {
				list = (ArrayList<SfBitMap>) db.query(new QueryBuilder(SfBitMap.class)
						.where("name=? and path=?",new String[]{info.getName(),info.getPath()}));
				if (list!=null&&list.size()>0) {
					info.setId(list.get(0).getId());
					db.update(info,ConflictAlgorithm.Fail);
				} else {
					db.save(info);
				}
			} catch (Exception e) {
			}finally{
				if(db!=null){
					db.close();
				}
			}
		}
	}
		
	
	
	/**
	 * Saves any entity through LiteOrm. An exception is swallowed, so a failed save leaves no
	 * trace for the caller.
	 */
	public final void saveObject(Context context,Object o) {
		synchronized (lock) {
			DataBase db = LiteOrm.newInstance(context,AppConfig.DB_NAME);
			try {
				db.save(o);
			} catch (Exception e) {
			}finally{
				if(db!=null){
					db.close();;
				}
			}
		}
	}
		
	// Replaces the part of each stored path before the first occurrence of key with fixPath.
	public final void replacePathPrefix(Context context,String fixPath,String key){
		// The rewrite runs over BitmapInfo, DesignBitMap and SfBitMap rows in that order, and each
		// row is updated even when its path did not change. An exception, such as one from a row
		// with a null path, stops the rest, and updates already written stay in place.
		synchronized (lock) {
			DataBase db = LiteOrm.newInstance(context,AppConfig.DB_NAME);
			try {
				String path;
				ArrayList<BitmapInfo> arrInfo=db.queryAll(BitmapInfo.class);
				if (arrInfo!=null&&arrInfo.size()>0) {
					for (int i = 0; i < arrInfo.size(); i++) {
						BitmapInfo info=arrInfo.get(i);
						// Each path is cut at the first literal match of key, and the rest is
						// appended to fixPath. For example, path "/a/K/b", key "K" and fixPath "/x"
						// give "/x/b". A path without key stays as it is.
						String[] str = info.getPath().split(Pattern.quote(key), 2);
						// When key starts the path, as in "K/b", split gives ["", "/b"] and the
						// result is fixPath + "/b".
						path = str.length > 1 ? fixPath : str[0];
						for (int j = 1; j < str.length; j++) {
							path += str[j];
						}
						info.setPath(path);
						db.update(info,ConflictAlgorithm.Fail);
					}
				}
				ArrayList<DesignBitMap> arrDesign=db.queryAll(DesignBitMap.class);
				if (arrDesign!=null&&arrDesign.size()>0) {
					for (int i = 0; i < arrDesign.size(); i++) {
						DesignBitMap info = arrDesign.get(i);
						// Same rewrite as for BitmapInfo above.
						String[] str = info.getPath().split(Pattern.quote(key), 2);
						path = str.length > 1 ? fixPath : str[0];
						for (int j = 1; j < str.length; j++) {
							path += str[j];
						}
						info.setPath(path);
						db.update(info,ConflictAlgorithm.Fail);
					}
				}
				ArrayList<SfBitMap> arrSf=db.queryAll(SfBitMap.class);
				if (arrSf!=null&&arrSf.size()>0) {
					for (int i = 0; i < arrSf.size(); i++) {
						SfBitMap info = arrSf.get(i);
						// Same rewrite again, for SfBitMap paths.
						String[] str = info.getPath().split(Pattern.quote(key), 2);
						path = str.length > 1 ? fixPath : str[0];
						for (int j = 1; j < str.length; j++) {
							path += str[j];
						}
						info.setPath(path);
						db.update(info,ConflictAlgorithm.Fail);
					}
				}
			} catch (Exception e) {
			}finally{
				if(db!=null){
					db.close();
				}
			}

		}
	}
	/**
	 * Returns the first CityInfo whose code equals the argument, or null when none matches. On an
	 * exception, the message is printed and null is returned.
	 */
	public final CityInfo getCityByCode(Context context,String code){
		synchronized (lock) {
			DataBase db = LiteOrm.newInstance(context,AppConfig.DB_NAME);
			ArrayList<CityInfo> list;
			CityInfo city = null;

			try {
				list = (ArrayList<CityInfo>) db.query(new QueryBuilder(CityInfo.class).where("code=?", new String[]{code}));
				if (list!=null&&list.size()>0) {
					city = list.get(0);
				}
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}finally{
				if(db!=null){
					db.close();
				}
			}
			return city;
		}
	}

	/**
	 * Returns all BitmapInfo rows for one enb, with the number bound as text. The list may be
	 * empty, and null means the query threw.
	 */
	public final ArrayList<BitmapInfo>  getBitmapInfosByEnb(Context context,int enb){
		synchronized (lock) {
			ArrayList<BitmapInfo> list = null;
			DataBase db= LiteOrm.newInstance(context,AppConfig.DB_NAME);
			try {
				list=(ArrayList<BitmapInfo>) db.query(new QueryBuilder(BitmapInfo.class).where("enb=?", new String[]{String.valueOf(enb)}));
			} catch (Exception e) {
				return null;
			}finally{
			 if(db!=null){
				 db.close();
			 }
			}
			
			return list;
		}
	}

	/**
	 * Builds a UserLogin from the context and saves it only if no row has the same user_id.
	 * Calling this again for the same user leaves the table unchanged.
	 */
	public final void saveUserLoginIfAbsent(Context context) {
		synchronized (lock) {
			DataBase db= LiteOrm.newInstance(context,AppConfig.DB_NAME);
			try {
				UserLogin userLogin = new UserLogin(context);
				QueryBuilder qb = new QueryBuilder(UserLogin.class);
				qb.where("user_id=?", new String[] { userLogin.getUserId() });
				ArrayList<UserLogin> list = (ArrayList<UserLogin>) db.query(qb);
				if (null == list || list.size() <= 0) {
					db.save(userLogin);
				}
			} catch (Exception e) {
				return;
			}finally{
				if(db!=null){
					db.close();
				}
			}
			
		}
	}
	
	/**
	 * Removes XncsBitmap rows and the matching image files. When itemId is -1, the delete is
	 * filtered only by lastId, so rows for every enb with that lastId go. Otherwise enb, itemId
	 * and lastId must all match.
	 */
	public final void deleteXncsBitmaps(Context context, int enb, int itemId,String xncsName,int objType,int lastId) {
		synchronized (lock) {
			DataBase db= LiteOrm.newInstance(context,AppConfig.DB_NAME);
			try {
				if (itemId==-1) {
					db.delete(XncsBitmap.class, WhereBuilder.create().where("lastId=?", new Integer[] { lastId}));
				} else {
					db.delete(XncsBitmap.class, WhereBuilder.create().where("enb=? and itemId=? and lastId=?", new Integer[] { enb, itemId,lastId}));
				}
				 File dir=null;
					// An objType of 0 gives root + bitmapDir + "/" + xncsName + xncsSuffix. Any
					// other value inserts subDir after bitmapDir.
					if (objType == 0) {
						dir = new File(StoragePaths.getInstance().getRootPath()
								+ StoragePaths.getInstance().getBitmapDir() 
								+ "/" + xncsName +StoragePaths.getInstance().getXncsSuffix());
					} else {
						dir = new File(StoragePaths.getInstance().getRootPath()
								+ StoragePaths.getInstance().getBitmapDir() 
								+StoragePaths.getInstance().getSubDir()+"/" +  xncsName
								+StoragePaths.getInstance().getXncsSuffix());
					}
					if (dir.exists()&&dir.isDirectory()) {
						File[] files=dir.listFiles();
						// file names start with "enb-" or "enb-itemId-"
						String dwBmpName = enb + "-";
						if (itemId != -1) {
							dwBmpName += itemId + "-";
						}
						// Only regular files are deleted, and sub-directories with a matching name
						// are left alone. For example, enb 7 with itemId 2 matches names that
						// start with "7-2-".
						for (File file : files) {
							if (file.getName().startsWith(dwBmpName)) {
								
								if (file.isFile()) {
									file.delete();
								}
							}
						}
					}
			} catch (Exception e) {
			}finally{
				if(db!=null){
					db.close();;
				}
			}
		}
	}
	
	/**
	 * Deletes the given entity's row through LiteOrm. Failures are swallowed.
	 */
	public final void deleteObject(Context context,Object object) {
		synchronized (lock) {
			DataBase db= LiteOrm.newInstance(context,AppConfig.DB_NAME);
			try {
			db.delete(object);
			} catch (Exception e) {
			}finally{
				if(db!=null){
					db.close();
				}
			}
		}
	}
	
	
	
	
	/**
	 * Matches on projectsName alone. Unlike saveDesignInfo, it ignores location, so any row with
	 * the same project name counts. Returns false when the query throws.
	 */
	public final boolean hasDesignInfo(Context context,DesignInfo info) {
		synchronized (lock) {
			DataBase db= LiteOrm.newInstance(context,AppConfig.DB_NAME);
			try {
				ArrayList<DesignInfo> list = (ArrayList<DesignInfo>) db.query(new QueryBuilder(DesignInfo.class)
						.where("projectsName=?", new String[] { info.getProjectsName() }));
				if (null != list && list.size() > 0) {
					return true;
				} else
					return false;
			} catch (Exception e) {
				return false;
			}finally{
				if(db!=null){
					db.close();
				}
			}
		}
	}

	/**
	 * Returns the result of LiteOrm's update, or -1 if it throws, so -1 is the only error signal a
	 * caller gets.
	 */
	public final int updateObject(Context context,Object o) {
		synchronized (lock) {
			DataBase db= LiteOrm.newInstance(context,AppConfig.DB_NAME);
			try {
				return db.update(o,ConflictAlgorithm.Fail);
			} catch (Exception e) {
				return -1;
			}finally{
				if(db!=null){
					db.close();
				}
			}
		}
	}

	/**
	 * Returns the DwBitmapInfo rows that have this lastId. Null means the query threw.
	 */
	public final ArrayList<DwBitmapInfo> getDwBitmapInfosByLastId(Context context, int lastId) {
		synchronized (lock) {
			DataBase db= LiteOrm.newInstance(context,AppConfig.DB_NAME);
			ArrayList<DwBitmapInfo> list=null;
			try {
				list=(ArrayList<DwBitmapInfo>) db.query(new QueryBuilder(DwBitmapInfo.class)
						.where("lastId=?", new Object[] { lastId }));
			} catch (Exception e) {
				return null;
			}finally{
				if(db!=null){
					db.close();
				}
			}
		
			return list;
		}
	}

	
	
	
	/**
	 * Wraps name in % signs for a substring match, so "an" becomes "%an%". Any % or _ inside name
	 * also acts as a LIKE wildcard. On an exception, the message is printed and null is returned.
	 */
	public final ArrayList<CityInfo> searchCitiesByName(Context context,String name) {
		synchronized (lock) {
			DataBase db = LiteOrm.newInstance(context,AppConfig.DB_NAME);
			ArrayList<CityInfo> list = null;
			try {
				list = (ArrayList<CityInfo>) db.query(new QueryBuilder(
						CityInfo.class)
						.where("name like ?", new String[] { "%" + name + "%" }));
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}finally{
				if(db!=null){
					db.close();
				}
			}
			return list;
		}
	}
	// Returns true only if colors with a key of -100 or below were found and deleted.
	public final boolean deleteInvalidColors(Context context){
		// As soon as any row of type 0 and typeFz 1 has a colorKey of -100 or below, every row of
		// that type and typeFz is deleted, not just that row. A null query result throws inside
		// the try and yields false.
		synchronized (lock) {
			DataBase db = LiteOrm.newInstance(context,AppConfig.DB_NAME);
			try {
				QueryBuilder qb = new QueryBuilder(ColorInfo.class);
				qb.where("type=? AND typeFz=?", new Object[] { 0, 1 });
				ArrayList<ColorInfo> list = (ArrayList<ColorInfo>) db.query(qb);
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).getColorKey() <= -100) {
						db.delete(ColorInfo.class, WhereBuilder.create().where(
								"type=? AND typeFz=?", new Object[] { 0, 1 }));
						return true;
					}
				}
				return false;
			} catch (Exception e) {
				return false;
			}finally{
				if(db!=null){
					db.close();
				}
			}
		}
	}
	/**
	 * Returns the XncsBitmap rows that have this lastId, with the id bound as text. Null means the
	 * query threw.
	 */
	public final ArrayList<XncsBitmap> getXncsBitmapsByLastId(Context context, int lastId) {
		synchronized (lock) {
			DataBase db = LiteOrm.newInstance(context,AppConfig.DB_NAME);
			ArrayList<XncsBitmap> list = null;
			try {
				list = (ArrayList<XncsBitmap>) db.query(new QueryBuilder(
						XncsBitmap.class)
						.where("lastId=?", new String[] { String.valueOf(lastId) }));
			} catch (Exception e) {
				return null;
			}finally{
				if(db!=null){
					db.close();
				}
			}
			return list;
		}
	}
	/**
	 * Reads every GcxjInfo row, clears the table and inserts each row back. An empty table is left
	 * untouched. If an insert throws after deleteAll, the table holds only the rows inserted
	 * before it.
	 */
	public final void refreshGcxjInfos(Context context) {
		synchronized (lock) {
			DataBase db = LiteOrm.newInstance(context,AppConfig.DB_NAME);
			try {
				ArrayList<GcxjInfo> list = db.queryAll(GcxjInfo.class);
				if (list != null &&list.size()>0) {
					db.deleteAll(GcxjInfo.class);
					for (int i = 0; i < list.size(); i++) {
						db.insert(list.get(i));
					}
				}
				System.out.println("更新工参巡检数据表...");
			} catch (Exception e) {
			}finally{
				if(db!=null){
					db.close();
				}
			}
		}
	}
	/**
	 * Picks the table from the runtime type of object and deletes every row in it with the same
	 * name and path, not just the object's own row. An object of any other type deletes nothing.
	 */
	public final void deleteBitmapRecord(Context context,Object object) {
		synchronized (lock) {
			DataBase db = LiteOrm.newInstance(context,AppConfig.DB_NAME);
			try {
				if(object instanceof BitmapInfo ){
					BitmapInfo i=(BitmapInfo) object;
					db.delete(BitmapInfo.class,WhereBuilder.create().where("name=? and path=?",new String[] { i.getName(), i.getPath()}));
				}else if (object instanceof SfBitMap) {
					SfBitMap i=(SfBitMap) object;
					db.delete(SfBitMap.class, WhereBuilder.create().where("name=? and path=?", new String[] { i.getName(), i.getPath() }));
				}else if (object instanceof XncsBitmap) {
					XncsBitmap i=(XncsBitmap) object;
					db.delete(XncsBitmap.class, WhereBuilder.create().where("name=? and path=?", new String[] { i.getName(), i.getPath() }));
				}else if (object instanceof DesignBitMap) {
					DesignBitMap i=(DesignBitMap) object;
					db.delete(DesignBitMap.class, WhereBuilder.create().where("name=? and path=?", new String[] { i.getName(), i.getPath() }));
				}
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}finally{
				if(db!=null){
					db.close();
				}
			}
		}
	}
	
	/**
	 * Marks only the first LogInfo with this logName as done and writes it back. Nothing changes
	 * when no row matches.
	 */
	public final void updateLogInfo(Context context,String logName) {
		synchronized (lock) {
			DataBase db = LiteOrm.newInstance(context,AppConfig.DB_NAME);
			ArrayList<LogInfo> list;
			try {
				list = (ArrayList<LogInfo>) (db.query(new QueryBuilder(LogInfo.class)
						.where("logName=?", new String[]{logName})));
				if (list!=null&&list.size()>0) {
					LogInfo info=list.get(0);
					info.markStateDone();
					db.update(info,ConflictAlgorithm.Fail);
				} 
			} catch (Exception e) {
			}finally{
				if(db!=null){
					db.close();
				}
			}
		}
	}
	
	/**
	 * Counts every Signal row, sent or not. A failure also returns 0, so it looks the same as an
	 * empty table.
	 */
	public final long countSignals(Context context){
		synchronized (lock) {
			DataBase db = LiteOrm.newInstance(context,AppConfig.DB_NAME);
			try {
				return db.queryCount(Signal.class);
			} catch (Exception e) {
				return 0;
			}finally{
				if(db!=null){
					db.close();
				}
			}
		}
	}

	/**
	 * Returns the BitmapInfo with this _id, or null when no row has it or the query throws.
	 */
	public final BitmapInfo getBitmapInfo(Context context, int _id) {
		synchronized (lock) {
			DataBase db = LiteOrm.newInstance(context,AppConfig.DB_NAME);
			BitmapInfo info = null;
			try {
				
				ArrayList<BitmapInfo> list = (ArrayList<BitmapInfo>) db.query(new QueryBuilder(BitmapInfo.class)
						.where("_id=?", new String[] { String.valueOf(_id) }));
				if (list!=null&&list.size()>0) {
					info = list.get(0);
				}
			} catch (Exception e) {
			}finally{
				if(db!=null){
					db.close();
				}
			}
			return info;
		}
	}
	
	/**
	 * Returns the DwBitmapInfo with this _id, or null when no row has it or the query throws.
	 */
	public final DwBitmapInfo getDwBitmapInfo(Context context, int _id) {
		synchronized (lock) {
			DataBase db = LiteOrm.newInstance(context,AppConfig.DB_NAME);
			DwBitmapInfo info = null;
			try {
				
				ArrayList<DwBitmapInfo> list = (ArrayList<DwBitmapInfo>) db.query(new QueryBuilder(DwBitmapInfo.class)
						.where("_id=?", new String[] { String.valueOf(_id) }));
				if (list!=null&&list.size()>0) {
					info = list.get(0);
				}
			} catch (Exception e) {
			}finally{
				if(db!=null){
					db.close();
				}
			}
			return info;
		}
	}

	/**
	 * Returns every stored UserLogin, or null if the query throws.
	 */
	public final ArrayList<UserLogin> getAllUserLogins(Context context) {
		synchronized (lock) {
			DataBase db = LiteOrm.newInstance(context,AppConfig.DB_NAME);
			try {
				return db.queryAll(UserLogin.class);
			} catch (Exception e) {
				return null;
			}finally{
				if(db!=null){
					db.close();
				}
			}
		}
	}

	/**
	 * Returns the XncsBitmap with this _id, or null when no row has it or the query throws.
	 */
	public final XncsBitmap getXncsBitmap(Context context, int _id) {
		synchronized (lock) {
			DataBase db = LiteOrm.newInstance(context,AppConfig.DB_NAME);
			XncsBitmap info = null;
			try {
				
				ArrayList<XncsBitmap> list = (ArrayList<XncsBitmap>) db.query(new QueryBuilder(XncsBitmap.class)
						.where("_id=?", new String[] { String.valueOf(_id) }));
				if (list!=null&&list.size()>0) {
					info = list.get(0);
				}
			} catch (Exception e) {
			}finally{
				if(db!=null){
					db.close();
				}
			}
			return info;
		}
	}

	/**
	 * Returns every SfgcInfo row, or null if the query throws.
	 */
	public final ArrayList<SfgcInfo> getAllSfgcInfos(Context context) {
		synchronized (lock) {
			DataBase db = LiteOrm.newInstance(context,AppConfig.DB_NAME);
			try {
				ArrayList<SfgcInfo> list=db.queryAll(SfgcInfo.class);
				
				return list;
			} catch (Exception e) {
				return null;
			}finally{
				if(db!=null){
					db.close();
				}
			}
		}
	}

	/**
	 * Returns every DesignInfo row, or null if the query throws.
	 */
	public final ArrayList<DesignInfo> getAllDesignInfos(Context context) {
		synchronized (lock) {
			DataBase db = LiteOrm.newInstance(context,AppConfig.DB_NAME);
			try {
				ArrayList<DesignInfo> list=db.queryAll(DesignInfo.class);
				return list;
			} catch (Exception e) {
				return null;
			}finally{
				if(db!=null){
					db.close();
				}
			}
		}
	}

	public final void refreshBitmapInfo(Context context, int _id) {
		synchronized (lock) {
			DataBase db = LiteOrm.newInstance(context,AppConfig.DB_NAME);
			try {
				
				ArrayList<BitmapInfo> list = (ArrayList<BitmapInfo>) db.query(new QueryBuilder(BitmapInfo.class)
						.where("_id=?", new String[] { String.valueOf(_id) }));
				if (list!=null&&list.size()>0) {
					BitmapInfo info = list.get(0);
					// Marks state and stateIv done on the stored row with this _id. Nothing happens if no
					// row has that id.
					info.markStateDone();
					info.markStateIvDone();
					// The updated row is written back under its own _id. With
					// ConflictAlgorithm.Fail, a constraint conflict throws, and the exception is
					// then swallowed.
					db.update(info,ConflictAlgorithm.Fail);
				}
			} catch (Exception e) {
			}finally{
				if(db!=null){
					db.close();
				}
			}
		}
	}

	/**
	 * Loads the DwBitmapInfo with this _id, marks it done and writes it back.
	 */
	public final void refreshDwBitmapInfo(Context context, int _id) {
		synchronized (lock) {
			DataBase db = LiteOrm.newInstance(context,AppConfig.DB_NAME);
			try {
				
				ArrayList<DwBitmapInfo> list = (ArrayList<DwBitmapInfo>) db.query(new QueryBuilder(DwBitmapInfo.class)
						.where("_id=?", new String[] { String.valueOf(_id) }));
				if (list!=null&&list.size()>0) {
					DwBitmapInfo info = list.get(0);
					// Same marking as refreshBitmapInfo, for DwBitmapInfo.
					info.markStateDone();
					info.markStateIvDone();
					db.update(info,ConflictAlgorithm.Fail);
				}
			} catch (Exception e) {
			}finally{
				if(db!=null){
					db.close();
				}
			}
		}
	}

	/**
	 * Loads the XncsBitmap with this _id and writes it back with both done marks set. This class
	 * uses markDone and markIvDone rather than the markState names.
	 */
	public final void refreshXncsBitmap(Context context, int _id) {
		synchronized (lock) {
			DataBase db = LiteOrm.newInstance(context,AppConfig.DB_NAME);
			try {
				
				ArrayList<XncsBitmap> list = (ArrayList<XncsBitmap>) db.query(new QueryBuilder(XncsBitmap.class)
						.where("_id=?", new String[] { String.valueOf(_id) }));
				if (list!=null&&list.size()>0) {
					XncsBitmap info = list.get(0);
					// Same marking as refreshBitmapInfo, for XncsBitmap.
					info.markDone();
					info.markIvDone();
					db.update(info,ConflictAlgorithm.Fail);
				}
			} catch (Exception e) {
			}finally{
				if(db!=null){
					db.close();
				}
			}
		}
	}

	
	
}
