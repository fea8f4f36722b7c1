/*
 * Shows a paged list of materials fetched by category id or by search keyword, and lets the user
 * set a quantity on each row that feeds a cart shared through the static shopCarList. Row buttons,
 * the row's number field, the cart view's sync callback and setShopCars all change that cart. Each
 * change then reaches the rows through setData(listBeans), the ShoppingCarView through setList,
 * and other listeners through a posted ShopCarEvent. Submitting the cart posts an AddMaterialEvent
 * and pops back to AddMaterial. A device location is also requested, because a row opens the goods
 * detail screen only after coordinates have arrived.
 */
package com.lanroren.fixmaster.ui.offer.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.utils.AppUtils;
import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.CallBackFactory;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.model.bean.SearchBean;
import com.lanroren.fixmaster.model.bean.ShopCarEvent;
import com.lanroren.fixmaster.model.event.AddMaterialEvent;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.utils.ImageLoader;
import com.lanroren.fixmaster.utils.KeyBoardUtil;
import com.lanroren.fixmaster.utils.RefreshHelper;
import com.lanroren.fixmaster.utils.SoftKeyboardStateHelper;
import com.lanroren.fixmaster.utils.ToastUtils;
import com.lanroren.fixmaster.utils.ViewUtils;
import com.lanroren.fixmaster.view.EmptyCoverView;
import com.lanroren.fixmaster.view.ShoppingCarView;
import com.lanroren.fixmaster.view.TextEditTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MaterialList extends BaseFragment implements AMapLocationListener {

    /**
     * Search keyword sent with materialSearch; it is only used when cat_id is empty.
     */
    String keyWords = "";
    /**
     * A non-empty cat_id makes the loader query by category; rec_id is sent with both query kinds.
     */
    private String cat_id, rec_id;
    private Context context;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.scv_car)
    ShoppingCarView scvShoppingCar;
    Unbinder unbinder;
    private static final String TAG = "MaterialList";
    BaseQuickAdapter adapter;
    RefreshHelper refreshHelper;
    /**
     * One flag shared by every row: the Done action sets it, and each bind or keyboard opening
     * clears it, so a keyboard close can tell a confirmed edit from an abandoned one.
     */
    Boolean isDone = false;
    private Boolean isChange = false;
    private Boolean isSearch = false;
    /**
     * Items currently shown by the adapter; setData refills it and copies cart quantities into it.
     */
    List<SearchBean.ListBean> listBeans = new ArrayList<>();
    /**
     * Static, so every MaterialList instance reads and changes the same cart list.
     */
    private static List<SearchBean.ListBean> shopCarList = new ArrayList<>();
    EditText editSearch;

    /**
     * Null until the first successful location fix; item clicks need both to be non-empty.
     */
    private String longitude, latitude;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;


    /**
     * Registers with EventBus here; onDestroyView unregisters, so both calls happen once per view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);

        return rootView;
    }

    @Override
    public int provideContentViewId() {
        return R.layout.fragment_materiallist;
    }

    /**
     * Replaces the cart contents, then re-applies quantities to the shown rows through setData's
     * cart-change path.
     */
    public void setShopCars(List<SearchBean.ListBean> shopCars) {

        this.shopCarList.clear();
        this.shopCarList.addAll(shopCars);
        setData(listBeans);

    }


    /**
     * Both onAttach overloads keep the context, so it is set whichever one the platform calls.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Needs arguments holding "recId", "catId" and a serializable SearchBean, whose list becomes
     * the cart before the view shows it.
     */
    @Override
    public void initData() {
        rec_id = getArguments().getString("recId");
        cat_id = getArguments().getString("catId");
        // The static field is reassigned here, so other instances now see this list as the cart.
        shopCarList = ((SearchBean) getArguments().getSerializable("SearchBean")).getList();

        scvShoppingCar.setList(shopCarList);
        Log.d(TAG, "initData: shopCarList " + shopCarList.toString());


    }

    @Override
    public void initTopBar() {

        // Back goes through the activity's back handling, and only while the fragment still has
        // its activity.
        getTopBar().onBackClick(new Runnable() {
            @Override
            public void run() {

                if (getSuperActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });

        // Opens the top bar's search field and shows the current keyword in it; the text watcher
        // below only logs.
        editSearch = getTopBar().openSearch().openEdit().getSearchView();
        editSearch.setText(keyWords);    //将搜索内容显示在搜索框中
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.d(TAG, "beforeTextChanged: " + charSequence);

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.d(TAG, "onTextChanged: " + charSequence);

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.d(TAG, "afterTextChanged: " + editable.toString());

            }
        });
        //保持光标在文本末尾
        editSearch.setSelection(editSearch.getText().length());
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action starts a query; the text is trimmed first.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyWords = view.getText().toString().trim();
                    if (!TextUtils.isEmpty(keyWords)) {
                        // Clearing cat_id switches the loader to keyword search for this and every
                        // later page. An empty keyword starts no reload and only hides the
                        // keyboard.
                        cat_id = "";
                        refreshHelper.reLoad();

                    }
                    KeyBoardUtil.hideKeyBoard(getActivity(), editSearch);
                }
                return false;
            }
        });

        // Touching the search area makes the field focusable and focused; returning false lets the
        // touch continue to normal handling.
        getTopBar().getView(R.id.ll_search).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                editSearch.setFocusableInTouchMode(true);
                editSearch.setFocusable(true);
                editSearch.requestFocus();
                return false;
            }
        });

    }

    @Override
    public void initView() {


        // Location starts as soon as the view is set up, so coordinates can be ready before a row
        // is tapped.
        initLocation();

        scvShoppingCar.setOnShipClickListener(new ShoppingCarView.OnShipClickListener() {
            // The cart view reports its whole edited list; it replaces the cart, goes back to the
            // view, is re-applied to the rows and is posted to other listeners.
            @Override
            public void sync(List<SearchBean.ListBean> searchs) {  //购物车数据更新
                Log.d(TAG, "sync confirmClick:searchs " + searchs.toString());

                shopCarList.clear();
                shopCarList.addAll(searchs);
                scvShoppingCar.setList(shopCarList);
                setData(listBeans);
                ShopCarEvent shopCarEvent = new ShopCarEvent();
                shopCarEvent.object = shopCarList;
                EventBus.getDefault().post(shopCarEvent);


            }

            // The submitted list comes from the cart view, while the zero-quantity check counts
            // shopCarList.
            @Override
            public void submit(List<SearchBean.ListBean> searchs) {    //购物车清单提交

                Log.d(TAG, "submit: popTo(AddMaterial.class, false); ");
                // For example, a cart of [A:0, B:0] counts 0 and shows the toast instead of
                // submitting.
                if (refreshListByNum(shopCarList) <= 0) {
                    Toast.makeText(getContext(), "数量为0！", Toast.LENGTH_SHORT).show();
                } else {

                    // Removes entries with quantity 0 or less in place; i-- steps back so the
                    // element that slid into slot i is checked too.
                    for (int i = 0; i < searchs.size(); i++) {
                        if (searchs.get(i).getNum() <= 0) {
                            searchs.remove(i);
                            i--;
                        }
                    }

                    // The filtered list travels to AddMaterial in an event tagged which = 3 before
                    // popping back to that fragment.
                    AddMaterialEvent addMaterialEvent = new AddMaterialEvent();
                    addMaterialEvent.object = searchs;
                    addMaterialEvent.which = 3;
                    EventBus.getDefault().post(addMaterialEvent);

                    popTo(AddMaterial.class, false);
                }

            }
        });

        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each row shows the item's image, name and install price, plus a quantity field with
        // minus and plus buttons.
        adapter = new BaseQuickAdapter<SearchBean.ListBean, BaseViewHolder>(R.layout.adapter_item_material) {
            @Override
            protected void convert(final BaseViewHolder helper, final SearchBean.ListBean material) {

                Log.d(TAG, "convert: MaterialListshopCarList " + shopCarList);


                // Loads the image only while the fragment has its activity.
                if (getSuperActivity() != null) {
                    ImageLoader.intoFor120(getActivity(), material.getGoods_thumb(), (ImageView) helper.getView(R.id.img_material_cover));

                }

                Log.d(TAG, "convert: material " + material.toString());

                // The install price is formatted to two decimals and placed into the
                // install_fee_s_per string.
                helper.setText(R.id.txt_material_price, String.format(getString(R.string.install_fee_s_per), ViewUtils.to2Num(material.getInstall_price())));

                helper.setText(R.id.txt_material_name, material.getGoods_name());
                final ImageView ivReduce = helper.getView(R.id.iv_reduce);
                ImageView ivAdd = helper.getView(R.id.iv_add);
                final TextEditTextView edNum = helper.getView(R.id.ed_num);

                // 购物车中已有的数量优先
                int finalNum;
                // A cart entry with the same goods_id decides the shown quantity; the loop keeps
                // the last match. With no match the item's own count is shown.
                SearchBean.ListBean searchBeanI = null;
                for (int i = 0; i < shopCarList.size(); i++) {
                    if (shopCarList.get(i).getGoods_id().equals(material.getGoods_id())) {
                        searchBeanI = shopCarList.get(i);
                    }

                }
                if (searchBeanI != null) {
                    finalNum = searchBeanI.getNum();
                } else {
                    finalNum = material.getNum();
                }


                edNum.setText("" + finalNum);

                // At quantity 0 the minus icon shows its disabled image, though the button still
                // takes clicks.
                if (finalNum == 0) {
                    ivReduce.setImageResource(R.mipmap.icon_reducegoods_dis);
                } else {
                    ivReduce.setImageResource(R.mipmap.icon_reducegoods_nor);

                }


                ivReduce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The number comes from the field's current text, not from the item. From
                        // 0 it gives -1, which is not written back; editNumData then drops the
                        // item from the cart.
                        int num = AppUtils.toInt(edNum.getText().toString()) - 1;
                        if (num >= 0) {
                            edNum.setText(num + "");
                        }

                        // Every tap goes through editNumData, which updates the cart, the cart
                        // view and listeners.
                        editNumData(material, num, edNum, ivReduce);

                    }

                });


                // Plus adds one to the shown text and sends it the same way.
                ivAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int num = AppUtils.toInt(edNum.getText().toString()) + 1;
                        if (num >= 0) {
                            edNum.setText(num + "");
                        }

                        editNumData(material, num, edNum, ivReduce);
                    }
                });


                edNum.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        Log.d(TAG, "onKey: keyCode " + keyCode);

                        return false;
                    }
                });
                // Each bind clears the shared flag, so a keyboard close after scrolling reverts
                // unconfirmed text.
                isDone = false;
                // One keyboard listener per row view and fragment view, added on the row's first
                // bind; it reads the row's current item from the tag.
                View root = getView();
                if (edNum.getTag(R.id.ed_num) != root) {
                edNum.setTag(R.id.ed_num, root);
                SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(root);
                softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
                    @Override
                    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                        isDone = false;

                        Log.d(TAG, "SoftKeyboardStateHelper onSoftKeyboardOpened: keyboardHeightInPx " + keyboardHeightInPx);

                    }

                    // Without a Done action first, closing the keyboard restores the count stored
                    // on the item currently tagged on this field.
                    @Override
                    public void onSoftKeyboardClosed() {
                        if (!isDone) {
                            edNum.setText("" + ((SearchBean.ListBean) edNum.getTag()).getNum());
                        }

                        Log.d(TAG, "SoftKeyboardStateHelper onSoftKeyboardClosed: ");

                    }
                });
                }
                // Set on every bind because row views are recycled; the keyboard listener above
                // reads this tag rather than the item it was created with.
                edNum.setTag(material);

                edNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                        Log.d(TAG, "onEditorAction: actionId " + actionId);

                        // Done commits the typed number; text that does not parse commits 0, which
                        // removes the item from the cart.
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            isDone = true;
                            int num = 0;
                            try {
                                num = Integer.parseInt(v.getText().toString());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                            editNumData(material, num, edNum, ivReduce);
                        } else if (actionId == EditorInfo.IME_ACTION_NONE) {
                            // With no IME action the field goes back to the item's stored count.
                            edNum.setText("" + material.getNum());
                        }
                        return false;
                    }


                });


            }
        };

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Rows open the goods detail screen, passing price, image, goods id and
                // coordinates through the detail fragment's fields; before a location fix only a
                // toast appears.
                SearchBean.ListBean item = (SearchBean.ListBean) adapter.getItem(position);

                //跳转到商品详情
                if (longitude != null && latitude != null && !longitude.isEmpty() && !latitude.isEmpty()) {

                    Log.d(TAG, "onItemClick: ");

                    MallGoodDetail mallGoodDetail = new MallGoodDetail();
                    Bundle bundle = new Bundle();
                    mallGoodDetail.install_price = item.getInstall_price();
                    mallGoodDetail.img = item.getGoods_thumb();
                    mallGoodDetail.goods_id = item.getGoods_id();
                    mallGoodDetail.longitude = longitude;
                    mallGoodDetail.latitude = latitude;

                    mallGoodDetail.setArguments(bundle);
                    start(mallGoodDetail);
                } else {
                    ToastUtils.show(getString(R.string.location_fail_try_refresh));

                }


            }
        });


        rvList.setAdapter(adapter);
        // The helper drives paging over the adapter and list; the empty cover shows a picture with
        // the "search nothing" text.
        refreshHelper = RefreshHelper.newInstance(adapter, rvList);
        refreshHelper.setEmptyCoverView(new EmptyCoverView(getContext(), R.mipmap.pic_result, getString(R.string.search_nothing)));

        // The loader reads cat_id, keyWords and the helper's current page index on each run, so
        // changes made by the search action apply to the next load. Page size is
        // AppGlobals.LOAD_SIZE sent as text.
        refreshHelper.setPageIndex(1).start(new Runnable() {
            @Override
            public void run() {

                Log.d(TAG, "run:materialSearch cat_id " + cat_id);
                Log.d(TAG, "run:materialSearch keyWords " + keyWords);
                Log.d(TAG, "run:materialSearch rec_id " + rec_id);
                Log.d(TAG, "run:materialSearch getPageIndex " + refreshHelper.getPageIndex());
                Log.d(TAG, "run:materialSearch LOAD_SIZE " + AppGlobals.LOAD_SIZE);

                // Category query when cat_id is set; otherwise keyword search.
                if (!cat_id.isEmpty()) {
                    Log.d(TAG, "run: 22222 " + keyWords.isEmpty());
                    FixController.getGoodsListByCatId(cat_id, rec_id, refreshHelper.getPageIndex(), AppGlobals.LOAD_SIZE + "", new RetrofitListener<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse result) {

                            Log.d(TAG, "onSuccess: getStatus " + result.getStatus());
                            Log.d(TAG, "onSuccess: getMsg " + result.getMsg());

                            // A successful response's SearchBean list goes to setData; a failed
                            // status shows the server message.
                            if (result.isSuccessful()) {

                                SearchBean searchBean;
                                searchBean = result.getResult(SearchBean.class);
                                setData(searchBean.getList());

                                Log.d(TAG, "onSuccess: SearchBean " + searchBean.toString());


                            } else {
                                ToastUtils.show(result.getMsg());
                            }
                        }

                        @Override
                        public void onError(String err) {
                            ToastUtils.show(FixMasterApp.getStringFromId(R.string.error_code) + err);
                        }
                    });


                } else {
                    Log.d(TAG, "materialSearch run: keyWords1111 " + keyWords.isEmpty());
                    Log.d(TAG, "materialSearch run: rec_id " + rec_id);
                    Log.d(TAG, "materialSearch run: refreshHelper.getPageIndex() " + refreshHelper.getPageIndex());
                    // Keyword search; its callback is wrapped by CallBackFactory.
                    FixController.materialSearch(keyWords, refreshHelper.getPageIndex(), AppGlobals.LOAD_SIZE + "", rec_id, CallBackFactory.getInstance(new RetrofitListener<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse result) {
                            if (result.isSuccessful()) {

                                SearchBean searchBean;
                                searchBean = result.getResult(SearchBean.class);
                                setData(searchBean.getList());
                            } else {
                                ToastUtils.show(result.getMsg());
                            }
                        }

                        @Override
                        public void onError(String err) {
                            // Errors show a toast only when a keyword was entered, so a failed
                            // load with an empty keyword stays silent.
                            if (!keyWords.isEmpty()) {
                                ToastUtils.show(FixMasterApp.getStringFromId(R.string.error_code) + err);
                            }
                        }
                    }));

                }

            }
        }).openLoadMore();


    }

    /**
     * Applies quantity num for one item to the cart, then pushes the cart to the cart view and
     * posts it as a ShopCarEvent. For example, with cart [A:2], a plus tap on A gives 3, and A's
     * entry is replaced in place by the item holding 3.
     */
    private void editNumData(SearchBean.ListBean material, int num, EditText edNum, ImageView ivReduce) {
        Log.d(TAG, "MaterialList afterTextChanged: isChange " + isChange);

        // The field text is written only for positive numbers; zero or negative leaves what the
        // caller set.
        if (num <= 0) {
            ivReduce.setImageResource(R.mipmap.icon_reducegoods_dis);
        } else if (num > 0) {
            ivReduce.setImageResource(R.mipmap.icon_reducegoods_nor);
            edNum.setText(num + "");

        }


        Log.d(TAG, "MaterialList afterTextChanged: shopCarList before " + shopCarList.toString());
        boolean isContained = false;
        // Finds the cart entry with the item's goods_id; an item whose goods_id is empty never
        // matches.
        for (int j = 0; j < shopCarList.size(); j++) {
            Log.d(TAG, "MaterialList afterTextChanged: shopCarList.get(j).getGoods_id() " + shopCarList.get(j).getGoods_id());
            Log.d(TAG, "MaterialList afterTextChanged: material.getGoods_id() " + material.getGoods_id());


            if (!material.getGoods_id().isEmpty() && shopCarList.get(j).getGoods_id().equals(material.getGoods_id())) {

                Log.d(TAG, "MaterialList afterTextChanged: j " + j);
                Log.d(TAG, "MaterialList afterTextChanged: shopCarList.get(j).getNum() " + shopCarList.get(j).getNum());
                Log.d(TAG, "MaterialList afterTextChanged: num " + num);


                // Zero or less takes the item out of the cart and sets its count to 0.
                if (num <= 0) {
                    material.setNum(0);
                    shopCarList.remove(j);
                } else if (shopCarList.get(j).getNum() != num) {

                    Log.d(TAG, "MaterialList afterTextChanged: setNum " + num);
                    material.setNum(num);

                    // The row's item replaces the cart entry at the same index, keeping cart
                    // order.
                    shopCarList.remove(j);
                    shopCarList.add(j, material);
                }
                isContained = true;  //已经包含在内
                break;
            }
        }
        Log.d(TAG, "MaterialList afterTextChanged: isContained " + isContained);
        // New goods join the end of the cart only with a positive quantity.
        if (!isContained && num > 0) {
            Log.d(TAG, "MaterialList afterTextChanged: material " + material.toString());
            material.setNum(num);

            shopCarList.add(material);
        }


        Log.d(TAG, "MaterialList afterTextChanged: shopCarList after " + shopCarList.toString());
        // Every call updates the cart view and posts the cart, even when nothing changed.
        scvShoppingCar.setList(shopCarList);
        ShopCarEvent shopCarEvent = new ShopCarEvent();
        shopCarEvent.object = shopCarList;
        EventBus.getDefault().post(shopCarEvent);


    }


    /**
     * Counts entries with a positive quantity; for example [A:2, B:0, C:1] gives 2, and an empty
     * list gives 0.
     */
    private int refreshListByNum(List<SearchBean.ListBean> searches) {
        int count = 0;

        for (int i = 0; i < searches.size(); i++) {
            if (searches.get(i).getNum() > 0) {
                count++;
            }
        }


        return count;
    }

    /**
     * Fills listBeans from list, copies cart quantities onto matching goods_ids, then refreshes
     * the adapter; a null list changes nothing.
     */
    private void setData(List<SearchBean.ListBean> list) {
        if (list == null) {
            return;
        }
        // A cart change passes listBeans itself: its counts are re-applied and no page is added.
        boolean cartChange = list == listBeans;
        // Copied before clearing, because on the cart-change path list and listBeans are the same
        // object and clearing would empty the source.
        list = new ArrayList<>(list);
        listBeans.clear();
        if (list != null) {
            listBeans.addAll(list);

        }
        Log.d(TAG, "setData: setDatashopCarList " + shopCarList.toString());

        // Each shown item takes the count of the cart entry with the same goods_id; items not in
        // the cart keep their own count.
        for (int i = 0; i < listBeans.size(); i++) {
            for (int j = 0; j < shopCarList.size(); j++) {
                if (listBeans.get(i).getGoods_id().equals(shopCarList.get(j).getGoods_id())) {
                    listBeans.get(i).setNum(shopCarList.get(j).getNum());
                }
            }
        }
        // Cart changes only redraw rows and skip the paging helper.
        if (cartChange) {
            adapter.notifyDataSetChanged();
            return;
        }


        // On page "1" an empty result shows the empty cover; later pages always pass the list to
        // the helper.
        if (refreshHelper.getPageIndex().equals("1")) {
            if (listBeans != null && !listBeans.isEmpty()) {  //显示Item
                refreshHelper.setData(listBeans);

            } else {   //EmptyView
                refreshHelper.setEmpty();
            }
        } else {
            refreshHelper.setData(listBeans);


        }

        adapter.notifyDataSetChanged();//通知数据更新
        isSearch = false;


    }


    /**
     * Releases what onCreateView and initView set up. The location client is nulled so
     * initLocation builds a new one if the view is created again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
            mlocationClient = null;
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(ShopCarEvent shopCarEvent) {
    }


    /**
     * Builds the location client once, only while an activity is attached, using the application
     * context and this fragment as listener.
     */
    public void initLocation() {

        if (mlocationClient == null && getSuperActivity() != null) {
        //初始化client
        mlocationClient = new AMapLocationClient(getActivity().getApplicationContext());
        mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(this);


            // High accuracy mode, with a new fix every 2000 ms until one succeeds.
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);


//设置定位间隔,单位毫秒
            mLocationOption.setInterval(2000);
//设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
//启动定位
            mlocationClient.startLocation();
        }
    }

    /**
     * Fixes arrive repeatedly until one succeeds; error code 0 means success.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

        if (aMapLocation != null) {
            // A failed fix is only logged, and locating keeps running at the set interval.
            if (aMapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                aMapLocation.getLocationType();//获取当前定位结果来源
                aMapLocation.getLatitude();//获取纬度
                aMapLocation.getLongitude();//获取经度
                aMapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                //获取定位时间
                df.format(new Date(aMapLocation.getTime()));

                //关闭定位
                mlocationClient.stopLocation();

                // After the first good fix locating stops, and the coordinates are kept as text
                // for the detail screen.
                longitude = aMapLocation.getLongitude() + "";
                latitude = aMapLocation.getLatitude() + "";

            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

}
