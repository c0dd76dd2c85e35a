/*
 * Fills one pager page from a note. onCreateView reads the note from the arguments into a field.
 * createViews writes the note's text and date and shows or hides the reminder, the picture and the
 * voice button. onClick plays the voice file through a new MediaPlayer on each tap.
 */
package com.calvania.basitnotdefteri.viewpagerfragments;

import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.calvania.basitnotdefteri.BaseFragment;
import com.calvania.basitnotdefteri.R;
import com.calvania.basitnotdefteri.customviews.CalvaniaTextView;
import com.calvania.basitnotdefteri.notes.Notes;

import java.io.IOException;

/**
 * One page of the note pager: text, date, and the reminder, picture and voice clip when set.
 */
public class FragmentContent extends BaseFragment {

    private static final String NOTE = "note";

    /**
     * Set in onCreateView before createViews, which reads every field from it.
     */
    Notes note;
    CalvaniaTextView txtMetin, txtTarih, txtAlarm;
    ImageView imgResim;
    Button btSes;

    public static FragmentContent newInstance(Notes note) {
        FragmentContent fragment = new FragmentContent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(NOTE, note);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_content, container, false);
        // Has to run before createViews, otherwise note is still null there.
        note = (Notes) getArguments().getSerializable(NOTE);
        createViews(view);
        setListeners();
        setFonts();
        return view;
    }

    @Override
    protected void createViews(View v) {
        super.createViews(v);
        txtMetin = (CalvaniaTextView) v.findViewById(R.id.icerikMetin);
        txtTarih = (CalvaniaTextView) v.findViewById(R.id.icerikTarih);
        txtAlarm = (CalvaniaTextView) v.findViewById(R.id.icerikAlarm);
        imgResim = (ImageView) v.findViewById(R.id.icerikResim);
        btSes = (Button) v.findViewById(R.id.icerikSes);

        txtMetin.setText(note.getBaslik());
        txtTarih.setText(note.getTarih());
        // Empty fields show nothing.
        if (!TextUtils.isEmpty(note.getAlarm())) {
            txtAlarm.setText(note.getAlarm());
        } else {
            txtAlarm.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(note.getResim())) {
            // The picture is decoded at full size from the stored path. BitmapFactory.decodeFile
            // returns null for a missing or unreadable file, which leaves the view blank but
            // visible.
            imgResim.setImageBitmap(BitmapFactory.decodeFile(note.getResim()));
        } else {
            imgResim.setVisibility(View.GONE);
        }
        // The voice button has no text to set, so only its visibility depends on the path.
        if (TextUtils.isEmpty(note.getSes())) {
            btSes.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        // The fragment itself is the listener, and onClick tells the buttons apart by id.
        btSes.setOnClickListener(this);
    }

    @Override
    protected void setFonts() {
        super.setFonts();
        txtMetin.setTypeface(Lato_Regular_0);
        txtTarih.setTypeface(Lato_Light_0);
        txtAlarm.setTypeface(Lato_Bold_0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.icerikSes) {
            // Plays the clip the same way FragmentNoteAdd.recordingPlay does, and releases the
            // player when the clip ends.
            MediaPlayer m = new MediaPlayer();
            // Each tap builds its own player, and the completion listener frees it once the clip
            // has played.
            m.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            // An IOException from setDataSource or prepare is only printed, and start is still
            // called after it.
            try {
                m.setDataSource(note.getSes());
                m.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
            m.start();
            // The toast appears right after start, without waiting for playback.
            Toast.makeText(getActivity(), getResources().getString(R.string.kayitOynat), Toast.LENGTH_SHORT).show();
        }
    }
}
