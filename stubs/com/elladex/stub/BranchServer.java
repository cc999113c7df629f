package com.elladex.stub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * Stand-in for Branch's link server, for the calls the Branch SDK 1.14.5 makes: its base URL
 * (https://api.branch.io/) is fixed in the SDK, so the JVM's https handler sends that one host's
 * calls (POST v1/install, v1/open, v1/close ...) to the API stand-in over plain HTTP, where rules
 * of _rules.json answer them with the data of the link opened; every other host is left alone.
 */
public class BranchServer extends URLStreamHandler implements URLStreamHandlerFactory {

    static final String HOST = "api.branch.io";

    private final URL https;
    private final int port;

    private BranchServer(int port) throws IOException {
        https = new URL("https://" + HOST + "/");
        this.port = port;
    }

    /** Routes the SDK's calls to this port; once for the JVM (a later call keeps the first). */
    static void route(int port) throws IOException {
        try {
            URL.setURLStreamHandlerFactory(new BranchServer(port));
        } catch (Error alreadyRouted) {
            // the JVM has its factory: routed before
        }
    }

    @Override
    public URLStreamHandler createURLStreamHandler(String protocol) {
        return protocol.equals("https") ? this : null;
    }

    @Override
    protected URLConnection openConnection(URL u) throws IOException {
        if (!u.getHost().equals(HOST)) {
            return new URL(https, u.toString()).openConnection();
        }
        return new Connection(u, (HttpURLConnection) new URL("http", "127.0.0.1", port, u.getFile()).openConnection());
    }

    /** The SDK's HttpsURLConnection, sent as plain HTTP to the stand-in when it asks for the answer. */
    private static class Connection extends HttpsURLConnection {

        private final HttpURLConnection http;
        private final ByteArrayOutputStream body = new ByteArrayOutputStream();

        Connection(URL url, HttpURLConnection http) {
            super(url);
            this.http = http;
        }

        @Override
        public void connect() throws IOException {
            if (connected) {
                return;
            }
            http.setRequestMethod(getRequestMethod());
            http.setConnectTimeout(getConnectTimeout());
            http.setReadTimeout(getReadTimeout());
            for (Map.Entry<String, List<String>> e : getRequestProperties().entrySet()) {
                http.setRequestProperty(e.getKey(), e.getValue().get(0));
            }
            if (getDoOutput()) {
                http.setDoOutput(true);
                http.getOutputStream().write(body.toByteArray());
            }
            connected = true;
        }

        @Override
        public OutputStream getOutputStream() {
            // HttpURLConnection throws ProtocolException here when doOutput is false; this buffer
            // is handed out regardless and only sent at connect().
            return body;
        }

        @Override
        public int getResponseCode() throws IOException {
            connect();
            return http.getResponseCode();
        }

        @Override
        public InputStream getInputStream() throws IOException {
            connect();
            return http.getInputStream();
        }

        @Override
        public InputStream getErrorStream() {
            return http.getErrorStream();
        }

        @Override
        public void disconnect() {
            http.disconnect();
        }

        @Override
        public boolean usingProxy() {
            return false;
        }

        /**
         * A connected HttpsURLConnection reports its cipher suite and certificates; with no TLS in
         * use, these give null.
         */
        @Override
        public String getCipherSuite() {
            return null;
        }

        @Override
        public Certificate[] getLocalCertificates() {
            return null;
        }

        @Override
        public Certificate[] getServerCertificates() {
            return null;
        }
    }
}
