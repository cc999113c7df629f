/*
 * Builds a YouTube thumbnail image address from a video id, and logs whether a URL matches a video
 * id pattern.
 */
package com.elladex.android.utils;

import com.elladex.backend.logs.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class URLUtils {
	public static String getYoutubeID(String url) {
	    String video_id = "";
	    
	    if (url!=null && url.trim().length()>0) {
	    	Pattern compiledPattern = Pattern.compile("/(?<=videos\\/|v=|embed/)([\\w-]+)/gi", Pattern.CASE_INSENSITIVE);
	    	Matcher matcher = compiledPattern.matcher(url);


	    	Log.d("testing: " + url + " match? " + matcher.find());
	    }
	 
	    return video_id;
	}
	
	public static String getYoutubeThumbnail(String youTube_id) {
		// The id is joined into the address as given, with no encoding, and a null id becomes the
		// text null in the path.
		return "http://img.youtube.com/vi/" + youTube_id + "/hqdefault.jpg";
	}
}
