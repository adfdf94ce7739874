/*
 * A short-lived screen with no layout. It only launches the system picker, handles the result and
 * finishes in every case. The copy always overwrites the same file, so only the newest picture is
 * kept, and the saved path never changes.
 */
package com.dorvarex.door.lock.screen.free.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks a picture for "photo on theme": asks the system for an image, copies the one picked into the app's files
 * (DoorConstant.decodeFile reads it by path) and stores that path as lock_prefs picturePath, then returns. Nothing is
 * stored when nothing is picked or the picture can't be read.
 */
public class DoorChoosePhotoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launches only on first creation. After a recreation the picker is already open and its
        // result still arrives, so launching again would open a second picker.
        if (savedInstanceState == null) {
            try {
                // Request code 1 isn't checked in onActivityResult, because this is the screen's
                // only request.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
            } catch (ActivityNotFoundException e) {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            File picture = new File(getFilesDir(), "theme_photo");
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(picture)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks and stops when read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                // The path is saved only after the whole copy succeeds. commit writes it before
                // finish returns control.
                getSharedPreferences("lock_prefs", MODE_PRIVATE).edit()
                        .putString("picturePath", picture.getPath()).commit();
                setResult(RESULT_OK);
            } catch (Exception e) {
                // Any failure, such as an unreadable picture, is logged. The screen then finishes
                // without setting a result, so the caller sees RESULT_CANCELED and lock_prefs
                // keeps its earlier path.
                e.printStackTrace();
            }
        }
        finish();
    }
}
