package com.elladex.android.main;

/**
 * Base of the pages of the event screen (chat, table): a BaseFragment, with its event bus
 * registration and the subscribers it cancels on pause.
 */
public abstract class NavolutionBaseFragment extends BaseFragment {
}
