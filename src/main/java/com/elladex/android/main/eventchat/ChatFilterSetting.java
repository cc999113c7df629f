/*
 * Stores one chat filter choice as a Realm record keyed by identifier, with the filter type and
 * chat type kept as enum name strings. The public setters and getters go through the realmGet$ and
 * realmSet$ accessors, so a Realm proxy can route them to the database.
 */
package com.elladex.android.main.eventchat;

import com.elladex.android.enums.ChatType;

import io.realm.ChatFilterSettingRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ChatFilterSetting extends RealmObject implements ChatFilterSettingRealmProxyInterface {
    /**
     * These strings match the field names, for use in Realm queries.
     */
    public static final String IDENTIFIER_NAME = "mIdentifier";
    public static final String CHAT_TYPE_NAME = "mChatType";

    @PrimaryKey
    private String mIdentifier;

    private String mFilterType;
    private String mChatType;

    public void setIdentifier(String identifier) {
        realmSet$mIdentifier(identifier);
    }

    public void setFilterType(FilterType filterType) {
        // A null filterType throws here, because name() is called on it.
        realmSet$mFilterType(filterType.name());
    }

    public void setChatType(ChatType chatType) {
        realmSet$mChatType(chatType.name());
    }

    public String getIdentifier() {
        return realmGet$mIdentifier();
    }

    public FilterType getFilterType() {
        // valueOf throws if the stored string is null or not a FilterType name, so a record whose
        // filter type was never set cannot be read this way.
        return FilterType.valueOf(realmGet$mFilterType());
    }

    public ChatType getChatType() {
        return ChatType.valueOf(realmGet$mChatType());
    }

    @Override
    public String realmGet$mChatType() {
        return mChatType;
    }

    @Override
    public String realmGet$mFilterType() {
        return mFilterType;
    }

    @Override
    public String realmGet$mIdentifier() {
        return mIdentifier;
    }

    @Override
    public void realmSet$mChatType(String mChatType) {
        this.mChatType = mChatType;
    }

    @Override
    public void realmSet$mFilterType(String mFilterType) {
        this.mFilterType = mFilterType;
    }

    @Override
    public void realmSet$mIdentifier(String mIdentifier) {
        this.mIdentifier = mIdentifier;
    }

    public enum FilterType {
        ALL_MESSAGES,
        FOLLOWING
    }
}
