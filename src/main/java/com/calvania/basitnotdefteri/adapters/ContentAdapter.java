package com.calvania.basitnotdefteri.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calvania.basitnotdefteri.notes.Notes;
import com.calvania.basitnotdefteri.viewpagerfragments.FragmentContent;

import java.util.ArrayList;

/**
 * Pager with one page per note and no cap, so 3 notes give 3 pages.
 */
public class ContentAdapter extends FragmentPagerAdapter
{
    ArrayList<Notes> notesList = new ArrayList<>();

    public ContentAdapter(FragmentManager fm, ArrayList<Notes> notesList) {
        super(fm);
        this.notesList = notesList;
    }

    @Override
    public Fragment getItem(int position) {
        // Each page is built from the note at the same index. The position must stay below
        // notesList.size().
        return FragmentContent.newInstance(notesList.get(position));
    }

    @Override
    public int getCount() {
        return notesList.size();
    }
}
