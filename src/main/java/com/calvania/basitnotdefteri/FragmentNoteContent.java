/*
 * Shows a swipeable pager of notes that opens on the tapped note, and lets the user send the note
 * currently showing to the editor. onCreateView reads the note list and start index from the
 * arguments. createViews then builds a ContentAdapter over that list and moves the pager to the
 * index. A one-time swipe hint stays visible until tapped, and that dismissal is stored under
 * "isSwipeInfoShowed". The edit button packs the current page's note fields into arguments for
 * FragmentNoteAdd and swaps this fragment for it in one back-stacked transaction.
 */
package com.calvania.basitnotdefteri;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.calvania.basitnotdefteri.adapters.ContentAdapter;
import com.calvania.basitnotdefteri.notes.Notes;

import java.util.ArrayList;

public class FragmentNoteContent extends BaseFragment {

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    ViewPager mPager;
    ContentAdapter adapterNotes;
    LinearLayout llBilgilendirme;
    Activity mActivity;
    Fragment fragment;
    FragmentTransaction t;
    /**
     * Start page read from the "position" argument; it stays 0 when no arguments were passed, so
     * the pager then opens on the first note.
     */
    int position;
    Tracker mTracker;
    /**
     * Index of the page showing when edit is tapped; it is also sent to the editor as "position"
     * so the edit can be applied back to the same list slot.
     */
    int indicatorPosition;
    Button btDuzenle;
    /**
     * Copies of the current note's fields, read again on every edit tap just before they are
     * placed in the editor's arguments.
     */
    String baslik, alarm, resim, ses;
    ArrayList<Notes> notesListe;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreateView so the bus stops delivering events to this
        // fragment once it is destroyed.
        ApplicationClass.getEventBus().unregister(this);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onAttach(Activity activity) {
        mActivity = getActivity();
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_note_detail, container, false);

        ApplicationClass.getEventBus().register(this);
        sharedPreferences = ApplicationClass.getmSharedPrefs(getActivity());
        editor = ApplicationClass.getmPrefsEditor(getActivity());

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // The list arrives as a Serializable under "notlar" and the index under "position".
            // This must run before createViews, which builds the adapter from notesListe.
            notesListe = (ArrayList<Notes>) bundle.getSerializable("notlar");
            position = bundle.getInt("position");
        }
        // createViews must run before setListeners, because the listeners are attached to the
        // views it looks up.
        createViews(rootView);
        setListeners();
        setFonts();
        createCallBacks();

        // The hint is shown only while the stored flag is false; tapping the hint sets the flag to
        // true.
        if (!sharedPreferences.getBoolean("isSwipeInfoShowed", false)) {
            llBilgilendirme.setVisibility(View.VISIBLE);
        }


        // A screen view is reported each time this view is created, including when returning from
        // the back stack.
        mTracker = ((ApplicationClass) getActivity().getApplication()).getDefaultTracker();
        mTracker.setScreenName("FragmentNoteContent");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());


        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void createViews(View v) {
        super.createViews(v);
        btDuzenle = (Button) v.findViewById(R.id.duzenle);
        llBilgilendirme = (LinearLayout) v.findViewById(R.id.llBilgilendirme);
        mPager = (ViewPager) v.findViewById(R.id.pager);
        // The pages are managed through the child fragment manager, which scopes them to this
        // fragment rather than to the activity.
        adapterNotes = new ContentAdapter(getChildFragmentManager(), notesListe);
        mPager.setAdapter(adapterNotes);
        // Jumps to the tapped note; position 2 opens the pager on the third note in notesListe.
        mPager.setCurrentItem(position);
        // Keeps up to three pages on each side of the current one alive, so swiping between nearby
        // notes does not recreate them.
        mPager.setOffscreenPageLimit(3);

    }

    @Override
    protected void setListeners() {
        super.setListeners();
        // Both views route to onClick below, which dispatches on the view id.
        btDuzenle.setOnClickListener(this);
        llBilgilendirme.setOnClickListener(this);
    }

    @Override
    protected void setFonts() {
        super.setFonts();
    }

    @Override
    protected void createCallBacks() {
        super.createCallBacks();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater mInflater) {
        super.onCreateOptionsMenu(menu, mInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Only installs a listener that consumes later clicks on this item; the current
                // selection still goes on to the superclass.
                item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        return true;
                    }
                });
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.duzenle:

                // Reads the page showing at the moment of the tap, which differs from the start
                // position once the user has swiped.
                indicatorPosition = mPager.getCurrentItem();
                baslik = notesListe.get(indicatorPosition).getBaslik();
                alarm = notesListe.get(indicatorPosition).getAlarm();
                resim = notesListe.get(indicatorPosition).getResim();
                ses = notesListe.get(indicatorPosition).getSes();

                fragment = new FragmentNoteAdd();
                Bundle bundleObject = new Bundle();
                t = getActivity().getSupportFragmentManager().beginTransaction();

                bundleObject.putBoolean("isScreenOpenedForEdit", true);
                bundleObject.putString("baslik", baslik);
                bundleObject.putString("alarm", alarm);
                bundleObject.putString("resim", resim);
                bundleObject.putString("ses", ses);
                bundleObject.putInt("position", indicatorPosition);
                fragment.setArguments(bundleObject);
                // Adding the editor and removing this fragment in one back-stacked transaction
                // lets Back reverse both and bring this pager back.
                t.addToBackStack(null);
                t.add(R.id.fragmentContainer, fragment, "tag");
                t.remove(this);
                t.commit();


                break;

            case R.id.llBilgilendirme:
                llBilgilendirme.setVisibility(View.GONE);
                // commit() writes the flag synchronously, so the hint stays hidden the next time
                // this screen opens.
                editor.putBoolean("isSwipeInfoShowed", true).commit();
                break;

        }
    }


}
