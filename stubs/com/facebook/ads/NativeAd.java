// Stand-in for the Audience Network SDK's NativeAd (the served SDK does not load in the JVM): the
// texts of one ad; its images are not fetched and a tap on the registered view does nothing.
package com.facebook.ads;

import android.view.View;
import android.widget.ImageView;

import java.util.EnumSet;

public class NativeAd {

    public enum MediaCacheFlag {
        ;

        public static final EnumSet<MediaCacheFlag> ALL = EnumSet.allOf(MediaCacheFlag.class);
    }

    public static class Image {
    }

    private final String title;
    private final String body;
    private final String callToAction;

    NativeAd(String title, String body, String callToAction) {
        this.title = title;
        this.body = body;
        this.callToAction = callToAction;
    }

    public String getAdTitle() {
        return title;
    }

    public String getAdBody() {
        return body;
    }

    public String getAdCallToAction() {
        return callToAction;
    }

    /**
     * Null here, unlike the SDK, which returns the ad's icon.
     */
    public Image getAdIcon() {
        return null;
    }

    public Image getAdCoverImage() {
        return null;
    }

    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }

    public void registerViewForInteraction(View view) {
    }
}
