/*
 * Models a taxonomy entry from JSON, with unknown fields skipped, linked to a parent and a root by
 * id, and passes it between Android components as a Parcelable. The category checks compare
 * root_id with fixed sport ids. The image getters walk photos.android to build banner URLs, sizing
 * them through ImageUtils when a resize URL is present. Parceling writes the base-class fields
 * first and then a fixed subset of this class's fields, and the Parcel constructor reads them back
 * in that same order. Fields outside that subset, such as leagues, events and the loading flags,
 * come back at their defaults.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.elladex.backend.models.enums.SportTypeEnum;
import com.elladex.backend.models.interfaces.ITaxonomyInfo;
import com.elladex.backend.utils.FormattingUtils;
import com.elladex.backend.utils.ImageUtils;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TaxonomyResponse extends TaxonomyBaseResponse implements Parcelable, ITaxonomyInfo{

    private static final String LOG_TAG = "model.VO.TaxonomyVO";

    /**
     * Lets Android rebuild instances from a Parcel through the Parcel constructor; newArray
     * returns an array of the requested size with null slots.
     */
    public static final Creator CREATOR = new Creator() {
        public TaxonomyResponse createFromParcel(Parcel in) {
            return new TaxonomyResponse(in);
        }

        public TaxonomyResponse[] newArray(int size) {
            return new TaxonomyResponse[size];
        }
    };

    /**
     * Fixed sport ids. The category checks compare them with root_id, and the supported-sport
     * checks compare them with id or root_id; rugby has two, union 2 and league 21.
     */
    public static final int FOOTBALL_ID = 1;
    public static final int RUGBY_UNION_ID = 2;
    public static final int RUGBY_LEAGUE_ID = 21;
    public static final int TENNIS_ID = 3;
    public static final int AMERICAN_FOOTBALL_ID = 13;
    public static final int ICE_HOCKEY_ID = 14;
    public static final int BASKETBALL_ID = 6;
    public static final int FORMULA_ONE_ID = 8;
    public static final int GOLF_ID = 4;
    public static final int CRICKET_ID = 5;
    public static final int BOXING_ID = 20;

    public static final String SPORT_FOOTBALL = "football";
    public static final String SPORT_RUGBY_UNION = "rugby union";
    public static final String SPORT_RUGBY_LEAGUE = "rugby league";
    public static final String SPORT_TENNIS = "tennis";
    private static final String SPORT_AMERICAN_FOOTBALL = "american football";
    public static final String SPORT_ICE_HOCKEY = "ice hockey";
    public static final String SPORT_BASKETBALL = "basketball";
    public static final String SPORT_CRICKET = "cricket";
    public static final String SPORT_F1 = "formula 1";
    public static final String SPORT_GOLF = "golf";
    public static final String SPORT_BOXING = "boxing";
    public static final String SPORT_RUGBY = "rugby";

    /**
     * Defaults that mark the object as a taxonomy; type is overwritten when rebuilt from a parcel,
     * while type_taxonomy is not parceled and stays true.
     */
    public String type = "taxonomy";
    public Boolean type_taxonomy = true;

    public String slug;
    public int parent_id;
    public int root_id;
    public String root_slug;
    public String sectionTitle;
    public long sectionId;
    public boolean has_competitions;
    public int count_events;
    public int order;
    public boolean choosenTaxonomy;

    /**
     * Nested entries of the same type; not written to the parcel, so a rebuilt instance has null
     * here.
     */
    public ArrayList<TaxonomyResponse> leagues;
    /**
     * Parceled through writeParcelable, so the nested entry travels with its own parceled subset,
     * including its own sport.
     */
    public TaxonomyResponse sport;

    /**
     * Read by areEventLoaded together with eventsLoaded; none of these state fields are parceled,
     * so a rebuilt instance starts with no events, not loaded and collapsed.
     */
    public ArrayList<EventBaseResponse> events;
    public boolean eventsLoadingStarted = false;
    public boolean eventsLoaded = false;
    public boolean isExpanded = false;

    public TaxonomyResponse() {

    }

    /**
     * Must read in exactly the order writeToParcel writes: base fields, type, slug, the two ids,
     * root_slug, section title and id, can_follow, then sport. A change on one side must be
     * mirrored on the other, or every later read picks up the wrong value.
     */
    public TaxonomyResponse(Parcel source) {
        super(source);
        type = source.readString();
        slug = source.readString();
        parent_id = source.readInt();
        root_id = source.readInt();
        root_slug = source.readString();
        sectionTitle = source.readString();
        sectionId = source.readLong();
        // can_follow travels as text and is parsed with Boolean.valueOf, so anything other than
        // "true" in any case, including the text "null", comes back false.
        can_follow = Boolean.valueOf(source.readString());
        // This class's loader is passed so the nested entry can be found and rebuilt as a
        // TaxonomyResponse.
        sport = source.readParcelable(TaxonomyResponse.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first because the Parcel constructor calls super(source) before reading
        // this class's own fields.
        super.writeToParcel(dest, flags);
        dest.writeString(type);
        dest.writeString(slug);
        dest.writeInt(parent_id);
        dest.writeInt(root_id);
        dest.writeString(root_slug);
        dest.writeString(sectionTitle);
        dest.writeLong(sectionId);
        dest.writeString(String.valueOf(can_follow));
        dest.writeParcelable(sport, flags);
    }

    /**
     * The category checks test root_id, not id, so any entry whose root is basketball counts as
     * basketball.
     */
    public boolean isBasketball() {
        return root_id == BASKETBALL_ID;
    }

    public boolean isIceHockey() {
        return root_id == ICE_HOCKEY_ID;
    }

    public boolean isAmericanFootball() {
        return root_id == AMERICAN_FOOTBALL_ID;
    }

    public int getId() {
        return id;
    }

    public int getRootId() {
        return root_id;
    }

    /**
     * Returns root_slug, the root entry's slug, not this entry's own slug field.
     */
    public String getSlug() {
        return root_slug;
    }

    public boolean isFootball() {
        return root_id == FOOTBALL_ID;
    }


    /**
     * Rugby covers both codes: root_id 2 for union or 21 for league.
     */
    public boolean isRugby() {
        return root_id == RUGBY_UNION_ID || root_id == RUGBY_LEAGUE_ID;
    }

    public boolean isTennis() {
        return root_id == TENNIS_ID;
    }

    public boolean isGolf() {
        return root_id == GOLF_ID;
    }

    public boolean isFormula1() {
        return root_id == FORMULA_ONE_ID;
    }

    public boolean isCricket() {
        return root_id == CRICKET_ID;
    }

    /**
     * True when this entry's own id equals one of the sport id constants; for example, id 21
     * passes and id 7 does not.
     */
    public boolean isSportSupportedById() {
        return (id == FOOTBALL_ID || id == RUGBY_UNION_ID || id == RUGBY_LEAGUE_ID || id == TENNIS_ID || id == AMERICAN_FOOTBALL_ID || id == ICE_HOCKEY_ID || id == BASKETBALL_ID || id == FORMULA_ONE_ID || id == GOLF_ID || id == GOLF_ID || id == CRICKET_ID || id == BOXING_ID);
    }

    /**
     * Same ids as above, tested against root_id, so an entry passes when its root is a listed
     * sport.
     */
    public boolean isSportSupportedByRootId() {
        return (root_id == FOOTBALL_ID || root_id == RUGBY_UNION_ID || root_id == RUGBY_LEAGUE_ID || root_id == TENNIS_ID || root_id == AMERICAN_FOOTBALL_ID || root_id == ICE_HOCKEY_ID || root_id == BASKETBALL_ID || root_id == FORMULA_ONE_ID || root_id == GOLF_ID || root_id == GOLF_ID || root_id == CRICKET_ID || root_id == BOXING_ID);
    }

    /**
     * Reports id as the league id, the same value that getId returns.
     */
    @Override
    public int getLeagueId() {
        return id;
    }

    public boolean canFollow() {
        return can_follow;
    }

    /**
     * Returns null unless photos, photos.android and the fanzone banner all exist. With a resize
     * URL and both dimensions at least 0, ImageUtils builds the URL at the requested pixel size.
     * Otherwise the plain url is used, with every "https" replaced by "http". Passing -1 for
     * either dimension forces the plain url.
     */
    public String getBannerUrl(int desiredWidth, int desiredHeight) {
        String bannerUrlString = null;
        if (photos != null && photos.android != null && photos.android.fanzoneBanner != null) {
            if (photos.android.fanzoneBanner.resize_url != null && desiredWidth > -1 && desiredHeight > -1) {
                bannerUrlString = ImageUtils.getImageURLWithDimensionsInPixels(photos.android.fanzoneBanner
                        .resize_url, desiredWidth, desiredHeight);
                bannerUrlString.replace("https", "http");
            } else if (photos.android.fanzoneBanner.url != null) {
                bannerUrlString = photos.android.fanzoneBanner.url.replace("https", "http");
            }
        }
        return bannerUrlString;
    }

    /**
     * Same lookup as getBannerUrl, applied to the static fixtures bar image.
     */
    public String getFixturesBarUrl(int desiredWidth, int desiredHeight) {
        String bannerUrlString = null;
        if (photos != null && photos.android != null && photos.android.fixturesbarStatic != null) {
            if (photos.android.fixturesbarStatic.resize_url != null && desiredWidth > -1 && desiredHeight > -1) {
                bannerUrlString = ImageUtils.getImageURLWithDimensionsInPixels(photos.android.fixturesbarStatic
                        .resize_url, desiredWidth, desiredHeight);
                bannerUrlString.replace("https", "http");
            } else if (photos.android.fixturesbarStatic.url != null) {
                bannerUrlString = photos.android.fixturesbarStatic.url.replace("https", "http");
            }
        }
        return bannerUrlString;
    }

    /**
     * Same lookup as getBannerUrl, applied to the event banner image.
     */
    public String getEventBannerUrl(int desiredWidth, int desiredHeight) {
        String bannerUrlString = null;
        if (photos != null && photos.android != null && photos.android.eventBanner != null) {
            if (photos.android.eventBanner.resize_url != null && desiredWidth > -1 && desiredHeight > -1) {
                bannerUrlString = ImageUtils.getImageURLWithDimensionsInPixels(photos.android.eventBanner
                        .resize_url, desiredWidth, desiredHeight);
                bannerUrlString.replace("https", "http");
            } else if (photos.android.eventBanner.url != null) {
                bannerUrlString = photos.android.eventBanner.url.replace("https", "http");
            }
        }
        return bannerUrlString;
    }

    /**
     * This getter requires a resize URL and returns null without one; it never falls back to the
     * plain url and does not rewrite the scheme.
     */
    public String getFixturesUrl(int desiredWidth, int desiredHeight) {
        String bannerUrlString = null;
        if (photos != null && photos.android != null && photos.android.fixturesbarStatic != null && photos.android
                .fixturesbarStatic.resize_url != null) {
            // Clamp the requested size to the image's own dimensions
            if (desiredWidth > photos.android.fixturesbarStatic.width) {
                // Scale the height by the same ratio as the width is reduced by.
                float ratio = (float) photos.android.fixturesbarStatic.width / desiredWidth;
                // Example: for a 600x100 image and a 1200x300 request, the ratio is 0.5, so the
                // request becomes 600x150.
                desiredWidth = photos.android.fixturesbarStatic.width;
                // The cast truncates, so 301 * 0.5 gives 150.
                desiredHeight = (int) (desiredHeight * ratio);
            } else if (desiredHeight > photos.android.fixturesbarStatic.height) {
                // Scale the width by the same ratio as the height is reduced by.
                float ratio = (float) photos.android.fixturesbarStatic.height / desiredHeight;
                // Example: for a 600x100 image and a 300x200 request, the ratio is 0.5, so the
                // request becomes 150x100.
                desiredHeight = photos.android.fixturesbarStatic.height;
                desiredWidth = (int) (desiredWidth * ratio);
            }
            bannerUrlString = ImageUtils.getImageURLWithDimensionsInPixels(photos.android.fixturesbarStatic
                    .resize_url, desiredWidth, desiredHeight);
        }
        return bannerUrlString;
    }

    /**
     * Formats user_count, inherited from the base class, through FormattingUtils.
     */
    public String getFormattedUserCount() {
        return FormattingUtils.formatNumber(user_count);
    }

    /**
     * Maps root_slug to a SportTypeEnum through SportTypeEnum.fromString.
     */
    public SportTypeEnum getSportType() {
        return SportTypeEnum.fromString(root_slug);
    }

    /**
     * True only when events is non-null and eventsLoaded is set; an empty list still counts as
     * loaded, because the size check passes for zero.
     */
    public boolean areEventLoaded() {
        if (events != null && events.size() >= 0 && eventsLoaded) return true;

        return false;
    }
}
