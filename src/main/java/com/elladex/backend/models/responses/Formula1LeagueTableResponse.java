/*
 * Formula 1 standings table bound from JSON: a table name and its list of driver rows.
 */
package com.elladex.backend.models.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Formula1LeagueTableResponse {

	public String name;
	public ArrayList<FormulaDriverResponse> detail;
}
