/*
 * Builds Android share intents for invite links, prediction-league and event links, prediction
 * cards and images, pointing them at Twitter, Messenger, WhatsApp, Facebook, email, SMS or this
 * app itself. Package-manager queries decide which targets exist on the device, and per-app
 * intents are built around them, often inside a system chooser. League, event and card shares
 * first ask Branch for a short link asynchronously and fall back to a locally built URL when that
 * fails. The resolved URL then flows into getIntentShareOption or sharePredictionUrl for leagues,
 * into shareEventUrl for events, or to a caller-supplied listener for cards. Apart from constants,
 * the class holds no state that its methods share.
 */
package com.elladex.android.utils;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.elladex.android.R;
import com.elladex.android.model.models.sharing.SharingPlatform;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.enums.InviteOptionEnum;
import com.elladex.backend.models.responses.leaderboards.LeaderBoardResponse;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import java.util.ArrayList;
import java.util.List;

public class ShareUtils {

    /**
     * Boolean extra put on intents aimed at this app's own package, so its receiving activity can
     * tell the share is allowed. getShareOnOtherServicesIntent copies the caller's allowElladex
     * value into it instead of forcing true.
     */
    public static final String EXTRA_INTENT_ALLOW_SHARE = "ExtraIntentAllowShare";

    private static final String APP_STORE_TEXT_LINK = "<a href=\"https://itunes.apple.com/gb/app/elladex-sports-social/id726335461?mt=8\">Apps Store</a>";

    private static final String GOOGLE_PLAY_TEXT_LINK = "<a href=\"https://play.google.com/store/apps/details?id=com.elladex.android\">Play Store</a>";

    private static final String TEXT_PLAIN = "text/plain";

    private static final String TEXT_HTML = "text/html";

    private static final String IMAGE_JPEG = "image/jpeg";

    /**
     * Serves only as the data of an ACTION_SENDTO query that finds installed email apps. No
     * message is ever addressed to it.
     */
    private static final String DUMMY_EMAIL = "mailto:some@emaildomain.com";

    /**
     * Matched with contains() against package names in sharePredictionUrl. Gmail entries are
     * skipped there because the email intents already cover them.
     */
    private static final String GMAIL_PACKAGE_NAME = "com.google.android.gm";

    /**
     * Settings.Secure key read on KitKat and later to learn the package name of the default SMS
     * app.
     */
    private static final String SMS_DEFAULT_APPLICATION = "sms_default_application";

    /**
     * Set as the intent type, not as a package, in the pre-KitKat query that looks for an SMS app.
     */
    private static final String SMS_DEFAULT_PACKAGE_NAME = "vnd.android-dir/mms-sms";

    /**
     * Sent with EXTRA_MESSENGER_PROTOCOL_VERSION on every Messenger intent built here.
     */
    private static final int MESSENGER_PROTOCOL_VERSION = 20150314;

    /**
     * The public package-name constants serve two purposes: isPackageInstalled checks and
     * setPackage targeting.
     */
    public final static String FACEBOOK_PACKAGE_NAME = "com.facebook.katana";

    public final static String MESSENGER_PACKAGE_NAME = "com.facebook.orca";

    public final static String WHATSAPP_PACKAGE_NAME = "com.whatsapp";

    public final static String TWITTER_PACKAGE_NAME = "com.twitter.android";

    private final static String EXTRA_MESSENGER_PROTOCOL_VERSION = "com.facebook.orca.extra.PROTOCOL_VERSION";

    private final static String EXTRA_MESSENGER_APP_ID = "com.facebook.orca.extra.APPLICATION_ID";

    private static List<SharingPlatform> predictionSharingList;

