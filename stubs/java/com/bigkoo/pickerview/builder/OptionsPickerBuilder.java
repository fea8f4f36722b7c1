// Stand-in for Android-PickerView's OptionsPickerBuilder: only the builder methods this app calls.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final Context context;
    private final OnOptionsSelectListener selectListener;
    private OnOptionsSelectChangeListener changeListener;
    private int submitColor;
    private int cancelColor;
    private int layoutRes;
    private CustomListener customListener;
    private ViewGroup decorView;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.selectListener = listener;
    }

    public OptionsPickerBuilder setSubmitColor(@ColorInt int color) {
        submitColor = color;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(@ColorInt int color) {
        cancelColor = color;
        return this;
    }

    /** The layout replaces the title bar above the wheels; listener gets the inflated view. */
    public OptionsPickerBuilder setLayoutRes(@LayoutRes int res, CustomListener listener) {
        // The stub puts its own wheels below this layout, while the library expects the wheel
        // views inside the given layout.
        layoutRes = res;
        customListener = listener;
        return this;
    }

    /** Shows the picker inside this view instead of a dialog. */
    public OptionsPickerBuilder setDecorView(ViewGroup decorView) {
        this.decorView = decorView;
        return this;
    }

    public OptionsPickerBuilder setOptionsSelectChangeListener(OnOptionsSelectChangeListener listener) {
        changeListener = listener;
        return this;
    }

    public OptionsPickerView build() {
        return new OptionsPickerView(context, selectListener, changeListener, layoutRes, customListener,
                decorView, submitColor, cancelColor);
    }
}
