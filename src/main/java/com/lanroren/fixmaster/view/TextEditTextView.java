/*
 * Extends EditText to log key events as they arrive, passing each event on to the standard
 * handling.
 */
package com.lanroren.fixmaster.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.EditText;

public class TextEditTextView extends EditText{

    private static final String TAG = "TextEditTextView";

    public TextEditTextView(Context context) {
        super(context);
    }

    public TextEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKeyPreIme: keyCode555 " + keyCode);
        Log.d(TAG, "onKeyPreIme: keyCode666 " + event.getAction());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKeyPreIme: keyCode111 " + keyCode);
        Log.d(TAG, "onKeyPreIme: keyCode333 " + event.getAction());
        // On release of the back key the base handling still runs, but false is returned whatever
        // it gives. The event is never reported as consumed here and keeps going to the input
        // method and the rest of dispatch.
        if (keyCode == KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_UP) {
            Log.d(TAG, "onKeyPreIme: keyCode222 " + keyCode);
            Log.d(TAG, "onKeyPreIme: keyCode444 " + event.getAction());
            super.onKeyPreIme(keyCode, event);
            return false;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
