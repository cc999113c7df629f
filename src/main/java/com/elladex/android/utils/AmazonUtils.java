/*
 * Builds a fresh S3 client and TransferUtility on each call to start or cancel file uploads. Each
 * client is set to EU_WEST_1 and then pointed at the s3_endpoint host with path-style access.
 * Unauthenticated uploads use a Cognito credentials provider made on the spot for a fixed pool,
 * while authenticated uploads and cancels use CognitoSyncClientManager's provider. Linking a
 * Cognito login is deferred: notifyNewLogin sets a preference flag, and
 * notifyAmazonLoginIfHappened, which the sync service calls after initialising the Cognito client,
 * links the profile username and clears the flag.
 */
package com.elladex.android.utils;

import android.content.Context;
import android.widget.Toast;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.elladex.android.R;
import com.elladex.android.services.amazon.CognitoSyncClientManager;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.singletons.UserProfileModel;

import java.io.File;

public class AmazonUtils {

    public static TransferObserver uploadVideoWithNoAuthentication(String s3BucketName, String key, Context context, String filePath){
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(context,
                "eu-west-1:IDENTITY_POOL_ID_PLACEHOLDER", Regions.EU_WEST_1);

        AmazonS3 s3 = new AmazonS3Client(credentialsProvider);
        s3.setRegion(Region.getRegion(Regions.EU_WEST_1));
        // Called after setRegion so that the s3_endpoint host replaces the region's default host.
        setEndpoint(s3, context);
        TransferUtility transferUtility = new TransferUtility(s3, context);

        File video = new File(filePath);
        // Shows a toast and returns null on a bad path.
        if(video == null || !video.isFile()){
            Toast.makeText(context, "File error", Toast.LENGTH_LONG).show();
            return null;
        }
        // The returned observer tracks the transfer; its id is the value cancelVideoWithId
        // expects.
        return transferUtility.upload(s3BucketName, key, video);
    }

    public static TransferObserver uploadMediaAuthenticated(String s3BucketName, String key, Context context, String filePath){
        AmazonS3 s3 = new AmazonS3Client(CognitoSyncClientManager.getCredentialsProvider());
        s3.setRegion(Region.getRegion(Regions.EU_WEST_1));
        setEndpoint(s3, context);
        TransferUtility transferUtility = new TransferUtility(s3, context);

        File video = new File(filePath);
        // Stays null on a bad path, which is only logged here, unlike the toast in the
        // unauthenticated upload.
        TransferObserver observer = null;
        if(video != null && video.isFile()){
            observer = transferUtility.upload(s3BucketName, key, video);
        }
        else{
            Log.e("Error uploading video, the path is incorrect");
        }
        return observer;
    }

    public static boolean cancelVideoWithId(int id, Context context){
        AmazonS3 s3 = new AmazonS3Client(CognitoSyncClientManager.getCredentialsProvider());
        s3.setRegion(Region.getRegion(Regions.EU_WEST_1));
        setEndpoint(s3, context);
        TransferUtility transferUtility = new TransferUtility(s3, context);
        // Returns TransferUtility's answer on whether the transfer with this id was cancelled.
        return transferUtility.cancel(id);
    }

    /**
     * The S3 host is the s3_endpoint setting, with the bucket in the path, e.g.
     * http://127.0.0.1:8765/elladex-uploads/media/7-1.jpg.
     */
    private static void setEndpoint(AmazonS3 s3, Context context) {
        s3.setEndpoint(context.getString(R.string.s3_endpoint));
        s3.setS3ClientOptions(new S3ClientOptions().withPathStyleAccess(true));
    }

    public static void addLogin(final String user) {
        // Runs on a new thread, so the caller gets no result or error from addLogins; the provider
        // name is read from preferences on that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CognitoSyncClientManager.addLogins(PreferencesHelper.getCognitoIdentityProviderName(), user);
            }
        }).start();
    }

    public static void notifyNewLogin() {
        // Only sets the flag; the login itself is linked later by notifyAmazonLoginIfHappened.
        PreferencesHelper.setNotifyAmazonNewLogin(true);
    }

    public static void notifyAmazonLoginIfHappened() {
        boolean notify = PreferencesHelper.getNotifyAmazonNewLogin();
        if(notify) {
            addLogin(UserProfileModel.getInstance().username);
            // The flag is cleared as soon as the thread is started, so a failed addLogins is not
            // retried.
            PreferencesHelper.setNotifyAmazonNewLogin(false);
        }
    }
}
