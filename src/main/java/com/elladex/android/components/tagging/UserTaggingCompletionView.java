package com.elladex.android.components.tagging;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.MultiAutoCompleteTextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.backend.builders.get.QuickUsersLookupRequestBuilder;
import com.elladex.backend.models.responses.UserLookupResponse;
import com.elladex.backend.network.VolleySingleton;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Text box that completes "@" mentions of users. The text after an "@" is looked up on the
 * server; while the lookup runs a preloader row shows, and the users found stay in a small cache
 * so that later mentions complete at once. Picking a user writes "@username ".
 */
public class UserTaggingCompletionView extends MultiAutoCompleteTextView {

    private static final String VOLLEY_TAG = "UserTaggingCompletionView";
    /**
     * The preloader is stored under key 0 so that it stays among the cache values copied into
     * users after each lookup.
     */
    private static final Integer PRELOADER_KEY = 0;

    private final LookupCacheMap<Integer, UserLookupResponse> cache = new LookupCacheMap<>();
    /**
     * This is the adapter's filter source by reference, so refilling it in showLookupResult
     * changes what later filtering finds.
     */
    private final ArrayList<UserLookupResponse> users = new ArrayList<>();
    private final UserLookupResponse preloader = new UserLookupResponse();
    private String lastQuery;

    public UserTaggingCompletionView(Context context) {
        super(context);
        init();
    }

    public UserTaggingCompletionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        preloader.id = "preloader";
        preloader.username = "";
        preloader.display_name = "";
        cache.put(PRELOADER_KEY, preloader);
        users.add(preloader);
        // Filtering starts as soon as one character follows an "@".
        setThreshold(1);
        setTokenizer(new MentionTokenizer());
        setAdapter(new UserTaggingCompletionArrayAdapter(getContext(), users));
    }

    /**
     * The text as typed, mentions included as "@username".
     */
    public String getPunctuatedText() {
        return getText().toString();
    }

    /**
     * Adds "@username " at the end, e.g. when replying to that user.
     */
    public void addMention(UserLookupResponse user) {
        append("@" + user.username + " ");
        // The cursor moves after the added mention so that typing continues there.
        setSelection(getText().length());
    }

    /**
     * text.subSequence(start, end) is the mention being typed, without its "@".
     */
    @Override
    protected void performFiltering(CharSequence text, int start, int end, int keyCode) {
        String query = text.subSequence(start, end).toString();
        // A lookup is sent only when the mention text changes. The refilter in showLookupResult
        // passes the same text, so it starts no new lookup.
        if (!query.equals(lastQuery)) {
            lastQuery = query;
            lookup(query);
        }
        // Filters at once over the cached users and the preloader, without waiting for the server.
        super.performFiltering(text, start, end, keyCode);
    }

    @Override
    protected CharSequence convertSelectionToString(Object selectedItem) {
        // The preloader row leaves the typed text as it is.
        return selectedItem == preloader ? lastQuery : ((UserLookupResponse) selectedItem).username;
    }

    /**
     * The preloader row matches the query until the answer comes, e.g. "jo" while looking up "jo".
     */
    private void lookup(final String query) {
        // Only the newest lookup should answer, so earlier requests under this tag are cancelled
        // and deliver nothing.
        VolleySingleton.getInstance().getRequestQueue().cancelAll(VOLLEY_TAG);
        // The preloader is set before the request, so the filter run right after performFiltering
        // already shows it.
        preloader.username = query;
        preloader.display_name = query;
        QuickUsersLookupRequestBuilder.newBuilder(query)
                .setResponseListener(new Response.Listener<UserLookupResponse[]>() {
                    @Override
                    public void onResponse(UserLookupResponse[] response) {
                        for (UserLookupResponse user : Arrays.asList(response)) {
                            // Users are keyed by their numeric id; Integer.valueOf throws
                            // NumberFormatException for an id that is not a decimal integer.
                            cache.put(Integer.valueOf(user.id), user);
                        }
                        showLookupResult();
                    }
                }, UserLookupResponse[].class)
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the list is still rebuilt from the cache, so the preloader
                        // row goes away.
                        showLookupResult();
                    }
                })
                .setTag(VOLLEY_TAG)
                .build()
                .execute();
    }

    private void showLookupResult() {
        // Cleared so the preloader no longer echoes the query; it stays in users.
        preloader.username = "";
        preloader.display_name = "";
        users.clear();
        users.addAll(cache.values());
        // Refilters only while the cursor is still in a mention of at least one character.
        if (enoughToFilter()) {
            performFiltering(getText(), 0);
        }
    }

    /**
     * A mention runs from just after an "@" to the next space.
     */
    private static class MentionTokenizer implements Tokenizer {

        @Override
        public int findTokenStart(CharSequence text, int cursor) {
            // Walks back to an "@" within the current word. For "hi @jo" with the cursor at 6 it
            // returns 4, so the token is "jo". Without an "@" it returns cursor, an empty token
            // below the threshold.
            int i = cursor;
            while (i > 0 && !Character.isWhitespace(text.charAt(i - 1))) {
                if (text.charAt(i - 1) == '@') {
                    return i;
                }
                i--;
            }
            return cursor;
        }

        @Override
        public int findTokenEnd(CharSequence text, int cursor) {
            // Ends at the first whitespace at or after cursor, or at the end of the text.
            int i = cursor;
            while (i < text.length() && !Character.isWhitespace(text.charAt(i))) {
                i++;
            }
            return i;
        }

        @Override
        public CharSequence terminateToken(CharSequence text) {
            // Only a space is added, because the "@" stays in the text before the token start.
            return text + " ";
        }
    }
}
