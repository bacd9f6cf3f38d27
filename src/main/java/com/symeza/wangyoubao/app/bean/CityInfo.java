/*
 * ORM entity for table citycode that maps a city code to its name. The code is the primary key and
 * is supplied by the caller (BY_MYSELF), not generated. Both fields are set only through the
 * constructor.
 */
package com.symeza.wangyoubao.app.bean;

import com.symeza.wangyoubao.ruwang.model.BaseModel;
import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;

@Table("citycode")
public class CityInfo extends BaseModel {
    @NotNull
    private String name;

    @PrimaryKey(PrimaryKey.AssignType.BY_MYSELF)
    private String code;

    public CityInfo(String code, String name) {
        this.name = name;
        this.code = code;
    }

    public final String getName() {
        return name;
    }

    public final String getCode() {
        return code;
    }
}
