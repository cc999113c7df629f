package com.elladex.android.main.followFriends;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.elladex.android.R;
import com.elladex.android.components.viewpagers.NotScrollableViewPager;
import com.elladex.android.main.BaseFragment;
import com.elladex.android.main.euro2016bracket.Euro2016Interactor;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link FollowFriendsFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link FollowFriendsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FollowFriendsFragment extends BaseFragment implements FollowFriendsFragmentInterface,
                                                                    FollowFacebookFriendsFragment.Callback,
                                                                    FollowContactsFriendsFragment.Callback{


    private OnFragmentInteractionListener mListener;
    private FollowFriendsFragmentPagerAdapter adapter;
    private FollowFacebookFriendsFragment facebookFriendsFragment;
    private FollowContactsFriendsFragment contactsFriendsFragment;

    @InjectView(R.id.viewPager)
    NotScrollableViewPager viewPager;
    @InjectView(R.id.tabLayout)
    TabLayout tabLayout;

    // Used only in goNext(Fragment fragment)
    //to make sure contacts and facebook friends will be followed
    boolean contactsFriendsChecked=false;
    boolean facebookFriendsChecked=false;

    private FollowFriendsFragmentPresenter presenter;


    public FollowFriendsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment FollowFriendsFragment.
     */
    public static FollowFriendsFragment newInstance() {
        return new FollowFriendsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_follow_friends, container, false);
        // The presenter must exist before the views are injected; init also calls
        // setMandatoryController, which needs mListener already set in onAttach.
        init();
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The Facebook and contacts fragments are created on every view creation, unless the
        // child manager restored them, so goNext compares against the pages the pager shows.
        List<Fragment> fragmentList = new ArrayList<>();
        facebookFriendsFragment = FollowFacebookFriendsFragment.newInstance();
        contactsFriendsFragment = FollowContactsFriendsFragment.newInstance();
        for (Fragment page : getChildFragmentManager().getFragments()) {
            if (page instanceof FollowFacebookFriendsFragment) facebookFriendsFragment = (FollowFacebookFriendsFragment) page;
            if (page instanceof FollowContactsFriendsFragment) contactsFriendsFragment = (FollowContactsFriendsFragment) page;
        }
        facebookFriendsFragment.registerCallback(this);
        contactsFriendsFragment.registerCallback(this);

        fragmentList.add(facebookFriendsFragment);
        fragmentList.add(contactsFriendsFragment);

        // Tab and page order must match: position 0 is Facebook and position 1 is contacts, as the
        // tab listener assumes.
        adapter = new FollowFriendsFragmentPagerAdapter(getChildFragmentManager(),fragmentList);

        viewPager.setAdapter(adapter);
    }

    private void init(){
        presenter = new FollowFriendsFragmentPresenter(getActivity(),this,new Euro2016Interactor(),mSubscribersToUnsubscribeOnPause);
        presenter.onCreate();
    }

    private void initViews(View view){
        ButterKnife.inject(this,view);

        tabLayoutSetup();
    }

    private void tabLayoutSetup() {
        // Set the text for each tab
        tabLayout.addTab(tabLayout.newTab().setText(R.string.facebook_text));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.contacts_text));

        // Set the tabs to fill the entire layout.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Selecting a tab moves the pager; this listener is the only code shown that changes the
        // page of the non-scrollable pager.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                if (tab.getPosition() == 0) {
                    facebookFriendsFragment.trackPageLoadedIfReady();
                }
                else if (tab.getPosition() == 1) {
                    // The contacts page is told it was opened by a tab click before it is asked to
                    // track the page load.
                    contactsFriendsFragment.setContactsTabWasClicked(true);
                    contactsFriendsFragment.trackPageLoadedIfReady();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Skip does not leave directly; it first looks up the bracket competition, and the presenter
     * decides where to go.
     */
    @OnClick(R.id.skipButton)
    public void onSkipClicked(){
        presenter.getEuro2016BracketCompetition();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The hosting activity must implement OnFragmentInteractionListener; otherwise attach
        // fails with a ClassCastException naming the activity.
        try {
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, mListener is null, so the forwarding methods below would throw if called
        // late.
        mListener = null;
    }

    @Override
    public void onSkipButtonClicked() {
        mListener.onSkipButtonTapped();
    }

    @Override
    public void setMandatoryController(boolean mandatory) {
        mListener.setMandatoryController(mandatory);
    }

    /**
     * Each child fragment reports here when it has done its follow step. Once both have reported,
     * the bracket competition is fetched; until then, the one not yet checked is asked to check
     * and follow. The flags are never reset, so a repeat call from either child after both are set
     * fetches the competition again.
     */
    @Override
    public void goNext(Fragment fragment) {
        if (fragment==facebookFriendsFragment){
            facebookFriendsChecked=true;
        }
        else if(fragment==contactsFriendsFragment){
            contactsFriendsChecked=true;
        }
        // Contacts is prompted before Facebook when neither has reported yet, which cannot happen
        // here since the caller's flag was just set.
        if (contactsFriendsChecked && facebookFriendsChecked){
            presenter.getEuro2016BracketCompetition();
        }
        else if(!contactsFriendsChecked){
            contactsFriendsFragment.checkAndFollowIfNecessary();
        }
        else if(!facebookFriendsChecked){
            facebookFriendsFragment.checkAndFollowIfNecessary();
        }
    }

    @Override
    public void showError(String error) {
        mListener.showError(error);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     * <p/>
     * See the Android Training lesson <a href=
     * "http://developer.android.com/training/basics/fragments/communicating.html"
     * >Communicating with Other Fragments</a> for more information.
     */
    public interface OnFragmentInteractionListener {
        void goNext();
        void onSkipButtonTapped();
        void setMandatoryController(boolean mandatory);
        void showError(String error);
    }

}
