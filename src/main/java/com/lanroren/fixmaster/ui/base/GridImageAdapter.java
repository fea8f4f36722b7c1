/*
 * Draws each LocalMedia as a cell and, while editable and below selectMax, one extra add cell at
 * the end; getItemCount and isAddItem apply the same test, so they agree on where that cell is.
 * list, selectMax and editable are read on every bind, so setter changes show after the caller's
 * next refresh.
 */
package com.lanroren.fixmaster.ui.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.model.event.DeleteEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked images. While editable and below selectMax, a last "add" cell asks the listener
 * to pick more; each image's delete control removes it from the list given to setList (the
 * caller's own list) and posts a DeleteEvent with its position.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Empty until setList; afterwards it is the caller's list itself, so removals here show up
     * there.
     */
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax = 9;
    private boolean editable = true;
    /**
     * As in GridImageUrlAdapter: true uses the gv_filter_image cell, false the 100dp one.
     */
    private boolean is85px;
    private onAddPicClickListener mOnAddPicClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();

        void onAddPicClick(List<LocalMedia> selectList);
    }

    public GridImageAdapter(Context context, onAddPicClickListener listener) {
        this(context, listener, false);
    }

    public GridImageAdapter(Context context, onAddPicClickListener listener, boolean is85px) {
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = listener;
        this.is85px = is85px;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    private boolean isAddItem(int position) {
        // The add cell is the slot just past the last image, e.g. position 3 with three images and
        // selectMax 9.
        return editable && list.size() < selectMax && position == list.size();
    }

    @Override
    public int getItemCount() {
        // One extra cell while more can be added: 3 images with max 9 gives 4; 9 images gives 9;
        // not editable gives just the images.
        return editable && list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(is85px ? R.layout.gv_filter_image : R.layout.gv_filter_image_100dp, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        if (isAddItem(position)) {
            // Cancels any image load left on a recycled holder so it cannot replace the add icon
            // later.
            Glide.with(holder.mImg).clear(holder.mImg);
            holder.mImg.setImageResource(R.mipmap.btn_uploadpics);
            holder.mDel.setVisibility(View.GONE);
            holder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick(list);
                }
            });
            return;
        }
        // Removes an add-cell listener this recycled holder may still carry.
        holder.mImg.setOnClickListener(null);
        holder.mDel.setVisibility(editable ? View.VISIBLE : View.GONE);
        Glide.with(holder.mImg)
                .load(list.get(position).getPath())
                .apply(new RequestOptions().centerCrop())
                .into(holder.mImg);
        holder.mDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time rather than the bound one, since earlier
                // deletions shift later cells.
                int index = holder.getAdapterPosition();
                // Ignores taps on a holder with no current position, or whose position lies past
                // the images.
                if (index == RecyclerView.NO_POSITION || index >= list.size()) {
                    return;
                }
                list.remove(index);
                // A full refresh also re-evaluates whether the add cell should return, e.g. when
                // dropping from 9 to 8 images.
                notifyDataSetChanged();
                // The event carries the removed index, so listeners can drop the matching entry
                // from any parallel list.
                EventBus.getDefault().post(new DeleteEvent(index));
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        View mDel;

        ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.fiv);
            mDel = view.findViewById(R.id.ll_del);
        }
    }
}
