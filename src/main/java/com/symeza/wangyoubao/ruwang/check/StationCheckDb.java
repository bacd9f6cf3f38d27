/*
 * Stores base-station acceptance forms (StationCheckedForm) through one LiteOrm database handle
 * shared by every static method, and looks rows up by enbId. saveForm builds a new form from a map
 * of task fields. It seeds the check items from one of four fixed id lists, chosen by type and
 * hasRoom, and adds RRU entries whose downtilt and azimuth come from slash-separated strings. Each
 * update method re-queries by enbId, changes one group of fields on the first matching row and
 * saves it, returning -1 when no row matches or an exception is thrown. getCheckMaps turns a
 * stored form into a three-level tree of maps, and getSiteCheckMaps merges stored forms with task
 * sites into flat row maps that carry an upload label and color.
 */
package com.symeza.wangyoubao.ruwang.check;

import android.content.Context;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.AppConfig;
import com.symeza.wangyoubao.ruwang.model.CheckItem;
import com.symeza.wangyoubao.ruwang.model.RRUInfo;
import com.symeza.wangyoubao.ruwang.model.Rw;
import com.symeza.wangyoubao.ruwang.model.StationCheckedForm;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基站验收保存起来的表
 */
public final class StationCheckDb
{
	/**
	 * Returns 0 for null, blank or unparsable text, because any exception from Double.parseDouble
	 * is swallowed; for example "12.5" gives 12.5 and "abc" gives 0.
	 */
	private static double parseDoubleOrZero(String val)
	{
		double d = 0;
		try
		{
			d = Double.parseDouble(val);
		} catch (Exception e)
		{
		}
		return d;
	}

	/**
	 * Cached handle used by all methods; getDb replaces it when it is first needed or when a
	 * different application context arrives.
	 */
	private static DataBase sDb;
	private static Context sDbContext;

	/**
	 * Synchronized so that concurrent first calls cannot each create their own instance. Contexts
	 * are compared by identity after normalising to the application context, so different
	 * activities of one app share a single handle.
	 */
	private static synchronized DataBase getDb(Context mApp)
	{
		Context app = mApp.getApplicationContext();
		if (sDb == null || sDbContext != app)
		{
			sDb = LiteOrm.newInstance(app, AppConfig.DB_NAME);
			sDbContext = app;
		}
		return sDb;
	}

	/**
	 * Only the first row matching enbId is changed; with no match the method returns -1 without
	 * touching the database.
	 */
	public static long updateUploadState(Context mApp, int enbId, int uploadVal)
	{
		WhereBuilder where = WhereBuilder.create().where("enbId=?",
				new String[]
				{ String.valueOf(enbId) });
		QueryBuilder<StationCheckedForm> qb = new QueryBuilder<StationCheckedForm>(
				StationCheckedForm.class).where(where);
		DataBase db = getDb(mApp);
		List<StationCheckedForm> queryList = db.query(qb);
		if (queryList.size() > 0)
		{
			try
			{
				StationCheckedForm form = queryList.get(0);
				// Skips exactly one case: the stored value is 0 and the caller asks for 1. A
				// never-uploaded form therefore stays 0 instead of becoming "changed" (1). For
				// example, stored 0 with uploadVal 2 becomes 2, and stored 2 with uploadVal 1
				// becomes 1.
				if (form.getUpload() != 0 || uploadVal != 1)
				{ // 未上传的表单不会被标记为有修改
					form.setUpload(uploadVal);
				}
				// The load flag is set on every successful match, even when the upload value was
				// left as it was.
				form.setLoad(true);
				return db.save(form);
			} catch (Exception e)
			{
			}
		}
		return -1;
	}

	/**
	 * Overwrites the company text on the first matching form; -1 if none matches or the save
	 * throws.
	 */
	public static long updateCompany(Context mApp, int enbId, String str)
	{
		WhereBuilder where = WhereBuilder.create().where("enbId=?",
				new String[]
				{ String.valueOf(enbId) });
		QueryBuilder<StationCheckedForm> qb = new QueryBuilder<StationCheckedForm>(
				StationCheckedForm.class).where(where);
		DataBase db = getDb(mApp);
		List<StationCheckedForm> queryList = db.query(qb);
		if (queryList.size() > 0)
		{
			try
			{
				StationCheckedForm form = queryList.get(0);
				form.setCompany(str);
				return db.save(form);
			} catch (Exception e)
			{
			}
		}
		return -1;
	}

