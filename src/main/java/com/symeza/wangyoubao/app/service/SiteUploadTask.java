/*
 * Pushes station forms and GcxjInfo records stored on the device to a server. Pending photo,
 * signature and spreadsheet files go to an UploadResultCallback. Attachment records are sent for
 * files whose upload already succeeded. Each record's own fields are then sent, with up to three
 * attempts. run() checks that a login id is stored and then picks, by mode, which records to
 * process; for each record the files are handled before its fields. Photo rows carry two flags:
 * stateIv for the file itself and state for its attachment record, and the record request is made
 * only once stateIv is nonzero.
 */
package com.symeza.wangyoubao.app.service;

import android.content.Context;

import com.android.volley.util.SharedPreHandler;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.AppConfig;
import com.symeza.wangyoubao.app.PrefKeys;
import com.symeza.wangyoubao.app.bean.BitmapInfo;
import com.symeza.wangyoubao.app.bean.DwBitmapInfo;
import com.symeza.wangyoubao.app.bean.GcxjInfo;
import com.symeza.wangyoubao.app.bean.XncsBitmap;
import com.symeza.wangyoubao.app.bean.XncsInfo;
import com.symeza.wangyoubao.app.config.HttpGetUtil;
import com.symeza.wangyoubao.app.config.HttpPostUtil;
import com.symeza.wangyoubao.app.config.StoragePaths;
import com.symeza.wangyoubao.app.db.DatabaseManager;
import com.symeza.wangyoubao.app.respon.BaseRespon;
import com.symeza.wangyoubao.ruwang.model.RRUInfo;
import com.symeza.wangyoubao.ruwang.model.StationCheckedForm;
import com.symeza.wangyoubao.util.JsonParser;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All work happens inside run(), on whatever thread executes the task; nothing is retained or
 * reported back once run() returns.
 */
public final class SiteUploadTask implements Runnable {

	/**
	 * Read by run() and by queryStationForms; -1 selects every station form in mode 0 and mode 1.
	 */
	private int enbId;
	/**
	 * Receives each file as (site id, local path, remote directory, type code, row id); the type
	 * code tells which kind of file it is, for example 1 or 6 for station photos and 5 or 10 for
	 * signatures.
	 */
	private UploadResultCallback uploader;
	private Context context;
	/**
	 * 0 processes all station forms and the GcxjInfo list, 1 one station form, 2 one GcxjInfo
	 * record; any other value does nothing.
	 */
	private int mode;
	/**
	 * These four resource strings are remote directory prefixes; a record's directory is the
	 * prefix plus name_enbId, and the same prefix starts each attach_file value.
	 */
	private String pathRwysHz;
	private String pathRwysSf;
	private String pathGcxj;
	private String pathGctz;


	/**
	 * The path prefixes are resolved here once, so the Context must be able to read resources when
	 * the task is built, not only when it runs.
	 */
	public SiteUploadTask(Context context, int enbId, UploadResultCallback uploader, int mode) {
		this.context=context;
		this.enbId = enbId;
		this.uploader = uploader;
		this.mode=mode;
		pathRwysHz=context.getString(R.string.PATH_RWYS_HZ);
		pathRwysSf=context.getString(R.string.PATH_RWYS_SF);
		pathGcxj=context.getString(R.string.PATH_GCXJ);
		pathGctz=context.getString(R.string.PATH_GCTZ);

	}
	
