/*
 * Immutable set of four string values describing a chat comment, normally made through the nested
 * builder: callers chain its setters in any order and then call build, which copies the current
 * values into a new event. Any setter left uncalled leaves its value null, and the public
 * no-argument constructor yields an event with all four values null.
 */
package com.elladex.android.model.events;

public class TrackChatMadeCommentEvent {

    private String mReplyLink;
    private String mEventLocation;
    private String mUploadingMediaSuccess;
    private String mMediaType;

    public TrackChatMadeCommentEvent(){

    }

    /**
     * Copies the builder's values at this moment, so later builder calls do not change an event
     * already built.
     */
    public TrackChatMadeCommentEvent(TrackChatCommentMadeBuilder builder) {
        this.mReplyLink = builder.mReplyLink;
        this.mEventLocation = builder.mEventLocation;
        this.mUploadingMediaSuccess = builder.mUploadMediaSucess;
        this.mMediaType = builder.mMediaType;

    }

    public String getReplyLink() {
        return mReplyLink;
    }

    public String getEventLocation() {
        return mEventLocation;
    }

    public String getUploadingMediaSuccess() {
        return mUploadingMediaSuccess;
    }

    public String getMediaType() {
        return mMediaType;
    }

    /**
     * Mutable and reusable; each setter overwrites its value and returns this for chaining, so
     * calling one twice keeps the last value.
     */
    public static class TrackChatCommentMadeBuilder {

        private String mReplyLink;
        private String mEventLocation;
        private String mUploadMediaSucess;
        private String mMediaType;

        public TrackChatCommentMadeBuilder() {
        }

        public TrackChatCommentMadeBuilder replyLink(String value) {
            mReplyLink = value;
            return this;
        }

        public TrackChatCommentMadeBuilder eventLocation(String value) {
            mEventLocation = value;
            return this;
        }

        public TrackChatCommentMadeBuilder uploadMediaSuccess(String value) {
            mUploadMediaSucess = value;
            return this;
        }

        public TrackChatCommentMadeBuilder mediaType(String value) {
            mMediaType = value;
            return this;
        }

        public TrackChatMadeCommentEvent build() {
            return new TrackChatMadeCommentEvent(this);
        }
    }
}
