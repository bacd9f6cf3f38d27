package com.symeza.wangyoubao.ruwang.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 服务器下发的一个入网站点任务
 */
public class Rw implements Serializable {
	private static final long serialVersionUID = 1L;

	private String site_id;
	private String site_name;
	private String rru_count;
	private String longitude;
	private String latitude;
	private String site_height;
	private String downtilt_angles;
	private String azimuthal_angles;
	private boolean hasroom;
	private List<RRUInfo> rruInfos;

	public String getSite_id() {
		return site_id;
	}

	public String getSite_name() {
		return site_name;
	}

	public String getRru_count() {
		return rru_count;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getSite_height() {
		return site_height;
	}

	public String getDowntilt_angles() {
		return downtilt_angles;
	}

	public String getAzimuthal_angles() {
		return azimuthal_angles;
	}

	public boolean getHasroom() {
		return hasroom;
	}

	public List<RRUInfo> getRruInfos() {
		return rruInfos;
	}

	public void setRruInfos(List<RRUInfo> rruInfos) {
		this.rruInfos = rruInfos;
	}

	/**
	 * 按 rru_count 生成 RRU 列表（编号从 1 起），第 i 个取"/"分隔的第 i 个下倾角和方位角
	 */
	public void toSetRRuCoun() {
		rruInfos = new ArrayList<RRUInfo>();
		int count = 0;
		try {
			count = Integer.parseInt(rru_count);
		} catch (Exception e) {
		}
		String[] tilts = downtilt_angles == null ? new String[0] : downtilt_angles.split("/");
		String[] angs = azimuthal_angles == null ? new String[0] : azimuthal_angles.split("/");
		for (int i = 0; i < count; i++) {
			RRUInfo rru = new RRUInfo();
			rru.setRruId(i + 1);
			try {
				rru.setRruHeight(Float.parseFloat(site_height));
			} catch (Exception e) {
			}
			try {
				rru.setRruDownAnglePtz(Double.parseDouble(tilts[i]));
			} catch (Exception e) {
			}
			try {
				rru.setRruAzimuthPtz(Double.parseDouble(angs[i]));
			} catch (Exception e) {
			}
			rruInfos.add(rru);
		}
	}
}
