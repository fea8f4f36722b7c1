/*
 * Fragment that only supplies the fragment_checkphone layout to BaseFragment and adds no behaviour
 * of its own.
 */
package com.lanroren.fixmaster.ui.setting.fragment;

import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.ui.base.BaseFragment;

public class CheckPhoneFragment extends BaseFragment {
    @Override
    public int provideContentViewId() {
        return R.layout.fragment_checkphone;
    }
}
