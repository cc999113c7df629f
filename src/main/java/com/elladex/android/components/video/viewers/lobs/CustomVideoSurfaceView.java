/*
 * Provides one process-wide video view that plays a stream URL through a Player, sized from a
 * thumbnail and overlaid with a touch-driven controller. getInstance builds it once, and
 * construction inflates the layout, binds the views and wires the touch, key, surface and
 * audio-capability callbacks. A caller then runs preparePlayer, which records the URL, content
 * type, video info and a static Listener, resizes the view and hands over to startPlayer to build,
 * prepare and start a fresh Player. Player state, size, error and surface callbacks then drive
 * visibility, animations, the controller and the shared Listener, and releasePlayer tears the old
 * player down before each rebuild.
 */
package com.elladex.android.components.video.viewers.lobs;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.audio.AudioCapabilitiesReceiver;
import com.google.android.exoplayer.drm.UnsupportedDrmException;
import com.google.android.exoplayer.util.Util;
import com.elladex.android.R;
import com.elladex.android.analytics.VideoInfo;
import com.elladex.android.components.video.player.EventLogger;
import com.elladex.android.components.video.player.ExtractorRendererBuilder;
import com.elladex.android.components.video.player.HlsRendererBuilder;
import com.elladex.android.components.video.player.Player;
import com.elladex.android.components.video.player.VideoControllerView;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

