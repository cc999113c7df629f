/*
 * Renders one notification row in a RecyclerView and serves as the view that NotificationPresenter
 * drives. init runs on each bind: it injects the views, builds a fresh presenter for the
 * notification and asks it to draw. The presenter then calls the setters here to fill in the text,
 * timestamp, icon, background, prediction indicator and share button. Taps on the row, the avatar,
 * the share button and the spans inside the text all go to the presenter. It chooses a result
 * through the start, go and launch methods: a push deep link, a profile, a URL or the share
 * screen. mNotification is stored after drawNotification returns, and startNotificationPush is the
 * only method that reads it.
 */
package com.elladex.android.main.notifications.base.notification_row;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elladex.android.R;
import com.elladex.android.components.CustomTypefaceSpan;
import com.elladex.android.components.MultiLinkTextView;
import com.elladex.android.main.shareprediction.SharePredictionActivity;
import com.elladex.android.model.models.notifications.Notification;
import com.elladex.android.model.models.notifications.RelatedUsers;
import com.elladex.android.model.models.predictionoption.PredictionOption;
import com.elladex.android.utils.FontUtils;
import com.elladex.android.utils.ImageUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.android.utils.NotificationsUtils;

import java.util.List;

public class NotificationViewHolder extends RecyclerView.ViewHolder implements NotificationView{

    /**
     * Matching is done against a lowercased body, so this constant must stay lower case for the
     * check to find anything.
     */
    public static final String BREAKING_NEWS = "breaking news";
    View mRoot;

    NotificationPresenter mPresenter;

    @InjectView(R.id.mainNotificationsRendererText)MultiLinkTextView mNotificationText;
    @InjectView(R.id.mainNotificationsTimestampText) TextView mTimestamp;
    @InjectView(R.id.notification_image_layout)RelativeLayout mIconClickArea;
    @InjectView(R.id.mainNotificationsRendererImage)ImageView mIconView;
    @InjectView(R.id.mainNotificationsVerified)ImageView mVerified;
    @InjectView(R.id.predictionIndicatorColorView)View mPredictionIndicatorColorView;

    @InjectView(R.id.shareButton)ImageButton mShareButton;

    Notification mNotification;

    Context mContext;

    public NotificationViewHolder(View itemView) {
        super(itemView);

        mRoot = itemView;
        mContext = itemView.getContext();
    }

    /**
     * Called on every bind, so views are re-injected, listeners reattached and the presenter
     * replaced for each notification shown in this recycled holder.
     */
    public void init(Notification notification){
        initViews();
        mPresenter = new NotificationPresenter(this, new NotificationInteractor(), notification);

        // The avatar diameter is passed in pixels so the presenter can size the profile image
        // request.
        mPresenter.drawNotification(mContext.getResources().getDimensionPixelSize(R.dimen.notificationsAvatarDiameter));
        mNotification = notification;
    }

