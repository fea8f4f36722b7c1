package com.lanroren.fixmaster.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * Bottom tab bar of the home screen. Its tabs carry custom views that show their own selected
 * state, so the underline indicator is switched off.
 */
public class BottomBar extends TabLayout {
    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomBar isCustom() {
        setSelectedTabIndicatorHeight(0);
        return this;
    }
}
