/*
 * Shows a popup cart listing the items whose count is above zero, lets the user change each count
 * with minus and plus buttons or by typing, and shows the total count. setList keeps the caller's
 * list in searchBeans and gives the adapter a filtered list of the same item objects. Every count
 * change goes through editNum, which writes into searchBeans and calls setList again to rebuild
 * the rows and the total. Submit gives the listener the shown rows, and onDismiss gives it the
 * full list, zeroed items included. A soft-keyboard listener and the shared isDone flag decide
 * whether typed text is kept or reverted.
 */
package com.lanroren.fixmaster.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.model.bean.SearchBean;
import com.lanroren.fixmaster.utils.ImageLoader;
import com.lanroren.fixmaster.utils.SoftKeyboardStateHelper;
import com.lanroren.fixmaster.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车窗口
 */
public class ShopppingCarPopWindow extends BasePopupWindow {

    private static final String TAG = "ShopppingCarPopWindow";

    RecyclerView rvList;
    BaseQuickAdapter adapter;
    private TextView selectedNum;
    /**
     * Set true by the Done key and set false on each row bind or keyboard open. It is one field
     * for all rows, read when the keyboard closes to decide whether to revert typed text.
     */
    private Boolean isDone = false;
    /**
     * Full item list from the caller, zero counts included; setList replaces it by reference and
     * does not copy it.
     */
    private List<SearchBean.ListBean> searchBeans = new ArrayList<>();
    private OnShoppingCarListener onShoppingCarListener;

    public void setOnShoppingCarListener(OnShoppingCarListener onShoppingCarListener) {
        this.onShoppingCarListener = onShoppingCarListener;
    }

    public ShopppingCarPopWindow(Context context) {

        super(context);
        setCanSetAlpha(true);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_shopcar, null);
        setContentView(view);
        rvList = (RecyclerView) view.findViewById(R.id.rv_list);
        //总数量
        selectedNum = (TextView) view.findViewById(R.id.tv_selectednum);

