/*
 * App-wide configuration bound from JSON. It holds chat ad settings as strings, invite options,
 * host domains, a hostname and tracked prediction league ids. Nested sections cover identity,
 * gambling, predictions and ad units. Each nested section sets ignoreUnknown itself, so unknown
 * keys inside them do not stop binding.
 */
package com.elladex.backend.models.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GlobalConfigurationResponse {

	@JsonIgnoreProperties(ignoreUnknown = true)
	public class AdUnitsConfigurationResponse {
		@JsonProperty("enabled")
		public boolean enabled;
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public class CognitoConfigurationResponse {
		@JsonProperty("arn")
		public String arn;
		@JsonProperty("identity_pool_id")
		public String identityPoolId;
		@JsonProperty("identity_provider_name")
		public String identityProviderName;
		@JsonProperty("region")
		public String region;
	}
	
	@JsonIgnoreProperties(ignoreUnknown = true)
	public class GamblingConfigurationResponse {
		@JsonIgnoreProperties(ignoreUnknown = true)
		public class GamblingReturnsConfigurationResponse {
			@JsonProperty("within_mins")
			public int withinMins;
			
			@JsonProperty("num_predictions")
			public int numPredictions;
		}
		
		public GamblingReturnsConfigurationResponse returns;
	}
	
	@JsonIgnoreProperties(ignoreUnknown = true)
	public class PredictionsConfigurationResponse {
		@JsonProperty("hours_ahead_predictable")
		public int hoursAheadPredictable;
		
		@JsonProperty("hours_ahead_viewable")
		public int hoursAheadViewable;
	}
	
	/**
	 * These keys are capitalised and matched exactly as written, unlike the snake_case keys below,
	 * and their values are kept as text.
	 */
	@JsonProperty("ChatAdsStride")
	public String chatAdsStride;
	@JsonProperty("ChatAdsShowAfterMins")
	public String chatAdsShowAfterMins;
	@JsonProperty("ChatAdsOffset")
	public String chatAdsOffset;
	@JsonProperty("invite_options")
	public List<String> inviteOptions;
	/**
	 * Bound from host_domains even though the field is named handledDomains.
	 */
	@JsonProperty("host_domains")
	public ArrayList<String> handledDomains;
	@JsonProperty("hostname")
	public String hostname;
	@JsonProperty("prediction_league_tracking")
	public List<Integer> predictionLeagueTrackingList;
	/**
	 * Unannotated fields bind by field name, so this one reads the JSON key cognito_identity.
	 */
	public CognitoConfigurationResponse cognito_identity;
	public GamblingConfigurationResponse gambling;
	public PredictionsConfigurationResponse predictions;
	public AdUnitsConfigurationResponse adunits;
}
