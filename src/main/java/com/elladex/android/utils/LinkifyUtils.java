package com.elladex.android.utils;

import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Patterns;
import android.widget.TextView;

import com.elladex.android.EllaDexApplication;
import com.elladex.android.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns web URLs, hashtags and user tags in posted text into links. Hashtags open the in-app
 * search and user tags the user's profile, both through the platform's deep link scheme.
 */
public class LinkifyUtils {

    /**
     * \w+ stops at the first non-word character, so "#tag!" links only "tag". Group 1 is the word
     * without the "#".
     */
    private static final Pattern HASHTAG_PATTERN = Pattern.compile("#(\\w+)");

    public static Pattern getHashtagPattern() {
        return HASHTAG_PATTERN;
    }

    public static Pattern getWebUrl() {
        return Patterns.WEB_URL;
    }

    public static boolean isUrl(String text) {
        return Patterns.WEB_URL.matcher(text).matches();
    }

    /**
     * The stored web URL joined with the relative URL, e.g. "https://host/" and "/fan/bob" give
     * "https://host/fan/bob".
     */
    public static String addHostnameToRelativeUrl(String relativeUrl) {
        // Exactly one slash joins the two parts: when both have one, one is dropped, and when
        // neither has one, one is added.
        String webUrl = PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext()).getString("prefsWebKey", "");
        // A null relative URL gives the bare web URL.
        if (relativeUrl == null) {
            return webUrl;
        }
        if (webUrl.endsWith("/") && relativeUrl.startsWith("/")) {
            relativeUrl = relativeUrl.substring(1);
        } else if (!webUrl.endsWith("/") && !relativeUrl.startsWith("/")) {
            relativeUrl = "/" + relativeUrl;
        }
        return webUrl + relativeUrl;
    }

    /**
     * A web link to a handled domain whose first path segment is one of the path prefixes is
     * rewritten to the app's scheme, e.g. "https://elladex.com/post/12" to "elladex://post/12", so
     * it opens inside the app. Any other url is returned unchanged.
     */
    public static String createUrlToRelatedPlatform(String url, List<String> handledDomains, String platformScheme, List<String> pathsPrefix) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        List<String> segments = uri.getPathSegments();
        if (host != null && !segments.isEmpty()) {
            String domain = host.startsWith("www.") ? host.substring(4) : host;
            if ((handledDomains.contains(host) || handledDomains.contains(domain)) && pathsPrefix.contains(segments.get(0))) {
                return platformScheme + "://" + uri.getEncodedPath().substring(1);
            }
        }
        return url;
    }

    /**
     * Shows the text with its web URLs, hashtags and user tags (comma separated usernames, each
     * written "@username" in the text) as clickable links.
     */
    public static void addLinksAndHashtags(String text, TextView textView, String userTags) {
        // Null text is shown as empty.
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        // URLs are linked first. Later passes skip any range already covered by a link, so a "#"
        // inside a URL stays part of the URL's link.
        addPatternLinks(spannable, Patterns.WEB_URL, null);
        addSocialLinks(spannable, userTags);
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Same as addLinksAndHashtags for HTML content, whose own links are kept.
     */
    public static void addLinksAndHashtagsWithHTML(String html, TextView textView, String userTags) {
        // The HTML's own anchors become URL spans, which the hashtag and tag passes leave alone.
        // Plain URLs written in the HTML are not linked.
        SpannableString spannable = new SpannableString(Html.fromHtml(html == null ? "" : html));
        addSocialLinks(spannable, userTags);
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Marks the web URLs of text being written. The match filter decides which URLs become links;
     * hashtags are marked too when linkHashtags is set.
     */
    public static void parseAndShowLinks(Context context, Spannable text, Linkify.MatchFilter matchFilter, boolean linkHashtags) {
        // Old URL spans are removed first, so edited text keeps no link on text that is no longer
        // a URL.
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            text.removeSpan(span);
        }
        Linkify.addLinks(text, Patterns.WEB_URL, "http://", matchFilter, null);
        if (linkHashtags) {
            // Hashtags are linked after URLs, so a "#" inside a linked URL does not become a
            // hashtag link.
            addPatternLinks(text, HASHTAG_PATTERN, context.getString(R.string.platform_scheme) + "://search/");
        }
    }

    private static void addSocialLinks(Spannable spannable, String userTags) {
        String scheme = EllaDexApplication.getAppContext().getString(R.string.platform_scheme);
        addPatternLinks(spannable, HASHTAG_PATTERN, scheme + "://search/");
        if (userTags != null && !userTags.isEmpty()) {
            // For example, "bob, ann" gives "bob" and "ann". Blanks from ",," or a trailing comma
            // are skipped.
            for (String username : userTags.split(",")) {
                String tag = username.trim();
                if (!tag.isEmpty()) {
                    // The username is quoted so regex characters in it match literally. \b stops
                    // "@bob" from matching inside "@bobby".
                    addPatternLinks(spannable, Pattern.compile("@(" + Pattern.quote(tag) + ")\\b"), scheme + "://fan/");
                }
            }
        }
    }

    /**
     * Links every match. With a prefix the link is the prefix followed by the match's first group,
     * otherwise the matched text itself (given "http://" when it has no scheme).
     */
    private static void addPatternLinks(Spannable spannable, Pattern pattern, String prefix) {
        Matcher matcher = pattern.matcher(spannable);
        while (matcher.find()) {
            String url;
            if (prefix != null) {
                // The pattern must have a first group. The group is URI-encoded, so "#café" links
                // to ".../search/caf%C3%A9".
                url = prefix + Uri.encode(matcher.group(1));
            } else {
                url = matcher.group();
                if (!url.contains("://")) {
                    url = "http://" + url;
                }
            }
            // A match is skipped when any link already overlaps it, so the first pass over a range
            // wins.
            if (spannable.getSpans(matcher.start(), matcher.end(), URLSpan.class).length == 0) {
                // EXCLUSIVE_EXCLUSIVE means text typed at either edge of the link does not extend
                // it.
                spannable.setSpan(new FormattingUtils.URLSpanNoUnderline(url), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
