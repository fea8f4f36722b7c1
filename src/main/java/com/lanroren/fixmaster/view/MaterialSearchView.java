/*
 * Shows one material row of a repair form: a search box until a material is chosen, then a card
 * with cover, name, unit and install prices and an editable quantity. Touches on the search box
 * are reported through OnViewClickListener.searchClick, and the search button runs the host's
 * search Runnable; the host then fills the card with updateUI for a saved material or
 * addMaterialView for a search hit. Quantity changes from the plus and minus buttons, or from
 * typing once the soft keyboard closes, update count, call countChange with this row's posi,
 * refresh the minus icon and post a CountEvent on the default EventBus. getData and getSumPrice
 * read the chosen material back for submission and totals.
 */
package com.lanroren.fixmaster.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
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
import com.lanroren.fixmaster.model.event.CountEvent;
import com.lanroren.fixmaster.utils.ImageLoader;
import com.lanroren.fixmaster.utils.UrlUtils;
import com.lanroren.fixmaster.utils.ViewUtils;
import com.lanroren.fixmaster.web.BaseWebViewActivity;

import org.greenrobot.eventbus.EventBus;

public class MaterialSearchView extends LinearLayout {
    private static final String TAG = "MaterialSearchView";

    @BindView(R.id.txt_material_count)
    TextView txtMaterialCount;
    @BindView(R.id.img_delete)
    ImageView imgDelete;
    @BindView(R.id.img_material_cover)
    ImageView imgMaterialCover;
    @BindView(R.id.txt_material_name)
    TextView txtMaterialName;
    @BindView(R.id.txt_material_price)
    TextView txtMaterialPrice;
    @BindView(R.id.ll_material_name)
    LinearLayout llMaterialName;
    @BindView(R.id.img_reduce)
    ImageView imgReduce;
    @BindView(R.id.edit_material_count)
    EditText editMaterialCount;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.ll_material)
    RelativeLayout llMaterial;
    @BindView(R.id.txt_install_unit_price)
    TextView txtInstallUnitPrice;
    @BindView(R.id.ll_install_unit_price)
    LinearLayout llInstallUnitPrice;
    @BindView(R.id.edit_search_key)
    EditText editSearchKey;
    @BindView(R.id.txt_search)
    TextView txtSearch;
    @BindView(R.id.ll_material_search)
    LinearLayout llMaterialSearch;
    /**
     * Current quantity: updateUI sets it from the bean's num and addMaterialView sets it to 1,
     * while the plus and minus buttons clamp it to 1..99999.
     */
    int count = 0;
    /**
     * Set only by closeClick; when true, updateUI and addMaterialView hide the delete icon and
     * drop the per-unit suffix from the install price.
     */
    private boolean isServiceCard = false;
    /**
     * Unit price as text, parsed with Double.valueOf in getSumPrice; the default lets that parse
     * succeed before any material is set.
     */
    private String price = "0.00";
    /**
     * Row index given at construction and passed back through countChange so the listener can tell
     * rows apart.
     */
    private int posi = 0;
    /**
     * True while the soft keyboard is judged open; the layout listener uses it to apply the typed
     * quantity once, on the pass where the keyboard closes.
     */
    private Boolean editConfirm = false;
    String keyWords;

    public int getViewPosition() {
        return posi;
    }

    /**
     * init runs before posi is assigned; init only registers callbacks, and nothing it does at
     * once reads posi.
     */
    public MaterialSearchView(Context context, int posi) {
        super(context);
        init(context);
        this.posi = posi;
    }

    /**
     * Only rewrites the text field; count keeps its old value until the keyboard-close pass or
     * another path sets it.
     */
    public void setNum(int num){
        editMaterialCount.setText(num+"");
    }

    /**
     * Inflates the layout into this view, binds the fields, starts with only the search area
     * visible and the search button disabled, and builds the keyboard listener that
     * onAttachedToWindow registers.
     */
    private void init(Context context) {
        ButterKnife.bind(LayoutInflater.from(context).inflate(R.layout.custom_material_search, this));
        imgDelete.setVisibility(GONE);
        llMaterial.setVisibility(View.GONE);
        llInstallUnitPrice.setVisibility(GONE);
        txtSearch.setClickable(false);


        // Five digits at most, matching the 99999 cap used by the plus button.
        editMaterialCount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        editSearchKey.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Log.d(TAG, "onTouch: setOnPlanViewListener");
                if (onViewClickListener != null) {
                    onViewClickListener.searchClick();
                }
                // Returning false lets the EditText still handle the touch itself after
                // searchClick is reported.
                return false;
            }
        });
        editSearchKey.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFoucs) {
                Log.d(TAG, "onFocusChange: editSearchKey search " + hasFoucs);
                // Once focus is lost the box is made unfocusable, so a touch cannot give it focus
                // again until setFoucs runs.
                if (!hasFoucs) {
                    editSearchKey.clearFocus();
                    editSearchKey.setFocusableInTouchMode(false);
                    editSearchKey.setFocusable(false);
                }
            }
        });

        editSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Any non-empty text enables the search button and gives it the red background;
                // clearing the box greys and disables it again.
                if (s.length() > 0) {
                    txtSearch.setClickable(true);
                    keyWords = s.toString();
                    txtSearch.setBackgroundResource(R.drawable.red_bg_4);


                } else {

                    txtSearch.setBackgroundResource(R.drawable.gray_bg_4);
                    txtSearch.setClickable(false);

                }
            }
        });

        // Treats the keyboard as shown when the root view's height exceeds the visible window's
        // bottom by more than 200 px, e.g. root 1920 with visible bottom 1100 gives 820. On the
        // first smaller-gap pass after that, the typed text becomes count, with an empty field
        // meaning 1, and the same updates as a button press follow.
        keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                //判断窗口可见区域大小
                Rect r = new Rect();
                editMaterialCount.getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                int screenHeight = editMaterialCount.getRootView().getHeight();
                //获取差值
                int heightDifference = screenHeight - r.bottom;

                //差值超过200视为软键盘弹出
                if (heightDifference > 200) {
                    Log.e("TAG", "mIsSoftKeyboardShowing 显示");
                    editConfirm = true;

                } else {
                    Log.e("TAG", " mIsSoftKeyboardShowing 隐藏");
                    //软键盘收起后按输入框内容更新数量
                    if (editConfirm != null && editConfirm) {
                        if (editMaterialCount.getText().toString().isEmpty()) {
                            count = 1;
                        } else {
                            count = Integer.parseInt(editMaterialCount.getText().toString());
                        }
                        countChange();
                        updateImg();
                        post();
                    }
                    editConfirm = false;
                }
            }
        };

    }

    /**
     * Added on attach and removed on detach, so it is registered only while the view is in a
     * window.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        super.onDetachedFromWindow();
    }

    /**
     * Undoes the unfocusable state set when focus was lost, then asks for focus.
     */
    public void setFoucs() {
        editSearchKey.setFocusableInTouchMode(true);
        editSearchKey.setFocusable(true);
        editSearchKey.requestFocus();
    }

    public int getMaterialCount() {
        return materialCount;
    }

    /**
     * Stores the row's label number and shows it after a fixed prefix; returns this so setters can
     * be chained.
     */
    public MaterialSearchView setMaterialCount(int materialCount) {
        this.materialCount = materialCount;
        txtMaterialCount.setText("材料" + materialCount);
        return this;
    }

    int materialCount;

    /**
     * MaterialSearchView_ViewBinding routes clicks on the delete, minus, plus and search views
     * here.
     */
    @OnClick({R.id.img_delete, R.id.img_reduce, R.id.img_add, R.id.txt_search})
    public void onClick(View view) {
        switch (view.getId()) {
            // Runs the host's delete Runnable and still posts a CountEvent so totals are
            // recomputed.
            case R.id.img_delete:

                if (delete != null) {
                    delete.run();
                }

                post();
                Log.d(TAG, "onClick: add");
                break;
            case R.id.img_reduce:

                // Minus stops at 1: from 3 it goes to 2, and from 1 it stays at 1.
                if (count <= 1) {
                    count = 1;
                } else {
                    count--;
                }
                countChange();
                updateImg();
                post();
                Log.d(TAG, "onClick: reduce");
                break;
            case R.id.img_add:

                // Plus stops at 99999, the largest value the five-digit field can show.
                if (count >= 99999) {
                    count = 99999;
                } else {
                    count++;
                }
                countChange();
                updateImg();
                post();
                break;

            // Search only hands off to the host's Runnable; the host reads the keyword back
            // through getKeyWords.
            case R.id.txt_search:
                if (search != null) {
                    search.run();
                }

                break;
        }
    }

    private void countChange() {
        if (onViewClickListener != null) {

            onViewClickListener.countChange(count, posi);
        }
    }

    public void clearSearchFoucs() {
        if (editSearchKey == null) return;
        editSearchKey.setFocusableInTouchMode(false);
        editSearchKey.setFocusable(false);
        editSearchKey.clearFocus();
    }

    /**
     * No fields of the CountEvent are set here; the event carries no count or position.
     */
    private void post() {
        Log.d(TAG, "setCount post: " + count);
        CountEvent countEvent = new CountEvent();
        EventBus.getDefault().post(countEvent);
    }

    /**
     * Shows the disabled minus icon only when count is exactly 1.
     */
    void updateImg() {
        if (count == 1) {
            imgReduce.setImageResource(R.mipmap.icon_reducegoods_dis);
        } else {
            imgReduce.setImageResource(R.mipmap.icon_reducegoods3x);
        }

    }

    /**
     * Callbacks supplied by the host through the chained setters below; onClick runs delete and
     * search.
     */
    Runnable delete;
    Runnable search;
    Runnable reduce;
    Runnable add;


    public MaterialSearchView setDelete(Runnable delete) {
        this.delete = delete;
        return this;
    }

    public MaterialSearchView setSearch(Runnable search) {
        this.search = search;
        return this;
    }

    public MaterialSearchView setReduce(Runnable reduce) {
        this.reduce = reduce;
        return this;
    }

    public MaterialSearchView setAdd(Runnable add) {
        this.add = add;
        return this;
    }

    /**
     * Reads the live text instead of the value saved in afterTextChanged, so text cleared since
     * then is reflected.
     */
    public String getKeyWords() {
        keyWords = editSearchKey.getText().toString();
        return keyWords == null ? "" : keyWords;

    }

    public int getCount() {

        return count;
    }

    /**
     * Fills the card from a saved material: hides the search area, shows both prices to two
     * decimals, makes the card open the material's page, takes count from bean.getNum and posts a
     * CountEvent.
     */
    public void updateUI(final MaterialBean.Material bean) {
        price = bean.getPrice();
        llMaterialSearch.setVisibility(GONE);

        if (isServiceCard) {
            imgDelete.setVisibility(GONE);
            txtInstallUnitPrice.setText(ViewUtils.to2Num(bean.getInstall_price()) + getContext().getString(R.string.yuan));

        } else {
            imgDelete.setVisibility(VISIBLE);
            txtInstallUnitPrice.setText(ViewUtils.to2Num(bean.getInstall_price()) + getContext().getString(R.string.yuan) + "/" + getContext().getString(R.string.per));

        }
        llMaterial.setVisibility(View.VISIBLE);


        // Clicking the card opens BaseWebViewActivity on the URL built from this material's id,
        // titled with the material string.
        llMaterial.setClickable(true);
        llMaterial.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), BaseWebViewActivity.class);
                intent.putExtra("base_webview_url", UrlUtils.getRepairMaterialUrl(String.valueOf(bean.getMaterial_id())));
                intent.putExtra("actionbar_title", getResources().getString(R.string.material));
                getContext().startActivity(intent);
            }
        });
        llInstallUnitPrice.setVisibility(VISIBLE);
        txtMaterialPrice.setText(ViewUtils.to2Num(bean.getPrice()) + getContext().getString(R.string.yuan));
        txtMaterialName.setText(bean.getMaterial_name());
        Log.d(TAG, "currentMaterialView updateUI: num " + bean.getNum());
        count = bean.getNum();

        editMaterialCount.setText(count + "");
        installUnitPrice = bean.getInstall_price();
        material_id = bean.getMaterial_id() + "";
        ImageLoader.intoFor120(getContext(), bean.getImg(), imgMaterialCover);
        updateImg();
        post();
    }


    String installUnitPrice = "0.00";
    String material_id;

    /**
     * Same steps as updateUI but for a search result: values come from the goods getters and the
     * quantity always starts at 1.
     */
    public void addMaterialView(final SearchBean.ListBean bean) {
        price = bean.getShop_price();
        llMaterialSearch.setVisibility(GONE);

        if (isServiceCard) {
            imgDelete.setVisibility(GONE);
            txtInstallUnitPrice.setText(ViewUtils.to2Num(bean.getInstall_price()) + getContext().getString(R.string.yuan));

        } else {
            imgDelete.setVisibility(VISIBLE);
            txtInstallUnitPrice.setText(ViewUtils.to2Num(bean.getInstall_price()) + getContext().getString(R.string.yuan) + "/" + getContext().getString(R.string.per));

        }


        llMaterial.setVisibility(View.VISIBLE);

        llMaterial.setClickable(true);
        llMaterial.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), BaseWebViewActivity.class);
                intent.putExtra("base_webview_url", UrlUtils.getRepairMaterialUrl(String.valueOf(bean.getGoods_id())));
                intent.putExtra("actionbar_title", getResources().getString(R.string.material));
                getContext().startActivity(intent);
            }
        });
        llInstallUnitPrice.setVisibility(VISIBLE);
        txtMaterialPrice.setText(ViewUtils.to2Num(bean.getShop_price()) + getContext().getString(R.string.yuan));
        txtMaterialName.setText(bean.getGoods_name());

        count = 1;

        editMaterialCount.setText(count + "");
        installUnitPrice = bean.getInstall_price();
        material_id = bean.getGoods_id();
        ImageLoader.intoFor120(getContext(), bean.getGoods_thumb(), imgMaterialCover);
        updateImg();
        post();
    }

    /**
     * Takes the quantity from the text field rather than count; returns null until updateUI or
     * addMaterialView has set material_id.
     */
    public MaterialInfo.MaterialBean getData() {
        MaterialInfo.MaterialBean materialBean = new MaterialInfo.MaterialBean();
        materialBean.setNum(editMaterialCount.getText().toString());
        materialBean.setInstall_price(installUnitPrice);
        if (TextUtils.isEmpty(material_id)) {
            return null;
        }
        materialBean.setMaterial_id(material_id);
        return materialBean;
    }

    /**
     * Computes (unit price + install price) × count, e.g. price 12.50 and install 3.00 with count
     * 2 gives 31.0.
     */
    public Double getSumPrice() {
        Double sum = 0.0;
        Double price2 = Double.valueOf(price);
        Double installUnitPrice2 = Double.valueOf(installUnitPrice);
        sum = (price2 + installUnitPrice2) * count;
        return sum;
    }

    /**
     * Disables plus and minus, shows the disabled plus icon and marks the row as a service card
     * for later updateUI or addMaterialView calls.
     */
    public void closeClick() {
        imgAdd.setClickable(false);
        imgReduce.setClickable(false);
        isServiceCard = true;
        imgAdd.setImageResource(R.mipmap.icon_addgoods_dis);

    }

    /**
     * Adds one without clamping, without updating the text field or minus icon and without calling
     * countChange; only a CountEvent is posted.
     */
    public void setCountAdd(){
        count += 1;
        post();
    }
    // 创建回掉接口
    public interface OnViewClickListener {
        /**
         * Receives the new count and this row's posi after each quantity change.
         */
        void countChange(int count, int posi);

        /**
         * Called on every touch of the search box.
         */
        void searchClick();
    }

    // 创建回掉对象
    private OnViewClickListener onViewClickListener;

    // 公开调用的方法
    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

}
