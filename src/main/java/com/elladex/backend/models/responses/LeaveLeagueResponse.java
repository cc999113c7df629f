/*
 * Extends BaseResponse with no added fields; unknown JSON properties are ignored.
 */
package com.elladex.backend.models.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LeaveLeagueResponse extends BaseResponse {
}
