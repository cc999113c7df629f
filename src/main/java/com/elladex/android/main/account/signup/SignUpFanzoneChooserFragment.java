/*
 * Sign-up screen for picking fanzones. It hosts a FanzoneChooserFragment in a child container and
 * builds a presenter in onCreate, then sits between three parties. The chooser and the presenter
 * call its overridden methods, and most of those either forward to the presenter or pass straight
 * to the host activity, which must implement the nested Callback, while analytics events are sent
 * from here directly. Methods that touch the presenter or the chooser expect onCreate to have run.
 * The view fields are bound in onCreateView and cleared in onDestroyView.
 */
package com.elladex.android.main.account.signup;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.elladex.android.R;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.main.account.signup.interfaces.SignUpFanzoneChooserFragmentInterface;
import com.elladex.android.main.account.signup.presenter.SignUpFanzoneChooserFragmentPresenter;
import com.elladex.android.main.fanzone.FanzoneChooserFragment;
import com.elladex.android.main.fanzone.model.Card;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import java.util.ArrayList;
import java.util.List;

public class SignUpFanzoneChooserFragment extends Fragment implements SignUpFanzoneChooserFragmentInterface, FanzoneChooserFragment.Callback {

    private static final String TAG = SignUpFanzoneChooserFragment.class.getSimpleName();

    /**
     * Host activity, cast in onAttach; every Callback pass-through goes to it.
     */
    private Callback callback;

    /**
     * Bound in onCreateView and nulled in onDestroyView, so hideScreenHeader and showScreenHeader
     * need the view to exist.
     */
    @InjectView(R.id.screen_header)
    LinearLayout screenHeader;

    /**
     * Spacer toggled by setScreenMarginTop.
     */
    @InjectView(R.id.action_bar_top_margin)
    View actionBarTopMargin;

    /**
     * Created in onCreate with this fragment as its view.
     */
    private SignUpFanzoneChooserFragmentPresenter presenter;

    /**
     * Child chooser, restored or created in onCreate and swapped for a fresh instance in
     * moveBackToChooser.
     */
    private FanzoneChooserFragment fragment;

    public static SignUpFanzoneChooserFragment newInstance() {
        return new SignUpFanzoneChooserFragment();
    }

    public SignUpFanzoneChooserFragment() {
        // Required empty public constructor

    }

    /**
     * The loading flag is ignored, so any successful chooser request hands the chooser's current
     * card list to the presenter.
     */
    @Override
    public void fanzoneRequestSuccess(boolean loading) {
        presenter.fanzoneAdded(getCardList());
    }

    /**
     * The activity schedules the delayed close, so it is given the presenter to call back into.
     */
    @Override
    public void closeSearch(long delay) {
        callback.closeSearch(delay, presenter);
    }

    @Override
    public void emptyResult(final boolean toHide) {
        callback.emptyResult(toHide);
    }

    /**
     * Fails fast when the host does not implement Callback, because every pass-through method
     * dereferences callback.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            callback = (Callback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("activity must implement Callback");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Records a page view each time onCreate runs, including after recreation.
        MixpanelAnalyticsProvider.pageLoaded("Registration", "Fanzone Selection");

        // On a fresh start there is nothing to restore, so the lookup is skipped. After recreation
        // the chooser already in the container is reused instead of adding a second one.
        fragment = savedInstanceState == null ? null
                : (FanzoneChooserFragment) getChildFragmentManager().findFragmentById(R.id.fragment_fanzone_chooser);
        if (fragment == null) {
            fragment = FanzoneChooserFragment.newInstance(false);
            // This is an add, not a replace, so it runs only when no chooser was restored into the
            // container.
            getChildFragmentManager().beginTransaction().add(R.id.fragment_fanzone_chooser, fragment).commit();
        }
        // Runs for both the new and the restored chooser, so either one reports to this instance.
        fragment.setCallback(this);

        // Built after the chooser is wired, so that when presenter.onCreate calls back into this
        // view, the fragment field is already set.
        presenter = new SignUpFanzoneChooserFragmentPresenter(this);
        presenter.onCreate();
    }

    @Override
    public void setMandatoryController(boolean value) {
        callback.setMandatoryController(value);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_signup_fanzone_chooser, container, false);
        // Binds screenHeader, actionBarTopMargin and the two click handlers through the generated
        // injector.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references once the view hierarchy is destroyed.
        ButterKnife.reset(this);
    }

    @Override
    public void setCustomActionBar() {
        // Passes the current chooser, so after moveBackToChooser the activity connects its search
        // view to the new instance.
        callback.setCustomActionBar(fragment);
    }

    /**
     * Optional because the done button may not be in the layout.
     */
    @Optional
    @OnClick(R.id.action_done_fanzone_chooser)
    public void onSubmitClick() {
        presenter.submit();
    }

    @OnClick(R.id.sign_up_fav_search)
    public void onSearchClick() {
        presenter.onSearchClick();
    }

    /**
     * Called by the host activity when the action bar home item is selected.
     */
    public void homePressed() {
        presenter.homePressed();
    }

    @Override
    public void searchClicked() {
        MixpanelAnalyticsProvider.pageLoaded("Registration", "Fanzone Search");
        callback.searchClicked(fragment);
    }

    /**
     * Invoked by the activity's search close listener. Returning false leaves the search view's
     * default close handling in place.
     */
    public boolean onClose() {
        MixpanelAnalyticsProvider.pageCancelled("Registration", "Fanzone Search");
        // Passes false, whereas the delayed close scheduled through closeSearch passes true.
        presenter.onSearchClose(false);
        return false;
    }

