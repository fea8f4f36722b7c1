/*
 * Keeps a list of materials and builds one MaterialItemView per entry. addRootView makes each item
 * from the stored context and returns it without adding it to this layout. manageView calls
 * addRootView once per list entry.
 */
package com.lanroren.fixmaster.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.model.bean.MaterialBean;

import java.util.ArrayList;
import java.util.List;

public class MaterialAddView extends LinearLayout {

    @BindView(R.id.ll_material)
    RelativeLayout llMaterial;
    /**
     * Starts empty; manageView loops over its current size.
     */
    private List<MaterialBean.Material> materials = new ArrayList<>();
    /**
     * Context kept for building MaterialItemView instances.
     */
    private Context context;

    public MaterialAddView(Context context) {
        super(context);
        this.context = context;

    }

    public MaterialItemView addRootView() {

        // Each call returns a new, unattached item; attaching it is up to the caller.
        return new MaterialItemView(context);
    }

    private void clearAllView() {
        // Drops every child of this layout.
        this.removeAllViews();
    }

    public void manageView() {
        for (int i = 0; i < materials.size(); i++) {
            // The returned item is not kept or added by this loop.
            addRootView();

        }
    }
}
