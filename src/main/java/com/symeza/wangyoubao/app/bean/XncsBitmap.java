/*
 * A LiteOrm row for the "xncsbitmap" table, storing a path, a name, a title and several integer
 * and text fields. The two progress flags, state and stateIv, start at 0 and can only be raised to
 * 1, through markDone and markIvDone. No method in the class clears them.
 */
package com.symeza.wangyoubao.app.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;

import java.io.Serializable;

/**
 * 存入本地数据库的
 */
@Table("xncsbitmap")
public class XncsBitmap implements Serializable {

    /**
     * The database assigns _id on insert. setId and getId also let callers set and read it
     * directly.
     */
    @PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
    private int _id;
    private String path;
    private String name;
    /**
     * 0 until markDone sets it to 1. Nothing here sets it back.
     */
    private int state;
    /**
     * A separate flag from state: 0 until markIvDone sets it to 1, with no way back.
     */
    private int stateIv;

    /**
     * Stays 0 unless setSuperType is called.
     */
    private int superType=0;

    private String title;

    private int itemId;
    private int enb;
    private String user;
    private String time;
    private String remarks;

    private int lastId;

    public final int getSuperType() {
        return superType;
    }

    public final void setSuperType(int superType) {
        this.superType = superType;
    }

    public final void setTime(String time) {
        this.time = time;
    }

    public final int getEnb() {
        return enb;
    }

    public final void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public final void setUser(String user) {
        this.user = user;
    }

    public final String getTitle() {
        return title;
    }

    public final void setLastId(int lastId) {
        this.lastId = lastId;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final int getId() {
        return _id;
    }

    public final void setEnb(int enb) {
        this.enb = enb;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final String getPath() {
        return path;
    }

    public final void setId(int id) {
        this._id = id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    public final int getState() {
        return state;
    }

    /**
     * A one-way switch. Calling it again leaves state at 1.
     */
    public final void markDone() {
        this.state = 1;
    }

    public final int getStateIv() {
        return stateIv;
    }

    public final void markIvDone() {
        this.stateIv = 1;
    }
}
