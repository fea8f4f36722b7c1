/*
 * Robolectric tests of the wallet screens against the stub backend's `State`. Helpers write ledger
 * incomes and bank cards straight into that state under its lock and open `WalletActivity` with
 * the extra the Mine tab uses. `row` measures and lays out a list by hand, so its view holders
 * exist. One test follows the balance to the ledger and then to a single entry. The other checks
 * the withdrawal form's checks, picks a card, has an over-balance amount refused, and then
 * withdraws part of the balance, checking the new balance and the ledger entry.
 */
package com.lanroren.fixmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.lanroren.fixmaster.ui.BankCardFragment;
import com.lanroren.fixmaster.ui.wallet.WalletActivity;
import com.lanroren.fixmaster.ui.wallet.fragment.DetailFragment;
import com.lanroren.fixmaster.ui.wallet.fragment.DetailListFragment;
import com.lanroren.fixmaster.ui.wallet.fragment.WalletFragment;
import com.lanroren.fixmaster.ui.wallet.fragment.WithDrawFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.ThreadLocalRandom;

import stubserver.State;

/** The wallet, its ledger and a withdrawal, against the replacement backend. */
public class WalletTest extends AppTestBase {

    static String newPhone() {
        // `nextInt(89999999)` plus 10000000 gives 10000000–99999998, so the phone always has 11
        // digits, e.g. "13910000000". A fresh random user starts with an empty wallet.
        return "139" + (10000000 + ThreadLocalRandom.current().nextInt(89999999));
    }

    /** A service income booked in the backend's ledger, as a finished order leaves it. */
    static void income(String id, String money) {
        State st = server.state();
        synchronized (st) {
            JsonObject l = new JsonObject();
            // The ledger id joins the repairman id and the ledger size, e.g. "42" with 3 entries
            // gives "423".
            l.addProperty("id", id + st.ledger.size());
            l.addProperty("repairman_id", id);
            l.addProperty("from", "1");
            l.addProperty("money", money);
            l.addProperty("status", 1);
            l.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
            l.addProperty("order_sn", "R" + id);
            l.addProperty("payment", "online");
            st.ledger.add(l);
        }
    }

    /** The wallet as the Mine tab opens it. */
    static WalletActivity openWallet() {
        return Robolectric.buildActivity(WalletActivity.class, new Intent().putExtra("SettingActivity_which", 2)).setup().get();
    }

    static View row(Fragment f, int listId, int position) {
        RecyclerView rv = f.getView().findViewById(listId);
        // Robolectric does not lay views out on its own. Measuring at 1080 wide and at most 1920
        // tall, then laying out, binds the visible rows so `findViewHolderForAdapterPosition` can
        // find them.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Rows of the list's own adapter (0 while the empty cover stands in its place). */
    static int rows(Fragment f, int listId) {
        RecyclerView.Adapter<?> a = ((RecyclerView) f.getView().findViewById(listId)).getAdapter();
        return a instanceof BaseQuickAdapter ? a.getItemCount() : 0;
    }

    @Test
    public void walletShowsBalanceLedgerAndEntry() {
        String id = login(newPhone());
        income(id, "120.50");
        WalletActivity wallet = openWallet();
        WalletFragment home = wallet.findFragment(WalletFragment.class);
        // The balance equals the single income booked above.
        await("balance", () -> text(home, R.id.txt_money).equals("120.50"));
        assertEquals(1, rows(home, R.id.recycler));
        assertEquals(wallet.getString(R.string.fix_service), ((TextView) row(home, R.id.recycler, 0).findViewById(R.id.txt_title)).getText());

        // "Look" opens the full ledger list, whose single row shows the same amount; tapping it
        // opens the entry detail.
        home.getView().findViewById(R.id.look_tv).performClick();
        DetailListFragment list = wallet.findFragment(DetailListFragment.class);
        await("ledger", () -> rows(list, R.id.rv_list) == 1);
        assertEquals("120.50", ((TextView) row(list, R.id.rv_list, 0).findViewById(R.id.txt_price)).getText());

        row(list, R.id.rv_list, 0).performClick();
        DetailFragment entry = wallet.findFragment(DetailFragment.class);
        await("entry", () -> text(entry, R.id.txt_price).equals("120.50"));
        assertEquals(wallet.getString(R.string.fix_service), text(entry, R.id.txt_from));
    }

    /** A bank card of the repairman, as the card screens add it (BankCardTest goes through them). */
    static void card(String id, String number) {
        State st = server.state();
        synchronized (st) {
            JsonObject c = new JsonObject();
            // The card key is the repairman id plus "7", so a second card for the same repairman
            // replaces the first in `cards`.
            c.addProperty("card_id", id + "7");
            c.addProperty("repairman_id", id);
            c.addProperty("user_name", "Wang");
            c.addProperty("bank_name", "ICBC");
            c.addProperty("card_number", number);
            st.cards.put(id + "7", c);
        }
    }

    /** A user's pause between taps (the app drops taps within 500 ms of the last one). */
    static void pause() {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            // The interrupt is wrapped as an AssertionError, so callers need no checked exception.
            throw new AssertionError(e);
        }
    }

