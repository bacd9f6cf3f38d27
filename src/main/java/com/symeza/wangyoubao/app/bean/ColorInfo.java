/*
 * ORM entity for table colorinfo holding one color entry: an integer key and value, a list
 * position, a selection flag and two type codes (type, typeFz). The _id key is generated by the
 * ORM on insert.
 */
package com.symeza.wangyoubao.app.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;

import java.io.Serializable;

/**
 * 颜色信息
 */
@Table("colorinfo")
public class ColorInfo implements Serializable {
    @PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
    private int _id;
    private int colorKey;
    private int colorValue;
    private boolean isSelect;
    /**
     * position is a plain int; nothing here checks it against any list size.
     */
    private int position;
    private int type;
    private int typeFz;

    public final int getPosition() {
        return position;
    }

    public final void setTypeFz(int typeFz) {
        this.typeFz = typeFz;
    }

    /**
     * The field is named isSelect, but its setter is setSelect and its getter isSelect().
     */
    public final void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final boolean isSelect() {
        return isSelect;
    }

    public final int getColorKey() {
        return colorKey;
    }

    public final void setColorKey(int colorKey) {
        this.colorKey = colorKey;
    }

    public final int getColorValue() {
        return colorValue;
    }

    public final void setColorValue(int colorValue) {
        this.colorValue = colorValue;
    }

    public final void setType(int type) {
        this.type = type;
    }
}
