package com.lanroren.fixmaster;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.lanroren.fixmaster.io.RetrofitHelper;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.model.bean.LoginBean;
import com.lanroren.fixmaster.utils.ProgressDialogUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.net.Socket;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import okhttp3.OkHttpClient;

import stubserver.StubServer;

/**
 * Base of the job tests: the broker (Debian's rabbitmq-server) and the replacement backend run on
 * this machine, and the app's one setting points at them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final StubServer server = startBackend();

    private static StubServer startBackend() {
        try {
            if (!open(5672) && new File("/usr/sbin/rabbitmq-server").exists()) {
                new ProcessBuilder("rabbitmq-server", "-detached").inheritIO().start().waitFor();
                for (int i = 0; i < 240 && !open(5672); i++) Thread.sleep(250);
                new ProcessBuilder("rabbitmqctl", "await_startup").inheritIO().start().waitFor();
            }
        } catch (Exception e) {
            throw new IllegalStateException("broker did not start", e);
        }
        System.setProperty("stub.auto.seconds", "-1");
        StubServer s = StubServer.start(0);
        System.setProperty("fixmaster.server", "127.0.0.1:" + s.port());
        return s;
    }

    /** Touches the backend before Robolectric creates the application, which reads the setting. */
    @BeforeClass
    public static void backendFirst() {
        assertTrue(server.port() > 0);
    }

    /**
     * Lets one test's screens go: the next test starts with clicks enabled (ButterKnife re-enables
     * them on the main looper), its answers still on the way arrive here and not during the next
     * test's start, a new event bus, so screens left open here don't answer there, and no progress
     * dialog left showing (screens skip their loads while the shared one shows).
     */
    @After
    public void releaseScreens() throws Exception {
        awaitAnswers();
        ProgressDialogUtil.progressDialog2 = null;
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    private static boolean open(int port) {
        try (Socket ignored = new Socket("127.0.0.1", port)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Runs the main looper until the condition holds (answers arrive on other threads). */
    protected static void await(String what, BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** True once the app's HTTP client waits for no answer (those that came are queued on the main looper). */
    protected static boolean answered() {
        OkHttpClient client = ReflectionHelpers.getStaticField(RetrofitHelper.class, "mOkHttpClient");
        return client == null || client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0;
    }

    /** Waits for the answers on the way, then runs what they queued on the main looper. */
    protected static void awaitAnswers() {
        await("answers", AppTestBase::answered);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text a screen shows in the TextView with that id. */
    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text a fragment shows in the TextView with that id. */
    protected static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /** Logs a repairman in through the app's LoginBean, as the login screen does, and returns his id. */
    protected static String login(String phone) {
        final LoginBean bean = new LoginBean();
        bean.setPhoneNum(phone);
        bean.setNationCode("86");
        call(bean::getVerificationCode);
        bean.setCheckCode(server.state().smsCodes.get(phone));
        LoginBean user = call(bean::login).getResult(LoginBean.class);
        AppGlobals.setmUser(user);
        return user.getRepairman_id();
    }

    /** Sends a request through the app's own controller or bean and waits for its answer. */
    protected static BaseResponse call(Consumer<RetrofitListener<BaseResponse>> request) {
        final BaseResponse[] answer = new BaseResponse[1];
        request.accept(new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                answer[0] = response;
            }

            @Override
            public void onError(String msg) {
                throw new AssertionError(msg);
            }
        });
        await("answer", () -> answer[0] != null);
        return answer[0];
    }
}
