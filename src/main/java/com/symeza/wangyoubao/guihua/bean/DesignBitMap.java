/*
 * Describes one stored picture as a LiteOrm row in table designBitmap. Each row holds a file path,
 * name, owner, time, title, remarks and integer type and state codes. Being Serializable, the
 * whole object can be written by Java serialization.
 */
package com.symeza.wangyoubao.guihua.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.PrimaryKey.AssignType;
import com.litesuits.orm.db.annotation.Table;

import java.io.Serializable;

/**
 * 图片的数据库实体类
 */
@Table("designBitmap") //表名为 designBitmap
public class DesignBitMap implements Serializable {

    /**
     * The ORM assigns the id on insert by counting up; it is 0 on a record not yet saved.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int _id;                        //数据库中实体类的id值
    private String path;                    //图片路径
    private String name;                    //图片名
    private String user;                    //表示照片是哪个用户
    private String time;                    //时间
    private String title;                  //图片标题
    private String remarks;                 //图片描述
    /**
     * All three int codes start at 0 on a new object.
     */
    private int type;                       //类型
    private int state;                      //状态
    private int stateIv;                    //状态图片

    public final int getId() {
        return _id;
    }

    public final void setId(int _id) {
        this._id = _id;
    }

    public final void setUser(String user) {
        this.user = user;
    }

    public final String getPath() {
        return path;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    /**
     * 将该图片的类型重置为 0
     */
    public final void resetType() {
        // Only type changes; state and stateIv keep their values.
        this.type = 0;
    }

    public final void setTime(String time) {
        this.time = time;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

}
