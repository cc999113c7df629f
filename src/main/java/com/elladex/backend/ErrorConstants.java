/*
 * Holds error identifiers as constants; the private constructor keeps the class from being
 * instantiated.
 */
package com.elladex.backend;

public final class ErrorConstants {
    private ErrorConstants() {
    }

    public static final String USERNAME_OR_PASSWORD_INVALID = "UnauthenticatedError";
    public static final String INVALID_GRANT = "invalid_grant";
    public static final int INCORRECT_LOGIN = 0;
}
