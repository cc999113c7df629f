package com.elladex.android.components.event.headers;

import com.elladex.android.main.BaseFragment;

/**
 * Base of the event header fragments. BaseFragment keeps the fragment on the Otto bus from create
 * to destroy, so a header's @Subscribe handlers receive the RefreshEventDetailsEvent posted when
 * the event is reloaded.
 */
public abstract class EventHeaderBaseFragment extends BaseFragment {
}
