/*
 * ORM entity for table logSignal recording a log name with a network type code and a state. The
 * state starts at 0 and is set to 1 by markStateDone. The _id key is generated by the ORM on
 * insert.
 */
package com.symeza.wangyoubao.app.bean;

import com.symeza.wangyoubao.ruwang.model.BaseModel;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;

@Table("logSignal")
public class LogInfo extends BaseModel {

    @PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
    private int _id;
    private String logName;
    private int netType;
    private int state;

    public final String getLogName() {
        return logName;
    }

    public final void setNetType(int netType) {
        this.netType = netType;
    }

    public final void setLogName(String logName) {
        this.logName = logName;
    }

    public final void markStateDone() {
        // state has no setter or getter here, so this call is the only way this class changes it,
        // and only to 1.
        state = 1;
    }
}
