/*
 * Shows one category's second-level groups, each as a titled two-column grid of third-level items
 * with images, and lets the user pick a repair plan for a tapped item. Data flows from initData
 * through getCategoryList to the category callback, which inflates one group view per second-level
 * entry; a tap calls getPlanList, whose callback hands the plans to selectView for a single-level
 * picker. Choosing a plan whose cat_id is not yet in the shared AppGlobals.cat_ids list records
 * it, posts an AddMaterialEvent carrying the plan and the numeric action, and goes back. The
 * fragment is registered with EventBus from onCreateView until onDestroyView, and its top-bar
 * search posts a CatSearchEvent.
 */
package com.lanroren.fixmaster.ui;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.bean.CatBean;
import com.lanroren.fixmaster.bean.CatParamsBean;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.CallBackFactory;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.model.bean.PlanBean;
import com.lanroren.fixmaster.model.event.AddMaterialEvent;
import com.lanroren.fixmaster.model.event.CatSearchEvent;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.utils.LogUtils;
import com.lanroren.fixmaster.utils.ToastUtils;
import com.lanroren.fixmaster.utils.UIUtils;
import com.lanroren.fixmaster.view.DividerGridItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ItemFragment extends BaseFragment {


    private static final String TAG = "ItemFragment";
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    String cat_id;
    String cat_name;
    String rec_id;
    Unbinder unbinder;
    /**
     * Rebuilt by selectView each time a plan list arrives; only the newest picker is kept.
     */
    private OptionsPickerView apponitTimePickerView;

    /**
     * initData overwrites this default with the "action1" argument, and selectView parses it as an
     * int when a plan is chosen.
     */
    String action = "1";

    /**
     * lev1 and name1 come from the arguments; name2 and name2copy are overwritten once per group,
     * so after loading they hold the last group's name.
     */
    CatParamsBean catParamsBean = new CatParamsBean();

    /**
     * Plan names for the picker, filled in the same order as the plan list so a picker position
     * indexes the plan list directly.
     */
    private List<String> strings = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Registration lasts only as long as the view; onDestroyView unregisters, so a recreated
        // view registers again without a duplicate.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public int provideContentViewId() {
        return R.layout.fragment_item;
    }

    @Override
    public void initData() {
        // Expects arguments holding "cat_id", "cat_name", "rec_id" and "action1"; getArguments()
        // must not be null here.
        cat_id = getArguments().getString("cat_id");
        cat_name = getArguments().getString("cat_name");
        rec_id = getArguments().getString("rec_id");
        action = getArguments().getString("action1");
        Log.d(TAG, "initData: action " + action);
        catParamsBean.setLev1(cat_id);
        catParamsBean.setName1(cat_name);

        getCategoryList(cat_id);
    }

    private void getCategoryList(String cat_id) {
        // Uses the logged-in user's repairman id with this category and an empty third argument.
        CatBean.getCategoryList(AppGlobals.getUser().getRepairman_id(), cat_id, "", getCategoryCallBack());
    }

    @NonNull
    private RetrofitListener<BaseResponse> getCategoryCallBack() {
        return new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.isSuccessful()) {
                    CatBean bean = response.getResult(CatBean.class);
                    // No second-level groups means nothing is drawn and no message is shown.
                    if (isEmpty(bean)) {
                        return;
                    }
                    for (int i = 0; i < bean.getLev2().size(); i++) {
                        // The response can arrive after onDestroyView has unbound llContent to
                        // null; the check then skips drawing.
                        if(llContent!=null){
                        addContentView(bean, i);
                        }
                    }
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.show(FixMasterApp.getStringFromId(R.string.error_code) + error);
                Log.d(TAG, "onError: getCategoryCallBack " + error);
            }
        };
    }

    private boolean isEmpty(CatBean bean) {
        return bean.getLev2() == null || bean.getLev2().isEmpty();
    }

    /**
     * Builds one group for second-level entry i; inflating with a null parent means the item
     * layout's own root layout_* attributes are not applied.
     */
    private void addContentView(CatBean beans, int i) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.custom_layout_category_item, null);
        RecyclerView contentView = view.findViewById(R.id.rv_list);

        TextView tv_title = view.findViewById(R.id.txt_cat_name);
        tv_title.setText(beans.getLev2().get(i).getCat_name());

        initRecylerView(beans, i, contentView);
        // Groups arrive in ascending i, so inserting at index i keeps them in server order.
        llContent.addView(view, i);
    }

    private void initRecylerView(CatBean beans, int i, RecyclerView contentView) {
        String cat_name = beans.getLev2().get(i).getCat_name();
        String id = beans.getLev2().get(i).getCat_id();
        // Each tile's ll_item click listener and the adapter's item click listener below both call
        // getPlanList with the tapped third-level cat_id.
        BaseQuickAdapter adapter = new BaseQuickAdapter<CatBean.Lev2Bean.Lev3Bean, BaseViewHolder>(R.layout.grid_item2) {
            @Override
            protected void convert(BaseViewHolder holder, CatBean.Lev2Bean.Lev3Bean bean) {

                holder.setText(R.id.txt_name, bean.getCat_name());
                View tag = holder.getView(R.id.ll_item);
                tag.setTag(bean);
                tag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d(TAG, "onItemClick: catParamsBean111 " + bean.toString());
                        getPlanList(bean.getCat_id());
                    }
                });

                ImageView imageView = holder.getView(R.id.img_cover);

                // falls back to the second host when the first image load fails
                Glide.with(getActivity())
                        .load("http://api.repairshop.example/maintainMall/"+bean.getCat_img())
                        .error(Glide.with(getActivity()).load("http://203.0.113.10/maintainMall/"+bean.getCat_img()))
                        .into(imageView);
            }
        };

        // Two columns, vertical scrolling, not reversed.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        contentView.setLayoutManager(manager);
        DividerGridItemDecoration divider = new DividerGridItemDecoration(getActivity());
        Resources resources = getActivity().getResources();
        // API 21 added the theme-taking getDrawable; older versions fall back to the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            divider.setDivider(resources.getDrawable(R.drawable.divider_bg2, null));
        } else {
            divider.setDivider(resources.getDrawable(R.drawable.divider_bg2));
        }
        contentView.addItemDecoration(divider);
        contentView.setAdapter(adapter);
        // Fills the grid with entry i's third-level items.
        adapter.setNewData(beans.getLev2().get(i).getLev3());

        Log.d(TAG, "initRecylerView:getLev2 " + beans.getLev2().get(i).getCat_id());
        catParamsBean.setName2(beans.getLev2().get(i).getCat_name());
        catParamsBean.setName2copy(beans.getLev2().get(i).getCat_name());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CatBean.Lev2Bean.Lev3Bean item = (CatBean.Lev2Bean.Lev3Bean) adapter.getItem(position);
                Log.d(TAG, "onItemClick: catParamsBean " + item.toString());
                getPlanList(item.getCat_id());

            }
        });
    }

    /**
     * Converts the plan list into names and shows them in a picker; a non-null but empty list
     * still opens it with no options.
     */
    private void selectView(final List<PlanBean.ListBean> list) {
        strings.clear();
        for (int i = 0; i < list.size(); i++) {
            strings.add(list.get(i).getCat_name());
        }
        Log.d(TAG, "selectView: strings " + strings.size());
        //条件选择器
        apponitTimePickerView = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                Log.d(TAG, "onOptionsSelect: options1 " + options1);
                //返回的分别是三个级别的选中位置
                Log.d(TAG, "onOptionsSelect: strings " + strings.get(options1));
                Log.d(TAG, "onOptionsSelect: list " + list.get(options1));
                PlanBean.ListBean listBean = list.get(options1);
                String cat_id = listBean.getCat_id();
                // A plan with an empty or missing cat_id closes the picker and nothing else happens.
                if (listBean != null && !TextUtils.isEmpty(cat_id)) {
                    // Linear search of the shared AppGlobals.cat_ids, which holds every plan id
                    // already added, so the same plan cannot be added twice.
                    Boolean isExit = false;
                    for (int i = 0; i < AppGlobals.cat_ids.size(); i++) {
                        if (TextUtils.equals(cat_id, AppGlobals.cat_ids.get(i))) {
                            isExit = true;
                            break;
                        }
                    }
                    if (isExit) {
                        // Posted to the main-thread handler so the toast is shown on the UI
                        // thread.
                        UIUtils.getMainThreadHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), getString(R.string.have_this), Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    }
                    // Recorded before the event is posted, so a later pick of the same plan hits
                    // the duplicate branch.
                    AppGlobals.cat_ids.add(cat_id);
                    AddMaterialEvent event = new AddMaterialEvent();
                    event.object = list.get(options1);
                    // Integer.parseInt throws NumberFormatException when action is null or not a
                    // decimal integer.
                    event.which = Integer.parseInt(action);
                    EventBus.getDefault().post(event);
                    getActivity().onBackPressed();
                }
            }
        })
                .setSubmitColor(Color.parseColor("#FF4904"))
                .setCancelColor(Color.parseColor("#FF4904"))
                .build();
        apponitTimePickerView.setTitleText(getString(R.string.fix_plan));
        // Only one list is passed, so options2 and options3 in the callback carry no meaning.
        apponitTimePickerView.setPicker(strings);//一级选择器
        apponitTimePickerView.isDialog();
        apponitTimePickerView.show();
    }

    private void getPlanList(String cat_id3) {
        Log.d(TAG, "getPlanList: AppGlobals.rec_id " + rec_id);
        // rec_id comes from the fragment arguments; the result goes through CallBackFactory to the
        // listener below.
        FixController.getRepairPlan(rec_id, cat_id3, CallBackFactory.getInstance(new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.isSuccessful()) {
                    PlanBean planBean = response.getResult(PlanBean.class);
                    List<PlanBean.ListBean> list = planBean.getList();
                    // A null list shows the no-solution message; an empty list is passed on to
                    // selectView.
                    if (list != null) {
                        selectView(list);
                    } else {
                        ToastUtils.show(getString(R.string.solution_no_exist));
                    }

                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.show(getString(R.string.error_code) + error);
                Log.d(TAG, "onError: getRepairPlan " + error);
            }
        }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    public void initTopBar() {
        // Turns on the reset option, wires back to the activity's back handling and opens the
        // search box with a repair-type hint.
        getTopBar().setReset(true);
        getTopBar().onBackClick(new Runnable() {
            @Override
            public void run() {
                getActivity().onBackPressed();
            }
        });
        LogUtils.e("initTopBar","");
        getTopBar().openSearch().setHint(getString(R.string.input_repair_type_key));
        getTopBar().setsearchRun(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "initTopBar : CatSearchFragment");
                // Only posts the event; any handling belongs to its subscribers.
                EventBus.getDefault().post(new CatSearchEvent());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(AddMaterialEvent evnet) {
    }

}
