// Stand-in for ExoPlayer 1.x's ManifestFetcher (1.x not served): loads a manifest once over a
// DataSource on a background thread, parses it, and reports it (or the IOException) on a looper.
package com.google.android.exoplayer.util;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer.upstream.DataSource;

import java.io.IOException;
import java.io.InputStream;

public final class ManifestFetcher<T> {

    public interface Parser<T> {
        T parse(String connectionUrl, InputStream inputStream) throws IOException;
    }

    public interface ManifestCallback<T> {
        void onSingleManifest(T manifest);

        void onSingleManifestError(IOException e);
    }

    private final String manifestUri;
    private final DataSource dataSource;
    private final Parser<T> parser;

    public ManifestFetcher(String manifestUri, DataSource dataSource, Parser<T> parser) {
        this.manifestUri = manifestUri;
        this.dataSource = dataSource;
        this.parser = parser;
    }

    public void singleLoad(Looper callbackLooper, final ManifestCallback<T> callback) {
        final Handler handler = new Handler(callbackLooper);
        // Unlike the library, which loads through its own Loader and can be released, this stub
        // starts a new thread for each call, and nothing can cancel the load once it has begun.
        new Thread("ManifestFetcher") {
            @Override
            public void run() {
                try (InputStream in = dataSource.open(manifestUri)) {
                    final T manifest = parser.parse(manifestUri, in);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSingleManifest(manifest);
                        }
                    });
                } catch (final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSingleManifestError(e);
                        }
                    });
                }
            }
        }.start();
    }
}
