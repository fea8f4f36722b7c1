/*
 * Shows a success screen with a tip, an amount and a countdown that returns to Main2Activity.
 * initData reads the price from the arguments and initView shows it along with a tip picked by the
 * "which" argument. initListener starts the countdown, after which timeRunnable and delayOneSecond
 * repost each other on the app's main handler once a second until the count reaches zero. Leaving
 * by countdown, by tapping the countdown text, by the top-bar back arrow or by the back key all go
 * through toMainActivty, which first cancels any pending tick.
 */
package com.lanroren.fixmaster.ui.offer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.Main2Activity;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.utils.ViewUtils;

public class SuccessFragment extends BaseFragment {


    public static final String PRICE = "price";
    public static final int ONE_SECOND = 1000;
    private static final String TAG = "SuccessFragment";
    public static final String TITLE = "title";
    @BindView(R.id.txt_price)
    TextView txtPrice;
    Unbinder unbinder;
    @BindView(R.id.txt_comment)
    TextView txtComment;
    @BindView(R.id.txt_tip)
    TextView txtTip;
    private String price;

    /**
     * Stops silently once the fragment is detached; otherwise it shows the current count and
     * either leaves at zero or schedules the next tick.
     */
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            if (getContext() == null) {
                return;
            }
            txtComment.setText(String.format(getString(R.string.text_return_home), "" + timeCount));
            if (timeCount == 0) {
                toMainActivty();
            } else {
                delayOneSecond();
            }
        }
    };
    /**
     * Already decremented by delayOneSecond before each tick runs, so the tick shows the value for
     * the coming second.
     */
    int timeCount;

    @Override
    public int provideContentViewId() {
        return R.layout.fragment_offersuccess;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // Falls back to "0" when no price was passed; getArguments itself must be non-null here,
        // while initView tolerates null.
        price = getArguments().getString(PRICE,"0");

    }

    @Override
    public void initTopBar() {
        String title = getArguments().getString(TITLE);
        // The right-hand top-bar button gets empty text and a click that does nothing.
        getTopBar().setTitle(title)
                .setRightText("")
                .onRightClick(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
        getTopBar().onBackClick(new Runnable() {
            @Override
            public void run() {
                toMainActivty();
            }
        });
    }

    @Override
    public void initView() {
        // A missing or zero "which" shows the offer-success text and any other value shows the
        // fix-success text.
        int which = getArguments() == null ? 0 : getArguments().getInt("which");
        if (which == 0) {
            txtTip.setText(R.string.offer_success_str);
        } else {
            txtTip.setText(R.string.fix_success_str);
        }
        txtPrice.setText(ViewUtils.to2Num(price) + getContext().getString(R.string.yuan));

    }

    @Override
    public void initListener() {
        // Trace: the count shows 3, then the ticks show 2, 1 and 0 one second apart, and the tick
        // that shows 0 leaves for the main screen.
        timeCount = 3;
        txtComment.setText(String.format(getString(R.string.text_return_home), timeCount + ""));
        txtComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMainActivty();
            }
        });
        try {
            delayOneSecond();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Decrementing before posting is what makes the displayed number count down by one per tick.
     */
    public void delayOneSecond() {
        --timeCount;
        FixMasterApp.getMainHandler().postDelayed(timeRunnable, ONE_SECOND);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public boolean onBackPressedSupport() {
        toMainActivty();
        return super.onBackPressedSupport();
    }

    private void toMainActivty() {

        // Removing the pending tick keeps it from firing again after this screen has started
        // leaving.
        FixMasterApp.getMainHandler().removeCallbacks(timeRunnable);

        Intent intent = new Intent(getActivity(), Main2Activity.class);
        // CLEAR_TOP reuses an existing Main2Activity and closes any activities above it, and this
        // activity is finished as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().startActivity(intent);
        getActivity().finish();
    }
}
