/*
 * Tests how messages reach the repairman. One test lists, opens, follows and deletes a system
 * message. The other checks broker deliveries: a tip bar and notification, a home header reload,
 * and a banner on an open order. Both log in and send a join application first, then build
 * Main2Activity directly. The static helpers find fragments, rows, dialogs and started intents and
 * read the backend's message list. LoginTest also reuses awaitConsumer, which asks a RabbitMQ
 * broker on the local host whether the app has subscribed to its queue.
 */
package com.lanroren.fixmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.ui.MessageFragment;
import com.lanroren.fixmaster.ui.main.OrderFixActivity;
import com.lanroren.fixmaster.ui.message.MessageActivity;
import com.lanroren.fixmaster.ui.wallet.WalletActivity;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Collections;

/** System messages and message alerts from the broker. */
public class MessagesTest extends AppTestBase {

    /** The back office approves an application: the message is listed, read, followed and deleted. */
    @Test
    public void systemMessageIsListedReadAndDeleted() {
        String id = login("13911290001");
        apply(id);
        server.state().runPending();
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.bottomView)).getTabAt(1).select();
        RecyclerView cats = fragment(main, MessageFragment.class).getView().findViewById(R.id.rv_list);
        clickRow(cats, main.getString(R.string.sys_message));
        // The message screen is built from the intent that the category click started.
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, started(main, MessageActivity.class)).setup().get();
        RecyclerView list = messages.findViewById(R.id.rv_list);
        clickRow(list, messages.getString(R.string.msg_title_3));
        await("message detail", () -> messages.findViewById(R.id.txt_name) != null
                && messages.getString(R.string.msg_title_3).equals(((TextView) messages.findViewById(R.id.txt_name)).getText().toString()));
        assertEquals(messages.getString(R.string.join_apply), ((TextView) messages.findViewById(R.id.txt_sn)).getText().toString());
        // Opening the detail must mark the message on the backend; status "1" is the value
        // expected afterwards.
        assertEquals("1", lastMessage(id).get("status").getAsString());
        // Following the detail's link must start the wallet screen; started() throws if it did
        // not.
        messages.findViewById(R.id.ll_sn).performClick();
        started(messages, WalletActivity.class);

        // Goes back from the detail to the list; idle runs what the back press posted.
        messages.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        TextView edit = messages.findViewById(R.id.txt_right);
        // The first click enters edit mode and turns the label into delete.
        edit.performClick();
        assertEquals(messages.getString(R.string.delete), edit.getText().toString());
        edit.performClick(); // nothing selected: edit mode ends
        assertEquals(messages.getString(R.string.edit), edit.getText().toString());
        // Enters edit mode again; this time a row is selected before the delete click, which asks
        // for confirmation in the "dialog" fragment.
        edit.performClick();
        clickRow(list, messages.getString(R.string.msg_title_3));
        edit.performClick();
        dialog(messages, "dialog").findViewById(R.id.txt_sure).performClick();
        await("message deleted", () -> lastMessage(id) == null);
        // Both the backend record and the list row must be gone.
        await("list empty", () -> list.getAdapter().getItemCount() == 0);
    }

    /** Broker messages for the repairman: a system message, a home reload and an order change. */
    @Test
    public void brokerMessagesReachHomeAndOpenOrder() throws Exception {
        String id = login("13911300001");
        apply(id);
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // Waits for the app's subscription, so broker messages sent after this are consumed and
        // not left in the queue.
        awaitConsumer("repairman_" + id);

        server.state().runPending();
        TextView tip = main.findViewById(R.id.txt_tip);
        await("tip bar", () -> main.findViewById(R.id.ll_tip).getVisibility() == View.VISIBLE);
        // The tip bar shows the app's text for this message type, and a notification carrying the
        // same message's id is posted.
        assertEquals(main.getString(R.string.getui_msg_3), tip.getText().toString());
        String msgId = lastMessage(id).get("msg_id").getAsString();
        Notification n = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(111122);
        assertEquals("fixmaster_01", n.getChannelId());
        // The notification's tap intent carries the id of his newest message, the same one the tip
        // bar opens.
        assertEquals(msgId, shadowOf(n.contentIntent).getSavedIntent().getStringExtra("msg_id"));
        main.findViewById(R.id.ll_tip).performClick();
        assertEquals(msgId, started(main, MessageActivity.class).getStringExtra("msg_id"));
        // Tapping the tip opens that message and hides the bar.
        assertEquals(View.GONE, main.findViewById(R.id.ll_tip).getVisibility());

        TextView applySet = main.findViewById(R.id.tv_applyset);
        // Paying the deposit on the backend must reach the home screen as a reload, after which
        // the header shows the paid state.
        server.state().payDeposit(id);
        await("home reload", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the reload waits 500 ms
            return applySet.getText().toString().startsWith(main.getString(R.string.had_pay_deposit));
        });

        // Takes order 103 for him first, so the order screen built next can receive the order
        // change.
        assertTrue(call(l -> FixController.receiveOrder("103", id, "", "", l)).isSuccessful());
        OrderFixActivity order = Robolectric.buildActivity(OrderFixActivity.class, new Intent().putExtra("rec_id", "103")).setup().get();
        server.state().runPending();
        // The order change must show the banner with the refresh text.
        await("order banner", () -> order.findViewById(R.id.ll_notification).getVisibility() == View.VISIBLE);
        assertEquals(order.getString(R.string.order_refresh), ((TextView) order.findViewById(R.id.toast_tv)).getText().toString());
    }

    /** Waits until the app consumes the queue (a passive declare fails while it is missing). */
    static void awaitConsumer(String queue) throws Exception {
        // One connection serves every poll, but each poll opens its own channel, because a failed
        // passive declare closes the channel it ran on.
        ConnectionFactory f = new ConnectionFactory();
        f.setHost("127.0.0.1");
        Connection c = f.newConnection();
        await("consumer of " + queue, () -> {
            try {
                Channel ch = c.createChannel();
                // A passive declare only checks; it throws while the queue is missing, and that
                // counts as no consumer yet.
                int consumers = ch.queueDeclarePassive(queue).getConsumerCount();
                ch.close();
                return consumers > 0;
            } catch (Exception e) {
                return false;
            }
        });
        c.close();
    }

    static void apply(String id) {
        // The application data is fixed and only the repairman id varies; the assert message shows
        // the backend's reply if it refuses.
        BaseResponse applied = call(l -> FixController.applyJoin(id, "1", "Li Ming", "440301199001011234", "2020-01-01", "2030-01-01", "2020-01-01", "2030-01-01", "3",
                Collections.emptyList(), null, null, Collections.emptyList(), "3226", "1", l));
        assertTrue(applied.getMsg(), applied.isSuccessful());
    }

    static <F extends Fragment> F fragment(FragmentActivity a, Class<F> type) {
        // Returns the first fragment of the type among the activity's top-level fragments; child
        // fragments are not searched.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    static JsonObject lastMessage(String repairmanId) {
        JsonObject last = null;
        synchronized (server.state()) {   // the backend changes the list while the app's requests run
            // Keeps overwriting, so the result is his last message in list order, or null when he
            // has none.
            for (JsonObject m : server.state().messages) if (m.get("repairman_id").getAsString().equals(repairmanId)) last = m;
        }
        return last;
    }

    /** The next started activity of the type; other starts (permission requests) are passed over. */
    static Intent started(Activity a, Class<? extends Activity> type) {
        // Each call consumes started intents up to and including the match, so a second call only
        // finds later starts; intents without a component are skipped.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; )
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) return i;
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    /** The window of the dialog fragment shown under the tag. */
    static View dialog(FragmentActivity a, String tag) {
        // A one-element array, so the lambda can hand the found fragment out.
        DialogFragment[] d = new DialogFragment[1];
        await("dialog " + tag, () -> (d[0] = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)) != null);
        // Returns the dialog window's root view, where the caller looks up the dialog's buttons.
        return d[0].getDialog().getWindow().getDecorView();
    }

    /** Clicks the row of the list that shows the text, once it is there. */
    static void clickRow(RecyclerView list, String text) {
        View[] row = new View[1];
        await("row " + text, () -> {
            // Only rows currently laid out are searched; if several show the text, the last one is
            // clicked.
            for (int i = 0; i < list.getChildCount(); i++)
                if (shows(list.getChildAt(i), text)) row[0] = list.getChildAt(i);
            return row[0] != null;
        });
        row[0].performClick();
    }

    private static boolean shows(View v, String text) {
        // Depth-first: a TextView matches on its whole text, and a group matches when any
        // descendant does.
        if (v instanceof TextView) return text.equals(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }
}
