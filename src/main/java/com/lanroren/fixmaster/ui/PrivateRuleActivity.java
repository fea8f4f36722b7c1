/*
 * Plain activity that only shows the activity_private_rule layout, with no data or logic of its
 * own.
 */
package com.lanroren.fixmaster.ui;

import android.app.Activity;
import android.os.Bundle;

import com.lanroren.fixmaster.R;

public class PrivateRuleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_rule);
    }
}
