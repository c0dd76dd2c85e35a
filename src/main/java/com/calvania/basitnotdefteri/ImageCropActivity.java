/*
 * Runs as a helper screen for one image. onCreate fixes the target file and starts either the
 * camera or the gallery picker. onActivityResult decodes what came back, keeps its largest centred
 * square, writes that square over the target file and finishes with a result for the caller. The
 * camera is told to write straight into the target file, so both branches read from and end in the
 * same file.
 */
package com.calvania.basitnotdefteri;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Takes a photo with the camera or picks one from the gallery, then writes its centred square as
 * JPEG to NOTDEFTERİ/<fileName> and answers "image-path". A cancelled pick answers RESULT_CANCELED,
 * an image that cannot be read RESULT_ERROR with "error_msg".
 */
public class ImageCropActivity extends Activity {

    /**
     * RESULT_FIRST_USER keeps this code apart from RESULT_OK and RESULT_CANCELED.
     */
    public static final int RESULT_ERROR = RESULT_FIRST_USER;
    private static final int REQUEST_CAMERA = 1, REQUEST_GALLERY = 2;

    File imageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before the saved-state check because a recreated activity still needs imageFile in
        // onActivityResult. The fileName extra must be present.
        imageFile = new File(Environment.getExternalStorageDirectory().toString()
                + "/NOTDEFTERİ", getIntent().getStringExtra("fileName"));
        // After recreation the camera or picker request is already outstanding, so it is not sent
        // a second time.
        if (savedInstanceState != null) {
            return;
        }
        // Any other ACTION value, or none at all, opens the gallery.
        if ("action-camera".equals(getIntent().getStringExtra("ACTION"))) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, REQUEST_GALLERY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Bitmap bitmap = null;
        try {
            if (requestCode == REQUEST_CAMERA) {
                bitmap = BitmapFactory.decodeFile(imageFile.getPath());
            } else if (data != null && data.getData() != null) {
                InputStream in = getContentResolver().openInputStream(data.getData());
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            }
            if (bitmap == null) {
                throw new IOException();
            }
            // For example, 30x20 gives size 20 and offsets (5, 0), and 40x60 gives size 40 and
            // offsets (0, 10).
            int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
            Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2,
                    (bitmap.getHeight() - size) / 2, size, size);
            FileOutputStream out = new FileOutputStream(imageFile);
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            setResult(RESULT_OK, new Intent().putExtra("image-path", imageFile.getPath()));
        } catch (IOException e) {
            setResult(RESULT_ERROR, new Intent().putExtra("error_msg", "Resim okunamadı."));
        }
        finish();
    }
}