	/**
	 * Same lookup-and-save pattern as updateCompany, applied to the date field.
	 */
	public static long updateDate(Context mApp, int enbId, Date date)
	{
		WhereBuilder where = WhereBuilder.create().where("enbId=?",
				new String[]
				{ String.valueOf(enbId) });
		QueryBuilder<StationCheckedForm> qb = new QueryBuilder<StationCheckedForm>(
				StationCheckedForm.class).where(where);
		DataBase db = getDb(mApp);
		List<StationCheckedForm> queryList = db.query(qb);
		if (queryList.size() > 0)
		{
			try
			{
				StationCheckedForm form = queryList.get(0);
				form.setDate(date);
				return db.save(form);
			} catch (Exception e)
			{
			}
		}
		return -1;
	}

	/**
	 * A null array leaves that signature as stored, so a caller can replace any subset of the
	 * three signatures in one call.
	 */
	public static long updateSigns(Context mApp, int enbId, byte[] jianShe,
			byte[] weiHu, byte[] wangYou)
	{
		WhereBuilder where = WhereBuilder.create().where("enbId=?",
				new String[]
				{ String.valueOf(enbId) });
		QueryBuilder<StationCheckedForm> qb = new QueryBuilder<StationCheckedForm>(
				StationCheckedForm.class).where(where);
		DataBase db = getDb(mApp);
		List<StationCheckedForm> queryList = db.query(qb);
		if (queryList.size() > 0)
		{
			try
			{
				StationCheckedForm form = queryList.get(0);
				if (jianShe != null)
				{
					form.setJiansheSign(jianShe);
				}
				if (weiHu != null)
				{
					form.setWeihuSign(weiHu);
				}
				if (wangYou != null)
				{
					form.setWangyouSign(wangYou);
				}
				return db.save(form);
			} catch (Exception e)
			{
			}
		}
		return -1;
	}

	/**
	 * 保存或更新一条表单
	 */
	public static long saveForm(Context mApp, Map<String, Object> map)
	{
		// A fresh form object is always built here; no existing row is read first, so every field
		// not set below keeps its constructor default.
		StationCheckedForm form = new StationCheckedForm();
		// The values for "enb", "type" and "hasRoom" must have exactly these boxed types, or the
		// cast throws ClassCastException out of saveForm.
		form.setEnbId((Integer) map.get("enb"));
		form.setName((String) map.get("name"));
		form.setHasRoom((Boolean) map.get("hasRoom"));
		form.setType((Integer) map.get("type"));
		// A missing lon, lat or height key counts as "0", but non-numeric text throws
		// NumberFormatException, which this method does not catch.
		form.setLon(Double.parseDouble(
				(String) map.get("lon") == null ? "0" : (String) map.get("lon")));
		form.setLat(Double.parseDouble(
				(String) map.get("lat") == null ? "0" : (String) map.get("lat")));
		form.setHeight(
				Float.parseFloat((String) map.get("height") == null ? "0"
						: (String) map.get("height")));
		List<CheckItem> checkItems = new ArrayList<CheckItem>();
		form.setCheckItems(checkItems);

		// 添加验收项
		Map<String, int[]> saMap = new HashMap<String, int[]>();// 平铺列表数据
		// Fixed check-item id lists, one per combination of type (out/in) and room (yes/no); only
		// the selected list is used.
		saMap.put("outyes", new int[]
		{ 1011, 1012, 1013, 1021, 1022, 1111, 1112, 1113, 1114, 1115, 1116,
				1117, 1121, 1122, 1123, 1124, 1125, 1211, 1212, 1213, 1214,
				1215, 1221, 1222, 1223, 1224, 1231, 1232 });
		saMap.put("outno", new int[]
		{ 1011, 1012, 1013, 1021, 1022, 1111, 1113, 1114, 1115, 1211, 1212,
				1213, 1214, 1215, 1221, 1222, 1223, 1224, 1231, 1232 });
		saMap.put("inyes", new int[]
		{ 1011, 1012, 1013, 1021, 1022, 1023, 1111, 1112, 1113, 1114, 1115,
				1116, 1117, 1121, 1122, 1123, 1124, 1125, 1211, 1212, 1213,
				1214, 1215, 1241, 1242, 1221, 1222, 1223, 1224, 1231, 1232 });
		saMap.put("inno", new int[]
		{ 1011, 1012, 1013, 1021, 1022, 1023, 1111, 1113, 1114, 1115, 1211,
				1212, 1213, 1214, 1215, 1241, 1242, 1221, 1222, 1223, 1224,
				1231, 1232 });
		int[] ids = null;
		// Type 0 selects the "out" lists and any other type the "in" lists, and hasRoom then picks
		// yes or no. For example, type 1 without a room gets the 23 ids of "inno".
		if (form.getType() == 0)
		{
			if (form.isHasRoom())
			{
				ids = saMap.get("outyes");
			} else
			{
				ids = saMap.get("outno");
			}
		} else
		{
			if (form.isHasRoom())
			{
				ids = saMap.get("inyes");
			} else
			{
				ids = saMap.get("inno");
			}
		}
		// One item per selected id, all starting as not passed, in list order; getCheckMaps later
		// groups items in this same order.
		for (int i = 0; i < ids.length; i++)
		{
			CheckItem item = new CheckItem();
			checkItems.add(item);
			item.set_id(ids[i]);
			item.setPassed(false);
		}

		// 添加RRU数据
		List<String> RRUList = (List<String>) map.get("RRUList");
		List<RRUInfo> rruInfos = new ArrayList<RRUInfo>();
		String rruDowntilt = (String) map.get("rruDowntilt");

		System.out.println("下倾角:" + rruDowntilt);
		String[] tilts = null;
		if (rruDowntilt != null && !rruDowntilt.isEmpty())
		{
			// Values are assigned to RRUs by position. With "3/5" and three RRUs, the first gets
			// 3, the second gets 5, and the third keeps the RRUInfo default.
			tilts = rruDowntilt.split("/");
		}

		String rruAzimuthal = (String) map.get("rruAzimuthal");
		System.out.println("方位角:" + rruAzimuthal);
		String[] angs = null;
		if (rruAzimuthal != null && !rruAzimuthal.isEmpty())
		{
			angs = rruAzimuthal.split("/");
		}

		// The "RRUList" entry must be present, because a null list would throw here.
		for (int i = 0; i < RRUList.size(); i++)
		{
			String s = RRUList.get(i);
			int rruId = 0;
			try
			{
				// A non-numeric RRU id is stored as 0 instead of aborting the save.
				rruId = Integer.parseInt(s);
			} catch (Exception e)
			{
			}
			RRUInfo rru = new RRUInfo();
			rru.setRruId(rruId);
			if (tilts != null && tilts.length > i)
			{
				rru.setRruDownAnglePtz(parseDoubleOrZero(tilts[i]));
			}
			if (angs != null && angs.length > i)
			{
				rru.setRruAzimuthPtz(parseDoubleOrZero(angs[i]));
			}
			rruInfos.add(rru);
		}
		form.setRruInfos(rruInfos);

		DataBase db = getDb(mApp);
		return db.save(form);
	}