    @Override
    public void searchClosed() {
        callback.searchClosed(fragment);
    }

    @Override
    public void hideScreenHeader() {
        screenHeader.setVisibility(View.GONE);
    }

    @Override
    public void showScreenHeader() {
        screenHeader.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideActionBar() {
        callback.hideActionBar();
    }

    @Override
    public void showActionBar() {
        callback.showActionBar();
    }

    @Override
    public SignUpFanzoneChooserFragmentPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void fanzoneAdded() {
        callback.fanzoneAdded();
    }

    @Override
    public void trackJoinedFanzone(TaxonomyBaseResponse card, List<TaxonomyBaseResponse> cards) {
        // card.id is converted with intValue, so a null id would throw a NullPointerException.
        MixpanelAnalyticsProvider.joinedFanzone("Registration", card.name, card.id.intValue(), cards);
    }

    @Override
    public void submit() {
        Log.d("submit");
        // With no chooser the submit request is dropped; otherwise the chooser submits with a null
        // argument.
        if (fragment != null) {
            fragment.submit(null);
        }
    }

    @Override
    public void cleanSearchText() {
        callback.cleanSearchText();
    }

    @Override
    public void setSearchCloseButtonVisibility(boolean show) {
        callback.setSearchCloseButtonVisibility(show);
    }

    @Override
    public void setSearchIconified(boolean toIconify) {
        callback.setSearchIconified(toIconify);
    }

    @Override
    public void onBackPressed() {
        presenter.onBackPressed();
    }

    @Override
    public void trackSelectedFanzone(Card card, boolean searching) {
        // The page label follows the search state: Fanzone Search while searching, Fanzone
        // Selection otherwise.
        MixpanelAnalyticsProvider.selectedFanzone("Registration", (searching ? "Fanzone Search" : "Fanzone Selection"), card.getName(), card.getId());
    }

    @Override
    public void trackUnselectedFanzone(Card card, boolean searching) {
        MixpanelAnalyticsProvider.unselectedFanzone("Registration", (searching ? "Fanzone Search" : "Fanzone Selection"), card.getName(), card.getId());
    }

    @Override
    public void backPressed() {
        callback.backPressed();
    }

    /**
     * Reads directly from the chooser, so after moveBackToChooser callers get the new instance's
     * list.
     */
    @Override
    public ArrayList<TaxonomyBaseResponse> getCardList() {
        return fragment.getCardList();
    }

    @Override
    public void close() {
        callback.close();
    }

    /**
     * Lets the activity close the chooser through the presenter rather than finishing directly.
     */
    @Override
    public void closeFromFanzoneChooser() {
        presenter.close();
    }

    /**
     * Hands the click to the presenter instead of tracking it here.
     */
    @Override
    public void clickedCard(Card card, boolean isSelected) {
        presenter.trackSelectedFanzone(card, isSelected);
    }

    /**
     * Success and failure go to different analytics events. The result count is sent as a string
     * in both, and only the failure event carries errorDescription.
     */
    @Override
    public void trackUpdatedCards(String text, boolean resultSuccess, int totalResult, String errorDescription) {
        if (resultSuccess)
            MixpanelAnalyticsProvider.searchedSuccess("Registration", "Fanzone Search", text, String.valueOf(totalResult));
        else {
            MixpanelAnalyticsProvider.searchedFailed("Registration", "Fanzone Search", text, String.valueOf(totalResult), errorDescription);
        }
    }

    @Override
    public void slideoutExitAnimation() {
        callback.slideoutExitAnimation();
    }

    @Override
    public void setDisplayHomeAsUpEnabled(boolean toSet) {
        callback.setDisplayHomeAsUpEnabled(toSet);
    }

    /**
     * Resets the chooser: it empties the child back stack, puts a fresh chooser in the container,
     * and rebuilds the action bar for it.
     */
    @Override
    public void moveBackToChooser() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the child back stack.
        getChildFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragment = FanzoneChooserFragment.newInstance(false);
        fragment.setCallback(this);
        // Unlike the add in onCreate, replace removes whichever chooser currently occupies the
        // container.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_fanzone_chooser, fragment).commit();
        // The activity's query listener captured the old chooser, so the action bar is rebuilt to
        // point at the new one.
        setCustomActionBar();
    }

    /**
     * For example, isSearching true gives VISIBLE and false gives GONE, so the spacer takes up
     * room only in search mode.
     */
    @Override
    public void setScreenMarginTop(boolean isSearching) {
        actionBarTopMargin.setVisibility(isSearching ? View.VISIBLE : View.GONE);
    }

    /**
     * Contract the host activity must meet, enforced by the cast in onAttach. Methods that take a
     * FanzoneChooserFragment receive the current chooser so the host can drive it directly.
     */
    public interface Callback {
        void setMandatoryController(boolean value);

        void setDisplayHomeAsUpEnabled(boolean enable);

        void hideActionBar();

        void showActionBar();

        void setCustomActionBar(FanzoneChooserFragment fragment);

        void searchClicked(FanzoneChooserFragment fragment);

        void backPressed();

        void setSearchIconified(boolean toIconify);

        void setSearchCloseButtonVisibility(boolean show);

        void cleanSearchText();

        void searchClosed(FanzoneChooserFragment fragment);

        void closeSearch(long delay, SignUpFanzoneChooserFragmentPresenter presenter);

        void emptyResult(final boolean toHide);

        void slideoutExitAnimation();

        void fanzoneAdded();

        void close();
    }

}
