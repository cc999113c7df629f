/*
 * A bottom tab bar with five radio buttons and labels beneath them, inflated only when its context
 * implements IBottomBarActivity. Clicks and check changes report the selected index to that
 * activity and recolor the labels. A history list of visited tabs lets goBack step back through
 * them. hide and show run collapse and expand animations, with the animation field blocking
 * overlapping runs, and two counters act as badges.
 */
package com.elladex.android.components.bottomBar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;

import com.elladex.android.R;
import com.elladex.android.utils.AnimationUtils;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.interfaces.IBottomBarActivity;

import java.util.ArrayList;
import java.util.List;

public class BottomBarComponent extends RelativeLayout {


    // Constants.
    public static final int NUM_PAGES = 5;

    // Views
    @InjectView(R.id.bottomBarNotificationsCountTextView) TextView notificationsCount;
    @InjectView(R.id.bottom_bar_prediction_count) TextView predictionCount;
    /**
     * Index i matches textViewsList index i and the tag i set in onAttachedToWindow.
     */
    @InjectViews({R.id.bottomBarHomeButton, R.id.bottomBarEventsButton, R.id.bottomBarLeaderBoardButton, R.id.bottomBarNotificationsButton, R.id.bottomBarMeButton}) List<RadioButton> radioButtonList;
    @InjectViews({R.id.feedText, R.id.scoresText, R.id.predictText, R.id.notificationsText, R.id.profileText}) List<TextView> textViewsList;

    //Private level stuff
    private CompoundButton currentCheckedRadio;
    /**
     * Stays null, with no layout inflated, when the context is not an IBottomBarActivity.
     */
    private IBottomBarActivity activity;
    /**
     * Tabs in visiting order; a tab is not added twice in a row, because both adders compare with
     * the last entry.
     */
    private ArrayList<CompoundButton> historyButtons = new ArrayList<>();
    private View rootView;
    /**
     * Non-null while a collapse or expand runs; the end callback clears it so the next hide or
     * show can start.
     */
    private Animation animation;

