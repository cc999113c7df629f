/*
 * Supplies Cognito developer-authenticated identity by fetching an identity id and token from the
 * app backend with HttpURLConnection. Both refresh and getIdentityId call
 * getTokenAndIdentityIdFromBackend, which stores its results in the two private fields. refresh
 * then passes them to the superclass through update, but only when both fields are present.
 */
package com.elladex.android.services.amazon;

import android.os.Build;

import com.amazonaws.auth.AWSAbstractCognitoDeveloperIdentityProvider;
import com.amazonaws.regions.Regions;
import com.android.volley.AuthFailureError;
import com.elladex.backend.BackendApplication;
import com.elladex.backend.logs.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DeveloperAuthenticationProvider extends AWSAbstractCognitoDeveloperIdentityProvider
{
	private static final String developerProvider = "elladex";
	private String myIdentityId;
	private String myToken;

	public DeveloperAuthenticationProvider(String accountId, String identityPoolId, Regions region)
	{
		super(accountId, identityPoolId, region);
	}

	@Override
	public String getProviderName()
	{
		return developerProvider;
	}

	/*
	 * Fetches a fresh token and identity id from the backend and passes them on.
	 */
	@Override
	public String refresh()
	{
		// Clearing the superclass token first means that a failed fetch leaves no token there. The
		// value returned is whatever the field holds after the fetch.
		setToken(null);
		getTokenAndIdentityIdFromBackend();
		if (myIdentityId != null && myToken != null)
		{
			update(myIdentityId, myToken);
		}
		return myToken;
	}

	/*
	 * Returns the known identity id, otherwise fetches it from the backend.
	 */
	@Override
	public String getIdentityId()
	{
		// identityId is the superclass field. When it is missing, the fetched id is returned but
		// not passed to update.
		if (identityId == null)
		{
			getTokenAndIdentityIdFromBackend();
			return myIdentityId;
		}
		return identityId;
	}

	/**
	 * Get a Cognito token from our developer authentication service.
	 */
	public void getTokenAndIdentityIdFromBackend()
	{
		HttpURLConnection httpURLConnection = null;

		try
		{
			String data;
			Map<String, String> headers = getHeaders();
			URL url = new URL(BackendApplication.getInstance().getAPIurl() + "/global/cognito");
			httpURLConnection = (HttpURLConnection) url.openConnection();
			httpURLConnection.setRequestMethod("GET");
			for (Map.Entry<String, String> entry : headers.entrySet())
			{
				httpURLConnection.setRequestProperty(entry.getKey(), entry.getValue());
			}
			// Any response status other than 200 leaves both fields unchanged.
			httpURLConnection.setReadTimeout(10000);
			httpURLConnection.connect();
			if (httpURLConnection.getResponseCode() == 200)
			{
				BufferedReader reader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
				StringBuilder stringBuilder = new StringBuilder();
				String line;
				while ((line = reader.readLine()) != null)
				{
					stringBuilder.append(line + "\n");
				}
				data = stringBuilder.toString();
				// The expected body has the form {"data":{"identity_id":...,"token":...}}. If the
				// token key is missing, the id is already stored when the exception is caught.
				JSONObject json = new JSONObject(data);
				JSONObject dataJson = json.getJSONObject("data");
				this.myIdentityId = dataJson.getString("identity_id");
				this.myToken = dataJson.getString("token");
			}

		}
		catch (Exception e)
		{
			// Errors are only logged, so callers can detect a failure only through the fields.
			Log.e("Error getting cognito token and identity id " + e.getMessage());
		}
		finally
		{
			if (httpURLConnection != null)
			{
				httpURLConnection.disconnect();
			}
		}
	}

	public Map<String, String> getHeaders() throws AuthFailureError
	{
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("X-Device-Name", Build.MANUFACTURER + " " + Build.MODEL);
		headers.put("X-Device-UDID", BackendApplication.getDeviceId_2());
		headers.put("User-Agent", BackendApplication.getUserAgent());
		String token = BackendApplication.getAuthToken();
		if (token != null)
		{
			// A bearer token is added only when the app holds one.
			headers.put("Authorization", "Bearer " + token);
		}
		return headers;
	}
}
