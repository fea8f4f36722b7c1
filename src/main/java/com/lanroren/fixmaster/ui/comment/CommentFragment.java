/*
 * Form for rating and commenting on the order whose id is held in AppGlobals.rec_id. initData asks
 * the server for that order's user and shows the name and avatar. The rating bar and text box
 * listeners copy every change into the shared commentBean, which also takes the user id from that
 * response. Pressing publish adds the order and repairman ids, validates the bean and submits it,
 * and an accepted comment closes the activity and clears the stored order id. Async callbacks
 * check txtName2 against null because onDestroyView unbinds the views while requests may still be
 * pending.
 */
package com.lanroren.fixmaster.ui.comment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hedgehog.ratingbar.RatingBar;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.model.bean.CommentBean;
import com.lanroren.fixmaster.model.bean.CommonBean;
import com.lanroren.fixmaster.model.event.RefreshEvent;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.utils.ImageLoader;
import com.lanroren.fixmaster.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:发表评论
 */
public class CommentFragment extends BaseFragment {
    @BindView(R.id.img_head2)
    CircularImageView imgHead2;
    @BindView(R.id.txt_name2)
    TextView txtName2;
    @BindView(R.id.ll_fix_txt)
    LinearLayout llFixTxt;
    @BindView(R.id.tb_star2)
    RatingBar tbStar2;
    @BindView(R.id.rl_fix)
    RelativeLayout rlFix;
    @BindView(R.id.edit_content)
    EditText editContent;
    Unbinder unbinder;

    /**
     * Collects the submission across callbacks: user_id from the info request, star and content
     * from the listeners, and rec_id and repairman_id at publish time.
     */
    CommentBean commentBean = new CommentBean();

    @Override
    public int provideContentViewId() {
        return R.layout.fragment_comment;
    }


    @Override
    public void initData() {


        FixController.getOrderUserInfo(AppGlobals.rec_id, AppGlobals.getUser().getRepairman_id(),
                new RetrofitListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        if (response.isSuccessful()) {
                            CommonBean commonBean = response.getResult(CommonBean.class);
                            // Stored before the view check, so the user id is kept even if the
                            // views are already gone.
                            commentBean.setUser_id(commonBean.getUser_id());
                            // txtName2 is null once onDestroyView has unbound the views, so a
                            // response arriving after that skips the UI update.
                            if (txtName2 != null) {
                                updateUI(commonBean);
                            }

                        } else {
                            ToastUtils.show(response.getMsg());
                        }

                    }

                    @Override
                    public void onError(String msg) {
                        // The fragment may be detached by the time the error arrives, in which
                        // case no toast is shown.
                        if (getContext() != null) {
                            ToastUtils.show(getContext().getString(R.string.error_code) + msg);
                        }
                    }
                });
    }

    private void updateUI(CommonBean commonBean) {

        txtName2.setText(commonBean.getUser_name());

        // Skips the avatar load when getSuperActivity() returns null, leaving the name already
        // set.
        if (getSuperActivity() != null) {
            ImageLoader.into(getActivity(), commonBean.getHeadimg(), imgHead2);
        }


    }

    @Override
    public void initTopBar() {
        // The right-hand text acts as the publish button and starts the submit path.
        getTopBar().setRightText(getString(R.string.publish))
                .onRightClick(new Runnable() {
                    @Override
                    public void run() {
                        userAppraise();
                    }
                });

        getTopBar().setTitle(getString(R.string.commit))
                .onBackClick(new Runnable() {
                    @Override
                    public void run() {
                        if (getSuperActivity() != null)
                            getActivity().onBackPressed();
                    }
                });
    }

    private void userAppraise() {

        commentBean.setRec_id(AppGlobals.rec_id);
        commentBean.setRepairman_id(AppGlobals.getUser().getRepairman_id());

        // A failed check shows the bean's error message and sends no request.
        if (commentBean.check()) {
            commentBean.userAppraise(new RetrofitListener<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    if (response.isSuccessful()) {
                        if (getSuperActivity() != null)
                            getActivity().finish();

                        // Cleared only when the server accepts the comment, so a refused
                        // submission keeps the same order id for a retry.
                        AppGlobals.rec_id = "";

                    } else {
                        ToastUtils.show(response.getMsg());
                    }
                    // Runs after both branches, so the refresh event is posted even when the
                    // server refuses the comment.
                    refreshList();
                    // txtName2 is null after unbind, so this finish only happens while the view
                    // still exists, and a refused comment keeps the form open.
                    if (txtName2 != null && response.isSuccessful()) {
                        if (getSuperActivity() != null)
                            getActivity().finish();
                    }

                }

                @Override
                public void onError(String msg) {
                    // Uses the app-level string lookup rather than getContext(), so this path
                    // makes no attachment check.
                    ToastUtils.show(FixMasterApp.getStringFromId(R.string.error_code) + msg);
                }
            });
        } else {
            showTip(commentBean.getError());
        }
    }

    private void refreshList() {

        RefreshEvent event = new RefreshEvent();
        // refresh target for the order comment list
        event.which = 10005;

        EventBus.getDefault().post(event);
    }

    @Override
    public void initListener() {

        tbStar2.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                // The float is stored as text, so a rating of 4 becomes "4.0".
                commentBean.setStar(ratingCount + "");
            }
        });

        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The bean always holds the current text, including empty text.
                commentBean.setContent(editable.toString());
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on the view returned by super.onCreateView, and the unbinder is kept so
        // onDestroyView can null the fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After this call every bound field is null, which is what the callbacks' txtName2 checks
        // detect.
        unbinder.unbind();
    }

}
