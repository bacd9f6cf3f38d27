package com.symeza.wangyoubao.app.bean;

import android.content.Context;

import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;

import java.io.Serializable;

/**
 * 一次信号采样（时间、位置、LTE/GSM/TD 服务小区）。state "0" 为未上报。
 */
@Table("signal")
public class Signal implements Serializable {
	private static final long serialVersionUID = 1L;

	@PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
	private int id;
	@NotNull
	private String userId = "";
	private String state = "0";
	private String time = "";
	private String lat = "";
	private String lon = "";
	private String gpsType = "";
	private String netType = "";
	// LTE
	private String cid = "";
	private String pci = "";
	private String rsrp = "";
	private String rsrq = "";
	private String sinr = "";
	private String tac = "";
	private String enb = "";
	private String enbCid = "";
	// GSM
	private String gsmCid = "";
	private String gsmLac = "";
	private String gsmSign = "";
	// TD
	private String tdCid = "";
	private String tdLac = "";
	private String tdSign = "";
	// 上报的其它字段
	private String frequency = "";
	private String speed = "";
	private String address = "";
	private String city = "";
	private String district = "";

	public Signal() {
	}

	public Signal(Context context, String userId) {
		this.userId = userId;
	}

	public int getId() { return id; }
	public String getUserId() { return userId; }
	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
	public String getLatitude() { return lat; }
	public void setLat(String lat) { this.lat = lat; }
	public String getLongitude() { return lon; }
	public void setLon(String lon) { this.lon = lon; }
	public void setGpsType(String gpsType) { this.gpsType = gpsType; }
	public String getNetType() { return netType; }
	public String getNetworkType() { return netType; }
	public void setNetType(String netType) { this.netType = netType; }

	public void setCid(String cid) { this.cid = cid; }
	public String getLteCid() { return cid; }
	public void setPci(String pci) { this.pci = pci; }
	public String getPci() { return pci; }
	public String getLtePci() { return pci; }
	public void setRsrp(String rsrp) { this.rsrp = rsrp; }
	public String getRsrp() { return rsrp; }
	public String getLteRsrp() { return rsrp; }
	public void setRsrq(String rsrq) { this.rsrq = rsrq; }
	public String getRsrq() { return rsrq; }
	public String getLteRsrq() { return rsrq; }
	public void setSinr(String sinr) { this.sinr = sinr; }
	public String getSinr() { return sinr; }
	public String getLteSinr() { return sinr; }
	public void setTac(String tac) { this.tac = tac; }
	public String getLteTac() { return tac; }
	public void setEnb(String enb) { this.enb = enb; }
	public String getLteEnb() { return enb; }
	public void setEnbCid(String enbCid) { this.enbCid = enbCid; }
	public String getLteCi() { return enbCid; }

	/** LTE 小区全球标识 460-00-ENB-小区号（CID = 小区号 + 256*ENB） */
	public String getCgi() {
		if (enb.isEmpty() || cid.isEmpty()) {
			return "";
		}
		return "460-00-" + enb + "-" + (Integer.parseInt(cid) - 256 * Integer.parseInt(enb));
	}

	public String getLteCgi() { return getCgi(); }

	public void setGsmCid(String gsmCid) { this.gsmCid = gsmCid; }
	public String getGsmCi() { return gsmCid; }
	public void setGsmLac(String gsmLac) { this.gsmLac = gsmLac; }
	public String getGsmLac() { return gsmLac; }
	public void setGsmSign(String gsmSign) { this.gsmSign = gsmSign; }
	public String getGsmLevel() { return gsmSign; }
	public String getGsmRxl() { return gsmSign; }

	public void setTdCid(String tdCid) { this.tdCid = tdCid; }
	public String getTdCi() { return tdCid; }
	public void setTdLac(String tdLac) { this.tdLac = tdLac; }
	public String getTdLac() { return tdLac; }
	public void setTdSign(String tdSign) { this.tdSign = tdSign; }
	public String getTdLevel() { return tdSign; }
	public String getTdPcc() { return tdSign; }

	// 上报行中的通用小区字段：有 LTE 小区时为其 TAC/CID，否则为 GSM 小区的 LAC/CID
	public String getLac() { return netType.contains("LTE") ? tac : gsmLac; }
	public String getCellId() { return netType.contains("LTE") ? cid : gsmCid; }
	public String getSignalStrength() { return gsmSign; }
	public String getSignalQuality() { return tdSign; }
	public String getFrequency() { return frequency; }
	public String getSpeed() { return speed; }
	public String getAddress() { return address; }
	public String getCity() { return city; }
	public String getDistrict() { return district; }
}
