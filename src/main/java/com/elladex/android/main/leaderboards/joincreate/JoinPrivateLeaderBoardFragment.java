/*
 * Lets the user enter a private league code of MAX_LENGHT characters, sends a join request, and
 * reacts to the result. onViewCreated caps the typed text, enables the join button only at full
 * length, and prefills the field from the PRIVATE_CODE argument. A click sends the request with
 * this fragment as both response and error listener and switches the form into its progress state.
 * onResponse updates the profile and carousel models and reports analytics; if the fragment is
 * still visible it sets isDone and then either shows the tutorial overlay or goes back.
 * onErrorResponse ends the progress state and shows an error message.
 */
package com.elladex.android.main.leaderboards.joincreate;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.android.R;
import com.elladex.android.analytics.AppsFlyerAnalyticsProvider;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.main.BaseFragment;
import com.elladex.android.main.OldIndestructibleMainActivity;
import com.elladex.android.main.interfaces.IFragmentVisiblity;
import com.elladex.android.model.events.OverlayEvent;
import com.elladex.android.model.singletons.CarouselModel;
import com.elladex.android.utils.CroutonUtils;
import com.elladex.android.utils.PreferencesHelper;
import com.elladex.backend.builders.post.JoinLeaderBoardRequestBuilder;
import com.elladex.backend.models.responses.ErrorResponse;
import com.elladex.backend.models.responses.leaderboards.LeaderBoardFullResponse;
import com.elladex.backend.models.singletons.UserProfileModel;
import com.elladex.backend.utils.DeviceUtils;
import com.squareup.otto.Subscribe;

import java.util.List;

