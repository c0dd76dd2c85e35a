/*
 * Lets the user write a note and attach an optional cropped photo, a recorded voice clip and a
 * reminder time, then publishes the result on the application event bus. The arguments decide
 * whether the screen creates a new note or edits an existing one at a list position. In edit mode
 * the widgets are filled from those arguments. Attachments are kept as file paths and a display
 * string in shared fields (resimURL, outputFile, veri), which the click handler, the crop result,
 * the recorder and the date and time pickers all update. On save the fragment posts an add or edit
 * event and asks to be closed through another event. If a time was picked, it also schedules a
 * wake-up broadcast to AlarmReceiver.
 */
package com.calvania.basitnotdefteri;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.calvania.basitnotdefteri.customviews.CalvaniaTextView;
import com.calvania.basitnotdefteri.events.EventCloseFragmentNoteAdd;
import com.calvania.basitnotdefteri.events.EventIsNoteChangedListener;
import com.calvania.basitnotdefteri.events.EventNotDuzenle;
import com.calvania.basitnotdefteri.events.EventNotEkle;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FragmentNoteAdd extends BaseFragment {
    LinearLayout camDialogCamera, galDialogCamera, alarm, image, voice;
    ImageView noteImage, imageClose, dateClose, voiceClose, recordStart,
            recordStop, recordListen;
    FrameLayout dataFrame, voiceFrame, resimFrame;
    Button saveNote, saveRecord, closeDialog;
    EditText edtNoteText;
    CalvaniaTextView txtDateText,txtBaslat, txtDurdur, txtTekrar,txtSesDosEkle;

    /**
     * tarih() fills year through minute with the moment the note is created. The m-prefixed fields
     * seed the pickers with the current date and time.
     */
    private int year, month, day, hour, minute, mYear, mMonth, mDay, mHour, mMinute;
    /**
     * Holds the reminder moment chosen in the pickers, with the month 0-based as Calendar uses it.
     * These values are read on save only when alarmSet is true.
     */
    private int alarmYear,alarmMonth,alarmDay,alarmHour,alarmMinute;
    /**
     * Month names are indexed by the Calendar month, so index 0 is the first month. tarih() and
     * the date picker both need the array to have at least twelve entries.
     */
    String[] aylar;


    PendingIntent pendingIntent;
    /**
     * onActivityResult matches this request code to recognise the crop activity's answer.
     */
    public final static int REQUEST_CODE_UPDATE_PIC = 0x1;
    /**
     * Passed unchanged to the crop activity as its "TYPE" extra.
     */
    private static int TYPE = 1;
    public String alarmMesaj;

    /**
     * An empty string means no photo or no reminder. These values go into the add or edit event as
     * they stand at save time. veri holds the reminder display text: the date part, then " -
     * HH:mm".
     */
    public String resimURL = "", veri = "";
    /**
     * Path of the current voice recording, or empty when there is none. It is set before recording
     * starts, so it names a file even if recording never ran.
     */
    public String outputFile = "";
    /**
     * The photo and voice paths from before the crop activity or the voice dialog was opened. A
     * cancelled crop and a discarded recording put them back, so the note keeps what it had.
     */
    private String eskiResimURL = "", eskiOutputFile = "";
    private File folder, imageDeleteFile,voiceDeleteFile;
    Dialog dialogCamera, dialogVoice;
    MediaRecorder myAudioRecorder;
    public String intentURL;
    Tracker mTracker;
    /**
     * alarmSet becomes true only once a time is picked. isScreenOpenedForEdit switches the save
     * button and the close buttons between add and edit behaviour.
     */
    boolean alarmSet=false,isScreenOpenedForEdit=false;

    /**
     * Prefill values taken from the arguments. In edit mode createViews calls equals on alarm,
     * image and voice, so those three must be non-null then.
     */
    String editAlarm,editBaslik,editResim,editSes;

    int editPosition;

    Activity mActivity;

    public FragmentNoteAdd() {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView, so the fragment stops receiving bus events
        // once destroyed.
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
    public void onAttach(final Activity activity) {
        mActivity = getActivity();
        super.onAttach(activity);
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_note_add, container,
                false);
        ApplicationClass.getEventBus().register(this);
        // Reads the keys isScreenOpenedForEdit, position, alarm, baslik, resim and ses. Without
        // arguments the fragment stays in add mode with empty attachments.
        Bundle bundle= this.getArguments();
        if(bundle != null) {
            isScreenOpenedForEdit=bundle.getBoolean("isScreenOpenedForEdit");
            editPosition=bundle.getInt("position");
            editAlarm=bundle.getString("alarm");
            editBaslik=bundle.getString("baslik");
            editResim=bundle.getString("resim");
            editSes=bundle.getString("ses");
        }
        onClick(view);
        // createViews must run before setListeners, which attaches this fragment as listener to
        // the widgets that createViews looks up.
        createViews(view);
        setListeners();
        setFonts();
        createCallBacks();

        final AdView mAdView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner stays hidden until onAdLoaded, so a failed load leaves no empty space in the
        // layout.
        mAdView.setVisibility(View.GONE);
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });

        // Each creation of the view records one screen view.
        mTracker = ((ApplicationClass)getActivity().getApplication()).getDefaultTracker();
        mTracker.setScreenName("FragmentNoteAdd");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    protected void createViews(View v) {
        super.createViews(v);

        aylar=getActivity().getResources().getStringArray(R.array.ay);

   //region dialogCamera
        dialogCamera = new Dialog(getActivity());
        dialogCamera.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogCamera.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCamera.getWindow().setBackgroundDrawableResource(
                R.color.white);
        dialogCamera.setContentView(R.layout.camera_dialog);
        //endregion

      //region dialogVoice
        dialogVoice = new Dialog(getActivity());
        dialogVoice.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogVoice.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogVoice.setContentView(R.layout.voice_add_dialog);
        dialogVoice.setCanceledOnTouchOutside(false);
     //endregion

        folder = new File(Environment.getExternalStorageDirectory().toString()
                + "/NOTDEFTERİ");
        folder.mkdirs();

        alarm = (LinearLayout) v.findViewById(R.id.alarm);
        image = (LinearLayout) v.findViewById(R.id.resim);
        voice = (LinearLayout) v.findViewById(R.id.ses);

        noteImage = (ImageView) v.findViewById(R.id.noteImagee);
        imageClose = (ImageView) v.findViewById(R.id.imageClose);
        dateClose = (ImageView) v.findViewById(R.id.dateClose);
        voiceClose = (ImageView) v.findViewById(R.id.voiceClose);

        dataFrame = (FrameLayout) v.findViewById(R.id.dataFrame);
        voiceFrame = (FrameLayout) v.findViewById(R.id.voiceFrame);
        resimFrame = (FrameLayout) v.findViewById(R.id.resimFrame);

        // These rows are looked up through the dialog windows, not the fragment view, because they
        // belong to the dialog layouts.
        camDialogCamera = (LinearLayout) dialogCamera.getWindow()
                .findViewById(R.id.camera);
        galDialogCamera = (LinearLayout) dialogCamera.getWindow()
                .findViewById(R.id.galeri);
        recordStart = (ImageView) dialogVoice.getWindow().findViewById(
                R.id.start);
        recordStop = (ImageView) dialogVoice.getWindow()
                .findViewById(R.id.stop);
        recordListen = (ImageView) dialogVoice.getWindow().findViewById(
                R.id.listen);
        saveRecord = (Button) dialogVoice.getWindow().findViewById(
                R.id.saveRecord);
        closeDialog = (Button) dialogVoice.getWindow().findViewById(
                R.id.closeDialog);

        txtBaslat = (CalvaniaTextView) dialogVoice.getWindow().findViewById(
                R.id.baslat);
        txtDurdur = (CalvaniaTextView) dialogVoice.getWindow().findViewById(
                R.id.durdur);
        txtTekrar = (CalvaniaTextView) dialogVoice.getWindow().findViewById(
                R.id.tekrar);
        txtSesDosEkle = (CalvaniaTextView) v.findViewById(
                R.id.txtSesDosEkle);

        saveNote = (Button) v.findViewById(R.id.saveNote);

        edtNoteText = (EditText) v.findViewById(R.id.noteText);
        edtNoteText.hasFocusable();
        txtDateText = (CalvaniaTextView) v.findViewById(R.id.dateText);

        txtBaslat.setTypeface(Lato_Bold_0);
        txtDurdur.setTypeface(Lato_Bold_0);
        txtTekrar.setTypeface(Lato_Bold_0);
        txtDateText.setTypeface(Lato_Bold_0);
        txtSesDosEkle.setTypeface(Lato_Bold_0);

        saveNote.setTypeface(Lato_Medium_0);
        edtNoteText.setTypeface(Lato_Regular_0);
        saveRecord.setTypeface(Lato_Bold_0);
        closeDialog.setTypeface(Lato_Bold_0);

        // Photo, reminder and voice frames appear only when the stored value is non-empty. The
        // stored values are copied into resimURL, outputFile and veri, so saving without touching
        // them posts them back unchanged.
        if(isScreenOpenedForEdit)
        {
            if(!editResim.equals(""))
            {
                showCroppedImage(editResim);
            }
            if(!editAlarm.equals(""))
                dataFrame.setVisibility(View.VISIBLE);
            if(!editSes.equals(""))
                voiceFrame.setVisibility(View.VISIBLE);
            edtNoteText.setText(editBaslik);
            txtDateText.setText(editAlarm);
            resimURL=editResim;
            outputFile=editSes;

            veri=editAlarm;
        }
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        // One handler serves all these widgets; onClick tells them apart by view id.
        alarm.setOnClickListener(this);
        image.setOnClickListener(this);
        voice.setOnClickListener(this);
        imageClose.setOnClickListener(this);
        dateClose.setOnClickListener(this);
        voiceClose.setOnClickListener(this);
        recordStart.setOnClickListener(this);
        recordListen.setOnClickListener(this);
        recordStop.setOnClickListener(this);
        closeDialog.setOnClickListener(this);
        saveRecord.setOnClickListener(this);

        saveNote.setOnClickListener(this);
        dataFrame.setOnClickListener(this);
        camDialogCamera.setOnClickListener(this);
        galDialogCamera.setOnClickListener(this);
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

                item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        return true;
                    }


                });
                break;
            default:
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.start:
                recordingStart();
                break;
            case R.id.camera:
                dialogCamera.dismiss();
                // The dialog is dismissed first so it isn't left showing behind the crop activity.
                actionProfilePic("action-camera");
                break;
            case R.id.galeri:
                dialogCamera.dismiss();
                actionProfilePic("action-gallery");
                break;
            // Removing the photo hides its frame, deletes the file at resimURL and clears the
            // path. In edit mode the host is also told the note changed.
            case R.id.imageClose:
                if(isScreenOpenedForEdit)
                    notifyIsNoteChanged(true);
                resimFrame.setVisibility(View.GONE);
                imageDeleteFile=new File(resimURL);
                imageDeleteFile.delete();
                resimURL = "";
                break;
            case R.id.resim:
                keyboardHide(getActivity());
                dialogCamera.show();
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Action")
                        .setAction("Image_added")
                        .build());
                break;
            case R.id.ses:
                keyboardHide(getActivity());
                // Prepares a fresh recorder and opens the voice dialog. Recording itself starts
                // only when the dialog's start button is pressed.
                sesKaydiBaslat();

                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Action")
                        .setAction("Voice_added")
                        .build());
                break;
            case R.id.alarm:
                keyboardHide(getActivity());
                alarmDate();

                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Action")
                        .setAction("Alarm_added")
                        .build());
                break;
            case R.id.saveNote:
                keyboardHide(getActivity());

                // Builds the notification text. Up to 59 characters are kept as typed. Longer text
                // is cut to its first 58 characters plus "...", so 60 typed characters become 61
                // (58 + 3).
                if (edtNoteText.getText().toString().length() <= 59) {
                    alarmMesaj = edtNoteText.getText().toString();
                } else {
                    alarmMesaj = edtNoteText.getText().toString().substring(0, 58) + "...";
                }

                // Whitespace-only text counts as empty: nothing is posted and the notbos toast is
                // shown.
                if (!edtNoteText.getText().toString().trim().equals("")) {
                    // New notes carry the creation stamp from tarih(). Edits carry editPosition
                    // instead, and first report the note as not changed.
                    if(!isScreenOpenedForEdit)
                        ApplicationClass.getEventBus().post(new EventNotEkle( edtNoteText.getText().toString(), tarih(), veri, resimURL, outputFile));
                    else {
                        notifyIsNoteChanged(false);
                        ApplicationClass.getEventBus().post(new EventNotDuzenle(editPosition , edtNoteText.getText().toString(), veri, resimURL, outputFile));
                    }
                    Log.d("Basit not defteri","Kapanacak fragment tag"+this.getTag());
                    // The fragment instance travels in the event so the receiver knows which
                    // fragment to close.
                    ApplicationClass.getEventBus().post(new EventCloseFragmentNoteAdd(this));
                    // The reminder is scheduled only when a time was picked in this session. A
                    // reminder prefilled in edit mode is not rescheduled here.
                    if(alarmSet){
                        alarmMethod(alarmYear, alarmMonth, alarmDay, alarmHour, alarmMinute, alarmMesaj);
                    }

                    Toast.makeText(getActivity(), getResources().getString(R.string.kaydedildi), Toast.LENGTH_SHORT).show();
                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Action")
                            .setAction("Note_added")
                            .build());

                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.notbos), Toast.LENGTH_SHORT).show();
                }

                break;
            // Tapping the shown reminder reopens the pickers, and the new choice overwrites veri
            // and the alarm fields.
            case R.id.dataFrame:
                keyboardHide(getActivity());
                alarmDate();
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Action")
                        .setAction("Alarm_updated")
                        .build());
                break;
            case R.id.dateClose:
                if(isScreenOpenedForEdit)
                    notifyIsNoteChanged(true);
                // Clears the display text and hides the frame, then cancels through alarmClose.
                veri = "";
                dataFrame.setVisibility(View.GONE);
                alarmClose();
                break;
            case R.id.voiceClose:
                if(isScreenOpenedForEdit)
                    notifyIsNoteChanged(true);
                // Deletes the clip on disk, not just the reference to it.
                voiceDeleteFile=new File(outputFile);
                voiceDeleteFile.delete();
                outputFile = "";
                voiceFrame.setVisibility(View.GONE);
                break;
            case R.id.stop:
                recordingStop();
                break;
            case R.id.listen:
                recordingPlay();
                break;
            case R.id.saveRecord:
                // Keeps outputFile so the clip is saved with the note; only the frame is made
                // visible here.
                voiceFrame.setVisibility(View.VISIBLE);
                Toast.makeText(getActivity(), getResources().getString(R.string.kayitEklendi), Toast.LENGTH_SHORT).show();
                dialogVoice.dismiss();
                break;
            case R.id.closeDialog:
                // Discarding deletes the new clip, releases the recorder and puts back the clip the
                // note had before, or none.
                voiceDeleteFile=new File(outputFile);
                voiceDeleteFile.delete();
                myAudioRecorder.release();
                outputFile = eskiOutputFile;
                dialogVoice.dismiss();
                break;

            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        // Only the crop request is handled; other request codes are ignored.
        if (requestCode == REQUEST_CODE_UPDATE_PIC) {
            if (resultCode == getActivity().RESULT_OK) {
                // resimURL was set in getOutputMediaFile before launching and is not changed here.
                // The image-path extra only decides what is displayed.
                String imagePath = result.getStringExtra("image-path");
                showCroppedImage(imagePath);
            } else if (resultCode == getActivity().RESULT_CANCELED) {
                // On cancel the reserved file is deleted and the path from before is put back, so
                // the note keeps the photo it had, or none.
                imageDeleteFile=new File(resimURL);
                imageDeleteFile.delete();
                resimURL = eskiResimURL;
            } else {
                // Any other result code is treated as a failure, and the activity's error_msg
                // extra is shown. The note keeps the photo it had, or none.
                resimURL = eskiResimURL;
                String errorMsg = result.getStringExtra("error_msg");
                Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void actionProfilePic(String action) {
        // Reserves a timestamped name first. The crop activity gets the bare file name plus the
        // action string that selects camera or gallery.
        eskiResimURL = resimURL;
        getOutputMediaFile();
        Intent intent = new Intent(getActivity(), ImageCropActivity.class);
        intent.putExtra("ACTION", action);
        intent.putExtra("TYPE", TYPE);
        intent.putExtra("fileName", intentURL);
        startActivityForResult(intent, REQUEST_CODE_UPDATE_PIC);
    }

    private void showCroppedImage(String mImagePath) {
        // A null path leaves the frame as it was. decodeFile reads the full image at that path.
        if (mImagePath != null) {
            resimFrame.setVisibility(View.VISIBLE);
            Bitmap bitmap = BitmapFactory.decodeFile(mImagePath);
            noteImage.setImageBitmap(bitmap);
        }
    }

    private void getOutputMediaFile() {

        // Names have one-second resolution: a photo taken at 14:05:09 ends in _140509.jpg, and two
        // photos taken in the same second share a name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        resimURL = Environment.getExternalStorageDirectory().toString()
                + "/NOTDEFTERİ/IMG_" + timeStamp + ".jpg";
        intentURL = "IMG_" + timeStamp + ".jpg";
    }




    public void sesKaydiBaslat() {
        // A recorder left from an earlier opening of the dialog is released before a new one.
        if (myAudioRecorder != null)
            myAudioRecorder.release();
        myAudioRecorder = new MediaRecorder();
        // MediaRecorder requires this order: audio source, then output format, then encoder. The
        // output file must also be set before prepare, which is called in recordingStart.
        myAudioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        myAudioRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        myAudioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

        // Only start is active at first. Stop becomes usable in recordingStart, and listen and
        // save in recordingStop, so the buttons follow the order start, stop, then listen or save.
        recordStart.setClickable(true);
        recordStop.setClickable(false);
        recordListen.setClickable(false);
        saveRecord.setClickable(false);
        recordStart.setImageResource(R.drawable.icon_ses_baslat);
        recordStop
                .setImageResource(R.drawable.icon_ses_durdur_inactive);
        recordListen
                .setImageResource(R.drawable.icon_ses_tekrardinle_inactive);

        txtBaslat.setTextColor(getResources().getColor(R.color.yellow));
        txtDurdur.setTextColor(getResources().getColor(
                R.color.voicerecord_grey));
        txtTekrar.setTextColor(getResources().getColor(
                R.color.voicerecord_grey));
        String timeStampSes = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        eskiOutputFile = outputFile;
        // The path is stored before any audio exists, so closing the dialog without recording
        // still tries to delete this file.
        outputFile = Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + "/NOTDEFTERİ/SES_"
                + timeStampSes + ".3gp";
        myAudioRecorder.setOutputFile(outputFile);

        dialogVoice.show();
    }
    public void recordingStart() {
        // Runs prepare, then start. If either fails, the failure is printed and the buttons stay
        // as they were, so stop can't be pressed on a recorder that never started.
        try {
            myAudioRecorder.prepare();
            myAudioRecorder.start();
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
            return;
        } catch (IOException ioe) {
            ioe.printStackTrace();
            return;
        }

        recordStart.setClickable(false);
        recordStop.setClickable(true);
        // Close is disabled while recording, so the dialog can't be dismissed with the recorder
        // running.
        closeDialog.setClickable(false);
        txtDurdur.setTextColor(getResources().getColor(R.color.yellow));
        txtBaslat.setTextColor(getResources().getColor(
                R.color.voicerecord_grey));
        recordStart.setImageResource(R.drawable.icon_ses_baslat_inactive);
        recordStop.setImageResource(R.drawable.icon_ses_durdur);

        Toast.makeText(getActivity(), getResources().getString(R.string.kayitBasla), Toast.LENGTH_SHORT).show();
    }
    public void recordingStop() {
        recordStop.setClickable(false);
        recordListen.setClickable(true);
        recordStart.setClickable(false);
        saveRecord.setClickable(true);
        closeDialog.setClickable(true);
        recordStop
                .setImageResource(R.drawable.icon_ses_durdur_inactive);
        recordListen.setImageResource(R.drawable.icon_ses_tekrardinle);
        recordStart
                .setImageResource(R.drawable.icon_ses_baslat_inactive);
        txtDurdur.setTextColor(getResources().getColor(
                R.color.voicerecord_grey));
        txtBaslat.setTextColor(getResources().getColor(
                R.color.voicerecord_grey));
        txtTekrar.setTextColor(getResources().getColor(R.color.yellow));
        // A released recorder can't be reused, which is why sesKaydiBaslat builds a new one each
        // time the dialog opens.
        myAudioRecorder.stop();
        myAudioRecorder.release();
        Toast.makeText(getActivity(), getResources().getString(R.string.kayitTamam), Toast.LENGTH_SHORT).show();
    }
    public void recordingPlay() {
        // Creates a new player on every tap, reading the clip at outputFile, and releases it when
        // the clip ends.
        MediaPlayer m = new MediaPlayer();
        m.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        try {
            m.setDataSource(outputFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            m.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        m.start();
        Toast.makeText(getActivity(), getResources().getString(R.string.kayitOynat), Toast.LENGTH_SHORT).show();
    }

    public String tarih() {
        // Fills the year through minute fields as a side effect. For day 5, hour 9 and minute 4 it
        // returns "05 <month> <year>  09:04", with two spaces before the time.
        Calendar calendar = Calendar.getInstance();

        year = calendar.get(calendar.YEAR);
        month = calendar.get(calendar.MONTH);
        day = calendar.get(calendar.DAY_OF_MONTH);

        hour = calendar.get(calendar.HOUR_OF_DAY);
        minute = calendar.get(calendar.MINUTE);

        return format(day) + " " + aylar[month] + " " + format(year) + "  " + format(hour)
                + ":" + format(minute);
    }

    public void alarmDate() {

        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(calendar.YEAR);
        mMonth = calendar.get(calendar.MONTH);
        mDay = calendar.get(calendar.DAY_OF_MONTH);

        DatePickerDialog dateDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Builds the date part of the display text. Day 3 gives "03  <month>  <year>",
                // with two spaces on each side of the month; alarmTime then appends the time.
                veri = format(dayOfMonth) + "  " + aylar[monthOfYear]+ "  " + format(year);
                alarmYear=year;
                alarmMonth=monthOfYear;
                alarmDay=dayOfMonth;

                alarmTime();

            }

        },
                mYear, mMonth, mDay);

        // The minimum is the current moment, so earlier days can't be chosen. The time of day is
        // not limited.
        dateDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        dateDialog.show();
        // the dialog handles its own positive click so the picked date is delivered
        dateDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Button Text",
                dateDialog);

    }

    public void alarmTime() {

        Calendar calendar = Calendar.getInstance();
        mHour = calendar.get(calendar.HOUR_OF_DAY);
        mMinute = calendar.get(calendar.MINUTE);

        // The time picker opens at the current time in 12-hour mode, because the last argument is
        // false.
        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(),
                new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay,
                                          int minute) {
                        // Appends the picked time, so 8:30 becomes " - 08:30". The frame and
                        // alarmSet change only here, so a date picked without a time shows nothing
                        // and schedules nothing, though veri keeps the date part.
                        veri = veri + " - " + format(hourOfDay)
                                + ":" + format(minute);
                        txtDateText.setText(veri);
                        dataFrame.setVisibility(View.VISIBLE);
                        alarmHour=hourOfDay;
                        alarmMinute=minute;
                        alarmSet=true;

                    }
                }, mHour, mMinute, false);
        timePickerDialog.show();
        // Cancelling the time picker clears the whole display text, including the date part
        // already written.
        timePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Button Text", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                veri = "";
            }
        });
    }




    /**
     * Pads one-digit values with a leading zero: 7 gives "07" and 12 gives "12". Longer numbers
     * pass unchanged, and -3 stays "-3" because it already has two characters.
     */
    public String format(int x) {
        String s = "" + x;
        if (s.length() == 1)
            s = "0" + s;
        return s;
    }

    private void alarmMethod(int yil, int ay, int gun, int saat, int dak, String mesaj) {
        // Starts from now and overwrites the date, hour, minute and second, so the milliseconds of
        // the current moment remain.
        Calendar alarmCalendar = Calendar.getInstance();

        alarmCalendar.setTimeInMillis(System.currentTimeMillis());
        alarmCalendar.set(Calendar.YEAR, yil);
        alarmCalendar.set(Calendar.MONTH, ay);
        alarmCalendar.set(Calendar.DAY_OF_MONTH, gun);
        alarmCalendar.set(Calendar.HOUR_OF_DAY, saat);
        alarmCalendar.set(Calendar.MINUTE, dak);
        alarmCalendar.set(Calendar.SECOND, 0);

        Intent intent = new Intent(getActivity(), AlarmReceiver.class);
        // The shortened note text travels as the NotificationMessage extra.
        intent.putExtra("NotificationMessage", mesaj);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Every note uses request code 1 with FLAG_UPDATE_CURRENT. A later note's alarm therefore
        // reuses the same PendingIntent, updates its message and, through AlarmManager.set,
        // replaces the earlier scheduled time.
        pendingIntent = PendingIntent.getBroadcast(getActivity(), 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP fires at the wall-clock time and wakes the device.
        alarmManager.set(AlarmManager.RTC_WAKEUP, alarmCalendar.getTimeInMillis(), pendingIntent);
    }

    public void alarmClose(){
        Intent alarmIntent = new Intent(getActivity(), AlarmReceiver.class);
        // Builds an AlarmReceiver broadcast with request code 1, as alarmMethod does, and cancels
        // the alarm registered with that PendingIntent.
        pendingIntent = PendingIntent.getBroadcast(getActivity(), 1, alarmIntent,0 );
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    public void notifyIsNoteChanged(Boolean isNoteChanged)
    {
        // Unwraps the Boolean, so a null argument would throw; the callers here pass literals.
        ApplicationClass.getEventBus().post(new EventIsNoteChangedListener(isNoteChanged.booleanValue()));
    }


}
