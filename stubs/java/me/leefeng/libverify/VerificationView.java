// Stand-in for VerificationView: only the members this app calls.
package me.leefeng.libverify;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Input for an SMS verification code: digits only, at most 6 unless android:maxLength says
 * otherwise.
 */
public class VerificationView extends EditText {
    private static final int DEFAULT_LENGTH = 6;

    public VerificationView(Context context) {
        this(context, null);
    }

    public VerificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "maxLength") == null) {
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(DEFAULT_LENGTH)});
        }
    }

    /** The code typed so far. */
    public String getContent() {
        return getText().toString();
    }
}
