/*
 * ORM entity for table errorInfo storing one error report: the error text, a moble value, version
 * info and an integer state, keyed by an _id that the ORM generates on insert. Every field can be
 * set through its setter, and all but state can be read back.
 */
package com.symeza.wangyoubao.app.bean;

import com.symeza.wangyoubao.ruwang.model.BaseModel;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;

@Table("errorInfo")
public class ErrorInfo extends BaseModel {
    @PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
    private int _id;
    private String errors;
    private String moble;
    private int state;
    private String versioninfo;

    public final String getVersioninfo() {
        return versioninfo;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final void setVersioninfo(String versioninfo) {
        this.versioninfo = versioninfo;
    }

    public final String getMoble() {
        return moble;
    }

    public final void setMoble(String moble) {
        this.moble = moble;
    }

    public final String getErrors() {
        return errors;
    }

    public final void setErrors(String errors) {
        this.errors = errors;
    }
}