	/**
	 * 通过基站号打开基站验收表
	 */
	public static List<Map<String, Object>> getCheckMaps(Context mApp,
			int enbId)
	{
		// Stays empty when no form is stored for enbId.
		List<Map<String, Object>> mask = new ArrayList<Map<String, Object>>();
		WhereBuilder where = WhereBuilder.create();
				where.equals("enbId", enbId);
		QueryBuilder<StationCheckedForm> qb = new QueryBuilder<StationCheckedForm>(
				StationCheckedForm.class).where(where);
		DataBase db = getDb(mApp);
		List<StationCheckedForm> queryList = db.query(qb);
		if (queryList.size() > 0)
		{
			StationCheckedForm form = queryList.get(0);
			List<RRUInfo> rruList = form.getRruInfos();
			StationInspectionList list = new StationInspectionList();
			// Stored items are matched to definitions by id, with a linear search per item; items
			// whose id has no definition are skipped entirely.
			List<CheckItemDef> checklist = list.createItems();
			List<CheckItem> check = form.getCheckItems();

			String oneTag = "";
			String twoTag = "";
			List<Map<String, Object>> list1 = null;
			List<Map<String, Object>> list2 = null;
			// Grouping is by change of tag between consecutive items, so items with the same tags
			// must be adjacent. A oneTag that reappears after a different one opens a new
			// top-level group instead of joining the earlier one.
			for (int i = 0; i < check.size(); i++)
			{
				CheckItem item = check.get(i);
				// 未匹配时跳过
				CheckItemDef find = null;
				for (int j = 0; j < checklist.size(); j++)
				{
					if (checklist.get(j).id == item.get_id())
					{
						find = checklist.get(j);
						break;
					}
				}
				if (find == null)
				{
					continue;
				}
				if (!oneTag.equals(find.oneTag))
				{ // 添加第一行
					oneTag = find.oneTag;
					Map<String, Object> maptmp = new HashMap<String, Object>();
					mask.add(maptmp);
					maptmp.put("oneTag", find.oneTag);
					list1 = new ArrayList<Map<String, Object>>();
					maptmp.put("OneList", list1);
				}

				if (oneTag.equals(find.oneTag))
				{ // 添加第二行
					if (!twoTag.equals(find.twoTag))
					{
						twoTag = find.twoTag;
						Map<String, Object> maptmp = new HashMap<String, Object>();
						list1.add(maptmp);
						maptmp.put("twoTag", find.twoTag);
						list2 = new ArrayList<Map<String, Object>>();
						maptmp.put("ChildList", list2);
					}
				}

				{ // 添加第2行下的第一项 子项
					// Leaf entry: combines the definition fields, the stored pass state and
					// form-wide values. The same rruList object is placed in every leaf, so a
					// change made through one leaf is seen by all of them.
					Map<String, Object> maptmp = new HashMap<String, Object>();

					maptmp.put("hasRoom", form.isHasRoom());
					maptmp.put("type", form.getType());

					maptmp.put("oneTag", find.oneTag);
					maptmp.put("twoTag", find.twoTag);
					maptmp.put("threeTag", find.threeTag);
					maptmp.put("CheckId", find.id);
					maptmp.put("enbId", enbId);
					maptmp.put("enbName", form.getName());
					maptmp.put("description", find.description);
					maptmp.put("checkStep", find.checkStep);
					maptmp.put("isPhoto", find.isPhoto);
					maptmp.put("url", find.url);
					maptmp.put("name", find.name);
					maptmp.put("print", find.print);
					maptmp.put("isPassed", item.isPassed());
					maptmp.put("RRUInfos", rruList);
					list2.add(maptmp);
				}
			}

		}
		return mask;
	}