    /**
     * ELLADEX is always offered and always comes first. The other options follow in a fixed
     * order and are added only when their app, or an app that can handle them, resolves on the
     * device.
     */
    public static ArrayList<InviteOptionEnum> getAvailableSharingOptions (Context context) {
        // Order of insertion is the order callers see, so adding a new option means choosing its
        // place among these blocks.
        final ArrayList<InviteOptionEnum> availableOptions = new ArrayList<>();
        availableOptions.add(InviteOptionEnum.ELLADEX);

        if (isPackageInstalled(TWITTER_PACKAGE_NAME, context)) {
            availableOptions.add(InviteOptionEnum.TWITTER);
        }

        if (isPackageInstalled(MESSENGER_PACKAGE_NAME, context)) {
            availableOptions.add(InviteOptionEnum.MESSENGER);
        }

        if (isPackageInstalled(WHATSAPP_PACKAGE_NAME, context)) {
            availableOptions.add(InviteOptionEnum.WHATSAPP);
        }

        // An email app counts as present when anything resolves ACTION_SENDTO for a mailto URI.
        // The same test is used in getEmailIntent.
        final Intent emailDummyIntent = new Intent(Intent.ACTION_SENDTO);
        emailDummyIntent.setData(Uri.parse(DUMMY_EMAIL));

        final List<ResolveInfo> resolvedApps = context.getPackageManager().queryIntentActivities(emailDummyIntent, 0);

        if (!resolvedApps.isEmpty()) {
            availableOptions.add(InviteOptionEnum.EMAIL);
        }

        final Intent smsIntent;
        // From KitKat the platform records a default SMS app, so only that app's launch intent is
        // tested. Older releases fall back to a MAIN/DEFAULT query typed with the SMS MIME string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final String defaultSmsPackageName = Settings.Secure.getString(context.getContentResolver(), SMS_DEFAULT_APPLICATION);
            final PackageManager pm = context.getPackageManager();
            // getLaunchIntentForPackage returns null when the package has no launcher activity.
            // Together with a missing settings value, this leaves smsIntent null.
            final Intent defaultSmsApplicaitonIntent = defaultSmsPackageName == null ? null : pm.getLaunchIntentForPackage(defaultSmsPackageName);
            smsIntent = defaultSmsApplicaitonIntent;
        } else {
            Intent smsDummyApplicationIntent = new Intent("android.intent.action.MAIN");
            smsDummyApplicationIntent.addCategory("android.intent.category.DEFAULT");
            smsDummyApplicationIntent.setType(SMS_DEFAULT_PACKAGE_NAME);
            smsIntent = smsDummyApplicationIntent;
        }

        // A null smsIntent becomes an empty list, so SMS is left out rather than the query
        // failing.
        final List<ResolveInfo> smsResolveInfo = smsIntent == null ? new ArrayList<ResolveInfo>()
                : context.getPackageManager().queryIntentActivities(smsIntent, 0);

        if (!smsResolveInfo.isEmpty()) {
            availableOptions.add(InviteOptionEnum.SMS);
        }

