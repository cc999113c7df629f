// Stand-in for ActionBar-PullToRefresh's set-up wizard (only 0.5, another API, is served): says
// which children of a PullToRefreshLayout can be pulled, how to tell they are at their top, and
// who is told when a refresh starts.
package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;
import android.view.View;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;
import uk.co.senab.actionbarpulltorefresh.library.viewdelegates.ViewDelegate;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActionBarPullToRefresh {

    /**
     * The activity is ignored here; the library uses it to place its refresh header in the action
     * bar.
     */
    public static SetupWizard from(Activity activity) {
        return new SetupWizard();
    }

    public static class SetupWizard {

        private List<View> pullableViews;
        private final Map<Class<?>, ViewDelegate> delegates = new HashMap<>();
        private OnRefreshListener listener;

        public SetupWizard allChildrenArePullable() {
            pullableViews = null;
            return this;
        }

        public SetupWizard theseChildrenArePullable(View... views) {
            pullableViews = Arrays.asList(views);
            return this;
        }

        public SetupWizard useViewDelegate(Class<?> viewClass, ViewDelegate delegate) {
            delegates.put(viewClass, delegate);
            return this;
        }

        public SetupWizard listener(OnRefreshListener listener) {
            this.listener = listener;
            return this;
        }

        public void setup(PullToRefreshLayout layout) {
            layout.setUp(pullableViews, delegates, listener);
        }
    }
}
