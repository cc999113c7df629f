/*
 * Holds a chat message as Jackson reads and writes it in JSON, and as Android passes it between
 * components as a Parcelable. A reply keeps the message it answers in parent, which is itself a
 * Message, so both JSON and Parcel handling nest once per reply level. The Parcel form is written
 * in one fixed field order and read back in the same order by the protected constructor reached
 * through CREATOR.
 */
package com.elladex.android.model.models.messages;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.elladex.android.main.euro2016bracket.model.models.BaseModel;
import com.elladex.android.model.models.CustomDateSerializer;
import com.elladex.android.model.models.audio.Clip;
import com.elladex.android.model.models.eventchat.Author;
import com.elladex.android.model.models.images.Image;
import com.elladex.android.model.models.video.Video;

import java.util.Date;

/**
 * A chat message: its text, author and time, and the clip, image or video it carries; a reply
 * names the message it answers as its parent.
 */
public class Message extends BaseModel implements Parcelable {

    @JsonProperty("id")
    public String id;

    @JsonProperty("content")
    public String content;

    /**
     * The custom serializer is used only when this date is written to JSON; reading it uses
     * Jackson's own date handling.
     */
    @JsonProperty("createdAt")
    @JsonSerialize(using = CustomDateSerializer.class)
    public Date createdAt;

    @JsonProperty("author")
    public Author author;

    /**
     * Each reply carries its whole chain of parents, and every level is parcelled in turn.
     */
    @JsonProperty("parent")
    public Message parent;

    @JsonProperty("clip")
    public Clip clip;

    @JsonProperty("image")
    public Image image;

    @JsonProperty("video")
    public Video video;

    public Message() {
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Author getAuthor() {
        return author;
    }

    public Image getImage() {
        return image;
    }

    public Video getVideo() {
        return video;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public void setParent(Message parent) {
        this.parent = parent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.content);
        // A Parcel has no null long, so a missing date is written as -1 and read back as null.
        dest.writeLong(this.createdAt != null ? this.createdAt.getTime() : -1);
        dest.writeParcelable(this.author, flags);
        // Any of these objects may be null; writeParcelable marks null, and readParcelable then
        // returns null.
        dest.writeParcelable(this.parent, flags);
        dest.writeParcelable(this.clip, flags);
        dest.writeParcelable(this.image, flags);
        dest.writeParcelable(this.video, flags);
    }

    protected Message(Parcel in) {
        this.id = in.readString();
        this.content = in.readString();
        // The date is read as a long first, because -1 must become null rather than a Date.
        long tmpCreatedAt = in.readLong();
        this.createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
        this.author = in.readParcelable(Author.class.getClassLoader());
        // Each read passes the class loader of the expected type so that its CREATOR can be found.
        // Here it is Message again for the parent.
        this.parent = in.readParcelable(Message.class.getClassLoader());
        this.clip = in.readParcelable(Clip.class.getClassLoader());
        this.image = in.readParcelable(Image.class.getClassLoader());
        this.video = in.readParcelable(Video.class.getClassLoader());
    }

    public static final Parcelable.Creator<Message> CREATOR = new Parcelable.Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
