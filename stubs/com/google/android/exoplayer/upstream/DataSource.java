// Stand-in for ExoPlayer 1.x's DataSource (1.x not served): reads the data at a URL.
package com.google.android.exoplayer.upstream;

import java.io.IOException;
import java.io.InputStream;

public interface DataSource {

    /**
     * ExoPlayer's takes a DataSpec and returns a length.
     */
    InputStream open(String url) throws IOException;
}
