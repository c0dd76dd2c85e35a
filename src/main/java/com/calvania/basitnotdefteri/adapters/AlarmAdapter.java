/*
 * Supplies a ViewPager with one FragmentAlarm page per note, built on demand from the shared list.
 * It never offers more than ten pages, whatever the list size.
 */
package com.calvania.basitnotdefteri.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.calvania.basitnotdefteri.notes.Notes;
import com.calvania.basitnotdefteri.viewpagerfragments.FragmentAlarm;

import java.util.ArrayList;

public class AlarmAdapter extends FragmentStatePagerAdapter {
    ArrayList<Notes> notesList = new ArrayList<>();

    public AlarmAdapter(FragmentManager fm, ArrayList<Notes> notesList) {
        super(fm);
        this.notesList = notesList;
    }

    @Override
    public Fragment getItem(int position) {
        return FragmentAlarm.newInstance(notesList.get(position));
    }

    @Override
    public int getCount() {
        // The count is capped at ten. With 14 notes it returns 10, so pages 10 to 13 are never
        // requested.
        return (notesList.size() <= 10) ? notesList.size() : 10;
    }
}
