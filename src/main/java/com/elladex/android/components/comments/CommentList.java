/*
 * Builds a self-contained comment thread view: a ListView of comments or replies fills the space
 * above a comment-entry footer bar fixed to the bottom, with a hidden full-screen frame layered on
 * top. Callers construct it inside an Activity and then call one of the init variants, which
 * record the counts and content type, build a fresh CommentAdapter, add any headers and only then
 * attach the adapter and scroll listener. Loading runs through getComments, which derives a page
 * number and last id from the adapter's size and sends a tagged Volley request whose listeners
 * fill the adapter and update the "see older" header. Posting runs from the footer's send button
 * through submitComment to postCommentListener, which updates the shared counts and adapter and
 * dismisses the progress dialog the click created.
 */
package com.elladex.android.components.comments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.android.R;
import com.elladex.android.analytics.GoogleAnalyticsUtils;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.components.tagging.UserTaggingCompletionView;
import com.elladex.android.utils.AccountUtils;
import com.elladex.android.utils.CroutonUtils;
import com.elladex.android.utils.DeviceUtils;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.android.utils.FontUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.backend.builders.get.GetNewsCommentRequestBuilder;
import com.elladex.backend.builders.post.NewsCommentRequestBuilder;
import com.elladex.backend.models.enums.ContentTypeEnum;
import com.elladex.backend.models.interfaces.ICommentable;
import com.elladex.backend.models.responses.CommentDetailsResponse;
import com.elladex.backend.models.responses.UserLookupResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lays its children out as RelativeLayout siblings: the list, the footer bar below it, and the
 * full-screen frame added last. It implements OnClickListener only for the header that navigates
 * to the parent item.
 */
public class CommentList extends RelativeLayout implements View.OnClickListener
{
    /**
     * Tag set on every fetch request built in this class.
     */
    private static final String GET_COMMENTS_TAG = "GET_COMMENTS";
    /**
     * Tag set on every post request; it is public, so outside code can refer to the same tag.
     */
    public static final String POST_COMMENT_TAG = "POST_COMMENT";
    public static final String OPEN_COMMENTS = "OPEN_COMMENTS";

    private UserTaggingCompletionView commentText;
    private ListView listView;
    private LinearLayout footer;
    private Space footerSpacer;
    private View header;

    /**
     * Total count for the content, replies included; setupComments and finishedGettingComments
     * take top-level comments as commentCount minus replyCount, so 10 and 4 give 6.
     */
    private int commentCount;
    private int replyCount;

    /**
     * Stays null unless setupReplies runs; it is sent as the parent in both fetches and posts.
     */
    private Integer parentId;

    /**
     * Set true only by setupReplies, so it can differ from the isReplies argument given to init.
     * It chooses insert-at-top versus append for fetched and posted items and whether a last id is
     * sent.
     */
    private boolean isReplies;
    /**
     * Id of the commented object, set only when the reply header has a parent to link to; onClick
     * launches it.
     */
    private Integer originalItemId;

    private View headerViewReplies;
    private RelativeLayout commentHeader;
    private TextView commentHeaderTextView;
    private ProgressBar commentHeaderProgress;
    private View headerNavigateToParent;
    private CommentAdapter adapter;
    private int contentId;
    private CommentsLoadedListener commentsLoadedListener;
    private AbsListView.OnScrollListener onScrollListener;
    private CommentListListener commentListListener;
    /**
     * Holds a ContentTypeEnum ordinal; fetching, posting and navigation all branch on it.
     */
    private int commentType;
    private String contentName;
    /**
     * A new dialog is made on each valid submit; both post listeners dismiss it.
     */
    private ProgressDialog progressDialog;
    private FrameLayout mWebviewEplayerFullscreen;

    /**
     * Copied from forceOpenKeyboard and cleared by the first fetch response, so only the first
     * load scrolls to the bottom.
     */
    private boolean openComments;
    /**
     * Non-null only between fullscreenProgressBarInitial and the end of the first load; while set,
     * setupComments adds no "see older" header and getComments does not switch the header to its
     * progress state.
     */
    private ProgressBar progressBar;

    /**
     * Written by the global layout listener and set early by a tap on the text box.
     */
    private boolean isKeyboardShowing;

    /**
     * Called after every fetch finishes, whether it succeeded or failed.
     */
    public interface CommentsLoadedListener
    {
        public void commentsLoaded();
    }

    /**
     * Called after each post that the server answered with a non-null comment.
     */
    public interface CommentListListener
    {
        public void commentMade();
    }

    /**
     * Like the other constructors, this throws through setup when the context is not an Activity.
     */
    public CommentList(Context context) throws Exception
    {
        super(context);

        setup();
    }

