/*
 * Hosts the bracket screen in two modes. With no stored prediction in its arguments, the user
 * ranks group teams and picks knockout winners; with one, that prediction is shown read-only and
 * marked against results. onCreateView reads the arguments, builds the presenter, then builds the
 * group-stage rows on an io thread. Their delivery on the main thread adds them and triggers
 * initKnockoutStage, which needs the round data that background job stored. Taps from group rows
 * and knockout fixtures go to the presenter, which calls back through the view-interface methods
 * here to update fixtures, show the winner and toggle views.
 */
package com.elladex.android.main.euro2016bracket;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elladex.android.R;
import com.elladex.android.analytics.AppsFlyerAnalyticsProvider;
import com.elladex.android.components.buttons.CustomFontTextView;
import com.elladex.android.main.euro2016bracket.CustomView.BackgroundTileView;
import com.elladex.android.main.euro2016bracket.CustomView.CompetitionWinnerViewEuro2016;
import com.elladex.android.main.euro2016bracket.CustomView.ConfirmView;
import com.elladex.android.main.euro2016bracket.CustomView.GenericViewEuro2016;
import com.elladex.android.main.euro2016bracket.CustomView.TeamGroupStageView;
import com.elladex.android.main.euro2016bracket.CustomView.TeamKnockoutView;
import com.elladex.android.main.euro2016bracket.CustomView.TitleKnockoutView;
import com.elladex.android.main.euro2016bracket.Utils.PredictionsViewsUtils;
import com.elladex.android.main.euro2016bracket.Utils.TeamsUtils;
import com.elladex.android.main.euro2016bracket.analytics.MixpanelAnalyticsProviderEuro2016;
import com.elladex.android.main.euro2016bracket.model.SubscriberBase;
import com.elladex.android.main.euro2016bracket.model.models.PredictionViews;
import com.elladex.android.main.euro2016bracket.model.models.TeamEuro2016;
import com.elladex.android.main.euro2016bracket.model.models.prediction.Prediction;
import com.elladex.android.main.euro2016bracket.model.models.prediction.RoundMatches;
import com.elladex.android.main.euro2016bracket.model.models.prediction.Selection;
import com.elladex.android.model.models.competition.Competition;
import com.elladex.android.model.models.competition.Group;
import com.elladex.android.model.models.competition.Participant;
import com.elladex.android.utils.FontUtils;
import com.elladex.android.utils.LaunchActivityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the presenter's view and as the listener that group rows and knockout fixtures receive
 * through setListener.
 */
public class Euro2016BracketPredictionsFragment extends Fragment implements Euro2016BracketViewInterface, TeamGroupStageView.OnGroupRankListener, TeamKnockoutView.OnKnockoutListener {

  public static final String TAG = Euro2016BracketPredictionsFragment.class.getSimpleName();

  /**
   * Argument keys written by newInstance and read back in initViews.
   */
  public final static String FROM_FOLLOW_FRIENDS = "from_follow_friends";
  public final static String COMPETITION = "competition";
  public final static String USER_PREDICTION = "user_prediction";
  public final static String COMPETITION_IS_PREDICTABLE = "competition_is_predictable";

  private Euro2016BracketPredictionsInteractor mEuro2016BracketInteractor;
  private Euro2016BracketPredictionsPresenter mEuro2016BracketPresenter;

  private boolean mFromFollowFriends;
  private boolean mIsPredictable;
  private Competition mCompetition;
  /**
   * Null puts the screen in selection mode. Non-null shows this stored prediction read-only, hides
   * the group header and knockout copy, and builds fixtures, winner and confirm views with false.
   */
  private Prediction mUserPredictionData;

  private LinearLayout.LayoutParams mLayoutParams;
  private ProgressDialog mProgressDialog;

  private TitleKnockoutView mTitleKnockoutView;
  private GenericViewEuro2016 mKnockoutCopySubTitle;
  private GenericViewEuro2016 mKnockoutCopyBody;
  private View mViewRoot;
  /**
   * Winner name last passed to showWinner in selection mode; the confirm button sends it.
   */
  private String mWinner;

  private TeamGroupStageView mTeamGroupView;
  /**
   * Group rows in the order of the presenter's team list; filled on the io thread and read by
   * enableViews, updateGroupStage and showUserPredictions.
   */
  private TeamGroupStageView[] mTeamGroupViewsList;
  private TeamKnockoutView mTeamKnockoutView;
  private TeamKnockoutView[] mTeamKnockoutViewList;
  /**
   * One array per knockout round, first round first. Each array has maxKnockoutFixtures slots, so
   * later rounds leave trailing nulls.
   */
  private List<TeamKnockoutView[]> mTeamKnockoutViewListArray;
  private CompetitionWinnerViewEuro2016 mCompetitionWinnerViewEuro2016;
  private ConfirmView mConfirm;
  private CustomFontTextView mTnCs;
  private View mPrizes;

