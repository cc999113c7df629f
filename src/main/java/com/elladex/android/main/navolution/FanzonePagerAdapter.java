/*
 * Supplies a ViewPager with one NavolutionFanzoneFragment per taxonomy, keeping the taxonomy list,
 * a map from taxonomy id to list index, and a map of the fragments currently alive by position.
 * addAll replaces the list and fills the id map, getItem builds a page and records it, and
 * destroyItem drops it. As a result, getFragment finds only pages the pager still holds. Returning
 * POSITION_NONE from getItemPosition makes every notifyDataSetChanged rebuild all pages from the
 * current list.
 */
package com.elladex.android.main.navolution;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.elladex.android.main.navolution.fanzone.NavolutionFanzoneFragment;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FanzonePagerAdapter extends FragmentStatePagerAdapter {

    private List<TaxonomyBaseResponse> mItems = new ArrayList<>();
    private HashMap<Integer, Integer> mItemsHash = new HashMap<>();
    private HashMap<Integer, NavolutionFanzoneFragment> mPageReferenceMap = new HashMap<>();
    private boolean mDontPopulateFragment;

    public FanzonePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // Lazy load an item when called by ViewPager
        NavolutionFanzoneFragment fragment = NavolutionFanzoneFragment.newInstance(mItems.get(position));
        // Recorded so getFragment can reach the live page; destroyItem removes it again, so a
        // position the pager has discarded yields null.
        mPageReferenceMap.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Remove destroyed item from reference map
        mPageReferenceMap.remove(position);
    }

    public NavolutionFanzoneFragment getFragment(int key) {
        return mPageReferenceMap.get(key);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    public TaxonomyBaseResponse getTaxonomy(int pos) {
        return mItems.get(pos);
    }

    public void addAll(List<TaxonomyBaseResponse> items){
        // The list is copied, so later changes to the caller's list do not alter the pager; a
        // repeated id in the map keeps the later index.
        mItems = new ArrayList<>(items);
        for(int i = 0; i < mItems.size(); i++) {
            TaxonomyBaseResponse taxonomy = mItems.get(i);
            mItemsHash.put(taxonomy.id, i);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return FragmentStatePagerAdapter.POSITION_NONE;
    }

    public int getIndex(int taxonomyId) {
        // An id never passed to addAll makes get return null, and unboxing that to int throws
        // NullPointerException.
        return mItemsHash.get(taxonomyId);
    }
}
