/*
 * Serializable holder of a progress value together with a name, state, enbId and id. update
 * overwrites all five fields at once, so one instance can be reused for successive reports instead
 * of creating a new one.
 */
package com.symeza.wangyoubao.app.bean;

import java.io.Serializable;

public class ProgressLoad implements Serializable {

    private long progress;
    private String name;
    private int state;
    private int enbId;
    private int id;

    public ProgressLoad(long progress, String name, int state, int enbId, int id) {
        this.progress = progress;
        this.name = name;
        this.state = state;
        this.enbId = enbId;
        this.id = id;
    }

    public final long getProgress() {
        return progress;
    }

    /**
     * Takes the same arguments, in the same order, as the constructor and replaces every field.
     * There are no single-field setters, so callers must pass the unchanged values again.
     */
    public final void update(long progress, String name, int state, int enbId, int id) {
        this.progress = progress;
        this.name = name;
        this.state = state;
        this.enbId = enbId;
        this.id = id;
    }

    public final String getName() {
        return name;
    }

    public final int getEnbId() {
        return enbId;
    }

    public final int getId() {
        return id;
    }
}
