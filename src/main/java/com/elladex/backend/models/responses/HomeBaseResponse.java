/*
 * Serves as the common parent of feed items, which are deserialized through
 * HomeBaseResponseDeserializer, and gives them shared helpers. The static getUser and getId check
 * the runtime subclass to fetch its user or id, and equals and hashCode compare by that id.
 * getType maps the _type string to a ContentTypeEnum ordinal. For visibility tracking, the
 * listener set by setOnActiveListener reports how much of a view is shown and is told when an item
 * becomes active. calculateVisibilityPercent is a separate static helper that computes such a
 * percent from a view's visible rect.
 */
package com.elladex.backend.models.responses;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.elladex.backend.models.deserializers.HomeBaseResponseDeserializer;
import com.elladex.backend.models.enums.ContentTypeEnum;
import com.elladex.backend.models.interfaces.IContentOptionable;
import com.elladex.backend.models.interfaces.IDateObject;
import com.volokh.danylo.visibility_utils.items.ListItem;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonDeserialize(using = HomeBaseResponseDeserializer.class)
public class HomeBaseResponse implements IDateObject, Parcelable, IContentOptionable, ListItem {
    private final static String TAG = PostResponse.class.getSimpleName();
    /**
     * When true, calculateVisibilityPercent logs the visible rect, the height and the result at
     * verbose level on every call.
     */
    private static final boolean SHOW_LOGS = true;
    public static final String TYPE_BLOG = "blog";
    public static final String TYPE_POST = "post";
    public static final String TYPE_SHARE = "share";
    public static final String TYPE_NEWS = "news";
    public static final String TYPE_INVALID = "invalid";
    public static final String TYPE_EVENT = "event";
    public static final String TYPE_ADV = "adverts";
    public static final String TYPE_COMMENT = "comment";
    public static final String TYPE_USER_PREDICTION = "userprediction";
    public static final String TYPE_USER_PREDICTION_GROUP = "userpredictiongroup";

    /**
     * Same string as TYPE_COMMENT; getType matches comment items through this constant.
     */
    public static final String TYPE_USER_COMMENT = "comment";

    /**
     * Selects the content type in getType, and it is the first value written to and read from the
     * parcel.
     */
    public String _type; //share

    /**
     * Not parceled, so a restored item has no listener until setOnActiveListener is called again.
     * Until then visibility reads 0 and setActive does nothing.
     */
    private OnActiveListener onActiveListener;

    public HomeBaseResponse() {

    }

    /**
     * Returns the user of a news, post, share, user prediction details or comment item. Any other
     * subclass, including EventBaseResponse, or a null argument returns null.
     */
    public static UserFullResponse getUser(HomeBaseResponse homeBaseResponse) {
        UserFullResponse user = null;
        if (homeBaseResponse instanceof NewsResponse) {
            user = ((NewsResponse) homeBaseResponse).user;
        } else if (homeBaseResponse instanceof PostResponse) {
            user = ((PostResponse) homeBaseResponse).user;
        } else if (homeBaseResponse instanceof ShareResponse) {
            user = ((ShareResponse) homeBaseResponse).user;
        } else if (homeBaseResponse instanceof UserPredictionDetailsResponse) {
            user = ((UserPredictionDetailsResponse) homeBaseResponse).user;
        } else if (homeBaseResponse instanceof CommentResponse) {
            user = ((CommentResponse) homeBaseResponse).user;
        }
        return user;
    }

    /**
     * Compares by getId; objects of another type are unequal, and an item without an id equals
     * only itself. hashCode is overridden to match.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof HomeBaseResponse)) return false;
        Integer id = getId(this);
        return id != null ? id.equals(getId((HomeBaseResponse) obj)) : this == obj;
    }

    @Override
    public int hashCode() {
        // An id of 5 hashes as Integer 5, so two items with id 5 share a bucket and also compare
        // equal.
        Integer id = getId(this);
        return id != null ? id.hashCode() : System.identityHashCode(this);
    }

    /**
     * Reads the id field of the runtime subclass and, unlike getUser, also covers
     * EventBaseResponse. A null argument or any other subclass returns null, which equals and
     * hashCode treat as having no id.
     */
    public static Integer getId(HomeBaseResponse homeBaseResponse) {
        Integer id = null;
        if (homeBaseResponse != null) {
            if (homeBaseResponse instanceof NewsResponse) {
                id = ((NewsResponse) homeBaseResponse).id;
            } else if (homeBaseResponse instanceof PostResponse) {
                id = ((PostResponse) homeBaseResponse).id;
            } else if (homeBaseResponse instanceof ShareResponse) {
                id = ((ShareResponse) homeBaseResponse).id;
            } else if (homeBaseResponse instanceof UserPredictionDetailsResponse) {
                id = ((UserPredictionDetailsResponse) homeBaseResponse).id;
            } else if (homeBaseResponse instanceof CommentResponse) {
                id = ((CommentResponse) homeBaseResponse).id;
            } else if (homeBaseResponse instanceof EventBaseResponse) {
                id = ((EventBaseResponse) homeBaseResponse).id;
            }
        }
        return id;
    }

