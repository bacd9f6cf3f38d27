package com.symeza.wangyoubao.ruwang.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.symeza.wangyoubao.ruwang.model.Rw;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StationCheckDbTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private long save(int enb, int type, boolean hasRoom) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("name", "站" + enb);
		map.put("enb", enb);
		map.put("hasRoom", hasRoom);
		map.put("type", type);
		map.put("RRUList", Arrays.asList("1", "x", "3"));
		map.put("rruAzimuthal", "30/60");
		return StationCheckDb.saveForm(context, map);
	}

	private static Rw task(String id) {
		return new Gson().fromJson("{site_id:'" + id + "',site_name:'任务" + id + "',rru_count:'2'}", Rw.class);
	}

	/** 保存表单：按站型与机房选检查项，重存时重建；RRU 编号与角度按位对应 */
	@Test
	public void saveFormPicksTheItemsAndResetsResults() {
		assertTrue(save(1, 0, false) > 0);
		assertEquals(20, StationCheckDb.getForm(context, 1).getCheckItems().size());
		save(2, 1, true);
		assertEquals(31, StationCheckDb.getForm(context, 2).getCheckItems().size());
		assertEquals(3, StationCheckDb.getCheckMaps(context, 2).size());

		save(1, 0, false);
		assertEquals(20, StationCheckDb.getForm(context, 1).getCheckItems().size());
		assertEquals(0, StationCheckDb.getForm(context, 1).getRruInfos().get(1).getRruId());
		assertEquals(60.0, StationCheckDb.getForm(context, 1).getRruInfos().get(1).getRruAzimuthPtz(), 0);
		assertEquals(0.0, StationCheckDb.getForm(context, 1).getRruInfos().get(2).getRruAzimuthPtz(), 0);
		assertEquals("", StationCheckDb.getCompany2(context, 99));
	}

	/** 上传状态：未上传的表单改动后仍是未上传，已上传的改动后为有修改；没有表单时返回 -1 */
	@Test
	public void uploadStateKeepsUnsentFormsUnsent() {
		save(3, 0, true);
		StationCheckDb.updateUploadState(context, 3, 1);
		assertEquals(0, StationCheckDb.getForm(context, 3).getUpload());
		assertTrue(StationCheckDb.getForm(context, 3).isLoad());
		StationCheckDb.updateUploadState(context, 3, 2);
		StationCheckDb.updateUploadState(context, 3, 1);
		assertEquals(1, StationCheckDb.getForm(context, 3).getUpload());
		assertEquals(-1, StationCheckDb.updateUploadState(context, 4, 1));
	}

	/** 平台任务列表：本站型已保存的表单优先，其余按任务生成；别的站型的同号表单不算 */
	@Test
	public void siteMapsPreferSavedFormsOfTheSameType() {
		save(591002, 0, true);
		StationCheckDb.updateUploadState(context, 591002, 2);
		save(591003, 1, true);
		List<Map<String, Object>> rows = StationCheckDb.getSiteCheckMaps(context,
				Arrays.asList(task("591001"), task("591002"), task("591003")), 0);
		assertEquals(3, rows.size());
		assertEquals("任务591001", rows.get(0).get("name"));
		assertEquals("2", rows.get(0).get("rruNumber"));
		assertEquals("已上传", rows.get(1).get("strUpload"));
		assertEquals(3, rows.get(1).get("rruNumber"));
		assertEquals("任务591003", rows.get(2).get("name"));
		assertFalse((Boolean) rows.get(2).get("isLoad"));
	}
}
