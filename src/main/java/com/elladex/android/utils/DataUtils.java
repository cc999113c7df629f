/*
 * Helpers that read nested photo URLs from backend response objects and strip repeated-id entries
 * from a taxonomy list. The two photo getters walk a chain of nullable fields and return null as
 * soon as any link is missing. getBlogDefaultPic also passes the found URL through ImageUtils to
 * add pixel dimensions. The de-duplication entry point finds ids that occur more than once. For
 * each such id it asks getDuplicatedItemsToRemove for every copy except the one with the most
 * fans, then removes those copies from the caller's list in place.
 */
package com.elladex.android.utils;

import com.elladex.backend.models.responses.NewsResponse;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;
import com.elladex.backend.models.responses.TaxonomyResponse;

import java.util.ArrayList;
import java.util.Collection;

public class DataUtils {
    public static String getTaxonomyAvatarImageResizeURL(TaxonomyBaseResponse taxonomy) {
        String retString = null;

        if (taxonomy != null && taxonomy.photos != null && taxonomy.photos.android != null &&
                taxonomy.photos.android.avatar != null && taxonomy.photos.android.avatar.resize_url != null) {
            retString = taxonomy.photos.android.avatar.resize_url;
        }

        return retString;
    }

    /**
     * news itself is dereferenced without a check, so callers must pass a non-null object; only
     * the nested sport photo fields may be null, which gives a null result.
     */
    public static String getBlogDefaultPic(NewsResponse news, int width, int height) {
        String retString = null;

        if (news.sport != null && news.sport.photos != null && news.sport.photos.android != null &&
                news.sport.photos.android.blogImage != null && news.sport.photos.android.blogImage.resize_url != null) {
            retString = ImageUtils.getImageURLWithDimensionsInPixels(news.sport.photos.android.blogImage.resize_url, width, height);
        }

        return retString;
    }


    /*  This method removes Duplicated taxonomies based on the Id
        It checks the amount of Fans when a taxonomy is duplicated and remove the one with less amount of fans
        If the amount of fans matches for duplicated taxonomies, then it keeps the first one and removes the rest of them    */

    public static Collection<? extends TaxonomyResponse> fixDuplicatedTaxonomiesAPIBug(ArrayList<TaxonomyResponse> collection) {
        // First pass: every entry whose id occurs at least twice in the input is copied here, so
        // an id with three copies contributes three entries.
        ArrayList<TaxonomyResponse> duplicatedFanzones = new ArrayList<>();
        int index;
        for (index = 0; index < collection.size(); index++) {
            TaxonomyResponse taxonomy = collection.get(index);
            if (isTaxonomyDuplicated(taxonomy.id, collection)) {
                duplicatedFanzones.add(taxonomy);
            }
        }
        ArrayList<TaxonomyResponse> uniqueIdsFanzones = new ArrayList<>();
        for (index = 0; index < duplicatedFanzones.size(); index++) {
            TaxonomyResponse taxonomy = duplicatedFanzones.get(index);
            // An id can still land here twice, because the check only rejects it once two copies
            // are already present; the later pass for that id then finds a single remaining entry
            // and removes nothing.
            if (!isTaxonomyDuplicated(taxonomy.id, uniqueIdsFanzones)) {
                uniqueIdsFanzones.add(taxonomy);
            }
        }
        for (index = 0; index < uniqueIdsFanzones.size(); index++) {
            ArrayList<TaxonomyResponse> duplicatedToRemove = getDuplicatedItemsToRemove(uniqueIdsFanzones.get(index).id, collection);
            for (int removeIndex = 0; removeIndex < duplicatedToRemove.size(); removeIndex++) {
                // Removal mutates the caller's list, and that same list is what gets returned.
                collection.remove(duplicatedToRemove.get(removeIndex));
            }
        }
        return collection;

    }

    /* This method checks if Ids are duplicated in the data set */

    private static Boolean isTaxonomyDuplicated(int id, ArrayList<TaxonomyResponse> taxonomies) {
        int foundCount = 0;
        for (int index = 0; index < taxonomies.size(); index++) {

            TaxonomyResponse taxonomy = taxonomies.get(index);
            if (taxonomy != null && id == taxonomy.id) {
                foundCount++;
            }
        }
        return foundCount > 1;
    }

    /**
     * Collects every entry with the given id, then drops from that list the one with the most fans
     * so it survives; ties and all-zero counts keep the earliest, because only a strictly larger
     * user_count moves the index. Example: counts 3, 9, 9 keep the first 9 and return the 3 and
     * the second 9.
     */
    private static ArrayList<TaxonomyResponse> getDuplicatedItemsToRemove(int id, ArrayList<TaxonomyResponse> taxonomies) {
        ArrayList<TaxonomyResponse> toRemove = new ArrayList<>();
        int biggestNumberOfFans = 0;
        int biggestNumberOfFansIndex = 0;
        int index;
        for (index = 0; index < taxonomies.size(); index++) {
            TaxonomyResponse taxonomy = taxonomies.get(index);
            if (id == taxonomy.id) {
                toRemove.add(taxonomy);
            }
        }

        for (index = 0; index < toRemove.size(); index++) {
            TaxonomyResponse taxonomy = toRemove.get(index);
            if (taxonomy.user_count > biggestNumberOfFans) {
                biggestNumberOfFans = taxonomy.user_count;
                biggestNumberOfFansIndex = index;
            }
        }
        // The argument is an int, so this removes by position, not by object.
        toRemove.remove(biggestNumberOfFansIndex);
        return toRemove;
    }
}
