// Stand-in for Android-PickerView's OptionsPickerView: one or two linked NumberPicker wheels; only the members this app calls.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * Options picker. With two lists, the second wheel shows the sub-list of the item chosen on the
 * first. Items are shown by their getPickerViewText() when they have one, else by toString().
 */
public class OptionsPickerView extends BasePickerView {
    private final OnOptionsSelectListener selectListener;
    private final OnOptionsSelectChangeListener changeListener;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private List<?> items1;
    private List<? extends List<?>> items2;
    private int select1;

    public OptionsPickerView(Context context, OnOptionsSelectListener selectListener,
                             OnOptionsSelectChangeListener changeListener, int layoutRes,
                             CustomListener customListener, ViewGroup decorView, int submitColor, int cancelColor) {
        super(context, layoutRes, customListener, decorView, submitColor, cancelColor);
        this.selectListener = selectListener;
        this.changeListener = changeListener;
        LinearLayout wheels = new LinearLayout(context);
        // The wheels are platform NumberPickers, and there are only two of them; the library uses
        // its own wheel views and supports a third linked level.
        wheel1 = new NumberPicker(context);
        wheel2 = new NumberPicker(context);
        wheel2.setVisibility(View.GONE);
        wheels.addView(wheel1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(wheel2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(wheels);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (items2 != null && newVal < items2.size()) {
                    fill(wheel2, items2.get(newVal), 0);
                }
                changed();
            }
        });
        wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                changed();
            }
        });
    }

    public void setPicker(List<?> options1Items) {
        setPicker(options1Items, null);
    }

    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items) {
        items1 = options1Items;
        items2 = options2Items;
        fill(wheel1, items1, select1);
        if (items2 != null && !items2.isEmpty()) {
            fill(wheel2, items2.get(wheel1.getValue()), 0);
        }
        wheel2.setVisibility(items2 == null ? View.GONE : View.VISIBLE);
    }

    /** Index preselected on the first wheel. */
    public void setSelectOptions(int option1) {
        select1 = option1;
        if (items1 != null) {
            fill(wheel1, items1, option1);
        }
    }

    @Override
    public void returnData() {
        if (selectListener != null) {
            // The third index is always 0 here, as in changed(), since no third list can be set.
            selectListener.onOptionsSelect(wheel1.getValue(), items2 == null ? 0 : wheel2.getValue(), 0, root);
        }
    }

    private void changed() {
        if (changeListener != null) {
            changeListener.onOptionsSelectChanged(wheel1.getValue(), items2 == null ? 0 : wheel2.getValue(), 0);
        }
    }

    private static void fill(NumberPicker wheel, List<?> items, int value) {
        int size = items == null ? 0 : items.size();
        String[] names = new String[Math.max(size, 1)];
        names[0] = "";
        for (int i = 0; i < size; i++) {
            names[i] = label(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setWrapSelectorWheel(false);
        wheel.setValue(Math.max(0, Math.min(value, names.length - 1)));
    }

    private static String label(Object item) {
        try {
            // Any item class with a public getPickerViewText method is labelled by it through
            // reflection; the library reads that text through its IPickerViewData interface.
            return String.valueOf(item.getClass().getMethod("getPickerViewText").invoke(item));
        } catch (ReflectiveOperationException | RuntimeException e) {
            return String.valueOf(item);
        }
    }
}
