/*
 * Binds the activity's bottom bar, pager and root view group from its inflated layout onto its
 * fields, and nulls them again; the activity reaches inject through ButterKnife.inject after
 * setContentView and reaches reset through ButterKnife.reset in onDestroy.
 */
package com.elladex.android.main;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.elladex.android.R;
import com.elladex.android.components.bottomBar.BottomBarComponent;
import com.elladex.android.components.viewpagers.NotScrollableViewPager;

public class OldIndestructibleMainActivity$$ViewInjector<T extends OldIndestructibleMainActivity>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder,T target,Object source)
  {
    View view;
    // findRequiredView fails with the given description when the id is absent, so a layout missing
    // any of these three ids stops injection instead of leaving a field null.
    view = finder.findRequiredView(source,R.id.bottomBarComponent,"field 'bottomBarComponent'");
    target.bottomBarComponent = finder.castView(view,R.id.bottomBarComponent,"field 'bottomBarComponent'");
    view = finder.findRequiredView(source,R.id.mainViewPager,"field 'viewPager'");
    target.viewPager = finder.castView(view,R.id.mainViewPager,"field 'viewPager'");
    view = finder.findRequiredView(source,R.id.activityRootView,"field 'viewGroup'");
    target.viewGroup = finder.castView(view,R.id.activityRootView,"field 'viewGroup'");
  }

  @Override
  public void reset(T target)
  {
    target.bottomBarComponent = null;
    target.viewPager = null;
    target.viewGroup = null;
  }
}
