/*
 * Builds the GET request that asks the scraper endpoint about one given url.
 */
package com.elladex.backend.builders.get;

import org.apache.http.message.BasicNameValuePair;

public class ScrapperRequestBuilder extends GetBaseRequestBuilder {

	public static ScrapperRequestBuilder newBuilder(String url) {
		return new ScrapperRequestBuilder(url);
	}

	public ScrapperRequestBuilder(String url) {
		params.add(new BasicNameValuePair("url", url));
		// this.url is needed because the constructor parameter url shadows the inherited field.
		this.url += "/scraper/get";
	}
}
