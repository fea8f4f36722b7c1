/*
 * Shows one plan row (name, delete control, arrow) with a vertical list of MaterialSearchView
 * rows, and exports them as a MaterialInfo. mData is the model and llMaterial the view: merges and
 * deletes change mData, then updateUi clears llMaterial and rebuilds one row per entry through
 * addMaterial. position counts built rows and serves as both insertion index and row index.
 * currentMaterialView tracks the row whose search ran last. Clicks go to Runnables set through
 * chained setters; searchRun must be set before txt_add or a row search is used.
 */
package com.lanroren.fixmaster.view;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.model.bean.MaterialBean;
import com.lanroren.fixmaster.model.bean.MaterialInfo;
import com.lanroren.fixmaster.model.bean.SearchBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前部件的主要功能 用来支持：列表中的套餐和计划材料，输出数据
 */
public class PlanView extends LinearLayout {
    private static final String TAG = "PlanView";
    @BindView(R.id.txt_plan_name)
    TextView txtPlanName;
    @BindView(R.id.rl_delete)
    RelativeLayout imgDelete;
    @BindView(R.id.right_next)
    ImageView imgRgiht;
    @BindView(R.id.ll_plan)
    LinearLayout llPlan;
    @BindView(R.id.ll_material)
    LinearLayout llMaterial;
    @BindView(R.id.txt_add)
    TextView txtAdd;
    /**
     * Number of rows in llMaterial; also the index the next row is created and inserted at.
     */
    int position = 0;
    /**
     * False between addMaterial and the end of a rebuild, merge or delete; true once rows match
     * mData.
     */
    boolean isAdd = true;


    public PlanView(Context context) {
        super(context);
        init();
    }

