// Stand-in for lib7z (com.hzy:un7zip, a native p7zip binding), which no registry serves; the
// extraction is done by Apache Commons Compress with XZ for Java.
package com.hzy.lib7z;

/** Hears an extraction's progress. */
public interface IExtractCallback {
    void onStart();

    void onGetFileNum(int fileNum);

    void onProgress(String name, long size);

    void onError(int errorCode, String message);

    void onSucceed();
}
