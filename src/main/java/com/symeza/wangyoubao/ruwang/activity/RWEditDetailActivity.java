/*
 * Shows the photo and measurement checklist for one station, identified by the enbId, enbName,
 * stationType and RRU ids read from the launching intent. loadPhotos picks one of three loader
 * threads by matching oneTag against the camera_onetags array, and the static helpers rebuild the
 * rows inside rootView from check item definitions. Each row looks for a stored photo under a
 * per-station folder whose name is built from the station type, enbId, enbName and a subdirectory
 * tag. Camera screens start with request code 101, and a matching result clears the image caches
 * and reloads. RRU heights are read from and written to the StationCheckedForm stored through
 * LiteOrm.
 */
package com.symeza.wangyoubao.ruwang.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.AppConfig;
import com.symeza.wangyoubao.app.activity.BaseActivity;
import com.symeza.wangyoubao.app.activity.ImageViewActivity;
import com.symeza.wangyoubao.app.bean.BitmapInfo;
import com.symeza.wangyoubao.app.db.DatabaseManager;
import com.symeza.wangyoubao.ruwang.check.CheckItemDef;
import com.symeza.wangyoubao.ruwang.check.StationInspectionList;
import com.symeza.wangyoubao.ruwang.check.StationCheckDb;
import com.symeza.wangyoubao.ruwang.model.CheckItem;
import com.symeza.wangyoubao.ruwang.model.RRUInfo;
import com.symeza.wangyoubao.ruwang.model.StationCheckedForm;
import com.symeza.wangyoubao.util.FileFinder;
import com.symeza.wangyoubao.util.StorageDirs;
import com.symeza.wangyoubao.util.camera.CameraActivity;
import com.symeza.wangyoubao.util.log.ToastUtil;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The static helpers take the activity as an argument and work on its package-visible fields, so
 * those fields must be set in onCreate before any helper runs.
 */
public class RWEditDetailActivity extends BaseActivity {

	/**
	 * Subdirectory tags appended to the station folder: enbDir holds the BBU photo, otherDir the
	 * pole or indoor photo and the other check items, and rruDir the per-RRU photos.
	 */
	private final String enbDir = "/enb/";
	private final String otherDir = "/other/";
	private final String rruDir = "/rru/";
	/**
	 * enbId and enbName take part in every folder and file name built below; rRUIds stays null
	 * until onCreate and gives one block per RRU in initEnbViews.
	 */
	int enbId = 0;
	int[] rRUIds = null;
	String enbName = "";
	private String oneTag = "";
	boolean hasRoom = false;
	/**
	 * 0 selects the macro-station folder prefix and adds the height, azimuth and tilt rows; any
	 * other value selects the indoor prefix.
	 */
	int stationType = 0;
	/**
	 * Replaced in initEnbViews by the records stored for this enbId, which supply the measured
	 * azimuth and down-tilt values.
	 */
	ArrayList<BitmapInfo> bitmapInfos = new ArrayList<BitmapInfo>();
	private DisplayImageOptions options;
	/**
	 * Created lazily on the first findStoredPhoto call.
	 */
	private StorageDirs fileStore = null;
	/**
	 * Built in onCreate; loadGroupItems posts the selected group's items to it.
	 */
	Handler handler = null;