  private String          mCompetitionId;
  private RoundMatches    mRoundMatches;
  /**
   * Fixture count of the first knockout round. It stays 0 until the background group-stage job
   * copies it from the round data, which is why knockout views are built only after that job
   * delivers.
   */
  private int             maxKnockoutFixtures = 0;
  /**
   * One participant list per knockout fixture, consumed in order across all rounds by
   * initKnockoutStage.
   */
  private List<List<Participant>> mRoundMatchesPositions = new ArrayList<>();

  @InjectView(R.id.euro2016BackgroundTileView)
  public BackgroundTileView mBackgroundTileView;

  @InjectView(R.id.euro2016Layout)
  public LinearLayout   mEuro2016Layout;

  @InjectView(R.id.euro2016BaseLayout)
  public RelativeLayout mEuro2016BaseLayout;

  @InjectView(R.id.euro2016GRoupStageLayout)
  public LinearLayout   mEuro2016GRoupStageLayout;

  @InjectView(R.id.euro2016GroupStageTitle)
  public CustomFontTextView mEuro2016GroupStageTitle;

  private ViewTreeObserver mViewTreeObserver;
  private ClickableSpan    mClickableSpan;
  private SpannableString  mTnCsSpan;

  private Observable<TeamGroupStageView[]> mInitGroupStageObservable;
  private SubscriberBase<TeamGroupStageView[]> mInitGroupStageSubscriber;

  /**
   * Exposed through getSubscribersToUnsubscribeOnPause so collaborators can register work that
   * onPause cancels.
   */
  private List<SubscriberBase> mSubscribersToUnsubscribeOnPause = new ArrayList<>();
  /**
   * Every entry here is unsubscribed in onDestroy.
   */
  private List<Subscriber> mSubscribersList = new ArrayList<>();

  private LinearLayout.LayoutParams mParams;


  /**
   * Packs the four values into the argument Bundle, which the fragment manager keeps across
   * recreation; initViews reads them back with the same keys.
   */
  public static Euro2016BracketPredictionsFragment newInstance(boolean fromFollowFriends, boolean isPredictable,
      Competition competition, Prediction userPredictionData) {
    Euro2016BracketPredictionsFragment euro2016BracketPredictionsFragment = new Euro2016BracketPredictionsFragment();
    Bundle args = new Bundle();
    args.putBoolean(Euro2016BracketPredictionsFragment.COMPETITION_IS_PREDICTABLE, isPredictable);
    args.putBoolean(Euro2016BracketPredictionsFragment.FROM_FOLLOW_FRIENDS, fromFollowFriends);
    args.putParcelable(Euro2016BracketPredictionsFragment.COMPETITION, competition);
    args.putParcelable(Euro2016BracketPredictionsFragment.USER_PREDICTION, userPredictionData);
    euro2016BracketPredictionsFragment.setArguments(args);
    return euro2016BracketPredictionsFragment;
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The field has not been assigned at this point, so this adds a null entry that onDestroy's
    // null check skips; initGroupStage adds the real subscriber later.
    mSubscribersList.add(mInitGroupStageSubscriber);
  }


  @Override
  public void onPause() {
    super.onPause();

    //unsubscribe pending subscribers
    for (Subscriber subscriber : mSubscribersToUnsubscribeOnPause) {
      if (subscriber != null) {
        subscriber.unsubscribe();
      }
    }
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager attaches the returned view itself.
    mViewRoot = inflater.inflate(R.layout.fragment_euro_2016_bracket, container, false);
    // Order matters: initViews reads the arguments, including mCompetition, before init builds the
    // presenter's team list from it, and initGroupStage needs both the presenter and the bound
    // views.
    initViews(mViewRoot);
    init();
    initGroupStage();
    return mViewRoot;
  }


  private void init() {
    mEuro2016BracketInteractor = new Euro2016BracketPredictionsInteractor();
    // The presenter receives this fragment as its view and calls back into the interface methods
    // below.
    mEuro2016BracketPresenter = new Euro2016BracketPredictionsPresenter(mEuro2016BracketInteractor, this);
    mEuro2016BracketPresenter.setTeamsEuro2016List(TeamsUtils.getEuro2016TeamsList(mCompetition));
  }


