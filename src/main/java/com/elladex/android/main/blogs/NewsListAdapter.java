/*
 * Binds blog and news entries to list rows that show a title, an author or timestamp subtitle, a
 * taxonomy tag and a screen-wide image. The two-argument getView creates or reuses a row through a
 * view holder, fills it with the public static setTextsAndImage, and attaches a click handler that
 * opens the entry. The backing list is the caller's own list, so when the caller changes it and
 * notifies the adapter, the change shows here. update swaps an entry in place at the same
 * position.
 */
package com.elladex.android.main.blogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.elladex.android.R;
import com.elladex.android.components.BlogUniqueTag;
import com.elladex.android.main.news.NewsListFragment;
import com.elladex.android.utils.DataUtils;
import com.elladex.android.utils.DeviceUtils;
import com.elladex.android.utils.FontUtils;
import com.elladex.android.utils.FormattingUtils;
import com.elladex.android.utils.ImageUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.backend.models.responses.NewsResponse;

import java.util.List;

public class NewsListAdapter extends ArrayAdapter<NewsResponse> {
	private final Context context;
	/**
	 * The same list object the caller passed in; getView reads it directly by position, so
	 * positions match getItem.
	 */
	private final List<NewsResponse> values;
	private boolean isNews;
	private int taxonomyId = 0;
	/**
	 * Screen width in pixels, read once at construction; every row image is laid out at this
	 * width.
	 */
	private int targetWidth; //to do the sizing on each object

	public NewsListAdapter(Context context, List<NewsResponse> values, Fragment fragment) {
		super(context, R.layout.main_blogs_list_row, values);
		this.context = context;
		this.values=values;
        // Rows built for NewsListFragment show a timestamp subtitle, and rows for all other
        // fragments show the author subtitle.
        isNews = fragment instanceof NewsListFragment;
		targetWidth = DeviceUtils.getScreenWidth(context);
	}

