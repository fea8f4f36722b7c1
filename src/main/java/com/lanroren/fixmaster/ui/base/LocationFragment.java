package com.lanroren.fixmaster.ui.base;

import android.widget.TextView;

import com.lanroren.fixmaster.R;

/**
 * Fragment with a single start text; nothing in the app opens it.
 */
public class LocationFragment extends BaseFragment {
    TextView txtStart;

    @Override
    public int provideContentViewId() {
        return R.layout.fragment_location;
    }
}
