/*
 * Shows one blog entry inside a BlogViewContentFragment placed in the container layout. onCreate
 * takes the NewsResponse from the "news" extra, or loads it by the "newsID" extra and shows the
 * fragment once the response arrives, or else shows the fragment with no news at all. When the
 * loaded entry's author is the signed-in user, the menu offers edit and delete. Editing runs a
 * child activity for a result and pushes the edited entry into the fragment. Deleting blocks the
 * screen with a progress dialog until the server answers. Reply results are forwarded on the event
 * bus instead of being handled here.
 */
package com.elladex.android.main.blogs;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.android.R;
import com.elladex.android.analytics.GoogleAnalyticsUtils;
import com.elladex.android.main.BaseActivity;
import com.elladex.android.model.events.ActivityResultEvent;
import com.elladex.android.model.events.ElladexAPIErrorEvent;
import com.elladex.android.utils.CroutonUtils;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.backend.builders.get.GetNewsRequestBuilder;
import com.elladex.backend.builders.post.DeleteBlogRequestBuilder;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.interfaces.IReturnableNavigation;
import com.elladex.backend.models.responses.NewsResponse;
import com.elladex.backend.models.singletons.UserProfileModel;
import com.elladex.backend.utils.EventBusProvider;
import com.squareup.otto.Subscribe;

public class BlogViewActivity extends BaseActivity implements IReturnableNavigation {
    private static final String TAG = "BlogViewActivity";

    /**
     * Set only when the intent has a "newsID" extra; becomes -1 if that extra is not an int.
     */
    private int newsID;
    /**
     * Null when the intent carries neither extra; replaced by the edited copy after a successful
     * edit.
     */
    private NewsResponse news;
    //whether the activity was opened from the news content screen
    private boolean fromNewsContent;
    //whether the blog should be shown with its comments opened directly (used in onCreate)
    private boolean openComments;

    private ProgressBar blogViewProgressBar;
    private FrameLayout container;
    private BlogViewContentFragment blogFragment;
    /**
     * Request code that lets onActivityResult pick out the edit screen's result.
     */
    private static final int EDIT_BLOG = 20398;
    /**
     * Created only when a delete starts, so the shared error listener must null-check it for load
     * errors.
     */
    private ProgressDialog delProgress;

    /**
     * Result extra set to true when the entry has been deleted.
     */
    public static final String DELETED = "DELETED";

    /**
     * The dialog is always closed, but only a true response ends the activity; a false response
     * leaves the user on the blog.
     */
    private Response.Listener<Boolean> deleteListener = new Response.Listener<Boolean>() {
        @Override
        public void onResponse(Boolean response) {
            delProgress.dismiss();

            if (response) {
                Intent i = getIntent();
                i.putExtra(DELETED, true);
                setResult(RESULT_OK, i);
                finish();
            }
        }
    };

    /**
     * Responses arriving after the activity is destroyed, or null responses, are dropped, so the
     * progress bar then stays up.
     */
    private Response.Listener<NewsResponse> listener = new Response.Listener<NewsResponse>() {

        @Override
        public void onResponse(NewsResponse response) {
            if (!isDestroyed()) {
                if (response != null) {
                    news = response;
                    setFragment();
                }
            }
        }

    };

