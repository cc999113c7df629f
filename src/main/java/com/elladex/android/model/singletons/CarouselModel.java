/*
 * Keeps the cards of a prediction carousel in two lists: one for the all-predictions view, chosen
 * by leaderboard id 0, and one for whatever other leaderboard id is passed. Each side has its own
 * pagination key and its own remaining/locked counter object, and card removals and unlocks change
 * that counter here. addAll filters each incoming page into a list. setCarouselAds then inserts ad
 * cards every sixth slot from index 2, carrying on from where the last call stopped, and
 * removeCarouselAds takes them out. A timestamp set when a main page is added lets callers ask
 * whether a minute has passed.
 */
package com.elladex.android.model.singletons;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Iterables;
import com.elladex.android.utils.HomeFeedUtils;
import com.elladex.backend.models.enums.CarouselCardTypeEnum;
import com.elladex.backend.models.responses.leaderboards.LeaderBoardResponse;
import com.elladex.backend.models.responses.leaderboards.carousel.AdCarouselCardResponse;
import com.elladex.backend.models.responses.leaderboards.carousel.BaseCarouselCardResponse;
import com.elladex.backend.models.responses.leaderboards.carousel.InviteCarouselCardResponse;
import com.elladex.backend.models.responses.leaderboards.carousel.PredictionCarouselCardResponse;
import com.elladex.backend.models.responses.leaderboards.carousel.RemainingPredictionResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CarouselModel {
    /**
     * Leaderboard id that selects mainViewCards, mainKey and remainingEvents; any other id selects
     * the details counterparts.
     */
    public static final int ALL_PREDICTIONS = 0;

    private static final int DFP_NATIVE_AD_INIT_INDEX = 2;
    private static final int DFP_NATIVE_AD_NTH_ITEM = 6;
    private final ArrayList<BaseCarouselCardResponse> detailsViewCards;
    private final ArrayList<BaseCarouselCardResponse> mainViewCards;
    /**
     * Key of the last card of the most recent non-empty page added to that list, read before
     * filtering; null before the first page and after clear, refresh or clearData.
     */
    private String detailsKey;
    private String mainKey;
    /**
     * Milliseconds of the last main page added; refresh sets it to 0, which makes isRefresh report
     * true.
     */
    private long lastRefresh;
    /**
     * Null until setRemaining supplies them; removals, removeOldEvents and checkEventsStates then
     * change their counts locally.
     */
    private RemainingPredictionResponse remainingEvents;
    private RemainingPredictionResponse remainingLeaderBoardEvents;
    private static CarouselModel instance;
    private static final long REFRESH_TIME = 60 * 1000;
    /**
     * Index at which setAdsInList inserts its next ad; it grows by 6 after each insertion and
     * drops by one for each removed card while above 2.
     */
    private int mAdsIndex = DFP_NATIVE_AD_INIT_INDEX;
    /**
     * Count of ads inserted since the last reset; setAdsInList starts its loop at this count, so a
     * later call only places ads for cards added since.
     */
    private int mLastadunitpos = 0;
    private boolean mAddAds = true;

    /**
     * Builds the model on first call; after clearData nulls the instance, the next call builds a
     * fresh one with new ad state.
     */
    public static CarouselModel getInstance() {
        if (instance == null) {
            instance = new CarouselModel();
        }
        return instance;
    }

    private CarouselModel() {
        this.detailsViewCards = new ArrayList<>();
        this.mainViewCards = new ArrayList<>();
    }

    /**
     * Restarts placement at index 2 but keeps mLastadunitpos, so the next setAdsInList still skips
     * one loop step per ad already placed.
     */
    public void resetAdsIndex(){
        mAdsIndex = DFP_NATIVE_AD_INIT_INDEX;
    }

    /**
     * Guava predicate matching cards whose toRemove flag equals the argument;
     * getUnDeletedEventsSize uses it with false.
     */
    private static Predicate<BaseCarouselCardResponse> toRemove(final boolean toRemove) {
        return new Predicate<BaseCarouselCardResponse>() {
            @Override
            public boolean apply(BaseCarouselCardResponse t) {
                return t.toRemove == toRemove;
            }
        };
    }

    /**
     * An empty page changes nothing, not even the key. The caller's list is filtered in place, so
     * it loses the dropped cards as well.
     */
    public synchronized void addAll(final List<BaseCarouselCardResponse> items, int leaderboardId) {
        if (items.size() > 0) {

            if (leaderboardId == CarouselModel.ALL_PREDICTIONS) {
                mainKey = items.get(items.size() - 1).key;
            } else {
                detailsKey = items.get(items.size() - 1).key;
            }

            // Drop predictions without options and cards of unknown type
            for (int i = items.size()-1; i >= 0; i--) {
                // Walking from the end means a removal only shifts cards already checked;
                // remove(Object) drops the first card equal to item.
                BaseCarouselCardResponse item = items.get(i);
                if (item instanceof PredictionCarouselCardResponse) {
                    if (((PredictionCarouselCardResponse)item).card.predictionOptions == null
                            ||((PredictionCarouselCardResponse)item).card.predictionOptions.size() == 0) {
                        items.remove(item);
                    }
                } else if (item.getCardType() == CarouselCardTypeEnum.UNKNOWN) {
                    items.remove(item);
                }
            }

            if (leaderboardId == CarouselModel.ALL_PREDICTIONS) {
                // Only main pages restart the refresh clock.
                refreshStarted();
                mainViewCards.addAll(items);
            } else {
                detailsViewCards.addAll(items);
            }
        }
    }

    /**
     * Takes ads out of the list chosen by leaderboardId, looping from mLastadunitpos up to the
     * list size read before any removal.
     */
    public void removeCarouselAds(int leaderboardId){
        int listSize;

        if ( leaderboardId == CarouselModel.ALL_PREDICTIONS) {
            listSize = mainViewCards.size();
        } else {
            listSize = detailsViewCards.size();
        }

        int adsIndex = DFP_NATIVE_AD_INIT_INDEX;
        // Removes one card every 6 positions of the list as it was, starting at index 2 (2, 8,
        // 14...), assuming ads sit exactly there; any other card in those slots is removed instead.
        // Each removal moves the later cards up one place and leaves the list one card shorter.
        for (int i = mLastadunitpos; i < listSize; i++){
            // Example: mLastadunitpos 0 and 12 cards with ads at 2 and 8. i=0 removes index 2; i=1
            // removes 8-1=7; i=2 finds 14 >= 12-2 and returns.
            int removed = i - mLastadunitpos;
            if (adsIndex >= listSize - removed) {
                //stop before removing past the end of the list
                return;
            }
            if (leaderboardId == CarouselModel.ALL_PREDICTIONS){
                mainViewCards.remove(adsIndex - removed);
            } else {
                detailsViewCards.remove(adsIndex - removed);
            }
            adsIndex += DFP_NATIVE_AD_NTH_ITEM;
        }
        // Reached only when the loop ends without the early return, which leaves mAdsIndex
        // unchanged.
        mAdsIndex = 0;
    }

    public void setCarouselAds(int leaderboardId) {
        if ( leaderboardId == CarouselModel.ALL_PREDICTIONS){
            setAdsInList(mainViewCards);
        } else {
            setAdsInList(detailsViewCards);
        }
    }

    /**
     * Inserts ads at mAdsIndex, mAdsIndex+6 and so on, bounded by the size read before any
     * insertion. Example, 10 cards from a fresh state: ads go in at 2 and 8. At i=2 the next
     * index, 14, is not below 10, so it returns with mAdsIndex 14 and mLastadunitpos 2.
     */
    private void setAdsInList(ArrayList<BaseCarouselCardResponse> cardsList){

        // No ads when HomeFeedUtils reports advertising off or addAds(false) was called.
        if (!HomeFeedUtils.showAdvertising() || !mAddAds) {
            return;
        }

        int listSize = cardsList.size();

        for (int i = mLastadunitpos; i < listSize; i++){
            if (mAdsIndex < listSize) {
                cardsList.add(mAdsIndex, new AdCarouselCardResponse());
            } else {
                if ( i != listSize){
                    //stop before adding past the end of the list
                    return;
                } else {
                    //it's end of the list, thus add ad
                    cardsList.add(new AdCarouselCardResponse());
                }
            }
            mAdsIndex += DFP_NATIVE_AD_NTH_ITEM;
            mLastadunitpos++;
        }
    }

    private void resetLastAdUnitPos() {
        mLastadunitpos = 0;
    }

    /**
     * Removes the card at position from each list that contains item, and from the main list only
     * when position is inside it. Prediction cards lower that side's remaining count; the details
     * count changes only for a non-zero leaderBoardId.
     */
    public synchronized void remove(int position, BaseCarouselCardResponse item, int leaderBoardId) {
        // Moves the next ad slot back one place so ads keep their spacing after the removed card;
        // it never goes below 2.
        if (mAdsIndex > DFP_NATIVE_AD_INIT_INDEX) {
            mAdsIndex--;
        }
        if (mainViewCards.contains(item) && position < mainViewCards.size()) {
            mainViewCards.remove(position);
            if (remainingEvents != null && item instanceof PredictionCarouselCardResponse) {
                remainingEvents.remaining--;
            }
        }
        if (detailsViewCards.contains(item)) {
            detailsViewCards.remove(position);

            if (leaderBoardId != CarouselModel.ALL_PREDICTIONS && remainingLeaderBoardEvents != null && item instanceof PredictionCarouselCardResponse) {
                remainingLeaderBoardEvents.remaining--;
            }
        }
    }

    /**
     * Counts every card, ads and cards flagged toRemove included.
     */
    public synchronized int getEventsSize(int leaderboardId) {
        return leaderboardId == CarouselModel.ALL_PREDICTIONS ? mainViewCards.size() : detailsViewCards.size();
    }

    /**
     * Returns the first prediction card, in list order, whose canPredict() is false, or null when
     * there is none.
     */
    public synchronized PredictionCarouselCardResponse getNextLockedEvent(int leaderboardId) {
        if (leaderboardId == CarouselModel.ALL_PREDICTIONS) {
            for (BaseCarouselCardResponse item : mainViewCards) {
                if (!item.canPredict() && item instanceof PredictionCarouselCardResponse) {
                    return (PredictionCarouselCardResponse) item;
                }
            }
        } else {
            for (BaseCarouselCardResponse item : detailsViewCards) {
                if (!item.canPredict() && item instanceof PredictionCarouselCardResponse) {
                    return (PredictionCarouselCardResponse) item;
                }
            }
        }

        return null;
    }

    /**
     * The filtered view is built fresh on each call, and its size is found by iterating over the
     * list.
     */
    public synchronized int getUnDeletedEventsSize(int leaderboardId) {
        return leaderboardId == CarouselModel.ALL_PREDICTIONS ? Collections2.filter(mainViewCards, toRemove(false)).size() : Collections2.filter(detailsViewCards, toRemove(false)).size();
    }

    /**
     * Resets only the main side. Details and ad counters are left as they are.
     */
    public void refresh() {
        lastRefresh = 0;
        mainViewCards.clear();
        remainingEvents = null;
        mainKey = null;
    }

    /**
     * Example: lastRefresh 100000 and a current time of 160001 give 60001 > 60000, so true; after
     * refresh, lastRefresh is 0 and the result is true.
     */
    public boolean isRefresh() {
        return System.currentTimeMillis() - lastRefresh > REFRESH_TIME;
    }

    public void refreshStarted() {
        lastRefresh = System.currentTimeMillis();
    }

    /**
     * Works only on the main list. It drops prediction cards whose event start time has passed and
     * any card flagged toRemove, removing through the iterator during the loop. Each dropped
     * prediction card lowers remainingEvents.remaining when that counter exists.
     */
    public synchronized void removeOldEvents() {
        Iterator<BaseCarouselCardResponse> it = mainViewCards.iterator();
        while (it.hasNext()) {
            BaseCarouselCardResponse item = it.next();
            if ((item instanceof PredictionCarouselCardResponse && ((PredictionCarouselCardResponse)item).card.event.startTime.getTime() < System.currentTimeMillis()) || (item.toRemove)) {
                if ((item instanceof PredictionCarouselCardResponse) && remainingEvents != null) {
                    remainingEvents.remaining--;
                }
                it.remove();
            }
        }
    }

    public synchronized void clear(int leaderboardId) {
        if (leaderboardId == CarouselModel.ALL_PREDICTIONS) {
            mainViewCards.clear();
            remainingEvents = null;
            mainKey = null;
        } else {
            detailsViewCards.clear();
            remainingLeaderBoardEvents = null;
            detailsKey = null;
        }
    }

    /**
     * Empties both lists, forgets counters and keys, then nulls the singleton. Code still holding
     * this object sees the emptied lists.
     */
    public synchronized void clearData() {
        if (mainViewCards != null) {
            mainViewCards.clear();
        }
        if (detailsViewCards != null) {
            detailsViewCards.clear();
        }
        remainingLeaderBoardEvents = null;
        detailsKey = null;
        remainingEvents = null;
        mainKey = null;
        instance = null;
    }

    /**
     * Returns null when position is out of range. With ALL_PREDICTIONS and a position outside
     * mainViewCards, the else-if still checks detailsViewCards and can return a card from there.
     */
    public synchronized BaseCarouselCardResponse getCard(int position, int leaderboardId) {
        if (leaderboardId == CarouselModel.ALL_PREDICTIONS && mainViewCards.size() > position && position >= 0) {
            return Iterables.get(mainViewCards, position);
        } else if (detailsViewCards.size() > position && position >= 0) {
            return Iterables.get(detailsViewCards, position);
        }
        return null;
    }

    /**
     * With ALL_PREDICTIONS and no remainingEvents set, this returns the details counter instead,
     * or 0 when that is null too.
     */
    public int getRemaining(int leaderboardId) {
        if (leaderboardId == CarouselModel.ALL_PREDICTIONS && remainingEvents != null) {
          return  remainingEvents.remaining;
        } else {
            return remainingLeaderBoardEvents != null ? remainingLeaderBoardEvents.remaining : 0;
        }
    }

    /**
     * Adds the number of invite cards in the list to the remaining count: remaining 3 with 2
     * invite cards gives 5. An unset main counter falls through to the details side, as in
     * getRemaining.
     */
    public int getRemainingIncludingInvites(int leaderboardId) {
        if (leaderboardId == CarouselModel.ALL_PREDICTIONS && remainingEvents != null) {
            int numberOfInvites = 0;
            for (BaseCarouselCardResponse baseCarouselCardResponse : mainViewCards) {
                if (baseCarouselCardResponse instanceof InviteCarouselCardResponse) {
                    numberOfInvites++;
                }
            }

            return remainingEvents.remaining + numberOfInvites;
        } else if (remainingLeaderBoardEvents != null) {
            int numberOfInvites = 0;
            for (BaseCarouselCardResponse baseCarouselCardResponse : detailsViewCards) {
                if (baseCarouselCardResponse instanceof InviteCarouselCardResponse) {
                    numberOfInvites++;
                }
            }

            return remainingLeaderBoardEvents.remaining + numberOfInvites;
        }

        return 0;
    }

    public int getLocked(int leaderboardId) {
        if (leaderboardId == CarouselModel.ALL_PREDICTIONS && remainingEvents != null) {
            return  remainingEvents.locked;
        } else {
            return remainingLeaderBoardEvents != null ? remainingLeaderBoardEvents.locked : 0;
        }
    }

    public void setRemaining(RemainingPredictionResponse remaining, int leaderboardId) {
        if (leaderboardId == CarouselModel.ALL_PREDICTIONS) {
            this.remainingEvents = remaining;
        } else {
            this.remainingLeaderBoardEvents = remaining;
        }
    }

    public String getPaginationKey(int leaderboardId) {
        return leaderboardId == CarouselModel.ALL_PREDICTIONS ? mainKey : detailsKey;
    }

    /**
     * Finds prediction cards that were locked (secsUntilPredicable > 0) and can now be predicted.
     * Each gets secsUntilPredicable 0 so it is counted once, and one event moves from locked to
     * remaining. Only the main side adds each such card's leaderboard ids to the result, and an id
     * can appear more than once; for details the result is empty.
     */
    public  List<Integer> checkEventsStates(int leaderboardId) {
        List<Integer> leaderboardsToUpdate = new ArrayList<>();

        if (leaderboardId == CarouselModel.ALL_PREDICTIONS) {
            for (int i = 0; i < mainViewCards.size() ; i++) {
                BaseCarouselCardResponse item = Iterables.get(mainViewCards, i);
                if (item instanceof PredictionCarouselCardResponse &&  ((PredictionCarouselCardResponse) item).card.secsUntilPredicable > 0) {
                    if (item.canPredict()) {
                        ((PredictionCarouselCardResponse) item).card.secsUntilPredicable = 0;
                        remainingEvents.remaining++;
                        remainingEvents.locked--;
                        for (LeaderBoardResponse leaderBoardResponse : ((PredictionCarouselCardResponse) item).card.leaderboards) {
                            leaderboardsToUpdate.add(leaderBoardResponse.id);
                        }
                    }
                }
            }
        } else {
            for (int i = 0; i < detailsViewCards.size() ; i++) {
                BaseCarouselCardResponse item = Iterables.get(detailsViewCards, i);
                if (item instanceof PredictionCarouselCardResponse &&  ((PredictionCarouselCardResponse) item).card.secsUntilPredicable > 0) {
                    if (item.canPredict()) {
                        ((PredictionCarouselCardResponse) item).card.secsUntilPredicable = 0;
                        remainingLeaderBoardEvents.remaining++;
                        remainingLeaderBoardEvents.locked--;
                    }
                }
            }
        }
        return leaderboardsToUpdate;
    }

    /**
     * Turns ad insertion on or off and restarts placement at index 2 with no ads counted, so the
     * next setCarouselAds lays ads out from the top of the list.
     */
    public void addAds(boolean addAds){
        mAddAds = addAds;
        mAdsIndex = DFP_NATIVE_AD_INIT_INDEX;
        mLastadunitpos = 0;
    }
}
