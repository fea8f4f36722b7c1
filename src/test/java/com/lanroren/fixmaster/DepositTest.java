/*
 * Exercises the deposit flow of the wallet. A repairman logs in and, in most tests, is set
 * straight to role 3 in the server state. The wallet's deposit row then leads to DepositFragment
 * and its payment or refund dialog. Payment results come back as a WXPayEntryActivity launch or an
 * Alipay toast. Assertions read deposit_status, role, pay_method and the ledger directly from the
 * server state under its lock.
 */
package com.lanroren.fixmaster;

import static com.lanroren.fixmaster.WalletTest.openWallet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.google.gson.JsonObject;
import com.lanroren.fixmaster.ui.wallet.WalletActivity;
import com.lanroren.fixmaster.ui.wallet.fragment.DepositFragment;
import com.lanroren.fixmaster.ui.wallet.fragment.WalletFragment;
import com.lanroren.fixmaster.view.CommonDialog1;
import com.lanroren.fixmaster.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.State;

/** Pay the deposit with WeChat Pay or Alipay, and ask for it back. */
public class DepositTest extends AppTestBase {

    /** A repairman the back office approved, who now owes the deposit (role 3). */
    static String approved() {
        // login goes through the app's own requests; the role is then changed directly in the
        // backend state, so no approval screen is involved.
        String id = login(WalletTest.newPhone());
        // The backend thread reads and writes this state too, so changes are made under its lock.
        synchronized (server.state()) {
            server.state().repairmen.get(id).addProperty("role", 3);
        }
        return id;
    }

    static JsonObject man(String id) {
        synchronized (server.state()) {
            // A deep copy gives the assertions a snapshot that the backend cannot change after the
            // lock is released.
            return server.state().repairmen.get(id).deepCopy();
        }
    }

    /** Wallet ▸ the deposit row shown for this deposit status. */
    static DepositFragment openDeposit(WalletActivity wallet, int row) {
        WalletFragment home = wallet.findFragment(WalletFragment.class);
        // Which row shows depends on the deposit status the wallet loads from the backend, so the
        // row is awaited before it is tapped.
        await("deposit row", () -> home.getView().findViewById(row).getVisibility() == View.VISIBLE);
        home.getView().findViewById(row).performClick();
        return wallet.findFragment(DepositFragment.class);
    }

    /** "Pay" on the deposit screen, then the method and "submit" in the payment dialog. */
    static void pay(WalletActivity wallet, DepositFragment deposit, int method) {
        deposit.getView().findViewById(R.id.txt_deposit).performClick();
        // Lets the dialog fragment's transaction commit, so the dialog can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) wallet.getSupportFragmentManager().findFragmentByTag("dialog");
        dialog.getView().findViewById(method).performClick();
        shadowOf(Looper.getMainLooper()).idle();                      // ButterKnife takes one tap per frame
        dialog.getView().findViewById(R.id.txt_submit).performClick();
    }