    /**
     * Shared by the load and delete requests.
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            if(delProgress != null){
                delProgress.dismiss();
            }
            ErrorUtils.dispatchVolleyError(error);
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.blog_view_menu, menu);

        MenuItem edit = menu.findItem(R.id.action_edit_blog);
        MenuItem delete = menu.findItem(R.id.action_delete_blog);

        if (news != null) {
            // Edit and delete are made visible only for the entry's author; with no news yet, the
            // items stay as the menu resource defines them.
            if (news.user.id == UserProfileModel.getInstance().id) {
                edit.setVisible(true);
                delete.setVisible(true);
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // True for the items handled here; anything else defers to the superclass.
        boolean returnBoolean = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                break;

            case R.id.action_edit_blog:
                Intent intent = LaunchActivityUtils.getEditNewsVOActivityIntent(this, news);
                startActivityForResult(intent, EDIT_BLOG);
                break;

            case R.id.action_delete_blog:
                // Only the positive button deletes; the negative button has no listener and just
                // closes the dialog.
                AlertDialog.Builder alert = new AlertDialog.Builder(this)
                .setMessage(R.string.delete_blog_question)
                .setPositiveButton(R.string.dialog_positive, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteBlog();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.home_feed_arrow_option_cancel, null);
                alert.show();
                break;

            default:
                returnBoolean = super.onOptionsItemSelected(item);
        }
        return returnBoolean;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Comment reply results are passed on through the event bus rather than handled
            // here.
            case LaunchActivityUtils.LAUNCH_REPLY_REQUEST:
                //Forward the result through the event bus
                EventBusProvider.getInstance().post(new ActivityResultEvent(requestCode, resultCode, data));
                break;
            case EDIT_BLOG:
                if (resultCode == RESULT_OK) {
                    // The new intent holding the edited entry replaces the launch intent, so the
                    // delete listener's getIntent result later carries the edited entry along with
                    // DELETED.
                    NewsResponse newsResponse = data.getParcelableExtra("EDIT_RESULT");
                    news = newsResponse;
                    blogFragment.blogEditted(news);
                    Intent i = new Intent();
                    i.putExtra("news", news);
                    setIntent(i);
                    CroutonUtils.success(this, R.string.blog_edited_successfully);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

        Intent intent = getIntent();

        // "news" takes precedence over "newsID"; with neither, the fragment is shown with null
        // news.
        if (getIntent().hasExtra("news")) {
            news = getIntent().getParcelableExtra("news");
            Log.i("onCreate - is user muted? " + news.user.mute);
            fromNewsContent = getIntent().getBooleanExtra("fromContent", false);
            openComments = getIntent().getBooleanExtra("OPEN_COMMENTS", false);
            setFragment();
        } else {
            if (getIntent().hasExtra("newsID")) {
                // -1 is used when the extra is not an int.
                newsID = getIntent().getIntExtra("newsID", -1);
                fromNewsContent = getIntent().getBooleanExtra("fromContent", false);
                openComments = getIntent().getBooleanExtra("OPEN_COMMENTS", false);
                loadNewsFromID();
            } else {
                setFragment();
            }
        }

        // Records the screen view on every creation, including recreation after a configuration
        // change.
        GoogleAnalyticsUtils.track(this, "Blog");
    }

    private void initView() {
        // Sets the entry animation before the content view is inflated.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        setContentView(R.layout.blog_view_activity);
        blogViewProgressBar = (ProgressBar) findViewById(R.id.blogViewProgressBar);
        container = (FrameLayout) findViewById(R.id.container);
    }

    private void setFragment() {
        // Progress gives way to content even when the fragment already exists and the method
        // returns early.
        blogViewProgressBar.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
        // After a configuration change, such as a rotation, the fragment restored with the saved
        // state is kept and shown rather than another one stacked on it.
        blogFragment = (BlogViewContentFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (blogFragment != null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("news", news);
        bundle.putBoolean("fromContent", fromNewsContent);
        bundle.putBoolean("OPEN_COMMENTS", openComments);

        blogFragment = new BlogViewContentFragment();
        blogFragment.setArguments(bundle);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Allowing state loss lets this run from a network callback after the state has been
        // saved. The fragment is added, not replaced, so only the first call adds one.
        ft.add(R.id.container, blogFragment).commitAllowingStateLoss();
    }

    private void loadNewsFromID() {
        // Tagged with TAG like the delete request; the result goes to listener or errorListener.
        GetNewsRequestBuilder.newBuilder(String.valueOf(newsID))
        .setErrorListener(errorListener)
        .setResponseListener(listener, NewsResponse.class)
        .setTag(TAG)
        .build()
        .execute();
    }

    private void deleteBlog() {
        // Not cancellable, so the user cannot act again until deleteListener or errorListener
        // dismisses it.
        delProgress = new ProgressDialog(this);
        delProgress.setMessage(getString(R.string.deleting));
        delProgress.setCanceledOnTouchOutside(false);
        delProgress.setCancelable(false);
        delProgress.show();
        // Uses the loaded entry's id; the delete item is only made visible once news is set.
        DeleteBlogRequestBuilder.newBuilder(String.valueOf(news.id))
        .setResponseListener(deleteListener, Boolean.class)
        .setErrorListener(errorListener)
        .setTag(TAG)
        .build()
        .execute();
    }

    private void navigateUpToParent() {
        // Rebuilds the parent back stack from the manifest's declared parent; does nothing when
        // none is declared.
        Intent upIntent = NavUtils.getParentActivityIntent(this);
        if (upIntent != null) {
            TaskStackBuilder.create(this)
            .addNextIntentWithParentStack(upIntent)
            .startActivities();
        }
    }

    @Override
    @Subscribe
    public void onElladexAPIError(ElladexAPIErrorEvent event) {
        // Shows the API error message as an error crouton on this screen.
        CroutonUtils.error(this, event.message);
    }

    @Override
    public int getNavigationId() {
        // Returns 0 until the fragment has been created.
        return (blogFragment != null) ? blogFragment.getBlogId() : 0;
    }

    @Override
    public int getItemId() {
        // Always 0 for this screen.
        return 0;
    }
}
