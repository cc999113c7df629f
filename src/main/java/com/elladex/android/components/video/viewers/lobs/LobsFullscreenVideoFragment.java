/*
 * Hosts a fullscreen video screen. It reads the post, the video URL and the start position from
 * its arguments and builds a presenter and interactor in onCreate. Once its view exists, it
 * creates the social media controller and asks the presenter to start playback in a child
 * fragment. Player callbacks arrive through VideoPlayerFragment.Listener and go to the presenter,
 * which calls back through LobsFullscreenVideoFragmentInterface to drive the controller. Touches
 * on the root toggle the controls, and share, comment and error events go out to the host
 * activity. The controller field is null after release and is rebuilt when the player hands over a
 * new PlayerControl.
 */
package com.elladex.android.components.video.viewers.lobs;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elladex.android.R;
import com.elladex.android.components.video.player.PlayerControl;
import com.elladex.android.components.video.player.VideoControllerView;
import com.elladex.android.components.video.player.VideoFragment;
import com.elladex.android.components.video.player.VideoPlayerFragment;
import com.elladex.android.main.navolution.seeall.ListItem;
import com.elladex.backend.models.responses.PostResponse;

public class LobsFullscreenVideoFragment extends Fragment implements
        VideoPlayerFragment.Listener,
        LobsFullscreenVideoFragmentInterface {

    /**
     * Host activity, cast in onAttach and cleared in onDetach; share, comment and error callbacks
     * from the presenter are passed on through it.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Video URI string from the arguments; playFullscreenVideo parses it with Uri.parse, so it
     * must be set by the time playback starts.
     */
    private String url;
    /**
     * Start offset in milliseconds; 0 means no offset and makes init flush the stored video
     * preferences instead of writing them.
     */
    private long videoPosition;

    /**
     * Built in initMediaController and set to null by releaseControls; the only object ever
     * assigned is a LobsVideoControllerView, which the casts in the social setters rely on.
     */
    private VideoControllerView mediaController;
    @InjectView(R.id.videoContainerFrameLayout)
    FrameLayout videoContainer;

    @InjectView(R.id.root) // Root of Fragment
    View root;

    private LobsFullscreenVideoFragmentPresenter presenter;
    /**
     * The post shown in the social controls. The same object is handed to the presenter, so its
     * in-place like updates are seen here when the next like tap reads user_liked.
     */
    private PostResponse postResponse;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment LobsFullscreenVideoFragment.
     */
    public static LobsFullscreenVideoFragment newInstance(Intent intent) {

        // Copies the three extras into the arguments so they survive recreation; a missing
        // position extra becomes 0, so an intent without video_milisecs starts with the
        // preferences flushed.
        LobsFullscreenVideoFragment fragment = new LobsFullscreenVideoFragment();
        Bundle args = new Bundle();
        args.putParcelable("post_response", intent.getParcelableExtra("post_response"));
        args.putString("video_url", intent.getStringExtra("video_url"));
        args.putLong("video_milisecs", intent.getLongExtra("video_milisecs", 0));

        fragment.setArguments(args);
        return fragment;
    }

    public LobsFullscreenVideoFragment() {
        // Required empty public constructor
    }

    /**
     * Stored in onAttach and used as the controller's context, which works because the controller
     * is only created after attach.
     */
    private Activity activity;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so onCreate and init run once and
        // these fields persist, while onCreateView and onViewCreated run again for each new view.
        setRetainInstance(true);

        if (getArguments() != null) {
            url = getArguments().getString("video_url");
            videoPosition = getArguments().getLong("video_milisecs");
            postResponse = getArguments().getParcelable("post_response");
        }

        // init needs videoPosition, so it runs only after the arguments are read.
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fullscreen_video, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    private void init() {
        final LobsFullscreenVideoFragmentInteractor interactor = new LobsFullscreenVideoFragmentInteractor();
        presenter = new LobsFullscreenVideoFragmentPresenter(this, interactor);
        // Example: a position of 15000 stores progress 15000 and the PLAYING state ordinal in the
        // video shared preferences; 0 instead clears them through the presenter, which calls back
        // resetVideoPreferenceUtils.
        if (videoPosition == 0) {
            presenter.resetVideoPreferenceUtils();
        } else {
            VideoSharedPreferencesUtils.setVideoProgress(getActivity(), videoPosition);
            VideoSharedPreferencesUtils.setVideoState(getActivity(), VideoPlayerFragment.State.PLAYING.ordinal());
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initMediaController(); // Needs the injected root layout, so it is set up once the view exists
        // Playback is requested after the controller exists, so player callbacks that use
        // mediaController directly, such as buffering and pause, find it set.
        presenter.playFullscreenVideo();
        root.setOnTouchListener(rootOnTouchListener);
        root.setOnKeyListener(rootOnKeyListener);
    }

    @Override
    public void playFullscreenVideo() {
        // Plays the video in a child fragment inside videoContainer, passes the VIDEO view type
        // ordinal, and registers this fragment as the player listener.
        VideoFragment.playFullscreenVideo(getChildFragmentManager(), videoContainer, Uri.parse(url), ListItem.ViewType.VIDEO.ordinal(), this);
    }

    private void initMediaController() {
        // setAnchorView inflates the controller layout, and only after that can
        // setSocialControlsInfo fill the counters and the like icon.
        mediaController = new LobsVideoControllerView(activity, socialControlsListener);
        mediaController.setAnchorView((ViewGroup) root);
        presenter.setSocialControlsInfo(postResponse);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        try {
            // The cast fails early when the host does not implement the listener, and the
            // exception is rethrown with a clearer message.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    View.OnTouchListener rootOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) { // Down event alone should be enough to toggle visibility
                presenter.toggleControlsVisibility();
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // The UP event reports a click so click handling and accessibility see the
                // gesture; move and cancel events only get consumed.
                view.performClick();
            }

            // Returning true consumes the whole gesture, so the root keeps receiving its events.
            return true;
        }

    };

    View.OnKeyListener rootOnKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Back, escape and menu return false so they pass on to the activity; every other key
            // goes to the controller, and its dispatch result is returned.
            return (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_ESCAPE
                    && keyCode != KeyEvent.KEYCODE_MENU) ?
                    mediaController.dispatchKeyEvent(event) : false;
        }
    };

    @Override
    public void showControls() {
        mediaController.show();
    }

    @Override
    public void hideControls() {
        mediaController.hide();
    }

    @Override
    public boolean isShowingControls() {
        return mediaController.isShowing();
    }

    @Override
    public void startBufferingAnimation() {
        mediaController.startBufferingAnimation();
    }

    @Override
    public void stopBufferingAnimation() {
        mediaController.stopBufferingAnimation();
    }

    @Override
    public void releaseControls() {
        // Hides the controller before dropping the reference; a later playerOnSetMediaPlayer
        // builds a new one.
        mediaController.hide();
        mediaController = null;
    }

    @Override
    public void showReplay() {
        mediaController.showReplay();
    }

    @Override
    public void resetVideoPreferenceUtils() {
        VideoSharedPreferencesUtils.flush(getActivity());
    }

    @Override
    public void changeLikeState() {
        ((LobsVideoControllerView) mediaController).handleLikeState();
    }

    @Override
    public void goToDetailViewToShare() {
        mListener.goToDetailViewToShare();
    }

    @Override
    public void goToDetailViewToComment() {
        mListener.goToDetailViewToComment();
    }

    @Override
    public void setSocialControlsCount(String likes, String comments, String shares) {
        ((LobsVideoControllerView) mediaController).setSocialVideoInfo(likes, comments, shares);
    }

    @Override
    public void setUserLikeState(boolean userLiked) {
        ((LobsVideoControllerView) mediaController).setUserLikeState(userLiked);
    }

    @Override
    public void showError(String error) {
        mListener.showError(error);
    }

    @Override
    public void playerOnPlaying(Uri url) {
        
    }

    @Override
    public void playerOnPaused() {
        // Removes the replay prompt that onStateEnded shows once the player reports a pause.
        if (mediaController.isReplayVisible()) {
            mediaController.hideReplay();
        }
    }

    @Override
    public void playerOnError() {
        presenter.showControls();
    }

    @Override
    public void playerOnSetMediaPlayer(PlayerControl player) {
        // releaseControls leaves the controller null, so it is rebuilt here before the new
        // PlayerControl is attached.
        if (mediaController == null) {
            initMediaController();
        }
        if (mediaController != null) {
            mediaController.setMediaPlayer(player);
        }
    }

    @Override
    public void playerOnStateBuffering() {
        presenter.onStateBuffering();
    }

    @Override
    public void playerOnStateReady() {
        presenter.onStateReady();
    }

    @Override
    public void playerOnStateEnded() {
        presenter.onStateEnded();
    }

    @Override
    public void playerOnRelease() {
        presenter.onRelease();
    }

    @Override
    public void playerOnStatePreparing() {
        presenter.onStatePreparing();
    }

    /**
     * Receives taps from the controller's social buttons; the like tap passes the current post so
     * the presenter can choose between like and unlike.
     */
    LobsVideoControllerView.SocialControlsListener socialControlsListener = new LobsVideoControllerView.SocialControlsListener() {

        @Override
        public void onLikeButtonClicked() {
            presenter.onLikeButtonClicked(postResponse);
        }

        @Override
        public void onShareButtonClicked() {
            presenter.onShareButtonClicked();
        }

        @Override
        public void onCommentButtonClicked() {
            presenter.onCommentButtonClicked();
        }

    };

    /**
     * Replaces the post. When no controller exists yet, the counters are filled later by
     * initMediaController from this field.
     */
    public void updatePost(PostResponse postResponse) {
        this.postResponse = postResponse;
        if (mediaController != null) {
            presenter.setSocialControlsInfo(this.postResponse);
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        public void goToDetailViewToShare();
        public void goToDetailViewToComment();
        public void showError(String error);
    }

}
