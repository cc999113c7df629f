/*
 * Callbacks NewsWidgetPresenter uses to end a load: the merged list, a connection error for
 * IOException failures, or the empty state.
 */
package com.elladex.android.components.widget.news;

import com.elladex.android.components.widget.BaseWidgetView;
import com.elladex.android.model.models.news.News;

import java.util.List;

public interface NewsWidgetView extends BaseWidgetView {
    void updateList(List<News> modelsList);

    void showConnectionError(Throwable error);

    void showEmptyState();
}
