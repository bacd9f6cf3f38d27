/*
 * Holds one latency test's address, remark, measured delay and reachability, and derives a speed
 * label, display text and colour from them. Callers set latency, reachability and the initial
 * text, then call refreshDisplay before reading getDisplayText, getColor or getSpeedLevel, because
 * those three values change only there.
 */
package com.symeza.wangyoubao.app.bean;

import android.graphics.Color;

/**
 * 保存一次延时测试的结果，以及由结果得出的速度等级、显示文字和颜色
 */
public final class PingResult {
    private String address;
    private String remark;
    private String speedLevel = "";
    // -2：未测试，-1：测试中
    private long latencyMs = -2;
    private boolean reachable;
    private String displayText;
    private int color;
    private String initialText;

    /**
     * A reachable result is graded by delay: up to 100 ms is green, up to 200 ms is blue, and
     * anything higher is orange, so 150 ms gives "一般" in blue. An unreachable result with a delay
     * of 0 or more becomes "失败" in red. At -2 or -1 the earlier level and colour are kept.
     */
    public final void refreshDisplay() {
        if (reachable) {
            if (latencyMs <= 100) {
                speedLevel = "很快";
                color = Color.GREEN;
            } else if (latencyMs <= 200) {
                speedLevel = "一般";
                color = Color.BLUE;
            } else {
                speedLevel = "很慢";
                color = Color.rgb(255, 165, 0);
            }
        } else if (latencyMs > -1) {
            speedLevel = "失败";
            color = Color.RED;
        }

        // The text depends on latency alone, so an unreachable result with a measured delay still
        // shows "延时:…ms".
        if (latencyMs == -2) {
            displayText = initialText;
        } else if (latencyMs == -1) {
            displayText = "正在测试...";
        } else {
            displayText = "延时:" + latencyMs + "ms";
        }
    }

    public final void setLatencyMs(final long latencyMs) {
        this.latencyMs = latencyMs;
    }

    public final void setInitialText(final String initialText) {
        this.initialText = initialText;
    }

    public final void setReachable(final boolean reachable) {
        this.reachable = reachable;
    }

    public final String getDisplayText() {
        return this.displayText;
    }

    public final void setAddress(final String address) {
        this.address = address;
    }

    public final int getColor() {
        return this.color;
    }

    public final void setRemark(final String remark) {
        this.remark = remark;
    }

    public final String getAddress() {
        return this.address;
    }

    public final String getRemark() {
        return this.remark;
    }

    public final String getSpeedLevel() {
        return this.speedLevel;
    }

    public final long getLatencyMs() {
        return this.latencyMs;
    }

    public final boolean isReachable() {
        return this.reachable;
    }
}
