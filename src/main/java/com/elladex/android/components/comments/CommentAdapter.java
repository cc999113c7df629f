/*
 * Shows a list of comments or replies as rows with an avatar, verified badge, name, linkified
 * text, relative time and like and reply controls, backed by an ArrayAdapter over a caller-owned
 * list. Every row lookup goes through getItem, which reverses top-level lists, so binding, click
 * handlers and like updates all map the same position to the same comment. A like tapped in a row
 * goes likeComment, then a request, then likeResult, which changes the comment in place and
 * rebinds the list. The static createHeaderView builds one detached row for a single comment, and
 * its likes go likeCommentHeader, then updateHeaderView, which patches that row's holder directly.
 */
package com.elladex.android.components.comments;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elladex.android.R;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.components.CommentOptionsDialog;
import com.elladex.android.utils.AccountUtils;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.android.utils.FormattingUtils;
import com.elladex.android.utils.ImageUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.android.utils.LinkifyUtils;
import com.elladex.backend.builders.post.LikeOrUnlikeCommentRequestBuilder;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.enums.ContentTypeEnum;
import com.elladex.backend.models.responses.CommentDetailsResponse;
import com.elladex.backend.models.responses.LikeDetailsResponse;
import com.elladex.backend.models.responses.UnlikeDetailsResponse;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class CommentAdapter extends ArrayAdapter<CommentDetailsResponse>
{
	private static final String TAG = "CommentAdapter";
	/**
	 * Set once in the constructor, so every row this adapter recycles was bound with the same
	 * mode, and getView never has to undo the reply-mode visibility changes.
	 */
	private boolean isReplies;
	private boolean reverseOrder;
	/**
	 * The same list reference handed to the ArrayAdapter constructor; getItemByCommentId scans it
	 * in stored order, ignoring the reversed display order.
	 */
	private List<CommentDetailsResponse> list;
	private int parentType;
	private int parentId;
	/**
	 * One shared listener for the row like and unlike requests; it only passes the Volley error to
	 * ErrorUtils and leaves the comment unchanged.
	 */
	private Response.ErrorListener errorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {

			ErrorUtils.dispatchVolleyError(error);
		}
	};

	public CommentAdapter(Context context, List<CommentDetailsResponse> list, boolean isReplies, int parentType, int parentId) {

		super(context, R.layout.comp_comment_row, list);
		this.list = list;
		this.isReplies = isReplies;
		this.parentType = parentType;
		this.parentId = parentId;
	}

	/**
	 * Only stores the flag; rows show the new order the next time getView runs, for example after
	 * notifyDataSetChanged.
	 */
	public void reverseOrder(boolean reverse)
	{
		reverseOrder = reverse;
	}
	
	@Override
	public void addAll(Collection<? extends CommentDetailsResponse> collection)
	{
		// Drops incoming comments the adapter already holds, found with getPosition
		// (equals-based), by removing them from the caller's collection itself. Duplicates inside
		// the incoming collection are not checked against each other. An unmodifiable collection
		// makes iter.remove throw, and the catch logs it; when that happens here, nothing is
		// added.
		Iterator<? extends CommentDetailsResponse> iter = collection.iterator();
		try {
			while (iter.hasNext())
			{
				CommentDetailsResponse res = iter.next();
				
				if (getPosition(res) > -1)
				{
					iter.remove();
				}
			}
			// When every item was already present, super.addAll is skipped, so ArrayAdapter sends
			// no change notification for an empty add.
			if (!collection.isEmpty()) {

				super.addAll(collection);
			}
		} catch (UnsupportedOperationException e) {
			Log.e(e);
		}
	}

	// Top-level comments are shown in reverse list order unless reverseOrder is set
	@Override
	public CommentDetailsResponse getItem(int position)
	{
		// For top-level comments with reverseOrder unset, with a count of 5, position 0 reads
		// index 4 and position 4 reads index 0. Replies, or reverseOrder set, read the index
		// unchanged.
		return isReplies || reverseOrder ? super.getItem(position) : super.getItem(super.getCount() - position - 1);
	}
	
	/**
	 * Linear search by id that returns the first match, or null when no comment has that id.
	 */
	public CommentDetailsResponse getItemByCommentId(int id)
	{
		CommentDetailsResponse resp = null;
		for(CommentDetailsResponse item : list)
		{
			if(item.id == id)
			{
				resp = item;
				break;
			}
		}
		return resp;
	}

	/**
	 * Builds a standalone row not attached to any adapter, bound like getView in top-level mode:
	 * reply link and separator shown, parent icon hidden. The reply count area gets no click
	 * handler here. The click handlers capture the comment object itself rather than a position.
	 */
	public static View createHeaderView(@NonNull final CommentDetailsResponse comment, @NonNull final Context context) {
		final View view = View.inflate(context, R.layout.comp_comment_row, null);
		final CommentAdapter.ViewHolder viewHolder = new CommentAdapter.ViewHolder();
		viewHolder.image = (ImageView)view.findViewById(R.id.commentUserAvatar);
		viewHolder.verified = (ImageView)view.findViewById(R.id.commentUserVerified);
		viewHolder.name = (TextView)view.findViewById(R.id.commentUserName);
		viewHolder.comment = (TextView)view.findViewById(R.id.commentUserComment);
		viewHolder.comment.setMovementMethod(LinkMovementMethod.getInstance());
		viewHolder.dateTime = (TextView)view.findViewById(R.id.commentDateTime);
		viewHolder.like = (TextView)view.findViewById(R.id.commentLike);
		viewHolder.likeContainer = (LinearLayout)view.findViewById(R.id.commentLikeContainer);
		viewHolder.likeIcon = (ImageView)view.findViewById(R.id.commentLikeIcon);
		viewHolder.likeCount = (TextView)view.findViewById(R.id.commentLikeCount);
		viewHolder.commentLikeSeprator = view.findViewById(R.id.commentLikeSeprator);
		viewHolder.reply = (TextView)view.findViewById(R.id.commentReply);
		viewHolder.replyContainer = (LinearLayout)view.findViewById(R.id.commentReplyContainer);
		viewHolder.replyCount = (TextView)view.findViewById(R.id.commentReplyCount);
		viewHolder.parentIcon = (ImageView)view.findViewById(R.id.commentParentIcon);

		int profileImageSize = context.getResources().getDimensionPixelSize(R.dimen.commentAvatarRadius);
		String avatarURL = ImageUtils.getImageURLWithDimensionsInPixels(comment.user.profile_image_resize_url, profileImageSize, profileImageSize);

		ImageLoader.getInstance().displayImage(avatarURL, viewHolder.image, ImageUtils.getAvatarOptionsLowQuality());
		// && binds before ||, so this is (permissions set and verified) or verified_account. With
		// permissions null and verified_account true, the badge still shows.
		boolean isVerified = comment.user.permissions != null && comment.user.permissions.verified || comment.user.verified_account;
		viewHolder.verified.setVisibility(isVerified ? View.VISIBLE : View.GONE);
		viewHolder.name.setText(comment.user.display_name);
		LinkifyUtils.addLinksAndHashtags(comment.comment, viewHolder.comment, comment.user_tags);
		viewHolder.dateTime.setText(FormattingUtils.toTimeAgo(comment.created_at));

		// A null user_liked counts as not liked, so the button offers Like.
		viewHolder.like.setText(comment.user_liked != null && comment.user_liked.booleanValue() ? R.string.comment_unlike : R.string.comment_like);

		// With zero likes the whole count and icon block is hidden, so there is no "0" and no link
		// to an empty like list.
		if (comment.like_count > 0) {
			viewHolder.likeCount.setText(String.valueOf(comment.like_count));
			viewHolder.likeIcon.setImageResource(comment.user_liked != null && comment.user_liked.booleanValue() ? R.drawable.ic_like_press : R.drawable.ic_like);
			viewHolder.likeContainer.setVisibility(View.VISIBLE);
			viewHolder.likeContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					LaunchActivityUtils.launchLikeListActivity(context, ContentTypeEnum.COMMENT.ordinal(), comment.id, comment.like_count);
				}
			});
		} else {
			viewHolder.likeContainer.setVisibility(View.GONE);
		}

		if (comment.reply_count > 0) {
			viewHolder.replyCount.setText(String.valueOf(comment.reply_count));
			viewHolder.replyContainer.setVisibility(View.VISIBLE);
		} else {
			viewHolder.replyContainer.setVisibility(View.GONE);
		}

		viewHolder.commentLikeSeprator.setVisibility(View.VISIBLE);
		viewHolder.reply.setVisibility(View.VISIBLE);
		viewHolder.parentIcon.setVisibility(View.GONE);

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommentOptionsDialog options = new CommentOptionsDialog(context.getResources());
				options.setArrowMenuOptions(context, comment, options.arrowOptionsListPosts);
				options.showCommentOptionsDialog();
			}
		});

		viewHolder.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				LaunchActivityUtils.launchUserProfile(context, comment.user.username, null);
			}
		});

		viewHolder.like.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Asks for the opposite of the current state. The view is passed so the response
				// handler can get this row's holder back from its tag.
				likeCommentHeader(comment, comment.id, !(comment.user_liked != null && comment.user_liked.booleanValue()), view);
			}
		});

		// Must stay set: updateHeaderView gets its ViewHolder from this tag when a like response
		// arrives.
		view.setTag(viewHolder);
		return view;
	}

	@Override
	public View getView(final int position, final View convertView, ViewGroup parent)
	{
		View view = null;
		CommentAdapter.ViewHolder finalViewHolder = null;
		// Loaded fresh on each call, so every bound row gets its own Animation instance.
		Animation fadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fadein);
		
		if(convertView != null)
		{
			view = convertView;
			finalViewHolder = (CommentAdapter.ViewHolder) view.getTag();
			// Stops any fade still running from this view's earlier binding before it is reused
			// for another position.
			view.clearAnimation();
		}

		// Inflates a new row when nothing can be recycled, or when the recycled view carries no
		// holder in its tag.
		if (convertView == null || finalViewHolder == null)
		{
			finalViewHolder = new CommentAdapter.ViewHolder();
			view = View.inflate(this.getContext(), R.layout.comp_comment_row, null);

			finalViewHolder.image = (ImageView)view.findViewById(R.id.commentUserAvatar);
			finalViewHolder.verified = (ImageView)view.findViewById(R.id.commentUserVerified);
			finalViewHolder.name = (TextView)view.findViewById(R.id.commentUserName);
			finalViewHolder.comment = (TextView)view.findViewById(R.id.commentUserComment);
			finalViewHolder.comment.setMovementMethod(LinkMovementMethod.getInstance());
			finalViewHolder.dateTime = (TextView)view.findViewById(R.id.commentDateTime);
			finalViewHolder.like = (TextView)view.findViewById(R.id.commentLike);
			finalViewHolder.likeContainer = (LinearLayout)view.findViewById(R.id.commentLikeContainer);
			finalViewHolder.likeIcon = (ImageView)view.findViewById(R.id.commentLikeIcon);
			finalViewHolder.likeCount = (TextView)view.findViewById(R.id.commentLikeCount);
			finalViewHolder.commentLikeSeprator = view.findViewById(R.id.commentLikeSeprator);
			finalViewHolder.reply = (TextView)view.findViewById(R.id.commentReply);
			finalViewHolder.replyContainer = (LinearLayout)view.findViewById(R.id.commentReplyContainer);
			finalViewHolder.replyCount = (TextView)view.findViewById(R.id.commentReplyCount);
			finalViewHolder.parentIcon = (ImageView)view.findViewById(R.id.commentParentIcon);

		}

		CommentDetailsResponse comment = getItem(position);

		// A null item is reported to crash logging, and the row is returned without binding, still
		// showing whatever it held before.
		if (comment == null) {
			ErrorUtils.logCrashlyticsException(new Exception(TAG + ": comment is null"));
		} else {

			if(finalViewHolder.name != null)
			{
				// Stores the bound comment on the name view; the avatar and reply handlers read it
				// back at click time instead of using a captured copy.
				finalViewHolder.name.setTag(comment);
			}
			
			int profileImageSize = getContext().getResources().getDimensionPixelSize(R.dimen.commentAvatarRadius);
			String avatarURL = ImageUtils.getImageURLWithDimensionsInPixels(comment.user.profile_image_resize_url, profileImageSize, profileImageSize);

			ImageLoader.getInstance().displayImage(avatarURL, finalViewHolder.image, ImageUtils.getAvatarOptionsLowQuality());
			boolean isVerified = comment.user.permissions != null && comment.user.permissions.verified || comment.user.verified_account;
			finalViewHolder.verified.setVisibility(isVerified ? View.VISIBLE : View.GONE);
			finalViewHolder.name.setText(comment.user.display_name);
			LinkifyUtils.addLinksAndHashtags(comment.comment, finalViewHolder.comment, comment.user_tags);
			finalViewHolder.dateTime.setText(FormattingUtils.toTimeAgo(comment.created_at));

			finalViewHolder.like.setText(comment.user_liked != null && comment.user_liked.booleanValue() ? R.string.comment_unlike : R.string.comment_like);

			if (comment.like_count > 0) {
				finalViewHolder.likeCount.setText(String.valueOf(comment.like_count));
				finalViewHolder.likeIcon.setImageResource(comment.user_liked != null && comment.user_liked.booleanValue() ? R.drawable.ic_like_press : R.drawable.ic_like);
				finalViewHolder.likeContainer.setVisibility(View.VISIBLE);
				finalViewHolder.likeContainer.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Gets the comment again at click time so the like list opens with the
						// current count after likeResult has changed it.
						CommentDetailsResponse comment = getItem(position);
						LaunchActivityUtils.launchLikeListActivity(getContext(), ContentTypeEnum.COMMENT.ordinal(), comment.id, comment.like_count);
					}
				});
			} else {
				finalViewHolder.likeContainer.setVisibility(View.GONE);
			}

			if (comment.reply_count > 0) {
				finalViewHolder.replyCount.setText(String.valueOf(comment.reply_count));
				finalViewHolder.replyContainer.setVisibility(View.VISIBLE);
			} else {
				finalViewHolder.replyContainer.setVisibility(View.GONE);
			}

			// Reply rows hide the reply link and separator and show the parent icon. Top-level
			// mode never changes these views, so the layout's own visibility stays in place.
			if (isReplies) {
				finalViewHolder.reply.setVisibility(View.GONE);
				finalViewHolder.commentLikeSeprator.setVisibility(View.GONE);
				finalViewHolder.parentIcon.setVisibility(View.VISIBLE);
			}

			final CommentAdapter.ViewHolder viewHolder = finalViewHolder;
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CommentOptionsDialog options = new CommentOptionsDialog(getContext().getResources());
					options.setArrowMenuOptions(getContext(), comment, options.arrowOptionsListPosts);
					options.showCommentOptionsDialog();
				}
			});

			viewHolder.image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					CommentDetailsResponse comment = (CommentDetailsResponse)viewHolder.name.getTag();
					LaunchActivityUtils.launchUserProfile(getContext(), comment.user.username, null);
				}
			});

			viewHolder.like.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Needs a logged-in account first, then gets the item at click time so the
					// toggle uses the current user_liked, not the value from binding.
					if (AccountUtils.isLoggedIn(getContext(), true, "Like", String.valueOf(comment.id))) {
						CommentDetailsResponse comment = getItem(position);
						likeComment(position, comment.id, !(comment.user_liked != null && comment.user_liked.booleanValue()));
					}
				}
			});

			if(!isReplies)
			{
				viewHolder.reply.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (AccountUtils.isLoggedIn(getContext(), true, "Reply comment", String.valueOf(comment.id))) {
							CommentDetailsResponse comment = (CommentDetailsResponse)viewHolder.name.getTag();
							// Writes the adapter's parent type and id onto the shared comment
							// before it goes to the reply screen, so the reply knows which parent
							// it belongs to.
							comment.commentType = parentType;
							comment.parent_id = parentId;
							LaunchActivityUtils.launchCommentReplyActivity(getContext(), comment, true, comment.user);
						}
					}
				});

				viewHolder.replyContainer.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						// Same login check and reply launch as the reply link, so tapping the
						// reply count also opens a reply.
						if (AccountUtils.isLoggedIn(getContext(), true, "Reply comment", String.valueOf(comment.id))) {
							CommentDetailsResponse comment = (CommentDetailsResponse)viewHolder.name.getTag();
							comment.commentType = parentType;
							comment.parent_id = parentId;
							LaunchActivityUtils.launchCommentReplyActivity(getContext(), comment, true, comment.user);
						}
					}
				});
			}
		}

		// Stores the holder so a later getView with this view as convertView can skip the
		// findViewById lookups.
		view.setTag(finalViewHolder);

		// Top-level rows always fade in; in a reply list the row at position 0 is shown without
		// the fade.
		if (!isReplies || position > 0)
		view.startAnimation(fadeInAnimation);

		return view;
	}

	/**
	 * Sends a like when like is true and an unlike when it is false, each parsed into its own
	 * response type. On a non-null response it records the analytics event, then passes !like to
	 * likeResult, the state before the action. The comment is looked up again by position when the
	 * response arrives. A failed or null response leaves the comment unchanged.
	 */
	private void likeComment(final int position, final int id, final boolean like) {

		if (like) {
			LikeOrUnlikeCommentRequestBuilder.newBuilder(String.valueOf(id), like)
					.setResponseListener(new Response.Listener<LikeDetailsResponse>() {
						@Override
						public void onResponse(LikeDetailsResponse response) {

							if (response != null) {
								MixpanelAnalyticsProvider.userLikedSomething("Reply", String.valueOf(getItem(position).getId()));
								likeResult(position, !like);
							}
						}
					}, LikeDetailsResponse.class)
					.setErrorListener(errorListener)
					.setTag(TAG)
					.build()
					.execute();
		} else {
			LikeOrUnlikeCommentRequestBuilder.newBuilder(String.valueOf(id), like)
					.setResponseListener(new Response.Listener<UnlikeDetailsResponse>() {
						@Override
						public void onResponse(UnlikeDetailsResponse response) {

							if (response != null) {
								MixpanelAnalyticsProvider.userUnlikedSomething("Reply", String.valueOf(getItem(position).getId()));
								likeResult(position, !like);
							}
						}
					}, UnlikeDetailsResponse.class)
					.setErrorListener(errorListener)
					.setTag(TAG)
					.build()
					.execute();
		}
	}

	/**
	 * Static counterpart of likeComment for the detached header row. There is no adapter, so it
	 * builds its own error listener and updates the captured comment and the holder stored in
	 * headerView's tag instead of going through a position.
	 */
	private static void likeCommentHeader(final CommentDetailsResponse comment, final int id, final boolean like, final View headerView) {
		if (like) {
			LikeOrUnlikeCommentRequestBuilder.newBuilder(String.valueOf(id), like)
					.setResponseListener(new Response.Listener<LikeDetailsResponse>() {
						@Override
						public void onResponse(LikeDetailsResponse response) {

							if (response != null) {
								MixpanelAnalyticsProvider.userLikedSomething("Reply", String.valueOf(comment.getId()));
								updateHeaderView(comment, (ViewHolder)headerView.getTag(), !like, headerView.getContext());
							}
						}
					}, LikeDetailsResponse.class)
					.setErrorListener(new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError volleyError) {
							ErrorUtils.dispatchVolleyError(volleyError);
						}
					})
					.setTag(TAG)
					.build()
					.execute();
		} else {
			LikeOrUnlikeCommentRequestBuilder.newBuilder(String.valueOf(id), like)
					.setResponseListener(new Response.Listener<UnlikeDetailsResponse>() {
						@Override
						public void onResponse(UnlikeDetailsResponse response) {

							if (response != null) {
								MixpanelAnalyticsProvider.userUnlikedSomething("Reply", String.valueOf(comment.getId()));
								updateHeaderView(comment, (ViewHolder)headerView.getTag(), !like, headerView.getContext());
							}
						}
					}, UnlikeDetailsResponse.class)
					.setErrorListener(new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError volleyError) {
							ErrorUtils.dispatchVolleyError(volleyError);
						}
					})
					.setTag(TAG)
					.build()
					.execute();
		}
	}

	/**
	 * wasLiked is the state before the action, the inverse of the new state, as in likeResult.
	 * With wasLiked=false and like_count 2, user_liked becomes true and the count becomes 3.
	 */
	private static void updateHeaderView(final CommentDetailsResponse comment, final ViewHolder headerViewHolder, final boolean wasLiked, final Context context) {
		// The comment is updated first, because the text, icon and count below all read its new
		// state.
		comment.user_liked = !wasLiked;
		comment.like_count = wasLiked ? comment.like_count - 1 : comment.like_count + 1;

		headerViewHolder.like.setText(comment.user_liked != null && comment.user_liked.booleanValue() ? R.string.comment_unlike : R.string.comment_like);

		// Unliking the only like (count 1 to 0) hides the block. A first like (0 to 1) shows it
		// and attaches the like list handler that createHeaderView skipped.
		if (comment.like_count > 0) {
			headerViewHolder.likeCount.setText(String.valueOf(comment.like_count));
			headerViewHolder.likeIcon.setImageResource(comment.user_liked != null && comment.user_liked.booleanValue() ? R.drawable.ic_like_press : R.drawable.ic_like);
			headerViewHolder.likeContainer.setVisibility(View.VISIBLE);
			headerViewHolder.likeContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					LaunchActivityUtils.launchLikeListActivity(context, ContentTypeEnum.COMMENT.ordinal(), comment.id, comment.like_count);
				}
			});
		} else {
			headerViewHolder.likeContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * wasLiked is the state before the action, the inverse of the applied action. true means an
	 * unlike succeeded (count minus 1), false means a like succeeded (count plus 1).
	 * notifyDataSetChanged rebinds the rows so the new text, icon and count show.
	 */
	private void likeResult(final int position, final boolean wasLiked)
	{
		// Uses getItem, so the same reversed mapping as in getView picks the comment shown at that
		// row.
		CommentDetailsResponse comment = getItem(position);
		comment.user_liked = !wasLiked;
		comment.like_count = wasLiked ? comment.like_count - 1 : comment.like_count + 1;
		notifyDataSetChanged();
	}

	/**
	 * Holds the row's child views once they are found, so recycled rows and the header row can be
	 * bound again without more findViewById calls. It lives in the row view's tag.
	 */
	static class ViewHolder
	{
		protected ImageView image;
		protected ImageView verified;
		/**
		 * Besides showing the author's name, its tag carries the comment currently bound to the
		 * row.
		 */
		protected TextView name;
		protected TextView comment;
		protected TextView dateTime;
		protected TextView like;
		protected LinearLayout likeContainer;
		protected ImageView likeIcon;
		protected TextView likeCount;
		protected View commentLikeSeprator;
		protected TextView reply;
		protected LinearLayout replyContainer;
		protected TextView replyCount;
		/**
		 * Shown only on reply rows, where it marks that the row answers a parent comment; header
		 * rows and top-level rows hide it.
		 */
		protected ImageView parentIcon;
	}
}
