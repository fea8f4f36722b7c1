/*
 * Shows one mall product, looked up by the public goods_id field, and lets the user add it as a
 * material to the AddMaterial screen. initData fetches the product with
 * FixController.getGoodsInfo. A successful reply fills the image banner, the HTML description
 * WebView, the price/title texts and a bottom popup of parameters, then enables the buy button.
 * Tapping buy builds a SearchBean.ListBean from the reply and the public install_price and img
 * fields, posts it on the default EventBus as an AddMaterialEvent, and pops back to AddMaterial.
 * goods_id, longitude and latitude are read when initData runs, and install_price and img are read
 * later when buy is tapped.
 */
package com.lanroren.fixmaster.ui.offer.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.donkingliang.banner.CustomBanner;
import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.model.bean.GoodsBean;
import com.lanroren.fixmaster.model.bean.SearchBean;
import com.lanroren.fixmaster.model.event.AddMaterialEvent;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.utils.ClickProxy;
import com.lanroren.fixmaster.utils.ImageLoader;
import com.lanroren.fixmaster.utils.ToastUtils;
import com.lanroren.fixmaster.utils.UIUtils;
import com.lanroren.fixmaster.view.GoodsParamView;
import com.zyyoona7.lib.EasyPopup;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MallGoodDetail extends BaseFragment {


    private static final String TAG = "MallGoodDetail";
    @BindView(R.id.banner)
    CustomBanner banner;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_market_price)
    TextView tvMarketPrice;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_commits)
    TextView tvCommits;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.ll_param)
    LinearLayout llParam;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.sv_container)
    ScrollView svContainer;
    @BindView(R.id.tv_to_buy)
    TextView tvToBuy;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Set only from a successful getGoodsInfo reply. addMaterial reads it, and the buy listener
     * that calls addMaterial is attached only after this is set.
     */
    GoodsBean mData;
    @BindView(R.id.ll_pop_content)
    LinearLayout llPopContent;
    @BindView(R.id.fl_content)
    RelativeLayout flContent;
    @BindView(R.id.ll_window)
    LinearLayout llWindow;

    /**
     * Built the first time the parameter row is tapped, then reused for every later tap.
     */
    EasyPopup mEasyPopup;
    public String goods_id;
    /**
     * Holds "0" or "1" as text. It is filled from the reply's collection status and flipped by
     * updateGoodsCollectionStatus.
     */
    String collection_status = "0";

    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    public String longitude;
    public String latitude;
    public String install_price;
    public String img;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout, and the fields are bound to that inflated view
        // before it is returned.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public int provideContentViewId() {
        return R.layout.fragment_malldetail;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        getGoodsInfo(goods_id);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initTopBar() {
        // Resets the shared top bar before setting this screen's title and back action.
        getTopBar().setReset(true).reset();
        getTopBar().setTitle(getString(R.string.mall_detail)).onBackClick(new Runnable() {
            @Override
            public void run() {
                if (getSuperActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
    }

    /**
     * 获取商城商品
     */
    private void getGoodsInfo(String goods_id) {
        // Passes an empty first argument, the logged-in user's repairman id, the public longitude
        // and latitude fields, and goods_id.
        FixController.getGoodsInfo("", AppGlobals.getUser().getRepairman_id(), longitude, latitude, goods_id, new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // A null view means the fragment's view was destroyed before the reply arrived.
                // Returning here keeps the code from touching unbound views.
                if (getView() == null) {
                    return;
                }
                Log.d(TAG, "onSuccess: " + response.getResult());
                if (response.isSuccessful()) {
                    GoodsBean receiveBean = response.getResult(GoodsBean.class);
                    mData = receiveBean;
                    // Appending "" turns the reply's status into text, for example 1 becomes "1",
                    // so it matches the "1"/"0" comparison in updateGoodsCollectionStatus.
                    collection_status = receiveBean.getCollectionStatus() + "";
                    initAdList(receiveBean.getGoodsImg());
                    initWebview(receiveBean.getGoodsDesc());
                    initbaseInfo(receiveBean.getGoodsInfo());
                    initParam(receiveBean.getGoodsParam());
                    // The click listener is passed through ClickProxy with 2000 as its second
                    // argument.
                    tvToBuy.setOnClickListener(ClickProxy.getClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d(TAG, "onClick: tvToBuy");
                            addMaterial();
                        }
                    }, 2000));
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onError(String error) {
                if (getContext() == null) {
                    return;
                }
                ToastUtils.show(getContext().getString(R.string.error_code) + error);
            }
        });
    }

    /**
     * Does nothing when there are no images. Otherwise each banner page is a plain ImageView
     * filled from the matching list item.
     */
    private void initAdList(final List<?> list) {
        if (list == null) {
            return;
        }
        banner.setPages(new CustomBanner.ViewCreator() {
            @Override
            public View createView(Context context, int position) {
                return new ImageView(context);
            }

            @Override
            public void updateUI(Context context, View view, int position, Object data) {
                // The cast requires every element of the list passed to setPages to be a
                // GoodsImgBean.
                GoodsBean.GoodsImgBean adBean = (GoodsBean.GoodsImgBean) data;
                ImageLoader.intoFor120(getContext(), adBean.getThumb_url(), ((ImageView) view));
            }
        }, list);
    }


    private void initWebview(String goods_desc) {
        WebSettings setting = webview.getSettings();
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        // The prepended CSS forces images to the view width with proportional height. For example,
        // a description of "<p><img src=a.jpg></p>" becomes the style block followed by that
        // paragraph.
        String getData = "<style>img{width: 100%!important;height: auto!important;} p{width:100%;}</style>" + goods_desc;
        // With a null base URL, relative links inside the description are not resolved against any
        // site.
        webview.loadDataWithBaseURL(null, getData, "text/html", "utf-8", null);
    }

    private void initbaseInfo(GoodsBean.GoodsInfoBean info) {
        tvTitle.setText(info.getGoods_name());
        tvDescribe.setText(info.getGoods_brief());
        tvPrice.setText("¥" + info.getShop_price());
        tvMarketPrice.setText("¥" + info.getMarket_price());
        tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // For a discount of 8 this shows "折扣：8折", and a comment count of 12 shows "12人评价".
        tvDiscount.setText("折扣：" + info.getDiscount() + "折");
        tvCommits.setText(info.getComment_counts() + "人评价");
        tvBuy.setText(info.getSold_counts() + "人已购");
    }

    private void initParam(List<GoodsBean.GoodsParamBean> param_arr) {
        // The popup content is inflated here with one GoodsParamView row per parameter, then shown
        // later when llParam is tapped.
        final View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_mallgoodsparam, null);
        LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.param_container);

        for (GoodsBean.GoodsParamBean goodsParamBean : param_arr) {
            GoodsParamView goodsParamView = new GoodsParamView(getContext());
            goodsParamView.setName(goodsParamBean.getName());
            goodsParamView.setContent(goodsParamBean.getValue());
            goodsParamView.updateUI();
            linearLayout.addView(goodsParamView);
        }

        TextView tv_close = (TextView) contentView.findViewById(R.id.tv_close);
        llParam.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                Log.d("initParam", "initParam");
                if (mEasyPopup == null) {
                    Log.d("initParam", "initParam");
                    // Width -1 fills the parent, and the height is 334dp converted to pixels.
                    // Tapping outside the popup dismisses it, and the background dims to half.
                    mEasyPopup = new EasyPopup(getActivity())
                            .setContentView(contentView, -1, UIUtils.dip2Px(334))
                            .setFocusAndOutsideEnable(true)
                            .setBackgroundDimEnable(true)
                            .setDimValue(0.5f)
                            .setAnimationStyle(R.style.MyPopWindowAnim)
                            .createPopup();
                }
                // Set on every show, so the popup resizes with the soft keyboard.
                mEasyPopup.getPopupWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                // The popup is anchored to llPopContent and pinned to the bottom of the window.
                mEasyPopup.showAtLocation(llPopContent, Gravity.BOTTOM, 0, 0);
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEasyPopup.dismiss();
            }
        });
    }


    /**
     * 添加增材
     */
    private void addMaterial() {
        // goods_id is turned into text by appending "". Price and name come from mData, while
        // install_price and img come from the public fields.
        SearchBean.ListBean bean = new SearchBean.ListBean();
        bean.setGoods_id(mData.getGoodsInfo().getGoods_id() + "");
        bean.setShop_price(mData.getGoodsInfo().getShop_price());
        bean.setInstall_price(install_price);
        bean.setGoods_name(mData.getGoodsInfo().getGoods_name());
        bean.setGoods_thumb(img);
        AddMaterialEvent addMaterialEvent = new AddMaterialEvent();
        addMaterialEvent.object = bean;
        // The event is posted before the pop, so an AddMaterial subscriber receives the item as
        // the screen returns to it.
        EventBus.getDefault().post(addMaterialEvent);
        popTo(AddMaterial.class, false);
    }

    /**
     * 更新商品收藏状态
     */
    private void updateGoodsCollectionStatus() {
        // Any value other than "1", including "0", becomes "1", and "1" becomes "0".
        if ("1".equals(collection_status)) {
            collection_status = "0";
        } else {
            collection_status = "1";
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after the base class has torn down the view.
        unbinder.unbind();
    }

}