    public CommentList(Context context, AttributeSet attrs) throws Exception
    {
        super(context, attrs);

        setup();
    }

    public CommentList(Context context, AttributeSet attrs, int defStyle) throws Exception
    {
        super(context, attrs, defStyle);

        setup();
    }

    /**
     * The list and footer must both exist before the list's rules can point at the footer's id.
     * The full-screen frame is added last so it draws above the list and footer.
     */
    private void setup() throws Exception
    {
        // Later code casts getContext() to Activity for keyboard hiding, crouton messages and the
        // error listener, so other contexts are refused up front.
        if (! (getContext() instanceof Activity))
        {
            throw new Exception("Layout can only be initialized inside an activity");
        }

        setupListView();
        setupFooter();

        addView(listView);
        addView(footer);

        // addView gave the list RelativeLayout params; -1 is RelativeLayout.TRUE for the top rule,
        // and the ABOVE rule keeps the last rows clear of the footer.
        LayoutParams params = (LayoutParams) listView.getLayoutParams();
        params.addRule(RelativeLayout.ABOVE, footer.getId());
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        listView.setLayoutParams(params);

        // Container for a fullscreen web video player, hidden until needed
        setupWebviewEplayerFullscreen();
        this.addView(mWebviewEplayerFullscreen);

        setupKeyboardListener();
    }


    private void setupWebviewEplayerFullscreen()
    {
        mWebviewEplayerFullscreen = new FrameLayout(getContext());
        mWebviewEplayerFullscreen.setVisibility(View.GONE);
    }


    /**
     * Adds an empty Space as the list's footer so the list ends with extra blank room. Its height
     * starts at the comment_text_height dimension and is replaced by the measured footer height in
     * commentListScrollListener.
     */
    private void setupListView()
    {
        listView = new ListView(getContext());
        // Turns off the overscroll effect at the list edges.
        listView.setOverScrollMode(OVER_SCROLL_NEVER);

        footerSpacer = new Space(getContext());
        listView.addFooterView(footerSpacer);
        // Posting defers the sizing until the spacer is attached and the list has given it layout
        // params; if it still has none, WRAP_CONTENT params are made before the height is set.
        footerSpacer.post(new Runnable() {
            @Override
            public void run() {
                AbsListView.LayoutParams lp = (AbsListView.LayoutParams) footerSpacer.getLayoutParams();
                if(lp == null) {
                    lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
                }

                //normal comment height
                int commentBarMinHeight = getContext().getResources().getDimensionPixelSize(R.dimen.comment_text_height);

                //smallest the comment bar may be
                lp.height = commentBarMinHeight;
                footerSpacer.setLayoutParams(lp);
            }
        });
    }

    // Put the cursor into the UserTaggingCompletionView.
    public void focusOnCommentBox()
    {
        if (commentText != null)
        {
            commentText.requestFocus();
        }
    }