    void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_plan, this);
        ButterKnife.bind(view);
        // Add and delete controls stay hidden until openAdd.
        txtAdd.setVisibility(View.GONE);
        imgDelete.setVisibility(View.GONE);
    }

    public void openAdd() {
        imgDelete.setVisibility(View.VISIBLE);
        txtAdd.setVisibility(View.VISIBLE);
    }

    Runnable addRun;

    public PlanView setAddRun(Runnable run) {
        this.addRun = run;
        return this;
    }

    Runnable selectPlanRun;

    public PlanView setSelectPlanRun(Runnable selectPlanRun) {
        this.selectPlanRun = selectPlanRun;
        return this;
    }


    @OnClick({R.id.rl_delete, R.id.ll_plan, R.id.txt_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_delete:
                if (deleteRun != null) {
                    deleteRun.run();
                }
                break;
            case R.id.ll_plan:
                if (selectPlanRun != null) {
                    selectPlanRun.run();
                }
                break;
            case R.id.txt_add:
                // Called without a null check, unlike the other two cases.
                searchRun.run();
                break;
        }
    }

    /**
     * Does nothing when no row exists yet.
     */
    public void clearSearchFoucs() {
        if (currentMaterialView == null) {
            return;
        }
        currentMaterialView.clearSearchFoucs();
    }

    public void setSearchFoucs() {
        if (currentMaterialView == null) {
            return;
        }
        currentMaterialView.setFoucs();
    }

    MaterialSearchView currentMaterialView;

    /**
     * Builds one empty row at index position, makes it current and advances position. Callers fill
     * it afterwards through currentMaterialView or child lookup.
     */
    private void addMaterial() {
        isAdd = false;
        MaterialSearchView materialSearchView = new MaterialSearchView(getContext(), position);
        // setServiceCard must be called before rows are built to affect them.
        if(isServiceCard){
            materialSearchView.closeClick();
        }
        materialSearchView.setSearch(new Runnable() {
            @Override
            public void run() {
                // Making this row current before searchRun lets getKeyWords read this row's text.
                currentMaterialView = materialSearchView;
                searchRun.run();
            }
        });
        // Shows a 1-based number: the row at position 0 shows 1.
        materialSearchView.setMaterialCount(position + 1);
        materialSearchView.setDelete(new Runnable() {
            @Override
            public void run() {
                // The index is read before removeView, while the row is still a child, and it
                // matches mData because rows are built in mData order.
                mData.remove(llMaterial.indexOfChild(materialSearchView));
                llMaterial.removeView(materialSearchView);
                --position;
                // Renumbers the remaining rows: of three, deleting the second leaves 1 and 2.
                for (int i = 0; i < llMaterial.getChildCount(); i++) {
                    final MaterialSearchView childAt = (MaterialSearchView) llMaterial.getChildAt(i);
                    childAt.setMaterialCount(i + 1);
                }
                updateUi();
                isAdd = true;
            }
        });
        materialSearchView.setOnViewClickListener(new MaterialSearchView.OnViewClickListener() {
            @Override
            public void searchClick() {
                if (onPlanViewListener != null) {
                    onPlanViewListener.searchClick();
                }
            }

            @Override
            public void countChange(int currentCount, int posi) {
                Log.d(TAG, "countChange: currentCount " + currentCount);
                Log.d(TAG, "countChange: posi " + posi);
                // Ignores a row index that has no mData entry.
                if (posi >= mData.size()) {
                    return;
                }
                mData.get(posi).setNum(currentCount);
                MaterialSearchView childAt = (MaterialSearchView) llMaterial.getChildAt(posi);
                childAt.setNum(mData.get(posi).getNum());
            }
        });
        // After clear, position equals the child count, so rows are appended in order.
        llMaterial.addView(materialSearchView, position);
        currentMaterialView = materialSearchView;
        position++;
        if (onPlanViewListener != null) {
            onPlanViewListener.searchAdd();
        }
    }

    Runnable deleteRun;

    public PlanView setDeleteRun(Runnable runnable) {
        this.deleteRun = runnable;
        return this;
    }

    public boolean isAdd() {
        return isAdd;
    }

    Runnable searchRun;

    public PlanView setSearchRun(Runnable searchRun) {
        this.searchRun = searchRun;
        return this;
    }

    public String getKeyWords() {
        // Needs at least one row, since currentMaterialView is dereferenced directly.
        return currentMaterialView.getKeyWords();
    }

    public void updateUI(SearchBean.ListBean searchResultView) {
        Log.d(TAG, "popTo updateUI: bean " + searchResultView.toString());
        if (isServiceCard) {
            imgRgiht.setVisibility(GONE);
        } else {
            imgRgiht.setVisibility(VISIBLE);
        }
        // Merges by goods id: if mData holds id 12 with 2 units and the result is "12" with 3, the
        // entry becomes 5 and keeps its own price. An unknown id adds a new entry.
        int material_id = isSameMaterial(mData, searchResultView);
        if (material_id != -1) {
            searchResultView.setShop_price(mData.get(material_id).getPrice());
            mData.get(material_id).setNum(mData.get(material_id).getNum() + searchResultView.getNum());
        } else {
            MaterialBean.Material material = new MaterialBean.Material();
            material.setNum(searchResultView.getNum());
            // A non-numeric goods id makes parseInt throw NumberFormatException.
            material.setMaterial_id(Integer.parseInt(searchResultView.getGoods_id()));
            material.setImg(searchResultView.getGoods_thumb());
            material.setInstall_price(searchResultView.getInstall_price());
            material.setPrice(searchResultView.getShop_price());
            material.setMaterial_name(searchResultView.getGoods_name());
            mData.add(material);
        }
        updateUi();
        isAdd = true;
    }

    private void updateUi() {
        // Clears every row, then rebuilds one per mData entry; afterwards currentMaterialView is
        // the last row.
        clear();
        for (int i = 0; i < mData.size(); i++) {
            addMaterial();
            currentMaterialView.updateUI(mData.get(i));
        }
    }

    private int isSameMaterial(List<MaterialBean.Material> mData, SearchBean.ListBean
            searchResultView) {
        if (mData == null) {
            return -1;
        }

        for (int i = 0; i < mData.size(); i++) {
            // Compares as strings, so material_id 12 matches "12" but not "012". The first match
            // wins.
            if (searchResultView.getGoods_id().equals("" + mData.get(i).getMaterial_id())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Resets only the rows and position; mData is kept.
     */
    public void clear() {
        llMaterial.removeAllViews();
        position = 0;
    }

    public String planName;

    public void setPlanName(String plan_name) {
        txtPlanName.setText(plan_name);
        this.planName = plan_name;
    }

    public String getPlanName() {
        return planName;
    }

    List<MaterialBean.Material> rawMaterial;
    List<MaterialBean.Material> mData = new ArrayList<>();

    public void setMaterial(List<MaterialBean.Material> material) {
        Log.d(TAG, "setMaterial: material " + material.toString());
        // An empty list leaves mData and the rows unchanged.
        if (!material.isEmpty()) {
            mData = new ArrayList<>();
            mData.addAll(material);
            // mData is a new list, so adding or removing entries leaves the caller's list
            // untouched, but the Material objects are shared and setNum changes them too.
            this.rawMaterial = material;
            for (int i = 0; i < material.size(); i++) {
                addMaterial();
                Log.d(TAG, "setMaterial: currentMaterialView " + material.get(i).getNum());
                // Assumes llMaterial was empty beforehand, so child i is the row just built for
                // material i.
                MaterialSearchView childAt = (MaterialSearchView) llMaterial.getChildAt(i);
                childAt.updateUI(material.get(i));
            }
        }
        isAdd = true;
    }

    String cat_id;

    public MaterialInfo getData() {
        Log.d(TAG, "getData: cat_id " + cat_id);
        MaterialInfo materialInfo = new MaterialInfo();
        materialInfo.setCat_id(cat_id);
        List<MaterialInfo.MaterialBean> material = new ArrayList<>();
        // Walks the rows in display order and skips any whose getData returns null.
        for (int i = 0; i < llMaterial.getChildCount(); i++) {
            MaterialSearchView childAt = (MaterialSearchView) llMaterial.getChildAt(i);
            MaterialInfo.MaterialBean data = childAt.getData();
            if (data != null) {
                material.add(data);
            }
        }
        materialInfo.setMaterial(material);
        return materialInfo;
    }

    /**
     * Sums each row's total price; with no rows the result is 0.0.
     */
    public Double getSum() {
        Double sum = 0.0;
        for (int i = 0; i < llMaterial.getChildCount(); i++) {
            MaterialSearchView childAt = (MaterialSearchView) llMaterial.getChildAt(i);
            sum += childAt.getSumPrice();
        }
        return sum;
    }

    public void setCatID(String cat_id) {
        this.cat_id = cat_id;
    }

    public boolean isServiceCard = false;

    public void setServiceCard(boolean serviceCard) {
        isServiceCard = serviceCard;
    }

    public void hideRight() {
        imgRgiht.setVisibility(GONE);
    }

    private OnPlanViewListener onPlanViewListener;

    public void setOnPlanViewListener(OnPlanViewListener onPlanViewListener) {
        this.onPlanViewListener = onPlanViewListener;
    }

    public interface OnPlanViewListener {
        void searchAdd();

        void searchClick();
    }
}
