/*
 * Search results across several content types, each bound as an array from a capitalised JSON key;
 * News and Blog entries both use NewsResponse.
 */
package com.elladex.backend.models.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GlobalSearchResponse extends BaseResponse {
	@JsonProperty("Post")
	public PostResponse[] posts;
	
	@JsonProperty("User")
	public UserFullResponse[] users;
	
	@JsonProperty("Taxonomy")
	public TaxonomyResponse[] taxonomies;

	@JsonProperty("News")
	public NewsResponse[] news;

	@JsonProperty("Blog")
	public NewsResponse[] blogs;
}
