/*
 * Facebook tab of the invite screen: a checkbox list with a quick-scroll that is filled by
 * FacebookHelper callbacks. The helper is created in onCreate with this fragment as both its
 * friends listener and its login listener. getFriendsSucess hides the progress bar and adds the
 * friends, while getFriendsFailed reports the error and shows the empty text again. Invites are
 * sent through the helper after analytics are logged, and the login callbacks do nothing.
 */
package com.elladex.android.main.invitefriends;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elladex.android.R;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.backend.models.requests.InviteFriendsRequest;
import com.elladex.backend.models.responses.UserResponse;
import com.elladex.backend.utils.FacebookHelper;

import java.util.ArrayList;

public class InviteFacebookFragment extends Fragment implements FacebookHelper.FacebookGetFriendsListener, InviteFriendsActivity.InviteFriendsListener, FacebookHelper.FacebookListener {

    private View view;
    private ListView listView;
    private View footer;
    private InviteFriendsAdapter adapter;
    private FacebookHelper helper;
    private ProgressBar progress;
    private TextView empty;


    /**
     * InviteFriendsActivity forwards results here, and this method passes them on only to the
     * superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before onCreateView, so the helper exists before any view or callback code runs.
        helper = new FacebookHelper(this, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = inflater.inflate(R.layout.account_invite_friends_from_social, container, false);
        findViews();
        initViews();
        setQuickScroll();
        return view;
    }

    private void findViews() {
        listView = (ListView) view.findViewById(R.id.inviteFriendsList);
        progress = (ProgressBar) view.findViewById(R.id.inviteFriendsProgress);
        empty = (TextView) view.findViewById(R.id.inviteFriendsNotFound);
        footer = getActivity().getLayoutInflater().inflate(R.layout.comp_ptr_list_footer_preloader, null, false);
        // Starts with the progress bar hidden and the Facebook prompt shown; no shown code in this
        // class makes the progress bar visible.
        progress.setVisibility(View.GONE);
        empty.setText(R.string.find_friends_facebook);
        empty.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        footer.setVisibility(View.GONE);
        // The count reported on checkbox changes updates the invite button in
        // InviteFriendsActivity, which this cast requires as host.
        adapter = new InviteFriendsAdapter(getActivity(), new ArrayList<InviteFriendsRequest>());
        adapter.setOnCheckedChangedListener(new InviteFriendsAdapter.OnCheckedChangedListener() {
            @Override
            public void checkedChanged(int totalCount) {
                ((InviteFriendsActivity) getActivity()).setInviteCount(totalCount);
            }
        });
        listView.setAdapter(adapter);
    }

    private void setQuickScroll() {
        CustomQuickScroll quickscroll = (CustomQuickScroll) view.findViewById(R.id.inviteFriendsQuickScroll);
        quickscroll.init(1, listView, adapter, 0);
        quickscroll.setupFastSearch(adapter);
        quickscroll.setFixedSize(1);
        int color = getResources().getColor(R.color.elladex_default_semi_alpha);
        quickscroll.setIndicatorColor(color, color, Color.WHITE);
        // The adapter gets a reference back to the scroller, linking the two.
        adapter.setQuickScrollAdapter(quickscroll);
    }

    @Override
    public void getFriendsFailed(Exception e) {
        // A null exception skips error dispatch and only resets the views.
        if (e != null) {
            ErrorUtils.dispatchError(e);
        }
        progress.setVisibility(View.GONE);
        empty.setVisibility(View.VISIBLE);
    }

    @Override
    public void getFriendsSucess(ArrayList<InviteFriendsRequest> list) {
        progress.setVisibility(View.GONE);
        adapter.addAll(list);
    }

    @Override
    public void searchSubmit(String query) {
        // Skips filtering when no adapter exists yet, since the activity can forward search text
        // to a tab before its view is created.
        if (adapter != null)
            adapter.getFilter().filter(query);
    }

    @Override
    public void searchWhileTyping(String query) {
        if (adapter != null)
            adapter.getFilter().filter(query);
    }

    @Override
    public void clearSearch() {
        adapter.getFilter().filter("");
    }

    @Override
    public void inviteFriends() {
        // Analytics are logged before the helper sends the invites, whatever the outcome.
        MixpanelAnalyticsProvider.clickedToInviteFriends("facebook");
        helper.inviteFriends();
    }

    @Override
    public int getSelectedCount() {
        return adapter.getCheckedCount();
    }

    @Override
    public void inProgress() {

    }

    @Override
    public void loginFailed() {

    }

    @Override
    public void loginSuccess(UserResponse user) {

    }

    @Override
    public void verified() {

    }
}
