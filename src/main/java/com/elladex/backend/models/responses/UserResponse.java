/*
 * Holds one user's profile and login data. It can be built empty, as a container row, from a
 * stored profile model, or from a Twitter, Google or Facebook account. The three social
 * constructors fill the oauth_* fields and set password to the SHA-1 hex of the provider's user id
 * joined with a suffix, so the same account always yields the same value. getLoginCredentials and
 * getRegistrationString turn the fields into readable summaries, and writeToParcel and the Parcel
 * constructor must handle the fields in the same order. Equality and hashing depend only on id.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.android.gms.plus.model.people.Person;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.singletons.UserProfileModel;
import com.elladex.backend.utils.FormattingUtils;
import com.elladex.backend.utils.ImageUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import twitter4j.User;
import twitter4j.auth.AccessToken;

/**
 * Jackson skips JSON keys that have no matching field, so extra server fields don't make parsing
 * fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserResponse extends BaseResponse implements Parcelable {

    /**
     * Kept only in source, so it has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GamblingTypeDef {}
    public static final String GAMBLING_USER_TYPE_BLACK = "BLACK";
    public static final String GAMBLING_USER_TYPE_GREY = "GREY";
    public static final String GAMBLING_USER_TYPE_WHITE = "WHITE";

    /**
     * The only field that equals and hashCode look at; it stays 0 unless set.
     */
    public int id;
    public String access_token;
    public String first_name;
    public String last_name;
    public String username;
    public String phone;
    public String email_address;
    public String about;
    public String location;
    public String dob;
    public String genderLabel;
    public String genderValue;
    /**
     * For social sign-ins this is a derived SHA-1 hex string, not something the user typed.
     */
    public String password;

    public String avatarPath;
    public String coverPath;
    public int num_leaderboards;

    /**
     * echo_auth, echo_url and full_name are not written to the parcel, so they come back null
     * after a round trip.
     */
    public String echo_auth;
    public String echo_url;
    public String full_name;
    public String display_name;

    public String profile_image_resize_url;
    public String cover_image_resize_url;

    public String oauth_provider;
    public String oauth_uid;
    public String oauth_token;
    public String oauth_username;
    public String oauth_secret;
    public String oauth_image;
    
    /**
     * These UI selection flags are not parcelled either, so they come back false after a round
     * trip.
     */
    public boolean allFriendsIsSelected;
    public boolean isContainer;
    public boolean isSelectAllButtonType;
    public boolean isSelected;
    

    public String hometownId;
    public String hometownName;


    public UserResponse() {

    }

    /**
     * Builds an otherwise empty entry that only carries the container flag.
     */
    public UserResponse(boolean isContainer) {
        this.isContainer = isContainer;

    }

    public UserResponse(User twitterUser, AccessToken token) {
        // Name
        String[] name = twitterUser.getName().split(" ", 2);
        // Splitting with a limit of 2 keeps everything after the first space together: "Ana de la
        // Cruz" gives first "Ana" and last "de la Cruz". A one-word name leaves last_name null.
        this.first_name = name[0];

        if (name.length > 1) {
            this.last_name = name[1];
        }

        this.username = twitterUser.getScreenName();
        this.about = twitterUser.getDescription();
        // The default-image check runs on getProfileImageURL, but the stored value is the
        // original-size URL. A default image gives null.
        this.avatarPath = (twitterUser.getProfileImageURL().startsWith("http://abs.twimg.com/sticky/default_profile_images/")) ? null : twitterUser.getOriginalProfileImageURL();

        this.location = twitterUser.getLocation();
        // SHA-1 hex (40 characters) of the numeric Twitter id followed by a fixed suffix.
        this.password = stringToSHA(twitterUser.getId() + ":YOUR_SECRET_HERE");

        this.oauth_provider = "twitter";
        // Taken from the access token's user id, not from twitterUser.
        this.oauth_uid = String.valueOf(token.getUserId());
        this.oauth_token = token.getToken();
        this.oauth_username = twitterUser.getScreenName();
        this.oauth_secret = token.getTokenSecret();
        // When there is no avatar, a placeholder string is stored instead of null.
        this.oauth_image = (avatarPath != null) ? avatarPath : "dummy_image_page";

    }

    /**
     * Copies the stored profile. Fields the model doesn't supply, such as the oauth_* fields, stay
     * null.
     */
    public UserResponse(UserProfileModel model) {
        this.access_token = model.access_token;
        this.first_name = model.first_name;
        this.last_name = model.last_name;
        this.username = model.username;
        this.email_address = model.email_address;
        this.about = model.about;
        this.location = model.location;
        this.dob = model.birthday;

        if (model.gender == null) {
            Log.e("user gender is null");
            // This writes "m" back into the caller's model, not just into this object.
            model.gender = "m";

        }
        // Only "m" maps to "Male". Any other value, for example "f" or "x", gives "Female".
        this.genderLabel = (model.gender == null || model.gender.equals("m")) ? "Male" : "Female";
        this.genderValue = model.gender;
        this.password = model.password;

        // Only avatarPath and coverPath are set here. profile_image_resize_url stays null, so
        // getProfileImageUrl returns null for objects built this way.
        this.avatarPath = model.profile_image_resize_url;
        this.coverPath = model.cover_image_resize_url;

        if (model.phone != null) {
            this.phone = model.phone;
        }
    }

    public UserResponse(Person googleUser, String token, String emailAddress, String USERNAME_PREFIX, String ELLADEX_SECRET) {
        Person.Name n = googleUser.getName();
        this.first_name = n.getGivenName();
        this.last_name = n.getFamilyName();
        this.username = googleUser.getNickname();
        this.about = googleUser.getAboutMe();

        this.avatarPath = googleUser.getImage().getUrl();
        this.email_address = emailAddress;

        // dob
        if (googleUser.getBirthday() != null) {
            // Turns "1990-07-25" into "25/07/1990". If parsing fails, the stack trace is printed
            // and dob stays null.
            SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");

            try {
                this.dob = myFormat.format(fromUser.parse(googleUser.getBirthday()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // gender
        if (googleUser.getGender() == 0) {
            // Gender code 0 gives Male/"m" and 1 gives Female/"f". Any other code leaves both
            // fields null.
            this.genderLabel = "Male";
            this.genderValue = "m";

        } else if (googleUser.getGender() == 1) {
            this.genderLabel = "Female";
            this.genderValue = "f";

        }

        this.location = googleUser.getCurrentLocation();
        // SHA-1 hex of the Google id followed by the ELLADEX_SECRET argument.
        this.password = stringToSHA(googleUser.getId() + ELLADEX_SECRET);

        this.oauth_provider = "google";
        this.oauth_uid = String.valueOf(googleUser.getId());
        this.oauth_token = token;
        // For example, prefix "g_" and id "42" give "g_42".
        this.oauth_username = USERNAME_PREFIX + googleUser.getId();
        this.oauth_image = (avatarPath != null) ? avatarPath : "dummy_image_page";


    }

    public UserResponse(GraphUser graphUser, String fbToken) {
        this.access_token = fbToken;

        this.first_name = graphUser.getFirstName();
        this.last_name = graphUser.getLastName();
        // The username is the Facebook id, not a chosen handle.
        this.username = graphUser.getId();
        this.email_address = graphUser.getEmail();

        // dob
        if (graphUser.getBirthday() != null) {

            // Slashes in the converted date are replaced by dashes.
            this.dob = FormattingUtils.EuropeanDateToAmerican(graphUser.getBirthday()).replace("/", "-");
        }

        if (graphUser.getLocation() != null) {
            this.location = graphUser.getLocation().name;
        }

        if (graphUser.getGender() != null) {
            this.genderLabel = graphUser.getGender();
            // Only the exact string "male" maps to "m". Anything else, including "Male", maps to
            // "f".
            this.genderValue = (this.genderLabel.equals("male")) ? "m" : "f";

        }

        this.password = stringToSHA(graphUser.getId() + ":YOUR_SECRET_HERE");

        // This URL is always non-null, so oauth_image below always equals it.
        this.avatarPath = "https://graph.facebook.com/" + graphUser.getId() + "/picture?type=large";

        this.oauth_provider = "facebook";
        this.oauth_uid = String.valueOf(graphUser.getId());
        this.oauth_token = fbToken;
        // Uses the email if Facebook provided one, otherwise the Facebook id.
        this.oauth_username = (email_address) != null ? email_address : graphUser.getId();
        this.oauth_image = (avatarPath != null) ? avatarPath : null;

        if (graphUser.getHometown() != null) {
            this.hometownId = graphUser.getHometown().getId();
            this.hometownName = graphUser.getHometown().getName();

        }

    }

    /**
     * Compares by id only, so two objects that were never given an id (both 0) are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof UserResponse) {
            UserResponse otherUser = (UserResponse) o;
            return (id == otherUser.id);

        }

        return false;

    }

    @Override
    public int hashCode() {
        // Returns id, which keeps it consistent with equals.
        return id;
    }

    /**
     * Hashes the input's bytes in the platform default charset with SHA-1 and returns lowercase
     * hex, or null if SHA-1 is unavailable.
     */
    private String stringToSHA(String input) {
        StringBuffer sb = null;

        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(input.getBytes());

            byte byteData[] = md.digest();

            //convert the byte to hex format
            sb = new StringBuffer();

            for (int i = 0; i < byteData.length; i++) {
                // Adding 0x100 forces three hex digits, and substring(1) drops the leading "1".
                // For example, byte 0x0a becomes 266, then "10a", then "0a", which keeps the
                // leading zero.
                sb.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));

            }

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();

        }

        return (sb != null ? sb.toString() : null);
    }

    /**
     * Sets the one field that name matches, for form input. Unknown names are ignored, and a null
     * name throws NullPointerException.
     */
    public void setFieldFromName(String name, String value) {
        if (name.equals("first_name")) {
            this.first_name = value;
        } else if (name.equals("last_name")) {
            this.last_name = value;
        } else if (name.equals("username")) {
            this.username = value;
        } else if (name.equals("phone")) {
            this.phone = value;
        } else if (name.equals("email_address")) {
            this.email_address = value;
        } else if (name.equals("password")) {
            this.password = value;
        } else if (name.equals("genderLabel")) {
            this.genderLabel = value;
        } else if (name.equals("location")) {
            this.location = value;
        }

    }

    public String getLoginCredentials() {
        String request = "";

        if (oauth_provider != null) {
            request += "grant_type: " + oauth_provider + ", ";
            request += "user_id: " + oauth_uid + ", ";

            if (oauth_provider.equals("facebook")) {
                if (email_address != null) {
                    request += "email_address: " + email_address;
                }
            }
        } else {
            request += "grant_type: email, ";
            request += "username: " + username + ", ";
        }

        return request;
    }

    /**
     * Null fields appear as the text "null".
     */
    public String getRegistrationString() {
        String regString = "";
        regString += "first name: " + first_name;
        regString += " last name: " + last_name;
        regString += " email address: " + email_address;
        regString += " username: " + username;
        regString += " phone: " + phone;
        regString += " gender: " + genderValue;
        regString += " dob: " + dob;
        regString += " oauth_provider: " + oauth_provider;
        regString += " location: " + location;

        return regString;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in an order that the Parcel constructor reads back one for one.
        // Adding a field means changing both places at the same position.
        dest.writeInt(this.id);
        dest.writeString(this.access_token);
        dest.writeString(this.first_name);
        dest.writeString(this.last_name);
        dest.writeString(this.username);
        dest.writeString(this.phone);
        dest.writeString(this.email_address);
        dest.writeString(this.about);
        dest.writeString(this.location);
        dest.writeString(this.dob);
        dest.writeString(this.genderLabel);
        dest.writeString(this.genderValue);
        dest.writeString(this.password);
        dest.writeString(this.avatarPath);
        dest.writeString(this.coverPath);
        dest.writeInt(this.num_leaderboards);
        dest.writeString(this.display_name);
        dest.writeString(this.profile_image_resize_url);
        dest.writeString(this.cover_image_resize_url);
        dest.writeString(this.oauth_provider);
        dest.writeString(this.oauth_uid);
        dest.writeString(this.oauth_token);
        dest.writeString(this.oauth_username);
        dest.writeString(this.oauth_secret);
        dest.writeString(this.oauth_image);
        dest.writeString(this.hometownId);
        dest.writeString(this.hometownName);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them.
     */
    protected UserResponse(Parcel in) {
        this.id = in.readInt();
        this.access_token = in.readString();
        this.first_name = in.readString();
        this.last_name = in.readString();
        this.username = in.readString();
        this.phone = in.readString();
        this.email_address = in.readString();
        this.about = in.readString();
        this.location = in.readString();
        this.dob = in.readString();
        this.genderLabel = in.readString();
        this.genderValue = in.readString();
        this.password = in.readString();
        this.avatarPath = in.readString();
        this.coverPath = in.readString();
        this.num_leaderboards = in.readInt();
        this.display_name = in.readString();
        this.profile_image_resize_url = in.readString();
        this.cover_image_resize_url = in.readString();
        this.oauth_provider = in.readString();
        this.oauth_uid = in.readString();
        this.oauth_token = in.readString();
        this.oauth_username = in.readString();
        this.oauth_secret = in.readString();
        this.oauth_image = in.readString();
        this.hometownId = in.readString();
        this.hometownName = in.readString();
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<UserResponse> CREATOR = new Parcelable.Creator<UserResponse>() {
        public UserResponse createFromParcel(Parcel source) {
            return new UserResponse(source);
        }

        public UserResponse[] newArray(int size) {
            return new UserResponse[size];
        }
    };

    /**
     * Width is passed to ImageUtils before height, the reverse of this method's own parameter
     * order. Returns null when there is no resize URL.
     */
    public String getProfileImageUrl(int heightInPixels, int widthInPixels) {
        String image = null;

        if (this.profile_image_resize_url != null) {
            image = ImageUtils.getImageURLWithDimensionsInPixels(this.profile_image_resize_url, widthInPixels, heightInPixels);
        }

        return image;
    }
}