        // Reset zeroes every count in place on the shared item objects, so the caller's list sees
        // the zeros; the rows and the total are not rebuilt before the window closes.
        view.findViewById(R.id.rl_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                for (int i = 0; i < searchBeans.size(); i++) {
                    searchBeans.get(i).setNum(0);
                }
                dismiss();

            }
        });
        view.findViewById(R.id.ll_shopcar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Submit passes adapter.getData(), the filtered rows from the last setList call, so items
        // with a count of 0 are not included.
        view.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShoppingCarListener != null) {
                    onShoppingCarListener.sumit(adapter.getData());
                }
                dismiss();
            }
        });

        // Must come after the rvList lookup, since initContent attaches the layout manager and
        // adapter to it; adapter stays null until then.
        initContent();
    }

    private void initContent() {

        rvList.setLayoutManager(new LinearLayoutManager(getContentView().getContext()));
        adapter = new BaseQuickAdapter<SearchBean.ListBean, BaseViewHolder>(R.layout.adapter_item_material) {
            @Override
            protected void convert(final BaseViewHolder helper, final SearchBean.ListBean material) {

                if (ShopppingCarPopWindow.this.getContentView().getContext() != null) {
                    ImageLoader.intoFor120(ShopppingCarPopWindow.this.getContentView().getContext(), material.getGoods_thumb(), helper.<ImageView>getView(R.id.img_material_cover));
                }

                // The install price goes through ViewUtils.to2Num and then into the
                // install_fee_s_per format string.
                helper.setText(R.id.txt_material_price, String.format(getContentView().getContext().getString(R.string.install_fee_s_per), ViewUtils.to2Num(material.getInstall_price())));
                helper.setText(R.id.txt_material_name, material.getGoods_name());
                final ImageView ivReduce = helper.getView(R.id.iv_reduce);
                final ImageView ivAdd = helper.getView(R.id.iv_add);
                final EditText edNum = helper.getView(R.id.ed_num);
                // A row whose count is 0 is collapsed with GONE. Otherwise the field shows the
                // count, and the minus icon gets its disabled look only when that count parses as
                // 0.
                if (material.getNum() == 0) {
                    helper.itemView.setVisibility(View.GONE);
                } else {
                    edNum.setText(material.getNum() + "");
                    if (Integer.parseInt(edNum.getText().toString().trim()) == 0) {
                        ivReduce.setImageResource(R.mipmap.icon_reducegoods_dis);
                    } else {
                        ivReduce.setImageResource(R.mipmap.icon_reducegoods_nor);
                    }
                }
                ivReduce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This parse expects the field to hold an integer. When it does not,
                        // the stored count is used instead.
                        int temp;
                        // Example: field "3" gives 2; field "" fails to parse, so a stored count
                        // of 3 gives 2.
                        try {
                            temp = Integer.parseInt(edNum.getText().toString().trim()) - 1;
                        } catch (NumberFormatException e) {
                            temp = material.getNum() - 1;
                        }
                        editNum(helper.getAdapterPosition(), material, temp, ivReduce, edNum);
                    }
                });
                ivAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int temp;
                        try {
                            temp = Integer.parseInt(edNum.getText().toString().trim()) + 1;
                        } catch (NumberFormatException e) {
                            temp = material.getNum() + 1;
                        }
                        // Same fallback as the minus button: field "4" gives 5, and an unparsable
                        // field with a stored count of 4 also gives 5.
                        editNum(helper.getAdapterPosition(), material, temp, ivReduce, edNum);
                    }
                });


                // This flag is one field shared by every row. Each bind resets it, and each row view
                // adds one keyboard listener on the same root view.
                isDone = false;

                //监听软件盘隐藏事件
                // Once per row view and popup window: each showing has a new root view.
                View root = getContentView().getRootView();
                // The R.id.ed_num tag remembers the root the listener was added for, so rebinding
                // a recycled row under the same root adds no second listener, while a new root
                // gets one.
                if (edNum.getTag(R.id.ed_num) != root) {
                edNum.setTag(R.id.ed_num, root);
                SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(root);
                softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
                            @Override
                            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                                isDone = false;
                                Log.d(TAG, "onEditorAction SoftKeyboardStateHelper onSoftKeyboardOpened: keyboardHeightInPx " + keyboardHeightInPx);
                            }

                            @Override
                            public void onSoftKeyboardClosed() {
                                // Closing the keyboard without Done restores the stored count and
                                // drops unconfirmed typing. The plain tag is read instead of
                                // material, so a recycled row uses the item it shows now.
                                if (!isDone) {
                                    edNum.setText(((SearchBean.ListBean) edNum.getTag()).getNum() + "");
                                }
                                Log.d(TAG, "onEditorAction SoftKeyboardStateHelper onSoftKeyboardClosed: ");
                            }
                        }
                );
                }
                // The plain tag holds the item currently bound to this row; the keyboard-closed
                // callback reads it.
                edNum.setTag(material);
                edNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // 对应于键盘上的"完成"按钮被按下时,要执行的方法
                        Log.d(TAG, "onEditorAction: actionId " + actionId);
                        // Done parses the field. Text that is not an integer counts as 0, which
                        // removes the item through editNum.
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            isDone = true;
                            int i;
                            try {
                                i = Integer.parseInt(v.getText().toString().trim());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                i = 0;
                            }
                            // For an unchanged count only the minus icon and the text are
                            // refreshed and nothing is stored. Example: stored 2, typed "2", Done,
                            // icon normal, no rebuild.
                            if (i == material.getNum()) {
                                if (i <= 0) {
                                    ivReduce.setImageResource(R.mipmap.icon_reducegoods_dis);
                                } else if (i > 0) {
                                    ivReduce.setImageResource(R.mipmap.icon_reducegoods_nor);
                                    edNum.setText(i + "");
                                }
                                return false;
                            }

                            // A changed count takes the same path as the buttons. Example: stored
                            // 2, typed "5", the item is set to 5 and the total rises by 3.
                            editNum(helper.getAdapterPosition(), material, i, ivReduce, edNum);
                        } else if (actionId == EditorInfo.IME_ACTION_NONE) {
                            edNum.setText(material.getNum() + "");
                        }
                        // Returning false leaves the action unconsumed, so the framework's default
                        // handling for it still runs.
                        return false;
                    }
                });
            }
        };

        rvList.setAdapter(adapter);
    }

    /**
     * Applies a new count. The icon and field are updated first, then the item in searchBeans with
     * an equal goods id gets the count, or 0 for any value at or below 0, and setList rebuilds the
     * rows and the total. Example: count 1, minus, temp 0, item set to 0, row removed, total down
     * by 1.
     */
    private void editNum(int position, SearchBean.ListBean material, int temp, ImageView ivReduce, EditText edNum) {
        Log.d(TAG, "editNum: material = " + material.toString());
        // At zero or below the field text is left as it is; the row disappears once setList drops
        // the item.
        if (temp <= 0) {
            ivReduce.setImageResource(R.mipmap.icon_reducegoods_dis);
        } else if (temp > 0) {
            ivReduce.setImageResource(R.mipmap.icon_reducegoods_nor);
            edNum.setText(temp + "");
        }
        Log.d(TAG, "editNum: searchBeans111 " + searchBeans);
        // Only the first item with a matching goods id is updated, and equals is called on each
        // item's goods id, so it must be non-null. With no match the counts stay as they were, but
        // the list is still rebuilt.
        for (int i = 0; i < searchBeans.size(); i++) {
            if (searchBeans.get(i).getGoods_id().equals(material.getGoods_id())) {

                if (temp <= 0) {
                    searchBeans.get(i).setNum(0);
                    Log.d(TAG, "editNum: searchBeans333 " + searchBeans);
                } else if (searchBeans.get(i).getNum() != temp) {
                    searchBeans.get(i).setNum(temp);
                }
                break;
            }
        }
        Log.d(TAG, "editNum: searchBeans222 " + searchBeans);
        setList(searchBeans);
    }

    @Override
    public void onDismiss() {
        Log.d(TAG, "onDismiss: searchBeans " + searchBeans);
        // Gives the listener the full list, zeroed items included, so the caller can sync counts
        // changed in the window.
        if (onShoppingCarListener != null) {
            onShoppingCarListener.syncData(searchBeans);
        }
        super.onDismiss();
    }

    /**
     * 设置数据源
     *
     * @param dataList
     */
    public void setList(List<SearchBean.ListBean> dataList) {
        // dataList must be non-null. It is kept by reference, so count edits made in the window
        // change the caller's item objects.
        Log.d(TAG, "setList: listBeans " + dataList.toString());
        searchBeans = dataList;
        Log.d(TAG, "setList: listBeans " + searchBeans.toString());
        List<SearchBean.ListBean> list = new ArrayList<>();
        // Only items with a count above 0 become rows. Example: counts 2, 0 and 3 give two rows,
        // and setNumView shows 5.
        for (int i = 0; i < searchBeans.size(); i++) {
            if (searchBeans.get(i).getNum() > 0) {
                list.add(searchBeans.get(i));
            }
        }
        Log.d(TAG, "setList: listBeans " + dataList.toString());
        Log.d(TAG, "setList: list " + list.toString());
        adapter.setNewData(list);
        adapter.notifyDataSetChanged();
        setNumView();
    }

    private void setNumView() {
        // Sums the counts over the full list; zero items add nothing, so the total matches the
        // shown rows.
        int num = 0;
        for (int i = 0; i < searchBeans.size(); i++) {
            num += searchBeans.get(i).getNum();
        }
        selectedNum.setText(String.format(getContentView().getContext().getString(R.string.selected_num), num));
    }

    /**
     * sumit receives the shown rows; syncData receives the full list when the window is dismissed.
     */
    public interface OnShoppingCarListener {
        void sumit(List<SearchBean.ListBean> dataList);

        void syncData(List<SearchBean.ListBean> dataList);
    }
}