  private void initViews(View view) {
    // Binds the @InjectView fields before anything touches them. The dialog shown next is hidden
    // once the knockout stage is built or the group job fails.
    ButterKnife.inject(this, view);
    showProgressDialog();

    Bundle bundle = getArguments();
    // Without arguments, both flags stay false and competition and prediction stay null, which
    // selects selection mode.
    if (bundle != null) {
      mIsPredictable = bundle.getBoolean(COMPETITION_IS_PREDICTABLE);
      mFromFollowFriends = bundle.getBoolean(FROM_FOLLOW_FRIENDS);
      mCompetition = bundle.getParcelable(COMPETITION);
      mUserPredictionData = bundle.getParcelable(USER_PREDICTION);

      if (mUserPredictionData == null) {
        //prediction selection screen loaded
        MixpanelAnalyticsProviderEuro2016.trackMakeSelectionPageLoaded();
      } else {
        //prediction results fragment load
        MixpanelAnalyticsProviderEuro2016.trackResultsPageLoaded();
      }
    }
  }


  @Override
  public void onDestroy() {
    super.onDestroy();

    // Cancels the group-stage job and any other registered subscriber, skipping null entries.
    for (Subscriber subscriber : mSubscribersList) {
      if (subscriber != null) {
        subscriber.unsubscribe();
      }
    }

    // Presenter work is stopped after the subscribers, then the dialog is dismissed so it does not
    // outlive the fragment.
    mEuro2016BracketPresenter.stopWork();

    if (mProgressDialog != null) {
      mProgressDialog.dismiss();
    }
  }


  @Override
  public Euro2016BracketPredictionsPresenter getEuro2016BracketPresenter() {
    return mEuro2016BracketPresenter;
  }


  @Override
  public List<SubscriberBase> getSubscribersToUnsubscribeOnPause() {
    return mSubscribersToUnsubscribeOnPause;
  }


  /**
   * Callback from group stage view
   *
   * @param position
   */
  @Override
  public void groupRankSelected(int position) {
    // All group rows are disabled before the presenter receives the tapped position together with
    // the whole row array.
    enableViews(false);
    updateGroupStage(position);
  }


  @Override
  public void knockoutTeamSelected(TeamEuro2016 team, TeamKnockoutView teamKnockoutView) {
    mEuro2016BracketPresenter.knockoutTeamSelectedUpdate(team, teamKnockoutView);
  }

  @Override
  public void knockoutViewFixtureTeamChanged(TeamEuro2016 team, TeamKnockoutView teamKnockoutView) {
    mEuro2016BracketPresenter.knockoutViewFixtureTeamChangedUpdate(team, teamKnockoutView);

  }

  @Override
  public void knockoutWinnerTeamSelected(TeamEuro2016 team) {
    // A null team is ignored here, so this path never hides the winner view.
    if (team != null) {
      showWinner(team.name);
    }
  }

