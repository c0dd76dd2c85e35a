/*
 * Checks the first screen after a normal start and after a recreation, reading views and fragments
 * straight from the activity.
 */
package com.calvania.basitnotdefteri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as the launcher does and sees its start screen, also after a rotation. */
@RunWith(RobolectricTestRunner.class)
public class ActivityNotesTest {

    @Test
    public void startShowsToolbarDrawerAndEmptyNoteList() {
        ActivityNotes activity = Robolectric.setupActivity(ActivityNotes.class);

        TextView title = (TextView) activity.findViewById(R.id.toolbar_title);
        // assertSame requires the title to use the very Typeface object BaseActivity loaded, not
        // merely an equal font.
        assertSame(activity.Lato_Bold_0, title.getTypeface());
        assertEquals("Basit Not Defteri", title.getText().toString());

        ListView drawer = (ListView) activity.findViewById(R.id.yanBarListe);
        // The side bar adapter holds exactly three rows.
        assertEquals(3, drawer.getAdapter().getCount());

        Fragment notes = activity.getSupportFragmentManager().findFragmentByTag("myFirstFragment");
        assertTrue(notes instanceof FragmentNotes);
        // With no stored notes, the empty-state view shows and the list view is gone.
        assertEquals(View.VISIBLE, notes.getView().findViewById(R.id.emptyScreen).getVisibility());
        assertEquals(View.GONE, notes.getView().findViewById(R.id.noteListScreen).getVisibility());
        // Also checks the activity's md5 helper against a fixed hex digest for the input "abc".
        assertEquals("900150983cd24fb0d6963f7d28e17f72", activity.md5("abc"));
    }

    @Test
    public void rotatedActivityKeepsOneNotesScreen() {
        // recreate destroys and rebuilds the activity the way a configuration change does.
        ActivityNotes activity = Robolectric.buildActivity(ActivityNotes.class).setup().recreate().get();
        int notesScreens = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentNotes) {
                notesScreens++;
            }
        }
        // There must be exactly one FragmentNotes, so the rebuilt activity must not add a second
        // one next to the restored one.
        assertEquals(1, notesScreens);
    }
}
