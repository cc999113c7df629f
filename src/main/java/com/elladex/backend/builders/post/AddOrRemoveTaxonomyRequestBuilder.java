/*
 * Builds a POST request that sends one taxonomy id and targets either the add or the remove
 * taxonomy path, chosen by a boolean flag.
 */
package com.elladex.backend.builders.post;

import org.apache.http.message.BasicNameValuePair;

public class AddOrRemoveTaxonomyRequestBuilder extends PostBaseRequestBuilder {
	
	public AddOrRemoveTaxonomyRequestBuilder(String sportID, Boolean addOrRemoveTaxonomy) {
		
		
		params.add(new BasicNameValuePair("taxonomy_id", sportID));
		
		
		// The Boolean is unboxed here, so a null flag throws NullPointerException instead of
		// choosing a path.
		if(addOrRemoveTaxonomy){
			url += "/user/add_taxonomy";
		}
		else{
			url += "/user/remove_taxonomy";
		}
	}

	public static AddOrRemoveTaxonomyRequestBuilder newBuilder(String sportID, Boolean addOrRemoveTaxonomy){
    	return new AddOrRemoveTaxonomyRequestBuilder(sportID,addOrRemoveTaxonomy);
    }

}
