/*
 * Runs the fragment handler's messages on the handler's thread. Message 0 builds the RRU rows.
 * Message 1 marks a row's photo button as having a photo and loads the image into it. Other codes,
 * such as the 2 that PhotoScanThread sends for a missing file, do nothing.
 */
package com.symeza.wangyoubao.weihu.gcxj;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.symeza.wangyoubao.R;
import com.nostra13.universalimageloader.core.ImageLoader;

final class ImageMessageHandler implements Handler.Callback {

	private final GcxjFragment	fragment;

	ImageMessageHandler(GcxjFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		if (msg.what == 0) {
			fragment.populateRrus(fragment.getActivity().getLayoutInflater(), false);
		} else if (msg.what == 1 && fragment.contentLayout.getChildCount() > msg.arg1) {
			View rruView = fragment.contentLayout.getChildAt(msg.arg1);// 取得当前要设置或刷新照片的RRU
			// An arg2 of 0 means the azimuth button; any other value means the down angle button.
			ImageView button = msg.arg2 == 0 ? (ImageView) rruView.findViewById(R.id.gcxj_camera_btn_fwj) :
				(ImageView) rruView.findViewById(R.id.gcxj_camera_btn_xqj);

			// onClick reads this path when the state is 1.
			button.setTag((String) msg.obj);//把文件路径保存在按钮中，点击查看图片时直接用
			button.setTag(R.id.idState, 1);
			button.setOnClickListener(fragment);
			button.setVisibility(View.VISIBLE);
			button.setBackgroundResource(R.drawable.icon_u);
			ImageLoader.getInstance().displayImage("file://" + (String) msg.obj, button, fragment.displayOptions);// 设置照片
		}

		return true;
	}

}