        return availableOptions;
    }

    /**
     * Returns true unless the package manager throws NameNotFoundException. A missing package
     * therefore gives false, and any other outcome gives true.
     */
    public static boolean isPackageInstalled(String packagename, Context context) {
        final PackageManager pm = context.getPackageManager();
        boolean installed = true;

        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Starts the chooser or plain intent built by getShareOnOtherServicesIntent. allowElladex
     * decides whether this app's own share targets stay in that chooser.
     */
    public static void launchShareDialog(Context context, String url, String subject, Boolean allowElladex) {
        final Intent sendIntent = getShareOnOtherServicesIntent(context, url, subject, allowElladex);
        context.startActivity(sendIntent);
    }

    /**
     * Resolves every email app through the mailto query and builds one explicit text/html
     * ACTION_SEND per app, carrying subject and Spanned body. With getOne set, only the first
     * resolved app is used. The list is empty when no email app exists.
     */
    private static List<Intent> getEmailIntent(Context context, boolean getOne, String subject, Spanned text) {
        List<Intent> targetedShareIntents = new ArrayList<Intent>();
        final Intent emailDummyIntent = new Intent(Intent.ACTION_SENDTO);
        emailDummyIntent.setData(Uri.parse(DUMMY_EMAIL));
        final List<ResolveInfo> emailActivities = context.getPackageManager().queryIntentActivities(emailDummyIntent, 0);
        if (!emailActivities.isEmpty()) {
            for (ResolveInfo resolveInfo : emailActivities) {
                final String packageName = resolveInfo.activityInfo.packageName;
                final Intent targetedShareIntent = new Intent(android.content.Intent.ACTION_SEND);
                targetedShareIntent.setType(TEXT_HTML);
                targetedShareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
                targetedShareIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
                targetedShareIntent.setPackage(packageName);
                targetedShareIntents.add(targetedShareIntent);
                if (getOne) {
                    break;
                }
            }
        }
        return targetedShareIntents;
    }

    /**
     * Opens the SMS app through ACTION_VIEW on a bare "sms:" URI. No recipient is set, so the user
     * picks one, with the body prefilled from the "sms_body" extra.
     */
    private static Intent getSmsApp(String text) {
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.setData(Uri.parse("sms:"));
        sendIntent.putExtra("sms_body", text);
        return sendIntent;
    }

    /**
     * Looks for activities that handle this app's custom Facebook action and takes the first one
     * whose package contains this app's package name. It builds an explicit ACTION_SEND for that
     * activity and wraps it in a LabeledIntent, so a chooser shows that activity's label and icon.
     * Returns null when no such activity resolves.
     */
    private static Intent getSdkFacebookShare(final Context context, String url, String text, final String title) {
        Intent customIntent = new Intent("elladex.facebook.intent.action.SEND");
        customIntent.setType(TEXT_PLAIN);
        customIntent.setAction("elladex.facebook.intent.action.SEND");

        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resInfo = packageManager.queryIntentActivities(customIntent, 0);

        LabeledIntent labeledIntent = null;
        String packageName;

        for (int i = 0; i < resInfo.size(); i++) {
            ResolveInfo resolveInfo = resInfo.get(i);
            packageName = resolveInfo.activityInfo.packageName;

            if (packageName.contains(context.getPackageName())) {
                final Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, resolveInfo.activityInfo.name));
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra("extra_url", url);

                if (text != null) {
                    intent.putExtra("extra_description", String.format(text, url));
                }

                if (title != null) {
                    intent.putExtra("extra_title", title);
                }

                intent.setType(TEXT_PLAIN);
                labeledIntent = new LabeledIntent(intent, packageName, resolveInfo.loadLabel(packageManager), resolveInfo.icon);
                break;
            }
        }

        return labeledIntent;
    }

    /**
     * Shares a drawable resource as an image plus a text URL, preferring a Twitter activity. The
     * method starts the activity itself, and the caller does not receive an intent.
     */
    public static Intent getTwitterShareImage(Context context, int resDrawableId, String sharingUrl) {
        try {
            Intent tweetIntent = new Intent(Intent.ACTION_SEND);

            final Uri photoUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + resDrawableId);

            tweetIntent.setType(IMAGE_JPEG);
            tweetIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
            tweetIntent.putExtra(Intent.EXTRA_TEXT, sharingUrl);

            final PackageManager pm = context.getPackageManager();
            // MATCH_DEFAULT_ONLY limits the query to activities that accept the DEFAULT category,
            // the same ones that an implicit startActivity would consider.
            final List<ResolveInfo> resolveInfosList = pm.queryIntentActivities(tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);

            boolean resolved = false;

            for (final ResolveInfo resolveInfoItem : resolveInfosList) {
                // The first activity whose class name contains "twitter" is targeted directly.
                // When none matches, the next step falls back to a system chooser titled with
                // R.string.share.
                if (resolveInfoItem.activityInfo.name.contains("twitter")) {
                    tweetIntent.setClassName(resolveInfoItem.activityInfo.packageName, resolveInfoItem.activityInfo.name);
                    resolved = true;
                    break;
                }
            }

            if (!resolved) {
                tweetIntent = Intent.createChooser(tweetIntent, context.getString(R.string.share));
            }

            context.startActivity(tweetIntent);
        } catch (ActivityNotFoundException e) {
            // A failed launch is only logged, so the user sees nothing happen.
            Log.e(context.getResources().getString(R.string.twitter_intent_package_error));
        }

        return null;
    }

    /**
     * Shares only the URL as plain text through the system chooser, with no app preselected.
     */
    public static void shareMore(Context context, String sharingUrl) {
        final Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType(TEXT_PLAIN);
        share.putExtra(Intent.EXTRA_TEXT, sharingUrl);

        context.startActivity(Intent.createChooser(share, context.getString(R.string.share)));
    }

    /**
     * generateShortUrl is asynchronous, so the intent starts inside the callback. A Branch error
     * swaps in fallbackUrl, and the user can still share even when link creation fails.
     */
    public static void launchPredictionLeagueShareOption(final InviteOptionEnum option, final Context context,
                                                         final LeaderBoardResponse item) {
        // The content path identifies the league and feeds both the fallback URL and the Branch
        // object, so both links point at the same content.
        final String contentPath = ContentPathUtils.getPredictionLeagueContentPath(item);
        final String fallbackUrl = BranchUtils.getFallbackUrl(context, contentPath);
        final BranchUniversalObject branchUniversalObject = BranchUtils.createBranchObject(contentPath);
        final LinkProperties linkProperties = BranchUtils.createBranchLinkProperties(contentPath, fallbackUrl, "Sharing");
        branchUniversalObject.generateShortUrl(context, linkProperties, new Branch.BranchLinkCreateListener() {
            @Override
            public void onLinkCreate(String url, BranchError error) {
                if (error == null) {
                    context.startActivity(getIntentShareOption(option, context, item, url));
                } else {
                    context.startActivity(getIntentShareOption(option, context, item, fallbackUrl));
                }
            }
        });
    }

    /**
     * The subject is fixed before the asynchronous link request, because only the URL depends on
     * Branch. targetedShareIntents is created here and filled later in sharePredictionUrl.
     */
    public static void launchLeaderBoardShare(final Context context, final LeaderBoardResponse item, final boolean isOwner) {
        final List<Intent> targetedShareIntents = new ArrayList<>();

        final String subject;

        if (isOwner) {
            subject = context.getString(R.string.share_email_subject);
        } else {
            subject = context.getString(R.string.share_email_subject_no_admin);
        }

        final String contentPath = ContentPathUtils.getPredictionLeagueContentPath(item);
        final String fallbackUrl = BranchUtils.getFallbackUrl(context, contentPath);
        final BranchUniversalObject branchUniversalObject = BranchUtils.createBranchObject(contentPath);
        final LinkProperties linkProperties = BranchUtils.createBranchLinkProperties(contentPath, fallbackUrl, "Sharing");
        branchUniversalObject.generateShortUrl(context, linkProperties, new Branch.BranchLinkCreateListener() {
            @Override
            public void onLinkCreate(String url, BranchError error) {
                if (error == null) {
                    sharePredictionUrl(context, item, isOwner, targetedShareIntents, subject, url);
                } else {
                    sharePredictionUrl(context, item, isOwner, targetedShareIntents, subject, fallbackUrl);
                }
            }
        });
    }

    /**
     * Collects the league share targets in order: all email apps with HTML text, the Facebook SDK
     * entry, this app's entry, then every other plain-text ACTION_SEND handler. The last collected
     * intent becomes the chooser's main target, and the rest become its initial intents.
     */
    private static void sharePredictionUrl(final Context context, final LeaderBoardResponse item, boolean isOwner,
                                           final List<Intent> targetedShareIntents, final String subject, final String joinUrl) {
        final String textEmail;
        final String textSocial;

        // Email text is the same for owners and non-owners. Only the social text switches to the
        // no-admin variant.
        if (isOwner) {
            textEmail = context.getString(R.string.share_email_text, joinUrl);
            textSocial = context.getString(R.string.share_social_text, joinUrl);
        } else {
            textEmail = context.getString(R.string.share_email_text, joinUrl);
            textSocial = context.getString(R.string.share_social_text_no_admin, joinUrl);
        }

        // Html.fromHtml turns the email resource's markup into a Spanned, so email apps receive
        // styled text rather than raw tags.
        targetedShareIntents.addAll(getEmailIntent(context, false, subject, Html.fromHtml(textEmail)));

        targetedShareIntents.add(getIntentShareOption(InviteOptionEnum.FACEBOOK, context, item, joinUrl));
        targetedShareIntents.add(getIntentShareOption(InviteOptionEnum.ELLADEX, context, item, joinUrl));

        final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType(TEXT_PLAIN);
        // This query finds all plain-text share handlers. Each one then gets its own explicit
        // intent carrying textSocial.
        final List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(shareIntent, 0);

        if (!resInfo.isEmpty()) {
            for (ResolveInfo resolveInfo : resInfo) {
                String packageName = resolveInfo.activityInfo.packageName;
                final Intent targetedShareIntent = new Intent(android.content.Intent.ACTION_SEND);
                targetedShareIntent.setType(TEXT_PLAIN);
                targetedShareIntent.putExtra(android.content.Intent.EXTRA_TEXT, textSocial);

                // Gmail, Facebook and this app are left out of the generic entries because each
                // already has a dedicated intent above: an email intent, the Facebook SDK intent
                // and the ELLADEX intent.
                if (!packageName.contains(GMAIL_PACKAGE_NAME) && !packageName.contains(FACEBOOK_PACKAGE_NAME)
                        && !packageName.contains(context.getPackageName())) {
                    targetedShareIntent.setPackage(packageName);
                    targetedShareIntents.add(targetedShareIntent);
                }

                // Twitter's composer activity is also targeted by exact class name, so the chooser
                // opens that activity directly.
                if (TextUtils.equals(resolveInfo.activityInfo.name, "com.twitter.android.composer.ComposerActivity")) {
                    targetedShareIntent.setPackage(packageName);
                    targetedShareIntent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                    targetedShareIntents.add(targetedShareIntent);
                }
            }
        }

        // With entries present, remove() takes the last intent as the chooser target, and the
        // remainder goes out as EXTRA_INITIAL_INTENTS. The remaining list is what the chooser
        // shows in addition to that target.
        if (targetedShareIntents.size() == 0) {
            context.startActivity(shareIntent);
        } else {
            final Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(targetedShareIntents.size() - 1)
                    , context.getResources().getString(R.string.invite_dialog_title));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
            context.startActivity(chooserIntent);
        }
    }

    /**
     * Builds one intent for a single invite option. Owner and non-owner choose between
     * share_social_text and its no-admin variant, or between the email subject variants. Every
     * option starts from a generic plain-text ACTION_SEND, which FACEBOOK, EMAIL and SMS replace
     * with intents built by other helpers.
     */
    public static Intent getIntentShareOption(final InviteOptionEnum option, final Context context, final LeaderBoardResponse item, final String joinUrl) {
        boolean isOwner = false;

        // Ownership is decided by comparing the owner's id with the current user's id on the
        // leaderboard item.
        if (item.owner.id == item.currentUser.id) {
            isOwner = true;
        }

        Intent targetedShareIntent = new Intent(android.content.Intent.ACTION_SEND);
        targetedShareIntent.setType(TEXT_PLAIN);

        switch (option) {
            case ELLADEX:
                if (isOwner) {
                    targetedShareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                            context.getString(R.string.share_social_text, joinUrl));
                } else {
                    targetedShareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                            context.getString(R.string.share_social_text_no_admin, joinUrl));
                }
                // Pinning to this app's package keeps the share inside the app. The allow-share
                // extra lets the receiving activity accept it.
                targetedShareIntent.setPackage(context.getPackageName());
                targetedShareIntent.putExtra(EXTRA_INTENT_ALLOW_SHARE, true);
                break;
            case FACEBOOK:
                if (isOwner) {
                    // The resource is passed unformatted because getSdkFacebookShare applies
                    // String.format with joinUrl itself. The result is null when no matching
                    // Facebook SDK activity resolves.
                    targetedShareIntent = getSdkFacebookShare(context, joinUrl, context.getString(R.string.share_social_text),
                            context.getString(R.string.share_facebook_title));
                } else {
                    targetedShareIntent = getSdkFacebookShare(context, joinUrl, context.getString(R.string.share_social_text_no_admin),
                            context.getString(R.string.share_facebook_title));
                }
                break;
            case MESSENGER:
                targetedShareIntent.setPackage(MESSENGER_PACKAGE_NAME);

                if (isOwner) {
                    targetedShareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                            context.getString(R.string.share_social_text, joinUrl));
                } else {
                    targetedShareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                            context.getString(R.string.share_social_text_no_admin, joinUrl));
                }

                // Messenger receives the protocol version and the app id from
                // R.string.login_facebook_app_id alongside the text.
                targetedShareIntent.putExtra(EXTRA_MESSENGER_PROTOCOL_VERSION, MESSENGER_PROTOCOL_VERSION);
                targetedShareIntent.putExtra(EXTRA_MESSENGER_APP_ID, context.getString(R.string.login_facebook_app_id));
                break;
            case WHATSAPP:
                targetedShareIntent.setPackage(WHATSAPP_PACKAGE_NAME);

                if (isOwner) {
                    targetedShareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                            context.getString(R.string.share_social_text, joinUrl));
                } else {
                    targetedShareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                            context.getString(R.string.share_social_text_no_admin, joinUrl));
                }
                break;
            case TWITTER:
                targetedShareIntent.setPackage(TWITTER_PACKAGE_NAME);

                if (isOwner) {
                    targetedShareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                            context.getString(R.string.share_social_text, joinUrl));
                } else {
                    targetedShareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                            context.getString(R.string.share_social_text_no_admin, joinUrl));
                }
                break;
            case EMAIL:
                targetedShareIntent.setType(TEXT_HTML);

                final String subject;
                final String text;

                if (isOwner) {
                    subject = context.getString(R.string.share_email_subject);
                    text = context.getString(R.string.share_email_text, joinUrl);
                } else {
                    subject = context.getString(R.string.share_email_subject_no_admin);
                    text = context.getString(R.string.share_email_text, joinUrl);
                }

                // getOne is true, so only the first resolved email app is used.
                final List<Intent> emailIntent = getEmailIntent(context, true, subject, Html.fromHtml(text));

                // When no email app resolves, the generic ACTION_SEND, now typed text/html and
                // carrying no extras, is returned instead.
                if (!emailIntent.isEmpty()) {
                    targetedShareIntent = emailIntent.get(0);
                }
                break;
            case SMS:
                if (isOwner) {
                    // SMS uses the ACTION_VIEW intent from getSmsApp and drops the ACTION_SEND
                    // built above.
                    targetedShareIntent = getSmsApp(context.getString(R.string.share_social_text, joinUrl));
                } else {
                    targetedShareIntent = getSmsApp(context.getString(R.string.share_social_text_no_admin, joinUrl));
                }
                break;
        }
        return targetedShareIntent;
    }

    /**
     * The event id becomes a content path for both the Branch link and the fallback URL. Sharing
     * happens in the asynchronous callback through shareEventUrl.
     */
    public static void launchShareEvent(final Context context, int eventId) {
        final List<Intent> targetedShareIntents = new ArrayList<>();
        final String contentPath = ContentPathUtils.getEventContentPath(eventId);
        final String fallbackUrl = BranchUtils.getFallbackUrl(context, contentPath);
        final BranchUniversalObject branchUniversalObject = BranchUtils.createBranchObject(contentPath);
        final LinkProperties linkProperties = BranchUtils.createBranchLinkProperties(contentPath, fallbackUrl, "Sharing");
        branchUniversalObject.generateShortUrl(context, linkProperties, new Branch.BranchLinkCreateListener() {
            @Override
            public void onLinkCreate(String url, BranchError error) {
                if (error == null) {
                    shareEventUrl(context, targetedShareIntents, url);
                } else {
                    shareEventUrl(context, targetedShareIntents, fallbackUrl);
                }
            }
        });
    }

    /**
     * Shares the URL as plain text through a chooser titled with R.string.share. The chooser
     * intent is copied into a new Intent before being started.
     */
    private static void shareEventUrl(final Context context, final List<Intent> targetedShareIntents, final String sharingUrl) {
        final Intent eventIntent = new Intent(Intent.ACTION_SEND);
        eventIntent.setType(TEXT_PLAIN);
        eventIntent.putExtra(Intent.EXTRA_TEXT, sharingUrl);

        final Intent chooserIntent = new Intent(Intent.createChooser(eventIntent, context.getResources()
                .getString(R.string.share)));

        context.startActivity(chooserIntent);
    }

    /**
     * Mirrors getIntentShareOption, with the caller supplying text, subject and Facebook title
     * directly. eventUrl is read only by the FACEBOOK case, where text is treated as a format
     * string for it.
     */
    public static Intent getShareOption(final InviteOptionEnum option, final Context context, final String eventUrl,
                                        String text, final String subject, final String facebookTitle) {
        Intent targetedShareIntent = new Intent(android.content.Intent.ACTION_SEND);
        targetedShareIntent.setType(TEXT_PLAIN);

        switch (option) {
            case ELLADEX:
                targetedShareIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
                targetedShareIntent.setPackage(context.getPackageName());
                targetedShareIntent.putExtra(EXTRA_INTENT_ALLOW_SHARE, true);
                break;
            case FACEBOOK:
                targetedShareIntent = getSdkFacebookShare(context, eventUrl, text, facebookTitle);
                break;
            case MESSENGER:
                targetedShareIntent.setPackage(MESSENGER_PACKAGE_NAME);
                targetedShareIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
                targetedShareIntent.putExtra(EXTRA_MESSENGER_PROTOCOL_VERSION, MESSENGER_PROTOCOL_VERSION);
                targetedShareIntent.putExtra(EXTRA_MESSENGER_APP_ID, context.getString(R.string.login_facebook_app_id));
                break;
            case WHATSAPP:
                targetedShareIntent.setPackage(WHATSAPP_PACKAGE_NAME);
                targetedShareIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
                break;
            case TWITTER:
                targetedShareIntent.setPackage(TWITTER_PACKAGE_NAME);
                targetedShareIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
                break;
            case EMAIL:
                targetedShareIntent.setType(TEXT_HTML);
                // The caller's text is parsed as HTML for email. When no email app resolves, the
                // text/html ACTION_SEND without extras is returned.
                final List<Intent> emailIntent = getEmailIntent(context, true, subject, Html.fromHtml(text));
                if (!emailIntent.isEmpty()) {
                    targetedShareIntent = emailIntent.get(0);
                }
                break;
            case SMS:
                targetedShareIntent = getSmsApp(text);
                break;
        }

        return targetedShareIntent;
    }

    /**
     * Builds a chooser that lists every plain-text share handler, each as an explicit intent with
     * the same subject, URL and allow-share flag. When nothing resolves, the un-chosen shareIntent
     * is returned as is.
     */
    public static Intent getShareOnOtherServicesIntent(Context context, String sharingUrl, String subject,
                                                       Boolean allowElladex) {
        List<Intent> targetedShareIntents = new ArrayList<Intent>();

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType(TEXT_PLAIN);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, sharingUrl);
        shareIntent.putExtra(EXTRA_INTENT_ALLOW_SHARE, allowElladex);
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(shareIntent, 0);

        if (!resInfo.isEmpty()) {
            String elladexGenericPackge = context.getPackageName();
            for (ResolveInfo resolveInfo : resInfo) {
                final String packageName = resolveInfo.activityInfo.packageName;
                // An explicit component pins each entry to one resolved activity, so apps with
                // several share activities appear once per activity.
                final ComponentName name = new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                final Intent targetedShareIntent = new Intent(android.content.Intent.ACTION_SEND);
                targetedShareIntent.setType(TEXT_PLAIN);
                targetedShareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                targetedShareIntent.putExtra(android.content.Intent.EXTRA_TEXT, sharingUrl);
                targetedShareIntent.putExtra(EXTRA_INTENT_ALLOW_SHARE, allowElladex);
                targetedShareIntent.setComponent(name);

                // Entries from this app's own package are dropped unless the caller allows them.
                // allowElladex is unboxed here, so a null argument throws
                // NullPointerException.
                if (packageName.contains(elladexGenericPackge) && !allowElladex) {
                    continue;
                } else {
                    targetedShareIntent.setPackage(packageName);
                    targetedShareIntents.add(targetedShareIntent);
                }
            }
            // The first kept entry becomes the chooser's main target. The rest, converted to a
            // Parcelable array, are shown as EXTRA_INITIAL_INTENTS.
            shareIntent = Intent.createChooser(targetedShareIntents.remove(0), context
                    .getResources().getString(R.string.share_dialog_title));
            shareIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    targetedShareIntents.toArray(new Parcelable[targetedShareIntents.size()]));
        }

        return shareIntent;
    }

    /**
     * Returns null when Facebook is not installed, so callers building a platform list must skip
     * null entries. The Twitter and WhatsApp getters below follow the same rule.
     */
    public static SharingPlatform getFacebookSharingPlatform(Context context) {
        if (isPackageInstalled(FACEBOOK_PACKAGE_NAME, context)) {
            return new SharingPlatform(SharingPlatform.App.FACEBOOK, R.drawable.share_facebook);
        }
        return null;
    }

    /**
     * Offered without any installation check, since it targets this app itself.
     * getMoreSharingPlatform below is likewise unconditional.
     */
    public static SharingPlatform getElladexSharingPlatform() {
        return new SharingPlatform(SharingPlatform.App.ELLADEX, R.drawable.share_elladex);
    }

    public static SharingPlatform getWhatsAppSharingPlatform(Context context) {
        if (isPackageInstalled(WHATSAPP_PACKAGE_NAME, context)) {
            return new SharingPlatform(SharingPlatform.App.WHAATSAPP, R.drawable.share_whatsapp);
        }
        return null;
    }

    public static SharingPlatform getTwitterSharingPlatform(Context context) {
        if (isPackageInstalled(TWITTER_PACKAGE_NAME, context)) {
            return new SharingPlatform(SharingPlatform.App.TWITTER, R.drawable.share_twitter);
        }
        return null;
    }

    public static SharingPlatform getMoreSharingPlatform() {
        return new SharingPlatform(SharingPlatform.App.MORE, R.drawable.share_more);
    }

    /**
     * Returns null when WhatsApp is not installed. Otherwise it returns a plain-text ACTION_SEND
     * pinned to WhatsApp with the card URL.
     */
    public static Intent getShareIntentToWhatsApp(String predictionCardUrl, Context context) {
        Intent shareIntent = null;
        if (isPackageInstalled(WHATSAPP_PACKAGE_NAME, context)) {
            shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType(TEXT_PLAIN);
            shareIntent.setPackage(WHATSAPP_PACKAGE_NAME);
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, predictionCardUrl);
        }
        return shareIntent;
    }

    /**
     * Pinned to the Facebook app package and null when it is absent. The URL goes in EXTRA_TEXT,
     * not through the Facebook SDK intent.
     */
    public static Intent getShareIntentToFacebook(String predictionCardUrl, Context context) {
        Intent shareIntent = null;
        if (isPackageInstalled(FACEBOOK_PACKAGE_NAME, context)) {
            shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType(TEXT_PLAIN);
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, predictionCardUrl);
            shareIntent.setPackage(FACEBOOK_PACKAGE_NAME);
        }
        return shareIntent;
    }

    /**
     * Sends a JPEG stream URI to this app's own package. No installation check is needed, since
     * this app is the one running.
     */
    public static Intent getShareImageIntentToElladex(Uri uri, Context context) {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType(IMAGE_JPEG);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setPackage(context.getPackageName());
        return shareIntent;
    }

    /**
     * Returns null when Twitter is not installed.
     */
    public static Intent getShareIntentToTwitter(String predictionCardUrl, Context context) {
        Intent shareIntent = null;
        if (isPackageInstalled(TWITTER_PACKAGE_NAME, context)) {
            shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType(TEXT_PLAIN);
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, predictionCardUrl);
            shareIntent.setPackage(TWITTER_PACKAGE_NAME);
        }
        return shareIntent;
    }

    /**
     * Has no package set, so the system resolves any plain-text handler. Callers typically wrap it
     * in a chooser.
     */
    public static Intent getShareIntentToMore(String predictionCardUrl, Context context) {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType(TEXT_PLAIN);
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, predictionCardUrl);
        return shareIntent;
    }

    /**
     * Unlike the other Branch flows, this one starts no activity. It delivers the short URL, or
     * the fallback on error, to the listener. The fallback is derived from sharingUrl, while the
     * Branch object uses the predictions-screen path.
     */
    public static void sharePredictionCardLink(final Context context, final String sharingUrl,
                                               final PredictionCardCreateBranchLinkListener listener) {
        final List<Intent> targetedShareIntents = new ArrayList<>();
        final String contentPath = ContentPathUtils.getPredictionsScreenContentPath();
        final String fallbackUrl = BranchUtils.getFallbackUrlForSharingPredictions(context, sharingUrl);
        final BranchUniversalObject branchUniversalObject = BranchUtils.createBranchObject(contentPath);
        final LinkProperties linkProperties = BranchUtils.createBranchLinkProperties(contentPath, fallbackUrl, "Sharing");
        branchUniversalObject.generateShortUrl(context, linkProperties, new Branch.BranchLinkCreateListener() {
            @Override
            public void onLinkCreate(String url, BranchError error) {
                if (error == null) {
                    listener.onSharePrediction(url);
                } else {
                    listener.onSharePrediction(fallbackUrl);
                }
            }
        });
    }

    /**
     * Receives the link chosen by sharePredictionCardLink. It is called from the Branch callback,
     * once per link request.
     */
    public interface PredictionCardCreateBranchLinkListener {
        void onSharePrediction(String url);
    }
}
