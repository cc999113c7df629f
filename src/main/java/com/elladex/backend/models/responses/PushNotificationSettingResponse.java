/*
 * Holds one push notification option from JSON: its name, category, on/off setting and timestamps,
 * plus an inProgress flag that callers can set.
 */
package com.elladex.backend.models.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PushNotificationSettingResponse {
    public String name;
	public Date updated_at;
	public boolean _type_usernotificationoption;
	public int id;
	public Date created_at;
	public boolean setting;
	public String _type;
	public String category;

	public boolean inProgress;
}
