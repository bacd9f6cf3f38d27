package com.symeza.wangyoubao.util.camera;

import com.symeza.wangyoubao.app.db.DatabaseManager;
import com.symeza.wangyoubao.app.enums.ModeEnum;
import com.symeza.wangyoubao.app.enums.MyEvents;

import de.greenrobot.event.EventBus;

final class DialogThread extends Thread
{
    final CameraActivity activity;
    
    DialogThread(final CameraActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        // Saves info on this worker thread. The dialog event is posted only when photoType is
        // above 1.
        DatabaseManager.getInstance().saveObject(this.activity, this.activity.info);
        if (this.activity.photoType > 1) {
            EventBus.getDefault().post(new MyEvents(ModeEnum.MYDIALOG, this.activity.photoType, "", true));
        }
    }
}
