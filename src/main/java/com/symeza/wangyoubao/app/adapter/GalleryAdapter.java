/*
 * Backs a grid or list of product images with a list of image paths that ImageLoader loads. Rows
 * are recycled through GalleryHolder, stored as the view tag. In edit mode each row also shows a
 * delete button tied to its position.
 */
package com.symeza.wangyoubao.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.symeza.wangyoubao.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 产品图片列表适配器
 */

public final class GalleryAdapter extends BaseAdapter {
    private DisplayImageOptions options;
    private LayoutInflater inflater;
    private List<String> paths;
    private boolean editMode;
    Context context;

    public GalleryAdapter(Context context, DisplayImageOptions options) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.options = options;
    }

    /**
     * The list is kept by reference, not copied; null is allowed and counts as zero items.
     */
    public final void setPaths(List<String> paths) {
        this.paths = paths;
        notifyDataSetChanged();
    }

    /**
     * Redraws all rows so every delete button is shown or hidden at once.
     */
    public final void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public final boolean isEditMode() {
        return editMode;
    }

    @Override
    public final int getCount() {
        return paths == null ? 0 : paths.size();
    }

    @Override
    public final Object getItem(int position) {
        // Assumes paths is not null; getCount returns 0 in that case, so the framework does not
        // call this.
        return paths.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        GalleryHolder holder;

        // Inflates and creates a holder only when there is no recycled view; a recycled view
        // brings its holder back through getTag.
        if (view == null) {
            view = inflater.inflate(R.layout.wq_adapter_products_gallery, null);

            holder = new GalleryHolder(this, view);
            view.setTag(holder);
        } else {
            holder = (GalleryHolder) view.getTag();
        }

        // 绑定数据到View
        if (this.editMode) {
            // Rebinding on every call matters because a recycled row may have held a different
            // position; the click handler reads the position from the button tag.
            holder.bindPosition(position);
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }
        // The path is passed to ImageLoader as the image URI, using the options given to the
        // constructor.
        ImageLoader.getInstance().displayImage((String) getItem(position), holder.image, options);

        return view;
    }
}