    public BottomBarComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!(context instanceof IBottomBarActivity)) Log.e("BottomBarComponent should be instanciated by IBottomBarActivity");
        else {
            activity = (IBottomBarActivity) context;
            rootView = LayoutInflater.from(context).inflate(R.layout.component_bottom_bar, this, true);
            ButterKnife.inject(this, rootView);
        }
    }

    /**
     * Highlights the text below the bottom bar icon of the given button and greys out the others.
     */
    public void colorText(View view) {
        // Finds the tab whose radio button has the view's id; an id matching no button greys every
        // label.
        int id = view.getId();
        for (int count = 0; count < radioButtonList.size(); count++) {
            if (radioButtonList.get(count).getId() == id) {
                textViewsList.get(count).setTextColor(getResources().getColor(R.color.elladex_default_dark));
            } else {
                textViewsList.get(count).setTextColor(getResources().getColor(R.color.elladex_gray));
            }
        }
    }

    /**
     * Highlights the text below the bottom bar icon at the given index and greys out the others.
     */
    public void colorText(int index) {
        // An index outside 0 to 4 greys every label.
        for (int count = 0; count < radioButtonList.size(); count++) {
            if (count == index) {
                textViewsList.get(count).setTextColor(getResources().getColor(R.color.elladex_default_dark));
            } else {
                textViewsList.get(count).setTextColor(getResources().getColor(R.color.elladex_gray));
            }
        }
    }

    /**
     * the action to perform when a bottom bar tab is clicked manually
     * We collect the current button in a history
     * We also want to transmit the information to the activity for it to know what to do
     */
    private OnClickListener checkClickListener = new OnClickListener() {
        // Adds the clicked tab to history only if it is checked and not already last.
        // getLastButtonInHistory also recolors the labels, and colorText then corrects them for
        // the clicked tab.
        @Override
        public void onClick(View v) {
            RadioButton radioButton = (RadioButton) v;
            if (radioButton.isChecked() && radioButton != getLastButtonInHistory())
                historyButtons.add(radioButton);
            colorText(v);
            activity.bottomBarTabPressed();
        }
    };


    /**
     * Fires on user clicks and also on the setChecked calls in checkButtonFromActivity and goBack,
     * so those also reach setIndex.
     */
    private CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            onRadioButtonCheck(buttonView, isChecked);
        }
    };

    /**
     * Collapses the bottom bar if it is visible and no animation is running
     */
    public void hide() {
        // Only collapses from VISIBLE. A second hide during the 300 ms animation is ignored.
        if (animation == null && getVisibility() == VISIBLE) {
            animation = AnimationUtils.collapse(rootView, 300L, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    BottomBarComponent.this.animation = null;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    /**
     * Expands the bottom bar if it is gone and no animation is running
     */
    public void show() {
        // Only expands from GONE, so a bar that is INVISIBLE is left as it is.
        if (animation == null && getVisibility() == GONE) {
            animation = AnimationUtils.expand(rootView, 0, 300L, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    BottomBarComponent.this.animation = null;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }


    // LifeCycle

    @Override
    protected void onAttachedToWindow() {
        // The tags 0 to 4 are the page indexes that onRadioButtonCheck passes to setIndex.
        super.onAttachedToWindow();
        radioButtonList.get(0).setOnCheckedChangeListener(checkListener);
        radioButtonList.get(0).setOnClickListener(checkClickListener);
        radioButtonList.get(0).setTag(0);

        radioButtonList.get(1).setOnCheckedChangeListener(checkListener);
        radioButtonList.get(1).setOnClickListener(checkClickListener);
        radioButtonList.get(1).setTag(1);

        radioButtonList.get(2).setOnCheckedChangeListener(checkListener);
        radioButtonList.get(2).setOnClickListener(checkClickListener);
        radioButtonList.get(2).setTag(2);

        radioButtonList.get(3).setOnCheckedChangeListener(checkListener);
        radioButtonList.get(3).setOnClickListener(checkClickListener);
        radioButtonList.get(3).setTag(3);

        radioButtonList.get(4).setOnCheckedChangeListener(checkListener);
        radioButtonList.get(4).setOnClickListener(checkClickListener);
        radioButtonList.get(4).setTag(4);
    }

    private void onRadioButtonCheck(CompoundButton buttonView, boolean isChecked) {
        // Only the newly checked button acts; a false state change is ignored.
        if (isChecked) {
            currentCheckedRadio = buttonView;
            setIndex((Integer) currentCheckedRadio.getTag());
        }
    }

    public void setIndex(int newPageIndex) {
        activity.bottomBarIndexChanged(newPageIndex);
        colorText(newPageIndex);
    }

    /**
     * setChecked(true) reaches setIndex through checkListener only if the button was not already
     * checked. The tab is then added to history unless it is already last.
     */
    public void checkButtonFromActivity(int checkedButtonIndex) {
        radioButtonList.get(checkedButtonIndex).setChecked(true);
        currentCheckedRadio = radioButtonList.get(checkedButtonIndex);
        if (currentCheckedRadio != getLastButtonInHistory())
            historyButtons.add(currentCheckedRadio);
        colorText(checkedButtonIndex);
    }

    /**
     * Returns null for an empty history. It also recolors the labels for the last tab as a side
     * effect.
     */
    private RadioButton getLastButtonInHistory() {
        RadioButton lastRadioButtonInHistory = null;
        if (historyButtons != null && !historyButtons.isEmpty()) {
            lastRadioButtonInHistory = (RadioButton) historyButtons.get(historyButtons.size() - 1);
            colorText(lastRadioButtonInHistory); // to make sure text color is right
        }
        return lastRadioButtonInHistory;
    }

    /**
     * Returns true when history has at most one entry, so the caller handles back itself. For
     * example, with history [home, events, me], me is removed and events is checked, which reports
     * index 1 through checkListener, and the call returns false. The tab now last is kept, not
     * popped.
     */
    public Boolean goBack() {
        Boolean keepBackPropagationGoing = true;
        if (historyButtons.size() > 1){
            keepBackPropagationGoing = false;
            historyButtons.remove(historyButtons.size() - 1); // Remove the last one
            CompoundButton buttonToGoTo = historyButtons.get(historyButtons.size() - 1);
            buttonToGoTo.setChecked(true);
        }
        return keepBackPropagationGoing;
    }


    @SuppressWarnings("unused")
    private String getButtonName(Object tag) {
        // Assumes the tag is an Integer, as set in onAttachedToWindow; -1 is not among the tags
        // set in this class.
        int tagInt = (Integer) tag;

        String name;

        switch (tagInt) {
            case 0:
                name = "HOME";
                break;
            case 1:
                name = "EVENTS";
                break;
            case 2:
                name = "LEADERBOARDS";
                break;
            case 3:
                name = "NOTIFICATIONS";
                break;
            case 4:
                name = "ME";
                break;
            case -1:
                name = "WRITE";
                break;
            default:
                name = "! UNKNOWN !";
                break;
        }

        return name;
    }

    public void setNotificationCount(int count) {
        // Zero or a negative count hides the badge instead of showing a number.
        if (count > 0) {
            notificationsCount.setVisibility(VISIBLE);
            notificationsCount.setText(String.valueOf(count));
        } else {
            notificationsCount.setVisibility(GONE);
        }
    }

    public void setPredictionCount(int count) {
        // Same rule as the notification badge: a count above zero is shown, anything else hides
        // it.
        if (count > 0) {
            predictionCount.setVisibility(VISIBLE);
            predictionCount.setText(String.valueOf(count));
        } else {
            predictionCount.setVisibility(GONE);
        }
    }
}
