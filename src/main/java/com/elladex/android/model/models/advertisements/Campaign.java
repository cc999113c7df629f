package com.elladex.android.model.models.advertisements;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.android.main.euro2016bracket.model.models.BaseModel;

import java.util.List;

/**
 * An ad campaign of a fanzone or an event: either the app's own creatives, or a Facebook placement
 * whose native ads are shown instead.
 */
public class Campaign extends BaseModel {

    /**
     * Null when the JSON has no creatives.
     */
    @JsonProperty("creatives")
    public List<Creative> creatives;

    @JsonProperty("placement")
    public Placement placement;

    public Campaign() {
    }

    public List<Creative> getCreatives() {
        return creatives;
    }

    public Placement getPlacement() {
        return placement;
    }

    /**
     * Both this and hasFacebookCampaing can be true at once; neither one checks the other.
     */
    public boolean hasSporlobsterCampaign() {
        return creatives != null && !creatives.isEmpty();
    }

    public boolean hasFacebookCampaing() {
        // A placement without a facebookId does not count.
        return placement != null && placement.facebookId != null;
    }

    /**
     * Where the campaign's Facebook native ads come from.
     */
    public static class Placement extends BaseModel {

        @JsonProperty("facebookId")
        public String facebookId;

        public String getFacebookId() {
            return facebookId;
        }
    }
}
