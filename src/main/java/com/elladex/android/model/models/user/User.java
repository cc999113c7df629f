package com.elladex.android.model.models.user;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.android.main.euro2016bracket.model.models.BaseModel;

/**
 * A user as the users API lists them (muted users, followings) and takes them (muting a user).
 */
public class User extends BaseModel {

    @JsonProperty("id")
    public String id;

    @JsonProperty("href")
    public String href;

    @JsonProperty("username")
    public String username;

    public User() {
    }

    /**
     * Builds a user known only by id; href and username stay null.
     */
    public User(String id) {
        this.id = id;
    }

    /**
     * The arguments come in the order id, href, username, all strings, so a swapped call still
     * compiles.
     */
    public User(String id, String href, String username) {
        this.id = id;
        this.href = href;
        this.username = username;
    }

    public String getId() {
        return id;
    }
}
