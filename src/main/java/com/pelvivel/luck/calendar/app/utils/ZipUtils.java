/*
 * Extracts a 7z archive bundled in assets into the app's databases folder. The asset is first
 * copied to the cache directory, because the 7z library takes a file path, and is then extracted
 * from there. The cached copy is deleted in both extraction callbacks. The caller learns the
 * result only through OnZipListener: a copy failure reports ERROR_CODE_PATH_ERROR, and an
 * extraction failure passes on the library's code and message.
 */
package com.pelvivel.luck.calendar.app.utils;

import android.content.Context;

import com.hzy.lib7z.IExtractCallback;
import com.hzy.lib7z.Z7Extractor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Unpacks the databases shipped as a 7z asset into the app's database folder.
 */
public class ZipUtils {
    public static final String DB_ASSET = "AreaCodeMaps.7z";

    public interface OnZipListener {
        void onError(int errorCode, String msg);

        void onSuccess();
    }

    public static void unZip7AssetsFile(Context context, OnZipListener listener) {
        File archive = new File(context.getCacheDir(), DB_ASSET);
        try (InputStream in = context.getAssets().open(DB_ASSET);
             OutputStream out = new FileOutputStream(archive)) {
            // Copies in 8 KB chunks; read returns -1 at end of stream, which ends the loop.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // Extraction is skipped after a failed copy. String.valueOf turns a null exception
            // message into the text "null" instead of passing null on.
            listener.onError(Z7Extractor.ERROR_CODE_PATH_ERROR, String.valueOf(e.getMessage()));
            return;
        }
        // Takes the parent of a database file path, so the extracted files land in the same folder
        // as AreaCodeMaps.db.
        File dbDir = context.getDatabasePath("AreaCodeMaps.db").getParentFile();
        Z7Extractor.extractFile(archive.getPath(), dbDir.getPath(), new IExtractCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onGetFileNum(int fileNum) {
            }

            @Override
            public void onProgress(String name, long size) {
            }

            @Override
            public void onError(int errorCode, String message) {
                // The archive copy is removed before the listener runs, so the cache is cleared
                // whatever the listener does.
                archive.delete();
                listener.onError(errorCode, message);
            }

            @Override
            public void onSucceed() {
                archive.delete();
                listener.onSuccess();
            }
        });
    }
}
