package com.huantansheng.easyphotos.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for EasyPhotos (com.huantansheng.easyphotos) EasyPhotosActivity: a window-less step that
 * opens the system picker (ACTION_GET_CONTENT, else ACTION_PICK), copies each picked picture (at most
 * EXTRA_COUNT) into the cache dir, and returns them as Photo (file uri and path of the copy) under
 * EasyPhotos.RESULT_PHOTOS. Needs a manifest entry (a translucent, no-title theme).
 */
public class EasyPhotosActivity extends Activity {

    public static final String EXTRA_COUNT = "keyOfEasyPhotosCount";
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        Intent content = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        if (getIntent().getIntExtra(EXTRA_COUNT, 1) > 1) content.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        try {
            startActivityForResult(content, PICK);
        } catch (ActivityNotFoundException e) {
            try {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK);
            } catch (ActivityNotFoundException none) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK) return;
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        final List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        else if (data.getData() != null) uris.add(data.getData());
        final int count = Math.max(getIntent().getIntExtra(EXTRA_COUNT, 1), 1);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<Photo> photos = new ArrayList<>();
                for (Uri uri : uris) {
                    // The system picker sets no selection limit, so picks past count are dropped
                    // here in picker order, whereas EasyPhotos stops the user at count in its own
                    // album.
                    if (photos.size() >= count) break;
                    try {
                        File file = copy(uri);
                        photos.add(new Photo(Uri.fromFile(file), file.getPath()));
                    } catch (IOException ignored) {
                        // an unreadable pick is left out
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // RESULT_SELECTED_ORIGINAL is always false here, while EasyPhotos reports
                        // whether the user chose its original-picture option.
                        if (photos.isEmpty()) setResult(RESULT_CANCELED);
                        else setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, photos)
                                .putExtra(EasyPhotos.RESULT_SELECTED_ORIGINAL, false));
                        finish();
                    }
                });
            }
        }, "EasyPhotos").start();
    }

    /** The picture as a file: a file uri's own, else a copy in the cache dir (the picker's grant ends with this activity). */
    private File copy(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) return new File(uri.getPath());
        String name = null;
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) name = cursor.getString(0);
        } catch (RuntimeException ignored) {
            // no display name on offer
        }
        File dir = new File(getCacheDir(), "easyPhotos");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        File file = new File(dir, System.currentTimeMillis() + "_" + (name == null ? "photo.jpg" : new File(name).getName()));
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) throw new IOException("cannot open " + uri);
            byte[] buffer = new byte[8192];
            for (int len; (len = in.read(buffer)) != -1; ) out.write(buffer, 0, len);
        }
        return file;
    }
}
