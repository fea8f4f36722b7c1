/*
 * Drives the bank card screens end to end against the local StubServer: the card list in
 * BankCardActivity, the add/edit form it opens, and the card stored on the server for the
 * logged-in repairman. An empty number is rejected first. Then add, edit and delete are each
 * checked both in the list rows and in the server state.
 */
package com.lanroren.fixmaster;

import static com.lanroren.fixmaster.WalletTest.row;
import static com.lanroren.fixmaster.WalletTest.rows;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanroren.fixmaster.ui.AddBankCardFragment;
import com.lanroren.fixmaster.ui.BankCardActivity;
import com.lanroren.fixmaster.ui.BankCardFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Add, edit and delete a bank card through the card screens. */
public class BankCardTest extends AppTestBase {

    /**
     * Fills the bank, number and holder fields and taps submit, as a user would.
     */
    static void fill(AddBankCardFragment form, String bank, String number, String name) {
        ((EditText) form.getView().findViewById(R.id.et_bankname)).setText(bank);
        ((EditText) form.getView().findViewById(R.id.et_bankcard)).setText(number);
        ((EditText) form.getView().findViewById(R.id.et_name)).setText(name);
        form.getView().findViewById(R.id.tv_submit).performClick();
    }

    static JsonObject cardOf(String id) {
        // Holds the server state's lock while iterating, since the backend thread writes the card
        // map as requests arrive.
        synchronized (server.state()) {
            for (JsonObject c : server.state().cards.values()) if (c.get("repairman_id").getAsString().equals(id)) return c;
        }
        // Null means the repairman has no card, which the delete step expects.
        return null;
    }

    @Test
    public void addEditAndDeleteCard() {
        String id = login(WalletTest.newPhone());
        BankCardActivity screen = Robolectric.buildActivity(BankCardActivity.class,
                new Intent().putExtra("to_type", "BankCardFragment")).setup().get();
        BankCardFragment list = screen.findFragment(BankCardFragment.class);
        list.getView().findViewById(R.id.tv_add_bankcard).performClick();
        AddBankCardFragment add = screen.findFragment(AddBankCardFragment.class);
        fill(add, "ICBC", "", "Wang");
        // An empty number must stop at a toast before anything is stored.
        assertEquals(screen.getString(R.string.msg_correct_bank_number), ShadowToast.getTextOfLatestToast());

        fill(add, "ICBC", "6222020200001234", "Wang");
        // The list refreshes only after the backend answers on another thread, so the row count is
        // polled.
        await("card added", () -> rows(list, R.id.rv_list) == 1);
        assertEquals(screen.getString(R.string.bank) + "ICBC", ((TextView) row(list, R.id.rv_list, 0).findViewById(R.id.bank_name)).getText());
        assertEquals("6222020200001234", cardOf(id).get("card_number").getAsString());

        row(list, R.id.rv_list, 0).findViewById(R.id.rl_edit).performClick();
        AddBankCardFragment edit = screen.findFragment(AddBankCardFragment.class);
        // The edit form fills itself asynchronously; the wait makes sure the card has loaded
        // before the holder name is checked.
        await("card shown", () -> text(edit, R.id.et_bankname).equals("ICBC"));
        assertEquals("Wang", text(edit, R.id.et_name));
        fill(edit, "CCB", "6222020200005678", "Wang");
        // The row count stays 1 on edit, so the bank name suffix tells the refreshed row apart
        // from the old one.
        await("card edited", () -> rows(list, R.id.rv_list) == 1
                && ((TextView) row(list, R.id.rv_list, 0).findViewById(R.id.bank_name)).getText().toString().endsWith("CCB"));
        assertEquals("6222020200005678", cardOf(id).get("card_number").getAsString());

        row(list, R.id.rv_list, 0).findViewById(R.id.rl_delete).performClick();
        await("card deleted", () -> rows(list, R.id.rv_list) == 0);
        // Deleting removes the card from the server entirely.
        assertEquals(null, cardOf(id));
    }
}
