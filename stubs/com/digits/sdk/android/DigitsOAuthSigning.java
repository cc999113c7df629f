// Stand-in for Digits' DigitsOAuthSigning (not served): builds the OAuth Echo headers (service
// URL and an OAuth 1.0a HMAC-SHA1 Authorization value) a server uses to verify a phone session.
package com.digits.sdk.android;

import android.util.Base64;

import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class DigitsOAuthSigning {

    private static final String VERIFY_CREDENTIALS_URL = "https://api.digits.com/1.1/sdk/account.json";

    private final TwitterAuthConfig authConfig;
    private final TwitterAuthToken authToken;

    public DigitsOAuthSigning(TwitterAuthConfig authConfig, TwitterAuthToken authToken) {
        this.authConfig = authConfig;
        this.authToken = authToken;
    }

    public Map<String, String> getOAuthEchoHeadersForVerifyCredentials() {
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Auth-Service-Provider", VERIFY_CREDENTIALS_URL);
        headers.put("X-Verify-Credentials-Authorization", authorizationHeader("GET", VERIFY_CREDENTIALS_URL));
        return headers;
    }

    private String authorizationHeader(String method, String url) {
        try {
            TreeMap<String, String> params = new TreeMap<>();
            params.put("oauth_consumer_key", authConfig.getConsumerKey());
            params.put("oauth_nonce", UUID.randomUUID().toString().replace("-", ""));
            params.put("oauth_signature_method", "HMAC-SHA1");
            params.put("oauth_timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            params.put("oauth_token", authToken.token);
            params.put("oauth_version", "1.0");
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                query.append(query.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(encode(e.getValue()));
            }
            String base = method + "&" + encode(url) + "&" + encode(query.toString());
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec((encode(authConfig.getConsumerSecret()) + "&" + encode(authToken.secret))
                    .getBytes("UTF-8"), "HmacSHA1"));
            params.put("oauth_signature", Base64.encodeToString(mac.doFinal(base.getBytes("UTF-8")), Base64.NO_WRAP));
            StringBuilder header = new StringBuilder("OAuth ");
            for (Map.Entry<String, String> e : params.entrySet()) {
                header.append(header.length() == 6 ? "" : ", ").append(e.getKey()).append("=\"").append(encode(e.getValue())).append('"');
            }
            return header.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String value) throws java.io.UnsupportedEncodingException {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }
}
