// Stand-in for ExoPlayer 1.x's DefaultUriDataSource (1.x not served): reads a URL (http, https,
// file) through a URLConnection, sending the player's user agent.
package com.google.android.exoplayer.upstream;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public final class DefaultUriDataSource implements DataSource {

    private final String userAgent;

    /**
     * The context is ignored here; ExoPlayer's class uses it to open asset and content URIs.
     */
    public DefaultUriDataSource(Context context, String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public InputStream open(String url) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        connection.setRequestProperty("User-Agent", userAgent);
        return connection.getInputStream();
    }
}
