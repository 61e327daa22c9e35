package com.zalbera.reader;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zalbera.reader.model.manager.LoginManager;
import com.zalbera.reader.navigation.ActivityStackManager;
import com.zalbera.reader.presenter.LoginPresenter;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import io.reactivex.Single;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Runs the app under Robolectric against the stub backend, started once on a free local port and
 * named by the reader.api.url property. The app's singletons keep the first test's Application,
 * so each test starts them afresh, as a new process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StubServer server;

    @Before
    public void startApp() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty("reader.api.url", server.baseUrl());
        for (String name : new String[]{"utils.SharedPrefUtil.prefsUtil", "model.manager.ReadSettingManager.sInstance",
                "model.manager.BookManager.sInstance", "model.local.LocalRepository.sInstance",
                "model.local.BookRepository.sInstance", "model.local.DaoDbHelper.sInstance",
                "network.RetrofitClient.retrofit", "network.RetrofitClient.okHttpClient", "rx.RxBus.sInstance",
                "utils.OneKeyLoginUtils.oneKeyLoginUtils"}) {
            int dot = name.lastIndexOf('.');
            Field field = Class.forName("com.zalbera.reader." + name.substring(0, dot)).getDeclaredField(name.substring(dot + 1));
            field.setAccessible(true);
            field.set(null, null);
        }
        // ButterKnife ignores clicks until the looper re-enables them; a test may end in between.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        Field stack = ActivityStackManager.class.getDeclaredField("activityStack");
        stack.setAccessible(true);
        ((Stack<?>) stack.get(null)).clear();
    }

    /** Runs the main looper, its clock moving with real time, until the condition holds (the IO threads answer meanwhile). */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs a phone number in with the SMS code the server sent, through the app's login presenter. */
    protected static void logIn(String phone) {
        LoginPresenter presenter = new LoginPresenter();
        String before = server.lastSmsCode(phone);
        presenter.getVerifyCode(phone);
        waitUntil("the SMS code", () -> server.lastSmsCode(phone) != null && !server.lastSmsCode(phone).equals(before));
        presenter.verifyCodeLogin(phone, server.lastSmsCode(phone));
        waitUntil("the login", () -> LoginManager.sharedInstance().isLogin());
    }

    /** Clicks the view and runs what the click posted. */
    protected static void tap(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The answer of one of the app's model calls, failing the test on an error. */
    protected static <T> T await(Single<T> call) {
        AtomicReference<Object> out = new AtomicReference<>();
        call.subscribe(out::set, out::set);
        waitUntil("the server", () -> out.get() != null);
        if (out.get() instanceof Throwable) {
            throw new AssertionError((Throwable) out.get());
        }
        @SuppressWarnings("unchecked") T result = (T) out.get();
        return result;
    }

    /** The intent of the next activity the app asks the system to start. */
    protected static Intent nextStarted() {
        waitUntil("the next screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity the app asked the system to start last, as the system would. */
    protected static <T extends Activity> T startNext(Class<T> type) {
        Intent intent = nextStarted();
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
