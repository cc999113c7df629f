/*
 * Logs the user out. First it clears the cached data in each singleton model, then it removes the
 * account from AccountManager. When the removal completes, it finishes the calling activity with
 * result 1 and opens the launcher activity. If there is no account, the launcher opens straight
 * away.
 */
package com.elladex.android.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.Context;

import com.elladex.android.EllaDexApplication;
import com.elladex.android.model.singletons.BlogsModel;
import com.elladex.android.model.singletons.CarouselModel;
import com.elladex.android.model.singletons.FanzonesModel;
import com.elladex.android.model.singletons.FixtureAndResultsModel;
import com.elladex.android.model.singletons.HomeModel;
import com.elladex.android.model.singletons.NewsModel;
import com.elladex.android.model.singletons.PredictModel;
import com.elladex.backend.models.singletons.UserProfileModel;

public class ServicesUtils {

    public static void logoutUser(final Context context){
        AccountManager accountManager = AccountManager.get(EllaDexApplication.getAppContext());
        // The fully qualified name reaches the backend class that shares this class's simple name.
        Account account = com.elladex.backend.utils.ServicesUtils.getElladexAccount();

        //- Call back asynchronously executed after account is removed.
        AccountManagerCallback<Boolean> callback = new AccountManagerCallback<Boolean>()
        {
            @Override
            public void run(AccountManagerFuture<Boolean> isRemoved)
            {
                // Only an Activity can be given a result and finished; any other context just gets
                // the launcher started.
                if (context instanceof Activity){
                    ((Activity) context).setResult(1);
                    ((Activity) context).finish();
                }
                // The removal result in the future is never read, so the launcher opens even if
                // the account was not removed.
                LaunchActivityUtils.launchLauncherActivity(context, false);
            }
        };

        // The models are cleared before either branch runs, so the data is gone even while removal
        // is still pending or when no account exists.
        clearUserData();
        if (account != null){
            // With a null handler, AccountManager delivers the callback on the main thread.
            accountManager.removeAccount(account, callback, null);
        }else {
            LaunchActivityUtils.launchLauncherActivity(context, false);
        }
    }

    /**
     * Calls clearData on each of the eight singleton models; a model missing from this list keeps
     * its data after logout.
     */
    private static void clearUserData(){
        BlogsModel.getInstance().clearData();
        FixtureAndResultsModel.getInstance().clearData();
        FanzonesModel.getInstance().clearData();
        HomeModel.getInstance().clearData();
        NewsModel.getInstance().clearData();
        PredictModel.getInstance().clearData();
        UserProfileModel.getInstance().clearData();
        CarouselModel.getInstance().clearData();
    }

}
