/*
 * Shows a list of image path strings as grid cells, one cell per string, with each cell's delete
 * area hidden. The caller passes the strings through setList and may call setItemCanPreview before
 * binding. Only the boolean constructor changes the cell layout. onBindViewHolder loads each
 * string into its cell image. When preview is on, it also makes a tap open a full-screen preview,
 * built by putting a fixed server base path in front of the string.
 */
package com.lanroren.fixmaster.ui.setting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.shinichi.library.ImagePreview;

import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GridImageUrlAdapter extends RecyclerView.Adapter<GridImageUrlAdapter.ViewHolder>{

    private LayoutInflater mInflater;
    /**
     * Starts empty, so getItemCount is 0 until setList runs; setList stores the given list
     * reference rather than a copy.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Only the boolean constructor sets this. True picks gv_filter_image; false, the default for
     * the other constructors, picks gv_filter_image_100dp.
     */
    private boolean is85px;
    private boolean canPreview;//图片是否可预览
    private int mDefaultPicResId;
    private Context context;

    public GridImageUrlAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public GridImageUrlAdapter(Context context, int defaultPicResId) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mDefaultPicResId = defaultPicResId;
    }
    public GridImageUrlAdapter(Context context, boolean is85px) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.is85px = is85px;
    }

    public void setItemCanPreview(boolean canPreview){
        this.canPreview = canPreview;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(is85px ? R.layout.gv_filter_image : R.layout.gv_filter_image_100dp, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,int position) {
        final String photo_url = list.get(position);

        ImageLoader.into2(
                FixMasterApp.getContext(),
                photo_url,
                holder.mImg
        );

        // The listener is attached only if preview was enabled before this bind. The preview
        // address is the fixed base path plus the raw string, so a string "a.jpg" previews from
        // that base path followed by "a.jpg".
        if (canPreview){
            holder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImagePreview.getInstance()
                            .setContext(context)
                            .setImage("http://api.fixservice.example/maintain/" + photo_url)
                            // 缩放动画时长，单位ms；
                            .setZoomTransitionDuration(300)
                            .setShowDownButton(false)
                            .setEnableClickClose(false)
                            .setShowCloseButton(true)
                            .start();
                }
            });
        }

    }

    /**
     * Returning the position gives each position its own view type, so a cell created for one
     * position is only reused for that same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView mImg;
        LinearLayout mDel;
        public ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.fiv);
            mDel = view.findViewById(R.id.ll_del);

            // The delete area of the shared cell layout is hidden in every holder, since this
            // adapter only displays images.
            mDel.setVisibility(View.GONE);
        }
    }
}
