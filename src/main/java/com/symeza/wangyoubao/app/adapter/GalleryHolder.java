/*
 * Holds one gallery row's image and delete button, and handles delete clicks. A click reads the
 * row position stored on the button, looks up its path in GalleryAdapter, and shows an
 * EdgingDialog for it.
 */
package com.symeza.wangyoubao.app.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.dialog.EdgingDialog;

final class GalleryHolder implements View.OnClickListener {
    final GalleryAdapter adapter;
    ImageView image;
    Button deleteButton;

    public GalleryHolder(GalleryAdapter adapter, View v) {
        super();
        this.adapter = adapter;

        image = (ImageView) v.findViewById(R.id.adapter_products_iv_g);
        deleteButton = (Button) v.findViewById(R.id.adapter_products_btn_detele);
    }

    /**
     * Must run before a click, because onClick reads this tag and would get null without it.
     */
    public final void bindPosition(int position) {
        deleteButton.setTag(R.id.IDchild, position);
        deleteButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        Integer position = (Integer) v.getTag(R.id.IDchild);
        String path = (String) adapter.getItem(position);

        // The last segment after "/" is the file name; for example "a/b/photo.jpg" gives
        // "photo.jpg", which the dialog shows together with the position.
        String[] paths = path.split("/");
        new EdgingDialog(adapter.context).setButtonLabels("删除", "取消").showMessageWithCode(paths[paths.length - 1], position);
    }
}
