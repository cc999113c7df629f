/*
 * Golf standings table bound from JSON: a table name and its list of player rows.
 */
package com.elladex.backend.models.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GolfLeagueTableResponse {

	public String name;
	public ArrayList<GolfPlayerResponse> detail;
}
