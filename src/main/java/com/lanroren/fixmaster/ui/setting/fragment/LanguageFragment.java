/*
 * Lets the user choose Simplified or Traditional Chinese and applies that choice when the top
 * bar's save button is pressed. Tapping either label runs setLanguage, which records the pending
 * choice in isSimplified, highlights the chosen label and enables save. Save then calls setSimple
 * or setTradition. Each one stores a country code under SET_LANGUAGE, switches the Resources
 * locale, sends an explicit broadcast and finishes the host activity. When the screen opens,
 * initData highlights the label that matches the current locale. Both save paths do nothing until
 * onAttach has stored a context.
 */
package com.lanroren.fixmaster.ui.setting.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.ui.base.BaseFragment;

import java.util.Locale;

public class LanguageFragment extends BaseFragment {


    /**
     * Holds the pending choice from the last label tap and is read only by the save handler. Save
     * starts disabled and only a tap enables it, so save reads this field only after a tap has set
     * it.
     */
    private boolean isSimplified  ;
    @BindView(R.id.txt_simplified)
    TextView txtSimplified;
    @BindView(R.id.txt_traditional)
    TextView txtTraditional;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The bind needs the layout view that super.onCreateView has just inflated, because the
        // label fields and their click routing come from it. The returned unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public int provideContentViewId() {
        return R.layout.fragment_language;
    }

    @Override
    public void initData() {
        setL();

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initTopBar() {
        getTopBar().setTitle(R.string.language).setRightText(R.string.save);
        // Picks the save path from the last tapped label, so tapping Simplified and then
        // Traditional saves Traditional.
        getTopBar().onRightClick(new Runnable() {
            @Override
            public void run() {
                if(isSimplified){
                    setSimple();
                }else{
                    setTradition();


                }
            }
        });
        // Save stays disabled until setLanguage enables it, so neither save path can run before
        // the user taps a label.
        getTopBar().setRightClickable(false);
    }



    private void setSimplified(){

        setTextColor(txtSimplified,txtTraditional);

        FixMasterApp.getInstance().setIsSimpleLanguage(true);
    }

    private void setTraditioal(){
        setTextColor(txtTraditional,txtSimplified);
        FixMasterApp.getInstance().setIsSimpleLanguage(false);

    }

    /**
     * Highlights the first view and dims the second. Every caller passes the selected label first.
     */
    private void setTextColor(TextView textView1,TextView textView2){
        textView1.setTextColor(Color.parseColor("#FFFFB400"));
        textView2.setTextColor(Color.parseColor("#909090"));
    }

    @OnClick({R.id.txt_simplified,R.id.txt_traditional})
    public  void setLanguage(View view){
        // Any tap on either label makes save available, including a tap on the label that is
        // already selected.
        getTopBar().setRightClickable(true);
        switch (view.getId()){
            case R.id.txt_simplified:
                isSimplified=true;

                setTextColor(txtSimplified,txtTraditional);
                break;
            case R.id.txt_traditional:
                isSimplified=false;
                setTextColor(txtTraditional,txtSimplified);
                break;
        }
    }

    private void change(boolean isSimplfied){
        Resources resources = FixMasterApp.getInstance().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        if(isSimplfied){
            configuration.locale= Locale.SIMPLIFIED_CHINESE;
        }else{
            configuration.locale=Locale.TRADITIONAL_CHINESE;
        }
        resources.updateConfiguration(configuration, dm);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
    /**
     * Set by both onAttach overloads, the Context one and the older Activity one, so it is filled
     * whichever overload the platform calls. setSimple and setTradition return early while it is
     * still null.
     */
    private  Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context=context;
    }

    private void setSimple(){
        if(context==null){
            return;
        }
        Resources resources=context.getResources();
        Configuration config=resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        dm=resources.getDisplayMetrics();

        setTextColor(txtSimplified,txtTraditional);
        // Records the choice before the locale is changed, using the same key and "CN" value that
        // setL writes.
        FixMasterApp.getSpUtils().putString(AppGlobals.SET_LANGUAGE,"CN");
        // Locale.CHINA has the country code "CN", so setL's first branch matches it when the
        // screen is opened again.
        config.locale= Locale.CHINA;
        // The configuration object read from resources is changed in place and then applied with
        // the current display metrics.
        resources.updateConfiguration(config,dm);
        Intent intent=new Intent("com.lanroren.fixmaster.broadcast.language");
        intent.setPackage(FixMasterApp.getInstance().getPackageName());
        // The intent names both the package and the receiver component, so it is delivered only to
        // that receiver inside this app.
        intent.setComponent(new ComponentName("com.lanroren.fixmaster", "com.lanroren.fixmaster.broadcast.ChangeReceiver"));
        getActivity().sendBroadcast(intent);
        // sendBroadcast returns without waiting for delivery, so the activity may already be
        // finishing when the receiver runs.
        getActivity().finish();
    }

    private void setTradition(){
        if(context==null){
            return;
        }
        // Uses the fragment's own resources, whereas setSimple reads them through the stored
        // context.
        Resources resources=getResources();
        Configuration config=resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        dm=resources.getDisplayMetrics();
        config=resources.getConfiguration();
        setTextColor(txtTraditional,txtSimplified);
        FixMasterApp.getSpUtils().putString(AppGlobals.SET_LANGUAGE,"TW");
        // Locale.TAIWAN has the country code "TW", so setL's second branch matches it on the next
        // visit.
        config.locale=Locale.TAIWAN;
        resources.updateConfiguration(config,dm);
        Intent intent=new Intent("com.lanroren.fixmaster.broadcast.language");
        intent.setComponent(new ComponentName("com.lanroren.fixmaster", "com.lanroren.fixmaster.broadcast.ChangeReceiver"));
        intent.setPackage(FixMasterApp.getInstance().getPackageName());
        getActivity().sendBroadcast(intent);
        getActivity().finish();
    }

    /**
     * Highlights the label that matches the country of the current locale and writes that country
     * code back under SET_LANGUAGE. Country "CN" selects Simplified and "TW" selects Traditional.
     * Any other country, for example "US", leaves both labels in their layout colors and leaves
     * the stored value unchanged.
     */
    private void setL(){
        FixMasterApp.getSpUtils().getString(AppGlobals.SET_LANGUAGE,"CN");
        if(getResources().getConfiguration().locale.getCountry().equals("CN")){

            setTextColor(txtSimplified,txtTraditional);
            FixMasterApp.getSpUtils().putString(AppGlobals.SET_LANGUAGE,"CN");


        }else if(getResources().getConfiguration().locale.getCountry().equals("TW")){
            //设置繁体
            setTextColor(txtTraditional,txtSimplified);
            FixMasterApp.getSpUtils().putString(AppGlobals.SET_LANGUAGE,"TW");
        }
    }
}
