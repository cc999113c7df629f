package com.elladex.backend.builders.post;

public class UnRegisterDeviceRequestBuilder extends PostBaseRequestBuilder {

    /**
     * Removes the push registration of this device; the server knows the device from the
     * request headers, so no params of its own are sent.
     */
    public UnRegisterDeviceRequestBuilder() {
        // Only the client id and secret from the base constructor are sent, so the param check is
        // switched off for this builder.
        setCheckParamsFlag(false);

        url += "/user/unregister_device_token";
    }

    public static UnRegisterDeviceRequestBuilder newBuilder() {
        return new UnRegisterDeviceRequestBuilder();
    }

}
