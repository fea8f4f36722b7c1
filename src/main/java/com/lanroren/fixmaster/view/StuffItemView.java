/*
 * Shows one editable name/value row from the custom_stuff layout, with a delete icon that runs a
 * callback the caller sets. Text watchers copy each field into key and value as the user types,
 * and the chained setters write both the field and the stored string. check, isEmpty, getValue and
 * getMap read the pair back. A read-only form disables both fields and hides the delete icon.
 */
package com.lanroren.fixmaster.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanroren.fixmaster.R;

import java.util.HashMap;
import java.util.Map;

public class StuffItemView extends LinearLayout {

    private static final String TAG = "StuffItemView";

    @BindView(R.id.img_delete)
    ImageView imgDelete;

    @BindView(R.id.edit_key)
    EditText editKey;

    @BindView(R.id.edit_value)
    EditText editValue;
    String key;
    String value;

    Runnable delete;

    boolean editTextCanEdit = true;

    /**
     * Only this constructor and the boolean one inflate and bind the layout. The attribute-set
     * constructors leave the view fields unset, so the setters need an instance built through one
     * of these two.
     */
    public StuffItemView(Context context) {
        super(context);
        init();
    }

    public StuffItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StuffItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StuffItemView(Context context, boolean editTextCanEdit) {
        super(context);
        // Assigned before init, because init reads it to decide whether the fields can be edited.
        this.editTextCanEdit = editTextCanEdit;
        init();
    }

    private void init() {
        View stuff = LayoutInflater.from(getContext()).inflate(R.layout.custom_stuff, this);
        // inflate with this as the parent returns this view, so the bindings go onto this object's
        // fields.
        ButterKnife.bind(stuff);
        if (!editTextCanEdit)
        {
            editKey.setEnabled(false);
            editValue.setEnabled(false);
            imgDelete.setVisibility(View.GONE);
        }
        editKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps key in step with typing, including text set by setName.
                key = s.toString();
            }
        });
        editValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                value = s.toString();
            }
        });

        imgDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delete != null) {
                    delete.run();
                }
            }
        });
    }

    public StuffItemView setValue(String value) {
        this.value = value;
        // setText fires the watcher, which stores the same string into value again.
        editValue.setText(value);
        return this;
    }

    public StuffItemView setName(String name) {
        this.key = name;
        editKey.setText(name);
        return this;
    }


    public StuffItemView setDelete(Runnable delete) {
        this.delete = delete;
        return this;
    }

    public boolean check() {
        // True when either part is empty or null, which means the row is incomplete.
        return TextUtils.isEmpty(key) || TextUtils.isEmpty(value);
    }

    public boolean isEmpty() {
        // Reads the fields directly; true only when both are empty.
        return TextUtils.isEmpty(editKey.getText().toString()) && TextUtils.isEmpty(editValue.getText().toString());
    }

    public Map<String, String> getValue() {
        // One-entry map from name to value; a null key or value is stored as it is.
        Map<String, String> item = new HashMap<>();
        item.put(key, value);
        return item;
    }
    public Map<String,String> getMap(){
        // Same pair under the fixed keys "name" and "value".
        Map<String,String> map=new HashMap<>();
        map.put("name",key);
        map.put("value",value);
        return map;
    }
}
