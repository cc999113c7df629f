/*
 * Holds one friend candidate for inviting, and sorts candidates by name without regard to case.
 */
package com.elladex.backend.models.requests;

import android.net.Uri;

public class InviteFriendsRequest implements Comparable<InviteFriendsRequest>{
    public String name;
    public String imageUrl;
    public Uri image;
    public String address;

    /**
     * Neither constructor sets invite, so it starts false.
     */
    public boolean invite;
    public long socialId;

    /**
     * Used when the image arrives as a string to be parsed into a Uri; imageUrl stays null and
     * socialId stays 0.
     */
    public InviteFriendsRequest(String name, String image, String address) {
        this.name = name;
        this.image = image != null ? Uri.parse(image) : null;
        this.address = address;
    }

    public InviteFriendsRequest(String name, String imageUrl, String address, long socialId) {
        this.name = name;
        this.imageUrl = imageUrl;
        this.address = address;
        this.socialId = socialId;
    }

    @Override
    public int compareTo(InviteFriendsRequest another) {
        return this.name.compareToIgnoreCase(another.name);
    }
}