    @Override
    public int getType() {
        // Stays 0, the ordinal of ContentTypeEnum's first constant, for any _type that is not
        // listed, such as invalid, userprediction or userpredictiongroup.
        int type = 0;

        switch (_type) {
            case TYPE_NEWS:
                type = ContentTypeEnum.NEWS.ordinal();
                break;
            case TYPE_BLOG:
                type = ContentTypeEnum.BLOG.ordinal();
                break;
            case TYPE_POST:
                type = ContentTypeEnum.POST.ordinal();
                break;
            case TYPE_SHARE:
                type = ContentTypeEnum.SHARE.ordinal();
                break;
            case TYPE_EVENT:
                type = ContentTypeEnum.EVENT.ordinal();
                break;
            case TYPE_USER_COMMENT:
                type = ContentTypeEnum.COMMENT.ordinal();
                break;
            case TYPE_ADV:
                type = ContentTypeEnum.ADV.ordinal();
                break;
        }
        return type;
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public String getContentName() {
        return "";
    }

    @Override
    public String getSummary() {
        return "";
    }

    /**
     * Written to and read from the parcel after _type.
     */
    public int activity_id;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes _type and then activity_id; the Parcel constructor reads them back in that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._type);
        dest.writeInt(this.activity_id);
    }

    /**
     * Reads the two base values in the order writeToParcel writes them. It is protected, so only
     * subclasses and the package can call it.
     */
    protected HomeBaseResponse(Parcel in) {
        this._type = in.readString();
        this.activity_id = in.readInt();
    }

    @Override
    public int getVisibilityPercents(View currentView) {
        // Without a listener the item reports 0 percent visible.
        int percents = 0;

        if (onActiveListener != null) {
            percents = onActiveListener.getViewVisibility(currentView);
        }
        return percents;
    }

    /**
     * Percent of the view's height inside its local visible rect, e.g. height 200 with top 50
     * gives 75. A fully visible view satisfies neither branch and returns 100; a view with no
     * visible part (not laid out, gone or scrolled away) returns 0.
     */
    public static int calculateVisibilityPercent(View currentView) {
        int percents = 100;

        Rect currentViewRect = new Rect();

        if (!currentView.getLocalVisibleRect(currentViewRect)) {
            return 0;
        }

        if(SHOW_LOGS) Log.v(TAG, "getVisibilityPercents mCurrentViewRect top " + currentViewRect.top + ", left " + currentViewRect.left + ", bottom " + currentViewRect.bottom + ", right " + currentViewRect.right);

        final int height = currentView.getHeight();

        if(SHOW_LOGS) Log.v(TAG, "getVisibilityPercents height " + height);

        if (viewIsPartiallyHiddenTop(currentViewRect)) {
            percents = (height - currentViewRect.top) * 100 / height;
        } else if (viewIsPartiallyHiddenBottom(currentViewRect, height)) {
            // Bottom part clipped: rect.bottom is the visible height, so a height of 200 with a
            // bottom of 120 gives 60.
            percents = currentViewRect.bottom * 100 / height;
        }
        if(SHOW_LOGS) Log.v(TAG, "<< getVisibilityPercents, percents " + percents);
        return percents;
    }

    @Override
    public void setActive(View newActiveView, int newActiveViewPosition) {
        if (onActiveListener != null) {
            // Forwards activation to the listener; with no listener set, the call is ignored.
            onActiveListener.onActive(newActiveView, newActiveViewPosition);
        }
    }

    @Override
    public void deactivate(View currentView, int position) {

    }

    /**
     * True when the visible rect ends above the view's bottom edge but still has some height,
     * meaning the lower part is clipped.
     */
    private static boolean viewIsPartiallyHiddenBottom(Rect currentViewRect, int height) {
        return currentViewRect.bottom > 0 && currentViewRect.bottom < height;
    }

    /**
     * In local coordinates, a top above 0 means the upper rows of the view are clipped.
     */
    private static boolean viewIsPartiallyHiddenTop(Rect currentViewRect) {
        return currentViewRect.top > 0;
    }

    /**
     * Replaces any earlier listener; passing null turns off both visibility reports and activation
     * callbacks.
     */
    public void setOnActiveListener(OnActiveListener onActiveListener) {
        this.onActiveListener = onActiveListener;
    }

    /**
     * Supplies the percent that getVisibilityPercents returns and receives the view and position
     * passed to setActive.
     */
    public interface OnActiveListener {
        int getViewVisibility(View view);

        void onActive(View newActiveView, int newActiveViewPosition);
    }

}