public class CustomVideoSurfaceView extends FrameLayout implements View.OnClickListener, SurfaceHolder.Callback,
        Player.Listener, AudioCapabilitiesReceiver.Listener {

    public static final int TYPE_DASH = 0;
    public static final int TYPE_SS = 1;
    public static final int TYPE_HLS = 2;
    public static final int TYPE_OTHER = 3;

    /**
     * initializeVideoPlayer installs this as the process-wide CookieHandler, and the static block
     * limits it to cookies from the server that set them.
     */
    private static final CookieManager defaultCookieManager;
    private static final int BUFFER_SEGMENT_SIZE = 64 * 1024;

    @InjectView(R.id.shutter)
    View shutterView;

    @InjectView(R.id.video_frame)
    AspectRatioFrameLayout videoFrame;

    @InjectView(R.id.video_surface_view)
    SurfaceView videoSurfaceView;

    @InjectView(R.id.root)
    View root;

    @InjectView(R.id.animation_image_view)
    ImageView animationImageView;

    private AudioCapabilitiesReceiver audioCapabilitiesReceiver;

    private Player player;

    private EventLogger eventLogger;

    /**
     * The single view handed out by getInstance; the constructors are private, so no other copy
     * can be built.
     */
    private static CustomVideoSurfaceView instance;

    private Context appContext;

    private VideoControllerView mediaController;

    private AnimationDrawable animationDrawable;

    private boolean playerNeedsPrepare;

    private long playerPosition;

    private String currentUrl;
    private int contentType;

    private FrameLayout.LayoutParams layoutParams;
    private int viewWidth;
    private int viewHeight;
    private int videoWidth;
    private int videoHeight;
    private float aspect;
    /**
     * Screen width in pixels, read in initialize; calculateAspectRatio uses it as both the width
     * and the height bound.
     */
    private int defaultWidth=0;

    private boolean surfaceViewViable=false;

    /**
     * Static, so the listener passed to the latest preparePlayer call receives every callback,
     * whichever caller set it earlier.
     */
    protected static Listener listener;

    private VideoInfo currentVideoInfo;

    static {
        defaultCookieManager = new CookieManager();
        defaultCookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    private CustomVideoSurfaceView(Context context) {
        super(context);
        initialize(context);
    }

    private CustomVideoSurfaceView(Context context, AttributeSet attrs) { super(context, attrs);
        initialize(context);
    }

    private CustomVideoSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {super(context, attrs, defStyleAttr);
        initialize(context);
    }

    /**
     * The URL, type and info are stored before startPlayer runs because startPlayer and
     * getRendererBuilder read them from the fields.
     */
    public void preparePlayer(boolean playWhenReady,int contentType, String url, VideoInfo videoInfo,View videoThumbnail, Listener listener) {
        this.contentType = contentType;
        this.currentUrl=url;
        this.currentVideoInfo = videoInfo;
        CustomVideoSurfaceView.listener=listener;

        calculateAspectRatio(videoThumbnail.getWidth(), videoThumbnail.getHeight());

        startPlayer(playWhenReady);
    }

    public void startPlayer(boolean playWhenReady){

        // Any previous player is released first, so only one Player and EventLogger are live at a
        // time.
        if (player != null) {
            releasePlayer();
        }
        player = new Player(getRendererBuilder(contentType));
        player.addListener(this);
        // The surface is attached here only if it already exists and is valid; otherwise
        // surfaceCreated attaches it once the holder reports one.
        if (videoSurfaceView.getHolder().getSurface() != null && videoSurfaceView.getHolder().getSurface().isValid()) {
            player.setSurface(videoSurfaceView.getHolder().getSurface());
        }
        player.seekTo(playerPosition);
        playerNeedsPrepare = true;
        mediaController.setMediaPlayer(player.getPlayerControl());
        mediaController.setEnabled(true);
        eventLogger = new EventLogger();
        eventLogger.startSession();
        player.addListener(eventLogger);
        player.setInfoListener(eventLogger);
        player.setInternalErrorListener(eventLogger);

        // Autoplay videos start muted with the controller hidden.
        if(currentVideoInfo.isAutoplay()){
            mediaController.setVisibility(View.GONE);
            player.setMute(true);
            player.setSelectedTrack(1, -1);
        }

        if (playerNeedsPrepare) {
            player.prepare();
            playerNeedsPrepare = false;
        }
        player.setPlayWhenReady(playWhenReady);
    }


    /**
     * Fits the thumbnail's shape inside a square whose side is the screen width, then centres the
     * view. With a 1080 px screen and a 640x360 thumbnail, 1080/640=1.69 is not above 1080/360=3,
     * so the else branch gives width 1080 and height (int)(1080/1.778+0.5)=608. A 360x640
     * thumbnail takes the first branch instead, giving width 608 and height 1080.
     */
    protected void calculateAspectRatio(int videoThumbnailWidth, int videoThumbnailHeight){

        this.viewWidth = defaultWidth;
        this.viewHeight = defaultWidth;
        this.videoWidth = videoThumbnailWidth;
        this.videoHeight = videoThumbnailHeight;

        this.aspect= (float) videoWidth/videoHeight;

        // The cast requires the view to already sit in a FrameLayout parent; its existing params
        // are changed in place.
        layoutParams = (FrameLayout.LayoutParams)this.getLayoutParams();

        if((float) viewWidth/videoWidth > (float)viewHeight/videoHeight){
            layoutParams.width = (int) (viewHeight * aspect + 0.5f);
            layoutParams.height =  viewHeight;
        } else {
            layoutParams.width = viewWidth;
            layoutParams.height =  (int)  (viewWidth / aspect + 0.5f);
        }

        layoutParams.gravity = Gravity.CENTER;

        this.setLayoutParams(layoutParams);
    }

    /**
     * Runs on every touch-down on root, so each tap flips the controller between shown and hidden.
     */
    private void toggleControlsVisibility() {
        if (mediaController.isShowing()) {
            mediaController.hide();
        } else {
            showControls();
        }
    }

    private void showControls() {
            mediaController.show();
    }

    // OnClickListener methods

    @Override
    public void onClick(View view) {
        // Set as the surface's click handler only while the player is ready; it reports the
        // current playback position to the shared listener.
        listener.onVideoClicked(player.getCurrentPosition());
    }

    // Internal methods

    private void releasePlayer() {
        // Listeners are detached and the player released before the reference is dropped. The
        // shutter is shown again to cover the surface until onVideoSizeChanged hides it for the
        // next video.
        if (player != null) {
            player.removeListener(this);
            player.release();
            player = null;
            eventLogger.endSession();
            eventLogger = null;
            shutterView.setVisibility(View.VISIBLE);
        }
    }

    private Player.RendererBuilder getRendererBuilder(int contentType) {

        String userAgent = Util.getUserAgent(appContext, "ExoPlayerDemo");
        // TYPE_DASH, TYPE_SS and TYPE_HLS all use the HLS builder, only TYPE_OTHER uses the
        // extractor builder, and any other value throws.
        switch (contentType) {
            case TYPE_DASH:
            case TYPE_SS:
            case TYPE_HLS:
                return new HlsRendererBuilder(appContext, userAgent, Uri.parse(currentUrl).toString());
            case TYPE_OTHER:
                return new ExtractorRendererBuilder(appContext, userAgent, Uri.parse(currentUrl));
            default:
                throw new IllegalStateException("Unsupported type: " + contentType);
        }
    }

    /**
     * Only notifies the listener, if one is set; it does not release the player.
     */
    public void onRelease() {
        if(listener!=null){
            listener.onRelease(currentVideoInfo);
        }
    }

    /**
     * The one view is built on the application context, so it keeps no caller's activity alive
     * for the life of the process.
     */
    public static CustomVideoSurfaceView getInstance(Context context) {
        // Later calls return the first instance and ignore their context argument.
        if(instance!=null) return instance;
        instance = new CustomVideoSurfaceView(context.getApplicationContext());
        return instance;
    }

    /**
     * The layout is inflated and added before ButterKnife.inject so the bound ids exist, and
     * injection precedes initializeVideoPlayer, which uses root and videoSurfaceView. The view
     * stays invisible until the player first reports buffering.
     */
    protected void initialize(Context context){

        appContext = context.getApplicationContext();
        this.setVisibility(View.INVISIBLE);
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        defaultWidth = size.x;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View newContent = inflater.inflate(R.layout.exoplayer_video_view, null);
        this.addView(newContent);

        ButterKnife.inject(this);

        initializeVideoPlayer();
    }

    private void initializeVideoPlayer(){

        root.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touch-down toggles the controller and touch-up forwards a click; returning true
                // consumes every event, so root receives the whole gesture.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    toggleControlsVisibility();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.performClick();
                }
                return true;
            }
        });
        root.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back, Escape and Menu return false so they reach the hosting window; every other
                // key goes to the controller.
                return keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_ESCAPE &&
                        keyCode != KeyEvent.KEYCODE_MENU ? mediaController.dispatchKeyEvent(event) : false;
            }
        });

        videoSurfaceView.getHolder().addCallback(this);

        mediaController = new VideoControllerView(appContext);
        mediaController.setAnchorView((ViewGroup) root);

        CookieHandler currentHandler = CookieHandler.getDefault();
        // CookieHandler is global to the process, so the shared manager is installed only if it is
        // not already the default.
        if (currentHandler != defaultCookieManager) {
            CookieHandler.setDefault(defaultCookieManager);
        }

        // Capability changes arrive in onAudioCapabilitiesChanged, which rebuilds the player.
        audioCapabilitiesReceiver = new AudioCapabilitiesReceiver(appContext, this);
        audioCapabilitiesReceiver.register();
    }

    // Player.Listener implementation

    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        String text = "playWhenReady=" + playWhenReady + ", playbackState=";
        switch(playbackState) {
            // The player states map to the labels set in each branch. The surface is hidden
            // (alpha 0) and made unclickable while buffering.
            case ExoPlayer.STATE_BUFFERING:
                text += "buffering";
                startBufferingAnimation();
                this.setVisibility(View.VISIBLE);
                this.videoSurfaceView.setAlpha(0);
                this.videoSurfaceView.setOnClickListener(null);
                break;
            case ExoPlayer.STATE_ENDED:
                // listener.onEnded is called without a null check, so preparePlayer must have set
                // a listener by the time playback ends.
                mediaController.showReplay();
                listener.onEnded(currentVideoInfo);
                text += "ended";
                break;
            case ExoPlayer.STATE_IDLE:
                text += "idle";
                break;
            case ExoPlayer.STATE_PREPARING:
                text += "preparing";
                break;
            case ExoPlayer.STATE_READY:
                // Becoming ready restores the alpha and click handling removed during buffering,
                // switches to the audio animation and hides the replay control.
                this.videoSurfaceView.setOnClickListener(this);
                this.videoSurfaceView.setAlpha(1);
                startAudioAnimation();
                mediaController.hideReplay();
                listener.onPlaying(Uri.parse(currentUrl));
                text += "ready";
                break;
            default:
                text += "unknown";
                break;
        }
    }

    public void startBufferingAnimation(){
        // For autoplay, the cast requires the image's current drawable to be an AnimationDrawable;
        // other videos hide the image instead.
        if(currentVideoInfo.isAutoplay()){
            animationDrawable= (AnimationDrawable) animationImageView.getDrawable();
            animationDrawable.start();
        } else {
            animationImageView.setVisibility(GONE);
        }
    }

    public void startAudioAnimation(){

        // Stopping here depends on startBufferingAnimation having stored animationDrawable first;
        // the image is then swapped for the audio animation, which is started.
        if (currentVideoInfo.isAutoplay()){

            animationDrawable.stop();
            animationImageView.setImageResource(R.drawable.animation_audio_playing);
            animationDrawable= (AnimationDrawable) animationImageView.getDrawable();
            animationDrawable.start();
        }
    }

    public void stopPlayer(){
        // Stops playback but keeps the player; only releasePlayer frees it.
        if(this.player != null ){
            player.stop();
        }
    }

    @Override
    public void onError(Exception e) {
        if (e instanceof UnsupportedDrmException) {
            // Special case DRM failures.
            UnsupportedDrmException unsupportedDrmException = (UnsupportedDrmException) e;
            // Below SDK 18 any DRM failure is reported as not supported; otherwise the reason
            // picks the unsupported-scheme message or the generic one.
            int stringId = Util.SDK_INT < 18 ? R.string.drm_error_not_supported
                    : unsupportedDrmException.reason == UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME
                    ? R.string.drm_error_unsupported_scheme : R.string.drm_error_unknown;
            Toast.makeText(appContext, stringId, Toast.LENGTH_LONG).show();
        }

        // Every error, DRM or not, marks the player as needing preparation and shows the
        // controller.
        playerNeedsPrepare = true;
        showControls();
    }

    @Override
    public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
        if (player == null) {
            return;
        }
        // A rebuilt player starts without these settings, so playWhenReady and the backgrounded
        // flag are read before the release and reapplied afterwards.
        boolean backgrounded = player.getBackgrounded();
        boolean playWhenReady = player.getPlayWhenReady();
        releasePlayer();
        startPlayer(playWhenReady);
        player.setBackgrounded(backgrounded);
    }

    // Player.Listener implementation

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                                   float pixelWidthHeightRatio) {

        shutterView.setVisibility(View.GONE);

        // The ratio is width times pixel aspect over height. For example, 1280x720 with a pixel
        // ratio of 1 gives 1.78, and a height of 0 falls back to 1 instead of dividing by zero.
        videoFrame.setAspectRatio(
                height == 0 ? 1 : (width * pixelWidthHeightRatio) / height);
    }

    // SurfaceHolder.Callback implementation

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) {
            player.setSurface(holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Do nothing.
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) {
            // Detaches the player from the surface while the holder is destroying it;
            // surfaceCreated attaches the next one.
            player.blockingClearSurface();
        }
    }

    /**
     * Callbacks go to the one static listener; the shown code calls onVideoClicked, onPlaying,
     * onEnded and onRelease.
     */
    public static interface Listener {

        // Called when the video surface is clicked.
        void onVideoClicked(long position);

        void onPlaying(Uri uri);

        void onPaused();

        void onEnded(VideoInfo videoInfo);

        void onRelease(VideoInfo videoInfo);

        void onError(Exception e);

        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                                float pixelWidthHeightRatio);

    }
}
