/*
 * Drives the note editor's picture and voice features end to end. The tests stand in for the
 * camera, gallery, recorder and player with Robolectric shadows, run ImageCropActivity themselves
 * and pass its answer back to ActivityNotes. They then check the editor, the saved list row, the
 * content page and the files on disk. GraphicsMode NATIVE makes Bitmap decoding, cropping and
 * compression real, so image sizes can be asserted.
 */
package com.calvania.basitnotdefteri;

import static com.calvania.basitnotdefteri.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** Photo and voice attachments of a note, with the phone's camera, gallery, recorder and player. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AttachmentTest {

    /**
     * Encodes a blank ARGB_8888 bitmap of the given size as PNG bytes; for example, png(30, 20) is
     * a 30x20 landscape image.
     */
    private static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Taps resim and the dialog row, runs ImageCropActivity with what the camera or gallery gives back, and hands its answer to ActivityNotes. */
    private static ImageCropActivity photo(ActivityNotes activity, FragmentNoteAdd add, int row, int pickResult, byte[] image) throws Exception {
        MediaStoreProvider.install();
        // The resim button opens a dialog, and one of its rows, camera or galeri, is then tapped
        // by id.
        click(add.getView(), R.id.resim);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), row);
        // FragmentNoteAdd starts ImageCropActivity for a result through the activity, so the
        // request is read from the activity's shadow.
        IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        // The crop writes to the very file whose name the editor already holds in resimURL.
        assertEquals(new File(add.resimURL).getName(), crop.intent.getStringExtra("fileName"));
        // setup runs onCreate, which sends the camera or gallery request read on the next line.
        ImageCropActivity cropActivity = Robolectric.buildActivity(ImageCropActivity.class, crop.intent).setup().get();
        Intent request = shadowOf(cropActivity).getNextStartedActivityForResult().intent;
        Intent answer = new Intent();
        if (row == R.id.camera) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
            Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // Plays the camera by writing the image bytes to the EXTRA_OUTPUT URI, which is the
            // file the crop later reads back.
            try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
                out.write(image);
            }
        } else if (image != null) {
            assertEquals(Intent.ACTION_PICK, request.getAction());
            answer.setData(Uri.parse("content://media/external/images/media/7"));
            // The crop activity's resolver will return these bytes for that content URI.
            shadowOf(cropActivity.getContentResolver()).registerInputStream(answer.getData(), new ByteArrayInputStream(image));
        }
        // Delivers the camera or gallery answer into onActivityResult, which sets the crop's
        // result and finishes.
        shadowOf(cropActivity).receiveResult(request, pickResult, answer);
        // Forwards the crop's result code and intent to ActivityNotes as the answer to the
        // original request.
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropActivity).getResultCode(), shadowOf(cropActivity).getResultIntent());
        idle();
        return cropActivity;
    }

    @Test
    public void galleryPhotoIsCroppedShownAndSavedWithTheNote() throws Exception {
        ActivityNotes activity = start();
        FragmentNoteAdd add = openAdd(activity);
        type(add, "resimli");
        photo(activity, add, R.id.galeri, Activity.RESULT_OK, png(30, 20));
        String path = add.resimURL;
        Bitmap saved = BitmapFactory.decodeFile(path);
        // A 30x20 pick is cropped to its centred 20x20 square.
        assertEquals(20, saved.getWidth());
        assertEquals(20, saved.getHeight());
        assertEquals(View.VISIBLE, add.getView().findViewById(R.id.resimFrame).getVisibility());
        click(add.getView(), R.id.saveNote);

        ListView list = list(activity);
        // Row 1 is the first note, since row 0 of the list is the alarm header.
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.txtResim).getVisibility());
        // notesList index 0 holds the only saved note.
        assertEquals(path, notes(activity).notesList.get(0).getResim());
        View page = page(openNote(activity, 1), 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.icerikResim).getVisibility());
    }

    @Test
    public void cameraPhotoIsCroppedKeptOnACancelledPickAndImageCloseDeletesIt() throws Exception {
        ActivityNotes activity = start();
        FragmentNoteAdd add = openAdd(activity);
        photo(activity, add, R.id.camera, Activity.RESULT_OK, png(40, 60));
        File file = new File(add.resimURL);
        // A 40x60 camera shot becomes 40x40, so its height drops to 40.
        assertEquals(40, BitmapFactory.decodeFile(file.getPath()).getHeight());
        photo(activity, add, R.id.galeri, Activity.RESULT_CANCELED, null);
        // With a picture already there, a cancelled gallery pick leaves both the path and the
        // frame unchanged.
        assertEquals(file.getPath(), add.resimURL);
        assertEquals(View.VISIBLE, add.getView().findViewById(R.id.resimFrame).getVisibility());

        click(add.getView(), R.id.imageClose);
        assertEquals(View.GONE, add.getView().findViewById(R.id.resimFrame).getVisibility());
        // imageClose deletes the file, hides the frame and resets resimURL to empty.
        assertFalse(file.exists());
        assertEquals("", add.resimURL);
    }

    @Test
    public void cancelledPickClearsPathAndUnreadableImageShowsError() throws Exception {
        ActivityNotes activity = start();
        FragmentNoteAdd add = openAdd(activity);
        ImageCropActivity crop = photo(activity, add, R.id.galeri, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        // With no earlier picture, a cancelled pick leaves resimURL empty.
        assertEquals("", add.resimURL);

        // Bytes that are not an image make decodeStream return null. The crop then answers
        // RESULT_ERROR, and the editor shows the error_msg text as a toast.
        crop = photo(activity, add, R.id.galeri, Activity.RESULT_OK, "bozuk".getBytes());
        assertEquals(ImageCropActivity.RESULT_ERROR, shadowOf(crop).getResultCode());
        assertEquals("Resim okunamadı.", ShadowToast.getTextOfLatestToast());
        assertEquals("", add.resimURL);
        assertEquals(View.GONE, add.getView().findViewById(R.id.resimFrame).getVisibility());
    }

    @Test
    public void recordedClipIsPlayedSavedWithTheNoteAndRemovedByVoiceClose() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects the shadow of every MediaPlayer created, in order: index 0 is the dialog's
        // listen player and index 1 is the content page's player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ActivityNotes activity = start();
        FragmentNoteAdd add = openAdd(activity);
        type(add, "sesli");
        click(add.getView(), R.id.ses);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Before recording, only start can be clicked.
        assertTrue(dialog.findViewById(R.id.start).isClickable());
        assertFalse(dialog.findViewById(R.id.stop).isClickable());
        assertFalse(dialog.findViewById(R.id.listen).isClickable());
        assertFalse(dialog.findViewById(R.id.saveRecord).isClickable());

        click(dialog, R.id.start);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(add.myAudioRecorder).getState());
        click(dialog, R.id.stop);
        File clip = new File(add.outputFile);
        // The shadow recorder writes no file, so the test creates the clip at outputFile itself.
        assertTrue(clip.createNewFile());
        // Registers the clip with a 1000 ms duration and no preparation delay, so the shadow
        // player can prepare and start it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // listen becomes clickable once recording has stopped.
        assertTrue(dialog.findViewById(R.id.listen).isClickable());
        click(dialog, R.id.listen);
        assertEquals(DataSource.toDataSource(clip.getPath()), players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        click(dialog, R.id.saveRecord);
        assertEquals("Ses kaydı eklendi", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, add.getView().findViewById(R.id.voiceFrame).getVisibility());
        click(add.getView(), R.id.saveNote);
        ListView list = list(activity);
        // Row 1 of the list shows the voice marker for the saved note.
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.txtSes).getVisibility());
        click(page(openNote(activity, 1), 0), R.id.icerikSes);
        // The content page's sound button built a second player and started it.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());

        // Back closes the content screen and returns to the list before the edit path opens the
        // note again.
        pressBack(activity);
        FragmentNoteAdd edit = openEdit(activity, 1, 0);
        click(edit.getView(), R.id.ses);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.closeDialog);
        // Closing the recorder dialog without recording keeps the note's existing clip path.
        assertEquals(clip.getPath(), edit.outputFile);
        click(edit.getView(), R.id.voiceClose);
        // voiceClose deletes the clip file and hides the voice frame.
        assertFalse(clip.exists());
        assertEquals(View.GONE, edit.getView().findViewById(R.id.voiceFrame).getVisibility());
    }

    @Test
    public void discardedClipIsDeleted() throws Exception {
        ActivityNotes activity = start();
        FragmentNoteAdd add = openAdd(activity);
        click(add.getView(), R.id.ses);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(dialog, R.id.start);
        click(dialog, R.id.stop);
        File clip = new File(add.outputFile);
        assertTrue(clip.createNewFile());
        // Closing the dialog after an unsaved recording deletes the clip and clears outputFile.
        click(dialog, R.id.closeDialog);

        assertFalse(clip.exists());
        assertEquals("", add.outputFile);
        assertEquals(View.GONE, add.getView().findViewById(R.id.voiceFrame).getVisibility());
    }

    @Test
    public void recorderThatFailsToStartShowsNoStartAndKeepsStopOff() throws Exception {
        ActivityNotes activity = start();
        FragmentNoteAdd add = openAdd(activity);
        click(add.getView(), R.id.ses);
        // Swapped in after the dialog opens and before start is tapped, so start meets a prepare
        // that throws.
        add.myAudioRecorder = new MediaRecorder() {
            @Override
            public void prepare() throws IOException {
                throw new IOException("depolama yok");
            }
        };
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(dialog, R.id.start);

        // A failed start shows no toast, leaves stop off and keeps the dialog closable.
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(dialog.findViewById(R.id.stop).isClickable());
        assertTrue(dialog.findViewById(R.id.closeDialog).isClickable());
    }

    @Test
    public void deletingANoteDeletesItsPictureAndClip() throws Exception {
        File dir = Environment.getExternalStorageDirectory();
        // Both files sit in the external storage root and are referred to only by the stored note.
        File image = new File(dir, "IMG_1.jpg"), voice = new File(dir, "SES_1.3gp");
        assertTrue(image.createNewFile() && voice.createNewFile());
        store(note("ekli", 1, "", image.getPath(), voice.getPath()));
        ActivityNotes activity = start();
        ListView list = list(activity);
        // Long-pressing row 1, the seeded note, asks for confirmation, and yes deletes the note
        // together with both of its files.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.yes);

        assertFalse(image.exists());
        assertFalse(voice.exists());
    }
}
