/*
 * Builds the device registration request: token and instance id come from the caller, the platform
 * is fixed to "android", and "/user/register_device_token" is appended to the inherited url.
 * newBuilder only calls the constructor.
 */
package com.elladex.backend.builders.post;

import org.apache.http.message.BasicNameValuePair;

public class RegisterDeviceRequestBuilder extends PostBaseRequestBuilder {

    /**
     * Registers this device's push token and instance id for the logged-in user.
     */
    public RegisterDeviceRequestBuilder(String token, String instanceId) {
        params.add(new BasicNameValuePair("token", token));
        params.add(new BasicNameValuePair("instanceId", instanceId));
        params.add(new BasicNameValuePair("platform", "android"));

        url += "/user/register_device_token";
    }

    public static RegisterDeviceRequestBuilder newBuilder(String token, String instanceId) {
        return new RegisterDeviceRequestBuilder(token, instanceId);
    }

}
