/*
 * Gives the tests one shared set of steps that act like a user on ActivityNotes. start and idle
 * run the main looper until queued work is done, and store seeds saved notes before a start. The
 * openers tap a control and then look up the fragment it shows by its tag.
 */
package com.calvania.basitnotdefteri;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.calvania.basitnotdefteri.notes.Notes;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** Drives the app the way a user does: starts, taps, types and presses Back. */
final class AppDriver {

    private AppDriver() {
    }

    static ActivityNotes start() {
        ActivityNotes activity = Robolectric.setupActivity(ActivityNotes.class);
        idle();
        return activity;
    }

    static void idle() {
        // Runs every task queued on the paused main looper, so fragment transactions and posted
        // clicks finish before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SharedPreferences prefs() {
        return ApplicationClass.getmSharedPrefs(RuntimeEnvironment.getApplication());
    }

    static void store(Notes... notes) {
        // Writes the list as JSON under "notlar" with commit, so a start that follows reads it. It
        // must be called before start.
        prefs().edit().putString("notlar", new Gson().toJson(new ArrayList<>(Arrays.asList(notes)))).commit();
    }

    static Notes note(String text, long time, String alarm, String image, String voice) {
        // The date text is built from time; for example, time 1 gives "tarih 1".
        return new Notes(text, "tarih " + time, time, alarm, image, voice);
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    static <T extends Fragment> T fragment(ActivityNotes activity, String tag) {
        // The cast is unchecked, so a fragment of another type fails with ClassCastException where
        // the caller assigns it.
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static FragmentNotes notes(ActivityNotes activity) {
        return fragment(activity, "myFirstFragment");
    }

    static ListView list(ActivityNotes activity) {
        return (ListView) notes(activity).getView().findViewById(R.id.liste);
    }

    static FragmentNoteAdd openAdd(ActivityNotes activity) {
        click(notes(activity).getView(), R.id.ekle);
        return fragment(activity, "tagadd");
    }

    /** Opens the note at the row and taps duzenle after swiping to the page. */
    static FragmentNoteAdd openEdit(ActivityNotes activity, int row, int page) {
        FragmentNoteContent content = openNote(activity, row);
        ((ViewPager) content.getView().findViewById(R.id.pager)).setCurrentItem(page);
        click(content.getView(), R.id.duzenle);
        return fragment(activity, "tag");
    }

    static View page(Fragment pagerHost, int position) {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>". The page
        // must already exist, otherwise findFragmentByTag returns null and getView throws.
        return pagerHost.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView();
    }

    static void type(Fragment fragment, String text) {
        ((EditText) fragment.getView().findViewById(R.id.noteText)).setText(text);
    }

    static void addNote(ActivityNotes activity, String text) {
        FragmentNoteAdd add = openAdd(activity);
        type(add, text);
        click(add.getView(), R.id.saveNote);
    }

    /** Taps a note row; row 0 is the alarm header. */
    static FragmentNoteContent openNote(ActivityNotes activity, int row) {
        // Passes a null view and uses the row as both the position and the id.
        list(activity).performItemClick(null, row, row);
        idle();
        return fragment(activity, "isScreenOpenedForEdit");
    }

    static void pressBack(ActivityNotes activity) {
        // Both DOWN and UP are sent because the activity handles Back on the key-up of a tracked
        // key-down.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }
}
