/*
 * Base class for screen tests that run the real activities on Robolectric. resetDevice runs before
 * each test and clears shared state: remote config defaults, the paid status, and marker files in
 * the directory named by DEVICE_STATE. installApp seeds the package manager, startApp and next
 * build a screen and run the main looper, and rows, tabView, draw and the dialog helpers read or
 * touch what is on screen. pmLog reads the command log in that directory, which tests compare with
 * the package commands they expect.
 */
package com.dorvavo.projecttemplate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.vending.billing.InAppBillingService;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Robolectric plays the phone: it installs apps, starts the launcher and touches the screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Read once when the class loads. new File throws on a null path, so the environment variable
     * must be set for any test to run.
     */
    static final File DEVICE = new File(System.getenv("DEVICE_STATE"));

    @Before
    public void resetDevice() {
        // Background work runs as soon as it is posted, so each step ends in a known state.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Replaces the defaults with an empty map, so no test starts with values that an earlier
        // test set.
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.emptyMap());
        // Every test starts unpaid, so god mode stays off unless a test buys.
        InAppBillingService.setPaid(false);
        // Removing the command log and the su-denied marker returns the shell to its default: no
        // commands logged, and su not refused.
        new File(DEVICE, "pm.log").delete();
        new File(DEVICE, "su-denied").delete();
    }

    static void installApp(String packageName, String label, boolean enabled) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // loadLabel returns nonLocalizedLabel when it is set, so this is the row text the adapter
        // shows.
        info.applicationInfo.nonLocalizedLabel = label;
        // Disabled apps appear on the second tab, as the main screen tests expect for Gamma.
        info.applicationInfo.enabled = enabled;
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).installPackage(info);
        // Registering a main activity with a MAIN and LAUNCHER filter lets the app be found by
        // launcher-intent queries.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(pm).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(main, launcher);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app as the phone's launcher does and returns the screen that it opens. */
    static <T extends Activity> T startApp() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup runs create, start and resume. The launcher then finishes, and next builds
        // whatever screen it started.
        return next(Robolectric.buildActivity(LauncherActivity.class, intent).setup().get());
    }

    /** The screen that the activity opened, created and shown. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) {
        // Robolectric removes the intent from its queue here, so each started screen can be taken
        // only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(screen, intent).setup().get();
            // Running the main looper executes posted work, such as list loading, before the
            // screen is returned.
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for work on other threads (such as a list filter) to reach the screen. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Polls at most 200 times at 10 ms, about two seconds, running the main looper each round
        // so filter results from the worker get published. On timeout it returns quietly and
        // leaves the caller's assertion to fail.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /** The labels that the tab's list shows, and its button. */
    static List<String> rows(MainActivity main, int tab) {
        RecyclerView list = tabView(main, tab).findViewById(R.id.recyclerView);
        List<String> labels = new ArrayList<>();
        // Only rows the RecyclerView has laid out as children are counted, so this reads what is
        // on screen, not the adapter's full data.
        for (int i = 0; i < list.getChildCount(); i++)
            labels.add(((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        return labels;
    }

    static View tabView(MainActivity main, int tab) {
        // Tab 0 is the app list; any other number means the frozen list.
        Class<?> type = tab == 0 ? TabFragmentAppList.class : TabFragmentAppFrozen.class;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments())
            if (type.isInstance(fragment))
                return fragment.getView();
        throw new AssertionError("no tab " + tab);
    }

    /** Draws a pattern through the numbered cells (1 to 9, row by row) as a finger does. */
    static void draw(MaterialLockView view, int... cells) {
        float size = view.getWidth() / 3f;
        for (int i = 0; i < cells.length; i++) {
            // Cell numbers map back to dot centres: cell 6 gives column 5 % 3 = 2 and row 5 / 3 =
            // 1, so with a width of 300 the point is (250, 150).
            float x = ((cells[i] - 1) % 3 + 0.5f) * size, y = ((cells[i] - 1) / 3 + 0.5f) * size;
            // The first cell sends a down and later cells send moves. After the last cell, an up
            // follows at the same point, which makes the view report the pattern.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == cells.length - 1)
                view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        }
        idle();
    }

    static void clickDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    static String dialogMessage() {
        // Reads the standard message view of the most recent dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    static List<String> pmLog() throws Exception {
        File log = new File(DEVICE, "pm.log");
        // A missing log means no package command ran and is reported as an empty list.
        return log.exists() ? Files.readAllLines(log.toPath()) : new ArrayList<>();
    }
}
