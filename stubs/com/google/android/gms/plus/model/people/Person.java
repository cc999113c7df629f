// Stand-in for Google+'s Person (not served): the profile fields the app reads from a Google user.
package com.google.android.gms.plus.model.people;

public interface Person {

    String getId();

    Name getName();

    String getNickname();

    String getAboutMe();

    Image getImage();

    String getBirthday();

    int getGender();

    String getCurrentLocation();

    interface Name {
        String getGivenName();

        String getFamilyName();
    }

    interface Image {
        String getUrl();
    }
}
