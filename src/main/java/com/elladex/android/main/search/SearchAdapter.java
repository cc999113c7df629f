/*
 * Shows mixed search results (users, fanzones, posts and news) in one list with sticky headers.
 * Each fanzone, post and news item added here is also added to a list adapter for its type, and
 * getView asks that adapter for the row, then recolours it for search. Users have no such adapter
 * and get their rows from PeopleListAdapter's static getView. Headers are keyed by the item's
 * class, so neighbouring rows of one kind share one titled header; section indexing always reports
 * section 0.
 */
package com.elladex.android.main.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elladex.android.R;
import com.elladex.android.analytics.VideoInfo;
import com.elladex.android.components.lists.peopleList.PeopleListAdapter;
import com.elladex.android.components.lists.postsList.PostsListAdapter;
import com.elladex.android.main.blogs.NewsListAdapter;
import com.elladex.android.main.fanzone.FanzoneListAdapter;
import com.elladex.backend.models.responses.FindFriendsContainerResponse;
import com.elladex.backend.models.responses.NewsResponse;
import com.elladex.backend.models.responses.PostResponse;
import com.elladex.backend.models.responses.TaxonomyResponse;
import com.elladex.backend.models.responses.UserFullResponse;
import com.elladex.backend.models.singletons.UserProfileModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class SearchAdapter extends ArrayAdapter<Object> implements StickyListHeadersAdapter, SectionIndexer {

    private final List<Object> list;
    private FanzoneListAdapter fanzoneListAdapter;
    private PostsListAdapter postsListAdapter;
    private NewsListAdapter newsListAdapter;

    private boolean isPostList;

    public SearchAdapter(Context context, List<Object> list) {
        super(context, R.layout.search_count_row, list);
        this.list = list;

        // These adapters start empty. Only addAll fills them, and clear empties them together with
        // this adapter's list.
        fanzoneListAdapter = new FanzoneListAdapter(context, UserProfileModel.getInstance().id, true, null);

        // Labels the video info of post rows as search results.
        VideoInfo videoInfo = new VideoInfo("Search Results", null, null, null, false, false, "disabled");
        postsListAdapter = new PostsListAdapter(context, new ArrayList<PostResponse>(), videoInfo);

        newsListAdapter = new NewsListAdapter(context, new ArrayList<NewsResponse>(), null);
    }

    /**
     * Reads the list that was handed to the constructor, the same list given to the base adapter.
     */
    public int getSize() {
        return list.size();
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.search_event_header, parent, false);
        }

        // The header title follows the class of the row it is asked for: users get the fans title,
        // TaxonomyResponse items fanzones, then posts and news and blogs.
        if (getItem(position) instanceof UserFullResponse) {
            ((TextView) convertView).setText(R.string.fans_capitalized);
        } else if (getItem(position) instanceof TaxonomyResponse) {
            ((TextView) convertView).setText(R.string.fanzones);
        } else if (getItem(position) instanceof PostResponse) {
            ((TextView) convertView).setText(R.string.posts);
        } else if (getItem(position) instanceof NewsResponse) {
            ((TextView) convertView).setText(R.string.newsAndBlogs);
        }

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Every item of one class gives the same id, so, for example, all adjacent PostResponse
        // rows sit under one header. The id is the class's hash code, not a position.
        return getItem(position).getClass().hashCode();
    }

    @Override
    public void addAll(Collection<?> collection) {
        Object[] list = collection.toArray();
        for (Object item : list) {
            if (item instanceof TaxonomyResponse) {
                fanzoneListAdapter.add((TaxonomyResponse) item);
            } else if (item instanceof PostResponse) {
                postsListAdapter.add((PostResponse) item);
                isPostList = true;
            } else if (item instanceof  NewsResponse) {
                newsListAdapter.add((NewsResponse) item);
            }
        }
        super.addAll(collection);
    }

    @Override
    public void addAll(Object[] collection) {
        for (Object item : collection) {
            if (item instanceof TaxonomyResponse) {
                fanzoneListAdapter.add((TaxonomyResponse) item);
            } else if (item instanceof PostResponse) {
                postsListAdapter.add((PostResponse) item);
            } else if (item instanceof NewsResponse) {
                newsListAdapter.add((NewsResponse) item);
            }
        }
        super.addAll(collection);
    }

    @Override
    public void clear() {
        // Empties this list and all three type adapters together so they stay in step.
        super.clear();
        fanzoneListAdapter.clear();
        postsListAdapter.clear();
        newsListAdapter.clear();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItem(position) instanceof TaxonomyResponse) {
            convertView = fanzoneListAdapter.getView(fanzoneListAdapter.getPosition((TaxonomyResponse) getItem(position)), null, null);
            ((TextView) convertView.findViewById(R.id.fanzoneName)).setTextColor(getContext().getResources().getColor(R.color.title_search_row));
            ((TextView) convertView.findViewById(R.id.fanzoneFans)).setTextColor(getContext().getResources().getColor(R.color.description_search_row));
        } else if (getItem(position) instanceof UserFullResponse) {
            // The user is wrapped in a FindFriendsContainerResponse so the people-list row code
            // can draw it.
            convertView = PeopleListAdapter.getView(null, null, new FindFriendsContainerResponse((UserFullResponse) getItem(position)), getContext(), null, false);
            ((TextView) convertView.findViewById(R.id.compListPeopleRowName)).setTextColor(getContext().getResources().getColor(R.color.title_search_row));
            ((TextView) convertView.findViewById(R.id.compListPeopleRowUsername)).setTextColor(getContext().getResources().getColor(R.color.description_search_row));
        } else if (getItem(position) instanceof PostResponse) {
            convertView = postsListAdapter.getView(postsListAdapter.getPosition((PostResponse) getItem(position)), null, null);
        } else if (getItem(position) instanceof NewsResponse) {
            convertView = newsListAdapter.getView(newsListAdapter.getPosition((NewsResponse) getItem(position)), null, null);
        }

        convertView.setBackgroundColor(getContext().getResources().getColor(R.color.background_search_row));

        return convertView;
    }
}
