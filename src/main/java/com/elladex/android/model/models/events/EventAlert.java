package com.elladex.android.model.models.events;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.android.main.euro2016bracket.model.models.BaseModel;

/**
 * One alert a user can switch on or off for an event (e.g. goals), read and updated through the
 * users API.
 */
public class EventAlert extends BaseModel {

    @JsonProperty("identifier")
    public String identifier;

    /**
     * This is a primitive, so JSON without "enabled" leaves the alert switched off (false).
     */
    @JsonProperty("enabled")
    public boolean enabled;

    /**
     * Jackson builds alerts through this no-argument constructor.
     */
    public EventAlert() {
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