    /**
     * The footer is inflated with a null root, so its RelativeLayout params, pinned to the parent
     * bottom, are built here.
     */
    private void setupFooter()
    {
        // Add ourselves as a footer
        footer = (LinearLayout)LayoutInflater.from(getContext()).inflate(R.layout.comp_comment_list_footer, null);
        LayoutParams relativeParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        footer.setLayoutParams(relativeParams);

        commentText = (UserTaggingCompletionView)footer.findViewById(R.id.eventSubmitCommentText);

        // Marks the keyboard as showing on tap, before the layout listener measures the change.
        commentText.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                isKeyboardShowing = true;
            }
        });

        // The colors are resolved once and captured by the TextWatcher below.
        final TextView commentBtn = (TextView)footer.findViewById(R.id.event_submit_comment_btn);
        final int commentTextColorBlue = getResources().getColor(R.color.elladex_default);
        final int commentTextColorGrey = getResources().getColor(R.color.sysGray);

        // The button is clickable whatever its color; the empty-text check lives in
        // submitCommentListener.
        commentBtn.setOnClickListener(submitCommentListener);

        // Shows the button blue when the box holds any non-whitespace text and grey otherwise;
        // text of only spaces trims to length 0 and stays grey.
        commentText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)  { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                if (s.toString().trim().length() > 0)
                {
                    commentBtn.setTextColor(commentTextColorBlue);
                }
                else
                {
                    commentBtn.setTextColor(commentTextColorGrey);
                }
            }

            @Override
            public void afterTextChanged(Editable s)    { }
        });


        footer.addOnLayoutChangeListener(new OnLayoutChangeListener()
        {
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight,
                                       int oldBottom)
            {
                if(left == 0 && top == 0 && right == 0 && bottom == 0)
                {
                    AbsListView.LayoutParams params = (AbsListView.LayoutParams)footerSpacer.getLayoutParams();
                    params.height = v.getHeight();

                    footerSpacer.setLayoutParams(params);
                }
            }
        });

        // For logged-out users, any tap on the footer or the text box and any focus change of the
        // box shows the account dialog. The text box's earlier click listener is replaced, so
        // those taps no longer set isKeyboardShowing.
        if (!AccountUtils.isLoggedIn(getContext(), false, null, null))
        {
            // User is not logged in, so let's do something a little special with this big area
            OnClickListener showDialogClickListener = new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    AccountUtils.showDialog(getContext());
                }
            };

            // onFocusChange runs both when focus is gained and when it is lost, and the flag is
            // ignored, so the dialog is shown in both cases.
            OnFocusChangeListener showDialogFocusChangeListener = new View.OnFocusChangeListener()
            {
                @Override
                public void onFocusChange(View view, boolean b)
                {
                    AccountUtils.showDialog(getContext());
                }
            };

            footer.setOnClickListener(showDialogClickListener);
            commentText.setOnClickListener(showDialogClickListener);
            commentText.setOnFocusChangeListener(showDialogFocusChangeListener);
        }
    }

    /**
     * Treats the keyboard as open when the root view is more than 100 pixels taller than this
     * layout. A root of 1920 and a layout of 1100 give 820, so showing; 1920 and 1850 give 70, so
     * not. Any other views sharing the window also count toward the difference.
     */
    private void setupKeyboardListener()
    {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {

            @Override
            public void onGlobalLayout() {

                int heightDiff = getRootView().getHeight() - getHeight();
                isKeyboardShowing = heightDiff > 100;
            }
        });
    }

    /**
     * Adds a centered spinner once; further calls do nothing while it is held. When called before
     * init, setupComments leaves out the "see older" header. After the first load the spinner is
     * hidden and the reference dropped, so a later call adds another one.
     */
    public void fullscreenProgressBarInitial()
    {
        if (progressBar == null)
        {
            progressBar = new ProgressBar(getContext());
            LayoutParams relativeParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            addView(progressBar, relativeParams);
        }
    }

    public void hideFooter()
    {
        footer.setVisibility(View.GONE);
    }

    public void showFooter()
    {
        footer.setVisibility(View.VISIBLE);
    }


    /**
     * Event-chat entry point: always top-level mode, and the analytics name comes from the content
     * summary.
     */
    public final void initFromEventChat(ICommentable content, CommentListListener commentListener, boolean forceOpenKeyboard)
    {
        this.initCommentList(content, commentListener, forceOpenKeyboard, false, true);
    }

    /**
     * Top-level comments only.
     */
    public final void init(ICommentable content, CommentListListener commentListener, boolean forceOpenKeyboard)
    {
        this.initCommentList(content, commentListener, forceOpenKeyboard, false);
    }

    /**
     * Passing true only turns on replies mode fully when content is a CommentDetailsResponse;
     * otherwise the adapter and count use replies while the isReplies field stays false.
     */
    public final void init(ICommentable content, CommentListListener commentListener, boolean forceOpenKeyboard, boolean isReplies)
    {
        this.initCommentList(content, commentListener, forceOpenKeyboard, isReplies);
    }

    private void initCommentList(ICommentable content, CommentListListener commentListener, boolean forceOpenKeyboard, boolean isReplies)
    {
        initCommentList(content, commentListener, forceOpenKeyboard, isReplies, false);
    }

    /**
     * Headers are added, not replaced, so calling init a second time adds a second set while a new
     * adapter replaces the old one.
     */
    private void initCommentList(ICommentable content, CommentListListener commentListener, boolean forceOpenKeyboard, boolean isReplies, boolean isFromEventChat)
    {
        this.contentId = content.getId();
        this.commentCount = content.getCommentCount();
        this.replyCount = content.getReplyCount();
        // Content with a parent type, such as a comment on an event, is fetched, posted and
        // navigated using the parent's type.
        if (content.getParentType() != ContentTypeEnum.NONE.ordinal()) {
            this.commentType = content.getParentType();
        } else {
            this.commentType = content.getType();
        }

        this.contentName = isFromEventChat ? content.getSummary() : content.getContentName();
        this.commentListListener = commentListener;

        // The adapter starts empty; getCommentsListener and postCommentListener fill it.
        adapter = new CommentAdapter(getContext(),
                new ArrayList<CommentDetailsResponse>(),
                isReplies,
                commentType,
                contentId);

        if (isReplies && content instanceof CommentDetailsResponse)
        {
            // If we have a CommentDetailsResponse, let's set up a header that
            // includes a navigation back to the parent.
            setupReplies((CommentDetailsResponse) content);
        }

        setupComments (isReplies);

        // Once the headers are set in the listView we can set our adapter.
        listView.setAdapter(adapter);

        // Keeps the footer spacer sized to the comment bar and forwards scroll events.
        listView.setOnScrollListener(commentListScrollListener);

        // This only leads to a scroll to the bottom after the first load; focus and the keyboard
        // are not requested here.
        this.openComments = forceOpenKeyboard;
    }

    /**
     * The navigate-to-parent header is added only when the comment names its commented object, and
     * before the comment's own header, so it sits above it.
     */
    private void setupReplies(CommentDetailsResponse comment)
    {
        if (comment.commented_object != null)
        {
            originalItemId = comment.commented_object.getId();
            headerNavigateToParent = buildHeaderNavigateToParent();
            listView.addHeaderView(headerNavigateToParent);
        }

        headerViewReplies = CommentAdapter.createHeaderView(comment, getContext());
        listView.addHeaderView(headerViewReplies);

        // Set these variables for use when fetching more replies
        this.parentId = comment.id;
        this.isReplies = true;
    }

    /**
     * Picks the label from commentType; prediction labels are hidden, and for a type not listed
     * the view has no text but still takes clicks, which go to onClick.
     */
    private View buildHeaderNavigateToParent()
    {
        TextView textView = new TextView(getContext());

        if (commentType == ContentTypeEnum.EVENT.ordinal())
        {
            textView.setText(R.string.view_event);
        }
        else if (commentType == ContentTypeEnum.POST.ordinal())
        {
            textView.setText(R.string.view_lob);
        }
        else if (commentType == ContentTypeEnum.SHARE.ordinal())
        {
            textView.setText(R.string.view_share);
        }
        else if (commentType == ContentTypeEnum.BLOG.ordinal())
        {
            textView.setText(R.string.view_blog);
        }
        else if (commentType == ContentTypeEnum.NEWS.ordinal())
        {
            textView.setText(R.string.view_news);
        }
        else if (commentType == ContentTypeEnum.PREDICTION.ordinal())
        {
            textView.setText(R.string.view_prediction);
            textView.setVisibility(GONE);
        }

        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTypeface(FontUtils.getRobotoMediumFont());
        textView.setTextColor(getContext().getResources().getColor(R.color.elladex_default));

        int paddingTopBottom = getContext().getResources().getDimensionPixelSize(R.dimen.header_replies_view_parent_padding);
        textView.setPadding(0, paddingTopBottom, 0, paddingTopBottom);
        textView.setOnClickListener(this);

        return textView;
    }

    /**
     * With replies mode off and counts of 10 total and 4 replies, 6 comments are expected; above
     * MAX_COUNT, which is 3, the tappable "see older" header is added. With 0 or fewer expected,
     * nothing is fetched and the list stays empty.
     */
    private void setupComments(boolean isReplies)
    {
        int relativeCommentCount = isReplies ? this.replyCount : (this.commentCount - this.replyCount);
        if (relativeCommentCount > 0)
        {
            // There are comments to load
            if (progressBar == null && relativeCommentCount > MAX_COUNT)
            {
                // There are more comments than the max.
                // Add the header that asks to load older comments.
                commentHeader = (RelativeLayout)LayoutInflater.from(getContext()).inflate(R.layout.comp_comment_list_header, null);
                commentHeader.setOnClickListener(loadOlderComments);

                commentHeaderProgress = (ProgressBar)commentHeader.findViewById(R.id.event_comments_progress);
                commentHeaderTextView = (TextView)commentHeader.findViewById(R.id.event_comments_list_header);

                if (commentHeader != null)
                {
                    listView.addHeaderView(commentHeader);
                }

                if (commentHeaderTextView != null)
                {
                    if (isReplies)
                    {
                        commentHeaderTextView.setText(getResources().getString(R.string.event_reply_see_older));
                    }
                    else
                    {
                        commentHeaderTextView.setText(getResources().getString(R.string.event_comment_see_older));
                    }
                }
            }

            // Load the first page of comments
            getComments(null);
        }
    }

    /**
     * A null page means the next one after what is loaded: 6 items give 6 / 3 + 1 = 3, and 7 items
     * also give 3 because of integer division. The header switches to its progress state only for
     * such calls and only when no full-screen spinner is held.
     */
    public final void getComments(Integer page)
    {
        // Set up appearance of progress
        if (progressBar == null && page == null)
        {
            if (commentHeaderProgress != null)
            {
                commentHeaderProgress.setVisibility(View.VISIBLE);
            }

            if (commentHeaderTextView != null)
            {
                commentHeaderTextView.setVisibility(View.INVISIBLE);
            }
        }

        // Without a page, compute the next one from the number of comments already loaded
        if (page == null)
        {
            page = (adapter.getCount() / MAX_COUNT) + 1;
        }

        // Replies never send a last id; top-level fetches send the one from getLastId.
        if (isReplies)
        {
            getComments(contentId, parentId, MAX_COUNT, null, page);
        }
        else
        {
            getComments(contentId, parentId, MAX_COUNT, getLastId(), page);
        }
    }

    /** Request a bunch of comments. This method is the main component that
     * performs a request to the server to fetch comments after a specific id.
     * @param contentId - The id of the commented content
     * @param parentId - The id of the parent comment (if replies)
     * @param count - The number of objects to retrieve
     * @param lastId - The id after which we should retrieve comments
     * @param page - The page number to retrieve
     */
    private void getComments(Integer contentId, Integer parentId, Integer count, Integer lastId, Integer page)
    {
        // The branches differ only in the ContentTypeEnum passed; each asks for newest first and
        // answers on getCommentsListener or getCommentsErrorListener.
        if (commentType == ContentTypeEnum.EVENT.ordinal())
        {
            String order = "DESC";
            GetNewsCommentRequestBuilder.newBuilder(contentId, parentId, count, lastId, page, order, ContentTypeEnum.EVENT)
                    .setTag(GET_COMMENTS_TAG)
                    .setErrorListener(getCommentsErrorListener)
                    .setResponseListener(getCommentsListener, CommentDetailsResponse[].class)
                    .build()
                    .execute();
        }
        else if (commentType == ContentTypeEnum.POST.ordinal())
        {
            String order = "DESC";
            GetNewsCommentRequestBuilder.newBuilder(contentId, parentId, count, lastId, page, order, ContentTypeEnum.POST)
                    .setTag(GET_COMMENTS_TAG)
                    .setErrorListener(getCommentsErrorListener)
                    .setResponseListener(getCommentsListener, CommentDetailsResponse[].class)
                    .build()
                    .execute();
        }
        else if (commentType == ContentTypeEnum.SHARE.ordinal())
        {
            String order = "DESC";
            GetNewsCommentRequestBuilder.newBuilder(contentId, parentId, count, lastId, page, order, ContentTypeEnum.SHARE)
                    .setTag(GET_COMMENTS_TAG)
                    .setErrorListener(getCommentsErrorListener)
                    .setResponseListener(getCommentsListener, CommentDetailsResponse[].class)
                    .build()
                    .execute();
        }
        else if (commentType == ContentTypeEnum.BLOG.ordinal())
        {
            String order = "DESC";
            GetNewsCommentRequestBuilder.newBuilder(contentId, parentId, count, lastId, page, order, ContentTypeEnum.BLOG)
                    .setTag(GET_COMMENTS_TAG)
                    .setErrorListener(getCommentsErrorListener)
                    .setResponseListener(getCommentsListener, CommentDetailsResponse[].class)
                    .build()
                    .execute();
        }
        else if (commentType == ContentTypeEnum.NEWS.ordinal())
        {
            String order = "DESC";
            GetNewsCommentRequestBuilder.newBuilder(contentId, parentId, count, lastId, page, order, ContentTypeEnum.NEWS)
                    .setTag(GET_COMMENTS_TAG)
                    .setErrorListener(getCommentsErrorListener)
                    .setResponseListener(getCommentsListener, CommentDetailsResponse[].class)
                    .build()
                    .execute();
        }
    }

    /**
     * The test (count / 3) + 1 != 1 holds only when at least 3 items are loaded, so 2 items give
     * null. From then on replies use the last item's id and top-level comments use the first
     * item's id.
     */
    public Integer getLastId()
    {
        Integer lastId = null;

        if ((adapter.getCount() / MAX_COUNT) + 1 != 1)
        {
            int size = adapter.getCount();

            if (size > 0)
            {
                lastId = isReplies ? adapter.getItem(adapter.getCount() - 1).id : adapter.getItem(0).id;
            }
        }

        return lastId;
    }

    /**
     * Stored, not set on the ListView: the internal commentListScrollListener stays installed and
     * forwards each event, so this may be called before or after init.
     */
    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener)
    {
        this.onScrollListener = onScrollListener;
    }


    public void addParallaxHeader(View view)
    {
        listView.addHeaderView(view);
    }


    /**
     * Only the first view passed in is kept in header, but every view is added to the list.
     */
    public void addHideCommentBarHeaderView(View view)
    {
        if(header == null)
        {
            header = view;
        }
        listView.addHeaderView(view);
    }

    public void addHeader(View view)
    {
        listView.addHeaderView(view);
    }

    /**
     * The view becomes a child of this layout, not of the list, and gets the standard empty id;
     * ListView then shows it in place of the list while the adapter is empty.
     */
    public void setEmptyView(View view, LayoutParams params)
    {
        view.setId(android.R.id.empty);
        if (params != null)
        {
            addView(view, params);
        }
        else
        {
            addView(view);
        }

        listView.setEmptyView(view);
    }

    public void smoothScrollToBottomOpenKeyboard()
    {
        // The login check receives an action label and the content id; the scroll and keyboard
        // follow only when it passes.
        if (AccountUtils.isLoggedIn(getContext(), true, "Add comment", String.valueOf(contentId)))
        {
            smoothScrollToBottom();

            final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The 500 ms delay gives the smooth scroll time to run before the box takes focus and
            // the keyboard opens.
            commentText.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    commentText.requestFocus();
                    imm.showSoftInput(commentText, InputMethodManager.SHOW_IMPLICIT);
                }
            }, 500);
        }
    }

    /**
     * Target positions count headers and the spacer footer. With 5 items and 1 header, rows sit at
     * 1 to 5, the header count is taken as 0, and the target is 5, the last comment; with 3
     * headers the target is 8, the spacer below the last comment.
     */
    private void smoothScrollToBottom()
    {
        int headViewCount = listView.getHeaderViewsCount();
        int adapterCount = adapter.getCount();

        if (adapterCount > 0)
        {
            // We actually have items, let's scroll to the bottom.
            if (headViewCount <= 1)
            {
                headViewCount = 0;
            }

            // A single header view is not counted in the target position.
            listView.smoothScrollToPosition(adapterCount + headViewCount);
        }
    }

    public ListView getList()
    {
        return listView;
    }

    /**
     * Called with the returned size on success and with null on error. Expected 6 and loaded 6
     * removes the "see older" header; otherwise the header returns from progress to its text.
     */
    private void finishedGettingComments(Integer listSizeReturned, boolean isReplies)
    {
        int relativeCommentCount = isReplies ? this.replyCount : (this.commentCount - this.replyCount);
        if (relativeCommentCount <= adapter.getCount())
        {
            // We don't have more comments, so remove the header
            if (commentHeader != null)
            {
                listView.removeHeaderView(commentHeader);
            }
        }
        else
        {
            // Get ready for the next one, displaying text
            if (commentHeaderProgress != null)
            {
                commentHeaderProgress.setVisibility(View.GONE);
            }

            if (commentHeaderTextView != null)
            {
                commentHeaderTextView.setVisibility(View.VISIBLE);
            }
        }

        // The full-screen spinner is used for one load only; dropping it lets later loads use the
        // header's progress instead.
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE)
        {
            progressBar.setVisibility(View.GONE);
            progressBar = null;
        }


        if (commentsLoadedListener != null)
        {
            commentsLoadedListener.commentsLoaded();
        }

        // A response of 0 items while the counts say comments exist switches the header text to
        // the muted warning in grey; an error passes null and never gets here.
        if (listSizeReturned != null && listSizeReturned == 0 && relativeCommentCount > 0)
        {
            if (commentHeaderTextView != null && getContext() != null)
            {
                commentHeaderTextView.setText(getContext().getResources().getString(R.string.comments_muted_warning));
                commentHeaderTextView.setTextColor(getContext().getResources().getColor(R.color.sysGray));

                commentHeaderTextView.setOnClickListener(null);
            }
        }
    }

    /**
     * Like the fetch, the branches differ only in the ContentTypeEnum; a null parentId posts a
     * top-level comment.
     */
    private void submitComment(Integer contentId, Integer parentId, String message)
    {
        if (commentType == ContentTypeEnum.EVENT.ordinal())
        {
            NewsCommentRequestBuilder.newBuilder(contentId, parentId, message, ContentTypeEnum.EVENT)
                    .setErrorListener(postCommentErrorListener)
                    .setResponseListener(postCommentListener, CommentDetailsResponse.class)
                    .setTag(POST_COMMENT_TAG)
                    .build()
                    .execute();
        }
        else if (commentType == ContentTypeEnum.POST.ordinal())
        {
            NewsCommentRequestBuilder.newBuilder(contentId, parentId, message, ContentTypeEnum.POST)
                    .setErrorListener(postCommentErrorListener)
                    .setResponseListener(postCommentListener, CommentDetailsResponse.class)
                    .setTag(POST_COMMENT_TAG)
                    .build()
                    .execute();
        }
        else if (commentType == ContentTypeEnum.SHARE.ordinal())
        {
            NewsCommentRequestBuilder.newBuilder(contentId, parentId, message, ContentTypeEnum.SHARE)
                    .setErrorListener(postCommentErrorListener)
                    .setResponseListener(postCommentListener, CommentDetailsResponse.class)
                    .setTag(POST_COMMENT_TAG)
                    .build()
                    .execute();
        }
        else if (commentType == ContentTypeEnum.BLOG.ordinal())
        {
            NewsCommentRequestBuilder.newBuilder(contentId, parentId, message, ContentTypeEnum.BLOG)
                    .setErrorListener(postCommentErrorListener)
                    .setResponseListener(postCommentListener, CommentDetailsResponse.class)
                    .setTag(POST_COMMENT_TAG)
                    .build()
                    .execute();
        }
        else if (commentType == ContentTypeEnum.NEWS.ordinal())
        {
            NewsCommentRequestBuilder.newBuilder(contentId, parentId, message, ContentTypeEnum.NEWS)
                    .setErrorListener(postCommentErrorListener)
                    .setResponseListener(postCommentListener, CommentDetailsResponse.class)
                    .setTag(POST_COMMENT_TAG)
                    .build()
                    .execute();
        }
    }

    public void notifyDataSetChanged()
    {
        adapter.notifyDataSetChanged();
    }

    public int getCount()
    {
        return adapter.getCount();
    }

    public CommentDetailsResponse getItemById(int id)
    {
        return adapter.getItemByCommentId(id);
    }

    public CommentDetailsResponse getItemByPosition(int position)
    {
        return adapter.getItem(position);
    }

    public void setOnCommentsLoadedListener(CommentsLoadedListener listener)
    {
        this.commentsLoadedListener = listener;
    }

    private void setCommentBarPlacement(int footerHeight)
    {
        if(header != null && !isKeyboardShowing)
        {
            int scrollPlace = getHeight() - header.getBottom();

            if(scrollPlace >= footerHeight && footerHeight != 0)
            {
                footer.getLayoutParams().height = footerHeight;
            }
            else if(scrollPlace > 0)
            {
                footer.getLayoutParams().height = scrollPlace;
            }
            else
            {
                footer.getLayoutParams().height = 0;
            }
        }
    }

    /**
     * Registered only on the navigate-to-parent header. It hides the keyboard, then opens the
     * parent by type with originalItemId; blogs and news both use launchNews, differing in the
     * boolean, and predictions do nothing.
     */
    @Override
    public void onClick(View v)
    {
        if (getContext() instanceof Activity)
        {
            DeviceUtils.hideKeyboard((Activity) getContext());
        }
        if (commentType == ContentTypeEnum.EVENT.ordinal())
        {
            // This is an event:
            LaunchActivityUtils.launchEvent(getContext(), originalItemId, true);
        }
        else if (commentType == ContentTypeEnum.POST.ordinal())
        {
            // This is a post
            LaunchActivityUtils.launchPostViewActivityFromID(getContext(), originalItemId, true);
        }
        else if (commentType == ContentTypeEnum.SHARE.ordinal())
        {
            // This is a share
            LaunchActivityUtils.launcSharedDetails(getContext(), originalItemId, true);
        }
        else if (commentType == ContentTypeEnum.BLOG.ordinal())
        {
            // This is a blog
            LaunchActivityUtils.launchNews(getContext(), originalItemId, true);
        }
        else if (commentType == ContentTypeEnum.NEWS.ordinal())
        {
            // This is a news object, launch a pure news page
            LaunchActivityUtils.launchNews(getContext(), originalItemId, false);
        }
        else if (commentType == ContentTypeEnum.PREDICTION.ordinal())
        {
            // This is a prediction

        }
    }


    /**
     * Internal listener always set on the ListView; it sizes the spacer and forwards both
     * callbacks to any listener given through setOnScrollListener.
     */
    private AbsListView.OnScrollListener commentListScrollListener = new AbsListView.OnScrollListener()
    {
        // Zero until the footer has been measured; while the footer still reports 0, each scroll
        // tries again.
        private int footerHeight;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState)
        {
            if (onScrollListener != null)
                onScrollListener.onScrollStateChanged(view, scrollState);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
        {
            // Size the footer spacer to match the comment bar once its height is known.
            if (footerHeight == 0)
            {
                footerHeight = footer.getHeight();

                // The divider drawn above the spacer is taken off, so a 144-pixel footer with a
                // 2-pixel divider gives a 142-pixel spacer.
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, footerHeight - listView.getDividerHeight());
                footerSpacer.setLayoutParams(lp);
            }

            if (onScrollListener != null)
            {
                onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    };

    /**
     * Page size and threshold for the "see older" header; getComments and getLastId derive page
     * numbers from the adapter size with it, so changing it shifts those pages.
     */
    private int MAX_COUNT = 3;


    /**
     * Runs for every fetch, first page or older ones, and ends in finishedGettingComments with the
     * returned size.
     */
    private Response.Listener<CommentDetailsResponse[]> getCommentsListener = new Response.Listener<CommentDetailsResponse[]>()
    {
        @Override
        public void onResponse(CommentDetailsResponse[] comments)
        {
            List<CommentDetailsResponse> arr = Arrays.asList(comments);

            // Perform some sort of adding
            if (isReplies)
            {
                // When we are fetching more for replies, we want to append them to the top of the screen.
                for (CommentDetailsResponse comment: arr)
                {
                    adapter.insert(comment, 0);
                }
            }
            else
            {
                // When we are fetching comments for events, or blogs, we would rather append lower in the list, at the bottom
                adapter.addAll(arr);
            }

            if (openComments)
            {
                // Set a handler to set our comment bar.
                Handler handler = new Handler();
                // Posting, even with no delay, runs the scroll after the list has handled the
                // newly added items.
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        smoothScrollToBottom();
                    }
                }, 0);
            }

            openComments = false;

            finishedGettingComments(arr.size(), isReplies);
        }
    };

    /**
     * Passes a null size, so the muted warning is not shown after a failed fetch.
     */
    private Response.ErrorListener getCommentsErrorListener = new Response.ErrorListener()
    {
        @Override
        public void onErrorResponse(VolleyError error)
        {
            ErrorUtils.dispatchVolleyError(error);

            finishedGettingComments(null, isReplies);
        }
    };

    /**
     * Set on the "see older" header; each tap fetches the page after the items already loaded.
     */
    private OnClickListener loadOlderComments = new OnClickListener()
    {
        // Fetch the next page of older comments
        @Override
        public void onClick(View view)
        {
            getComments(null);
        }
    };

    /**
     * Dismisses the dialog and hides the keyboard but keeps the typed text for another try.
     */
    private Response.ErrorListener postCommentErrorListener = new Response.ErrorListener()
    {
        @Override
        public void onErrorResponse(VolleyError error)
        {
            ErrorUtils.dispatchVolleyError(error);

            progressDialog.dismiss();

            DeviceUtils.hideKeyboard((Activity)getContext());
        }
    };

    /**
     * A null response changes nothing except dismissing the dialog.
     */
    private Response.Listener<CommentDetailsResponse> postCommentListener = new Response.Listener<CommentDetailsResponse>()
    {
        @Override
        public void onResponse(CommentDetailsResponse response)
        {
            if (response != null)
            {
                // increase our comment count by 1
                ++commentCount;

                // Replies are shown oldest first, so a new one goes at the bottom; top-level
                // comments are newest first, so a new one goes at the top.
                if (isReplies)
                {
                    ++replyCount;
                    // Add our comment to the 'bottom' of the replies list
                    adapter.add(response);
                }
                else
                {
                    // Add our new comment to the 'top' of the comments list
                    adapter.insert(response, 0);
                }

                adapter.notifyDataSetChanged();

                CroutonUtils.success((Activity) getContext(), R.string.event_comment_success);

                commentText.setText("");

                if (commentListListener != null)
                {
                    commentListListener.commentMade();
                }

                // Close keyboard
                InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(commentText.getWindowToken(), 0);

                GoogleAnalyticsUtils.logAction(getContext(), "Comment");

                // mixpanel this action, too!
                MixpanelAnalyticsProvider.madeAComment(contentName);
            }

            progressDialog.dismiss();
        }
    };



    /**
     * Login check first, then the box's punctuated text; non-empty text opens a dialog that cannot
     * be cancelled and sends the post, while empty text shows a warning crouton.
     */
    private OnClickListener submitCommentListener = new OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            if (AccountUtils.isLoggedIn(getContext(), true, "Add comment", String.valueOf(contentId)))
            {
                String message = commentText.getPunctuatedText();
                if (!message.isEmpty())
                {
                    // A fresh dialog is stored on each submit, where the post listeners dismiss
                    // it.
                    progressDialog = new ProgressDialog(getContext());
                    progressDialog.setMessage(getContext().getString(R.string.event_posting_comment));
                    progressDialog.setCancelable(false);
                    progressDialog.setIndeterminate(true);
                    progressDialog.show();

                    submitComment(contentId, parentId, message);
                }
                else
                {
                    CroutonUtils.warning((Activity)getContext(), getContext().getString(R.string.event_comment_empty));
                }
            }
        }
    };


    /**
     * Forwards a picked user to the text box so it is added as a tagged mention.
     */
    public void addMention(UserLookupResponse userLookupResponse)
    {
        if (commentText != null)
        {
            commentText.addMention(userLookupResponse);
        }
    }

    public FrameLayout getWebviewEplayerFullscreen()
    {
        return mWebviewEplayerFullscreen;
    }
}
