/*
 * Checks everything reached from the side drawer and from a start. This covers the about dialog,
 * the share sheet's intents, the rate row, the rating prompt driven by a launch counter in
 * preferences, the one-time launcher shortcut broadcast, Back with the drawer open, and the
 * navigation button under a right-to-left locale. Drawer rows are tapped with the drawer opened
 * without animation. The Back and navigation tests instead let the slide run its course through
 * settle.
 */
package com.calvania.basitnotdefteri;

import static com.calvania.basitnotdefteri.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The side drawer's rows, the rating prompt, the launcher shortcut, Back with the drawer open and the RTL drawer button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawerTest {

    /**
     * The market URI that both the rate row and the prompt's yes button must open.
     */
    private static final String MARKET = "market://details?id=com.calvania.basitnotdefteri";

    private static void tapDrawerRow(ActivityNotes activity, int row) {
        ((DrawerLayout) activity.findViewById(R.id.yanBar)).openDrawer(GravityCompat.START, false);
        ((ListView) activity.findViewById(R.id.yanBarListe)).performItemClick(null, row, row);
        // Runs the work the row tap queued, such as showing a dialog or starting an activity.
        idle();
    }

    private static ActivityNotes startAtLaunch(int count) {
        // Seeds the launch counter before start, which reads it and stores it plus one.
        prefs().edit().putInt("voteDialogShownCount", count).commit();
        return start();
    }

    @Test
    public void aboutShowsVersionAndCloses() {
        ActivityNotes activity = start();
        tapDrawerRow(activity, 0);
        Dialog about = ShadowDialog.getLatestDialog();
        // The about dialog must show "1.0" as its version text.
        assertEquals("1.0", ((TextView) about.findViewById(R.id.tvVersionCode)).getText().toString());
        about.findViewById(R.id.imageClose).performClick();
        assertFalse(about.isShowing());
    }

    @Test
    public void shareStartsEachChoiceWithLinkAndImage() {
        MediaStoreProvider media = MediaStoreProvider.install();
        ActivityNotes activity = start();
        String link = "Notlarınızı kolayca tutun: https://play.google.com/store/apps/details?id=com.calvania.basitnotdefteri";
        // The grid has six entries, and each pass reopens the share sheet and picks entry i by its
        // menu item id.
        for (int i = 0; i < 6; i++) {
            tapDrawerRow(activity, 1);
            GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.bottom_sheet_gridview);
            int id = ((MenuItem) grid.getAdapter().getItem(i)).getItemId();
            grid.performItemClick(null, i, id);
            idle();
            Intent sent = shadowOf(activity).getNextStartedActivity();
            // The SMS choice sends the link as sms_body to an empty smsto: address and attaches no
            // image.
            if (id == R.id.sms) {
                assertEquals(Intent.ACTION_SENDTO, sent.getAction());
                assertEquals("smsto:", sent.getDataString());
                assertEquals(link, sent.getStringExtra("sms_body"));
                continue;
            }
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(link, sent.getStringExtra(Intent.EXTRA_TEXT));
            Uri image = sent.getParcelableExtra(Intent.EXTRA_STREAM);
            // Every other choice attaches a shared image that must be 96 pixels wide; media.file
            // gives the file behind its URI.
            assertEquals(96, BitmapFactory.decodeFile(media.file(image).getPath()).getWidth());
            // Four choices target a fixed app package, and any other choice leaves the package
            // null so the system picks the app.
            String expected = id == R.id.whatsapp ? "com.whatsapp" : id == R.id.facebook ? "com.facebook.katana"
                    : id == R.id.twitter ? "com.twitter.android" : id == R.id.messenger ? "com.facebook.orca" : null;
            assertEquals(expected, sent.getPackage());
            // Only the mail choice uses the message/rfc822 type.
            assertEquals(id == R.id.mail ? "message/rfc822" : "image/jpeg", sent.getType());
        }
    }

    @Test
    public void rateRowOpensMarket() {
        ActivityNotes activity = start();
        tapDrawerRow(activity, 2);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals(MARKET, sent.getDataString());
    }

    @Test
    public void sixthStartAsksForRatingAndYesOpensMarket() {
        // A stored count of 5 makes this the sixth start, which shows the prompt; afterwards the
        // counter reads 6.
        ActivityNotes activity = startAtLaunch(5);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(MARKET, shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(6, prefs().getInt("voteDialogShownCount", 0));
    }

    @Test
    public void promptComesEveryFifteenthStartAndNoShowsToast() {
        startAtLaunch(4);
        // Counts 4 and 21, which are the fifth and twenty-second starts, show no prompt.
        assertNull(ShadowDialog.getLatestDialog());
        startAtLaunch(21);
        assertNull(ShadowDialog.getLatestDialog());

        // Count 20 is the twenty-first start, fifteen after the sixth, and shows the prompt again.
        // After no, a toast appears and the counter reads 21.
        startAtLaunch(20);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("Bir sonraki sefere", ShadowToast.getTextOfLatestToast());
        assertEquals(21, prefs().getInt("voteDialogShownCount", 0));
    }

    @Test
    public void firstStartAloneRequestsTheShortcut() {
        start();
        start();
        // Counts INSTALL_SHORTCUT broadcasts over two starts, and only the first start may send
        // one.
        long sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())).count();
        assertEquals(1, sent);
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("Basit Not Defteri", request.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent.ShortcutIconResource icon = request.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        // The icon is given as a resource name in the app's own package.
        assertEquals("com.calvania.basitnotdefteri:mipmap/ic_launcher", icon.resourceName);
        Intent shortcut = request.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(ActivityNotes.class.getName(), shortcut.getComponent().getClassName());
    }

    private static void settle(DrawerLayout drawer) {
        // Each step moves the clock 20 ms and lets the drawer advance its slide, so 50 steps cover
        // one second.
        for (int i = 0; i < 50; i++) {
            SystemClock.sleep(20);
            drawer.computeScroll();
        }
        idle();
    }

    @Test
    public void backClosesOpenDrawerAndKeepsTheAppOpen() {
        ActivityNotes activity = start();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.yanBar);
        // Opened without animation so that Back meets a fully open drawer.
        drawer.openDrawer(GravityCompat.START, false);
        pressBack(activity);
        settle(drawer);

        // Back only closed the drawer: the activity is not finishing and the notes list is still
        // visible.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        assertTrue(notes(activity).isVisible());
    }

    @Test
    @Config(qualifiers = "ar")
    public void rightToLeftNavigationButtonOpensAndClosesTheDrawer() {
        // The ar qualifier gives a right-to-left layout, which puts the START drawer on the right.
        ActivityNotes activity = start();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.yanBar);
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.tool_bar);
        View navigation = null;
        // The navigation button is taken to be the toolbar's ImageButton child; if there are
        // several, the last one wins.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) navigation = toolbar.getChildAt(i);
        }
        navigation.performClick();
        settle(drawer);
        // The first tap opens the right-hand drawer, and the second tap closes it.
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
        navigation.performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));
    }
}