  private void initGroupStage() {

    // Results mode hides the group-stage header layout before any rows are built.
    if (mUserPredictionData != null) {
      mEuro2016GRoupStageLayout.setVisibility(View.GONE);
      mParams = (new LinearLayout
          .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    //initialize group stage display
    if (mInitGroupStageSubscriber != null) {
      // Cancels a subscriber left from an earlier call before replacing it.
      mInitGroupStageSubscriber.unsubscribe();
    }
    mInitGroupStageSubscriber = new SubscriberBase<TeamGroupStageView[]>() {

      @Override
      public void onCompleted() {

      }


      @Override
      public void onError(Throwable throwable) {
        super.onError(throwable);
        // On failure the knockout stage is never built, so only the dialog is cleared.
        hideProgressDialog();
      }


      @Override
      public void onNext(TeamGroupStageView[] teamGroupViewsList) {
        for (TeamGroupStageView teamGroupStageViewItem : teamGroupViewsList) {
          mEuro2016Layout.addView(teamGroupStageViewItem);
        }

        initKnockoutStage();
      }
    };
    // Registered so onDestroy cancels it.
    mSubscribersList.add(mInitGroupStageSubscriber);

    mEuro2016GroupStageTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_7_euro_2016));

    // The OnSubscribe body runs on an io thread because of subscribeOn. It reads the subscriber
    // field directly, so that field must be assigned before subscribe is called, as it is above.
    mInitGroupStageObservable = Observable.create(new Observable.OnSubscribe<TeamGroupStageView[]>() {

      @Override
      public void call(Subscriber<? super TeamGroupStageView[]> subscriber) {
        // If the subscriber was cancelled first, nothing is emitted and the knockout stage is
        // never built.
        if (!mInitGroupStageSubscriber.isUnsubscribed()) {

          if (mEuro2016BracketPresenter != null && mEuro2016BracketPresenter.getEuro2016TeamsList() != null) {
            mTeamGroupViewsList = new TeamGroupStageView[mEuro2016BracketPresenter.getEuro2016TeamsList().length];
            // Index of the last row in the current block; a row becomes the bottom row when i
            // reaches it.
            int nextBottomStage = 0;
            for (int i = 0; i < mEuro2016BracketPresenter.getEuro2016TeamsList().length; i++) {

              // Teams come in blocks of 5 rows. The first row of each block is a VIEW_TYPE_TITLE
              // row with no listener, the last is VIEW_TYPE_ROW_BOTTOM, and the rest are
              // VIEW_TYPE_ROW. For example, i=0 gives the title, i=1..3 give plain rows, i=4 gives
              // the bottom row, and i=5 starts the next block.
              if (i % Constants.GROUP_STAGE_TITLE_INTERVAL == 0) {
                // For the title at i=5 this gives the bottom row index 9, with the block size
                // described above. Title rows get no listener, so only team rows report rank taps.
                nextBottomStage = i + Constants.GROUP_STAGE_TITLE_INTERVAL - 1;
                mTeamGroupView = new TeamGroupStageView(getActivity(), mEuro2016BracketPresenter.getEuro2016TeamsList()[i],
                    TeamGroupStageView.VIEW_TYPE_TITLE);
              } else if (i == nextBottomStage) {
                mTeamGroupView = new TeamGroupStageView(getActivity(), mEuro2016BracketPresenter.getEuro2016TeamsList()[i],
                    TeamGroupStageView.VIEW_TYPE_ROW_BOTTOM);
                mTeamGroupView.setListener(Euro2016BracketPredictionsFragment.this);
              } else {
                mTeamGroupView = new TeamGroupStageView(getActivity(), mEuro2016BracketPresenter.getEuro2016TeamsList()[i],
                    TeamGroupStageView.VIEW_TYPE_ROW);
                mTeamGroupView.setListener(Euro2016BracketPredictionsFragment.this);
              }
              mTeamGroupView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

              mTeamGroupViewsList[i] = mTeamGroupView;
            }
          }
          // Round data is read here on the background thread before emitting, so initKnockoutStage
          // in onNext already sees maxKnockoutFixtures and mRoundMatchesPositions.
          mRoundMatches = TeamsUtils.getCompetitionRoundsPositions(mCompetition);
          mCompetitionId = mRoundMatches.competitionId;
          maxKnockoutFixtures = mRoundMatches.maxKnockoutFixtures;
          mRoundMatchesPositions = mRoundMatches.roundMatchesPositions;

          subscriber.onNext(mTeamGroupViewsList);
          subscriber.onCompleted();
        }
      }
    });

    //observable has been defined above, schedule work!
    mInitGroupStageObservable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(mInitGroupStageSubscriber);
  }


  private void updateGroupStage(int position) {
    mEuro2016BracketPresenter.groupStageUpdate(position, mTeamGroupViewsList);
  }


