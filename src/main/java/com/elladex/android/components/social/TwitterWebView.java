/*
 * Runs Twitter OAuth login inside a WebView that stays hidden except while Twitter's authorize or
 * authenticate page is shown. verifyTwitter checks a stored token and secret against a user id and
 * falls back to startLoginProcess on error code 32. Login fetches a request token, loads its
 * authentication URL, then watches page URLs for the callback and exchanges the verifier for an
 * access token. Results reach the TwitterListener. The shared twitter and user fields must both be
 * set before sendDirectMessage, getFriendsList or searchForFriends do any work.
 */
package com.elladex.android.components.social;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elladex.android.R;
import com.elladex.android.EllaDexApplication;
import com.elladex.android.model.exceptions.ElladexAPIException;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.requests.InviteFriendsRequest;
import com.elladex.backend.models.responses.UserResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import twitter4j.IDs;
import twitter4j.ResponseList;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

public class TwitterWebView extends WebView
{

	private Twitter twitter;

	private User user;

	private AsyncTask<Void, Void, User> verifyTask;

	private AsyncTask<Void, Void, String> loginTask;

	private AsyncTask<Void, Void, ArrayList<InviteFriendsRequest>> getFriendsTask;

	private AsyncTask<Void, Void, ArrayList<InviteFriendsRequest>> searchFriendsTask;

	private long[] friendIds;

	/**
	 * Count of followers looked up across all id pages; with friendsPageOffset it gives the
	 * position inside the current page of ids.
	 */
	private int friendsRetrieved;

	/**
	 * Value of friendsRetrieved when the current page of ids was fetched.
	 */
	private int friendsPageOffset;

	/**
	 * Cursor returned with the last page of follower ids; null until the first page is fetched.
	 */
	private Long getFriendsNextCursor;

	/**
	 * Upper bound on how many ids go into one lookupUsers call.
	 */
	private static final int MAX_USERS = 100;

	private AccessToken accessToken;

	/**
	 * Constants
	 */
	public static final String PROVIDER = "twitter";

	/**
	 * Twitter Listener Interface
	 */
	public interface TwitterListener
	{
		void verified();
		void success(UserResponse user);
		void failed();
		void inProgress();
	}

	public interface TwitterGetFriendsListener
	{
		void getFriendsSucess(ArrayList<InviteFriendsRequest> friendsList, boolean reloadList);
		void getFriendsFailed(Exception e);
		void cancelProgress(Boolean cancel);
	}
	
	public interface TwitterDirectMessageListener
	{
		void directMessageSucess();
		void directMessageFailed(Exception e);
	}
	
	public interface TwitterSearchListener
	{
		void searchFriendsSuccess(ArrayList<InviteFriendsRequest> friendsList);
		void searchFailed(Exception e);
		void cancelProgress(Boolean cancel);
	}

	public interface PageLoadingListener
	{
		void pageLoading(boolean inProgress);
	}

	public interface TwitterWebViewShowingListener
	{
		void isShowing(boolean isShowing);
	}

	/**
	 * The Request Token
	 */
	private static RequestToken requestToken;

	/**
	 * The Twitter Consumer Key
	 */
	private static String TWITTER_CONSUMER_KEY;

	/**
	 * The Twitter Consumer Secret
	 */
	private static String TWITTER_CONSUMER_SECRET;

	/**
	 * The Twitter CallBack URL
	 */
	private static String TWITTER_CALLBACK_URL;

	/**
	 * Receives the verify, login progress, success and failure events.
	 */
	private TwitterListener listener;
	
	private PageLoadingListener pageLoadingListener;
	
	private TwitterWebViewShowingListener twitterWebViewShowingListener;

	public TwitterWebView(Context context)
	{
		super(context);
		init();
	}

	private void init()
	{
		Log.i("init");
		// Starts hidden; the WebView client shows it only once an authorize or authenticate page
		// has finished loading.
		setVisibility(GONE);

		getTwitterCredentials();
	}

	@Override
	public void setVisibility(int visibility)
	{
		// Every visibility change, including those made by the login flow, is reported to the
		// showing listener.
		super.setVisibility(visibility);

		if (twitterWebViewShowingListener != null)
		{
			twitterWebViewShowingListener.isShowing(visibility == VISIBLE);
		}
	}
	