    @Test
    public void withdrawToChosenCardLowersBalance() {
        String id = login(newPhone());
        income(id, "120.50");
        card(id, "6222020200001234");
        WalletActivity wallet = openWallet();
        WalletFragment home = wallet.findFragment(WalletFragment.class);
        await("balance", () -> text(home, R.id.txt_money).equals("120.50"));

        home.getView().findViewById(R.id.txt_withdraw).performClick();
        WithDrawFragment form = wallet.findFragment(WithDrawFragment.class);
        assertEquals(wallet.getString(R.string.cash_tip_s, "120.50"), text(form, R.id.txt_describe));
        EditText amount = form.getView().findViewById(R.id.edit_money);
        amount.setText("30.5");
        // An amount alone is not enough: submitting without a card gives the bank-number toast.
        form.getView().findViewById(R.id.txt_submit).performClick();
        assertEquals(wallet.getString(R.string.input_bank_num), ShadowToast.getTextOfLatestToast());

        form.getView().findViewById(R.id.ll_cardnumber).performClick();
        BankCardFragment cards = wallet.findFragment(BankCardFragment.class);
        await("cards", () -> rows(cards, R.id.rv_list) == 1);
        row(cards, R.id.rv_list, 0).performClick();
        // Choosing the card writes its number back into the form.
        await("card chosen", () -> text(form, R.id.edit_bank).equals("6222020200001234"));

        amount.setText("");
        // Clearing the amount disables submit.
        assertFalse("no amount, no submit", form.getView().findViewById(R.id.txt_submit).isEnabled());
        // Typing one character at a time runs the input checks on each edit: the third decimal of
        // "130.001" is dropped, leaving "130.00". That exceeds the 120.50 balance, so the form
        // shows the over-balance note.
        for (char c : "130.001".toCharArray()) amount.append(String.valueOf(c));
        assertEquals("130.00", amount.getText().toString());
        assertEquals(wallet.getString(R.string.input_cash_over_real), text(form, R.id.txt_describe));
        pause();
        // Submit still reaches the backend, which refuses with the 40051 message.
        form.getView().findViewById(R.id.txt_submit).performClick();
        await("refusal", () -> ShadowToast.getTextOfLatestToast().contains(wallet.getString(R.string.error_code_40051)));

        amount.setText("30.5");
        pause();
        // 30.5 is accepted: the home button turns to "withdrawing", the balance drops to 120.50 −
        // 30.50 = 90.00, and the last ledger entry records 30.50 with from "2".
        form.getView().findViewById(R.id.txt_submit).performClick();
        await("withdrawal", () -> wallet.getString(R.string.withdrawing).equals(text(home, R.id.txt_withdraw)));
        assertEquals("90.00", text(home, R.id.txt_money));
        synchronized (server.state()) {
            JsonObject l = server.state().ledger.get(server.state().ledger.size() - 1);
            assertEquals(id, l.get("repairman_id").getAsString());
            assertEquals("2", l.get("from").getAsString());
            assertEquals("30.50", l.get("money").getAsString());
        }
    }
}
