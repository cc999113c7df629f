/*
 * Drives one news row. It copies a News model's fields into a NewsItemBaseView and turns like,
 * unlike and share taps into NewsItemInteractor requests, whose results come back through the
 * NewsItemCallback methods here. Each tap disables its icon and shows progress, and each callback
 * re-enables the icon and hides progress. mLikeCount holds the running like total: it starts from
 * the model, changes with like results and is written back into the News.
 */
package com.elladex.android.components.widget.news;

import com.android.volley.VolleyError;
import com.elladex.android.model.models.news.News;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.android.utils.LinkifyUtils;
import com.elladex.android.utils.PrettyDate;
import com.elladex.backend.models.responses.LikeDetailsResponse;
import com.elladex.backend.models.responses.LikeOrUnlikeResponse;
import com.elladex.backend.models.responses.NewsResponse;
import com.elladex.backend.models.responses.ShareResponse;

public class NewsItemPresenter implements NewsItemInteractor.NewsItemCallback {
    private NewsItemBaseView mView;
    private NewsItemInteractor mInteractor;
    private News mNews;

    /**
     * Running like total; setLikes clamps it to zero or more, and the like and unlike callbacks
     * add or subtract one.
     */
    private int mLikeCount = 0;

    public NewsItemPresenter(final NewsItemBaseView view, NewsItemInteractor interactor, News news){
        mView = view;
        mInteractor = interactor;
        mNews = news;

        mLikeCount = mNews.getLikeCount();
    }

    public void init(){

        // The fanzone avatar is loaded only when the fanzone, its avatar and the avatar URL are
        // all non-null.
        boolean hasImageUrl =
                mNews.getMostRelevantFanzone() != null &&
                mNews.getMostRelevantFanzone().getAvatar() != null &&
                mNews.getMostRelevantFanzone().getAvatar().getUrl() != null;

        if (hasImageUrl) {
            mView.loadMostRelevantFanzone();
        }

        mView.setComment(String.valueOf(mNews.getCommentCount()));
        mView.setViewCount(mNews.getViewCount());

        if(mNews.getPhoto() == null){
            mView.hideImage();
        }
        else {
            mView.loadImage();
        }
        mView.showIsPinned(mNews.isPinned());

        mView.showNewsTitle(mNews.getTitle());

        mView.showNewsBodyText(mNews.getContentPreview());

        mView.showNewsSourceText(mNews.getAuthor().getDisplayName());

        mView.showTimeInfoText(
                new PrettyDate(mNews.getCreatedAt()).toString());

        // setup like action
        mView.setLikes(mNews.getLikeCount(), mNews.userLiked());

        // setup share action
        setShareCount(mNews.getShareCount());
    }

    /**
     * Receives the icon's new checked state: true sends a like and false an unlike. The icon is
     * disabled and the counter swapped for progress before the request, so a second tap can't send
     * another request until a callback re-enables the icon.
     */
    public void onLikeNews(boolean checkedState){
        mView.hideLikeActionCounter();
        mView.showLikeProgress();
        mView.setLikeActionIconEnabled(false);

        if (checkedState) {
            mInteractor.like(Integer.valueOf(mNews.getId()), this);
            mView.trackLikeClicked();
        } else {
            mInteractor.unlike(Integer.valueOf(mNews.getId()), this);
            mView.trackUnlikeClicked();
        }
    }

    @Override
    public void onLikeSuccesfull(LikeDetailsResponse likeResponse) {
        if (likeResponse != null) {
            // The new total follows the icon, not the response. With 4 likes and the icon checked
            // it becomes 5; unchecked, it becomes 3. A null response leaves the total unchanged,
            // but the view is still refreshed.
            mLikeCount = mView.isLikeActionIconChecked() ? mLikeCount + 1 : mLikeCount - 1;
        }
        setLikes(mLikeCount, mView.isLikeActionIconChecked());

        mNews.setLikeCount(mLikeCount);

        // The stored like id comes from the response, or is null when there is none.
        String userLikedId =
                likeResponse!= null? String.valueOf(likeResponse.getId()) : null;
        mNews.setUserLiked(userLikedId);
        mView.setLikeActionIconEnabled(true);
        mView.hideLikeProgress();
        mView.trackLiked();
    }

    @Override
    public void onUnlikeSuccesfull(LikeOrUnlikeResponse unlikeResponse) {
        if (unlikeResponse != null) {
            // Same rule as for likes: the icon's state picks plus or minus one, and a null
            // response skips the change. The like id below is cleared either way.
            mLikeCount = mView.isLikeActionIconChecked() ? mLikeCount + 1 : mLikeCount - 1;
        }
        setLikes(mLikeCount, mView.isLikeActionIconChecked());

        mNews.setLikeCount(mLikeCount);
        mNews.setUserLiked(null);

        mView.setLikeActionIconEnabled(true);
        mView.hideLikeProgress();
        mView.trackUnliked();
    }

    @Override
    public void onLikeErrorResponse(VolleyError volleyError) {
        // A message is shown and the error dispatched only when the server sent a response; errors
        // without one show nothing.
        if (volleyError.networkResponse != null) {
            mView.showLikeErrorMessage("Some error " + volleyError.networkResponse);
            ErrorUtils.dispatchVolleyError(volleyError);
        }

        // Passing the opposite of the icon's state puts the like toggle back where it was before
        // the tap, while the count stays as it was.
        setLikes(mLikeCount, !mView.isLikeActionIconChecked());
        mView.setLikeActionIconEnabled(true);
        mView.hideLikeProgress();
    }

    public void onShareNews(){
        mView.hideShareActionCounter();
        mView.showShareProgress();
        mView.setShareActionIconEnabled(false);
        mInteractor.share(mNews.getId(), this);
    }

    @Override
    public void onShareSuccesfull(ShareResponse shareResponse) {

        if (shareResponse != null) {
            // sharedObject must be a NewsResponse or null, since it is cast without a check.
            NewsResponse news = (NewsResponse) shareResponse.sharedObject;
            String newsUrl;

            if (news != null) {
                newsUrl = LinkifyUtils.addHostnameToRelativeUrl(news.relativeUrl);

                // The share sheet opens only for a non-empty absolute URL, but the tracking call
                // below runs for any non-null response.
                if (newsUrl != null && !newsUrl.isEmpty()) {
                    mView.launchShare(newsUrl, shareResponse.share_text);
                }
            }

            mView.trackSharedContentOnPlatform(mNews.getId());
        }

        // These run with a null response too, so the share icon is enabled again and the progress
        // hidden either way.
        mView.setShareActionIconEnabled(true);
        mView.hideShareProgress();
        mView.showShareActionCounter();
    }

    public void setShareCount(int shares) {
        // Zero or negative counts show a blank: 0 shares gives an empty label, 7 gives "7".
        if (shares > 0) {
            mView.setSharesCount(String.valueOf(shares));
        } else {
            mView.setSharesCount("");
        }
    }

    @Override
    public void onShareErrorResponse(VolleyError volleyError) {
        mView.showShareErrorResponse();
        mView.setShareActionIconEnabled(true);
        mView.hideShareProgress();
        mView.showShareActionCounter();
    }

    public void setLikes(Integer likes, boolean userLiked) {

        if (likes != null) {
            // A null argument leaves mLikeCount unchanged and -1 becomes 0. The view still
            // receives likes exactly as passed.
            mLikeCount = likes > -1 ? likes : 0;
        }

        mView.setLikes(likes, userLiked);
    }
}
