/*
 * Holds string constants for popular and recent sort orders; the private constructor prevents
 * instances.
 */
package com.elladex.android.model.api.webapi.utils;

public class WebApiUtils {

    public static final String SORT_POPULAR = "popular";
    public static final String SORT_RECENT = "recent";

    private WebApiUtils() {

    }
}
