/*
 * Hosts the notes screen: it adds FragmentNotes as the base fragment, wires a navigation drawer
 * whose three entries open an about dialog, a share sheet and the store page, and reacts to events
 * posted on the application's Otto bus. onCreate registers with the bus so the @Subscribe methods
 * can receive events, and onDestroy unregisters it. Two flags link callbacks to back handling:
 * back follows the drawer's open state, keycodeAddFragment is set from EventIsNoteChangedListener,
 * and onKeyDown checks both before the key may leave the screen. Shared preferences hold a
 * one-time shortcut flag and a launch counter that spaces out the rating prompt.
 */
package com.calvania.basitnotdefteri;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.cocosw.bottomsheet.BottomSheet;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.calvania.basitnotdefteri.adapters.YanBarAdapter;
import com.calvania.basitnotdefteri.customviews.CalvaniaTextView;
import com.calvania.basitnotdefteri.events.EventCloseFragmentNoteAdd;
import com.calvania.basitnotdefteri.events.EventIsNoteChangedListener;
import com.calvania.basitnotdefteri.notes.YanBarVeriler;
import com.squareup.otto.Subscribe;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * <p/>
 * Ana activity gibi düşünülebilir. Tüm bağlantılar
 * fragmentler üzerinden olmaktadır.
 */
public class ActivityNotes extends BaseActivity {

    /**
     * Set only when createViews adds the first FragmentNotes; it stays null when the fragment
     * manager already had that fragment after recreation.
     */
    Fragment fragment;
    Toolbar toolbar;

    DrawerLayout yanBar;
    ActionBarDrawerToggle mDrawerToggle;
    ListView yanBarListe;
    ArrayList<YanBarVeriler> list;

    CalvaniaTextView toolbarTitle;
    Tracker mTracker;
    Dialog dialogAbout;

    Context mContext = this;
    YanBarAdapter adapter;

    /**
     * True while the drawer is open, kept up to date by the drawer toggle callbacks; while it is
     * set, onKeyDown closes the drawer instead of leaving.
     */
    boolean back = false;
    /**
     * Last value reported through EventIsNoteChangedListener; while true, back is swallowed with a
     * toast so the note screen is not left.
     */
    boolean keycodeAddFragment = false;
    boolean keycodeCloseAplication = false;
    /**
     * link and sendIntent are rebuilt by intentPaylas on every share pick, then adjusted by the
     * paylas listener before the intent is started.
     */
    String link;
    Intent sendIntent;