public class JoinPrivateLeaderBoardFragment extends BaseFragment
        implements Response.Listener<LeaderBoardFullResponse>, Response.ErrorListener, IFragmentVisiblity
{
    /**
     * Filled by ButterKnife.inject in onCreateView and nulled by ButterKnife.reset in onDestroy,
     * so these fields are null before the view exists and after destruction.
     */
    @InjectView (R.id.joinLeaguePrivateEdit)      EditText    joinLeaguePrivateEdit;
    @InjectView (R.id.joinLeaguePrivateProgress)  View        joinLeaguePrivateProgress;
    @InjectView (R.id.joinLeaguePrivateButton)    View        joinLeaguePrivateButton;
        
    /**
     * Disabled while a join request is in flight and enabled again when it ends; see setProgress.
     */
    @InjectViews ({R.id.joinLeaguePrivateEdit, R.id.joinLeaguePrivateButton}) List<View> enableableViews;

    /**
     * Set only after a successful join while the fragment is visible. The container's
     * onBackPressed reads it to end the flow with a refresh instead of returning to the
     * join/create list.
     */
    public boolean isDone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
        View root = inflater.inflate(R.layout.fragment_join_private_league, container, false);
        ButterKnife.inject(this, root);
        return root;
    }

    /**
     * Serves both as the length cap and as the length needed to enable the button, so only a code
     * of exactly six characters can be submitted.
     */
    private int MAX_LENGHT = 6;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // Pushes the content down by the action bar height.
        getView().setPadding(0, DeviceUtils.getActionBarHeight(getActivity()), 0, 0);

        // The field starts empty, so the button starts disabled; the watcher below enables it once
        // the text reaches full length.
        joinLeaguePrivateButton.setEnabled(false); // disable at the beginning
        joinLeaguePrivateEdit.addTextChangedListener(new TextWatcher() {

            final int maxLen = MAX_LENGHT;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Skips all work if reset has already cleared the view fields.
                if (joinLeaguePrivateEdit != null)
                {
                    Editable editable = joinLeaguePrivateEdit.getText();
                    int len = editable.length();

                    // Example: pasting "ABCDEFGH" with the cursor at 8 gives len 8 > 6, so the
                    // text becomes "ABCDEF" and the cursor end 8 is clamped to 6.
                    if (len > maxLen)
                    {
                        int selEndIndex = Selection.getSelectionEnd(editable);
                        String str = editable.toString();
                        // truncate the editable text view
                        String newStr = str.substring(0, maxLen);
                        // setText replaces the editable and calls this watcher again with the
                        // six-character text, so the editable is fetched again before the cursor
                        // is placed.
                        joinLeaguePrivateEdit.setText(newStr);
                        editable = joinLeaguePrivateEdit.getText();

                        // keep the cursor within the truncated text
                        int newLen = editable.length();
                        if (selEndIndex > newLen)
                        {
                            selEndIndex = editable.length();
                        }

                        Selection.setSelection(editable, selEndIndex);

                    }
                    
                    // The length check makes 5 characters disable the button and 6 enable it;
                    // because of the cap above, a longer text never stays in the field.
                    joinLeaguePrivateButton.setEnabled(s.toString()
                            .length() >= MAX_LENGHT ? true : false);
                }

            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });

        // Prefills from the PRIVATE_CODE argument set by the container. setText runs the watcher,
        // so the button state follows the prefilled code; a null code leaves the field empty and
        // the button disabled.
        if (getArguments() != null)
        {
            String code = getArguments().getString("PRIVATE_CODE");

            if (code != null)
            {
                // The code is cut to MAX_LENGHT before it is set, so a prefilled code is already
                // within the cap when the watcher runs.
                if (code.length() > MAX_LENGHT)
                {
                    code = code.substring(0, MAX_LENGHT);
                }
            }
            joinLeaguePrivateEdit.setText(code);
        }

    }

    @Override
    public void onResume() 
    {
        super.onResume();
        // Sets the action bar title on every resume, not only when a host reports a visibility
        // change.
        onFragmentBecameVisible();
        // Asks for the keyboard 500 ms later on the current thread's looper; getActivity() is read
        // only when the runnable runs.
        new Handler().postDelayed(new Runnable() {
            
            @Override
            public void run()
            {
                com.elladex.android.utils.DeviceUtils.showKeyboard(getActivity());
            }
        }, 500);
    }

    @Override
    public void onPause() 
    {
        // Hides the keyboard before the superclass pause runs.
        onFragmentBecameInvisible();
        super.onPause();
    }

    @Override
    public void onDestroy() 
    {
        super.onDestroy();
        // Clears only the injected views; isDone keeps its value.
        ButterKnife.reset(this);
    }

    @OnClick (R.id.joinLeaguePrivateButton)
    public void joinPrivateLeague() 
    {
        // Sends the code as typed in the field. Because this fragment is the listener, callbacks
        // can arrive after it has left the screen, which is why both callbacks check isVisible
        // before touching views.
        JoinLeaderBoardRequestBuilder.newBuilder(joinLeaguePrivateEdit.getText().toString())
                                     .setResponseListener(JoinPrivateLeaderBoardFragment.this, LeaderBoardFullResponse.class)
                                     .setErrorListener(JoinPrivateLeaderBoardFragment.this)
                                     .setTag(getClass().getSimpleName())
                                     .build()
                                     .execute();
        // Progress is switched on once the request has been executed; onResponse and
        // onErrorResponse switch it off when the fragment is visible.
        setProgress(true);
    }

    private void setProgress(boolean isProgress)
    {
        // enableableViews is null before inject and after reset, and in those cases this call does
        // nothing.
        if (enableableViews != null)
        {
            // true disables the field and the button and shows the spinner; false does the reverse
            // and hides the spinner with GONE.
            ButterKnife.apply(enableableViews, ENABLED, !isProgress);
            joinLeaguePrivateProgress.setVisibility(isProgress ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Any OverlayEvent, whatever it carries, closes this screen through the host activity's back
     * press.
     */
    @Subscribe public void onOverlayEvent(OverlayEvent event)
    {
        getActivity().onBackPressed();
    }

    /**
     * The model and analytics steps run even when the fragment is no longer visible; only the UI
     * steps below are gated by isVisible.
     */
    @Override
    public void onResponse(LeaderBoardFullResponse response) 
    {
        // model processing
        UserProfileModel.getInstance().num_leaderboards = response.currentUser.num_leaderboards;

        // refresh carousel service
        CarouselModel.getInstance().refresh();
        MixpanelAnalyticsProvider.joinedPredictionLeague(response.id, "private",
                                                         response.name, response.taxonomies);

        // Reports the join only for league ids in the stored tracking set, compared as strings;
        // for example, id 42 is matched as "42".
        if (shouldTrackPredictionLeagueToAppsFlyer(response.id)) {
            AppsFlyerAnalyticsProvider.trackJoinedPredictionLeague(response.id);
        }

        if (isVisible())
        {
            setProgress(false);
            isDone = true;
            
            CroutonUtils.info(getActivity(), getString(R.string.join_league_you_joined, response.name));
            
            // The overlay appears only when the user-flag check has completed and its stored flag
            // is false. In every other case the screen closes with a back press.
            if (PreferencesHelper.getCarouselKeyExists()) {
                // show the information overlay upon successful joining of a league
                if (PreferencesHelper.getShowUserOverlay() == false) {
                    LeaderBoardContainerFragment.showOverlay(getActivity());
                } else {
                    getActivity().onBackPressed();
                }
            } else {
                getActivity().onBackPressed();
            }

        }

    }

    /**
     * Looks the id up in the league ids stored by PreferencesHelper, using its decimal string
     * form.
     */
    private boolean shouldTrackPredictionLeagueToAppsFlyer(int leagueId) {
        return PreferencesHelper.getPredictionLeaguesToBeTracked().contains(String.valueOf(leagueId));
    }

    @Override
    public void onErrorResponse(VolleyError error) 
    {
        // When the fragment is not visible, the progress state is left as it is and no message is
        // shown.
        if (isVisible())
        {
            setProgress(false);

            // Only ErrorResponse errors produce a message; other Volley errors just re-enable the
            // form.
            if (error instanceof ErrorResponse)
            {
                String exception = ((ErrorResponse) error).exception;
                // Any other exception name, including null, shows the already-member message.
                if ("ElladexAPI\\Errors\\NotFoundError".equals(exception))
                {
                    CroutonUtils.error(getActivity(), getString(R.string.no_leaderboard_with_provided_key));
                }
                else
                {
                    CroutonUtils.error(getActivity(), getString(R.string.leaderboard_already_member));
                }
            }
        }
    }

    /**
     * Sets the back-navigation action bar title in whichever of the two host activities holds this
     * fragment; with any other host nothing changes.
     */
    @Override
    public void onFragmentBecameVisible()
    {
        // NAV_BACK_ACTION is passed to setCustomActionBar in either host activity.
        if(getActivity() instanceof OldIndestructibleMainActivity)
        {
            ((OldIndestructibleMainActivity) getActivity()).setCustomActionBar(OldIndestructibleMainActivity.NAV_BACK_ACTION, 
                                                                                   getString(R.string.actionbar_join_private_league));
        }
        else if(getActivity() instanceof JoinLeaderBoardActivity)
        {
            ((JoinLeaderBoardActivity) getActivity()).setCustomActionBar(OldIndestructibleMainActivity.NAV_BACK_ACTION, 
                                                                             getString(R.string.actionbar_join_private_league));
        }
    }

    @Override
    public void onFragmentBecameInvisible()
    {
        // Hides the keyboard whenever the host reports that this fragment is hidden, and also on
        // every pause.
        com.elladex.android.utils.DeviceUtils.hideKeyboard(getActivity());
    }
}