	public static void setTextsAndImage(TextView title, TextView subtitle, final ImageView bgImageView, final View networkImageViewCompProgressBar, final NewsResponse news,
									  final Context context, int targetWidth, boolean isNews) {
        if (isNews) {
            subtitle.setText(Html.fromHtml(FormattingUtils.getNewsTimestamp(news)));
        } else {
            subtitle.setText(Html.fromHtml(FormattingUtils.getNewsAuthorHTMLSubtitle(news)));
        }
		subtitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				LaunchActivityUtils.launchUserProfile(context, news.user.username, null);
			}
		});
		title.setText(news.title);
		title.setTypeface(FontUtils.getNewsTitleFont());

		// The height stays 0 when neither the entry photo nor the sport's blog image gives
		// dimensions. Otherwise it comes from ImageUtils.calculateFutureImageHeight, given
		// targetWidth and the source width and height.
		int futureHeight = 0;
        if (news.photo != null){
            futureHeight = ImageUtils.calculateFutureImageHeight(targetWidth, news.photo.width, news.photo.height);
        } else if (news.sport != null && news.sport.photos != null && news.sport.photos.android != null && news.sport.photos.android.blogImage!= null){
			int defaultW = news.sport.photos.android.blogImage.width;
			int defaultH = news.sport.photos.android.blogImage.height;
			futureHeight = ImageUtils.calculateFutureImageHeight(targetWidth, defaultW, defaultH);
		}

		// LayoutParams are replaced on every bind, because a recycled row may still carry another
		// entry's height.
		bgImageView.setLayoutParams(new RelativeLayout.LayoutParams(targetWidth, futureHeight));

		String defaultPicURL = DataUtils.getBlogDefaultPic(news, targetWidth, futureHeight);

		// The resized photo URL is preferred; otherwise the default picture URL from DataUtils is
		// loaded.
		if (news.photo!=null && news.photo.resize_url!=null) {
			String resized_url = ImageUtils.getImageURLWithDimensionsInPixels(news.photo.resize_url,targetWidth,futureHeight);
			setBackgroundImage(bgImageView,networkImageViewCompProgressBar,resized_url);
		} else {
			setBackgroundImage(bgImageView,networkImageViewCompProgressBar,defaultPicURL);
		}

	}

	private static void setBackgroundImage(final ImageView bgImageView, final View networkImageViewCompProgressBar,String url) {
		// The progress bar is hidden at once for a null URL. Otherwise it stays shown until the
		// loader reports completion.
		networkImageViewCompProgressBar.setVisibility(url != null ? View.VISIBLE : View.GONE);
		ImageLoader.getInstance().displayImage(url, bgImageView, ImageUtils.getImageOptions(),
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        networkImageViewCompProgressBar.setVisibility(View.GONE);
                    }
                });
	}

	@Override
	public long getItemId(int position) {
		NewsResponse item = getItem(position);
		// Row ids are entry ids, so an entry keeps the same id when its position changes.
		return item.id;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final NewsResponse news=values.get(position);
        View view = this.getView(this.getContext(), news, convertView, parent, taxonomyId);

        // A null entry still gets a row, new or recycled, but no new click handler.
        if(news!=null) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LaunchActivityUtils.launchNews(context, news);
				}
			});
		}

		return view;
	}

	/**
	 * When convertView is null, a row is inflated and its views are cached in a ViewHolder stored
	 * as the row's tag. Otherwise the cached holder is reused, and no findViewById lookups are
	 * repeated.
	 */
	public View getView(Context newsListContext, final NewsResponse news, View convertView, ViewGroup parent, int taxonomyId) {
		LayoutInflater inflater = (LayoutInflater) newsListContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 1. Create a ViewHolder and initialize it
		ViewHolder holder;
		if (convertView == null) {
			//initialize ViewHolder
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.main_blogs_list_row, parent, false);
			holder.mainContainer = (RelativeLayout)convertView.findViewById(R.id.mainBlogRendererMainContainer);
			holder.title = (TextView)convertView.findViewById(R.id.mainBlogRendererText);
			holder.subtitle = (TextView)convertView.findViewById(R.id.mainBlogRendererAuthorText);
			holder.blogUniqueTag = (BlogUniqueTag)convertView.findViewById(R.id.mainBlogRendererTag);
			holder.bgImageView = (ImageView) convertView.findViewById(R.id.mainBlogRendererImage);
			holder.networkImageViewCompProgressBar = (ProgressBar) convertView.findViewById(R.id.networkImageViewCompProgressBar);
			convertView.setTag(holder);
		} else {
			// view already defined, retrieve view holder
			holder = (ViewHolder) convertView.getTag();
		}

		// 2. Get values to the variables
		if (news!=null) {

			//BlogUniqueTag - power taxonomies
			holder.blogUniqueTag.setTaxonomies(news.taxonomies, taxonomyId);

			// new News uses the same code than old blogs for design mocks, and to avoid code duplication
			setTextsAndImage(
					holder.title, holder.subtitle, holder.bgImageView, holder.networkImageViewCompProgressBar, news,
                    newsListContext, targetWidth, isNews);
		}

		return convertView;
	}

	/**
	 * Swaps in the returned entry at the same index, so edits from the detail screen show without
	 * the row moving. getPosition and remove match by equals, so the new object must compare equal
	 * to the listed one.
	 */
	public void update(NewsResponse news){
		int pos = this.getPosition(news);
		this.remove(news);
		this.insert(news, pos);
		notifyDataSetChanged();
	}

	public void setTaxonomyId(int taxonomyId) {
		this.taxonomyId = taxonomyId;
	}

	private class ViewHolder {
		public RelativeLayout mainContainer;
		public TextView title;
		public TextView subtitle;
		public BlogUniqueTag blogUniqueTag;
		public ImageView bgImageView;
		public ProgressBar networkImageViewCompProgressBar;

	}

}
