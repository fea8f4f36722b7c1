/*
 * A full-size vertical layout shown when there is no data: an image above a centred message, and
 * the whole area can act as a reload button. Every constructor runs init to build both children in
 * code, and the setters return the view so the cover and the message can be chained.
 */
package com.lanroren.fixmaster.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.utils.UIUtils;

/**
 * 用于 空数据指示
 */

public class EmptyCoverView extends LinearLayout implements View.OnClickListener {

    ImageView cover;
    TextView message;

    public EmptyCoverView(Context context) {
        super(context);
        init();
    }

    /**
     * init must come first, because setCover and setMessage write into the child views that init
     * creates.
     */
    public EmptyCoverView(Context context, int cover, String message) {
        super(context);
        init();
        setCover(cover);
        setMessage(message);
    }

    public EmptyCoverView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    void init() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
        setOnClickListener(this);
        setOrientation(LinearLayout.VERTICAL);
        cover = new ImageView(getContext());
        // The cover spans the width, is 200dp tall and sits 96dp below the top; dip2Px turns these
        // into pixels.
        LayoutParams coverParam = new LayoutParams(LayoutParams.MATCH_PARENT, UIUtils.dip2Px(200));
        coverParam.height = UIUtils.dip2Px(200);
        coverParam.width = LayoutParams.MATCH_PARENT;
        coverParam.setMargins(0, UIUtils.dip2Px(96), 0, 0);
        cover.setImageResource(R.mipmap.pic_message);
        addView(cover, coverParam);

        message = new TextView(getContext());
        message.setGravity(Gravity.CENTER);
        message.setWidth(LayoutParams.MATCH_PARENT);
        message.setText("提示内容");
        addView(message);
    }

    public EmptyCoverView setCover(int imgRes) {
        cover.setImageResource(imgRes);
        return this;
    }

    public EmptyCoverView setMessage(String str) {
        message.setText(str);
        return this;
    }

    private boolean canReload = false;
    private Runnable runnable;

    /**
     * Until this is called, a tap on the view does nothing; once it is set, each tap runs the
     * given task again.
     */
    public void setReload(Runnable r) {
        runnable = r;
        canReload = true;
    }

    @Override
    public void onClick(View v) {
        if (canReload)
            runnable.run();
    }
}
