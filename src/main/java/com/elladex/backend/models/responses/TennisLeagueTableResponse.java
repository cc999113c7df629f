/*
 * Holds a named tennis table as a list of player rows, filled from JSON with unknown fields
 * skipped.
 */
package com.elladex.backend.models.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TennisLeagueTableResponse {

    public String name;
    public ArrayList<TennisPlayerResponse> detail;
}
