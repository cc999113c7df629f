/*
 * Streams a file into an OkHttp request body in 4096-byte chunks and reports the percent written
 * after each chunk through UploadCallbacks; each writeTo call opens the file afresh and counts
 * from zero.
 */
package com.elladex.android.model.api.webapi;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A video file as an upload body that reports how much of it has been written, in percent.
 */
public class VideoProgressRequestBody extends RequestBody {

    private static final int BUFFER_SIZE = 4096;

    private final File file;
    private final UploadCallbacks listener;

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);
    }

    public VideoProgressRequestBody(File file, UploadCallbacks listener) {
        this.file = file;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("video/*");
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long length = file.length();
        long uploaded = 0;
        byte[] buffer = new byte[BUFFER_SIZE];
        FileInputStream in = new FileInputStream(file);
        try {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                // The percent is computed as a long before the int cast, e.g. 2048 of 8192 bytes
                // gives 25; Math.max keeps an empty file from dividing by zero, though in that
                // case no callback fires.
                listener.onProgressUpdate((int) (100 * uploaded / Math.max(length, 1)));
            }
        } finally {
            in.close();
        }
    }
}
