/*
 * ORM entity for table gcxj holding one engineering inspection record: name, enbId, position,
 * height, network type, Xncs coordinates and name, RRU and Xncs lists, a dw section (content,
 * time, signature bytes), and upload, load and superType values. Several getters replace missing
 * values with defaults. dwTime and nameXncs come back as "", a null or empty network as "LTE", and
 * null rruInfos or xncsInfos as a new empty list.
 */
package com.symeza.wangyoubao.app.bean;

import com.symeza.wangyoubao.ruwang.model.BaseModel;
import com.symeza.wangyoubao.ruwang.model.CheckItem;
import com.symeza.wangyoubao.ruwang.model.RRUInfo;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;

import java.util.ArrayList;
import java.util.List;

/**
 * 工程巡检信息
 */
@Table("gcxj")
public class GcxjInfo extends BaseModel {

    private String company;
    private List<CheckItem> checkItems;
    private long dateLong;
    private String dwContent;
    /**
     * The signature array is stored and returned by reference, so changing the array after
     * setDwSign or getDwSign changes this object's data.
     */
    private byte[] dwSign;
    private String dwTime;
    private int enbId;
    /**
     * This class has no setter for height, so a newly built object reports 0.0.
     */
    private float height;
    /**
     * false until markLoaded is called; this class offers no way to clear it.
     */
    private boolean isLoad;
    private double lat;
    private String latXncs;
    private double lon;
    /**
     * The Xncs coordinates are strings, unlike lat and lon, and their getters return null when
     * unset.
     */
    private String lonXncs;
    private String name;
    private String nameXncs;
    private String netWork;
    private String results;
    private List<RRUInfo> rruInfos;
    private List<XncsInfo> xncsInfos;
    private int superType;

    public final int getSuperType() {
        return superType;
    }

    public final void setLon(double lon) {
        this.lon = lon;
    }

    public final void setSuperType(int superType) {
        this.superType = superType;
    }

    public final void setDateLong(long dateLong) {
        this.dateLong = dateLong;
    }

    public final void setDwContent(String dwContent) {
        this.dwContent = dwContent;
    }

    public final void setXncsInfos(List<XncsInfo> xncsInfos) {
        this.xncsInfos = xncsInfos;
    }

    public final void setDwSign(byte[] dwSign) {
        this.dwSign = dwSign;
    }

    public final String getDwContent() {
        return dwContent;
    }

    public final void setLat(double lat) {
        this.lat = lat;
    }

    private int upload;

    public final void setUpload(int upload) {
        this.upload = upload;
    }

    public final void setDwTime(String dwTime) {
        this.dwTime = dwTime;
    }

    public final void setRruInfos(List<RRUInfo> rruInfos) {
        this.rruInfos = rruInfos;
    }

    public final String getDwTime() {
        // Only the returned value becomes "" when dwTime is null; the stored field stays null.
        return dwTime == null ? "" : dwTime;
    }

    public final void setEnbId(int enbId) {
        this.enbId = enbId;
    }

    public final void setNetWork(String netWork) {
        this.netWork = netWork;
    }

    public final void setLonXncs(String lonXncs) {
        this.lonXncs = lonXncs;
    }

    public final byte[] getDwSign() {
        return dwSign;
    }

    public final String getNetWork() {
        // Both null and "" map to "LTE". Any other text, including whitespace, is returned as is.
        return (netWork == null || netWork.isEmpty()) ? "LTE" : netWork;
    }

    public final void setLatXncs(String latXncs) {
        this.latXncs = latXncs;
    }

    public final String getLonXncs() {
        return lonXncs;
    }

    public final void setNameXncs(String nameXncs) {
        this.nameXncs = nameXncs;
    }

    public final String getLatXncs() {
        return latXncs;
    }

    public final void setUser(String user) {
        this.user = user;
    }

    public final String getNameXncs() {
        return nameXncs == null ? "" : nameXncs;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final List<XncsInfo> getXncsInfos() {
        // A null list yields a new empty ArrayList on each call, and it is not stored, so items
        // added to it are lost. A non-null list is returned by reference, so callers can change
        // it.
        return xncsInfos == null ? new ArrayList<>() : xncsInfos;
    }

    public final boolean isLoad() {
        return isLoad;
    }

    public final void markLoaded() {
        isLoad = true;
    }

    public final int getUpload() {
        return upload;
    }

    private String user;

    public final String getUser() {
        return user;
    }

    public final int getEnbId() {
        return enbId;
    }

    public final String getName() {
        return name;
    }

    public final double getLon() {
        return lon;
    }

    public final double getLat() {
        return lat;
    }

    public final float getHeight() {
        return height;
    }

    /**
     * With AUTO_INCREMENT the ORM generates this key on insert; the class exposes only a getter
     * for it.
     */
    @PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
    private int _id;

    public final List<RRUInfo> getRruInfos() {
        return rruInfos == null ? new ArrayList<>() : rruInfos;
    }

    public final int get_id() {
        return _id;
    }

}
