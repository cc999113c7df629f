package com.elladex.android.main.fanzone;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elladex.backend.models.singletons.UserProfileModel;
import com.elladex.backend.utils.EventBusProvider;

/**
 * The user's fanzones as pages of a grid, the first cell of the first page being "join
 * fanzones". In editing mode the cells offer to leave their fanzone; pages hear of the mode
 * through an EditingChangedEvent on the bus.
 */
public class FanzoneGridPagerFragment extends Fragment {

    public static final int NUM_COLUMNS = 3;
    public static final int NUM_ROWS = 4;
    /**
     * 3 by 4, so 12 cells per page.
     */
    public static final int NUM_ITEMS_PER_PAGE = NUM_COLUMNS * NUM_ROWS;

    public interface ViewPagerOnDetachListener {
        void onDetach();
    }

    public static class EditingChangedEvent {
        public boolean isEditing;

        public EditingChangedEvent(boolean isEditing) {
            this.isEditing = isEditing;
        }
    }

    private boolean editing;
    private FragmentStatePagerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FanzoneViewPager pager = new FanzoneViewPager(getActivity());
        // A ViewPager whose pages are fragments needs an id, since the pages are added into it by
        // container id.
        pager.setId(View.generateViewId());
        // The child fragment manager ties the pages to this fragment's lifecycle.
        adapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            /**
             * One cell more than fanzones for the join cell, e.g. 12 fanzones make 2 pages.
             */
            @Override
            public int getCount() {
                // No profile or no taxonomies counts as 0 fanzones: one page holding only the join
                // cell.
                int fanzones = UserProfileModel.getInstance() != null && UserProfileModel.getInstance().taxonomies != null
                        ? UserProfileModel.getInstance().taxonomies.size() : 0;
                return fanzones / NUM_ITEMS_PER_PAGE + 1;
            }

            @Override
            public Fragment getItem(int position) {
                FanzoneMeasuredGridFragment page = new FanzoneMeasuredGridFragment();
                Bundle args = new Bundle();
                args.putInt("page", position);
                // A new page takes the current mode; pages already shown learn of changes from the
                // bus.
                args.putBoolean("editing", editing);
                page.setArguments(args);
                return page;
            }

            @Override
            public int getItemPosition(Object object) {
                // Pages are rebuilt on every change, so joined or left fanzones show.
                return PagerAdapter.POSITION_NONE;
            }
        };
        pager.setAdapter(adapter);
        return pager;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With POSITION_NONE every page is rebuilt, so fanzones joined or left elsewhere show on
        // return.
        adapter.notifyDataSetChanged();
    }

    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
        // Posted after the field is set, so pages built afterwards match the mode already posted.
        EventBusProvider.getInstance().post(new EditingChangedEvent(editing));
    }
}
