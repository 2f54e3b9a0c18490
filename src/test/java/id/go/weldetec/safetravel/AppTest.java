package id.go.weldetec.safetravel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import id.go.weldetec.safetravel.testserver.ApiServer;

/** Shared by the tests: one server stand-in for the whole run (SafeTravel reads its address once). */
public abstract class AppTest {

    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) server = ApiServer.start(Paths.get("src/test/resources/server"));
    }

    /** Frames (and so animations, some endless) run only as the clock is moved on, by waitFor; no answers kept. */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
        server.reset();
    }

    /**
     * Android creates the Facebook SDK's init provider (declared in the manifest) before the app; Robolectric
     * doesn't. The SDK keeps the app it started with in static fields: it starts again for each test's app.
     * Its background work (it would fetch settings from its servers) is dropped.
     */
    @Before
    public void startFacebookSdk() throws Exception {
        com.facebook.FacebookSdk.setExecutor(task -> { });
        java.lang.reflect.Field initialized = com.facebook.FacebookSdk.class.getDeclaredField("sdkInitialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class);
    }

    /** The app keeps its database helper in a static field; each test gets a new database. */
    @Before
    public void forgetDatabase() throws Exception {
        java.lang.reflect.Field instance = id.go.weldetec.safetravel.persistent.DatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }


    /** ButterKnife blocks clicks until a posted runnable runs; one left queued by the last test would block this one's. */
    @Before
    public void enableButterKnifeClicks() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** A request still under way when a test ends is not answered into the next test. */
    @After
    public void dropPendingRequests() {
        com.gamatechno.ggfw.core.BaseApplication.getInstance().cancelPendingRequest();
    }

    /** The app's preferences (what the ggfw Functions stand-in reads and writes). */
    protected static android.content.SharedPreferences sp() {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /** Waits for the next activity the app starts, as Android would, and starts it. */
    protected static <T extends Activity> T follow(Class<T> type) {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (!intent.getComponent().getClassName().equals(type.getName()))
            throw new AssertionError("started " + intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup();
    }
}