  private void initKnockoutStage() {
    mKnockoutCopySubTitle = new GenericViewEuro2016(getActivity(), getString(R.string.knockout_rounds), GenericViewEuro2016.VIEW_TYPE_STANDARD_TEXT_SUBTITLE);
    mKnockoutCopySubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_7_euro_2016));
    // In results mode the subtitle is given top and bottom margins but hidden.
    if (mUserPredictionData != null) {
      mParams = (new LinearLayout
          .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      mParams.setMargins(0, (int) getResources().getDimension(R.dimen.confirm_height_euro_2016), 0, (int) getResources().getDimension(R.dimen
          .default_padding_top_euro_2016));
      mKnockoutCopySubTitle.setLayoutParams(mParams);
      mKnockoutCopySubTitle.setVisibility(View.GONE);
    }
    mEuro2016Layout.addView(mKnockoutCopySubTitle);

    mKnockoutCopyBody = new GenericViewEuro2016(getActivity(), getString(R.string.pick_winner), GenericViewEuro2016.VIEW_TYPE_STANDARD_TEXT_BODY);
    mKnockoutCopyBody.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_6_euro_2016));
    if (mUserPredictionData != null) {
      mKnockoutCopyBody.setVisibility(View.GONE);
    }
    mEuro2016Layout.addView(mKnockoutCopyBody);

    mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    // j walks mRoundMatchesPositions across every round, while i is the fixture count of the
    // current round and halves each pass. Example with maxKnockoutFixtures 8: rounds of 8, 4, 2
    // and 1 fixtures, titled for 16, 8, 4 and 2 teams. That builds 15 views with j ending at 15; i
    // then becomes 0 and the loop stops.
    int j = 0;
    int i = maxKnockoutFixtures;
    mTeamKnockoutViewListArray = new ArrayList<>();

    while (i > 0) {
      mTitleKnockoutView = new TitleKnockoutView(getActivity(), TeamsUtils.getKnockoutRoundTitle(getActivity(), i * 2));
      mTitleKnockoutView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

      mEuro2016Layout.addView(mTitleKnockoutView);

      // Sized for the largest round, so only the first i slots are filled; readers skip the null
      // tail.
      mTeamKnockoutViewList = new TeamKnockoutView[maxKnockoutFixtures];
      for (int k = 0; k < i; k++) {
        // The boolean follows the mode: true with no stored prediction, false when showing one.
        if (mUserPredictionData == null) {
          mTeamKnockoutView = new TeamKnockoutView(getActivity(), true);
        } else {
          mTeamKnockoutView = new TeamKnockoutView(getActivity(), false);
        }

        // Each fixture gets its own participant list, its round's team count and its index within
        // the round.
        mTeamKnockoutView.setPositions(mRoundMatchesPositions.get(j));
        mTeamKnockoutView.setKnockoutRoundStage(i * 2);
        mTeamKnockoutView.setViewIndexInList(k);
        mTeamKnockoutView.setListener(this);

        mTeamKnockoutView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTeamKnockoutViewList[k] = mTeamKnockoutView;
        mEuro2016Layout.addView(mTeamKnockoutView);

        j++;
      }

      mTeamKnockoutViewListArray.add(mTeamKnockoutViewList);
      // Integer division already floors, so 1 becomes 0 and ends the loop.
      i = (int) Math.floor(i / 2);
    }

    if (mUserPredictionData == null) {
      mCompetitionWinnerViewEuro2016 = new CompetitionWinnerViewEuro2016(getActivity(), true);
    } else {
      mCompetitionWinnerViewEuro2016 = new CompetitionWinnerViewEuro2016(getActivity(), false);
    }

    mEuro2016Layout.addView(mCompetitionWinnerViewEuro2016, mLayoutParams);
    // Added hidden; showWinner reveals it once a winner exists.
    mCompetitionWinnerViewEuro2016.setVisibility(View.GONE);

    //Button Layout
    if (mUserPredictionData == null) {
      mConfirm = new ConfirmView(getActivity(), true);
    } else {
      mConfirm = new ConfirmView(getActivity(), false);
    }
    mConfirm.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    mConfirm.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // In selection mode the prediction is sent only while the winner view is shown, meaning a
        // winner was chosen. In results mode the button shares the winner and closes the screen.
        if (mUserPredictionData == null) {
          AppsFlyerAnalyticsProvider.trackEnteredEuroPredictor();
          if (mCompetitionWinnerViewEuro2016 != null && mCompetitionWinnerViewEuro2016.isShown()) {
            mEuro2016BracketPresenter.sendPrediction(mWinner);
          }
        } else {
          sharecompetitionWinner();
        }
      }
    });

    mEuro2016Layout.addView(mConfirm);
    // mLayoutParams is the same instance passed to the winner view, the terms text and the prizes
    // view. Each setMargins therefore also changes the margins of views already added with it, and
    // the values set last are what all three have at their next layout.
    mLayoutParams.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.badge_padding_euro_2016));
    mTnCs = new CustomFontTextView(getActivity());
    mTnCs.setLineSpacing((int) getResources().getDimension(R.dimen.padding_5_euro_2016), 1f);
    mTnCs.setTypeface(FontUtils.getRobotoRegularFont());
    setTermAndConditions(mTnCs);
    mTnCs.setGravity(Gravity.CENTER_HORIZONTAL);
    mEuro2016Layout.addView(mTnCs, mLayoutParams);

    mLayoutParams.setMargins((int) getResources().getDimension(R.dimen.padding_8_euro_2016), 0,
        (int) getResources().getDimension(R.dimen.padding_8_euro_2016), (int) getResources().getDimension(R.dimen.confirm_margin_top_euro_2016));
    mPrizes = LayoutInflater.from(getActivity()).inflate(R.layout.prizes_euro_2016_predictions, null, false);
    mEuro2016Layout.addView(mPrizes, mLayoutParams);

    // Once the content has been laid out and has a height, a background tile view of that height
    // is added behind it. The listener removes itself so this runs once.
    mViewTreeObserver = mEuro2016Layout.getViewTreeObserver();
    if (mViewTreeObserver.isAlive()) {
      mViewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          mBackgroundTileView = new BackgroundTileView(getActivity());
          mBackgroundTileView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mEuro2016Layout.getHeight()));
          mEuro2016BaseLayout.addView(mBackgroundTileView);

          // bringToFront keeps the content above the tiles just added to the same parent.
          mEuro2016Layout.bringToFront();

          mEuro2016Layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
      });
    }

    // Results mode fills the built views from the stored prediction now that all of them exist.
    if (mUserPredictionData != null) {
      showUserPredictions();
    }

    hideProgressDialog();
  }


  @Override
  public void updateGroupTeamsViews(TeamEuro2016[][] teamsEuro2016List, int columns) {
    if (teamsEuro2016List != null) {
      int index = 0;
      // Maps the round's team count to its array in mTeamKnockoutViewListArray, which is ordered
      // first round first. An unmatched count falls back to index 0.
      if (Constants.KNOCKOUT_ROUND_16_TEAMS == columns) {
        index = 0;
      }
      else if (Constants.KNOCKOUT_ROUND_8_TEAMS == columns) {
        index = 1;
      }
      else if (Constants.KNOCKOUT_ROUND_4_TEAMS == columns) {
        index = 2;
      }
      else if (Constants.KNOCKOUT_ROUND_2_TEAMS == columns) {
        index = 3;
      }

      // Entries are matched to fixtures by position, skipping null slots. teamsEuro2016List must
      // not be longer than that round's array.
      for (int i = 0; i < teamsEuro2016List.length; i++) {
        if (mTeamKnockoutViewListArray.get(index)[i] != null) {
          mTeamKnockoutViewListArray.get(index)[i].updateFixtures(teamsEuro2016List[i]);
        }
      }
    }
  }


  @Override
  public void enableViews(boolean shouldEnable) {
    // Needs the group rows to have been built.
    for (TeamGroupStageView teamGroupStageView : mTeamGroupViewsList) {
      teamGroupStageView.enableViews(shouldEnable);
    }
  }


  @Override
  public void showWinner(String team) {
    if (mCompetitionWinnerViewEuro2016 != null) {
      // In selection mode a non-null team shows the winner and enables confirm, while null hides
      // it and disables confirm. Either way the tile background is refitted because the content
      // height changes. Results mode only displays the team.
      if (mUserPredictionData == null) {
        if (team != null) {
          mCompetitionWinnerViewEuro2016.setVisibility(View.VISIBLE);
          mCompetitionWinnerViewEuro2016.setTitle(team);
          mConfirm.enableConfirmButton(true);

          updateBackgroundTiles();

        } else {
          mCompetitionWinnerViewEuro2016.setVisibility(View.GONE);
          mConfirm.enableConfirmButton(false);

          updateBackgroundTiles();
        }
        // Stored for the confirm button, including null.
        mWinner = team;
      } else {
        mCompetitionWinnerViewEuro2016.setVisibility(View.VISIBLE);
        mCompetitionWinnerViewEuro2016.setTitle(team);
      }
    }
  }


  @Override
  public String getCompetitionnId() {

    return mCompetitionId;
  }


  private void updateBackgroundTiles() {

    // Height before the visibility change takes effect. The listener acts only on the first layout
    // where the height differs, then removes itself.
    final int euro2016LayoutHeight = mEuro2016Layout.getHeight();
    //Observe global layout changes to adjust rendering of background tiles
    mViewTreeObserver = mEuro2016Layout.getViewTreeObserver();
    if (mViewTreeObserver.isAlive()) {
      mViewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          if (euro2016LayoutHeight != mEuro2016Layout.getHeight()) {
            // The tile view is removed and re-added with the new height, then the content is
            // brought back in front.
            mEuro2016BaseLayout.removeView(mBackgroundTileView);
            mBackgroundTileView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mEuro2016Layout.getHeight()));
            mEuro2016BaseLayout.addView(mBackgroundTileView);

            mEuro2016Layout.bringToFront();

            mEuro2016Layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
          }
        }
      });
    }
  }


  private void setTermAndConditions(CustomFontTextView textView) {
    // The clickable, styled span covers from character offset 43 to the end of the string, so the
    // string must be at least that long. LinkMovementMethod is what lets taps reach the
    // ClickableSpan.
    mTnCsSpan = new SpannableString(getString(R.string.terms_conditions_euro_2016_bracket));
    mClickableSpan = new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        //euro 2016 launches t&cs
        if (mUserPredictionData == null) {
          MixpanelAnalyticsProviderEuro2016.trackTAndCMakeSelection();
        } else {
          MixpanelAnalyticsProviderEuro2016.trackTAndCResults();
        }

        LaunchActivityUtils.launchWebviewActivity(getActivity(), getString(R.string.t_and_cs_url_euro_2016_bracket));
      }
    };

    mTnCsSpan.setSpan(mClickableSpan, 43, mTnCsSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    mTnCsSpan.setSpan(new TextAppearanceSpan(getActivity(), R.style.tAndCsEuro2016Bracket), 43, mTnCsSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    textView.setText(mTnCsSpan, TextView.BufferType.SPANNABLE);
    textView.setMovementMethod(LinkMovementMethod.getInstance());
  }


  @Override
  public List<Selection> getKnockoutRoundsOutcomes() {
    // Collects, across every round, the selection of each fixture whose outcome equals "1",
    // skipping null slots and fixtures without a selection.
    List<Selection> knockoutRoundSelections = new ArrayList<>();
    for (TeamKnockoutView[] teamKnockoutViewListArrayItem : mTeamKnockoutViewListArray) {
      for (TeamKnockoutView teamKnockoutViewItem : teamKnockoutViewListArrayItem) {
        if (teamKnockoutViewItem != null && teamKnockoutViewItem.getSelection() != null) {
          if (teamKnockoutViewItem.getSelection().outcome.equals("1")) {
            knockoutRoundSelections.add(teamKnockoutViewItem.getSelection());
          }
        }
      }
    }

    return knockoutRoundSelections;
  }


  @Override
  public void sharecompetitionWinner() {
    // The winner comes from the winner view rather than mWinner, which is only set in selection
    // mode; the host activity is finished after launching.
    LaunchActivityUtils.launchEuro2016BracketSharingActivity(this, mIsPredictable, mFromFollowFriends,
        mCompetitionWinnerViewEuro2016.getWinnerTeam(), String.valueOf(mCompetitionId));
    getActivity().finish();
  }


  @Override
  public void showApiErrorMessage() {
    Toast.makeText(getActivity(), getString(R.string.generic_api_error_submit_predictions), Toast.LENGTH_SHORT).show();
  }


  @Override
  public void showProgressDialog() {
    showProgressDialog(true);
  }


  @Override
  public void hideProgressDialog() {
    showProgressDialog(false);
  }


  private void showUserPredictions() {
    hideProgressDialog();
    // PredictionsViewsUtils.show applies the stored prediction to the group rows and knockout
    // fixtures. It returns the winner plus the group rows and knockout views to validate.
    PredictionViews predictionViews = PredictionsViewsUtils.show(mTeamGroupViewsList,
        mUserPredictionData, mTeamKnockoutViewListArray);
    showWinner(predictionViews.winner);
    // Group rows are locked because results are read-only.
    enableViews(false);

    //show outcome for correct team stage teams selection
    List<Selection> mSelectionsKnockoutRounds = mUserPredictionData.selections.subList(0, 16);
    // The first 16 selections are treated as the group-stage entries, so selections must hold at
    // least 16 items or subList throws.
    List<TeamGroupStageView> teamGroupStageViewList = predictionViews.teamGroupStageViewList;
    if (teamGroupStageViewList != null && mCompetition != null && mCompetition.rounds != null && mCompetition.rounds.size() > 0) {

      // Flattens the participants of every group in the first round.
      List<Participant> participants = new ArrayList<>();
      for (Group groupItem : mCompetition.rounds.get(0).groups) {
        if (groupItem != null) {
          for (Participant participantItem : groupItem.positions) {
            participants.add(participantItem);
          }
        }
      }

      // A row is checked only when its team name matches a first-round participant. The first
      // selection with the same position id and a status decides: "W" marks it correct, "L" wrong,
      // and any other status leaves it unmarked.
      for (TeamGroupStageView teamGroupStageViewItem : teamGroupStageViewList) {
        if (teamGroupStageViewItem != null && teamGroupStageViewItem.getTeamEuro2016() != null && teamGroupStageViewItem.getTeamEuro2016().name !=
            null) {
          for (Participant participantItem : participants) {
            if (participantItem != null && participantItem.team != null) {
              if (teamGroupStageViewItem.getTeamEuro2016().name.equals(participantItem.team.name)) {
                for (Selection selectionItem : mSelectionsKnockoutRounds) {
                  if (selectionItem.position.id.equals(teamGroupStageViewItem.getTeamEuro2016().id) && selectionItem.status != null) {
                    if (selectionItem.status.equals("W")) {
                      teamGroupStageViewItem.validateUserSelection(true);
                    } else if (selectionItem.status.equals("L")) {
                      teamGroupStageViewItem.validateUserSelection(false);
                    }
                    break;
                  }
                }

                break;
              }
            }
          }
        }
      }
    }

    //show outcome for correct knockout rounds selection
    mSelectionsKnockoutRounds = mUserPredictionData.selections.subList(16, mUserPredictionData.selections.size());
    // Selections from index 16 on belong to the knockout fixtures. competitionPositions gathers
    // one participant list per group across all later rounds, in round order.
    if (mCompetition != null && mCompetition.rounds != null && mCompetition.rounds.size() > 1) {
      List<List<Participant>> competitionPositions = new ArrayList<>();
      for (int i = 1; i < mCompetition.rounds.size(); i++) {
        for (Group groupItem : mCompetition.rounds.get(i).groups) {
          if (groupItem != null) {
            competitionPositions.add(groupItem.positions);
          }
        }
      }

      Set<TeamKnockoutView> teamKnockoutViewSet = predictionViews.teamKnockoutViewSet;
      if (teamKnockoutViewSet != null) {
        int index = 0;
        // Views are paired with selections and positions by the set's iteration order through
        // index. The index advances for every view, including ones the checks skip, to keep the
        // pairing aligned.
        for (TeamKnockoutView teamKnockoutViewItem : teamKnockoutViewSet) {
          teamKnockoutViewItem.reInitPrediction();

          if (teamKnockoutViewItem != null && teamKnockoutViewItem.getTeams() != null && teamKnockoutViewItem.getTeams()[0] != null &&
              teamKnockoutViewItem.getTeams()[1] != null && teamKnockoutViewItem.getTeams()[0].name != null &&
              teamKnockoutViewItem.getTeams()[1].name != null) {
            // A status marks the fixture as played, and it is validated from that. Without one,
            // the actual teams are compared by name with the predicted ones and each matching side
            // is marked, but only when there is exactly one position list per view.
            if (mSelectionsKnockoutRounds.get(index).status != null) {
              teamKnockoutViewItem.validateUserPredictionSelection(mSelectionsKnockoutRounds.get(index).status);
            } else {
              if (competitionPositions.size() == teamKnockoutViewSet.size()) {
                List<Participant> match = competitionPositions.get(index);
                if (match != null) {
                  if (match.get(0) != null && match.get(0).team != null) {
                    if (match.get(0).team.name.equals(teamKnockoutViewItem.getTeams()[0].name)) {
                      teamKnockoutViewItem.showCorrectUnplayedTeam(0);
                    }
                  }
                  if (match.get(1) != null && match.get(1).team != null) {
                    if (match.get(1).team.name.equals(teamKnockoutViewItem.getTeams()[1].name)) {
                      teamKnockoutViewItem.showCorrectUnplayedTeam(1);
                    }
                  }
                }
              }
            }
          }

          index++;
        }
      }
    }

    hideProgressDialog();
  }


  /**
   * Creates the dialog on first use, even when called to hide it. show is skipped while already
   * showing, so repeated calls do not stack.
   */
  public void showProgressDialog(boolean shouldShow) {
    if (mProgressDialog == null) {
      mProgressDialog = new ProgressDialog(getActivity());
      mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      mProgressDialog.setCancelable(false);
      mProgressDialog.setIndeterminate(true);
    }

    if (shouldShow) {
      if (!mProgressDialog.isShowing()) {
        mProgressDialog.show();
        // setContentView follows show so the custom layout replaces the content the dialog
        // installs when first shown. The spinner is then looked up inside it and tinted.
        mProgressDialog.setContentView(R.layout.custom_progress_dialog);
        ProgressBar progressBar = (ProgressBar) mProgressDialog.findViewById(R.id.customDialogFragment);
        progressBar.getIndeterminateDrawable().setColorFilter(
            ContextCompat.getColor(getActivity(), R.color.elladex_default_grey), PorterDuff.Mode.MULTIPLY);
      }
    } else {
      // Hiding dismisses the dialog, which may be shown again later through the same instance.
      mProgressDialog.dismiss();
    }
  }

}
