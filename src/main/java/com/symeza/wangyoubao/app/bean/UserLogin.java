/*
 * A LiteOrm row for the "userlogin" table, holding a user id, a phone number and device details
 * (model, release, IMEI, IMSI). The Context constructor fills every field except _id from
 * SharedPreHandler, using keys from PrefKeys and defaulting each missing value to "". The getters
 * turn null fields, such as those left by the no-argument constructor, into "".
 */
package com.symeza.wangyoubao.app.bean;

import android.content.Context;

import com.android.volley.util.SharedPreHandler;
import com.symeza.wangyoubao.app.PrefKeys;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;

import java.io.Serializable;

@Table("userlogin")
public class UserLogin implements Serializable {

    /**
     * Neither constructor sets _id. With AUTO_INCREMENT, the database assigns it on insert.
     */
    @PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
    private int _id;
    private String user_id;
    private String phone;
    private String model;
    private String release;
    private String imei;
    private String imsi;

    // LiteOrm builds the rows it reads with this one.
    public UserLogin() {
    }

    /**
     * Each value is read from the shared preferences at construction, so later changes to the
     * preferences do not reach an existing instance.
     */
    public UserLogin(Context context) {

        this.model = SharedPreHandler.getShared(context).getStringShared(PrefKeys.getInstance().getModelKey(),"");
        this.release = SharedPreHandler.getShared(context).getStringShared(PrefKeys.getInstance().getReleaseKey(), "");
        this.imei = SharedPreHandler.getShared(context).getStringShared(PrefKeys.getInstance().getImeiKey(),"");
        this.imsi = SharedPreHandler.getShared(context).getStringShared(PrefKeys.getInstance().getImsiKey(),"");
        // An empty stored login id becomes "00", as MySignalCast does for the signals' user id.
        this.user_id = SharedPreHandler.getShared(context).getStringShared(PrefKeys.getInstance().getLoginIdKey(),"").isEmpty()? "00" : SharedPreHandler.getShared(context).getStringShared(PrefKeys.getInstance().getLoginIdKey(),"");

        this.phone = SharedPreHandler.getShared(context).getStringShared(PrefKeys.getInstance().getPhoneKey(),"");
    }


    // null-safe getters
    public final String getUserId() { return user_id == null ? "":user_id; }
    public final String getPhone() { return phone == null ? "":phone; }

    public final String getModel() { return model == null ? "" : model; }
    public final String getRelease() { return release == null ? "" : release; }
    public final String getImei() { return imei == null ? "" : imei; }
    public final String getImsi() { return imsi == null ? "" : imsi; }
}
