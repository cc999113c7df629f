/*
 * Groups the push notification settings of one category, filled from JSON with unknown keys
 * ignored.
 */
package com.elladex.backend.models.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PushNotificationOptionsResponse {
    public String category;
	public ArrayList<PushNotificationSettingResponse> options;
}
