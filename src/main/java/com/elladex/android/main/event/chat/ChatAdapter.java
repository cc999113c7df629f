/*
 * Renders a mixed chat timeline of text, audio clip, image, video, commentary remark, native ad,
 * information and article rows from one shared list of ListItem. getItemViewType turns each item's
 * getItemType value, an ordinal of ListItem.ViewType, into a private row constant.
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder repeats the
 * same ordinal checks to cast the item and fill the holder. Conversation-icon taps in text, audio,
 * image and video rows come back as adapter positions to launchConversationOverlay, which hands
 * the row's message id to the listener set with setOnAdapterInteractionListener. Native ads share
 * one optional tracking object that is given each ad row's position just before the ad is
 * populated.
 */
package com.elladex.android.main.event.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.elladex.android.R;
import com.elladex.android.EllaDexApplication;
import com.elladex.android.components.EmptyViewHolder;
import com.elladex.android.components.TypefaceSpan;
import com.elladex.android.components.buttons.CustomFontTextView;
import com.elladex.android.main.advertisements.ElladexNativeAd;
import com.elladex.android.main.adverts.NativeAdvert;
import com.elladex.android.main.event.chat.article.ChatArticleViewHolder;
import com.elladex.android.main.event.chat.audio.ChatAudioViewHolder;
import com.elladex.android.main.event.chat.image.ChatImageViewHolder;
import com.elladex.android.main.event.chat.video.ChatVideoViewHolder;
import com.elladex.android.main.navolution.seeall.ListItem;
import com.elladex.android.main.navolution.seeall.ads.BasicAdListRowHolder;
import com.elladex.android.model.models.eventchat.Author;
import com.elladex.android.model.models.eventchat.Remark;
import com.elladex.android.model.models.messages.Message;
import com.elladex.android.model.viewmodels.ChatActivityViewModel;
import com.elladex.android.model.viewmodels.ChatInformationMessageViewModel;
import com.elladex.android.utils.AdsUtils;
import com.elladex.android.utils.ChatMessageUtils;
import com.elladex.android.utils.FontUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.android.utils.PrettyDate;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * The holder type is the base ViewHolder because rows use unrelated holder classes. Each bind
 * branch therefore casts the holder to the class its view type created.
 */
