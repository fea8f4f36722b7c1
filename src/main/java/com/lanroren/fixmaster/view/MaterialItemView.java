/*
 * Plain LinearLayout that MaterialAddView creates per material; its init method does nothing.
 */
package com.lanroren.fixmaster.view;

import android.content.Context;
import android.widget.LinearLayout;

public class MaterialItemView  extends LinearLayout  {
    public MaterialItemView(Context context) {
        super(context);
    }

    private void init() {
        
    }

}
