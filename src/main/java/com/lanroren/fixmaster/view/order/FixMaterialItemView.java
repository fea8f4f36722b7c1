/*
 * Renders one material category as a list: a plan name label plus one row per material. Each row
 * shows the material's picture, name and quantity, and opens a web page for that material when
 * tapped. setData rebuilds every row from the bean, and setGone lets a parent hide the label when
 * it shows the category name elsewhere.
 */
package com.lanroren.fixmaster.view.order;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.model.bean.OrderDetailBean;
import com.lanroren.fixmaster.web.BaseWebViewActivity;
import com.squareup.picasso.Picasso;

public class FixMaterialItemView extends LinearLayout {

    LinearLayout content;
    TextView txtPlanName;
    OrderDetailBean.MaterialInfoBean materialBean;

    public FixMaterialItemView(Context context) {
        super(context);
        init();
    }


    void init() {
        // The layout is inflated without a parent and then added, so the layout_ attributes on its
        // root in XML are not applied.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_material_item, null);
        addView(view);
        content = (LinearLayout) view.findViewById(R.id.ll_content);
        txtPlanName = (TextView) view.findViewById(R.id.txt_plan_name);
    }

    public FixMaterialItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    void setData(final OrderDetailBean.MaterialInfoBean materialBean) {
        Log.d(TAG, "setData: "+new Gson().toJson(materialBean).toString());
        // Clearing first means calling setData again replaces the rows rather than appending to
        // them.
        if (content.getChildCount() > 0) {
            content.removeAllViews();
        }
        Log.d(TAG, "setData: size  "+materialBean.getMaterial().size());
        Log.d(TAG, "setData: content111   "+content.getChildCount());

        // Assumes getMaterial() is non-null; an empty list leaves only the label, which is set
        // after the loop.
        for (int i = 0; i < materialBean.getMaterial().size(); i++) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.adapter_material, null);
            LinearLayout.LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            TextView txtName = (TextView) v.findViewById(R.id.tv_name);
            TextView txtNum = (TextView) v.findViewById(R.id.tv_num);
            ImageView imgMaterial = (ImageView) v.findViewById(R.id.iv_material);
            Log.d(TAG, "setData: item "+new Gson().toJson(materialBean.getMaterial().get(i)).toString());
            // The image address is a fixed base with the item's img value appended, loaded
            // asynchronously by Picasso into the row.
            Picasso.with(getContext()).load("http://api.repairhub.example/maintainMall/" + materialBean.getMaterial().get(i).getImg()).into(imgMaterial);
            txtName.setText(materialBean.getMaterial().get(i).getMaterial_name());
            txtNum.setText("x " + materialBean.getMaterial().get(i).getNum());
            // The loop index is copied into a final local so the click listener can look up this
            // row's material later.
            final int position = i;
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderDetailBean.MaterialInfoBean.MaterialBean materialBean1 = materialBean.getMaterial().get(position);
                            Intent intent = new Intent(getContext(), BaseWebViewActivity.class);
                            // The page language follows the app's script setting: for example,
                            // material_id 17 with simplified on gives good_id=17&lang=zh-CN,
                            // otherwise lang=mo.
                            final String lang = FixMasterApp.isSimplified() ? "zh-CN" : "mo";
                            String str = "http://api.repairhub.example/maintain/Public/WO/good.html?good_id=" + materialBean1.getMaterial_id() + "&lang=" + lang;
                    Log.d(TAG, "onClick: suff "+str );
                            intent.putExtra("base_webview_url", str);
                            intent.putExtra("actionbar_title", materialBean1.getMaterial_name());
                            getContext().startActivity(intent);
                }
            });
            content.addView(v, params);
            Log.d(TAG, "setData: content222   "+content.getChildCount());
        }
        Log.d(TAG, "setData: content333   "+content.getChildCount());
        txtPlanName.setText(materialBean.getCat_name());
    }

    /**
     * Only the label is hidden; the material rows stay visible.
     */
    void setGone(){
        txtPlanName.setVisibility(GONE);
    }

    private static final String TAG = "FixMaterialItemView";
}
