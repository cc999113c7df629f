package com.elladex.backend.builders.post;

import org.apache.http.message.BasicNameValuePair;

public class UserForgotPasswordRequestBuilder extends PostBaseRequestBuilder {

    /**
     * Asks the server to send a password reset to the given address.
     */
    public UserForgotPasswordRequestBuilder(String email) {
        // The param is "email" here, while sign-up and profile edit send "email_address".
        params.add(new BasicNameValuePair("email", email));

        url += "/user/forgot_password";
    }

    public static UserForgotPasswordRequestBuilder newBuilder(String email) {
        return new UserForgotPasswordRequestBuilder(email);
    }

}