	/**
	 * 取得一组基站的列表数据，已保存的表单优先，其余按任务信息生成
	 */
	public static List<Map<String, Object>> getSiteCheckMaps(Context context,
			List<Rw> sites, int type)
	{
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		if (sites != null && sites.size() > 0)
		{
			// Index 0 holds the type and indexes 1..n hold the site ids, in the order the query
			// string below places its placeholders.
			Integer[] enbIds = new Integer[sites.size() + 1];
			enbIds[0] = type;
			for (int i = 1; i < enbIds.length; i++)
			{
				// Site ids must be numeric; Integer.parseInt throws otherwise, both here and in
				// the matching loop below.
				enbIds[i] = Integer.parseInt(sites.get(i - 1).getSite_id());
			}
			String where = "type=?";
			for (int i = 0; i < enbIds.length; i++)
			{
				if (i == 0)
				{
					where += " AND (enbId=?";
				} else
				{
					where += " OR enbId=?";
				}
			}
			where += ")";
			QueryBuilder<StationCheckedForm> qb = new QueryBuilder<StationCheckedForm>(
					StationCheckedForm.class)
					.where(WhereBuilder.create().where(where, enbIds));
			DataBase db = getDb(context);
			List<StationCheckedForm> queryCheckedList = db.query(qb);
			List<Map<String, Object>> queryCheckedMaps = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < queryCheckedList.size(); i++)
			{
				StationCheckedForm form = queryCheckedList.get(i);
				// Rows built from stored forms pass "0" as the RRU count; buildSiteMap uses it
				// only when the form has no RRU list.
				queryCheckedMaps
						.add(buildSiteMap(context, form.getEnbId(),
								form.getName(), form.getType(),
								form.isHasRoom(), form.getRruInfos(),
								"0", form.isLoad(), form.getUpload()));
			}
			
			// The output follows the order of sites. A site with a stored form reuses that form's
			// row; any other site gets a row built from task data with isLoad false and upload 0
			// ("not uploaded").
			for (int i = 0; i < sites.size(); i++)
			{
				Rw rw = sites.get(i);
				boolean b = false;
				for (int j = 0; j < queryCheckedMaps.size(); j++)
				{ // 只试验是否能够匹配
					// Compares the parsed int with the unboxed stored enbId. Duplicate site ids
					// each take the first stored row that matches.
					if (Integer.parseInt(
							rw.getSite_id()) == (Integer) queryCheckedMaps.get(j)
									.get("enbId"))
					{
						list.add(queryCheckedMaps.get(j));
						b = true;
						break;
					}
				}
				if (b)
					continue;
				list.add(buildSiteMap(context, Integer.parseInt(rw.getSite_id()),
						rw.getSite_name(), type, rw.getHasroom(),
						rw.getRruInfos(), rw.getRru_count(), false,
						0));
			}
		}
		return list;
	}

	/**
	 * Builds one flat row map for the site list; b becomes "isLoad".
	 */
	private static Map<String, Object> buildSiteMap(Context context, int enbId,
			String name, int type, boolean hasRoom, List<RRUInfo> rruInfos,
			String rruCount, boolean b, int upload)
	{
		Map<String, Object> map = new HashMap<String, Object>();

		map.put("enbId", enbId);
		map.put("name", name);
		map.put("type", type);
		map.put("hasRoom", hasRoom);
		map.put("rru", rruInfos);
		// The value is an Integer list size when rruInfos is non-null and otherwise the rruCount
		// String, so readers must handle both types.
		map.put("rruNumber",
				rruInfos != null ? rruInfos.size() : rruCount);
		map.put("isSelect", false);
		map.put("isLoad", b);
		map.put("upload", upload);
		// Upload values other than 0, 1 and 2 leave strUpload and colorUpload absent from the map.
		switch (upload)
		{
		case 0:
			map.put("strUpload", "未上传");
			map.put("colorUpload", context.getResources().getColor(R.color.red));
			break;
		case 1:
			map.put("strUpload", "有修改");
			map.put("colorUpload",
					context.getResources().getColor(R.color.yellow));
			break;
		case 2:
			map.put("strUpload", "已上传");
			map.put("colorUpload",
					context.getResources().getColor(R.color.title_green));
			break;
		}

		return map;
	}

	/**
	 * 保存或更新验收评价
	 */
	public static long updateResults(Context mApp, int enbId, String result)
	{
		// Overwrites the stored evaluation text on the first matching form; -1 if none matches or
		// the save throws.
		WhereBuilder where = WhereBuilder.create().where("enbId=?",
				new String[]
				{ String.valueOf(enbId) });
		QueryBuilder<StationCheckedForm> qb = new QueryBuilder<StationCheckedForm>(
				StationCheckedForm.class).where(where);
		DataBase db = getDb(mApp);
		List<StationCheckedForm> queryList = db.query(qb);
		if (queryList.size() > 0)
		{
			try
			{
				StationCheckedForm form = queryList.get(0);
				form.setResults(result);
				return db.save(form);
			} catch (Exception e)
			{
			}
		}
		return -1;
	}

	/**
	 * Returns "" when no form exists for enbId or when reading the form throws.
	 */
	public static String getCompany2(Context mApp, int enbId)
	{
		WhereBuilder where = WhereBuilder.create().where("enbId=?",
				new String[]
				{ String.valueOf(enbId) });
		QueryBuilder<StationCheckedForm> qb = new QueryBuilder<StationCheckedForm>(
				StationCheckedForm.class).where(where);
		DataBase db = getDb(mApp);
		List<StationCheckedForm> queryList = db.query(qb);
		if (queryList.size() > 0)
		{
			try
			{
				return queryList.get(0).getCompany();
			} catch (Exception e)
			{
			}
		}
		return "";
	}

	/**
	 * Same lookup as getCompany2, returning the stored evaluation text or "".
	 */
	public static String getResults2(Context mApp, int enbId)
	{
		WhereBuilder where = WhereBuilder.create().where("enbId=?",
				new String[]
				{ String.valueOf(enbId) });
		QueryBuilder<StationCheckedForm> qb = new QueryBuilder<StationCheckedForm>(
				StationCheckedForm.class).where(where);
		DataBase db = getDb(mApp);
		List<StationCheckedForm> queryList = db.query(qb);
		if (queryList.size() > 0)
		{
			try
			{
				return queryList.get(0).getResults();
			} catch (Exception e)
			{
			}
		}
		return "";
	}

	/**
	 * Returns the first matching form. Unlike the other lookups, query failures are also caught
	 * here, so the caller gets null both when there is no row and when the query fails.
	 */
	public static StationCheckedForm getForm(Context mApp, int enbId)
	{
		try
		{
			WhereBuilder where = WhereBuilder.create().where("enbId=?",
					new String[]
					{ String.valueOf(enbId) });
			QueryBuilder<StationCheckedForm> qb = new QueryBuilder<StationCheckedForm>(
					StationCheckedForm.class).where(where);
			DataBase db = getDb(mApp);
			List<StationCheckedForm> queryList = db.query(qb);
			if (queryList.size() > 0)
			{
				return queryList.get(0);
			}
		} catch (Exception e)
		{
		}
		return null;
	}
}
