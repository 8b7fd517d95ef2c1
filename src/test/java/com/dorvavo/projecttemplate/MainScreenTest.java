/*
 * End-to-end checks of the launcher routing and the main screen against three installed apps: two
 * enabled apps whose labels differ in case, and one disabled app. The tests tick rows by clicking
 * them and press a tab's button. They then compare toasts, dialogs and the commands written to
 * pm.log with what each action should send.
 */
package com.dorvavo.projecttemplate;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvavo.session.LockUtils;
import com.dorvavo.session.Session;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class MainScreenTest extends AppTest {
    @Before
    public void installSamples() {
        // alpha must come before Beta even though Beta is installed first and sorts first by
        // character code, which shows the list is ordered by label ignoring case.
        installApp("com.example.b", "Beta", true);
        installApp("com.example.a", "alpha", true);
        installApp("com.example.c", "Gamma", false);
    }

    @Test
    public void launcherOpensUnlockOnlyWhenAPatternIsSaved() {
        assertTrue(startApp() instanceof MainActivity);
        // Saving any pattern code makes the next start route to the unlock screen.
        LockUtils.saveCode("123", "pattern_key_plus");
        assertTrue(startApp() instanceof UnlockActivity);
    }

    @Test
    public void listsShowAppsByLabelAndTicksReachTheSession() {
        MainActivity main = startApp();
        assertEquals(asList("alpha", "Beta"), rows(main, 0));
        main.tabLayout.getTabAt(1).select();
        idle();
        assertEquals(asList("Gamma"), rows(main, 1));
        assertFalse(main.mToolbar.getMenu().findItem(R.id.action_search).isVisible());
        // Clicking a row toggles its box through the adapter. A ticked package on the frozen tab
        // goes to the session's enable list; one on the app tab goes to the disable list.
        tick(main, 1, 0);
        assertEquals(asList("com.example.c"), Session.getInstance().getSelectedEnableList());
        main.tabLayout.getTabAt(0).select();
        idle();
        tick(main, 0, 1);
        assertEquals(asList("com.example.b"), Session.getInstance().getSelectedDisableList());
    }

    @Test
    public void searchFiltersAppListWhileTypingAndClosingShowsAll() throws Exception {
        final MainActivity main = startApp();
        shadowOf(main).clickMenuItem(R.id.action_search);
        // The upper-case query still matches "alpha" because the adapter lowercases both the label
        // and the query.
        main.edtSearch.setText("ALP");
        // Filtering runs on a worker thread, so the test polls until the list shrinks.
        waitUntil(() -> rows(main, 0).size() == 1);
        assertEquals(asList("alpha"), rows(main, 0));
        // Pressing search again closes it, which clears the text and hides the field, and the full
        // list returns.
        shadowOf(main).clickMenuItem(R.id.action_search);
        waitUntil(() -> rows(main, 0).size() == 2);
        assertEquals(asList("alpha", "Beta"), rows(main, 0));
        assertEquals("", main.edtSearch.getText().toString());
        assertEquals(View.GONE, main.edtSearch.getVisibility());
    }

    @Test
    public void searchStillFiltersAfterTheScreenIsRecreated() throws Exception {
        // recreate destroys the activity and builds a new one, so this checks that the search is
        // wired up again on the new instance.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        idle();
        shadowOf(main).clickMenuItem(R.id.action_search);
        main.edtSearch.setText("ALP");
        waitUntil(() -> rows(main, 0).size() == 1);
        assertEquals(asList("alpha"), rows(main, 0));
    }

    @Test
    public void hideSendsPmDisableForTheTickedAppsThroughSu() throws Exception {
        MainActivity main = startApp();
        // With nothing ticked, pressing only warns and sends no command.
        pressButton(main, 0);
        assertEquals("Please select at least one application", ShadowToast.getTextOfLatestToast());
        tick(main, 0, 0);
        tick(main, 0, 1);
        pressButton(main, 0);
        // One pm command per ticked package, in row order.
        assertEquals(asList("disable com.example.a", "disable com.example.b"), pmLog());
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        // The reload rebuilds the lists, so nothing stays ticked.
        assertTrue(Session.getInstance().getSelectedDisableList().isEmpty());
    }

    @Test
    public void unhideSendsPmEnableForTheTickedApps() throws Exception {
        MainActivity main = startApp();
        main.tabLayout.getTabAt(1).select();
        idle();
        tick(main, 1, 0);
        pressButton(main, 1);
        assertEquals(asList("enable com.example.c"), pmLog());
    }

    @Test
    public void withoutRootTheButtonWarnsAndHowToUseOpensTheGuide() throws Exception {
        // The su-denied marker makes su refuse, so the root check fails and a dialog appears
        // instead of any command. Its OK button leads to the guide.
        DEVICE.mkdirs();
        new File(DEVICE, "su-denied").createNewFile();
        MainActivity main = startApp();
        tick(main, 0, 0);
        pressButton(main, 0);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(next(main) instanceof GuideActivity);
        assertTrue(pmLog().isEmpty());
    }

    private static void tick(MainActivity main, int tab, int row) {
        RecyclerView list = tabView(main, tab).findViewById(R.id.recyclerView);
        // Clicking the row view, not the check box, goes through the adapter's row click listener,
        // which toggles the box.
        list.getChildAt(row).performClick();
    }

    private static void pressButton(MainActivity main, int tab) {
        tabView(main, tab).findViewById(R.id.fab).performClick();
        // Running the main looper lets the work started by the button finish before the test
        // checks results.
        idle();
    }
}
