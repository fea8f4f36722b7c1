package com.lanroren.fixmaster.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView used by the search and message lists.
 */
public class EmptyRecyclerView extends RecyclerView {
    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