    private void initViews() {
        //Inject UI

        ButterKnife.inject(this, mRoot);
        // Without LinkMovementMethod the ClickableSpans set in the text setters would never
        // receive taps.
        mNotificationText.setMovementMethod(LinkMovementMethod.getInstance());

        // The listeners read the mPresenter field at tap time rather than capturing an instance,
        // so after a rebind they reach the newest presenter.
        mRoot.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                mPresenter.onNotificationClicked();
            }
        });
        mIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onAvatarClicked();
            }
        });
    }

    @Override
    public void startNotificationPush() {
        mContext.startActivity(NotificationsUtils.getPushIntent(mContext, mNotification.getContentPath(), false));
    }

    @Override
    public void startProfileActivity(String profile, int authorId) {
        LaunchActivityUtils.launchUserProfile(mContext, profile, authorId);
    }

    @Override
    public void setBackgroundNotificationRead() {
        // Read rows get the system selector drawable, which keeps pressed feedback; unread rows
        // get a flat color.
        mRoot.setBackgroundResource(android.R.drawable.list_selector_background);
    }

    @Override
    public void setBackgroundNotificationUnread() {
        mRoot.setBackgroundResource(R.color.notification_unread);

    }

    @Override
    public void setTimeStamp(String timeStamp) {
        mTimestamp.setText(timeStamp);
    }

    @Override
    public void setUserIcon(String profileImageUrl) {
        // Loads asynchronously into mIconView with the low-quality avatar options, replacing
        // whatever icon a recycled row showed.
        ImageLoader.getInstance().displayImage(
                profileImageUrl,
                mIconView,
                ImageUtils.getAvatarOptionsLowQuality()
        );
    }

    @Override
    public void setUserDefaultIcon() {
        mIconView.setImageResource(R.drawable.profile_placeholder);
    }

    @Override
    public void setCorrectPrediction() {
        mIconView.setImageResource(R.drawable.correcttick);
    }

    @Override
    public void setIncorrectPrediction() {
        mIconView.setImageResource(R.drawable.incorrect);
    }

    @Override
    public void setVerifiedVisibility(boolean visible) {
        mVerified.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setNotificationText(String notificationBody, List<RelatedUsers> relatedUsers) {
        // Makes the first related user's name a bold link to their profile, makes the text after
        // it open the notification, and bolds the "breaking news" phrase. For example, with "@anna
        // followed you" (length 18) and username "anna", indexOf gives 1 and endPos 5. Profile and
        // font spans then cover 0..5 ("@anna") and the notification span covers 6..18.
        SpannableStringBuilder notificationText = new SpannableStringBuilder(notificationBody);
        RelatedUsers relatedUser;
        if(relatedUsers != null && !relatedUsers.isEmpty() && relatedUsers.get(0)!= null) {
            relatedUser = relatedUsers.get(0);

            String relatedUserName = relatedUser.getUsername();

            int nameLength = relatedUserName.length();
            int startPos = notificationBody.indexOf(relatedUserName);
            int endPos = startPos + nameLength;
            // A startPos of -1 (name not found) or 0 (no room for the preceding character) falls
            // through to the whole-body span.
            if(startPos >= 1 ) {
                //the span also covers the character right before the username
                notificationText.setSpan(new ProfileTextClickableSpan(relatedUserName), startPos - 1, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                notificationText.setSpan(new CustomTypefaceSpan(FontUtils.getRobotoMediumFont()), startPos - 1, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Skips the one character after the name; Math.min keeps the start within bounds
                // when the name ends the body, giving an empty span there.
                notificationText.setSpan(new TextClickableSpan(), Math.min(endPos + 1, notificationBody.length()), notificationBody.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else{
                //the username is at the very start or not found
                notificationText.setSpan(new TextClickableSpan(), 0, notificationBody.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }else{
            notificationText.setSpan(new TextClickableSpan(), 0, notificationBody.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Only the first occurrence is bolded, found case-insensitively.
        if(notificationBody.toLowerCase().contains(BREAKING_NEWS)) {

            int nameLength = BREAKING_NEWS.length();
            int startPos = notificationBody.toLowerCase().indexOf(BREAKING_NEWS);
            if(startPos >= 0 ) {
                notificationText.setSpan(new CustomTypefaceSpan(FontUtils.getRobotoMediumFont()), startPos, startPos + nameLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
        }
        mNotificationText.setText(notificationText);

    }

    @Override
    public void setNotificationTextWithPredictionOption(String notificationBody, PredictionOption relatedPredictionOptions) {
        SpannableStringBuilder notificationText = new SpannableStringBuilder(notificationBody);
        notificationText.setSpan(new TextClickableSpan(), 0, notificationBody.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Only scores from 1 to 10 get highlighted. The target string is the count, a space, the
        // R.plurals.prediction_points form for that count, and "!". Any other value leaves the
        // whole body as plain clickable text.
        if(relatedPredictionOptions != null && relatedPredictionOptions.getPoints() > 0 && relatedPredictionOptions.getPoints() <= 10) {
            int points = relatedPredictionOptions.getPoints();
            String userScoreString = points + " " + mContext.getResources().getQuantityString(R.plurals.prediction_points, points) + "!";
            if(notificationBody.toLowerCase().contains(userScoreString.toLowerCase())) {

                int nameLength = userScoreString.length();
                int startPos = notificationBody.toLowerCase().indexOf(userScoreString.toLowerCase());
                // Guards against a span running past the end of the text.
                if(startPos >= 0  && startPos + nameLength <= notificationBody.length()) {
                    notificationText.setSpan(new CustomTypefaceSpan(FontUtils.getRobotoMediumFont()), startPos, startPos + nameLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
            }
        }
        mNotificationText.setText(notificationText);
    }

    @Override
    public void goToScreen(String screenDeeplinkAddress) {
        // Uses the same push intent builder as startNotificationPush but with a deep link chosen
        // by the presenter.
        mContext.startActivity(NotificationsUtils.getPushIntent(mContext, screenDeeplinkAddress, false));
    }

    @Override
    public void launchUserProfile(String username) {
        // No author id is supplied here, so the profile is identified by username alone.
        LaunchActivityUtils.launchUserProfile(mContext, username, null);
    }

    @Override
    public void setPredictionIcon(@DrawableRes int resId) {
        mIconView.setImageResource(resId);
    }

    @Override
    public void showCorrectPredictionIndicator() {
        mPredictionIndicatorColorView.setBackgroundResource(R.color.notification_correct_prediction_indicator);
        mPredictionIndicatorColorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showIncorrectPredictionIndicator() {
        mPredictionIndicatorColorView.setBackgroundResource(R.color.notification_incorrect_prediction_indicator);
        mPredictionIndicatorColorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePredictionIndicator() {
        // INVISIBLE keeps the indicator's space in the layout, while the share button below uses
        // GONE and gives its space up.
        mPredictionIndicatorColorView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideShareButton() {
        mShareButton.setVisibility(View.GONE);
    }

    @Override
    public void showShareButton() {
        mShareButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void goToSharePredictionNotificationScreen(PredictionOption predictionOption) {
        Intent i = SharePredictionActivity.getSharePredictionActivityIntent(mContext);
        // The PredictionOption object itself is sent under "prediction_id", so it must be
        // Serializable or Parcelable for this putExtra overload to apply.
        i.putExtra("prediction_id", predictionOption);
        mContext.startActivity(i);
    }

    // - Listeners - //

    @OnClick(R.id.shareButton)
    public void onShareClicked(){
        // Bound to the share button by the view injector's debouncing click listener.
        mPresenter.onShareClicked();
    }

    /**
     * Wraps the username. Drawn in brand black without an underline so the link looks like
     * ordinary text, and a tap opens that user's profile through the presenter.
     */
    class ProfileTextClickableSpan extends ClickableSpan{
        String mUsername;
        ProfileTextClickableSpan(String username){
            mUsername = username;
        }

        @Override
        public void onClick(View tv) {
            mPresenter.onUsernameClicked(mUsername);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
            ds.setColor(mContext.getResources().getColor(R.color.brand_black));
        }
    }


    /**
     * Covers the non-username text. Because LinkMovementMethod consumes taps on spans, this span
     * makes tapping the text act like tapping the row.
     */
    class TextClickableSpan extends ClickableSpan{


        @Override
        public void onClick(View tv) {
            mPresenter.onNotificationClicked();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
            ds.setColor(mContext.getResources().getColor(R.color.brand_black));
        }
    }

    @Override
    public void openLink(String link) {
        // Called by the presenter when the notification resolves to an external link rather than
        // an in-app screen.
        LaunchActivityUtils.launchUrl(mContext, link);
    }
}
