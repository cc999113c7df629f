/*
 * Shows one news article as a single scrolling list: a parallax header with the image, title and
 * author, then the HTML content with its like, share and comment options, then the comments.
 * onAttach reads the arguments and screen width that onCreateView needs; onCreateView styles a
 * transparent action bar, builds the header, logs analytics, tells the backend the article was
 * read, and returns the CommentList as the fragment's view. Scrolling fades the action bar in.
 * Like, share and comment callbacks change the shared news object and post
 * UserInteractedWithNewsEvent; onPause hands that object back as the activity result.
 */
package com.elladex.android.main.blogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elladex.android.R;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.components.ContentOptions;
import com.elladex.android.components.comments.CommentList;
import com.elladex.android.components.comments.CommentReplyActivity;
import com.elladex.android.main.BaseFragment;
import com.elladex.android.model.api.webapi.articles.news.NewsWidgetWebApi;
import com.elladex.android.model.events.ActivityResultEvent;
import com.elladex.android.model.events.UserInteractedWithNewsEvent;
import com.elladex.android.utils.DeviceUtils;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.android.utils.FontUtils;
import com.elladex.android.utils.FormattingUtils;
import com.elladex.android.utils.ImageUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.android.utils.LinkifyUtils;
import com.elladex.backend.models.responses.CommentDetailsResponse;
import com.elladex.backend.models.responses.NewsResponse;
import com.squareup.otto.Subscribe;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BlogViewContentFragment extends BaseFragment
{
	private static final String TAG = BlogViewContentFragment.class.getSimpleName();

	//Widgets
	private LinearLayout contentView;
	private View headerView;
	private TextView mTextView;
	private ContentOptions contentOptions;
	private CommentList commentList;

	/**
	 * Screen width in pixels, set in onAttach; the header image is sized and requested at this
	 * width.
	 */
	private int targetWidth = 0;

	private NewsResponse news;
	private ColorDrawable actionBarBackground;
	/**
	 * Image height minus action bar height; the scroll listener divides by it to get fade
	 * progress.
	 */
	private int headerHeight;
	private int actionBarHeight;
	/**
	 * Last fade fraction applied to the action bar while the header is only partly scrolled away.
	 */
	private float headerProgress=-1;
	private String picURL = null;
	private int blogId;
	private boolean fromNewsContent;
    private boolean openComments;

	/**
	 * Runs before onCreateView, so news, targetWidth and openComments are ready when the views are
	 * built; the arguments bundle must hold the "news" parcelable.
	 */
	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		news = getArguments().getParcelable("news");
		fromNewsContent = getArguments().getBoolean("fromContent");
		targetWidth = DeviceUtils.getScreenWidth(context);

        // open comments keyboard
        openComments = getArguments().getBoolean("OPEN_COMMENTS");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
        // set up action bar
        setupActionBar();

        // create header view
        createHeaderView(inflater);

        // Opening from other content and opening as a normal read are logged as different
        // analytics events.
        if (fromNewsContent)
        {
            MixpanelAnalyticsProvider.pageLoadedFromContent("Specific Content", "News Article", String.valueOf(news.id));
        }
        else
        {
            MixpanelAnalyticsProvider.pageLoaded("Read a news article", news.title, String.valueOf(news.id));
        }

        // call backend article was read
        callArticleWasRead();

		// The returned root is the comment list, which holds the header and content views as list
		// headers.
		return createContentView(inflater);
	}

	@Override
	public void onPause()
	{
		super.onPause();

        // The possibly updated news (likes, shares, comments) goes back to the caller each time
        // the fragment pauses.
        Intent i = new Intent();
        i.putExtra("news", news);
        getActivity().setResult(Activity.RESULT_OK, i);
	}

	private void setupActionBar()
	{
		TypedValue tv = new TypedValue();
		// If the theme has no actionBarSize, actionBarHeight stays 0 and the fade uses the full
		// image height.
		if (getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
		{
			actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
		}

		actionBarBackground = new ColorDrawable(getResources().getColor(R.color.action_bar_bg));
		// The bar starts fully transparent over the header image; the kept drawable is what the
		// scroll listener later changes.
		actionBarBackground.setAlpha(0);
		getActivity().getActionBar().setBackgroundDrawable(actionBarBackground);
		getActivity().getActionBar().setTitle(FontUtils.createSpannableStringWithFont(FontUtils.getActionBarFont(), getActivity(), getResources().getString(R.string.blog_view_title_news)));
		getActivity().getActionBar().setDisplayShowHomeEnabled(false);
	}

	/**
	 * Reuses headerView once inflated, so blogEditted can call it with a null inflater after the
	 * first build.
	 */
	public View createHeaderView(LayoutInflater inflater) {

		int newsImageHeight = 0;

		if(headerView == null)
		{
			headerView = inflater.inflate(R.layout.blog_view_header, null, false);
		}

		ImageView bgImage = (ImageView) headerView.findViewById(R.id.blogViewHeaderBackground);
		TextView titleInImage = (TextView) headerView.findViewById(R.id.blogViewHeaderTitleText);
		titleInImage.setText(news.title);
		titleInImage.setTypeface(FontUtils.getNewsTitleFont());

		TextView subtitleInImage = (TextView) headerView.findViewById(R.id.blogViewHeaderSubTitleText);
		subtitleInImage.setText(Html.fromHtml(FormattingUtils.getNewsAuthorHTMLSubtitle(news)));
		subtitleInImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LaunchActivityUtils.launchUserProfile(getActivity(), news.user.username, null);
			}
		});

		// Dimensions are usable only when photo and resize_url are present and neither width nor
		// height is -1.
		if (!(news.photo == null || news.photo.resize_url == null || news.photo.width == -1 || news.photo.height == -1))
		{
			newsImageHeight = ImageUtils.calculateFutureImageHeight(targetWidth, news.photo.width, news.photo.height);

			//Load full-size bg image
			picURL = news.getImageUrl(targetWidth, newsImageHeight);
		}
		else
		{
            // picURL is left unchanged here, so on a first build it stays null and the fallback
            // height below is used.
            String msg = "createHeaderView: unknown image dimensions for news ID : " + news.id;
			ErrorUtils.logCrashlyticsException(new Exception(msg));
		}

		{

			if(picURL!=null)
			{
				ImageLoader.getInstance().displayImage(picURL, bgImage, ImageUtils.getImageOptions());

				bgImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						LaunchActivityUtils.launchFullscreenImage(getActivity(), picURL);
					}
				});
			}
			else
			{
				DisplayMetrics metrics = getResources().getDisplayMetrics();
				// Fallback header height of 200dp; at a density of 3 this gives 600 pixels.
				newsImageHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,200,metrics);
			}
		}

		headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, newsImageHeight));
		// Example: a 600px header under a 168px action bar gives headerHeight 432.
		headerHeight = newsImageHeight - actionBarHeight;

		return headerView;
	}

	/**
	 * Reuses contentView and commentList once built; a later call only refreshes the options and
	 * text and returns the existing list.
	 */
	public View createContentView(LayoutInflater inflater) {

		if (contentView == null) {
			contentView = (LinearLayout) inflater.inflate(R.layout.blog_view_content, null, false);
		}

		// Get content text view
		mTextView = (TextView) contentView.findViewById(R.id.blogViewContentTextView);

		// Show content options
		contentOptions = (ContentOptions) contentView.findViewById(R.id.blogViewContentOptions);
		contentOptions.setContentOptions(news, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the comment option scrolls to the end of the list and opens the
				// keyboard.
				commentList.smoothScrollToBottomOpenKeyboard();
			}
		}, new ContentOptions.EventOptionsListener() {
			@Override
			public void eventOptionsPredictionMade(int eventId, int predictionId) {
				// not needed here
			}

			@Override
			public void eventOptionsLiked(int id, boolean userLiked, int likeCount) {
				// The options view supplies the new like count and state, which are copied into
				// news before broadcasting.
				news.like_count = likeCount;
				news.user_liked = userLiked;
				EventBus.getDefault().post(new UserInteractedWithNewsEvent(String.valueOf(news.getId()), news.like_count, news.user_liked, news.comment_count, news.share_count));
			}

			@Override
			public void eventOptionsShared(int id, boolean userShared) {
				news.user_shared = userShared;
				// The count changes only when sharing or when it is above zero, so unsharing at 0
				// leaves 0, while sharing at 3 gives 4.
				if(userShared || news.share_count > 0) {
					news.share_count = userShared ? news.share_count + 1 : news.share_count - 1;
				}
				EventBus.getDefault().post(new UserInteractedWithNewsEvent(String.valueOf(news.getId()), news.like_count, news.user_liked, news.comment_count, news.share_count));
			}

			@Override
			public void userFollow(int id, int userId, boolean followed) {
				news.user.user_following = followed;
			}

			@Override
			public void userFollowable(int id, int followId, boolean followable) {
				// not needed here
			}
		});
		contentOptions.showLikedBy(true);

		// Fix so links are clickable in content view.
		setTextSelectable();

		// Set the HTML content with links and hashtags into the text view.
		LinkifyUtils.addLinksAndHashtagsWithHTML(news.content, mTextView, news.user_tags);

		// The comment list already shown keeps its headers; only the content above is refreshed.
		if (commentList != null) {
			// The list already holds headerView and contentView, which were updated in place
			// above.
			return commentList;
		}

		// Initialize the comment list and set the listener.
		try {
			commentList = new CommentList(getActivity());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Header order sets list order: image header first, then the article content, then
		// comments.
		commentList.addParallaxHeader(headerView);
		commentList.addHideCommentBarHeaderView(contentView);
		// openComments makes the list open the comment keyboard when it first shows.
		commentList.init(news, new CommentList.CommentListListener() {
			@Override
			public void commentMade() {
				// A new comment raises the count in news and the options bar, then broadcasts it
				// like likes and shares.
				news.comment_count++;
				contentOptions.setComment(news.comment_count);
				EventBus.getDefault().post(new UserInteractedWithNewsEvent(String.valueOf(news.getId()), news.like_count, news.user_liked, news.comment_count, news.share_count));
            }
        }, openComments);

		commentList.setOnScrollListener(new AbsListView.OnScrollListener() {

			float diff;
			float currentProgress;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				// headerView.getTop() turns negative while scrolling, so currentProgress equals
				// -top / headerHeight; with headerHeight 400 and top -100, diff is 300 and
				// progress 0.25.
				diff = headerHeight + headerView.getTop();
				currentProgress = (((100) - (diff * 100 / headerHeight))) / 100;

				// Fully opaque once progress reaches 1 or the content's top meets the action bar's
				// bottom; otherwise alpha is 255 × progress, so 0.25 gives 63 and 0 gives 0.
				if (currentProgress != 0 && (!(currentProgress < 1) || contentView.getTop() - actionBarHeight <= 0))
				{
					actionBarBackground.setAlpha(255);
				}
				else
				{

					headerProgress = currentProgress;
					actionBarBackground.setAlpha((int) (255 * headerProgress));
				}
				// Runs on every scroll callback so the options menu is redrawn against the new bar
				// background.
				getActivity().invalidateOptionsMenu();
			}
		});

		return commentList;
	}

	/**
	 * Otto delivers activity results here; only reply-screen results are handled.
	 */
	@Subscribe
	public void onActivityResultFromEventBus(ActivityResultEvent activityResultEvent) {
		switch (activityResultEvent.getRequestCode()) {
			// LAUNCH_REPLY_REQUEST carries the result of a comment reply screen. It updates the reply
			// count of the matching comment and redraws only when that count has changed.
			case LaunchActivityUtils.LAUNCH_REPLY_REQUEST:
				if (activityResultEvent.getResultCode() == Activity.RESULT_OK) {
					// Missing extras read as 0 for both the comment id and the reply count.
					int id = activityResultEvent.getData().getIntExtra(CommentReplyActivity.EXTRA_COMMENT_ID_RESULT, 0);
					int numberOfReply = activityResultEvent.getData().getIntExtra(CommentReplyActivity.EXTRA_NUMBER_OF_REPLIES_RESULT, 0);
					CommentDetailsResponse commentDetailsResponse = commentList.getItemById(id);
					if(commentDetailsResponse != null && numberOfReply != commentDetailsResponse.reply_count) {
						commentDetailsResponse.reply_count = numberOfReply;
						commentList.notifyDataSetChanged();
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Fix so links are clickable in content view.
	 */
	private void setTextSelectable() {
		mTextView.setTextIsSelectable(true);
		mTextView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Must run only after the views exist, because both builders get a null inflater and depend on
	 * the views being reused.
	 */
	public void blogEditted(NewsResponse newsResponse) {
		news = newsResponse;
		createHeaderView(null);
		createContentView(null);
	}

	public int getBlogId() {
		// Returns the current news id.
		return news.getId();
	}

	/**
	 * Fire-and-forget call: the request runs on the io scheduler and callbacks come on the main
	 * thread; only IOException is logged, and other errors and the result are dropped.
	 */
	private void callArticleWasRead()
	{
		NewsWidgetWebApi newsWebApi = new NewsWidgetWebApi();
		Observable<Void> getFanzoneNews = newsWebApi.articleWasRead(this.news.id);
		getFanzoneNews.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<Void>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				if (e instanceof IOException)
				{
					Log.e(TAG, "There was an error while trying to notify the api about a viewed article");
				}
			}

			@Override
			public void onNext(Void result) {
			}
		});
	}
}
