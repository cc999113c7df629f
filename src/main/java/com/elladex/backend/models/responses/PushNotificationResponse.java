/*
 * An immutable snapshot of a push message, assembled through the nested Builder and read back
 * through getters; only count can change after build, through setCount. The private constructor
 * copies each builder value once, so later builder calls don't alter a notification that is
 * already built. Fields never set on the builder stay null, and the id stays 0.
 */
package com.elladex.backend.models.responses;

import android.content.Context;
import android.content.Intent;

/**
 * A received push message ready to be shown as a notification: its texts, the content it opens,
 * the teams of a live event and the intent started when it is tapped. Made with the Builder.
 */
public class PushNotificationResponse {

    private Context context;
    private int id;
    private String type;
    private String title;
    private String text;
    private String contentPath;
    private String objectContent;
    private String picURL;
    private String badge;
    private String homeTeam;
    private String awayTeam;
    private Intent intentAction;
    /**
     * Not taken from the Builder: it starts at 0 and only setCount changes it.
     */
    private int count;

    /**
     * Copies references, not contents, so the Context and Intent are the same objects the builder
     * held.
     */
    private PushNotificationResponse(Builder builder) {
        this.context = builder.context;
        this.id = builder.id;
        this.type = builder.type;
        this.title = builder.title;
        this.text = builder.text;
        this.contentPath = builder.contentPath;
        this.objectContent = builder.objectContent;
        this.picURL = builder.picURL;
        this.badge = builder.badge;
        this.homeTeam = builder.homeTeam;
        this.awayTeam = builder.awayTeam;
        this.intentAction = builder.intentAction;
    }

    public Context getContext() {
        return context;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getContentPath() {
        return contentPath;
    }

    public String getObjectContent() {
        return objectContent;
    }

    public String getBadge() {
        return badge;
    }

    public String getHomeTeam() {
        return homeTeam;
    }

    public String getAwayTeam() {
        return awayTeam;
    }

    public Intent getIntentAction() {
        return intentAction;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Lists the id, type, texts, content path, picture URL and badge; context, object content,
     * teams, intent and count are left out.
     */
    @Override
    public String toString() {
        return "PushNotificationResponse{id=" + id + ", type='" + type + "', title='" + title + "', text='" + text
                + "', contentPath='" + contentPath + "', picURL='" + picURL + "', badge='" + badge + "'}";
    }

    /**
     * A fluent builder: each with method stores one value and returns this builder for chaining,
     * e.g. new Builder().withId(3).withTitle(t).build(). Any subset of fields may be set, since
     * build neither checks nor requires any of them.
     */
    public static class Builder {
        private Context context;
        private int id;
        private String type;
        private String title;
        private String text;
        private String contentPath;
        private String objectContent;
        private String picURL;
        private String badge;
        private String homeTeam;
        private String awayTeam;
        private Intent intentAction;

        public Builder withContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder withId(int id) {
            this.id = id;
            return this;
        }

        public Builder withType(String type) {
            this.type = type;
            return this;
        }

        public Builder withTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder withText(String text) {
            this.text = text;
            return this;
        }

        public Builder withContentPath(String contentPath) {
            this.contentPath = contentPath;
            return this;
        }

        public Builder withObjectContent(String objectContent) {
            this.objectContent = objectContent;
            return this;
        }

        public Builder withPicURL(String picURL) {
            this.picURL = picURL;
            return this;
        }

        public Builder withBadge(String badge) {
            this.badge = badge;
            return this;
        }

        public Builder withHomeTeam(String homeTeam) {
            this.homeTeam = homeTeam;
            return this;
        }

        public Builder withAwayTeam(String awayTeam) {
            this.awayTeam = awayTeam;
            return this;
        }

        public Builder withIntentAction(Intent intentAction) {
            this.intentAction = intentAction;
            return this;
        }

        /**
         * Each call makes a separate object from the builder's current values, so one builder can
         * yield several notifications.
         */
        public PushNotificationResponse build() {
            return new PushNotificationResponse(this);
        }
    }
}
