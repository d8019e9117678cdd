package com.zy.cowa.host;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UncheckedIOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaStore;

/**
 * Host setting: the device's media provider scanning a file, in its plainest form (Robolectric's
 * scans nothing). The file gets a content URI, content://media/external/file/N, written to the
 * file itself; Android turns a file:// output handed to another app (the camera's) into such a
 * URI.
 */
@Implements(MediaStore.class)
public class RealMediaStore extends ShadowMediaStore {
    private static long scanned;

    @Implementation
    protected static Uri scanFile(ContentResolver resolver, File file) {
        Uri uri = ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), ++scanned);
        ShadowContentResolver media = Shadow.extract(resolver);
        media.registerOutputStreamSupplier(uri, () -> {
            try {
                return new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                throw new UncheckedIOException(e);
            }
        });
        return uri;
    }
}
