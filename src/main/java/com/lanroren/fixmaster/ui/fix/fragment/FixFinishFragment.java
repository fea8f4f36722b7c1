/*
 * Drives the repair-completion form: it shows the quoted price only when cash must be collected,
 * requests a high-accuracy location, lets the user attach photos in a grid and pick assistants,
 * then submits everything through FinishRepairBean. Fields carry state between callbacks: latitude
 * and longitude are filled by onLocationChanged, repairman_ids by the SelectAssistantEvent
 * subscriber, and selectList by the picture result. On submit the bean is filled and checked, an
 * optional cash confirmation is shown, and finishRepair sends the request, opens a success screen
 * and posts a refresh event. The EventBus registration and location client are released in
 * onDestroyView.
 */
package com.lanroren.fixmaster.ui.fix.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.interfaces.PictureClickListener;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.model.bean.FinishRepairBean;
import com.lanroren.fixmaster.model.event.RefreshEvent;
import com.lanroren.fixmaster.model.event.SelectAssistantEvent;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.ui.base.GridImageAdapter;
import com.lanroren.fixmaster.ui.fix.SelectAssistantActivity;
import com.lanroren.fixmaster.ui.offer.fragment.SuccessFragment;
import com.lanroren.fixmaster.utils.FileUtils;
import com.lanroren.fixmaster.utils.FullyGridLayoutManager;
import com.lanroren.fixmaster.utils.ImageUtil;
import com.lanroren.fixmaster.utils.ProgressDialogUtil;
import com.lanroren.fixmaster.utils.ToastUtils;
import com.lanroren.fixmaster.utils.ViewUtils;
import com.lanroren.fixmaster.view.CommonDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class FixFinishFragment extends BaseFragment implements AMapLocationListener {
    @BindView(R.id.txt_submit)
    TextView txtSubmit;

    @BindView(R.id.offer_price_tv)
    TextView offer_price_tv;
    @BindView(R.id.right_tv)
    TextView txtRight;
    @BindView(R.id.assistant_rl)
    RelativeLayout assistantRl;
    Unbinder unbinder;
    @BindView(R.id.offer_tip_ll)
    LinearLayout offer_tip_ll;
    @BindView(R.id.offer_ll)
    LinearLayout offer_ll;

    /**
     * One bean is reused across submit presses, so each press overwrites the previous values
     * rather than starting fresh.
     */
    FinishRepairBean mFinishRepairBean = new FinishRepairBean();
    private GridImageAdapter adapter;

    /**
     * Stay null until the first successful fix; finishRepair refuses to submit while either is
     * null or empty.
     */
    String latitude, longitude;

    private static final String TAG = "FixFinishFragment";
    /**
     * Request code handed to the image selector; onActivityResult acts only on code 188.
     */
    private static int REQUEST_IMAGE = 1003;
    /**
     * Backs the photo grid; onActivityResult replaces this reference with the picker's result and
     * passes the new list to the adapter.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * repairman_ids starts empty, meaning no assistants, and is replaced by the comma-separated
     * ids carried in a SelectAssistantEvent.
     */
    String rec_id,repairman_ids = "";
    private String price;
    private int payment = 0; //1需要收现金

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        // Registered here and unregistered in onDestroyView, so assistant selections are received
        // only while the view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void initData() {
        // Keys must match those the host activity puts in the bundle; a missing payment reads as
        // 0.
        rec_id = getArguments().getString("rec_id");
        price = getArguments().getString("price");
        payment = getArguments().getInt("payment");
        //需要收现金时显示报价
        if(payment == 1){
            // Reached only for payment 1; the raw price string fills the rmb_s format, and both
            // the price row and its tip row are shown.
            offer_price_tv.setText(String.format(getString(R.string.rmb_s), price));
            offer_ll.setVisibility(View.VISIBLE);
            offer_tip_ll.setVisibility(View.VISIBLE);
        }else {//否则
            offer_ll.setVisibility(View.GONE);
            offer_tip_ll.setVisibility(View.GONE);
        }
    }

    @Override
    public void initTopBar() {
        getTopBar().setTitle(getString(R.string.fix_done))
                .onBackClick(new Runnable() {
                    @Override
                    public void run() {
                        if (getSuperActivity() != null) getActivity().onBackPressed();
                    }
                });
    }

    @Override
    public void initView() {
        super.initView();
        // Location is requested here, well before submit, because finishRepair rejects any submit
        // that has no coordinates.
        initLocation();
        //图片的adapter
        RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.recycler);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect,
                                       @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int screenWidth = ViewUtils.getScreenWidth(getContext());
                int padding = ViewUtils.dp2px(15);
                int width = ViewUtils.dp2px(100);
                // Gap between cells: the width left after 15 dp padding on both sides and
                // PICTURE_SELECT_MAX_NUM cells of 100 dp, divided by 6. For example, on a 1080 px
                // screen at 3 px per dp with a maximum of 3, spacing = (1080 - 90 - 900) / 6 = 15
                // px.
                int spacing = (screenWidth - padding*2 - width*AppGlobals.PICTURE_SELECT_MAX_NUM) / 6;

                int pos = parent.getChildLayoutPosition(view);

                // The first column gets no left inset and the last no right inset, so only inner
                // edges get the gap; with a maximum of 3, positions 0, 3, 6 are left cells and 2,
                // 5, 8 are right cells.
                if (pos % AppGlobals.PICTURE_SELECT_MAX_NUM == 0) { // left
                    outRect.left = 0;
                    outRect.right = spacing;
                } else if (pos % AppGlobals.PICTURE_SELECT_MAX_NUM == AppGlobals.PICTURE_SELECT_MAX_NUM - 1) {
                    outRect.right = 0;
                    outRect.left = spacing;
                } else {
                    outRect.right = spacing;
                    outRect.left = spacing;
                }
            }
        });
        // The click listener and the adapter both start out holding this same selectList instance.
        adapter = new GridImageAdapter(getActivity(), new PictureClickListener(this, selectList));
        adapter.setList(selectList);
        adapter.setSelectMax(AppGlobals.PICTURE_SELECT_MAX_NUM);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        txtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is refilled from the current fields on every press, so a location or
                // assistant that arrives after a failed check is picked up on the next press.
                mFinishRepairBean.setRec_id(rec_id);
                mFinishRepairBean.setRepairman_id(AppGlobals.getUser().getRepairman_id());
                mFinishRepairBean.setLongitude(longitude);
                mFinishRepairBean.setLatitude(latitude);
                mFinishRepairBean.setRepairman_ids(repairman_ids);
                //拷贝图片,只支持了按顺序压缩
                ArrayList<String> arrayList = new ArrayList<>();
                // Compression runs on the UI thread inside this click handler, once per selected
                // photo and in selection order, before validation.
                for (LocalMedia localMedia : selectList) {
                    File file = FileUtils.rename(localMedia.getPath());
                    ImageUtil.compressBitmap(localMedia.getPath(), file);
                    arrayList.add(new String(localMedia.getPath()));
                }

                mFinishRepairBean.setImages(arrayList);
                // check() decides validity; on failure its getError message is shown and nothing
                // is sent.
                if (mFinishRepairBean.check()) {
                    if (payment == 1) {//如果确认收款，再进行下一步操作
                        // With payment 1 the request goes out only after the user confirms in this
                        // dialog that cash was received; cancelling just dismisses it.
                        CommonDialog confirmDiolog = new CommonDialog();
                        confirmDiolog.setTitleStr(getString(R.string.confirm_get_cash));
                        confirmDiolog.setContent(getString(R.string.get_cash_tip));
                        confirmDiolog.setSubmitStr(getString(R.string.confirm_money));
                        confirmDiolog.setSubmitRun(new Runnable() {
                            @Override
                            public void run() {
                                finishRepair();
                            }
                        });
                        confirmDiolog.setCancelRun(new Runnable() {
                            @Override
                            public void run() {
                                confirmDiolog.dismiss();
                            }
                        });
                        confirmDiolog.show(getFragmentManager(), "confirmDiolog");
                    } else {//如果不需要收现金，直接完成
                        finishRepair();
                    }
                } else {
                    showTip(mFinishRepairBean.getError());
                }
            }
        });

        assistantRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current ids are passed so the picker can start from the existing selection;
                // the new choice returns through OnSelectMsg rather than an activity result.
                Intent intent = new Intent(getContext(), SelectAssistantActivity.class);
                intent.putExtra(SelectAssistantActivity.EXTRA_IDS, repairman_ids);
                startActivity(intent);
            }
        });
    }
    //提交完工信息的操作
    private void finishRepair() {
        // The progress dialog opens before the coordinate check, so each early return must dismiss
        // it, as the branch below does.
        ProgressDialogUtil.setProgressDialog2(getContext(), getString(R.string.please_waite));
        // Null is tested before isEmpty so a missing coordinate cannot throw; both coordinates
        // must be present and non-empty.
        if (mFinishRepairBean.getLatitude() == null || mFinishRepairBean.getLongitude() == null ||
                mFinishRepairBean.getLongitude().isEmpty() || mFinishRepairBean.getLatitude().isEmpty()) {
            ProgressDialogUtil.dismissProgressDialog2();
            ToastUtils.show(getString(R.string.location_fail_try_refresh));
            return;
        }
        //提交网络请求
        mFinishRepairBean.finishRepair(new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ProgressDialogUtil.dismissProgressDialog2();
                if (response.isSuccessful()) {
                    // The finished record id is stored globally before navigating.
                    AppGlobals.rec_id = rec_id;
                    //打开成功界面
                    SuccessFragment fragment = new SuccessFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("title",getString(R.string.fix_success));
                    bundle.putString("price",price);//显示价格
                    bundle.putInt("which", 1);
                    fragment.setArguments(bundle);
                    // start pushes the success screen above this one, and the refresh event then
                    // tells list screens to reload.
                    start(fragment);
                    //发送事件，刷新接单界面列表
                    refreshList();
                } else {
                    // A reply that arrives but is unsuccessful shows the server's own message,
                    // while transport failures go to onError.
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                ProgressDialogUtil.dismissProgressDialog2();
                // Transport failures show the error_code text followed by the raw message.
                ToastUtils.show(FixMasterApp.getStringFromId(R.string.error_code) + message);
                Log.d(TAG, "onError: finishRepair " + message);
            }
        });
    }
    //发送事件，刷新接单界面列表
    private void refreshList() {
        RefreshEvent event = new RefreshEvent();
        // Subscribers tell refresh targets apart by which; this screen always posts 10005.
        event.which = 10005;
        EventBus.getDefault().post(event);
    }


    @Override
    public int provideContentViewId() {
        return R.layout.fragment_fixfinish;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView binds each time a view is created and this unbinds once, keeping the two
        // calls paired.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        // Stopping and destroying the client ends location updates; nulling it lets initLocation
        // create a fresh client if the view is rebuilt.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request code 188 is handled here; any other code is ignored.
            case 188:
                if (resultCode == Activity.RESULT_OK) {
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to the dispatcher is what makes needsP or deniedP run after the system
        // permission dialog.
        FixFinishFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    //选择图片
    void needsP() {
        // Allows up to 3 minus the images already stored in the bean; the bean's images are set
        // only when submit is pressed.
        MultiImageSelector.create()
                .multi() // 多选模式
                .showCamera(true) // 显示相机
                .count(3-mFinishRepairBean.getImages().size()) // 最大选择图片数量
                .start(this, REQUEST_IMAGE);
    }

    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showsP(PermissionRequest request) { request.proceed(); }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void deniedP() { ToastUtils.show("無法獲取照片，維修完成功能受限..."); }

    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    public void initLocation() {
        // Creates at most one client per view, and only while getSuperActivity is non-null; the
        // client gets the application context rather than the activity.
        if (mlocationClient == null && getSuperActivity() != null) {
            //初始化client
            mlocationClient = new AMapLocationClient(getActivity().getApplicationContext());
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位间隔,单位毫秒
            mLocationOption.setInterval(2000);
            //给定位客户端对象设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                // These getter results are discarded; only the coordinates below are kept.
                aMapLocation.getLocationType();//获取当前定位结果来源
                aMapLocation.getLatitude();//获取纬度
                aMapLocation.getLongitude();//获取经度
                aMapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(aMapLocation.getTime());
                df.format(date);//定位时间

                //停止定位
                mlocationClient.stopLocation();
                // Coordinates are kept as decimal strings by concatenation, e.g. 22.5 becomes
                // "22.5".
                longitude = aMapLocation.getLongitude() + "";
                latitude = aMapLocation.getLatitude() + "";
            } else {
                //定位失败时，记录错误码和错误信息
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnSelectMsg(SelectAssistantEvent event) {
        //选择person后返回后刷新显示person和下次进入列表的person id
        if(TextUtils.isEmpty(event.listJson)){
            // An empty or null listJson clears the selection; otherwise the label shows the number
            // of comma-separated ids, e.g. "3,7,9" gives 3.
            txtRight.setText(getString(R.string.no_have));
            repairman_ids = "";
        }else {
            String[] repairmanIdsStrArr = event.listJson.split(",");
            txtRight.setText(String.format(getString(R.string.person_s), String.valueOf(repairmanIdsStrArr.length)));
            repairman_ids = event.listJson;
        }
    }
}
