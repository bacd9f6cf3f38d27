/*
 * Deletes the activity's operateInfo record together with both sets of its stored bitmaps, points
 * StoragePaths at that record's bitmap folder, then reloads the list for the current infoType. The
 * reloaded list is sent to the handler as message 201. operateInfo must be non-null before run is
 * called, since the delete and path steps all read it.
 */
package com.symeza.wangyoubao.weihu.ui;

import android.os.Message;

import com.symeza.wangyoubao.app.config.StoragePaths;
import com.symeza.wangyoubao.app.db.DatabaseManager;

final class ExecuteOperationRunnable implements Runnable {
    final GcxjActivity activity;

    ExecuteOperationRunnable(GcxjActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        DatabaseManager.getInstance().deleteObject(this.activity, this.activity.operateInfo);
        // Both bitmap deletes identify the record by enbId, name, superType and _id, with -1 as
        // the second argument.
        DatabaseManager.getInstance().deleteDwBitmaps(this.activity, this.activity.operateInfo.getEnbId(), -1, this.activity.operateInfo.getName(), this.activity.operateInfo.getSuperType(), this.activity.operateInfo.get_id());
        DatabaseManager.getInstance().deleteXncsBitmaps(this.activity, this.activity.operateInfo.getEnbId(), -1, this.activity.operateInfo.getName(), this.activity.operateInfo.getSuperType(), this.activity.operateInfo.get_id());
        // For superType 0 and a name "A", the path becomes root + bitmap path + "/A"; for 1, the
        // xncs path is inserted before "/A". Any other superType leaves the stored path unchanged.
        switch (this.activity.operateInfo.getSuperType()) {
            default:
                break;
            case 0:
                StoragePaths.getInstance().setPath(StoragePaths.getInstance().getRootPath() + StoragePaths.getInstance().getBitmapPath() + "/" + this.activity.operateInfo.getName());
                break;
            case 1:
                StoragePaths.getInstance().setPath(new StringBuilder(String.valueOf(StoragePaths.getInstance().getRootPath())).append(StoragePaths.getInstance().getBitmapPath()).append(StoragePaths.getInstance().getXncsPath()).append("/").append(this.activity.operateInfo.getName()).toString());
        }
        Message localMessage = this.activity.handler.obtainMessage();
        localMessage.what = 201;
        // Message 201 makes the handler replace infoList and show a toast when this list is empty.
        localMessage.obj = DatabaseManager.getInstance().getGcxjInfos(this.activity, -1, this.activity.infoType);
        this.activity.handler.sendMessage(localMessage);
    }
}
