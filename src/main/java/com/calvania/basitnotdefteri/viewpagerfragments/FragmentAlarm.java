/*
 * Shows one note's reminder time and text in a pager page. newInstance stores the note in the
 * arguments, and onCreateView builds the views, sets the fonts and then reads the note back from
 * the arguments. refreshData replaces the note later.
 */
package com.calvania.basitnotdefteri.viewpagerfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvania.basitnotdefteri.BaseFragment;
import com.calvania.basitnotdefteri.R;
import com.calvania.basitnotdefteri.customviews.CalvaniaTextView;
import com.calvania.basitnotdefteri.notes.Notes;

/**
 * One page of the alarm header: the note's reminder time and its text.
 */
public class FragmentAlarm extends BaseFragment {

    private static final String NOTE = "note";

    CalvaniaTextView txtAlarm, txtBaslik;

    /**
     * The arguments Bundle outlives the fragment's view and is kept on recreation, so the note is
     * read from there rather than from a field.
     */
    public static FragmentAlarm newInstance(Notes note) {
        FragmentAlarm fragment = new FragmentAlarm();
        Bundle bundle = new Bundle();
        bundle.putSerializable(NOTE, note);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_alarm, container, false);
        createViews(view);
        setFonts();
        // Must come after createViews, since showData writes into both text views.
        showData();
        return view;
    }

    @Override
    protected void createViews(View v) {
        super.createViews(v);
        txtAlarm = (CalvaniaTextView) v.findViewById(R.id.alarmZamani);
        txtBaslik = (CalvaniaTextView) v.findViewById(R.id.alarmNotu);
    }

    @Override
    protected void setFonts() {
        super.setFonts();
        txtAlarm.setTypeface(Lato_Bold_0);
        txtBaslik.setTypeface(Lato_Regular_0);
    }

    /**
     * Keeps the note in the arguments, so a page that has no view yet shows it once created.
     */
    public void refreshData(Notes note) {
        getArguments().putSerializable(NOTE, note);
        // txtAlarm is null until onCreateView has run.
        if (txtAlarm != null) {
            showData();
        }
    }

    private void showData() {
        // Assumes the arguments hold a note, as newInstance sets them.
        Notes note = (Notes) getArguments().getSerializable(NOTE);
        txtAlarm.setText(note.getAlarm());
        txtBaslik.setText(note.getBaslik());
    }
}
