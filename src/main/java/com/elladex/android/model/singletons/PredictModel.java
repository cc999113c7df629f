/*
 * Shared holder for prediction items: a general list plus two feeds, each feed paired with a
 * public last-load stamp in milliseconds where 1 is the reset value. Feed pages arrive as date
 * objects and are cast to TaxonomyResponse as they are appended.
 */
package com.elladex.android.model.singletons;

import com.elladex.android.services.predict.PredictContentProvider;
import com.elladex.backend.models.interfaces.IDateObject;
import com.elladex.backend.models.responses.TaxonomyResponse;

import java.util.ArrayList;

public class PredictModel {
    // region Singleton Implementation
    private static PredictModel instance = new PredictModel();

    public static PredictModel getInstance() {
        if (instance == null) {
            instance = new PredictModel();
        }

        return instance;
    }
    // endregion

    // region Properties

    private ArrayList<TaxonomyResponse> data = new ArrayList<>();

    private ArrayList<TaxonomyResponse> allFanzonesFeed = new ArrayList<>();
    public long allFanzonesFeedLastDataCall = 1;

    private ArrayList<TaxonomyResponse> trendingFeed = new ArrayList<>();
    public long trendingFeedLastDataCall = 1;

    // endregion

    // region Constructor
    private PredictModel() {
    }
    // endregion

    // region Public functions

    public void addAllFanzonesFeed(ArrayList<IDateObject> iDateObjects) {
        // Each element must be a TaxonomyResponse, else the cast throws ClassCastException; a null
        // list throws NullPointerException. No stamp is updated here.
        for (int i = 0; i < iDateObjects.size(); i++) {
            allFanzonesFeed.add((TaxonomyResponse) iDateObjects.get(i));
        }
    }

    public void addTrendingFeed(ArrayList<IDateObject> iDateObjects) {
        for (int i = 0; i < iDateObjects.size(); i++){
            trendingFeed.add((TaxonomyResponse) iDateObjects.get(i));
        }
    }

    public void clearList() {
        // Empties the list in place, unlike clearData, which assigns a new list.
        data.clear();
    }

    public void clearData() {
        // Resets the predict content provider's shared stamp along with the local feeds.
        PredictContentProvider.lastDataCall = 1;

        data = new ArrayList<>();

        this.allFanzonesFeed = new ArrayList<>();
        this.allFanzonesFeedLastDataCall = 1;

        this.trendingFeed = new ArrayList<>();
        this.trendingFeedLastDataCall = 1;
    }


    // endregion
}
