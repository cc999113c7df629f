/*
 * Model for one chat activity item, filled by Jackson from JSON and passed between Android
 * components as a Parcelable. An item can carry a message, a remark or an article. getChatMessage
 * and isRemark report which of the first two is set by checking for null. writeToParcel and the
 * Parcel constructor must keep the same field order, and Android rebuilds instances through
 * CREATOR.
 */
package com.elladex.android.model.models.eventchat;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.android.main.euro2016bracket.model.models.BaseModel;
import com.elladex.android.model.models.messages.Message;
import com.elladex.android.model.models.news.News;

import java.util.ArrayList;

public class ChatActivityModel extends BaseModel implements Parcelable {

    @JsonProperty("id")
    public String id;

    @JsonProperty("href")
    public String href;

    @JsonProperty("message")
    public Message message;

    @JsonProperty("remark")
    public Remark remark;

    @JsonProperty("article")
    public News article;

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message){this.message = message;}

    public News getArticle() {
        return article;
    }

    public ChatActivityModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: id, href, message, remark.
     * Changing one side without the other shifts every later value.
     */
    protected ChatActivityModel(Parcel in) {
        this.id = in.readString();
        this.href = in.readString();
        this.message = in.readParcelable(Message.class.getClassLoader());
        this.remark = in.readParcelable(Remark.class.getClassLoader());
    }

    /**
     * True whenever a message is present, whatever else is set.
     */
    public boolean getChatMessage(){
        return message != null;
    }

    public boolean isRemark(){
        return remark != null;
    }

    public static final Parcelable.Creator<ChatActivityModel> CREATOR = new Parcelable.Creator<ChatActivityModel>() {
        @Override
        public ChatActivityModel createFromParcel(Parcel source) {
            return new ChatActivityModel(source);
        }

        @Override
        public ChatActivityModel[] newArray(int size) {
            return new ChatActivityModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.href);
        dest.writeParcelable(this.message, flags);
        dest.writeParcelable(this.remark, flags);
    }

    public static class ChatActivityModelList extends ArrayList<ChatActivityModel> {
    }
}
