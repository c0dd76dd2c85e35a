/*
 * Robolectric tests for a note's reminder. It is picked through the date and time dialogs, saved
 * as an RTC_WAKEUP alarm, and shown in the editor and in the list header's pager. Firing the alarm
 * must post a notification that opens ActivityNotes. The `when` field holds the picked moment:
 * pick moves it to tomorrow at 08:05, and shown then formats it the way the app displays it. So
 * shown is only right after pick.
 */
package com.calvania.basitnotdefteri;

import static com.calvania.basitnotdefteri.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

/** Picking, scheduling, firing and removing a note's reminder. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    /**
     * A new test instance is made for each test, so this starts at the moment that test began.
     */
    private final Calendar when = Calendar.getInstance();

    /**
     * Robolectric's shadow of the alarm manager, which records alarms instead of setting them.
     */
    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    /** Taps alarm, picks tomorrow in the date picker and 08:05 in the time picker, or cancels it. */
    private void pick(FragmentNoteAdd add, boolean setTime) {
        // Adding to DAY_OF_MONTH rolls over the month and year, so the last day of a month moves
        // to the 1st of the next.
        when.add(Calendar.DAY_OF_MONTH, 1);
        when.set(Calendar.HOUR_OF_DAY, 8);
        when.set(Calendar.MINUTE, 5);
        click(add.getView(), R.id.alarm);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog takes a month from 0, the same as Calendar, so no shift is needed.
        date.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the queued main-looper work lets the time dialog open after the date is
        // confirmed.
        idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(8, 5);
        time.getButton(setTime ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
    }

    private String shown() {
        // Two spaces around the month name, and the day padded to two digits: the 5th of month
        // index 0 gives "05  " + ay[0] + "  " + year + " - 08:05".
        return String.format("%02d  %s  %d - 08:05", when.get(Calendar.DAY_OF_MONTH),
                RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.ay)[when.get(Calendar.MONTH)],
                when.get(Calendar.YEAR));
    }

    @Test
    public void pickedReminderIsScheduledShownInHeaderAndNotifies() {
        ActivityNotes activity = start();
        FragmentNoteAdd add = openAdd(activity);
        // The text is 70 characters. The notification must show the first 58 followed by "...".
        String text = "0123456789012345678901234567890123456789012345678901234567890123456789";
        type(add, text);
        pick(add, true);
        assertEquals(shown(), ((TextView) add.getView().findViewById(R.id.dateText)).getText().toString());
        assertEquals(View.VISIBLE, add.getView().findViewById(R.id.dataFrame).getVisibility());
        click(add.getView(), R.id.saveNote);

        List<ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
        assertEquals(1, scheduled.size());
        assertEquals(AlarmManager.RTC_WAKEUP, scheduled.get(0).getType());
        // Compared in whole minutes, because `when` keeps the seconds and milliseconds of the
        // test's start time.
        assertEquals(when.getTimeInMillis() / 60000, scheduled.get(0).getTriggerAtMs() / 60000);
        assertEquals(shown(), notes(activity).notesList.get(0).getAlarm());
        ViewPager header = notes(activity).mPager;
        assertEquals(1, header.getAdapter().getCount());
        assertEquals(shown(), ((TextView) header.findViewById(R.id.alarmZamani)).getText().toString());

        // Fires the recorded alarm's PendingIntent. The idle that follows runs the receiver before
        // the notification is checked.
        alarms().fireAlarm(scheduled.get(0));
        idle();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Basit Not Defteri", shadowOf(notification).getContentTitle().toString());
        assertEquals(text.substring(0, 58) + "...", shadowOf(notification).getContentText().toString());
        assertEquals(ActivityNotes.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void cancelledTimePickerShowsAndSchedulesNothing() {
        ActivityNotes activity = start();
        FragmentNoteAdd add = openAdd(activity);
        type(add, "not");
        // Cancelling the time dialog must drop the date already chosen. Nothing shows, nothing is
        // scheduled, and the saved alarm is "".
        pick(add, false);
        assertEquals(View.GONE, add.getView().findViewById(R.id.dataFrame).getVisibility());
        click(add.getView(), R.id.saveNote);

        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertEquals("", notes(activity).notesList.get(0).getAlarm());
    }

    @Test
    public void editShowsReminderAndDateCloseCancelsIt() {
        ActivityNotes activity = start();
        FragmentNoteAdd add = openAdd(activity);
        type(add, "kısa not");
        pick(add, true);
        click(add.getView(), R.id.saveNote);
        ScheduledAlarm alarm = alarms().getScheduledAlarms().get(0);
        // The alarm's intent carries the note text as the extra "NotificationMessage".
        assertEquals("kısa not", shadowOf(alarm.operation).getSavedIntent().getStringExtra("NotificationMessage"));

        FragmentNoteAdd edit = openEdit(activity, 1, 0);
        assertEquals(View.VISIBLE, edit.getView().findViewById(R.id.dataFrame).getVisibility());
        assertEquals(shown(), ((TextView) edit.getView().findViewById(R.id.dateText)).getText().toString());
        // The scheduled alarm is cancelled on tapping, before any save.
        click(edit.getView(), R.id.dateClose);

        assertEquals(View.GONE, edit.getView().findViewById(R.id.dataFrame).getVisibility());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }
}
