/*
 * Shows a list of bank cards in a RecyclerView, with one row per card holding the bank name and
 * the card number. Callers hand a list to setData, which replaces the adapter's own copy and
 * redraws every row. Binding then reads from that copy by position.
 */
package com.lanroren.fixmaster.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.bean.BankCardListBean;

import java.util.ArrayList;
import java.util.List;

public class BankLIstAdapter extends RecyclerView.Adapter<BankLIstAdapter.ViewHolder> {
  Context context;
  private List<BankCardListBean.ListBean> mList = new ArrayList<>();

  public BankLIstAdapter(Context context) {
    this.context = context;
  }

  /**
   * Copies the entries into mList rather than keeping the caller's list, so later changes to the
   * passed list show only after setData is called again. A null list makes addAll throw after
   * mList has already been cleared.
   */
  public void setData(List<BankCardListBean.ListBean> list) {
    mList.clear();
    mList.addAll(list);
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return mList.size();
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_banklist, viewGroup, false);

    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
    // Each text is a localized label followed by the field value, so a row reads as the bank label
    // then the bank name, and the card-number label then the number.
    viewHolder.bankName.setText(context.getString(R.string.bank) + mList.get(i).getBank_name());
    viewHolder.cardNumber.setText(context.getString(R.string.bank_number) + mList.get(i).getCard_number());
  }

  public class ViewHolder extends RecyclerView.ViewHolder {

    public TextView bankName;
    public TextView cardNumber;

    public ViewHolder(View itemView) {
      super(itemView);
      bankName = (TextView) itemView.findViewById(R.id.bank_name);
      cardNumber = (TextView) itemView.findViewById(R.id.card_number);

    }
  }
}