	/**
	 * Overwrites any existing file; returns null when opening, writing or closing fails, so
	 * callers must check the result instead of catching.
	 */
	private static File writeBytesToFile(String fileFullPath, byte[] signToByteArray){
		File outFile = null;
		File file=new File(fileFullPath);
		try {
			FileOutputStream fos = new FileOutputStream(file);  
			try {
				fos.write(signToByteArray);  
			} finally {
				fos.close();   
			}
			// Reached only when write and close both succeeded, so a non-null result means the
			// bytes are on disk.
			outFile=file;
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		return outFile;
	}

	/**
	 * Returns null unless the JSON has an rs entry that is true; a body that fails to parse or
	 * lacks rs falls back to false in getJsonValue.
	 */
	private static <T> T parseResponse(String response, Class<T> cls) {
		T t=null;
		if ((boolean)getJsonValue(response, "rs")) {
			t = JsonParser.getInstance().fromJson2(response, cls);
		}		
		return t;
	}
	
	/**
	 * The default Boolean false stands in for both unparsable JSON and an absent key, because
	 * JSONObject.get throws JSONException when the key is missing.
	 */
	private static Object getJsonValue(String json, String key){
		Object value=false;
		try {
			JSONObject jsonObj = new JSONObject(json);
			value=jsonObj.get(key);
		} catch (JSONException e) {
			
		}
		return value;
	}

	/**
	 * Encodes as UTF-8, so a space becomes + and a slash becomes %2F; an empty string is returned
	 * as is, and the catch only logs, since UTF-8 is always supported.
	 */
	private static String urlEncode(String param) {
		String encoded=param;
		try {
			if(param.isEmpty()){
				encoded="";
			}else{
				encoded = URLEncoder.encode(param, "UTF-8");
			}
		} catch (UnsupportedEncodingException e) {
			System.err.println("错误：" + e.getMessage());
		}
		return encoded;
	}

	/**
	 * Any query exception is swallowed and yields null, which callers treat the same as no forms;
	 * the database handle is closed in every case.
	 */
	private ArrayList<StationCheckedForm> queryStationForms(int enbId) {
		ArrayList<StationCheckedForm> forms = null;
		DataBase db = LiteOrm.newInstance(context, AppConfig.DB_NAME);
		try {
			// The sentinel -1 means every stored form, with no filter on enbId.
			if (enbId == -1) {
				forms = db.queryAll(StationCheckedForm.class);
			} else {
				QueryBuilder queryBuilderFormStation = new QueryBuilder(
						StationCheckedForm.class);
				queryBuilderFormStation.where(WhereBuilder.create().equals(
						"enbId", enbId));
				forms = db.query(queryBuilderFormStation);
			}
		} catch (Exception e) {
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return forms;
	}

	/**
	 * Matches photos on both the site id (column enb) and the RRU id; on failure it logs and
	 * returns null, which uploadStationInfo treats as no photos.
	 */
	private ArrayList<BitmapInfo> queryBitmapInfos(int enbId, int rruId) {
		ArrayList<BitmapInfo> bitmapInfos = null;
		DataBase db = LiteOrm.newInstance(context, AppConfig.DB_NAME);
		try {
			QueryBuilder queryBuilderBitmap = new QueryBuilder(
					BitmapInfo.class);
			queryBuilderBitmap.where("enb=? AND rruId=?", new String[]{String.valueOf(enbId),String.valueOf(rruId)});
			bitmapInfos = db.query(queryBuilderBitmap);
		} catch (Exception e) {
			System.out.println("错误："+e.getMessage());
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return bitmapInfos;
	}

	/**
	 * Does nothing unless the record exists and isLoad() is true; otherwise photos, signature and
	 * record fields are all sent in that order.
	 */
	private void uploadGcxjFiles(GcxjInfo gcxjInfo) {
		if(gcxjInfo!=null&&gcxjInfo.isLoad()){
			ArrayList<DwBitmapInfo> sitePhotos = DatabaseManager.getInstance()
					.getDwBitmapInfosByLastId(context, gcxjInfo.get_id());
			if (sitePhotos != null && sitePhotos.size() > 0) {
				for (int i = 0; i < sitePhotos.size(); i++) {
					DwBitmapInfo bitmapInfo = sitePhotos.get(i);
					// A missing local file is skipped silently and its flags are left unchanged,
					// so it will be retried on the next run.
					if (bitmapInfo.getStateIv() == 0) {// 文件没上传成功，文件上传
						// Path and name are joined with a slash here, unlike station photos, whose
						// getPath() is joined to the name with nothing between them.
						String path=bitmapInfo.getPath() + "/"+ bitmapInfo.getName();
						File sitePhoto = new File(path);
						if (sitePhoto.exists()) {
							// The photo's own superType, not the record's, chooses the gcxj (type
							// 3) or gctz (type 8) directory.
							if(bitmapInfo.getSuperType()==0){
								uploader.notifyResult(bitmapInfo.getEnb(),path,pathGcxj+(gcxjInfo.getName()+"_"+gcxjInfo.getEnbId()),3, bitmapInfo.get_id());
							}else{
								uploader.notifyResult(bitmapInfo.getEnb(),path,pathGctz+(gcxjInfo.getName()+"_"+gcxjInfo.getEnbId()),8, bitmapInfo.get_id());
							}
						
						}else{
							continue;
						}
					}else{
					    // File upload succeeded but the attachment record did not; HttpRequester
					    // receives the same type code and photo id.
					    if (bitmapInfo.getState() == 0) {// 文件上传成功，信息没上传，信息上传
							
							if(bitmapInfo.getSuperType()==0){
								// The login id is appended directly after the RUL_RWFJ resource
								// string, with no key of its own, so that string must end where
								// the id belongs.
								HttpRequester.getInstance().sendRequest(
										context,
										context.getString( R.string.RUL_RWFJ)+ SharedPreHandler.getShared(context).getStringShared(PrefKeys.getInstance().getLoginIdKey(), "")
												+ "&attach_name="
												+ urlEncode(bitmapInfo.getName())
												+ "&site_id="
												+ gcxjInfo.getEnbId()
												+ "&site_name="
												+ urlEncode(gcxjInfo.getName())
												+ "&attach_file="
												+ pathGcxj
												+urlEncode(gcxjInfo.getName()+"_"+gcxjInfo.getEnbId()+"/"+bitmapInfo.getName())+"&attach_type=3", 3,
										bitmapInfo.get_id());
							}else{
								HttpRequester.getInstance().sendRequest(
										context,
										context.getString( R.string.RUL_RWFJ)+ SharedPreHandler.getShared(context).getStringShared(PrefKeys.getInstance().getLoginIdKey(), "")
												+ "&attach_name="
												+ urlEncode(bitmapInfo.getName())
												+ "&site_id="
												+ gcxjInfo.getEnbId()
												+ "&site_name="
												+ urlEncode(gcxjInfo.getName())
												+ "&attach_file="
												+ pathGctz
												+urlEncode(gcxjInfo.getName()+"_"+gcxjInfo.getEnbId()+"/"+bitmapInfo.getName())+"&attach_type=8", 8,
										bitmapInfo.get_id());
							}
							
						}
					}
				}
			}
			
			// A record with upload equal to 2 skips the signature but still has its fields sent
			// below.
			if(gcxjInfo.getUpload()!=2){
				String dwSignPath="";
				// The record's superType picks the local folder: the gctz path is nested inside
				// the gcxj path.
				if(gcxjInfo.getSuperType()==0){
					dwSignPath=StoragePaths.getInstance().getRootPath() + StoragePaths.getInstance().getGcxjPath()+"/"+gcxjInfo.getName();
				}else{
					dwSignPath=StoragePaths.getInstance().getRootPath() + StoragePaths.getInstance().getGcxjPath()+StoragePaths.getInstance().getGctzPath()+"/"+gcxjInfo.getName();
				}
				File fileSignPath=new File(dwSignPath);
				// mkdirs is needed because writeBytesToFile does not create parent folders and
				// would return null.
				if(!fileSignPath.exists()){
					fileSignPath.mkdirs();
				}
				String dwSignFullPath=dwSignPath+"/sign.jpg";
				// The signature bytes are written to sign.jpg each time, replacing any earlier
				// copy, before being handed to the uploader.
				File dwSign = writeBytesToFile(
						dwSignFullPath ,
						gcxjInfo.getDwSign());
				// Type 5 or 10 is sent with the GcxjInfo row id, not a photo id, since the
				// signature belongs to the record itself.
				if(dwSign!=null&&dwSign.exists()){
					if(gcxjInfo.getSuperType()==0){
						uploader.notifyResult(gcxjInfo.getEnbId(),dwSignFullPath,pathGcxj+(gcxjInfo.getName()+"_"+gcxjInfo.getEnbId()),5, gcxjInfo.get_id());
					}else{
						uploader.notifyResult(gcxjInfo.getEnbId(),dwSignFullPath,pathGctz+(gcxjInfo.getName()+"_"+gcxjInfo.getEnbId()),10, gcxjInfo.get_id());
					}
				}
			}
			// Runs after the file hand-offs have been issued, whether or not any of them
			// succeeded.
			uploadGcxjInfo(gcxjInfo);
		}
		
	}

	/**
	 * enbId here is the form's own site id from run(); the Excel name below reads the task's field
	 * instead, through this.enbId.
	 */
	private void uploadStationFiles(StationCheckedForm form, int enbId) {
		if(form!=null&&form.isLoad()){
			ArrayList<BitmapInfo> sitePhotos = DatabaseManager.getInstance()
					.getBitmapInfosByEnb(context, enbId);
			if (sitePhotos != null && sitePhotos.size() > 0) {
				for (int i = 0; i < sitePhotos.size(); i++) {
					BitmapInfo bitmapInfo = sitePhotos.get(i);
					if (bitmapInfo.getStateIv() == 0) {// 文件没上传成功，文件上传
						// getPath() must end with a separator, because the name is appended
						// directly.
						String path=bitmapInfo.getPath() + bitmapInfo.getName();
						File sitePhoto = new File(path);
						if (sitePhoto.exists()) {
							// Type 0 forms use the HZ prefix and type code 1; every other type
							// uses the SF prefix and type code 6.
							if(form.getType()==0){
								uploader.notifyResult(bitmapInfo.getEnb(),path,pathRwysHz+(form.getName()+"_"+form.getEnbId()),1, bitmapInfo.get_id());
							}else{
								uploader.notifyResult(bitmapInfo.getEnb(),path,pathRwysSf+(form.getName()+"_"+form.getEnbId()),6, bitmapInfo.get_id());
							}
						
						}else{
							continue;
						}
					}else{
					    // Example: form name A, enbId 123, photo p.jpg gives attach_file = prefix
					    // + A_123%2Fp.jpg, because the whole relative path is URL-encoded, slash
					    // included.
					    if (bitmapInfo.getState() == 0) {// 文件上传成功，信息没上传，信息上传
							
							if(form.getType()==0){
								HttpRequester.getInstance().sendRequest(
										context,
										context.getString( R.string.RUL_RWFJ)+ SharedPreHandler.getShared(context).getStringShared(PrefKeys.getInstance().getLoginIdKey(), "")
												+ "&attach_name="
												+ urlEncode(bitmapInfo.getName())
												+ "&site_id="
												+ form.getEnbId()
												+ "&site_name="
												+ urlEncode(form.getName())
												+ "&attach_file="
												+ pathRwysHz
												+urlEncode(form.getName()+"_"+form.getEnbId()+"/"+bitmapInfo.getName())+"&attach_type=1", 1,
										bitmapInfo.get_id());
							}else{
								HttpRequester.getInstance().sendRequest(
										context,
										context.getString( R.string.RUL_RWFJ)+ SharedPreHandler.getShared(context).getStringShared(PrefKeys.getInstance().getLoginIdKey(), "")
												+ "&attach_name="
												+ urlEncode(bitmapInfo.getName())
												+ "&site_id="
												+ form.getEnbId()
												+ "&site_name="
												+ urlEncode(form.getName())
												+ "&attach_file="
												+ pathRwysSf
												+urlEncode(form.getName()+"_"+form.getEnbId()+"/"+bitmapInfo.getName())+"&attach_type=6", 6,
										bitmapInfo.get_id());
							}
							
						}
					}
				}
			}
			
			// The spreadsheet path is built from the form's type, site id and name; the task field
			// compared with 111111 picks between two file-name prefixes.
			if(form.getUpload()!=2){
				String enbExcelPath=StoragePaths.getInstance().getRootPath()+StoragePaths.getInstance().getStationPath()+"/"+(form.getType()==0?"宏站-":"室分-")+form.getEnbId()+"-"+form.getName()+"/excel/"+(this.enbId==111111?"应急开站表-":"现场验证表-")+form.getName()+".xls";
				File file=new File(enbExcelPath);
				if(file.exists()){
					if(form.getType()==0){
						// The spreadsheet has no database row, so 0 is passed as its id; its type
						// codes are 0 and 7.
						uploader.notifyResult(enbId, enbExcelPath,pathRwysHz+(form.getName()+"_"+form.getEnbId()), 0, 0);
					}else{
						uploader.notifyResult(enbId, enbExcelPath,pathRwysSf+(form.getName()+"_"+form.getEnbId()), 7, 0);
					}
				
				}
			}
			// The form's fields are sent even if no files were present or the spreadsheet is
			// missing.
			uploadStationInfo(form, enbId);
		}

	}
	
	/**
	 * Same flow as the other file methods, but for the rows linked to a GcxjInfo by its id; these
	 * rows use getId() rather than get_id().
	 */
	private void uploadXncsBitmaps(GcxjInfo gcxjInfo){
		if(gcxjInfo!=null&&gcxjInfo.isLoad()){
			ArrayList<XncsBitmap> xncsBitmaps = DatabaseManager.getInstance()
					.getXncsBitmapsByLastId(context, gcxjInfo.get_id());
			if (xncsBitmaps != null && xncsBitmaps.size() > 0) {
				for (int i = 0; i < xncsBitmaps.size(); i++) {
					XncsBitmap bitmapInfo = xncsBitmaps.get(i);
					// Codes 4 and 9 mark these files, again chosen by each row's own superType.
					if (bitmapInfo.getStateIv()== 0) {// 文件没上传成功，文件上传
						String path=bitmapInfo.getPath() + "/" + bitmapInfo.getName();
						File sitePhoto = new File(path);
						if (sitePhoto.exists()) {
							if(bitmapInfo.getSuperType()==0){
								uploader.notifyResult(bitmapInfo.getEnb(),path,pathGcxj+(gcxjInfo.getName()+"_"+gcxjInfo.getEnbId()),4, bitmapInfo.getId());
							}else{
								uploader.notifyResult(bitmapInfo.getEnb(),path,pathGctz+(gcxjInfo.getName()+"_"+gcxjInfo.getEnbId()),9, bitmapInfo.getId());
							}
						}else{
							continue;
						}
					}else{
					    if (bitmapInfo.getState() == 0) {// 文件上传成功，信息没上传，信息上传
					    	if(bitmapInfo.getSuperType()==0){
					    		HttpRequester.getInstance().sendRequest(
										context,
										context.getString( R.string.RUL_RWFJ)+ SharedPreHandler.getShared(context).getStringShared(PrefKeys.getInstance().getLoginIdKey(), "")
												+ "&attach_name="
												+ urlEncode(bitmapInfo.getName())
												+ "&site_id="
												+ gcxjInfo.getEnbId()
												+ "&site_name="
												+ urlEncode(gcxjInfo.getName())
												+ "&attach_file="
												+ pathGcxj
												+ urlEncode(gcxjInfo.getName()+"_"+gcxjInfo.getEnbId()+"/"+bitmapInfo.getName())+"&attach_type=4", 4,
										bitmapInfo.getId());
					    	}else{
					    		HttpRequester.getInstance().sendRequest(
										context,
										context.getString( R.string.RUL_RWFJ)+ SharedPreHandler.getShared(context).getStringShared(PrefKeys.getInstance().getLoginIdKey(), "")
												+ "&attach_name="
												+ urlEncode(bitmapInfo.getName())
												+ "&site_id="
												+ gcxjInfo.getEnbId()
												+ "&site_name="
												+ urlEncode(gcxjInfo.getName())
												+ "&attach_file="
												+ pathGctz
												+ urlEncode(gcxjInfo.getName()+"_"+gcxjInfo.getEnbId()+"/"+bitmapInfo.getName())+"&attach_type=9", 9,
										bitmapInfo.getId());
					    	}
						}
					}
				}
			}
			// Runs before uploadGcxjFiles in run(), so this record's fields go out before the
			// GcxjInfo fields do.
			uploadXncsInfo(gcxjInfo);
		}
	}
	
	/**
	 * Builds three parallel comma-separated lists, one entry per RRU in form order, then sends
	 * them with the other form fields as a GET query.
	 */
	private void uploadStationInfo(StationCheckedForm form, int enbId){
		int i;
		List<RRUInfo> rruInfos=form.getRruInfos();
		String rruId="";
		String azimuthalAngles="";
		String downtiltAngles="";
		// Example: RRUs 1 and 2, where RRU 1 has a photo with azimuth 30 and RRU 2 has no photos,
		// give rru_serialno 1,2, azimuthal_angle 30,null and downtilt_angle null,null.
		for(i=0;i<rruInfos.size();i++){
			if(i==0){
				rruId=String.valueOf(rruInfos.get(i).getRruId());
				ArrayList<BitmapInfo> list = queryBitmapInfos(enbId,rruInfos.get(i).getRruId());
				if (list != null && list.size()>0) {
					boolean hasAzimuthalAngle=false;
					boolean hasDowntiltAngle=false;
					for(int j=0;j<list.size();j++){
						// else-if means a photo holding both values contributes only its azimuth.
						if(list.get(j).getAzimuth()!=null){
							azimuthalAngles=list.get(j).getAzimuth();
							hasAzimuthalAngle=true;
						}else if(list.get(j).getAngle()!=null){
							downtiltAngles=list.get(j).getAngle();
							hasDowntiltAngle=true;
						}
					}
					// The literal text null marks an RRU with no value, so the lists keep one
					// entry per RRU.
					if(!hasAzimuthalAngle){
						azimuthalAngles="null";
					}
					if(!hasDowntiltAngle){
						downtiltAngles="null";
					}
				}else{
					azimuthalAngles="null";
					downtiltAngles="null";
				}
			}else{
				rruId+=","+rruInfos.get(i).getRruId();
				ArrayList<BitmapInfo> list = queryBitmapInfos(enbId,rruInfos.get(i).getRruId());
				if (list != null && list.size()>0) {
					// As for the first RRU, the last photo with a value gives it.
					String azimuthalAngle="null";
					String downtiltAngle="null";
					for(int j=0;j<list.size();j++){
						if(list.get(j).getAzimuth()!=null){
							azimuthalAngle=list.get(j).getAzimuth();
						}else if(list.get(j).getAngle()!=null){
							downtiltAngle=list.get(j).getAngle();
						}
					}
					azimuthalAngles+=","+azimuthalAngle;
					downtiltAngles+=","+downtiltAngle;
				}else{
					azimuthalAngles+=",null";
					downtiltAngles+=",null";
				}
			}
		}
		
		
		// rru_serialno is not URL-encoded, while the angle lists are, so their commas become %2C.
		String content = SharedPreHandler.getShared(context).getStringShared(
				PrefKeys.getInstance().getLoginIdKey(), "")
				+ "&site_id="
				+ form.getEnbId()
				+ "&site_name="
				+ urlEncode(form.getName())
				+ "&station="
				+ urlEncode(form.getType() == 0 ? "宏站" : "室分")
				+ "&room_type="
				+ urlEncode(form.isHasRoom() ? "有机房" : "无机房")
				+ "&rru_count="
				+ rruInfos.size()
				+ "&rru_serialno="
				+ rruId
				+ "&azimuthal_angle="
				+ urlEncode(azimuthalAngles)
				+ "&downtilt_angle="
				+ urlEncode(downtiltAngles)
				+ "&site_height="
				+ form.getHeight()
				+ "&longitude=" + form.getLon() + "&latitude=" + form.getLat();
		// The do-while with --reSend > 0 makes at most three requests: 3→2, 2→1, 1→0 stops; an
		// empty reply or rs false counts as a failure.
		int reSend = 3;
		String response;
		// After three failures the method simply returns; nothing records that the fields were not
		// sent.
		do {
			response = HttpGetUtil.getInstance().httpGet(
					context.getString(R.string.URL)
							+ context.getString(R.string.URL_UPLOAD_INFO)
							+ content);
			if (response != null && response.length() > 0) {
				System.out.println("基础信息返回：" + response);
				BaseRespon respon = parseResponse(response, BaseRespon.class);
				if (respon != null && respon.isRs()) {
					break;
				}
			}
		} while (--reSend > 0);
		
	}
	
	/**
	 * Unlike uploadStationInfo, the angles come straight from each RRUInfo rather than from
	 * photos, so every RRU gets a value and null is never written as a placeholder.
	 */
	private void uploadGcxjInfo(GcxjInfo info){
		int i;
		List<RRUInfo> rruInfos=info.getRruInfos();
		String rruId="";
		String azimuthalAngles="";
		String downtiltAngles="";
		for(i=0;i<rruInfos.size();i++){
			if(i==0){
				rruId=String.valueOf(rruInfos.get(i).getRruId());
				// String.valueOf turns each stored value into text, so whatever the getters return
				// is sent as is.
				azimuthalAngles=String.valueOf(rruInfos.get(i).getRruAzimuth());
				downtiltAngles=String.valueOf(rruInfos.get(i).getRruDownAngle());
			}else{
				rruId+=","+rruInfos.get(i).getRruId();
				azimuthalAngles+=","+String.valueOf(rruInfos.get(i).getRruAzimuth());
				downtiltAngles+=","+String.valueOf(rruInfos.get(i).getRruDownAngle());
			}
		}
		// graph_content is passed through String.valueOf before encoding, so a null value would be
		// sent as the text null.
		String content = SharedPreHandler.getShared(context).getStringShared(
				PrefKeys.getInstance().getLoginIdKey(), "")
				+ "&site_id="
				+ info.getEnbId()
				+ "&site_name="
				+ urlEncode(info.getName())
				+ "&type="
				+ info.getNetWork()
				+ "&site_height="
				+ info.getHeight()
				+ "&longitude=" + info.getLon() + "&latitude=" + info.getLat()+ "&azimuthal_angle="
				+ urlEncode(azimuthalAngles)
				+ "&downtilt_angle="
				+ urlEncode(downtiltAngles) +"&graph_content="+
				urlEncode(String.valueOf(info.getDwContent()))+"&graph_date="+urlEncode(info.getDwTime());
		int reSend = 3;
		String response;
		do {
			// superType selects the GCXJ or GCTZ endpoint on every attempt; the query content is
			// the same for both.
			if(info.getSuperType()==0){
				response = HttpGetUtil.getInstance().httpGet(
						context.getString(R.string.URL)
								+ context.getString(R.string.URL_GCXJ_INFO)
								+ content);
			}else{
				response = HttpGetUtil.getInstance().httpGet(
						context.getString(R.string.URL)
								+ context.getString(R.string.URL_GCTZ_INFO)
								+ content);
			}
			if (response != null && response.length() > 0) {
				System.out.println("基础信息返回：" + response);
				BaseRespon respon = parseResponse(response, BaseRespon.class);
				if (respon != null && respon.isRs()) {
					break;
				}
			}
		} while (--reSend > 0);
	}
	
	/**
	 * Serialises the record and its XncsInfo rows into one text value sent by POST as the datas
	 * parameter.
	 */
	private void uploadXncsInfo(GcxjInfo info){
		int i;
		List<XncsInfo> xncsInfos=info.getXncsInfos();
		// Layout: user,enbId,name,nameXncs,lon,lat@ then rows of eight comma-separated fields
		// joined by |; for example, two rows give header@r1f1,...,r1f8|r2f1,...,r2f8.
		StringBuffer datas=new StringBuffer();
		datas.append(info.getUser());
		datas.append(",");
		datas.append(info.getEnbId());
		datas.append(",");
		datas.append(info.getName());
		datas.append(",");
		datas.append(info.getNameXncs());
		datas.append(",");
		datas.append(info.getLonXncs());
		datas.append(",");
		datas.append(info.getLatXncs());
		// The @ separates the header from the rows even when the list is empty, leaving a trailing
		// @.
		datas.append("@");
		
		for(i=0;i<xncsInfos.size();i++){
			XncsInfo xncsInfo=xncsInfos.get(i);
			// The separator goes before every row except the first, so there is no trailing |.
			if(i!=0){
				datas.append("|");
			}
			datas.append(xncsInfo.getLc());
			datas.append(",");
			datas.append(xncsInfo.getJtAdd());
			datas.append(",");
			datas.append(xncsInfo.getRsrp());
			datas.append(",");
			datas.append(xncsInfo.getSinr());
			datas.append(",");
			datas.append(xncsInfo.getCgi());//cgi
			datas.append(",");
			datas.append(xncsInfo.getPing());//ping
			datas.append(",");
			datas.append(xncsInfo.getSlLoad());
			datas.append(",");
			datas.append(xncsInfo.getSlDown());
		}
		// Same three-attempt loop as the GET senders; fields are not URL-encoded here, being
		// passed as a name/value pair.
		int reSend = 3;
		String response;
		do {
			// The parameter list is rebuilt on each attempt with the same datas text.
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("datas", datas.toString()));
			if(info.getSuperType()==0){
				response = HttpPostUtil.getInstance().httpPost(context.getString(R.string.URL)+context.getString(R.string.URL_XNCS_INFO), params);
			}else{
				response = HttpPostUtil.getInstance().httpPost(context.getString(R.string.URL)+context.getString(R.string.URL_GCTZ_XNCS_INFO), params);
			}
			if (response != null && response.length() > 0) {
				System.out.println("基础信息返回：" + response);
				BaseRespon respon = parseResponse(response, BaseRespon.class);
				if (respon != null && respon.isRs()) {
					break;
				}
			}
		} while (--reSend > 0);
	}

	/**
	 * Stops before any database work when no login id is stored, because every request carries
	 * that id.
	 */
	@Override
	public final void run() {
		try {
			// Reads preferences through AppConfig.appContext rather than the task's context; if
			// the check throws, the upload proceeds anyway.
			if(SharedPreHandler.getShared(AppConfig.appContext).getStringShared(
				PrefKeys.getInstance().getLoginIdKey(), "").isEmpty()){
				return;
			}
		} catch (Exception e) {
		}
		// Every branch hands files off and sends fields; only which records are loaded differs.
		switch (mode) {
		// The station forms are selected by the task's enbId (-1 means all); each form is
		// processed under its own site id.
		case 0:
			ArrayList<StationCheckedForm> forms = queryStationForms(enbId);
			// A null list from a failed query just skips the loop.
			for (int i = 0; forms != null && i < forms.size(); i++) {
				StationCheckedForm form = forms.get(i);
				uploadStationFiles(form, form.getEnbId());
			}
			
			// For each GcxjInfo, its XncsBitmap rows and fields are handled first, then its
			// photos, signature and fields.
			ArrayList<GcxjInfo> gcxjInfos = DatabaseManager.getInstance().getGcxjInfos(context,-1,0);
			if (gcxjInfos != null && gcxjInfos.size() > 0) {
				for (int i = 0; i < gcxjInfos.size(); i++) {
					uploadXncsBitmaps(gcxjInfos.get(i));
					uploadGcxjFiles(gcxjInfos.get(i));
				}
			}
			break;
		// Only the first matching form is used, processed under the task's enbId.
		case 1:
			ArrayList<StationCheckedForm> enbForm = queryStationForms(enbId);
			if (enbForm != null && enbForm.size() > 0) {
				uploadStationFiles(enbForm.get(0), enbId);
			}
			break;
		// Only the first record returned for the task's enbId is processed, in the same two-step
		// order as mode 0.
		case 2:
			ArrayList<GcxjInfo> gcxjInfosAgain = DatabaseManager.getInstance().getGcxjInfos(context,enbId,0);
			if (gcxjInfosAgain != null && gcxjInfosAgain.size() > 0) {
				uploadXncsBitmaps(gcxjInfosAgain.get(0));
				uploadGcxjFiles(gcxjInfosAgain.get(0));
			}
			break;
		// An unknown mode ends the task without any uploads.
		default:
			break;
		}
	}

}