	private void getTwitterCredentials()
	{
		Context context = getContext();
		// The key and secret arrays must both have an entry at the current API index. The values
		// go into static fields, so every instance shares the credentials set by the last one
		// built.
		int apiIndex = EllaDexApplication.getInstance().getAPIIndex();
		String[] keys = context.getResources().getStringArray(R.array.twitter_keys);
		String[] secrets = context.getResources().getStringArray(R.array.twitter_secrets);
		TWITTER_CONSUMER_KEY = keys[apiIndex];
		TWITTER_CONSUMER_SECRET = secrets[apiIndex];
		TWITTER_CALLBACK_URL = getContext().getString(R.string.TWITTER_CALLBACK_URL);
	}

	public TwitterWebView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		init();
	}

	public TwitterWebView (Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	public TwitterWebView (Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing)
	{
		super(context, attrs, defStyle, privateBrowsing);
		init();
	}

	/**
	 * Checks if user is already logged in to Twitter.
	 * @param userId The user id to verify.
	 */
	public void verifyTwitter(final String token, final String secret, final long userId)
	{
		// Cancels any earlier verification so that only the latest call can report a result.
		if (verifyTask != null)
		{
			verifyTask.cancel(true);
		}

		verifyTask = new AsyncTask<Void, Void, User>()
		{
			private Exception e;
			@Override
			protected User doInBackground(Void... params)
			{
				ConfigurationBuilder builder = new ConfigurationBuilder();
				builder.setOAuthConsumerKey(TWITTER_CONSUMER_KEY);
				builder.setOAuthConsumerSecret(TWITTER_CONSUMER_SECRET);

				builder.setOAuthAccessToken(token);
				builder.setOAuthAccessTokenSecret(secret);
				Configuration configuration = builder.build();

				TwitterFactory factory = new TwitterFactory(configuration);
				// Replaces the shared twitter client on the background thread before the
				// credentials are checked.
				twitter = factory.getInstance();

				try
				{
					if (!isCancelled())
					{
						return twitter.verifyCredentials();
					}
				} 
				catch (IllegalStateException e)
				{
					e.printStackTrace();
					this.e = e;					
				}
				catch (TwitterException e)
				{
					e.printStackTrace();
					this.e = e;
				}
				return null;
			}

			@Override
			protected void onPostExecute(User loggedUser)
			{
				if (!isCancelled())
				{
					// A token that is valid but belongs to a different account takes the failure
					// branch, with no exception recorded.
					if (loggedUser != null && loggedUser.getId() == userId)
					{
						if (!isCancelled())
						{
							user = loggedUser;
							verified();
						}
					}
					else
					{
						// Clearing the client keeps the message, friends and search methods inert
						// until a later login succeeds.
						twitter = null; 

						if (!isCancelled())
						{
							// Error code 32 restarts the interactive login instead of reporting a
							// failure.
							if(e instanceof TwitterException && ((TwitterException) e).getErrorCode() == 32)
							{
								startLoginProcess();
							}
							else
							{
								ErrorUtils.dispatchError(e);
								failed();
							}
						}
					}
				}
			}
		};
		verifyTask.execute();
	}

	private void verified()
	{
		if (listener != null)
		{
			listener.verified();
		}
	}


	/**
	 * Initiates login procedure.
	 */
	public void startLoginProcess()
	{
		// The WebView client is installed before the task can call loadUrl, so the first auth page
		// is already watched.
		initWebView();

		if(loginTask != null)
		{
			loginTask.cancel(true);
		}

		loginTask = new AsyncTask<Void, Void, String>()
		{
			@Override
			protected String doInBackground(Void... params)
			{
				String authURL = null;

				ConfigurationBuilder builder = new ConfigurationBuilder();
				builder.setOAuthConsumerKey(TWITTER_CONSUMER_KEY);
				builder.setOAuthConsumerSecret(TWITTER_CONSUMER_SECRET);

				Configuration configuration = builder.build();

				TwitterFactory factory = new TwitterFactory(configuration);
				twitter = factory.getInstance();

				if (!isCancelled())
				{
					try 
					{
						// Kept in a static field because the page-finished handler needs it later
						// to exchange the verifier for an access token.
						requestToken = twitter.getOAuthRequestToken(TWITTER_CALLBACK_URL);
						authURL = requestToken.getAuthenticationURL();
					} 
					catch (TwitterException e) 
					{                    
						Log.e("TwitterException: " + e.getMessage());                   
					}		
				}
				return authURL;
			}

			@Override
			protected void onPostExecute(String authURL)
			{
				if (!isCancelled())
				{
					// A null URL means the request token call threw, or the task was cancelled
					// before it ran.
					if (authURL != null)
					{
						loadUrl(authURL);
					}
					else
					{
						dispatchError(R.string.no_twitter_user);
						failed();
					}
				}
			}
		};

		loginTask.execute();
	}

	private void failed() 
	{
		if (listener != null)
		{
			listener.failed();
		}
	}

	/**
	 * Initializes WebView to start authentication.
	 */
	private void initWebView() 
	{
		// Cookies are accepted for the login pages, while cache, history, form data and saved
		// passwords are cleared or turned off, so each login starts from fresh page state.
		CookieManager.getInstance().setAcceptCookie(true);

		getSettings();
		getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		getSettings().setAppCacheEnabled(false);

		clearHistory();
		clearCache(true);
		clearFormData();

		getSettings().setSavePassword(false);
		getSettings().setSaveFormData(false);

		setWebViewClient(new WebViewClient()
		{
			final Handler timerHandler = new Handler();
			Runnable timerRunnable;
			// Set once the callback or a denial has been seen, so neither is handled twice by this
			// client.
			boolean authComplete = false;
			Intent resultIntent = new Intent();

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon)
			{
				// The query carries OAuth tokens, so only the part before it is logged
				Log.i("onPageStarted: " + url.split("\\?")[0]);
				super.onPageStarted(view, url, favicon);

				// Starts a watchdog when the authenticate page begins loading. If 15000 ms later
				// the progress is still 0, it reports no connectivity; onPageFinished removes it.
				if (!authComplete && url.startsWith("https://api.twitter.com/oauth/authenticate?oauth_token="))
				{
					timerRunnable = new Runnable()
					{
						public void run()
						{
							int percentage = getProgress();				 				
							if (percentage == 0)
							{					
								dispatchError(R.string.no_twitter_connectivity);
								failed();
							}
						}
					};
					timerHandler.postDelayed(timerRunnable, 15000);
				}
				
				if(pageLoadingListener != null)
				{
					pageLoadingListener.pageLoading(true);
				}
			}
			
			@Override
			public void onPageFinished(WebView view, String url)
			{
				super.onPageFinished(view, url);
				timerHandler.removeCallbacks(timerRunnable);
				
				if(pageLoadingListener != null)
				{
					pageLoadingListener.pageLoading(false);
				}

				if(!authComplete)
				{
					// The view is shown only on Twitter's authorize or authenticate pages, where
					// the user must act.
					if (url.startsWith("https://api.twitter.com/oauth/authorize?oauth_token=") || url.startsWith("https://api.twitter.com/oauth/authenticate?oauth_token="))
						
					{
						setVisibility(VISIBLE);
					}
				}

				if(!authComplete && url.contains(TWITTER_CALLBACK_URL + "?") && url.contains("?oauth_token="))
				{
					Uri uri = Uri.parse(url);
					String oauth_token = uri.getQueryParameter("oauth_token");
					final String oauth_verifier = uri.getQueryParameter("oauth_verifier");

					// Marks the flow done and hides the view before the token exchange starts on a
					// background thread.
					authComplete = true;

					setVisibility(GONE);

					inProgress();

					new AsyncTask<Void, Void, User>()
					{
						@Override
						protected User doInBackground(Void... params)
						{
							User user = null;

							try 
							{
								// Builds a new client from the consumer key and secret alone. It
								// becomes the shared client that the friend and message methods
								// use after login.
								twitter = new TwitterFactory().getInstance();
								twitter.setOAuthConsumer(TWITTER_CONSUMER_KEY, TWITTER_CONSUMER_SECRET);
								accessToken = twitter.getOAuthAccessToken(requestToken, oauth_verifier);
								// Loads the full profile of the account that just authorized, by
								// its screen name.
								user = twitter.showUser(twitter.getScreenName());

							} 
							catch (IllegalStateException e)
							{
								e.printStackTrace();
							}
							catch (TwitterException e)
							{
								e.printStackTrace();
							}
							return user;
						}

						@Override
						protected void onPostExecute(User user)
						{
							if (user != null)
							{
								TwitterWebView.this.user = user;
								// Pairs the profile with the access token obtained above.
								success(new UserResponse(user, accessToken));
							}
							else
							{
								dispatchError(R.string.no_twitter_user);
								failed();
							}
						}
					}.execute();

					resultIntent.putExtra("code", oauth_token);

				}
				else if (url.contains("denied="))
				{
					Log.e("ACCESS_DENIED_HERE");
					authComplete = true;
					dispatchError(R.string.no_twitter_access_denied);
					setVisibility(GONE);
					failed();
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
			{
				Log.e("onReceivedError: " + errorCode + " description: " + description);
				super.onReceivedError(view, errorCode, description, failingUrl);
				// ERROR_UNSUPPORTED_SCHEME is ignored
				if (errorCode != -10)
				{
					dispatchError(R.string.no_twitter_connectivity);
					failed();
				}
			}
		});
	}

	/**
	 * Dispatches an error
	 * @param messageId The String Res Id for the Error Message
	 */
	private void dispatchError(int messageId) 
	{
		ErrorUtils.dispatchError(new ElladexAPIException(getContext().getString(messageId)));
	}

	private void inProgress()
	{
		if (listener != null)
		{
			listener.inProgress();
		}
	}

	private void success (UserResponse user)
	{
		if (listener != null)
		{
			listener.success(user);
		}
	}
	
	public void sendDirectMessage(final ArrayList<Long> destinationIds, final TwitterDirectMessageListener twitterDirectMessageListener)
	{
		// Without a client and a user this returns without calling the listener.
		if (twitter != null && user != null)
		{
			new AsyncTask<Void, Void, Boolean>()
			{
				private Exception e; 
				private ProgressDialog progressDialog;
				
				@Override
				protected void onPreExecute()
				{
					progressDialog = new ProgressDialog(getContext());
					progressDialog.setMessage(getContext().getText(R.string.inviting_friends));
					progressDialog.setCancelable(false);
					progressDialog.setIndeterminate(true);
					progressDialog.show();
				}

				@Override
				protected Boolean doInBackground(Void... params)
				{
					int destinationLength = destinationIds.size();
					String msg = getContext().getString(R.string.invite_friends_twitter_msg_body, getContext().getPackageName());
					// Sends one message per id. A failure does not stop the rest; only the last
					// exception is kept, and any failure makes the listener report failure.
					for(int i = 0; i < destinationLength; i++)
					{
						try
						{
							twitter.sendDirectMessage(destinationIds.get(i), msg);
						}
						catch (TwitterException e)
						{
							this.e = e;
							e.printStackTrace();
						}
					}
					return null;
				}

				@Override
				public void onPostExecute(Boolean result)
				{
					if(!isCancelled())
					{
						// The dialog is hidden before the listener is told the outcome.
						progressDialog.hide();
					}

					if(!isCancelled() && twitterDirectMessageListener != null)
					{
						if(e != null)
						{
							twitterDirectMessageListener.directMessageFailed(e);
						}
						else
						{
							twitterDirectMessageListener.directMessageSucess();
						}
					}
				}
			}.execute();
		}
	}

	public void getFriendsList(final TwitterGetFriendsListener twitterGetFriendsListener)
	{
		if(twitter != null && user != null)
		{			
			getFriendsTask = new AsyncTask<Void, Void, ArrayList<InviteFriendsRequest>>()
			{
				private Exception e;

				@Override
				protected ArrayList<InviteFriendsRequest> doInBackground(Void... params)
				{
					ArrayList<InviteFriendsRequest> friendsList = new ArrayList<InviteFriendsRequest>();
					try
					{
						// Fetches the next page of follower ids when none are loaded yet or every
						// id of the current page has been looked up. For example, 5000 ids with
						// offset 0 and 5000 retrieved gives 0, so the next cursor is used and the
						// offset becomes 5000.
						if(friendIds == null || friendIds.length - (friendsRetrieved - friendsPageOffset) <= 0)
						{
							// Cursor -1 asks for the first page.
							IDs friendsIds = twitter.getFollowersIDs(user.getId(), (getFriendsNextCursor != null ? getFriendsNextCursor : -1));
							friendIds = friendsIds.getIDs();
							getFriendsNextCursor = friendsIds.getNextCursor();
							friendsPageOffset = friendsRetrieved;
						}
						// Index in friendIds of the first id not yet looked up.
						int pageStart = friendsRetrieved - friendsPageOffset;

						//Retrieve data from twitter
						if(friendIds.length > 0)
						{
							int maxUsers;
							// Takes at most MAX_USERS ids from pageStart, the ids of this page
							// already done, on. For example, with 250 ids and 200 done, the range
							// is 200 to 250.
							if(friendIds.length > (pageStart + MAX_USERS))
							{
								maxUsers = pageStart + MAX_USERS;
							}
							else
							{
								maxUsers = friendIds.length;
							}

							// The end index is exclusive, so at most MAX_USERS ids are sent.
							long[] usersToSearch = Arrays.copyOfRange(friendIds, pageStart, maxUsers);
							ResponseList<User> friendsResponse = twitter.lookupUsers(usersToSearch);
							int friendsResponseLength = friendsResponse.size();
							for(int i = 0; i < friendsResponseLength; i++)
							{				
								User friend = friendsResponse.get(i);
								friendsList.add(new InviteFriendsRequest(friend.getName(), friend.getProfileImageURL(), "@" + friend.getScreenName(), friend.getId()));
								// Advances by users actually returned, which sets pageStart for
								// the next call.
								friendsRetrieved++;
							}
						}

					}
					catch (TwitterException e)
					{
						e.printStackTrace();
						this.e = e;
					}
					return friendsList;
				}

				@Override
				protected void onPostExecute(ArrayList<InviteFriendsRequest> result)
				{
					// Progress is cancelled before the cancel check, so it is dismissed even when
					// the result is dropped.
					twitterGetFriendsListener.cancelProgress(true);

					if(!isCancelled())
					{
						if(result != null && !result.isEmpty())
						{
							// Once the count reaches the user's friends count the list is
							// complete, so it is sorted and the listener is told to reload it.
							boolean reloadList = friendsRetrieved < user.getFriendsCount() ? false : true;
							if(reloadList)
							{
								Collections.sort(result);
							}

							if(!isCancelled())
							{
								twitterGetFriendsListener.getFriendsSucess(result, reloadList);
							}
						}
						else
						{
							// An empty list with no exception also goes here, so e may be null.
							twitterGetFriendsListener.getFriendsFailed(e);
						}
					}
				}
			};

			getFriendsTask.execute();
		}
		else
		{
			// Without a client and a user the listener fails at once with an empty-message
			// exception.
			twitterGetFriendsListener.getFriendsFailed(new ElladexAPIException(""));
		}
	}
	
	public void searchForFriends(final String term, final TwitterSearchListener twitterSearchListener, final int page)
	{
		if(twitter != null && user != null)
		{			
			searchFriendsTask = new AsyncTask<Void, Void, ArrayList<InviteFriendsRequest>>()
			{
				private Exception e;

				@Override
				protected ArrayList<InviteFriendsRequest> doInBackground(Void... params)
				{
					ArrayList<InviteFriendsRequest> friendsList = new ArrayList<InviteFriendsRequest>();
					try
					{
						// The page number is passed through unchanged; each call returns only that
						// page of matches.
						ResponseList<User> users = twitter.searchUsers(term, page);
						int usersResponseLength = users.size();
						for(int i = 0; i < usersResponseLength && i < usersResponseLength; i++)
						{				
							User friend = users.get(i);
							friendsList.add(new InviteFriendsRequest(friend.getName(), friend.getProfileImageURL(), "@" + friend.getScreenName(), friend.getId()));
						}

					}
					catch (TwitterException e)
					{
						this.e = e;
						e.printStackTrace();
					}
					return friendsList;
				}

				@Override
				protected void onPostExecute(ArrayList<InviteFriendsRequest> result)
				{
					twitterSearchListener.cancelProgress(true);

					// Both a thrown error and a search with no matches go to searchFailed; e is
					// null in the latter case.
					if(result != null && result.size() > 0)
					{
						twitterSearchListener.searchFriendsSuccess(result);
					}
					else
					{
						twitterSearchListener.searchFailed(e);
					}
				}
			};

			searchFriendsTask.execute();
		}
	}

	public void setTwitterListener(TwitterListener listener)
	{
		this.listener = listener;
	}
	
	public void setTwitterWebViewShowingListener(TwitterWebViewShowingListener twitterWebViewShowingListener)
	{
		this.twitterWebViewShowingListener = twitterWebViewShowingListener;
	}

	public User getUser()
	{
		return user;
	}

	public String getUserProfileImage()
	{
		// Returns the original-size image only when the profile image is not a default one, and
		// null when there is no user.
		return  user != null && !user.getProfileImageURL().startsWith("http://abs.twimg.com/sticky/default_profile_images/") ? user.getOriginalProfileImageURL() : null;
	}
	
	public void cancelPending()
	{
		// Cancels the four stored tasks. The message task and the token exchange task are not
		// stored, so they keep running.
		if(loginTask != null)
		{
			loginTask.cancel(true);
		}
		if(verifyTask != null)
		{
			verifyTask.cancel(true);
		}
		if(getFriendsTask != null)
		{
			getFriendsTask.cancel(true);
		}
		if(searchFriendsTask != null)
		{
			searchFriendsTask.cancel(true);
		}
	}
	
	public void setPageLoadingListener(PageLoadingListener pageLoadingListener)
	{
		this.pageLoadingListener = pageLoadingListener;
	}

}