    /** WeChat's answer: the stand-in starts the app's WXPayEntryActivity, which runs here. */
    static void answerFromWeChat() {
        Intent[] next = new Intent[1];
        // Polls until the app starts an activity; the assignment inside the lambda keeps that
        // intent for the checks below.
        await("WeChat's answer", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(WXPayEntryActivity.class.getName(), next[0].getComponent().getClassName());
        // Building the activity runs its onCreate, which hands the intent to the SDK and so
        // reaches onResp.
        Robolectric.buildActivity(WXPayEntryActivity.class, next[0]).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void weChatPayEndsUnpaidUnlessTheTestSaysPaid() {
        String id = approved();
        WalletActivity wallet = openWallet();
        DepositFragment deposit = openDeposit(wallet, R.id.ll_deposit);
        assertEquals(wallet.getString(R.string.commit_deposit), text(deposit, R.id.txt_deposit));
        pay(wallet, deposit, R.id.ll_wechat);
        answerFromWeChat();
        // Without testPaid the answer is a cancel: the cancel toast shows and the wallet stays
        // open.
        assertEquals(wallet.getString(R.string.pay_cancel), ShadowToast.getTextOfLatestToast());
        assertFalse(wallet.isFinishing());
        // 2 is the unpaid status that approved() leaves; the app's answer alone does not change
        // it.
        assertEquals(2, man(id).get("deposit_status").getAsInt());

        // Static flag; the finally clears it even if this payment fails, so later tests get the
        // unpaid answer again.
        WXAPIFactory.testPaid = true;
        try {
            pay(wallet, deposit, R.id.ll_wechat);
            answerFromWeChat();
        } finally {
            WXAPIFactory.testPaid = false;
        }
        assertEquals(wallet.getString(R.string.pay_success), ShadowToast.getTextOfLatestToast());
        // A paid answer posts WxPayEvent, and the wallet closes.
        assertTrue(wallet.isFinishing());
        // Still 2 after the success toast, because the status is changed only on the server side.
        assertEquals(2, man(id).get("deposit_status").getAsInt());
        server.state().payDeposit(id);                                 // WeChat's notice to the server
        // Paying moves deposit_status from 2 to 1 and role from 3 to 2.
        assertEquals(1, man(id).get("deposit_status").getAsInt());
        assertEquals(2, man(id).get("role").getAsInt());
        // A fresh wallet must now show the row for a paid deposit; openDeposit's wait fails if it
        // never appears.
        openDeposit(openWallet(), R.id.ll_deposit_top);
    }

    @Test
    public void alipayWithoutAlipaysAppEndsUnpaid() {
        String id = approved();
        WalletActivity wallet = openWallet();
        // The SDK refuses calls within 3 s of the device's start; a phone has been on longer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        pay(wallet, openDeposit(wallet, R.id.ll_deposit), R.id.ll_alipay);
        // Alipay's answer arrives asynchronously, so the failure toast is polled.
        await("Alipay's answer", () -> wallet.getString(R.string.pay_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, man(id).get("deposit_status").getAsInt());
        // The backend records the chosen method even though the payment failed.
        assertEquals("alipay", man(id).get("pay_method").getAsString());
    }

    @Test
    public void refusedPaymentShowsTheErrorAndTheAppGoesOn() {
        login(WalletTest.newPhone());                                  // not approved: the backend refuses the payment
        WalletActivity wallet = openWallet();
        pay(wallet, openDeposit(wallet, R.id.ll_deposit), R.id.ll_wechat);
        String error = wallet.getString(R.string.error_code);
        // Only the error_code prefix is compared, so the check does not depend on the text after
        // it.
        await("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(error));
        // A refused payment leaves the wallet open.
        assertFalse(wallet.isFinishing());
    }

    /** "Refund" on the deposit screen of a paid deposit; returns its confirmation dialog. */
    static CommonDialog1 askRefund(WalletActivity wallet, DepositFragment deposit) {
        // For a paid deposit the same button becomes the refund action, so its label is checked
        // first.
        assertEquals(wallet.getString(R.string.back_deposit), text(deposit, R.id.txt_deposit));
        deposit.getView().findViewById(R.id.txt_deposit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The refund confirmation uses the same "dialog" tag as the payment dialog.
        return (CommonDialog1) wallet.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    @Test
    public void refundRequestIsRecorded() {
        String id = approved();
        server.state().payDeposit(id);
        WalletActivity wallet = openWallet();
        askRefund(wallet, openDeposit(wallet, R.id.ll_deposit_top)).getView().findViewById(R.id.txt_sure).performClick();
        await("refund", () -> wallet.getString(R.string.done_well).equals(ShadowToast.getTextOfLatestToast()));
        // The refund moves the role from 2, set by payDeposit, to 5.
        assertEquals(5, man(id).get("role").getAsInt());
        State st = server.state();
        synchronized (st) {
            // Reads the newest ledger entry; the lock keeps the list from changing while it is
            // read.
            JsonObject l = st.ledger.get(st.ledger.size() - 1);
            assertEquals("4", l.get("from").getAsString());
            assertEquals(3, l.get("status").getAsInt());
        }
        WalletFragment again = openWallet().findFragment(WalletFragment.class);    // neither pay nor refund during the refund
        await("no deposit row", () -> again.getView().findViewById(R.id.ll_deposit).getVisibility() == View.GONE
                && again.getView().findViewById(R.id.ll_deposit_top).getVisibility() == View.GONE);
    }

    /** The refund's answer may come after the deposit screen is left. */
    @Test
    public void refundAnswerAfterLeaving() {
        String id = approved();
        server.state().payDeposit(id);
        WalletActivity wallet = openWallet();
        DepositFragment deposit = openDeposit(wallet, R.id.ll_deposit_top);
        CommonDialog1 confirm = askRefund(wallet, deposit);
        // While the test holds the lock the backend cannot finish the request, so the back press
        // and the fragment's removal happen before any answer.
        synchronized (server.state()) {                                 // left before the backend answers
            confirm.getView().findViewById(R.id.txt_sure).performClick();
            wallet.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            // From here on, the refund's answer can only reach a detached fragment.
            assertFalse(deposit.isAdded());
        }
        // With the lock released, the pending answer is delivered; awaitAnswers fails on a timeout
        // if it never comes.
        awaitAnswers();
        // The refund still takes effect on the server even though its screen was gone.
        assertEquals(5, man(id).get("role").getAsInt());
    }
}
