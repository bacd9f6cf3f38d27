/*
 * Keeps one instance that owns an Android Handler and posts work to that Handler's thread.
 */
package com.baidu.location;

import android.os.Handler;

class al implements a1, m {
    private static al hF = null;
    Handler hG = null;
    boolean hE = false;
    boolean hH = false;

    private al() {
        // new Handler() binds to the calling thread's Looper, so the first b5 call must come from
        // a thread that has one.
        this.hG = new Handler();
    }

    // Lazily created shared instance
    public static al b5() {
        if (hF == null) {
            hF = new al();
        }
        return hF;
    }

    private void b7() {
    }

    public void b4() {
        // b7 runs later on the Handler's thread, not on the caller's thread.
        this.hG.post(new Runnable() {
            @Override
            public void run() {
                b7();
            }
        });
    }

    public void b6() {
        this.hE = false;
    }
}
