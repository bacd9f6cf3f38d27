/*
 * Applies, on the handler's thread, the redraw requests from YbgcFragment and the scan results
 * that YbgcPhotoLoader posts, so the loader thread never touches views itself. what 0 rebuilds the
 * stored rows, what 1 shows a thumbnail on row arg1, and what 2 hides it.
 */
package com.symeza.wangyoubao.shigong.equipment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.symeza.wangyoubao.R;
import com.nostra13.universalimageloader.core.ImageLoader;

final class YbgcMessageHandler implements Handler.Callback {
    private final YbgcFragment owner;

    YbgcMessageHandler(YbgcFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg.what == 0) {//显示本地数据
            owner.showFloors(owner.getActivity().getLayoutInflater(), false);
        } else if (msg.what == 1) {// 已拍照显示
            // The container can hold fewer rows than the scan saw, for example after submit
            // cleared it, so the index is checked first.
            if (owner.container.getChildCount() > msg.arg1) {
                System.out.println("更新。。。。。");
                View view = owner.container.getChildAt(msg.arg1);
                ImageView iv = (ImageView)view.findViewById(R.id.camera_btn_iv);
                // The tag and listener send a tap to the camera_btn_iv case of
                // YbgcFragment.onClick, which reads this path.
                iv.setTag((String)msg.obj);
                iv.setOnClickListener(owner);
                iv.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage("file://" + (String) msg.obj, iv,
                        owner.imageOptions);
            }
        } else if (msg.what == 2) {//未拍照
            View view = owner.container.getChildAt(msg.arg1);
            if (view != null) {
                view.findViewById(R.id.camera_btn_iv).setVisibility(View.GONE);
            }
        }
        // Returning true marks each message as handled, so the Handler's own handleMessage is not
        // called.
        return true;
    }
}
