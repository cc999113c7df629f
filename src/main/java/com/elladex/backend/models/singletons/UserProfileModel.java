/*
 * Holds the signed-in user's profile as one lazily created shared instance, with a timestamp that
 * decides when the profile should be fetched again. setInstance replaces the shared object and
 * stamps it, and clearData swaps in an empty, unstamped one. isRefresh and startRefresh read and
 * move that stamp.
 */
package com.elladex.backend.models.singletons;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.responses.UserFullResponse;
import com.elladex.backend.models.responses.UserResponse;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserProfileModel extends UserFullResponse {

    // Minute
    private static final long REFRESH_TIME = 1000 * 60;

    private static UserProfileModel instance;

    public long cacheTime;

    public static UserProfileModel getInstance() {
        if (instance == null) {
            instance = new UserProfileModel();
        }
        return instance;
    }

    /**
     * Copies the editable fields from m into the shared instance, whichever object this is called
     * on. Fields not listed here, such as id and cacheTime, keep their values.
     */
    public void setEditUserProfile(UserProfileModel m) {
        instance.first_name = m.first_name;
        instance.last_name = m.last_name;
        instance.phone = m.phone;
        instance.display_name = m.display_name;

        instance.location = m.location;
        instance.username = m.username;
        instance.email_public = m.email_public;
        instance.email_address = m.email_address;
        instance.gender = m.gender;
        instance.about = m.about;
        instance.profile_image_resize_url = m.profile_image_resize_url;
        instance.cover_image_resize_url = m.cover_image_resize_url;
        instance.dob = m.dob;
        instance.birthday = m.birthday;

    }

    /**
     * Stamping here means a freshly stored profile is not due for a refresh for the next minute.
     */
    public void setInstance(UserProfileModel currentUser) {
        instance = currentUser;
        instance.cacheTime = System.currentTimeMillis();
    }

    /**
     * A zero stamp makes the next isRefresh call return true.
     */
    public void clearData() {
        instance = new UserProfileModel();
        instance.cacheTime = 0;
    }

    @Override
    public boolean equals(Object o) {
        // Compares ids only; a null or non-UserResponse argument is not equal.
        return o instanceof UserResponse && this.id == ((UserResponse) o).id;
    }

    /**
     * Reads the shared instance rather than this object. An id of 0 counts as no user loaded.
     */
    public boolean isSet() {
        return instance.id != 0;
    }

    public boolean isRefresh() {
        Log.i("System.currentTimeMillis()-instance.cacheTime:" + (System.currentTimeMillis() - instance.cacheTime));
        return System.currentTimeMillis() - instance.cacheTime > REFRESH_TIME;
    }

    public void startRefresh() {
        instance.cacheTime = System.currentTimeMillis();
    }

}