public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the message id parsed from the tapped row, not its adapter position.
     */
    public interface OnAdapterInteractionListener
    {
        public void launchConversationOverlay(int messageId);
    }

    /**
     * RecyclerView view types, kept separate from ListItem.ViewType ordinals. The values must stay
     * distinct because RecyclerView pools recycled holders by this number.
     */
    private static final int TEXT_TYPE = 0;
    private static final int CLIP_TYPE = 1;
    private static final int IMAGE_TYPE = 2;
    private static final int VIDEO_TYPE = 3;
    private static final int REMARK_TYPE = 4;
    private static final int AD_TYPE = 5;
    private static final int DAY_BREAKER_TYPE = 6;
    private static final int INFO_MESSAGE_TYPE = 7;
    private static final int UNKNOWN_TYPE = 8;
    private static final int ARTICLE_TYPE = 9;

    /**
     * The list is kept by reference, so items the caller changes are seen on the next bind. It may
     * be null, giving a count of 0, and it may hold null entries, which map to the empty row.
     */
    private List<ListItem> mList;
    /**
     * Mention ranges from the latest formatMessage call. Each entry is read as start, end and
     * flag, and a flag of 1 adds a highlight.
     */
    private List<int[]> mentions = null;
    /**
     * Optional ad tracking shared by every ad row. Its position is overwritten on each ad bind.
     */
    private ElladexNativeAd.AdTracking mAdTracking;

    /**
     * The span built by formatMessage, which returns this field.
     */
    private SpannableString messageSpan;

    /**
     * Must be set before a conversation icon is tapped, because launchConversationOverlay calls it
     * without a null check.
     */
    private OnAdapterInteractionListener mListener;


    /**
     * Shares the caller's list instead of copying it, so getList returns this same instance.
     */
    public ChatAdapter(List<ListItem> ChatActivityMessageList)
    {
        this.mList = ChatActivityMessageList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder holder;
        // Each layout is inflated with attachToRoot false because RecyclerView attaches the row
        // itself. The four message holders receive a callback that routes their position back into
        // launchConversationOverlay.
        switch (viewType)
        {
            case REMARK_TYPE:
                View commentaryView = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_chat_commentary_row, parent, false);
                holder = new ChatCommentaryViewHolder(commentaryView);
                break;

            case VIDEO_TYPE:
                View videoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_video_row, parent, false);
                // Video, image, audio and text listeners all forward the position unchanged.
                // Mapping it to a message id happens in one place, launchConversationOverlay.
                holder = new ChatVideoViewHolder(videoView, new ChatVideoViewHolder.ChatVideoViewHolderOnCLickListener(){
                    @Override
                    public void onConversation(int position)
                    {
                        launchConversationOverlay(position);
                    }
                });
                break;

            case IMAGE_TYPE:
                View imageView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_image_row, parent, false);
                holder = new ChatImageViewHolder(imageView, new ChatImageViewHolder.ChatImageViewHolderOnCLickListener(){
                    @Override
                    public void onConversation(int position)
                    {
                        launchConversationOverlay(position);
                    }
                });
                break;
            case CLIP_TYPE:
                View audioView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_audio_row, parent, false);
                holder = new ChatAudioViewHolder(audioView, new ChatAudioViewHolder.ChatAudioViewHolderOnCLickListener(){
                    @Override
                    public void onConversation(int position)
                    {
                        launchConversationOverlay(position);
                    }
                });
                break;

            case TEXT_TYPE:
                View textView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_text_row, parent, false);
                holder = new ChatTextViewHolder(textView, new ChatTextViewHolder.ChatTextViewHolderOnCLickListener(){
                    @Override
                    public void onConversation(int position)
                    {
                        launchConversationOverlay(position);
                    }
                });
                break;


            // Ad rows get no conversation callback. Their content is filled in later by updateAds.
            case AD_TYPE:
                View adView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_ad_list_row, parent, false);
                holder = new BasicAdListRowHolder(adView);
                break;

            case DAY_BREAKER_TYPE:
                View dayBrakerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_day_braker_row, parent, false);
                holder = new DayBrakerViewHolder(dayBrakerView);
                break;

            case INFO_MESSAGE_TYPE:
                View informationMessageView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_information_message_row, parent, false);
                holder = new ChatInformationMessageViewHolder(informationMessageView);
                break;

            case ARTICLE_TYPE:
                View articleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_article_row, parent, false);
                holder = new ChatArticleViewHolder(articleView);
                break;

            // Both UNKNOWN_TYPE and any unmatched value produce an empty row, so an unrecognised
            // item still gets a holder instead of failing.
            case UNKNOWN_TYPE:
            default:
                View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_silly_view, parent, false);
                holder = new EmptyViewHolder(emptyView);
                break;
        }

        return holder;
    }

    public void setOnAdapterInteractionListener(OnAdapterInteractionListener listener)
    {
        mListener = listener;
    }

    /**
     * Resolves an adapter position to the message id and passes it to the listener. The listener
     * must be set first. The id is parsed with Integer.valueOf, so a non-numeric id throws
     * NumberFormatException. NO_POSITION (-1), passed while the list is changing, is ignored.
     */
    public void launchConversationOverlay(int position)
    {
        if (position == RecyclerView.NO_POSITION)
            return;
        // The cast holds because only message holders call this, and their rows are
        // ChatActivityViewModel items.
        ChatActivityViewModel message = (ChatActivityViewModel) mList.get(position);
        mListener.launchConversationOverlay(Integer.valueOf(message.getMessage().getId()));
    }

    /**
     * Sender rows get the sender bubble and all other rows the recipient bubble. Both branches set
     * a background because recycled holders keep the previous row's one.
     */
    private void setRecipientStyle(View view, boolean self)
    {
        if (self)
            view.setBackgroundResource(R.drawable.event_chat_bubble_sender_bg);
        else
            view.setBackgroundResource(R.drawable.event_chat_bubble_recepient_bg);
    }

    /**
     * Blue icon for the user's own messages, grey for others'. It is applied on every bind so a
     * recycled holder never keeps the old colour.
     */
    private void setConversationButtonStyle(View view, boolean self)
    {
        if (self)
            view.setBackgroundResource(R.drawable.conversation_icon_blue);
        else
            view.setBackgroundResource(R.drawable.conversation_icon_grey);
    }

    /**
     * Sets the play and stop images and the progress-bar drawable in one colour, then styles the
     * bubble and conversation icon to match. The context comes from the play button because the
     * holder has no separate context.
     */
    private void setRecipientAudioStyles(ChatAudioViewHolder holder, boolean self)
    {
        Context context = holder.playButton.getContext();

        if (self)
        {

            holder.playButton.setPlayImageResource(R.drawable.play_button_small_blue_sel);
            holder.playButton.setStopImageResource(R.drawable.stop_button_small_blue_sel);
            holder.playButton.resetButton();

            holder.playingProgressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.audio_playing_progress_blue_bar));
        }
        else
        {
            holder.playButton.setPlayImageResource(R.drawable.play_button_small_grey_sel);
            holder.playButton.setStopImageResource(R.drawable.stop_button_small_grey_sel);
            holder.playButton.resetButton();

            holder.playingProgressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.audio_playing_progress_grey_bar));
        }

        setRecipientStyle(holder.bubbleLayout, self);
        setConversationButtonStyle(holder.messageConversationImageView, self);
    }


    /**
     * Does nothing when the list or the item is null. Each branch uses the same ordinal checks as
     * getItemViewType, so every cast meets the holder class created for that type; if the two
     * methods differ, the cast throws ClassCastException.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {

        if (mList != null && mList.get(position) != null)
        {
            int type = mList.get(position).getItemType();

            if (type == ListItem.ViewType.REMARK.ordinal())
            {
                // Remark rows are ChatActivityViewModel items whose remark field carries the
                // commentary.
                ChatActivityViewModel chatActivityViewModel = (ChatActivityViewModel) mList.get(position);
                Remark item = chatActivityViewModel.remark;
                updateCommentaryView((ChatCommentaryViewHolder) holder, item);
            }
            else if (type == ListItem.ViewType.TEXT.ordinal())
            {
                ChatActivityViewModel message = (ChatActivityViewModel) mList.get(position);
                updateTextMessage((ChatTextViewHolder) holder, message);

                // Bubble and icon styles are applied after the content bind and follow isSender on
                // the view model.
                setRecipientStyle(((ChatTextViewHolder) holder).bubbleLayout, message.isSender);

                setConversationButtonStyle(((ChatTextViewHolder) holder).messageConversationImageView, message.isSender);

                ((ChatTextViewHolder) holder).messageConversationImageView.setVisibility(message.displayConversationIcon() ? View.VISIBLE : View.GONE);

                ((ChatTextViewHolder) holder).setAuthor(((ChatActivityViewModel) mList.get(position)).getMessage().author);
            }
            else if (type == ListItem.ViewType.CLIP.ordinal())
            {
                ChatActivityViewModel message = (ChatActivityViewModel) mList.get(position);

                // Audio binding needs the position, because updateAudioMessage reads the author
                // again from the list.
                updateAudioMessage((ChatAudioViewHolder) holder, message, position);

                setRecipientAudioStyles((ChatAudioViewHolder) holder, message.isSender);

                ((ChatAudioViewHolder) holder).messageConversationImageView.setVisibility(message.displayConversationIcon() ? View.VISIBLE : View.GONE);
            }
            else if (type == ListItem.ViewType.IMAGE.ordinal())
            {

                ChatActivityViewModel message = (ChatActivityViewModel) mList.get(position);

                // The image holder fills itself from the view model. The adapter then styles and
                // shows or hides only the conversation icon.
                ChatImageViewHolder imageViewHolder = (ChatImageViewHolder) holder;
                imageViewHolder.init(message);

                setConversationButtonStyle(((ChatImageViewHolder) holder).messageConversationImageView, message.isSender);

                ((ChatImageViewHolder) holder).messageConversationImageView.setVisibility(message.displayConversationIcon() ? View.VISIBLE : View.GONE);

            }
            else if (type == ListItem.ViewType.INFO_MESSAGE.ordinal())
            {
                // Information rows use a different view model class than the chat messages.
                ChatInformationMessageViewModel informationMessageViewModel = (ChatInformationMessageViewModel) mList.get(
                        position);
                ((ChatInformationMessageViewHolder) holder).informationTextView.setText(
                        informationMessageViewModel.getMessage());

            }
            else if (type == ListItem.ViewType.VIDEO.ordinal() || type == ListItem.ViewType.LOCAL_VIDEO.ordinal())
            {
                // VIDEO and LOCAL_VIDEO items both reach ChatVideoViewHolder, matching the single
                // VIDEO_TYPE in getItemViewType.
                ChatActivityViewModel message = (ChatActivityViewModel) mList.get(position);

                ChatVideoViewHolder videoViewHolder = (ChatVideoViewHolder) holder;
                videoViewHolder.init(message);

                setConversationButtonStyle(((ChatVideoViewHolder) holder).messageConversationImageView, message.isSender);
                ((ChatVideoViewHolder) holder).messageConversationImageView.setVisibility(message.displayConversationIcon() ? View.VISIBLE : View.GONE);
            }
            else if (type == ListItem.ViewType.AD.ordinal())
            {
                // Ad items are NativeAdvert objects rather than view models.
                NativeAdvert nativeAdvert = (NativeAdvert) mList.get(position);
                updateAds(nativeAdvert, (BasicAdListRowHolder) holder, position);

            }
            else if (type == ListItem.ViewType.ARTICLE.ordinal())
            {
                ChatActivityViewModel message = (ChatActivityViewModel) mList.get(position);

                // Article rows get no conversation-icon or bubble styling here, only the holder's
                // own init.
                ChatArticleViewHolder articleViewHolder = (ChatArticleViewHolder) holder;
                articleViewHolder.init(message);
            }
        }
    }

    /**
     * Does nothing when the holder or the message is null, but it reads message.author without a
     * check, so messages must carry an author.
     */
    private void updateTextMessage(ChatTextViewHolder viewHolder, ChatActivityViewModel chatActivityViewModel)
    {
        Message message = chatActivityViewModel.message;
        if (viewHolder != null && message != null)
        {
            // With no avatar url the placeholder is loaded explicitly, so a recycled row does not
            // keep the previous author's picture. With a url, the image is centre-cropped, then
            // cut to a circle.
            if (message.author.avatar != null && message.author.avatar.url != null)
            {
                Glide.with(viewHolder.avatar.getContext())
                        .load(message.author.avatar.url)
                        .bitmapTransform(new CenterCrop(viewHolder.avatar.getContext()), new CropCircleTransformation(viewHolder.avatar.getContext()))
                        .placeholder(R.drawable.profile_placeholder)
                        .into(viewHolder.avatar);
            }
            else
            {
                Glide.with(viewHolder.avatar.getContext())
                        .load(R.drawable.profile_placeholder)
                        .into(viewHolder.avatar);
            }
            // Mentions inside the content get styled spans from formatMessage.
            viewHolder.message.setText(formatMessage(message.content));

            viewHolder.userText.setText(message.author.username);
            viewHolder.timeStampText.setText(new PrettyDate(message.createdAt).toString());

            // The thread indicator shows only when the row is displayed as OVERLAY and
            // showThreadIndicator is true. For example, OVERLAY with false gives GONE, and any
            // other display mode gives GONE.
            viewHolder.parentIndicator.setVisibility((chatActivityViewModel.getDisplayAs() !=
                    ChatActivityViewModel.DisplayAs.OVERLAY) || !chatActivityViewModel.showThreadIndicator() ? View.GONE : View.VISIBLE);

            // setTextSize with a bare number uses sp: 18 for the highlighted overlay message, 15
            // for all others.
            viewHolder.message.setTextSize((chatActivityViewModel.isHighlightedOverlayMessage()) ? 18 : 15);

            // Stores the sender or receiver role, which the holder's isSender reports later.
            viewHolder.init(chatActivityViewModel.isSender ?
                    ChatTextViewHolder.Type.SENDER : ChatTextViewHolder.Type.RECEIVER);


        }
    }

    /**
     * Does nothing when the holder or view model is null. The avatar logic matches
     * updateTextMessage, including placeholder loading when no url exists.
     */
    private void updateAudioMessage(ChatAudioViewHolder holder, ChatActivityViewModel chatActivityViewModel, int position)
    {
        if (holder != null && chatActivityViewModel != null)
        {
            Message message = chatActivityViewModel.message;
            if (message.author.avatar != null && message.author.avatar.url != null)
            {
                Glide.with(holder.avatar.getContext())
                        .load(message.author.avatar.url)
                        .bitmapTransform(new CenterCrop(holder.avatar.getContext()), new CropCircleTransformation(holder.avatar.getContext()))
                        .placeholder(R.drawable.profile_placeholder)
                        .into(holder.avatar);
            }
            else
            {
                Glide.with(holder.avatar.getContext())
                        .load(R.drawable.profile_placeholder)
                        .into(holder.avatar);
            }

            holder.userText.setText(message.author.username);
            holder.timeStampText.setText(new PrettyDate(message.createdAt).toString());

            // The author is read from mList at position, which is the same item as
            // chatActivityViewModel in the only call, made from onBindViewHolder.
            holder.setAudioLayout(message.clip.url, message.clip.duration,
                    (chatActivityViewModel.isSender) ? ChatAudioViewHolder.Type.SENDER : ChatAudioViewHolder.Type.RECEIVER,
                    ((ChatActivityViewModel) mList.get(position)).getMessage().author);

            // Same rule as the text row, written positively: visible only for OVERLAY display with
            // the thread indicator enabled.
            holder.parentIndicator.setVisibility((chatActivityViewModel.getDisplayAs() ==
                    ChatActivityViewModel.DisplayAs.OVERLAY) && chatActivityViewModel.showThreadIndicator() ? View.VISIBLE : View.GONE);

        }
    }

    /**
     * A recycled ad holder may still contain the previous ad's view, found by the adRoot id, and
     * that view is removed before the new ad is added.
     */
    private void updateAds(NativeAdvert nativeAdvert, BasicAdListRowHolder holder, int position)
    {
        View oldView;

        oldView = holder.getAdContainer().findViewById(R.id.adRoot);

        if (oldView != null)
        {

            holder.getAdContainer().removeView(oldView);
        }
        // The shared tracking object is given this row's chat position just before populateAd, so
        // the ad records where it appeared. Without tracking, the ad is populated with null.
        if (mAdTracking != null)
        {
            mAdTracking.setPosition(AdsUtils.getAdPosition(ElladexNativeAd.AdTracking.Location.CHAT, position));
        }
        nativeAdvert.populateAd(holder, mAdTracking);

    }

    @Override
    public int getItemCount()
    {
        // A null list counts as empty rather than failing.
        return (mList == null) ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // A null list or item yields UNKNOWN_TYPE, which onCreateViewHolder turns into the empty
        // row.
        if (mList != null && mList.get(position) != null)
        {
            int type = mList.get(position).getItemType();
            if (type == ListItem.ViewType.REMARK.ordinal())
            {
                return REMARK_TYPE;
            }
            else if (type == ListItem.ViewType.TEXT.ordinal())
            {
                return TEXT_TYPE;
            } else if (type == ListItem.ViewType.IMAGE.ordinal())
            {
                return IMAGE_TYPE;
            } else if (type == ListItem.ViewType.CLIP.ordinal())
            {
                return CLIP_TYPE;
            } else if (type == ListItem.ViewType.VIDEO.ordinal() || type == ListItem.ViewType.LOCAL_VIDEO.ordinal())
            {
                return VIDEO_TYPE;
            } else if (type == ListItem.ViewType.INFO_MESSAGE.ordinal())
            {
                return INFO_MESSAGE_TYPE;
            } else if (type == ListItem.ViewType.AD.ordinal()) {
                return AD_TYPE;
            }  else if (type == ListItem.ViewType.ARTICLE.ordinal()) {
                return ARTICLE_TYPE;
            } else
            {
                return UNKNOWN_TYPE;
            }
        }
        return UNKNOWN_TYPE;
    }


    /**
     * Does nothing when either argument is null. Every style comes from ChatMessageUtils keyed by
     * remark.type: the bar tint, the card background, the icon and the title string.
     */
    private void updateCommentaryView(ChatCommentaryViewHolder viewHolder, Remark remark)
    {
        if (viewHolder != null && remark != null)
        {
            PorterDuff.Mode mMode = PorterDuff.Mode.SRC_ATOP;
            Drawable background = viewHolder.bar.getBackground();
            // SRC_ATOP tints the bar's existing background drawable with the colour for this
            // remark type while keeping its shape.
            background.setColorFilter(ContextCompat.getColor(viewHolder.title.getContext(), ChatMessageUtils.getCommentaryMessageBarColorId(remark.type)), mMode);

            viewHolder.root.setBackgroundResource(ChatMessageUtils.getCommentaryMessageCardBackgroundId(remark.type));

            int drawableId = ChatMessageUtils.getCommentaryMessageIconDrawableId(remark.type);
            Glide.with(viewHolder.root.getContext())
                    .load(drawableId)
                    .into(viewHolder.icon);

            // The title is made visible first because a recycled row may have hidden it in the
            // last branch below.
            viewHolder.title.setVisibility(View.VISIBLE);

            // When showTime is true for the type, the title is the type's string alone. Otherwise
            // a non-null time is prefixed: time "12" and string "T" give "12 T". With neither, the
            // title is hidden.
            if (ChatMessageUtils.showTime(remark.type))
            {
                String title = viewHolder.title.getContext().getString(ChatMessageUtils.getCommentaryMessageTitleId(remark.type));
                viewHolder.title.setText(title);
            }
            else if (remark.time != null)
            {
                String title = remark.time + " " + viewHolder.title.getContext().getString(ChatMessageUtils.getCommentaryMessageTitleId(remark.type));
                viewHolder.title.setText(title);
            }
            else
            {
                viewHolder.title.setVisibility(View.GONE);
            }

            viewHolder.description.setText(remark.content);
        }
    }

    private CharSequence formatMessage(String content)
    {
        if (content != null)
        {
            messageSpan = new SpannableString(content);
            mentions = ChatMessageUtils.getMentions(content);
            for (int[] mentionEntry : mentions)
            {
                // EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at either
                // edge.
                messageSpan.setSpan(new TypefaceSpan(FontUtils.getRobotoMediumFont()), mentionEntry[0], mentionEntry[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (mentionEntry[2] == 1)
                {//highlight for mentioning user
                    // The colour is resolved through the application instance because no view
                    // context reaches this method.
                    messageSpan.setSpan(new BackgroundColorSpan(ContextCompat.getColor(EllaDexApplication.getInstance(), R.color.chat_message_bubble_user_bg)), mentionEntry[0], mentionEntry[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return messageSpan;
    }

    public List<ListItem> getList()
    {
        // Returns the adapter's own list, not a copy.
        return mList;
    }

    /**
     * Holder for information rows, with its one TextView injected on construction.
     */
    public static class ChatInformationMessageViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.informationTextView)
        public TextView informationTextView;

        public ChatInformationMessageViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Text-message holder. The adapter supplies the conversation callback at creation and
     * refreshes the role and author on every bind, before any tap can read them.
     */
    public static class ChatTextViewHolder extends RecyclerView.ViewHolder
    {

        public interface ChatTextViewHolderOnCLickListener
        {
            public void onConversation(int position);
        }


        @InjectView(R.id.chatMessageText)
        public CustomFontTextView message;

        @InjectView(R.id.messageUsernameText)
        public TextView userText;
        @InjectView(R.id.messageTimeStampText)
        public TextView timeStampText;
        @InjectView(R.id.chatMessageAvatar)
        public ImageView avatar;

        @InjectView(R.id.bubbleLayout)
        public RelativeLayout bubbleLayout;

        @InjectView(R.id.chatMessageConversationImageView)
        public ImageView messageConversationImageView;

        @InjectView(R.id.parent_indicator)
        public View parentIndicator;

        /**
         * Role set by init on each bind and read by isSender.
         */
        private Type mType;
        private ChatTextViewHolderOnCLickListener mListener;
        /**
         * Author of the bound message, set by the adapter after each bind and used when the avatar
         * is tapped.
         */
        private Author mAuthor;

        public enum Type
        {SENDER, RECEIVER}

        public ChatTextViewHolder(View itemView, ChatTextViewHolderOnCLickListener listener)
        {
            super(itemView);
            ButterKnife.inject(this, itemView);
            mListener = listener;
        }

        public void init(Type type)
        {
            mType = type;
        }

        public boolean isSender() { return mType == Type.SENDER;}

        public void setAuthor(Author author)
        {
            mAuthor = author;
        }

        @OnClick(R.id.chatMessageConversationImageView)
        public void onConversationClick(View v)
        {
            // getAdapterPosition can be NO_POSITION (-1) while the list is changing.
            // launchConversationOverlay ignores that value.
            mListener.onConversation(getAdapterPosition());
        }

        @OnClick(R.id.chatMessageAvatar)
        public void onAvatarClick(View view)
        {
            // The author id is parsed with Integer.valueOf, so a non-numeric id throws
            // NumberFormatException. The profile screen starts from the avatar view's context.
            Intent profileIntent = LaunchActivityUtils.getUserProfileIntent(view.getContext(), null, Integer.valueOf(mAuthor.getId()));
            view.getContext().startActivity(profileIntent);
        }


    }

    /**
     * Holder for commentary rows, with all five views injected on construction and styled by
     * updateCommentaryView.
     */
    public static class ChatCommentaryViewHolder extends RecyclerView.ViewHolder
    {
        @InjectView(R.id.event_chat_commentary_root) public LinearLayout root;
        @InjectView(R.id.event_chat_commentary_icon) public ImageView icon;
        @InjectView(R.id.event_chat_commentary_title) public CustomFontTextView title;
        @InjectView(R.id.event_chat_commentary_description) public CustomFontTextView description;
        @InjectView(R.id.event_chat_commentary_bar) public View bar;

        public ChatCommentaryViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Holder with a single title TextView annotated for the day_braker id.
     */
    public static class DayBrakerViewHolder extends RecyclerView.ViewHolder
    {
        @InjectView(R.id.day_braker) public TextView mTitle;

        public DayBrakerViewHolder(View itemView)
        {
            super(itemView);
        }
    }

    /**
     * Optional. It may be set or replaced at any time, and it takes effect for ad rows bound
     * afterwards.
     */
    public void setAdTracking(ElladexNativeAd.AdTracking adTracking)
    {
        mAdTracking = adTracking;
    }
}