	// absolute difference, rounded half up to two decimals
	private static double numceil(double a, double b) {
		// BigDecimal of the double keeps its exact binary value, and dividing by 1 at scale 2 with
		// HALF_UP rounds it; numceil(10, 1.234) gives 8.77.
		BigDecimal b1 = new BigDecimal(Math.abs(a - b));
		BigDecimal b2 = new BigDecimal("1");
		return b1.divide(b2, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * Returns the stored height of one RRU, or 0 when no form exists for enbId or no RRUInfo has
	 * that id. A zero result is what blocks measurement photos in openRruCamera. Each call opens
	 * and closes its own LiteOrm instance.
	 */
	private float getRRUHeight(int rruId) {
		float height = 0;
		QueryBuilder qb = new QueryBuilder(StationCheckedForm.class)
				.where(WhereBuilder.create()
						.where("enbId=?", new String[] { String.valueOf(enbId) }));
		LiteOrm liteOrm = LiteOrm.newInstance(this, AppConfig.DB_NAME);
		ArrayList<StationCheckedForm> forms = liteOrm.query(qb);
		if (forms.size() > 0) {
			List<RRUInfo> rruInfos = forms.get(0).getRruInfos();
			for(int i = 0;i < rruInfos.size();i++){
				if(rruInfos.get(i).getRruId() == rruId){
					height = rruInfos.get(i).getRruHeight();
					// Setting i to the size ends the loop, so the first RRUInfo with a matching id
					// wins.
					i = rruInfos.size();
				}
			}
		}
		liteOrm.close();
		return height;
	}

	/**
	 * Builds an exact relative path and returns it only if that file exists, otherwise null. For
	 * example, stationType 0, enbId 12, enbName "A", fileTag "/rru/" and name "-3-X.jpg" give
	 * "/宏站-12-A/rru/12-3-X.jpg".
	 */
	private String getFilePath(String fileTag, String name) {
		String dirPath;
		if (stationType == 0) {
			dirPath = "/宏站-";
		} else {
			dirPath = "/室分-";
		}
		dirPath += enbId + "-" + enbName + fileTag;
		new StorageDirs();
		// The enbId appears twice, once in the folder name and once as the file name prefix,
		// matching the picName that the camera intents pass.
		String path = dirPath + enbId + name;
		File file = StorageDirs.getAppFile(path);
		if (file.exists()) {
			return file.getPath();
		}
		return null;
	}

	// groups the station's check items by their first-level tag and hands the
	// items of the requested group to the handler
	static void loadGroupItems(RWEditDetailActivity activity, int position) {
		// Check items are matched to definitions by id, and runs of consecutive definitions that
		// share oneTag become one group. Tags A, A, B, A give three groups: A with two items, B
		// with one, A with one. Items with no matching definition are skipped.
		Context context = activity.getBaseContext();
		int enbId = activity.enbId;
		List<Map<String, Object>> groups = new ArrayList<Map<String, Object>>();
		QueryBuilder qb = new QueryBuilder(StationCheckedForm.class)
				.where(WhereBuilder.create().equals("enbId", Integer.valueOf(enbId)));
		LiteOrm liteOrm = LiteOrm.newInstance(context, AppConfig.DB_NAME);
		List forms = liteOrm.query(qb);
		liteOrm.close();
		if (forms.size() > 0) {
			StationCheckedForm form = (StationCheckedForm) forms.get(0);
			List<CheckItemDef> defines = new StationInspectionList().createItems();
			List<CheckItem> checkItems = form.getCheckItems();
			String currentTag = "";
			List<CheckItemDef> tagItems = null;
			for (int i = 0; i < checkItems.size(); i++) {
				CheckItem item = checkItems.get(i);
				CheckItemDef define = null;
				for (int j = 0; j < defines.size(); j++) {
					if (defines.get(j).id == item.get_id()) {
						define = defines.get(j);
						break;
					}
				}
				if (define != null) {
					// A new group starts only when the tag differs from the previous matched
					// item's, so the order of the stored check items decides the grouping.
					if (!currentTag.equals(define.oneTag)) {
						currentTag = define.oneTag;
						Map<String, Object> group = new HashMap<String, Object>();
						groups.add(group);
						group.put("oneTag", define.oneTag);
						tagItems = new ArrayList<CheckItemDef>();
						group.put("OneList", tagItems);
					}
					tagItems.add(define);
				}
			}
		}
		// The chosen group's definition list goes out as the message object, with arg1 carrying
		// the position so the receiver knows which group it is.
		List groupItems = (List) groups.get(position).get("OneList");
		Message message = activity.handler.obtainMessage(11390977, groupItems);
		message.arg1 = position;
		message.sendToTarget();
	}

	/**
	 * Sets the height on every RRUInfo in the first stored form whose id matches, then saves the
	 * whole form back.
	 */
	static void saveRruHeight(RWEditDetailActivity activity, int rruId, float height) {
		QueryBuilder qb = new QueryBuilder(StationCheckedForm.class)
				.where(WhereBuilder.create()
						.where("enbId=?", new String[] { String.valueOf(activity.enbId) }));
		DataBase dataBase = LiteOrm.newInstance(activity, AppConfig.DB_NAME);
		List forms = dataBase.query(qb);
		StationCheckedForm form = null;
		if (forms.size() > 0) {
			form = (StationCheckedForm) forms.get(0);
			List<RRUInfo> rruInfos = form.getRruInfos();
			for (int i = 0; i < rruInfos.size(); i++) {
				if (rruInfos.get(i).getRruId() == rruId) {
					rruInfos.get(i).setRruHeight(height);
				}
			}
		}
		dataBase.save(form);
		dataBase.close();
	}

	/**
	 * Clears rootView and builds a BBU photo row, a pole or indoor photo row, and one block per
	 * RRU id. The list must hold definitions at index 0 for the BBU row and at index 2 for the
	 * other row. Camera buttons carry tags for the check item, id, name and folder tag.
	 */
	static void initEnbViews(RWEditDetailActivity activity,
			View.OnClickListener titleListener, List list) {
		System.out.println("initialtag1...............");
		PhotoClickListener photoListener = new PhotoClickListener(activity);
		new DetailLongClickListener(activity);
		LinearLayout rootView = (LinearLayout) activity.findViewById(R.id.rootView);
		rootView.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(activity.getBaseContext());

		// BBU photo
		View bbuItem = inflater.inflate(R.layout.rw_edit_detail_item1, null);
		rootView.addView(bbuItem);
		TextView bbuTitle = (TextView) bbuItem.findViewById(R.id.small_title);
		bbuTitle.setText(R.string.bbu_camera);
		bbuItem.findViewById(R.id.title_panel_btn).setOnClickListener(titleListener);
		String bbuCheckId = activity.getString(R.string.CHECKID_CAMERA_BBU);
		// If the string resource is not numeric, the parse fails silently and checkId keeps its
		// earlier value, 0 here.
		int checkId = 0;
		try {
			checkId = Integer.parseInt(bbuCheckId);
		} catch (Exception e) {
		}
		CheckItemDef bbuItemInfo = (CheckItemDef) list.get(0);
		View bbuCamera = bbuItem.findViewById(R.id.camera_btn);
		bbuCamera.setTag(R.id.textCheckItem, bbuItemInfo);
		bbuCamera.setTag(R.id.textId, Integer.valueOf(checkId));
		bbuCamera.setTag(R.id.textName, bbuTitle.getText().toString());
		bbuCamera.setOnClickListener(photoListener);
		bbuCamera.setVisibility(View.VISIBLE);
		bbuCamera.setTag(R.id.textUrl, activity.enbDir);
		// findStoredPhoto looks for files prefixed with enbId plus this title, which is the same
		// prefix openEnbCamera uses for picName.
		String bbuPath = activity.findStoredPhoto(activity.enbDir, bbuTitle.getText().toString());
		View bbuImage = bbuItem.findViewById(R.id.camera_btn_iv);
		// A found photo shows a tick indicator and a clickable thumbnail; otherwise a cross
		// indicator shows and the thumbnail is hidden.
		if (bbuPath != null && bbuPath.length() > 0) {
			bbuItem.findViewById(R.id.indicator1).setBackgroundResource(R.drawable.gou);
			bbuImage.setTag(R.id.textId, Integer.valueOf(checkId));
			bbuImage.setTag(R.id.textName, bbuTitle.getText().toString());
			bbuImage.setTag(R.id.textUrl, activity.enbDir);
			bbuImage.setVisibility(View.VISIBLE);
			bbuImage.setTag(R.id.textName, bbuTitle.getText().toString());
			bbuImage.setOnClickListener(photoListener);
			activity.initImageView(bbuPath, (ImageView) bbuImage);
		} else {
			bbuItem.findViewById(R.id.indicator1).setBackgroundResource(R.drawable.cha);
			bbuImage.setVisibility(View.GONE);
		}

		// pole (macro station) or distribution (indoor) photo
		View otherItem = inflater.inflate(R.layout.rw_edit_detail_item1, null);
		rootView.addView(otherItem);
		TextView otherTitle = (TextView) otherItem.findViewById(R.id.small_title);
		// stationType 0 labels the second row as the pole photo, any other value as the indoor
		// distribution photo.
		otherTitle.setText(activity.stationType == 0 ? R.string.baogan_camera
				: R.string.sf_camera);
		otherItem.findViewById(R.id.title_panel_btn).setOnClickListener(titleListener);
		String otherCheckId = activity.getString(R.string.CHECKID_CAMERA_BG);
		try {
			checkId = Integer.parseInt(otherCheckId);
		} catch (Exception e) {
		}
		CheckItemDef otherItemInfo = (CheckItemDef) list.get(2);
		View otherCamera = otherItem.findViewById(R.id.camera_btn);
		otherCamera.setTag(R.id.textCheckItem, otherItemInfo);
		otherCamera.setTag(R.id.textId, Integer.valueOf(checkId));
		otherCamera.setTag(R.id.textName, otherTitle.getText().toString());
		otherCamera.setOnClickListener(photoListener);
		otherCamera.setVisibility(View.VISIBLE);
		otherCamera.setTag(R.id.textUrl, activity.otherDir);
		String otherPath = activity.findStoredPhoto(activity.otherDir, otherTitle.getText().toString());
		View otherImage = otherItem.findViewById(R.id.camera_btn_iv);
		if (otherPath != null && otherPath.length() > 0) {
			otherImage.setTag(R.id.textId, Integer.valueOf(checkId));
			otherItem.findViewById(R.id.indicator1).setBackgroundResource(R.drawable.gou);
			otherImage.setVisibility(View.VISIBLE);
			otherImage.setTag(R.id.textName, otherTitle.getText().toString());
			otherImage.setTag(R.id.textUrl, activity.otherDir);
			otherImage.setOnClickListener(photoListener);
			activity.initImageView(otherPath, (ImageView) otherImage);
		} else {
			otherItem.findViewById(R.id.indicator1).setBackgroundResource(R.drawable.cha);
			otherImage.setVisibility(View.GONE);
		}

		// one block per RRU
		ToggleTypeClickListener rruListener = new ToggleTypeClickListener(activity);
		LongClickToggleListener rruLongListener = new LongClickToggleListener(activity);
		activity.bitmapInfos.clear();
		// The list is replaced rather than filled, so the clear above only affects the previous
		// list object.
		activity.bitmapInfos = DatabaseManager.getInstance().getBitmapInfosByEnb(activity, activity.enbId);
		List<RRUInfo> rruInfos = StationCheckDb.getForm(activity, activity.enbId).getRruInfos();
		// One block per id in rRUIds, in the order the intent gave them.
		for (int i = 0; i < activity.rRUIds.length; i++) {
			int rruId = activity.rRUIds[i];
			View rruItem = inflater.inflate(R.layout.rw_edit_detail_item_rru, null);
			rootView.addView(rruItem);
			TextView rruTitle = (TextView) rruItem.findViewById(R.id.small_title);
			rruTitle.setText(R.string.rru_camera);
			rruTitle.append("-" + rruId);
			rruItem.findViewById(R.id.title_panel_btn).setOnClickListener(titleListener);
			// Child 1 of the RRU layout is taken as the content container, so the layout file must
			// keep that order.
			LinearLayout rruContent = (LinearLayout) ((ViewGroup) rruItem).getChildAt(1);
			Map<String, Object> rruMap = new HashMap<String, Object>();
			rruMap.put("RRUid", rruId);

			// RRU device photo
			View deviceItem = inflater.inflate(R.layout.rw_edit_detail_item3, null);
			rruContent.addView(deviceItem);
			TextView deviceTitle = (TextView) deviceItem.findViewById(R.id.small_title);
			deviceTitle.setText(R.string.rru_device);
			deviceItem.findViewById(R.id.title_panel_btn).setOnClickListener(titleListener);
			View deviceCamera = deviceItem.findViewById(R.id.camera_btn);
			// The device button's textType is 5 for macro stations and 6 for indoor, and
			// openRruCamera exempts both from the height requirement.
			if (activity.stationType == 0) {
				rruMap.put("Type", "5");
				deviceCamera.setTag(R.id.textType, Integer.valueOf(5));
			} else {
				rruMap.put("Type", "6");
				deviceCamera.setTag(R.id.textType, Integer.valueOf(6));
			}
			deviceCamera.setTag(R.id.textMap, rruMap);
			deviceCamera.setTag(R.id.textName, deviceTitle.getText().toString());
			deviceCamera.setOnClickListener(rruListener);
			deviceCamera.setBackgroundResource(R.drawable.icon_main_add);
			deviceCamera.setTag(R.id.textUrl, activity.rruDir);
			// The tag name "-rruId-title" makes the search prefix enbId-rruId-title, the same form
			// as the picName in openRruCamera.
			String devicePath = activity.findStoredPhoto(activity.rruDir,
					"-" + rruId + "-" + deviceTitle.getText().toString());
			View deviceImage = deviceItem.findViewById(R.id.camera_btn_iv);
			if (devicePath != null && devicePath.length() > 0) {
				deviceItem.findViewById(R.id.indicator3).setBackgroundResource(R.drawable.gou);
				deviceImage.setTag(R.id.textId, Integer.valueOf(checkId));
				deviceImage.setVisibility(View.VISIBLE);
				deviceImage.setTag(R.id.textName, deviceTitle.getText().toString());
				deviceImage.setTag(R.id.textUrl, activity.rruDir);
				deviceImage.setOnClickListener(photoListener);
				activity.initImageView(devicePath, (ImageView) deviceImage);
			} else {
				deviceItem.findViewById(R.id.indicator3).setBackgroundResource(R.drawable.cha);
				deviceImage.setVisibility(View.GONE);
			}

			// Only macro stations get the height, azimuth and down-tilt rows.
			if (activity.stationType == 0) {
				// antenna height
				View heightItem = inflater.inflate(R.layout.rw_edit_detail_item4, null);
				rruContent.addView(heightItem);
				((TextView) heightItem.findViewById(R.id.small_title)).setText(R.string.rru_height);
				heightItem.findViewById(R.id.title_panel_btn).setOnClickListener(titleListener);
				// rruMap is shared by all buttons of this RRU, so its Type is overwritten as each
				// row is built; each button's own type comes from its textType tag.
				rruMap.put("Type", "3");
				EditText heightText = (EditText) heightItem.findViewById(R.id.guagao_tv);
				heightText.setTag(Integer.valueOf(rruId));
				heightText.addTextChangedListener(new InputTextWatcher(activity, heightText,
						heightItem.findViewById(R.id.indicator3)));
				// A non-zero stored height pre-fills the field and shows a tick indicator.
				float height = activity.getRRUHeight(rruId);
				if (height != 0.0F) {
					heightText.setText(String.valueOf(height));
					heightItem.findViewById(R.id.indicator3).setBackgroundResource(R.drawable.gou);
				} else {
					heightItem.findViewById(R.id.indicator3).setBackgroundResource(R.drawable.cha);
				}

				// azimuth
				View directionItem = inflater.inflate(R.layout.rw_edit_detail_item2, null);
				rruContent.addView(directionItem);
				TextView directionTitle = (TextView) directionItem.findViewById(R.id.small_title);
				directionTitle.setText(R.string.direction);
				directionItem.findViewById(R.id.title_panel_btn).setOnClickListener(titleListener);
				rruMap.put("Type", "1");
				View directionCamera = directionItem.findViewById(R.id.camera_btn);
				directionCamera.setTag(R.id.textMap, rruMap);
				directionCamera.setTag(R.id.textType, Integer.valueOf(1));
				directionCamera.setTag(R.id.textName, directionTitle.getText().toString());
				directionCamera.setOnClickListener(rruListener);
				directionCamera.setOnLongClickListener(rruLongListener);
				directionCamera.setTag(R.id.textUrl, activity.rruDir);
				// The azimuth photo is looked up by its exact file name through getFilePath, not
				// by the prefix search used for the other rows.
				String directionPath = activity.getFilePath(activity.rruDir,
						"-" + rruId + "-" + directionTitle.getText() + ".jpg");
				double measuredAzimuth = 0.0;
				if (directionPath != null) {
					activity.initImageView(directionPath, (ImageView) directionCamera);
					directionItem.findViewById(R.id.indicator2).setBackgroundResource(R.drawable.gou);
					// Every matching record overwrites the shown value, so the last record with
					// this rruId and type 1 decides the measured azimuth; with none it stays 0.
					for (BitmapInfo info : activity.bitmapInfos) {
						if (info.getRruId() == rruId && info.getType() == 1) {
							String value = String.valueOf(info.getAzimuth()) + "°";
							((TextView) directionItem.findViewById(R.id.celiang_value_values)).setText(value);
							measuredAzimuth = toDouble(info.getAzimuth());
						}
					}
				} else {
					directionItem.findViewById(R.id.indicator2).setBackgroundResource(R.drawable.cha);
					directionCamera.setBackgroundResource(R.drawable.icon_main_add);
				}
				// The platform azimuth comes from the form's RRUInfo with the same id; without
				// one, the platform and deviation fields are left unset.
				for (int j = 0; j < rruInfos.size(); j++) {
					if (rruInfos.get(j).getRruId() != rruId) {
						continue;
					}
					String value = String.valueOf(rruInfos.get(j).getRruAzimuthPtz()) + "°";
					((TextView) directionItem.findViewById(R.id.pingtai_value_values)).setText(value);
					// Differences above 180 wrap around the circle: measured 350 and platform 10
					// give 340, which becomes 360 − 340 = 20.
					double deviation = numceil(measuredAzimuth, rruInfos.get(j).getRruAzimuthPtz());
					if (deviation > 180.0) {
						deviation = numceil(360.0, deviation);
					}
					TextView deviationView = (TextView) directionItem.findViewById(R.id.duibi_value_values);
					// An azimuth deviation of 20 degrees or more is shown in red, anything smaller
					// in blue.
					if (deviation >= 20.0) {
						deviationView.setTextColor(Color.RED);
					} else {
						deviationView.setTextColor(Color.BLUE);
					}
					deviationView.setText("偏差值：" + deviation + "°");
					break;
				}

				// down tilt
				View downAngleItem = inflater.inflate(R.layout.rw_edit_detail_item2, null);
				rruContent.addView(downAngleItem);
				TextView downAngleTitle = (TextView) downAngleItem.findViewById(R.id.small_title);
				downAngleTitle.setText(R.string.downangel);
				downAngleItem.findViewById(R.id.title_panel_btn).setOnClickListener(titleListener);
				rruMap.put("Type", "2");
				View downAngleCamera = downAngleItem.findViewById(R.id.camera_btn);
				downAngleCamera.setTag(R.id.textMap, rruMap);
				downAngleCamera.setTag(R.id.textType, Integer.valueOf(2));
				downAngleCamera.setTag(R.id.textName, downAngleTitle.getText());
				downAngleCamera.setOnClickListener(rruListener);
				downAngleCamera.setOnLongClickListener(rruLongListener);
				downAngleCamera.setTag(R.id.textUrl, activity.rruDir);
				String downAnglePath = activity.getFilePath(activity.rruDir,
						"-" + rruId + "-" + downAngleTitle.getText() + ".jpg");
				double measuredDownAngle;
				if (downAnglePath != null) {
					activity.initImageView(downAnglePath, (ImageView) downAngleCamera);
					downAngleItem.findViewById(R.id.indicator2).setBackgroundResource(R.drawable.gou);
					measuredDownAngle = 0.0;
					for (BitmapInfo info : activity.bitmapInfos) {
						if (info.getRruId() == rruId && info.getType() == 2) {
							// A record with no angle shows "0°" and leaves the measured value at
							// 0.
							if (info.getAngle() == null) {
								((TextView) downAngleItem.findViewById(R.id.celiang_value_values))
										.setText("0°");
								continue;
							}
							String value = String.valueOf(info.getAngle()) + "°";
							((TextView) downAngleItem.findViewById(R.id.celiang_value_values)).setText(value);
							measuredDownAngle = toDouble(info.getAngle());
						}
					}
				} else {
					downAngleItem.findViewById(R.id.indicator2).setBackgroundResource(R.drawable.cha);
					downAngleCamera.setBackgroundResource(R.drawable.icon_main_add);
					measuredDownAngle = 0.0;
				}
				for (int j = 0; j < rruInfos.size(); j++) {
					if (rruInfos.get(j).getRruId() == rruId) {
						String value = String.valueOf(rruInfos.get(j).getRruDownAnglePtz()) + "°";
						((TextView) downAngleItem.findViewById(R.id.pingtai_value_values)).setText(value);
						// Down tilt gets no wrap-around; measured 5 and platform 2.5 give 2.5,
						// which is shown in red because the threshold here is 2.
						double deviation = numceil(measuredDownAngle, rruInfos.get(j).getRruDownAnglePtz());
						TextView deviationView = (TextView) downAngleItem.findViewById(R.id.duibi_value_values);
						if (deviation >= 2.0) {
							deviationView.setTextColor(Color.RED);
						} else {
							deviationView.setTextColor(Color.BLUE);
						}
						deviationView.setText("偏差值：" + deviation + "°");
						break;
					}
				}
			}
		}
	}

	/**
	 * Opens the camera for a BBU or pole/indoor photo using the id, name and folder tags set in
	 * initEnbViews. Views without a textId tag are ignored.
	 */
	static void openEnbCamera(RWEditDetailActivity activity, View view) {
		if (view.getTag(R.id.textId) != null) {
			int checkId = (Integer) view.getTag(R.id.textId);
			Intent intent = new Intent(activity, CameraActivity.class);
			intent.putExtra("enb", activity.enbId);
			intent.putExtra("enbName", activity.enbName);
			intent.putExtra("stationType", activity.stationType);
			intent.putExtra("hasRoom", activity.hasRoom);
			intent.putExtra("isPhoto", 99);
			intent.putExtra("CheckID", checkId);
			intent.putExtra("picURL", (String) view.getTag(R.id.textUrl));
			intent.putExtra("type", 0);
			// picName is enbId followed by the title, so the saved file matches the prefix
			// findStoredPhoto searches for.
			intent.putExtra("picName", String.valueOf(activity.enbId)
					+ (String) view.getTag(R.id.textName) + ".jpg");
			intent.putExtra("title", (String) view.getTag(R.id.textName));
			activity.startActivityForResult(intent, 101);
		}
	}

	/**
	 * A short click on an RRU button opens the existing photo if its exact file is present; a long
	 * click, or a missing file, goes to the camera. The rruId comes from the shared rruMap, and
	 * the type from the view's own textType tag.
	 */
	static void openRruCamera(RWEditDetailActivity activity, View view, boolean longClick) {
		if (view.getTag(R.id.textMap) != null) {
			int rruId = (Integer) ((Map) view.getTag(R.id.textMap)).get("RRUid");
			if (!longClick) {
				// an existing photo is shown instead of taking a new one
				String dirPath = (activity.stationType == 0 ? "/宏站-" : "/室分-")
						+ activity.enbId + "-" + activity.enbName + activity.rruDir;
				new StorageDirs();
				File file = StorageDirs.getAppFile(dirPath + activity.enbId + "-" + rruId + "-"
						+ view.getTag(R.id.textName) + ".jpg");
				if (file.exists()) {
					Intent intent = new Intent(activity, ImageViewActivity.class);
					intent.putExtra("url", file.getPath());
					activity.startActivity(intent);
					return;
				}
			}
			int type = (Integer) view.getTag(R.id.textType);
			// Positive types other than 5 and 6 (the height, azimuth and tilt rows) need a
			// non-zero stored antenna height first; otherwise a toast is shown and no camera
			// opens.
			if (activity.getRRUHeight(rruId) == 0.0F && type != 5 && type != 6 && type > 0) {
				ToastUtil.show("请先填写天线挂高");
			} else {
				Intent intent = new Intent(activity, CameraActivity.class);
				intent.putExtra("enb", activity.enbId);
				intent.putExtra("enbName", activity.enbName);
				intent.putExtra("stationType", activity.stationType);
				intent.putExtra("hasRoom", activity.hasRoom);
				// Types 5, 6 and 0 open the camera with isPhoto 99, and the measurement types open
				// it with isPhoto 1.
				intent.putExtra("isPhoto", type != 0 && type != 5 && type != 6 ? 1 : 99);
				intent.putExtra("RRUid", rruId);
				intent.putExtra("type", (Integer) view.getTag(R.id.textType));
				intent.putExtra("picURL", "");
				intent.putExtra("picName", String.valueOf(activity.enbId) + "-" + rruId + "-"
						+ view.getTag(R.id.textName) + ".jpg");
				intent.putExtra("title", (String) view.getTag(R.id.textName));
				activity.startActivityForResult(intent, 101);
			}
		}
	}

	/**
	 * Rebuilds rootView with one photo row per definition in the list, with every row using
	 * otherDir and the definition's threeTag as its title.
	 */
	static void showOtherItems(RWEditDetailActivity activity, List list) {
		CollapseToggleListener titleListener = new CollapseToggleListener(activity);
		PictureOpenClickListener photoListener = new PictureOpenClickListener(activity);
		LinearLayout rootView = (LinearLayout) activity.findViewById(R.id.rootView);
		rootView.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(activity.getBaseContext());
		for (int i = 0; i < list.size(); i++) {
			CheckItemDef itemInfo = (CheckItemDef) list.get(i);
			// Items with isPhoto 0 get no row.
			if (itemInfo.isPhoto != 0) {
				View item = inflater.inflate(R.layout.rw_edit_detail_item1, null);
				rootView.addView(item);
				TextView title = (TextView) item.findViewById(R.id.small_title);
				title.setText(itemInfo.threeTag);
				item.findViewById(R.id.title_panel_btn).setOnClickListener(titleListener);
				View camera = item.findViewById(R.id.camera_btn);
				camera.setTag(R.id.textId, Integer.valueOf(itemInfo.id));
				camera.setTag(R.id.textName, title.getText());
				camera.setTag(R.id.textCheckItem, itemInfo);
				camera.setOnClickListener(photoListener);
				camera.setTag(R.id.textUrl, activity.otherDir);
				String path = activity.findStoredPhoto(activity.otherDir, title.getText().toString());
				View image = item.findViewById(R.id.camera_btn_iv);
				if (path != null && path.length() > 0) {
					item.findViewById(R.id.indicator1).setBackgroundResource(R.drawable.gou);
					camera.setVisibility(View.VISIBLE);
					image.setVisibility(View.VISIBLE);
					activity.initImageView(path, (ImageView) image);
					image.setTag(R.id.textName, title.getText());
					image.setOnClickListener(photoListener);
					image.setTag(R.id.textUrl, activity.otherDir);
				} else {
					item.findViewById(R.id.indicator1).setBackgroundResource(R.drawable.cha);
					camera.setVisibility(View.VISIBLE);
					image.setVisibility(View.GONE);
				}
			}
		}
	}

	private void initImageView(String pathName, ImageView view) {
		final String uri = "file://" + pathName;
		ImageLoader.getInstance().displayImage(uri, view, options);
	}

	/**
	 * Builds the absolute station folder from the app directory, the station type prefix, enbId,
	 * enbName and tagCode. It then asks FileFinder.findLatestFile for a file in that folder whose
	 * name starts with enbId plus tagName.
	 */
	final String findStoredPhoto(String tagCode, String tagName) {
		if (fileStore == null) {
			fileStore = new StorageDirs();
		}
		String path = String.valueOf(StorageDirs.getAppDirPath());
		switch (stationType) {
		case 0:// 宏站
			path = path + "/宏站-";
			break;
		default:// 室分
			path = path + "/室分-";
			break;
		}
		path = path + enbId + "-" + enbName + tagCode;
		FileFinder finder = FileFinder.getInstance();
		String filePrefix = String.valueOf(enbId) + tagName;
		String tempPath = finder.findLatestFile(path, filePrefix);
		return tempPath;

	}

	/**
	 * Opens the camera for a check item row from showOtherItems, with the same extras as
	 * openEnbCamera.
	 */
	static void openOtherCamera(RWEditDetailActivity activity, View view) {
		if (view.getTag(R.id.textId) != null) {
			int checkId = (Integer) view.getTag(R.id.textId);
			Intent intent = new Intent(activity, CameraActivity.class);
			intent.putExtra("enb", activity.enbId);
			intent.putExtra("enbName", activity.enbName);
			intent.putExtra("stationType", activity.stationType);
			intent.putExtra("hasRoom", activity.hasRoom);
			intent.putExtra("isPhoto", 99);
			intent.putExtra("CheckID", checkId);
			intent.putExtra("picURL", (String) view.getTag(R.id.textUrl));
			intent.putExtra("type", 0);
			intent.putExtra("title", (String) view.getTag(R.id.textName));
			intent.putExtra("picName", String.valueOf(activity.enbId)
					+ (String) view.getTag(R.id.textName) + ".jpg");
			activity.startActivityForResult(intent, 101);
		}
	}

	/**
	 * Returns 0 for null or unparseable text, because parseDouble throws and the exception is
	 * swallowed.
	 */
	static double toDouble(String value) {
		double tempValue = 0;
		try {
			tempValue = Double.parseDouble(value);
		} catch (Exception e) {

		}
		return tempValue;
	}

	/**
	 * Sets the screen title to oneTag and starts the loader thread for whichever of the first
	 * three camera_onetags entries it equals. Any other oneTag starts nothing, and the rows stay
	 * empty.
	 */
	private void loadPhotos() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(oneTag);
		final String fromTag = getResources().getStringArray(
				R.array.camera_onetags)[0];
		final String fromtobTag = getResources().getStringArray(
				R.array.camera_onetags)[1];
		final String obterminalTag = getResources().getStringArray(
				R.array.camera_onetags)[2];
		if (fromTag.equals(oneTag)) {
			new DetailFirstLoadThread(RWEditDetailActivity.this).start();
		} else if (fromtobTag.equals(oneTag)) {
			new DetailSecondLoadThread(RWEditDetailActivity.this).start();
		} else if (obterminalTag.equals(oneTag)) {
			new DetailThirdLoadThread(RWEditDetailActivity.this).start();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The camera reuses the same file names, and the display options cache images in memory
		// and on disk, so both caches are cleared before the reload to show the new photo.
		if (requestCode == 101 && resultCode == 101) {
			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().clearDiskCache();
			loadPhotos();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rw_edit_detail);

		// Options must exist before loadPhotos runs, since every thumbnail is displayed with them.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.options_refresh)
				.showImageForEmptyUri(R.drawable.options_images)
				.showImageOnFail(R.drawable.options_wrong).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// The handler is created before loadPhotos so loadGroupItems has a target when it posts.
		handler = new Handler(new DetailMessageHandler(this));

		Intent intent = getIntent();
		enbId = intent.getIntExtra("enbId", 0);
		enbName = intent.getStringExtra("enbName");
		oneTag = intent.getStringExtra("oneTag");
		rRUIds = intent.getIntArrayExtra("RRUIds");
		// The intent's "type" extra becomes stationType; a missing extra defaults to 0, the
		// macro-station layout.
		stationType = intent.getIntExtra("type", 0);
		hasRoom = intent.getBooleanExtra("hasRoom", false);

		loadPhotos();
	}

}