    private int duzenUpdatePosition;
    private String duzenUpdatealarm;
    private String duzenUpdatebaslik;
    private String duzenUpdateresim;
    private String duzenUpdateses;
    private String duzenUpdatetarih;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the bus would keep a reference to
        // the destroyed activity and still deliver events to it.
        ApplicationClass.getEventBus().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes);


        mTracker = ((ApplicationClass) getApplication()).getDefaultTracker();
        boolean isShortcutCreated = ApplicationClass.getmSharedPrefs(mContext).getBoolean("isShortcutCreated", false);

        // The shortcut broadcast goes out only on the first run, and the flag is committed right
        // after so later launches skip it.
        if (!isShortcutCreated) {
            ShortcutIcon();
            ApplicationClass.getmPrefsEditor(mContext).putBoolean("isShortcutCreated", true).commit();
        }
        ApplicationClass.getEventBus().register(this);
        createViews();
        setListeners();

        int voteDialogShownCount = ApplicationClass.getmSharedPrefs(mContext).getInt("voteDialogShownCount", 0);

        // The counter is read before it is incremented, so the prompt appears when the stored
        // value is 5, 20, 35 and so on: the sixth onCreate shows it, then every fifteenth one
        // after that. Recreating the activity also runs onCreate and counts.
        if (voteDialogShownCount % 15 == 5) {
            android.content.DialogInterface.OnClickListener listenerYes = new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // market://details?id=<appName>
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    // The package name is read at run time, so the store page opened is the one
                    // for whatever package this build has.
                    i.setData(Uri.parse("market://details?id=" + ActivityNotes.this.getPackageName()));
                    startActivity(i);
                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Action")
                            .setAction("User_voted")
                            .build());
                }
            };

            android.content.DialogInterface.OnClickListener listenerNo = new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Toast.makeText(mContext, getResources().getString(R.string.sonrakisefere), Toast.LENGTH_SHORT).show();

                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Action")
                            .setAction("User_notvoted")
                            .build());

                }
            };

            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);

            builder.setTitle(getResources().getString(R.string.puanver));
            builder.setMessage(getResources().getString(R.string.puanverdialog));
            builder.setPositiveButton(getResources().getString(android.R.string.yes), listenerYes);
            builder.setNegativeButton(getResources().getString(android.R.string.no), listenerNo);
            builder.show();

        }
        // Incremented on every onCreate whether or not the prompt showed, and committed
        // synchronously.
        voteDialogShownCount++;
        ApplicationClass.getmPrefsEditor(mContext).putInt("voteDialogShownCount", voteDialogShownCount).commit();
    }


    /**
     * Returns the MD5 of the string's bytes in the platform default charset as 32 lowercase hex
     * digits, or the empty string if MD5 is not available.
     */
    public String md5(String s) {
        String digest = "";
        try {

            MessageDigest digest1 = MessageDigest.getInstance("MD5");
            digest1.update(s.getBytes());
            byte[] messageDigest = digest1.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            // Masking with 0xFF turns the signed byte into 0..255, so a byte of -1 prints as ff
            // rather than a sign-extended value; %02x pads small values, so 10 becomes 0a and each
            // byte gives exactly two digits.
            for (int i = 0; i < messageDigest.length; i++)
                hexString.append(String.format("%02x", 0xFF & messageDigest[i]));
            digest = hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return digest;
    }

    @Override
    protected void createViews() {
        super.createViews();
        yanBar = (DrawerLayout) findViewById(R.id.yanBar);
        yanBarListe = (ListView) findViewById(R.id.yanBarListe);

        //Yan Bar tanımlanıyor
        list = new ArrayList<YanBarVeriler>();
        // The order of these entries sets the positions handled by the switch in setListeners: 0
        // about, 1 share, 2 rate. Reordering one requires changing the other.
        list.add(new YanBarVeriler(R.drawable.ic_about, getResources().getString(R.string.hakkinda)));
        list.add(new YanBarVeriler(R.drawable.ic_share, getResources().getString(R.string.paylas)));
        list.add(new YanBarVeriler(R.drawable.ic_star, getResources().getString(R.string.puanver)));

        adapter = new YanBarAdapter(this, list);
        yanBarListe.setAdapter(adapter);

        //Toolbar
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        toolbarTitle = (CalvaniaTextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setTypeface(Lato_Bold_0); //Lato_Bold fontu atanıyor


        // The toggle puts the navigation icon on the toolbar and opens and closes the drawer; its
        // two string ids serve only as accessibility descriptions. The overrides keep back in step
        // with the drawer's state.
        mDrawerToggle = new ActionBarDrawerToggle(this, yanBar, toolbar, android.R.string.ok, android.R.string.cancel) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                back = true;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                back = false;
            }
        };
        // In a right-to-left locale, the navigation click toggles the drawer on the right edge
        // explicitly, opening it when closed and closing it when open.
        if (isRTL()) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (yanBar.isDrawerOpen(Gravity.RIGHT)) {
                        yanBar.closeDrawer(Gravity.RIGHT);
                    } else yanBar.openDrawer(Gravity.RIGHT);
                }
            });
        }
        yanBar.setDrawerListener(mDrawerToggle);
        // Calling syncState after attaching the listener makes the icon match the drawer's current
        // state.
        mDrawerToggle.syncState();
        // An empty title leaves the custom toolbarTitle view as the only visible title text.
        getSupportActionBar().setTitle("");

        // FragmentNotes is added without addToBackStack, so it stays as the base screen when
        // closeFragmentNoteAdd empties the back stack. A recreated activity gets it back from its
        // saved state, so it is added only when missing.
        if (getSupportFragmentManager().findFragmentByTag("myFirstFragment") == null) {
            FragmentTransaction t = getSupportFragmentManager().beginTransaction();

            fragment = new FragmentNotes();
            t.add(R.id.fragmentContainer, fragment, "myFirstFragment");

            t.commit();
        }
    }


    @Override
    protected void setListeners() {
        super.setListeners();
        yanBarListe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions follow the order of list built in createViews; each case closes the
                // drawer before acting and sends its own analytics event.
                switch (position) {
                    case 0: //Hakkımızda
                        yanBar.closeDrawer(yanBarListe);
                        createAndShowAboutDialog();
                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Action")
                                .setAction("About")
                                .build());
                        break;
                    case 1: //Paylaş
                        yanBar.closeDrawer(yanBarListe);
                        paylas();

                        mTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Share").build());
                        break;
                    case 2: //Bizi oyla
                        yanBar.closeDrawer(yanBarListe);

                        // Same store intent as the rating prompt's positive button.
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("market://details?id=" + ActivityNotes.this.getPackageName()));
                        Log.d("Basit Not Defteri", "package name : " + ActivityNotes.this.getPackageName());
                        startActivity(i);

                        mTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Rate").build());
                }

            }
        });

    }

    public void paylas() {

        // Shows the entries of R.menu.list as a grid; which in the listener is the menu item id of
        // the tapped entry.
        BottomSheet.Builder builder = new BottomSheet.Builder(this).title(getString(R.string.paylas)).grid().sheet(R.menu.list);
        builder.listener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // A fresh send intent is built on each tap, so changes made for an earlier choice
                // do not carry over.
                intentPaylas();

                switch (which) {
                    case R.id.whatsapp:
                        // setPackage limits the send intent to one named app package instead of
                        // letting the system offer a choice.
                        sendIntent.setPackage("com.whatsapp");

                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Action")
                                .setAction("Share_whatsapp")
                                .build());

                        break;

                    case R.id.facebook:
                        sendIntent.setPackage("com.facebook.katana");

                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Action")
                                .setAction("Share_fb")
                                .build());

                        break;

                    case R.id.twitter:
                        sendIntent.setPackage("com.twitter.android");

                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Action")
                                .setAction("Share_twitter")
                                .build());
                        break;

                    case R.id.messenger:
                        sendIntent.setPackage("com.facebook.orca");
                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Action")
                                .setAction("Share_fb")
                                .build());
                        break;

                    case R.id.sms:
                        Uri uri = Uri.parse("smsto:");
                        // The SMS choice replaces the intent entirely: ACTION_SENDTO with the
                        // smsto: scheme, the text in sms_body and no image attached.
                        sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
                        sendIntent.putExtra("sms_body", link);

                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Action")
                                .setAction("Share_sms")
                                .build());
                        break;
                    case R.id.mail:
                        // Replacing image/jpeg with message/rfc822 keeps the text and image extras
                        // but lets mail apps match the intent.
                        sendIntent.setType("message/rfc822");

                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Action")
                                .setAction("Share_mail")
                                .build());
                        break;

                }
                // Ids not listed in the switch reach this call with the unmodified send intent
                // from intentPaylas.
                startActivity(sendIntent);
            }
        }).show();
    }

    public void intentPaylas() {

        // The share text is a string resource followed by the store address of this package.
        link = getResources().getString(R.string.sharetext) + " https://play.google.com/store/apps/details?id=com.calvania.basitnotdefteri";

        sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The type is image/jpeg because an image is attached as EXTRA_STREAM below; the text
        // travels in EXTRA_TEXT alongside it.
        sendIntent.setType("image/jpeg");
        sendIntent.putExtra(Intent.EXTRA_TEXT, link);

        Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.shareimage);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        // insertImage stores the bitmap in the shared media store and returns a content URI
        // string, which becomes the attachment; each share adds another copy there.
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), b, getResources().getString(R.string.app_name), null);
        Uri imageUri = Uri.parse(path);
        sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

    }

    @Subscribe
    public void closeFragmentNoteAdd(EventCloseFragmentNoteAdd eventCloseFragmentNoteAdd) {
        Log.d("Basit not defteri", "EventCloseFragmentNoteAdd");

        FragmentManager fm = getSupportFragmentManager();
        // popBackStack only queues the pop, so getBackStackEntryCount stays the same while the
        // loop runs and one pop is queued per entry. With 3 entries, 3 pops run later and only
        // FragmentNotes, added outside the back stack, remains.
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }

        // Because the pops are still pending, this logs the count from before they run.
        Log.d("Basit Not Defteri", "EventCloseFragmentNoteAdd->Found fragment: " + getSupportFragmentManager().getBackStackEntryCount());
    }

    //Fragment/NoteAdd'dan elde edilen notların değiştiği bilgisine göre back tuşu basılınca çıkmayı mı iptal edelim yoksa uygulamayı kapatalım?
    @Subscribe
    public void isNoteChanged(EventIsNoteChangedListener eventIsNoteChangedListener) {
        Log.d("Basit not defteri", "EventIsNoteChangedListener");
        // onKeyDown reads this value on the next back press.
        keycodeAddFragment = eventIsNoteChangedListener.isKeycodeAddFragment();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is handled in order: an open drawer is closed first, then pending note changes
        // block leaving, and returning true consumes the key; only when neither holds does the
        // default handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (back) {
                yanBar.closeDrawers();
                return true;
            }
            if (keycodeAddFragment) {
                Toast.makeText(this, "Lütfen değişiklikleri kaydediniz.", Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void createAndShowAboutDialog() {
        // A new dialog is built on every call and stored in dialogAbout, which the close icon's
        // listener dismisses.
        dialogAbout = new Dialog(this, R.style.Base_V11_Theme_AppCompat_Light_Dialog);
        dialogAbout.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogAbout.setContentView(R.layout.dialog_about);

        ImageView imageClose = (ImageView) dialogAbout.findViewById(R.id.imageClose);
        CalvaniaTextView tvVersionCode = (CalvaniaTextView) dialogAbout.findViewById(R.id.tvVersionCode);

        String version = "";
        try {

            // Any failure here leaves version empty, which selects the fallback text below.
            version = getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(version)) {
            tvVersionCode.setText(version);
        } else {
            tvVersionCode.setText("999");
        }

        //Event handling ImageView close tap
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogAbout.dismiss();
            }
        });

        dialogAbout.show();

    }

    public void ShortcutIcon() {

        // NEW_TASK with CLEAR_TOP make the shortcut start the notes screen and clear any
        // activities above an existing instance.
        final Intent shortcutIntent = new Intent(getApplicationContext(), ActivityNotes.class);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        final Intent addIntent = new Intent();
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources().getString(R.string.app_name));
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(
                        getApplicationContext(), R.mipmap.ic_launcher));
        // Launchers that handle this broadcast action add a home screen icon with the app's name
        // that opens this activity.
        addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        getApplicationContext().sendBroadcast(addIntent);

    }

    public static boolean isRTL() {
        return isRTL(Locale.getDefault());
    }

    public static boolean isRTL(Locale locale) {
        // Direction is judged from the first character of the locale's display name: a name
        // starting with a Latin letter, such as English, gives LEFT_TO_RIGHT and false, while one
        // starting with an Arabic letter gives RIGHT_TO_LEFT_ARABIC and true.
        final int directionality = Character.getDirectionality(locale.getDisplayName().charAt(0));
        return directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT ||
                directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
    }


}
