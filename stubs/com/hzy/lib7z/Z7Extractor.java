// Stand-in for lib7z (com.hzy:un7zip, a native p7zip binding), which no registry serves; the
// extraction is done by Apache Commons Compress with XZ for Java.
package com.hzy.lib7z;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Extracts a 7z archive into a folder. */
public class Z7Extractor {
    /** Success. */
    public static final int SZ_OK = 0;
    /** The archive is damaged or is no 7z archive. */
    public static final int SZ_ERROR_ARCHIVE = 16;
    /** The archive cannot be read or the output cannot be written. */
    public static final int ERROR_CODE_PATH_ERROR = 999;

    /**
     * Extracts every entry of the archive under outPath (made if missing), telling the callback
     * (which may be null) the start, the entry count, each entry, and success or the error.
     * Returns {@link #SZ_OK} or the error code.
     */
    public static int extractFile(String filePath, String outPath, IExtractCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        File archive = filePath == null ? null : new File(filePath);
        File outDir = outPath == null ? null : new File(outPath);
        if (archive == null || !archive.isFile() || outDir == null || (!outDir.isDirectory() && !outDir.mkdirs())) {
            return fail(callback, ERROR_CODE_PATH_ERROR, "File Path Error!");
        }
        try (SevenZFile sevenZ = SevenZFile.builder().setFile(archive).get()) {
            int count = 0;
            for (SevenZArchiveEntry ignored : sevenZ.getEntries()) {
                count++;
            }
            if (callback != null) {
                callback.onGetFileNum(count);
            }
            String root = outDir.getCanonicalPath() + File.separator;
            byte[] buffer = new byte[8192];
            SevenZArchiveEntry entry;
            while ((entry = sevenZ.getNextEntry()) != null) {
                File target = new File(outDir, entry.getName());
                if (!target.getCanonicalPath().startsWith(root)) {
                    return fail(callback, SZ_ERROR_ARCHIVE, "Entry outside the output folder: " + entry.getName());
                }
                if (callback != null) {
                    callback.onProgress(entry.getName(), entry.getSize());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    return fail(callback, ERROR_CODE_PATH_ERROR, "Cannot make " + parent);
                }
                try (OutputStream out = new FileOutputStream(target)) {
                    int n;
                    while ((n = sevenZ.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            return fail(callback, SZ_ERROR_ARCHIVE, String.valueOf(e.getMessage()));
        }
        if (callback != null) {
            callback.onSucceed();
        }
        return SZ_OK;
    }

    private static int fail(IExtractCallback callback, int code, String message) {
        if (callback != null) {
            callback.onError(code, message);
        }
        return code;
    }
}
