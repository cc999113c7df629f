/*
 * Jackson-mapped report payload that pairs a channel with a free-text reason string.
 */
package com.elladex.android.model.models.eventchat;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.android.main.euro2016bracket.model.models.BaseModel;

public class ChatMessageReport extends BaseModel {

    @JsonProperty("channel")
    public Channel channel;

    @JsonProperty("reason")
    public String reason;

}
