/*
 * Shows the logged-in repairman's invite code as a caption and as a QR code image. onCreateView
 * binds imgCode and headTv in the view returned by the base class. initData requests the code by
 * the user's repairman id and, on success, formats the caption and encodes the code into a bitmap
 * sized from the screen width. onDestroyView unbinds, which nulls both views; the network callback
 * checks for that before touching them.
 */
package com.lanroren.fixmaster.ui.main;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.model.bean.InviteCodeBean;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.utils.ToastUtils;
import com.lanroren.fixmaster.utils.ViewUtils;

public class CodeFragment extends BaseFragment {
    private static final String TAG = "CodeFragment";
    @BindView(R.id.img_code)
    ImageView imgCode;
    @BindView(R.id.head_tv)
    TextView headTv;
    /**
     * Holds the binding made in onCreateView. Unbind must run only once per bind, because a second
     * unbind throws IllegalStateException.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
        //邀请码
        FixController.getInviteCode(AppGlobals.getUser().getRepairman_id(), new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                // Views released by onDestroyView are left alone.
                if (headTv == null) {
                    return;
                }
                // Only status 40000 fills the views; any other status shows the server's message
                // as a toast.
                if (result.getStatus() == 40000) {
                    InviteCodeBean data = result.getResult(InviteCodeBean.class);
                    String inviteCode = data.getInvite_code();
                    // A null or empty code leaves the caption and image as the layout had them.
                    if (!TextUtils.isEmpty(inviteCode)) {
                        headTv.setText(String.format(getString(R.string.my_recommend_s), inviteCode));
                        // encodeAsBitmap may return null, and that clears the image.
                        imgCode.setImageBitmap(encodeAsBitmap(inviteCode));
                    }
                } else {
                    ToastUtils.show(result.getMsg());
                }
            }

            @Override
            public void onError(String e) {
                // Failures only toast and log, and the views stay unchanged.
                ToastUtils.show(FixMasterApp.getStringFromId(R.string.error_code) + e);
                Log.d(TAG, "onError: getInviteCode " + e);
            }
        });
    }


    /**
     * 生成二维码
     */
    private Bitmap encodeAsBitmap(String str) {
        MultiFormatWriter writter = new MultiFormatWriter();
        // The QR square is the screen width minus 200. For example, a width of 1080 gives an 880
        // by 880 matrix.
        int width = ViewUtils.getScreenWidth(getContext());
        Bitmap bitmap = null;
        // A WriterException is printed and leaves bitmap null, while an IllegalArgumentException
        // returns null directly, so the caller gets null on either failure.
        try {
            BitMatrix bitMatrix = writter.encode(str, BarcodeFormat.QR_CODE,
                    width - 200, width - 200);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            bitmap = barcodeEncoder.createBitmap(bitMatrix);
        } catch (WriterException e1) {
            e1.printStackTrace();
        } catch (IllegalArgumentException e) {
            return null;
        }
        return bitmap;
    }

    @Override
    public void initTopBar() {
        // Back in the top bar acts like the host activity's back press.
        getTopBar().setTitle(R.string.my_code).onBackClick(() -> getActivity().onBackPressed());
    }

    @Override
    public int provideContentViewId() {
        return R.layout.fragment_code;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls imgCode and headTv, which the callback's null check relies on.
        unbinder.unbind();
    }
}
