/*
 * ORM entity for table dwbitmapinfo with the same image fields as BitmapInfo, except that it drops
 * checkId and adds lastId, a setter for user, and superType. The state and stateIv flags start at
 * 0 and can only be raised to 1, through markStateDone and markStateIvDone. Nothing in this class
 * resets them.
 */
package com.symeza.wangyoubao.app.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;

import java.io.Serializable;

/**
 * Bitmap信息
 */
@Table("dwbitmapinfo")
public class DwBitmapInfo implements Serializable {
    /**
     * With AUTO_INCREMENT the ORM generates the key on insert; set_id overrides the value held in
     * this object.
     */
    @PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
    private int _id;
    private String angle;
    private String azimuth;
    private int enb;
    private String height;
    private double lat;
    private int lastId;
    private double lon;
    private String name;
    private String path;
    private String remarks;
    private int rruId;
    private int state;
    private int stateIv;
    private String time;
    private String title;
    private int type;
    private String user;
    /**
     * The explicit 0 matches Java's default, so a new object reports superType 0 until
     * setSuperType is called.
     */
    private int superType = 0;

    public final int getSuperType() {
        return superType;
    }

    public final void setLon(double lon) {
        this.lon = lon;
    }

    public final void setSuperType(int superType) {
        this.superType = superType;
    }

    public final void setUser(String user) {
        this.user = user;
    }

    public final String getTitle() {
        return title;
    }

    public final void setLat(double lat) {
        this.lat = lat;
    }

    public final void setLastId(int lastId) {
        this.lastId = lastId;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final int get_id() {
        return _id;
    }

    /**
     * The parameter is named title, but the value goes into path; getTitle is not affected.
     */
    public final void setPath(String title) {
        path = title;
    }

    public final void set_id(int _id) {
        this._id = _id;
    }

    public final String getPath() {
        return path;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final String getName() {
        return name;
    }

    public final void setTime(String time) {
        this.time = time;
    }

    public final void setEnb(int enb) {
        this.enb = enb;
    }

    public final int getState() {
        return state;
    }

    public final void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public final void setRruId(int rruId) {
        this.rruId = rruId;
    }

    /**
     * There is no setter for state, so 0 means markStateDone has not been called on this object.
     */
    public final void markStateDone() {
        state = 1;
    }

    public final void setHeight(String height) {
        this.height = height;
    }

    public final int getType() {
        return type;
    }

    public final void setAzimuth(String azimuth) {
        this.azimuth = azimuth;
    }

    public final int getEnb() {
        return enb;
    }

    public final void setAngle(String angle) {
        this.angle = angle;
    }

    public final int getRruId() {
        return rruId;
    }

    public final String getHeight() {
        return height;
    }

    public final String getAzimuth() {
        return azimuth;
    }

    public final String getAngle() {
        return angle;
    }

    public final int getStateIv() {
        return stateIv;
    }

    /**
     * Independent of state, so stateIv can be 1 while state is 0, or the other way round.
     */
    public final void markStateIvDone() {
        stateIv = 1;
    }

}
