/*
 * Shows the main list of notes, with a pager of alarm notes as the list header, and handles
 * opening, adding, editing and deleting notes. The full list is stored as JSON under the "notlar"
 * preference key. createViews loads it newest first, derives alarmList from notes that carry an
 * alarm, and hands both lists to their adapters. Tapping a note opens FragmentNoteContent over the
 * whole list, and the add buttons open FragmentNoteAdd. New or edited notes come back as
 * EventNotEkle and EventNotDuzenle bus events, which update notesList, rebuild alarmList and save.
 */
package com.calvania.basitnotdefteri;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.reflect.TypeToken;
import com.calvania.basitnotdefteri.adapters.AlarmAdapter;
import com.calvania.basitnotdefteri.adapters.NoteAdapter;
import com.calvania.basitnotdefteri.customviews.CalvaniaTextView;
import com.calvania.basitnotdefteri.events.EventNotDuzenle;
import com.calvania.basitnotdefteri.events.EventNotEkle;
import com.calvania.basitnotdefteri.notes.AlarmNotes;
import com.calvania.basitnotdefteri.notes.Notes;
import com.calvania.basitnotdefteri.viewpagerfragments.FragmentAlarm;
import com.squareup.otto.Subscribe;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FragmentNotes extends BaseFragment {


    ListView listView;
    View header;
    FloatingActionButton ekle;
    Activity mActivity;
    Fragment fragment;
    FragmentTransaction t;
    CalvaniaTextView up, down, baslik, sil, silme;
    Type type, alarmType;
    LinearLayout viewAlarmMessage, emptyNoteScreen,llBilgilendirme;
    RelativeLayout headerScreen, view;
    Dialog dialog;
    /**
     * editPosition is the note index passed to the content pager, and deleteItemPosition is the
     * note chosen by the last long press. Both are list positions minus one, because row 0 is the
     * header.
     */
    int editPosition, deleteItemPosition;
    FrameLayout noteScreen;
    CirclePageIndicator mIndicator;
    AlarmAdapter alarmsAdapter;
    ViewPager mPager;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    /**
     * The note adapter and the bus handlers work on notesList; alarmList holds the same Notes
     * objects, filtered to those with an alarm.
     */
    ArrayList<Notes> notesList = null;
    ArrayList<Notes> alarmList = null;
    String notesListeString;
    NoteAdapter noteAdapter;
    /**
     * Last header top seen by parallaxImage, so the header is moved only when that value changes.
     */
    int lastTopValueAssigned = 0;
    Button yeniNot;
    File deleteImage, deleteVoice;
    TextView txtResim;

    Tracker mTracker;

    @Override
    public void onDestroy() {
        super.onDestroy();
        ApplicationClass.getEventBus().unregister(this);
    }

    @Override
    public void onAttach(Activity activity) {
        mActivity = getActivity();
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_notes, container, false);


        ApplicationClass.getEventBus().register(this);

        getArguments();


        sharedPreferences = ApplicationClass.getmSharedPrefs(getActivity());
        editor = ApplicationClass.getmPrefsEditor(getActivity());
        onClick(rootView);
        // Views, lists and adapters must exist before listeners and fonts are applied to them.
        createViews(rootView);
        setListeners();
        setFonts();
        createCallBacks();


        mTracker = ((ApplicationClass) getActivity().getApplication()).getDefaultTracker();
        mTracker.setScreenName("FragmentNotes");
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
        Log.d("Basit Not Defteri", "Fragment notes created");
        // Inflated with no parent because it is attached later through addHeaderView; the alarm
        // pager and its indicator live inside this header, not in the fragment layout.
        header = getActivity().getLayoutInflater().inflate(R.layout.header_alarm, null);
        baslik = (CalvaniaTextView) header.findViewById(R.id.alarmlar);
        viewAlarmMessage = (LinearLayout) header.findViewById(R.id.uyari);
        headerScreen = (RelativeLayout) header.findViewById(R.id.headerScreen);
        view = (RelativeLayout) header.findViewById(R.id.view);
        txtResim = (TextView) v.findViewById(R.id.txtResim);
        listView = (ListView) v.findViewById(R.id.liste);
        ekle = (FloatingActionButton) v.findViewById(R.id.ekle);
        up = (CalvaniaTextView) v.findViewById(R.id.tv);
        down = (CalvaniaTextView) v.findViewById(R.id.textView);
        emptyNoteScreen = (LinearLayout) v.findViewById(R.id.emptyScreen);
        noteScreen = (FrameLayout) v.findViewById(R.id.noteListScreen);
        // One dialog is built per view creation and reused for every delete; its yes and no views
        // are looked up through its window.
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.delete_dialog);
        sil = (CalvaniaTextView) dialog.getWindow().findViewById(R.id.yes);
        silme = (CalvaniaTextView) dialog.getWindow().findViewById(R.id.no);
        mPager = (ViewPager) header.findViewById(R.id.pager);
        mIndicator = (CirclePageIndicator) header.findViewById(R.id.indicator);
        yeniNot = (Button) v.findViewById(R.id.button);
        llBilgilendirme = (LinearLayout) v.findViewById(R.id.llBilgilendirme);

        // TypeToken subclasses capture the generic list type, which Gson needs to rebuild an
        // ArrayList of Notes from JSON; getNotes uses type.
        type = new com.google.gson.reflect.TypeToken<ArrayList<Notes>>() {
        }.getType();
        alarmType = new com.google.gson.reflect.TypeToken<ArrayList<AlarmNotes>>() {
        }.getType();
        notesList = new ArrayList<>();
        alarmList = new ArrayList<>();
        // Order matters: createAlarmList filters notesList, and setAdapters hands both finished
        // lists to their adapters.
        createNoteList();
        createAlarmList();
        setAdapters();


        Log.d("Basit Not Defteri", "Alarmlistsize : " + notesList.size());


        // The long-press hint appears only when there is at least one note to press and the user
        // has not dismissed it before.
        if (!sharedPreferences.getBoolean("isLongClickInfoShowed", false) && notesList.size()>0) {
            llBilgilendirme.setVisibility(View.VISIBLE);
        }


    }


    @Override
    protected void setListeners() {
        super.setListeners();
        ekle.setOnClickListener(this);
        yeniNot.setOnClickListener(this);
        sil.setOnClickListener(this);
        silme.setOnClickListener(this);
        llBilgilendirme.setOnClickListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The header is row 0, so tapping the first note gives position 1 and index 0 in
                // notesList.
                editPosition = position - 1;
                fragment = new FragmentNoteContent();
                Bundle bundleObject = new Bundle();
                t = getActivity().getSupportFragmentManager().beginTransaction();

                // The whole list is sent so the content pager can swipe across every note,
                // starting at the tapped one.
                bundleObject.putSerializable("notlar", notesList);
                bundleObject.putInt("position", editPosition);
                fragment.setArguments(bundleObject);
                t.addToBackStack(null);
                t.setCustomAnimations(R.anim.enter_anim, R.anim.exit_anim);
                // The content fragment is added over this one without removing it, and the
                // back-stack entry lets Back pop it off.
                t.add(R.id.fragmentContainer, fragment, "isScreenOpenedForEdit");
                t.commit();


            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the alarm header, not a note
                if (position < 1) {
                    return false;
                }
                // The dialog's yes button reads this later, so a second long press before
                // confirming replaces the choice.
                deleteItemPosition = position - 1;
                dialog.show();
                return true;
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Runs on every scroll callback; parallaxImage ignores calls where the header's
                // visible top has not moved.
                parallaxImage(headerScreen);

            }
        });


    }


    @Override
    protected void setFonts() {
        super.setFonts();
        yeniNot.setTypeface(Lato_Bold_0);
        baslik.setTypeface(Lato_Bold_0);
        up.setTypeface(Lato_Light_0);
        down.setTypeface(Lato_Regular_0);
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


            case R.id.no:
                dialog.dismiss();
                break;

            case R.id.yes:
                // The note's stored image and voice paths are turned into files and deleted along
                // with the note.
                deleteImage = new File(notesList.get(deleteItemPosition).getResim());
                deleteVoice = new File(notesList.get(deleteItemPosition).getSes());

                // Checked before removal, because after remove the same index refers to a
                // different note.
                boolean isAlarm = !TextUtils.isEmpty(notesList.get(deleteItemPosition).getAlarm());
                deleteVoice.delete();
                deleteImage.delete();
                notesList.remove(deleteItemPosition);
                // Saves the shortened list at once, so the deletion is stored without waiting for
                // another change.
                saveNotes(notesList);
                // The alarm pager is rebuilt only when the deleted note had an alarm. Existing
                // pages are refreshed with the new list's entry at their index, then a fresh
                // adapter is set so the page count matches the shorter alarmList.
                if (isAlarm) {
                    createAlarmList();
                    for (int i = 0; i < alarmList.size(); i++) {
                        ((FragmentAlarm) alarmsAdapter.getItem(i)).refreshData(alarmList.get(i));
                    }
                    alarmsAdapter = new AlarmAdapter(getChildFragmentManager(), alarmList);
                    mPager.setAdapter(alarmsAdapter);
                }
                // notesList was changed in place, so notifying the adapter is enough to drop the
                // row.
                noteAdapter.notifyDataSetChanged();
                setVisibilities();
                dialog.dismiss();
                Toast.makeText(getActivity(), getResources().getText(R.string.silindi), Toast.LENGTH_SHORT).show();
                break;

            case R.id.llBilgilendirme:
                llBilgilendirme.setVisibility(View.GONE);
                // Stored so the long-press hint stays hidden on later launches.
                editor.putBoolean("isLongClickInfoShowed",true).commit();
                break;

            // Both the empty-screen button and the floating button open the same add screen.
            case R.id.button:
                startFragment();
                break;

            case R.id.ekle:
                startFragment();
                break;


        }
    }


    //Shared pref

    // get the notes from shared preferences with GSON
    ArrayList<Notes> getNotes() {

        // The default is an empty string when nothing has been saved yet; createNoteList treats a
        // null parse result as no notes.
        String notlarString = sharedPreferences.getString("notlar", "");

        ArrayList<Notes> notes = ApplicationClass.getGson().fromJson(notlarString, type);
        return notes;

    }

    //save the notes list to shared preferences

    public void saveNotes(ArrayList<Notes> noteListData) {
        // The whole list is rewritten on every add, edit and delete; there is no per-note storage.
        notesListeString = ApplicationClass.getGson().toJson(noteListData);
        editor.putString("notlar", notesListeString).commit();
    }


    //get notes from shared preferences, newest first

    public void createNoteList() {
        notesList.clear();
        // The field is replaced by the newly parsed list, so the note adapter has to be built
        // after this call, as setAdapters is.
        notesList = getNotes();
        if (notesList == null) {
            notesList = new ArrayList<Notes>();
        }
        // Sorts by creation time ascending, then reverses to put the newest first: times 100, 300,
        // 200 sort to 100, 200, 300 and end as 300, 200, 100.
        Collections.sort(notesList, new Comparator<Notes>() {
            @Override
            public int compare(Notes s1, Notes s2) {
                return Long.valueOf(s1.getTimeInMillis()).compareTo(s2.getTimeInMillis());
            }
        });
        Collections.reverse(notesList);
        setVisibilities();
    }


    public void createAlarmList() {
        // Cleared and refilled in place, so alarmList stays the same object that was handed to the
        // alarm adapter.
        alarmList.clear();
        for (Notes noteWithAlarm : notesList) {
            // A note counts as an alarm note when its alarm string is neither null nor empty.
            if (!TextUtils.isEmpty(noteWithAlarm.getAlarm())) {
                alarmList.add(noteWithAlarm);
            }
        }

        setVisibilities();
    }


    /**
     * Switches between the note list and the empty screen, and between the alarm title and the
     * no-alarm message, from the current list sizes; both list builders call it.
     */
    public void setVisibilities() {
        if (notesList.isEmpty()) {
            noteScreen.setVisibility(View.GONE);
            emptyNoteScreen.setVisibility(View.VISIBLE);

        } else {
            noteScreen.setVisibility(View.VISIBLE);
            emptyNoteScreen.setVisibility(View.GONE);

        }


        if (alarmList.isEmpty()) {
            viewAlarmMessage.setVisibility(View.VISIBLE);
            baslik.setVisibility(View.GONE);
        } else {
            viewAlarmMessage.setVisibility(View.GONE);
            baslik.setVisibility(View.VISIBLE);
        }
    }


    public void setAdapters() {
        alarmsAdapter = new AlarmAdapter(getChildFragmentManager(), alarmList);
        noteAdapter = new NoteAdapter(getActivity(),  notesList);
        // Set the alarm adapter to the alarm view pager and assign the corresponding indicator to it.
        mPager.setAdapter(alarmsAdapter);
        mIndicator.setViewPager(mPager);


        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(header);
        listView.setAdapter(noteAdapter);
    }


    /**
     * Passes no arguments, unlike the edit path, which sets isScreenOpenedForEdit and the note's
     * fields.
     */
    public void startFragment() {
        fragment = new FragmentNoteAdd();
        t = getActivity().getSupportFragmentManager().beginTransaction();
        t.addToBackStack(null);
        t.setCustomAnimations(R.anim.enter_anim, R.anim.exit_anim);
        t.add(R.id.fragmentContainer, fragment, "tagadd");
        t.commit();
    }


    @Subscribe
    public void NotEkleSubscriber(EventNotEkle event) {
        Log.d("Basit not defteri", "EventNotEkle");

        // New notes go to index 0 to keep the newest-first order, and the current time becomes
        // their sort key.
        notesList.add(0,
                new Notes(event.getStr(),
                        event.getDate(),
                        System.currentTimeMillis(),
                        event.getAlarm(),
                        event.getImage(),
                        event.getVoice()));
        noteAdapter.notifyDataSetChanged();
        createAlarmList();
        // The same alarm adapter is set again and the indicator is rebound so the pager and its
        // dots pick up the refilled alarmList.
        mPager.setAdapter(alarmsAdapter);
        mIndicator.setViewPager(mPager);
        saveNotes(notesList);
        Log.d("Basit Not Defteri", "NotEkleSubscriber->Found fragment: " + getActivity().getSupportFragmentManager().getBackStackEntryCount());

    }


    @Subscribe
    public void NotDuzenleSubscriber(EventNotDuzenle event) {
        Log.d("Basit not defteri", "EventNotDuzenle");
        // The position comes from the index FragmentNoteContent sent, which points into the list
        // passed from here. The note is updated in place, keeping its creation time and its place
        // in the list.
        notesList.get(event.getPosition()).setBaslik(event.getBaslik());
        notesList.get(event.getPosition()).setAlarm(event.getAlarm());
        notesList.get(event.getPosition()).setResim(event.getResim());
        notesList.get(event.getPosition()).setSes(event.getSes());
        noteAdapter.notifyDataSetChanged();
        createAlarmList();
        mPager.setAdapter(alarmsAdapter);
        mIndicator.setViewPager(mPager);
        saveNotes(notesList);
    }


    @SuppressWarnings("deprecation")
    private void parallaxImage(View view) {
        // getLocalVisibleRect reports how much of the header is clipped at the top; a top of 40
        // sets Y to 20, so the header trails the list scroll at half speed.
        Rect rect = new Rect();
        view.getLocalVisibleRect(rect);
        if (lastTopValueAssigned != rect.top) {
            lastTopValueAssigned = rect.top;
            view.setY((float) (rect.top / 2.0));
        }
    }

}
