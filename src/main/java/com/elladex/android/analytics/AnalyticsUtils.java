/*
 * Static helpers that turn backend response objects into the flat maps, strings and JSON arrays
 * analytics calls take, and map a navigation target to a page label.
 */
package com.elladex.android.analytics;

import com.elladex.android.main.userprofile.UserProfilePreNavolutionActivity;
import com.elladex.backend.models.responses.TaxonomyResponse;
import com.elladex.backend.models.responses.UserResponse;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class AnalyticsUtils {

    private static final int CHECK_AFTER = 4000;

    /**
     * Adds an entry only for a non-null field, so a missing field is absent rather than stored as
     * null; a null userResponse yields an empty map, never null. Keys are spaced labels such as
     * "first name", not the field names.
     */
    public static HashMap<String, String> getRegistrationValuesFromUserResponse(UserResponse userResponse) {
        HashMap<String, String> userRegistrationValues = new HashMap<String, String>();

        if (userResponse != null) {
            if (userResponse.first_name != null) {
                userRegistrationValues.put("first name", userResponse.first_name);
            }
            if (userResponse.last_name != null) {
                userRegistrationValues.put("last name", userResponse.last_name);
            }
            if (userResponse.username != null) {
                userRegistrationValues.put("username", userResponse.username);
            }
            if (userResponse.email_address != null) {
                userRegistrationValues.put("email", userResponse.email_address);
            }
            if (userResponse.dob != null) {
                userRegistrationValues.put("dob", userResponse.dob);
            }
            if (userResponse.genderValue != null) {
                userRegistrationValues.put("gender", userResponse.genderValue);
            }
            if (userResponse.location != null) {
                userRegistrationValues.put("location", userResponse.location);
            }
        }

        return userRegistrationValues;
    }

    /**
     * navigateToClass must be non-null because equals is called on it. The profile activity class
     * takes priority over the id; otherwise ids 0 to 4 pick a label and any other id falls back to
     * "Home", so (other class, 2) gives "Prediction Leagues" and (other class, 9) gives "Home".
     */
    public static String getFromPage(Class navigateToClass, int navigateToId) {
        String page;
        if (navigateToClass.equals(UserProfilePreNavolutionActivity.class)) {
            page = "Profile";
        } else {
            switch (navigateToId) {
                case 0:
                    page = "Home";
                    break;
                case 1:
                    page = "Scores";
                    break;
                case 2:
                    page = "Prediction Leagues";
                    break;
                case 3:
                    page = "Notifications";
                    break;
                case 4:
                    page = "Profile";
                    break;
                default:
                    page = "Home";
            }
        }
        return page;
    }

    /**
     * Appends each name plus a comma, then drops the last character, so ["A", "B"] becomes "A,B,"
     * and then "A,B"; an empty list skips the trim and returns "". A null name is appended as the
     * text "null", and toParse itself must be non-null.
     */
    public static String getCommaSeperatedList(List<TaxonomyResponse> toParse) {
        String toReturn = "";

        for (TaxonomyResponse taxonomyResponse : toParse) {
            toReturn += taxonomyResponse.name + ",";
        }

        if (toReturn.length() > 0) {
            toReturn = toReturn.substring(0, toReturn.length() - 1);
        }

        return toReturn;
    }

    /**
     * Keeps list order, one name per array element.
     */
    public static JSONArray getJSONArray(List<TaxonomyResponse> toParse) {
        JSONArray toReturn = new JSONArray();
        for (TaxonomyResponse elemet : toParse) {
            toReturn.put(elemet.name);
        }
        return toReturn;
    }

}
