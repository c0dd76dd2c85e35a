/*
 * Robolectric tests that drive ActivityNotes through AppDriver's helpers and check the list rows,
 * toasts, dialogs, the back stack and the "notlar" preference string. A note's row is one past its
 * place in notesList, because list position 0 is the header holding the reminder pager. Several
 * tests call start() a second time to show that state survives a restart.
 */
package com.calvania.basitnotdefteri;

import static com.calvania.basitnotdefteri.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvania.basitnotdefteri.notes.Notes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** List, add, view, edit and delete notes from ActivityNotes. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    /**
     * Builds the row view fresh from the adapter rather than reading what is on screen, so it
     * works without a layout pass.
     */
    private static String rowText(ListView list, int row, int id) {
        View view = list.getAdapter().getView(row, null, list);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Notes are added oldest first, so the newest one, "ikinci not", is expected at row 1, just
     * under the header.
     */
    @Test
    public void addedNoteIsOnTopStoredAndShownAfterRestart() {
        ActivityNotes activity = start();
        addNote(activity, "ilk not");
        addNote(activity, "ikinci not");

        assertEquals("Not kaydedildi", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertNull(fragment(activity, "tagadd"));
        ListView list = list(activity);
        assertEquals("ikinci not", rowText(list, 1, R.id.baslik));
        // The date text must contain the current month's name, taken from the app's month array
        // indexed by Calendar.MONTH, which counts from 0.
        String month = activity.getResources().getStringArray(R.array.ay)[Calendar.getInstance().get(Calendar.MONTH)];
        assertTrue(rowText(list, 1, R.id.tarih).contains(month));
        assertTrue(prefs().getString("notlar", "").contains("ilk not"));

        // A second start must rebuild the list from the stored preference: row 1 is "ikinci not"
        // and row 2 is "ilk not".
        ActivityNotes again = start();
        assertEquals("ikinci not", rowText(list(again), 1, R.id.baslik));
        assertEquals("ilk not", rowText(list(again), 2, R.id.baslik));
    }

    @Test
    public void blankNoteFromEmptyScreenIsNotSaved() {
        ActivityNotes activity = start();
        click(notes(activity).getView(), R.id.button);
        FragmentNoteAdd add = fragment(activity, "tagadd");
        // Whitespace only must count as blank: a toast appears, the add fragment stays, and
        // nothing is stored.
        type(add, "   ");
        click(add.getView(), R.id.saveNote);

        assertEquals("Not boş olamaz", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isAdded());
        assertEquals("", prefs().getString("notlar", ""));
    }

    @Test
    public void storedNotesLoadNewestFirstAndLongPressHintHidesForGood() {
        // The notes are stored out of order. The list must sort them by the number, highest first,
        // so 300, 200, 100 become rows 1, 2, 3.
        store(note("eski", 100, "", "", ""), note("yeni", 300, "", "", ""), note("orta", 200, "", "", ""));
        ActivityNotes activity = start();
        ListView list = list(activity);
        assertEquals("yeni", rowText(list, 1, R.id.baslik));
        assertEquals("orta", rowText(list, 2, R.id.baslik));
        assertEquals("eski", rowText(list, 3, R.id.baslik));
        assertEquals(View.GONE, notes(activity).getView().findViewById(R.id.emptyScreen).getVisibility());

        View hint = notes(activity).getView().findViewById(R.id.llBilgilendirme);
        assertEquals(View.VISIBLE, hint.getVisibility());
        hint.performClick();
        assertEquals(View.GONE, hint.getVisibility());
        // The hint must stay hidden in a freshly started activity, which shows that the dismissal
        // is stored.
        assertEquals(View.GONE, notes(start()).getView().findViewById(R.id.llBilgilendirme).getVisibility());
    }

    @Test
    public void tappedRowOpensPagerOnThatNoteAndSwipeHintHidesForGood() {
        store(note("a", 3, "", "", ""), note("b", 2, "", "", ""), note("c", 1, "", "", ""));
        ActivityNotes activity = start();
        // Row 2 is "b". Take away the header and the pager must open on item 1 of the 3 notes.
        FragmentNoteContent content = openNote(activity, 2);

        ViewPager pager = (ViewPager) content.getView().findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("b", ((TextView) page(content, 1).findViewById(R.id.icerikMetin)).getText().toString());
        View hint = content.getView().findViewById(R.id.llBilgilendirme);
        assertEquals(View.VISIBLE, hint.getVisibility());
        hint.performClick();
        assertTrue(prefs().getBoolean("isSwipeInfoShowed", false));

        pressBack(activity);
        // After the swipe hint is dismissed, opening another note must not show it again.
        assertEquals(View.GONE, openNote(activity, 1).getView().findViewById(R.id.llBilgilendirme).getVisibility());
    }

    @Test
    public void editChangesSwipedNoteInPlaceAndReturnsToList() {
        store(note("a", 3, "", "", ""), note("b", 2, "", "", ""));
        ActivityNotes activity = start();
        // Opens row 1 ("a") and moves to page 1 so that the edit is for "b". The test checks that
        // it replaces "b" at row 2 and keeps its date text "tarih 2", while "a" stays at row 1.
        FragmentNoteAdd edit = openEdit(activity, 1, 1);
        EditText text = (EditText) edit.getView().findViewById(R.id.noteText);
        assertEquals("b", text.getText().toString());
        text.setText("b düzeltildi");
        click(edit.getView(), R.id.saveNote);

        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertNull(fragment(activity, "tag"));
        assertEquals("b düzeltildi", rowText(list(activity), 2, R.id.baslik));
        assertEquals("tarih 2", rowText(list(activity), 2, R.id.tarih));
        assertEquals("a", rowText(list(activity), 1, R.id.baslik));
        assertTrue(prefs().getString("notlar", "").contains("b düzeltildi"));
    }

    @Test
    public void unsavedAttachmentChangeHoldsBackUntilSaved() {
        store(note("a", 1, "01  Ocak  2030 - 10:00", "", ""));
        ActivityNotes activity = start();
        FragmentNoteAdd edit = openEdit(activity, 1, 0);
        // Removing the reminder counts as an unsaved change, so back is refused until the save.
        click(edit.getView(), R.id.dateClose);

        pressBack(activity);
        assertEquals("Lütfen değişiklikleri kaydediniz.", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isAdded());

        click(edit.getView(), R.id.saveNote);
        // After saving, the flag is cleared, so a later back from a note view only pops the back
        // stack and does not finish the activity.
        assertFalse(activity.keycodeAddFragment);
        openNote(activity, 1);
        pressBack(activity);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void longPressDeleteAsksAndRemovesOnlyOnYes() {
        store(note("alarmlı", 2, "01  Ocak  2030 - 10:00", "", ""), note("düz", 1, "", "", ""));
        ActivityNotes activity = start();
        // Position 0 is the header. The view is kept so that the checks at the end can read it
        // after the deletion.
        View header = list(activity).getAdapter().getView(0, null, list(activity));
        ListView list = list(activity);

        // Position 1 is the newest note, "alarmlı". Answering no leaves both notes.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.no);
        assertEquals(2, notes(activity).notesList.size());

        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.yes);
        assertEquals("Not silindi", ShadowToast.getTextOfLatestToast());
        assertEquals("düz", rowText(list, 1, R.id.baslik));
        assertFalse(prefs().getString("notlar", "").contains("alarmlı"));
        // Once the only note with a reminder is gone, the header pager is empty and the warning
        // shows.
        assertEquals(View.VISIBLE, header.findViewById(R.id.uyari).getVisibility());
        assertEquals(0, ((ViewPager) header.findViewById(R.id.pager)).getAdapter().getCount());
    }
}
