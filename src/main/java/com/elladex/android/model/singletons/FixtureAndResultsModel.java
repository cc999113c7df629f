package com.elladex.android.model.singletons;

import com.elladex.backend.models.responses.TaxonomyResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Per-day cache of taxonomy lists, keyed by calendar day.
 */
public class FixtureAndResultsModel {
    //region Singleton Implementation
    private static FixtureAndResultsModel instance;

    public static FixtureAndResultsModel getInstance() {
        if (instance == null) {
            instance = new FixtureAndResultsModel();
        }

        return instance;
    }
    //endregion

    // region Properties

    private final HashMap<Long, ArrayList<TaxonomyResponse>> dayLists;

    //endregion

    //region Constructors
    public FixtureAndResultsModel() {
        dayLists = new HashMap<>();
    }
    //endregion

    // region Helpers
    // builds a key that is unique per calendar day
    private long dayKey(Date date) {
        // Date.getYear() counts from 1900 and getMonth() from 0, so 5 March 2024 gives 124*10000 +
        // 2*100 + 5 = 1240205; time of day is ignored, so any two Dates on the same day share a
        // key.
        return date.getYear() * 10000L + date.getMonth() * 100 + date.getDate();
    }
    //endregion

    //region Getters
    public ArrayList<TaxonomyResponse> get(Date date) {
        return dayLists.get(dayKey(date));
    }
    //endregion

    //region Public functions
    public void addAll(Date date, ArrayList<TaxonomyResponse> arrayList) {
        // Replaces any list already stored for that day; the caller's list is kept as is, not
        // copied.
        dayLists.put(dayKey(date), arrayList);
    }

    public void clearList() {
        dayLists.clear();
    }

    public void clearData() {
        // Swaps in a fresh singleton rather than clearing this one, so callers still holding the
        // old reference keep seeing its data.
        FixtureAndResultsModel.instance = new FixtureAndResultsModel();
    }

    //endregion
}
