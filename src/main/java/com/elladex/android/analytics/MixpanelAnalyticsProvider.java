/*
 * Turns user actions in the app into named Mixpanel events. Most public methods choose an event
 * name and a list of property pairs and pass them to track, sometimes through pageLoaded,
 * trackButton or trackContent. track packs the pairs into a JSONObject and hands it to
 * trackMixPannel, which adds the shared properties and sends the event through the single client
 * that getInstance holds. Login and registration call identify before tracking, and logout resets
 * the client. Timed events depend on call order: timeEvent must run before the event of the same
 * name is tracked.
 */
package com.elladex.android.analytics;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.elladex.android.EllaDexApplication;
import com.elladex.android.R;
import com.elladex.android.model.models.advertisements.Campaign;
import com.elladex.android.model.models.events.Event;
import com.elladex.android.utils.AccountUtils;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.responses.NewsResponse;
import com.elladex.backend.models.responses.PostResponse;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;
import com.elladex.backend.models.responses.TaxonomyResponse;
import com.elladex.backend.models.responses.UserResponse;
import com.elladex.backend.models.singletons.UserProfileModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the app's analytics events to Mixpanel, through one shared client whose token is the
 * development one in debuggable builds and the production one otherwise. Every event carries the
 * Logged In, platform and version properties besides its own.
 */
public class MixpanelAnalyticsProvider {

    /**
     * Created by the first getInstance call and reused after that; every static method reaches the
     * Mixpanel client through it.
     */
    protected static MixpanelAnalyticsProvider mInstance;
    /**
     * The one client that carries events, people properties, timers, push registration and
     * flushes; it is set once, in the constructor.
     */
    protected MixpanelAPI mixpanelAPI;

    public MixpanelAnalyticsProvider() {
        EllaDexApplication application = EllaDexApplication.getInstance();
        // Mixpanel gets the application context, not an activity, and the token resource is picked
        // by isDebug before the string is looked up.
        mixpanelAPI = MixpanelAPI.getInstance(EllaDexApplication.getAppContext(), application.getString(
                application.isDebug() ? R.string.mix_panel_development : R.string.mix_panel_production));
    }

    public static MixpanelAnalyticsProvider getInstance() {
        // Only the first caller builds the instance, so the token chosen at that moment holds for
        // the life of the process.
        if (mInstance == null) {
            mInstance = new MixpanelAnalyticsProvider();
        }
        return mInstance;
    }

    public static void trackMixPannel(String eventName) {
        // A fresh empty object, so the event carries only the three common properties.
        trackMixPannel(eventName, new JSONObject());
    }

    /**
     * Adds the common properties to props, which is changed by the call.
     */
    public static void trackMixPannel(String eventName, JSONObject props) {
        try {
            // These puts run after the caller's, so a caller property with one of these three
            // names is overwritten; Logged In is stored as the text "true" or "false", not as a
            // JSON boolean.
            props.put("Logged In", String.valueOf(AccountUtils.isLoggedIn()));
            props.put("Elladex Platform", "android");
            props.put("Elladex Version", EllaDexApplication.getInstance().getVersionName());
        } catch (JSONException e) {
            // A failed put is only logged, and the event is still sent with whatever properties
            // were added before it.
            Log.e(e);
        }
        // The client queues the event; it leaves the device on the library's own schedule or when
        // flush is called.
        getInstance().mixpanelAPI.track(eventName, props);
    }

    /**
     * Sends an event with the given properties, written as name, value, name, value... A null value
     * leaves its property out.
     */
    private static void track(String eventName, Object... properties) {
        // Example: track(name, "Page", "Home", "Section", null) sends Page=Home, leaves Section
        // out, and adds the three common properties.
        JSONObject props = new JSONObject();
        try {
            // The array must hold an even count with a String at each even index. An odd count
            // runs properties[i + 1] past the end, and a non-String name fails the cast; neither
            // error is a JSONException, so the catch below does not stop them.
            for (int i = 0; i < properties.length; i += 2) {
                props.put((String) properties[i], properties[i + 1]);
            }
        } catch (JSONException e) {
            // A failed put ends the loop, so later pairs are dropped, but the event is still sent
            // with the pairs added so far.
            Log.e(e);
        }
        trackMixPannel(eventName, props);
    }

    protected static void setPersonProperties(JSONObject props) {
        // The properties go to the profile of the id the people client was last identified with,
        // which is why identify sets the ids before calling this.
        getInstance().mixpanelAPI.getPeople().set(props);
    }

    /**
     * Events and people properties from here on belong to this user.
     */
    private static void identify(UserResponse user) {
        MixpanelAPI mixpanel = getInstance().mixpanelAPI;
        // The same text id goes to the event stream and to the people profile, so events and
        // profile line up; both calls must come before setPersonProperties or the properties land
        // on the previous id.
        mixpanel.identify(String.valueOf(user.id));
        mixpanel.getPeople().identify(String.valueOf(user.id));
        JSONObject props = new JSONObject();
        try {
            // A missing field is stored as empty text rather than left out, so the profile field
            // becomes "" instead of keeping an older value.
            props.put("$email", user.email_address == null ? "" : user.email_address);
            props.put("$username", user.username == null ? "" : user.username);
            props.put("$name", user.display_name == null ? "" : user.display_name);
            // ID keeps the id's own type, while the two identify calls use its text form.
            props.put("ID", user.id);
        } catch (JSONException e) {
            Log.e(e);
        }
        setPersonProperties(props);
    }

    private static JSONArray getNames(List<? extends TaxonomyBaseResponse> taxonomies) {
        JSONArray names = new JSONArray();
        // A null list gives an empty array instead of failing, and the names keep list order,
        // duplicates included.
        if (taxonomies != null) {
            for (TaxonomyBaseResponse taxonomy : taxonomies) {
                names.put(taxonomy.name);
            }
        }
        return names;
    }

    private static String getCampaignName(Campaign campaign) {
        // Only the first creative's title is used. The result is null when the campaign is null or
        // its creatives list is null or empty, and track then leaves the Campaign property out.
        return campaign != null && campaign.getCreatives() != null && !campaign.getCreatives().isEmpty()
                ? campaign.getCreatives().get(0).title : null;
    }

    // App, push notifications and account

    public static void openedApp() {
        // No pairs, so only the common properties are sent.
        track(AnalyticsEvents.OPENED_APP);
    }

    /**
     * Queued events are sent before the app may be stopped in the background.
     */
    public static void appMovedToBackground() {
        // Tracking before the flush puts the closing event into the batch being sent.
        track(AnalyticsEvents.CLOSED_APP);
        flush();
    }

    public static void flush() {
        // Sends queued events now instead of waiting for the library's schedule.
        getInstance().mixpanelAPI.flush();
    }

    public static void logout() {
        // reset drops the identity the client holds, so later events are not tied to the
        // logged-out user until identify runs again.
        getInstance().mixpanelAPI.reset();
    }

    public static void initMixPanelPushHandling() {
        // The sender id is picked from the gcm_keys_values array by the app's API index; an index
        // outside the array throws ArrayIndexOutOfBoundsException.
        String senderId = EllaDexApplication.getAppContext().getResources()
                .getStringArray(R.array.gcm_keys_values)[EllaDexApplication.getInstance().getAPIIndex()];
        // Hands that sender id to the people client to set up push registration.
        getInstance().mixpanelAPI.getPeople().initPushHandling(senderId);
    }

    public static void clearMixPanelPushHandling() {
        // Removes the push registration id that initMixPanelPushHandling set up on the people
        // client.
        getInstance().mixpanelAPI.getPeople().clearPushRegistrationId();
    }

    public static void receivedPushNotification(String campaignId) {
        // A null campaignId only drops Campaign ID; the event is still sent.
        track(AnalyticsEvents.RECEIVED_PUSH_NOTIFICATION, "Campaign ID", campaignId);
    }

    public static void openedPushNotification(String campaignId) {
        track(AnalyticsEvents.OPENED_PUSH_NOTIFICATION, "Campaign ID", campaignId);
    }

    public static void trackPushNotificationSettings(Context context) {
        // Reads the system setting for this app's notifications at the moment of the call, sent as
        // a JSON boolean; context must be non-null.
        track(AnalyticsEvents.PUSH_NOTIFICATION_CLICKED, "Notifications Enabled",
                NotificationManagerCompat.from(context).areNotificationsEnabled());
    }

    public static void trackAnnouncementSetting(boolean on) {
        // Announcements goes out as a JSON boolean, unlike the text form of Logged In.
        track(AnalyticsEvents.ANNOUNCEMENT_SETTING, "Announcements", on);
    }

    public static void userLoggedIn(boolean success, String provider, UserProfileModel user) {
        // identify runs first so the login event is recorded under the user's id; swapping the two
        // lines would record it under the previous id. user must be non-null, and a
        // UserProfileModel is passed where identify takes a UserResponse.
        identify(user);
        track(AnalyticsEvents.USER_LOGGED_IN, "Success", success, "Provider", provider);
    }

    public static void userLoggedIn(boolean success, String provider, String error) {
        // The failure overload calls no identify, so the attempt stays under the current id; a
        // null error leaves Error out.
        track(AnalyticsEvents.USER_LOGGED_IN, "Success", success, "Provider", provider, "Error", error);
    }

    public static void userRegisteredSuccess(UserResponse user) {
        // Same order as the login case: identify, then the event; user must be non-null.
        identify(user);
        // The provider comes from the user's oauth_provider and is left out when that field is
        // null.
        track(AnalyticsEvents.USER_REGISTERED, "Success", true, "Provider", user.oauth_provider);
    }

    public static void userRegisteredFail(String error, String provider) {
        // No identify on failure; Success is false and Error carries the reason.
        track(AnalyticsEvents.USER_REGISTERED, "Success", false, "Provider", provider, "Error", error);
    }

    public static void userClickedToLogin(boolean isBanner, String provider) {
        // Banner is a JSON boolean that tells a banner tap from other ways in.
        track(AnalyticsEvents.CLICKED_TO_LOGIN, "Banner", isBanner, "Provider", provider);
    }

    public static void userClickedToSignup(boolean isBanner, String provider) {
        // Same properties as the login click, under the signup event.
        track(AnalyticsEvents.USER_CLICKED_TO_SINGUP, "Banner", isBanner, "Provider", provider);
    }

    public static void clickedForgotPassword(Class navigateToClass, int navigateToId) {
        // From Page is whatever AnalyticsUtils.getFromPage builds from the target class and id.
        track(AnalyticsEvents.CLICKED_FORGET_PASSWORD, "From Page", AnalyticsUtils.getFromPage(navigateToClass, navigateToId));
    }

    public static void forgotPasswordForm(String email) {
        // The email address typed into the form is sent as the Email property.
        track(AnalyticsEvents.SUBMITTED_FORGOT_PASSWORD_FORM, "Email", email);
    }

    public static void clickedToConnectOnSocialNetworksSuccess(String page, String section, String network) {
        // The success variant has no Error; the fail variant below adds one and sets Success to
        // false.
        track(AnalyticsEvents.CLICKED_TO_CONNECT_ON_SOCIAL_NETWORKS, "Page", page, "Section", section,
                "Social Network", network, "Success", true);
    }

    public static void clickedToConnectOnSocialNetworksFail(String page, String section, String error, String network) {
        // A null error leaves Error out, even though Success is false.
        track(AnalyticsEvents.CLICKED_TO_CONNECT_ON_SOCIAL_NETWORKS, "Page", page, "Section", section,
                "Social Network", network, "Success", false, "Error", error);
    }

    public static void guestUserInteraction(String interaction, String tag) {
        // Interaction and Tag are sent as given; either is left out when null.
        track(AnalyticsEvents.GUEST_USER_INTERACTIONS, "Interaction", interaction, "Tag", tag);
    }

    // Pages

    public static void pageLoaded(String page) {
        // Every pageLoaded overload sends the same PAGE_LOADED event and differs only in its
        // properties; a null argument drops its property.
        track(AnalyticsEvents.PAGE_LOADED, "Page", page);
    }

    public static void pageLoaded(String page, String section) {
        // Page and Section only.
        track(AnalyticsEvents.PAGE_LOADED, "Page", page, "Section", section);
    }

    public static void pageLoaded(String page, String section, String detail) {
        // Adds a Detail property to Page and Section.
        track(AnalyticsEvents.PAGE_LOADED, "Page", page, "Section", section, "Detail", detail);
    }

    public static void pageLoaded(String page, String section, String contentId, String contentName, String sport, String fanzone) {
        // The widest overload, adding content id and name, sport and fanzone.
        track(AnalyticsEvents.PAGE_LOADED, "Page", page, "Section", section, "Content ID", contentId,
                "Content Name", contentName, "Sport", sport, "Fanzone", fanzone);
    }

    /**
     * Also starts the clock of the event that ends the page, whose properties then carry the time
     * taken.
     */
    public static void pageLoadedAndTrackTime(String page, String section, String timedEvent) {
        // Only records a start time for timedEvent; nothing is sent for it until an event with
        // exactly that name is tracked.
        getInstance().mixpanelAPI.timeEvent(timedEvent);
        pageLoaded(page, section);
    }

    public static void pageLoadedFromContent(String page, String contentType, String contentId) {
        // Content Type and Content ID stand in place of Section here.
        track(AnalyticsEvents.PAGE_LOADED, "Page", page, "Content Type", contentType, "Content ID", contentId);
    }

    public static void pageCancelled(String page, String section) {
        // Same Page and Section pair as pageLoaded, under the cancelled event.
        track(AnalyticsEvents.PAGE_CANCELLED, "Page", page, "Section", section);
    }

    public static void pageSkipped(String page, String section) {
        // Same pair again, under the skipped event.
        track(AnalyticsEvents.PAGE_SKIPPED, "Page", page, "Section", section);
    }

    public static void settingsPageLoaded(String page, String section) {
        // Sent as SETTINGS_CLICKED, not PAGE_LOADED, although it is named like the page methods.
        track(AnalyticsEvents.SETTINGS_CLICKED, "Page", page, "Section", section);
    }

    public static void seeMorePageLoaded(String page, String section, String option, String fanzoneId) {
        // Fanzone ID is text here and is left out when null.
        track(AnalyticsEvents.PAGE_LOADED, "Page", page, "Section", section, "Option", option, "Fanzone ID", fanzoneId);
    }

    public static void fanzonePageLoaded(String fanzone, String section, int fanzoneId, String fanzoneSummary) {
        // Page is fixed to "Fanzone"; fanzoneId is an int, so it is always sent, even when 0.
        track(AnalyticsEvents.PAGE_LOADED, "Page", "Fanzone", "Fanzone", fanzone, "Section", section,
                "Fanzone ID", fanzoneId, "Fanzone Summary", fanzoneSummary);
    }

    public static void fanZonStandAlonePageLoaded(String fanzone, String fanzoneId, boolean joined) {
        // Here fanzoneId is text and may be left out when null, and Joined is a JSON boolean.
        track(AnalyticsEvents.PAGE_LOADED, "Page", "Fanzone", "Fanzone", fanzone, "Fanzone ID", fanzoneId, "Joined", joined);
    }

    public static void seenTenItems(String fanzone, String page, String option) {
        // Fanzone, Page and Option are sent as given; any null one is left out.
        track(AnalyticsEvents.SEEN_TEN_ITEMS, "Fanzone", fanzone, "Page", page, "Option", option);
    }

    public static void trackSearchPageLoaded() {
        // Page only, with no Section.
        pageLoaded("Search");
    }

    public static void trackEditFavouritesPageLoaded() {
        // Edit and Reorder share the Favourites page and differ in Section.
        pageLoaded("Favourites", "Edit");
    }

    public static void trackReorderFavouritesPageLoaded() {
        pageLoaded("Favourites", "Reorder");
    }

    public static void trackSeenFavouritesOverlay() {
        // No properties besides the common three.
        track(AnalyticsEvents.SEEN_FAVOURITES_OVERLAY);
    }

    public static void trackSharePredictionPageLoaded(String predictionType, String id) {
        // Page is fixed; the prediction type goes into Section and the id into Content ID.
        track(AnalyticsEvents.PAGE_LOADED, "Page", "Share Prediction", "Section", predictionType, "Content ID", id);
    }

    public static void trackPreviousEventsTabLoaded(String filter, boolean allFanzones) {
        // The three tab methods differ only in the Section text they pass.
        trackEventsTabLoaded("Previous", filter, allFanzones);
    }

    public static void trackTodaysEventsTabLoaded(String filter, boolean allFanzones) {
        trackEventsTabLoaded("Today", filter, allFanzones);
    }

    public static void trackUpcomingEventsTabLoaded(String filter, boolean allFanzones) {
        trackEventsTabLoaded("Upcoming", filter, allFanzones);
    }

    private static void trackEventsTabLoaded(String tab, String filter, boolean allFanzones) {
        // With allFanzones true the filter argument is ignored; for example ("Today", "Football",
        // true) sends Page=Home, Section=Today, Filter=All Fanzones.
        track(AnalyticsEvents.PAGE_LOADED, "Page", "Home", "Section", tab, "Filter", allFanzones ? "All Fanzones" : filter);
    }

    public static void trackAllSportsOverviewPageLoaded() {
        // All Sports pages share Page "All Sports", with the view or sport as Section.
        pageLoaded("All Sports", "Overview");
    }

    public static void trackAllSportsFootballSectionPageLoaded() {
        pageLoaded("All Sports", "Football");
    }

    public static void trackAllSportsRugbySectionPageLoaded() {
        pageLoaded("All Sports", "Rugby");
    }

    public static void trackAllSportsIceHockeySectionPageLoaded() {
        pageLoaded("All Sports", "Ice Hockey");
    }

    public static void trackAllSportsAmericanFootballSectionPageLoaded() {
        pageLoaded("All Sports", "American Football");
    }

    public static void trackAllSportsBasketballSectionPageLoaded() {
        pageLoaded("All Sports", "Basketball");
    }

    public static void trackAllSportsCricketSectionPageLoaded() {
        pageLoaded("All Sports", "Cricket");
    }

    public static void trackAllSportsF1SectionPageLoaded() {
        pageLoaded("All Sports", "F1");
    }

    public static void trackAllSportsGolfSectionPageLoaded() {
        pageLoaded("All Sports", "Golf");
    }

    public static void trackAllSportsTennisSectionPageLoaded() {
        pageLoaded("All Sports", "Tennis");
    }

    public static void trackStandingsPageLoadedFootball() {
        // Standings pages share Page "Standings", with the sport as Section.
        pageLoaded("Standings", "Football");
    }

    public static void trackStandingsPageLoadedRugby() {
        pageLoaded("Standings", "Rugby");
    }

    public static void trackStandingsPageLoadedIceHockey() {
        pageLoaded("Standings", "Ice Hockey");
    }

    public static void trackStandingsPageLoadedAmericanFootball() {
        pageLoaded("Standings", "American Football");
    }

    public static void trackStandingsPageLoadedBasketball() {
        pageLoaded("Standings", "Basketball");
    }

    public static void trackStandingsPageLoadedCricket() {
        pageLoaded("Standings", "Cricket");
    }

    public static void trackStandingsPageLoadedF1() {
        pageLoaded("Standings", "F1");
    }

    public static void trackStandingsPageLoadedGolf() {
        pageLoaded("Standings", "Golf");
    }

    public static void trackStandingsPageLoadedTennis() {
        pageLoaded("Standings", "Tennis");
    }

    // Buttons and navigation, each with its navigation type (e.g. "Tap") and where it happened

    public static void clickedHomeButton(String navigationType, String location) {
        // Every button method below goes through trackButton, so they all carry the same two
        // properties.
        trackButton(AnalyticsEvents.HOME_CLICKED, navigationType, location);
    }

    public static void clickedEditFanzonesButton(String navigationType, String location) {
        trackButton(AnalyticsEvents.EDIT_FANZONES_CLICKED, navigationType, location);
    }

    public static void usedBackButton(String navigationType, String location) {
        trackButton(AnalyticsEvents.USED_BACK_BUTTON, navigationType, location);
    }

    public static void usedSeeAllButton(String navigationType, String location) {
        trackButton(AnalyticsEvents.USED_SEE_ALL_BUTTON, navigationType, location);
    }

    public static void tappedWidgetHeading(String navigationType, String location) {
        trackButton(AnalyticsEvents.USED_WIDGET_HEADING, navigationType, location);
    }

    public static void usedTaxonomyButton(String navigationType, String location) {
        trackButton(AnalyticsEvents.USED_TAXONOMY_BUTTON, navigationType, location);
    }

    public static void usedLobBox(String navigationType, String location) {
        trackButton(AnalyticsEvents.USED_LOB_BOX, navigationType, location);
    }

    public static void usedCameraButton(String navigationType, String location) {
        trackButton(AnalyticsEvents.USED_CAMERA_BUTTON, navigationType, location);
    }

    public static void selectAllButtonClicked(String page, String section) {
        // Page and Section, under the select-all event.
        track(AnalyticsEvents.CLICKED_SELECT_ALL, "Page", page, "Section", section);
    }

    public static void unselectAllButtonClicked(String page, String section) {
        // Page and Section, under the unselect-all event.
        track(AnalyticsEvents.CLICKED_UNSELECT_ALL, "Page", page, "Section", section);
    }

    public static void selectAllFinished(String page, String section, int count) {
        // Count is an int, so it is always sent, even when 0.
        track(AnalyticsEvents.SELECT_ALL_FINISHED, "Page", page, "Section", section, "Count", count);
    }

    private static void trackButton(String eventName, String navigationType, String location) {
        // The pair every button event carries: how the user navigated and where.
        track(eventName, "Navigation Type", navigationType, "Event Location", location);
    }

    public static void changedFanzoneFilter(String navigationType, String location, String fanzone, int fanzoneId) {
        // Adds the destination fanzone name and an int id, which is always sent.
        track(AnalyticsEvents.CHANGED_FANZONE_FILTER, "Navigation Type", navigationType, "Event Location", location,
                "Destination Fanzone", fanzone, "Destination Fanzone ID", fanzoneId);
    }

    // Content

    public static void selectedContent(String navigationType, String location, String contentType, String contentId) {
        // Content events go through trackContent, which adds type and id to the button pair.
        trackContent(AnalyticsEvents.SELECTED_CONTENT, navigationType, location, contentType, contentId);
    }

    public static void contentClicked(String navigationType, String location, String contentType, int contentId) {
        // The int id is turned into text so Content ID has the same type as in selectedContent,
        // which sends the same event.
        trackContent(AnalyticsEvents.SELECTED_CONTENT, navigationType, location, contentType, String.valueOf(contentId));
    }

    public static void usedCommentButton(String navigationType, String location, String contentType, String contentId) {
        trackContent(AnalyticsEvents.USED_COMMENT_BUTTON, navigationType, location, contentType, contentId);
    }

    public static void usedLikeButton(String navigationType, String location, String contentType, String contentId) {
        trackContent(AnalyticsEvents.USED_LIKE_BUTTON, navigationType, location, contentType, contentId);
    }

    public static void usedUnlikeButton(String navigationType, String location, String contentType, String contentId) {
        trackContent(AnalyticsEvents.USED_UNLIKE_BUTTON, navigationType, location, contentType, contentId);
    }

    public static void sharedContentOnPlatform(String navigationType, String platform, String location, String contentType, String contentId) {
        // Like trackContent, with the share platform added between the navigation type and the
        // location.
        track(AnalyticsEvents.SHARED_CONTENT_ON_PLATFORM, "Navigation Type", navigationType, "Share Platform", platform,
                "Event Location", location, "Content Type", contentType, "Content ID", contentId);
    }

    private static void trackContent(String eventName, String navigationType, String location, String contentType, String contentId) {
        // Four properties; any null argument is left out.
        track(eventName, "Navigation Type", navigationType, "Event Location", location,
                "Content Type", contentType, "Content ID", contentId);
    }

    public static void userLikedSomething(String contentType, String contentId) {
        // Content Type and Content ID only, with no navigation data.
        track(AnalyticsEvents.LIKED_SOMETHING, "Content Type", contentType, "Content ID", contentId);
    }

    public static void userUnlikedSomething(String contentType, String contentId) {
        // Content Type and Content ID only, under the unlike event.
        track(AnalyticsEvents.UNLIKED_SOMETHING, "Content Type", contentType, "Content ID", contentId);
    }

    public static void madeAComment(String contentName) {
        // Only the content name is sent.
        track(AnalyticsEvents.MADE_A_COMMENT, "Content Name", contentName);
    }

    /**
     * The lob as written: its fanzone and whether it also goes to Facebook and Twitter.
     */
    public static void userLobbedSomething(boolean success, String fanzone, boolean facebook, boolean twitter) {
        // This overload sends USED_SHARE_BUTTON, while the other userLobbedSomething overloads
        // send LOBBED_SOMETHING.
        track(AnalyticsEvents.USED_SHARE_BUTTON, "Success", success, "Fanzone", fanzone, "Facebook", facebook, "Twitter", twitter);
    }

    public static void userLobbedSomething(boolean success, PostResponse post) {
        // A null media and a length of 0 make both media properties drop out.
        userLobbedSomething(success, post, null, 0);
    }

    /**
     * With the media attached ("photo", "video") and, for a video, its length in seconds.
     */
    public static void userLobbedSomething(boolean success, PostResponse post, String media, int length) {
        // post must be non-null. A length of 0 or less becomes null and drops Media Length: 12
        // sends 12, while 0 sends no Media Length.
        track(AnalyticsEvents.LOBBED_SOMETHING, "Success", success, "Content Type", "Lob", "Content ID", post.id,
                "Media", media, "Media Length", length > 0 ? length : null);
    }

    public static void userLobbedSomething(boolean success, NewsResponse news) {
        // Same defaults as the post overload: no media properties.
        userLobbedSomething(success, news, null, 0);
    }

    public static void userLobbedSomething(boolean success, NewsResponse news, String media, int length) {
        // Same rules as the post overload, but Content Type is "Blog" and the id comes from news,
        // which must be non-null.
        track(AnalyticsEvents.LOBBED_SOMETHING, "Success", success, "Content Type", "Blog", "Content ID", news.id,
                "Media", media, "Media Length", length > 0 ? length : null);
    }

    public static void userAddedPhoto(boolean success, String fanzone) {
        // Success is a JSON boolean; a null fanzone is left out.
        track(AnalyticsEvents.ADDED_PHOTO, "Success", success, "Fanzone", fanzone);
    }

    public static void clickedToLob() {
        // No properties besides the common three.
        track(AnalyticsEvents.CLICKED_TO_LOB);
    }

    public static void clickedToUpdateFanFeed() {
        // No properties besides the common three.
        track(AnalyticsEvents.CLICKED_TO_UPDATE_FAN_FEED);
    }

    public static void clickedToAttachMedia(String page, String section) {
        // Page and Section, under the attach-media event.
        track(AnalyticsEvents.CLICKED_TO_ATTACH_MEDIA, "Page", page, "Section", section);
    }

    public static void clickedToChangeLobTaxonomy(String page, String section) {
        // Page and Section, under the change-taxonomy event.
        track(AnalyticsEvents.CLICKED_TO_CHANGE_LOB_TAXONOMY, "Page", page, "Section", section);
    }

    public static void mediaCaptured(String page, String section, String mediaType) {
        // Page, Section and Media Type, under the capture event.
        track(AnalyticsEvents.CAPTURE_MEDIA, "Page", page, "Section", section, "Media Type", mediaType);
    }

    public static void mediaAttached(String page, String section, String mediaType, boolean fromCamera, boolean success, String error) {
        // A null error, as on success, leaves Error out.
        track(AnalyticsEvents.MEDIA_ATTACHED, "Page", page, "Section", section, "Media Type", mediaType,
                "From Camera", fromCamera, "Success", success, "Error", error);
    }

    public static void mediaAttached(String page, String section, String mediaType, boolean fromCamera, boolean success, String error, int length) {
        // Media Length is always sent here, even when 0, unlike the userLobbedSomething overloads.
        track(AnalyticsEvents.MEDIA_ATTACHED, "Page", page, "Section", section, "Media Type", mediaType,
                "From Camera", fromCamera, "Success", success, "Error", error, "Media Length", length);
    }

    public static void searchedSuccess(String page, String section, String query, String results) {
        // Results is passed as text; Success is fixed to true and there is no Error.
        track(AnalyticsEvents.SEARCHED, "Page", page, "Section", section, "Query", query, "Results", results, "Success", true);
    }

    public static void searchedFailed(String page, String section, String query, String results, String error) {
        // Same event with Success false and an Error.
        track(AnalyticsEvents.SEARCHED, "Page", page, "Section", section, "Query", query, "Results", results,
                "Success", false, "Error", error);
    }

    /**
     * videoEventOld is sent by the older feed players; both carry the video's details.
     */
    public static void videoEvent(String eventName, VideoInfo info) {
        // info must be non-null; each getter result that is null drops its property, and eventName
        // is the caller's own.
        track(eventName, "Fullscreen", info.isFullscreen(), "Autoplay", info.isAutoplay(), "Autoplay Type", info.getAutoplayType(),
                "Duration", info.getDuration(), "Content Type", info.getContentType(), "Content ID", info.getContentId(),
                "Feed ID", info.getFeedId(), "Feed Type", info.getFeedType(), "Section", info.getSection(),
                "Fanzone", info.getFanzone(), "Fanzone ID", info.getFanzoneId(), "Fan", info.getFan());
    }

    public static void videoEventOld(String eventName, VideoInfo info) {
        // Sends the same properties as videoEvent under the same given name.
        videoEvent(eventName, info);
    }

    // People and fanzones

    public static void followedSomeone(String displayName, String userId) {
        // The short form sends only the followed user's name and id.
        track(AnalyticsEvents.FOLLOWED_SOMEONE, "Followed Name", displayName, "Followed ID", userId);
    }

    public static void followedSomeone(String page, String displayName, String userId, String username) {
        // Adds the page and the followed user's username.
        track(AnalyticsEvents.FOLLOWED_SOMEONE, "Page", page, "Followed Name", displayName, "Followed ID", userId,
                "Followed Username", username);
    }

    public static void unfollowedSomeone(String displayName, String userId) {
        // Keeps the "Followed" property names, the same as when following.
        track(AnalyticsEvents.UNFOLLOWED_SOMEONE, "Followed Name", displayName, "Followed ID", userId);
    }

    public static void userSelectedFollower(String page, String section, String displayName, String userId, String username) {
        // The same five properties as the unselect event below.
        track(AnalyticsEvents.SELECT_FOLLOWER, "Page", page, "Section", section, "Followed Name", displayName,
                "Followed ID", userId, "Followed Username", username);
    }

    public static void userUnselectedFollower(String page, String section, String displayName, String userId, String username) {
        // The same five properties, under the unselect event.
        track(AnalyticsEvents.UNSELECT_FOLLOWER, "Page", page, "Section", section, "Followed Name", displayName,
                "Followed ID", userId, "Followed Username", username);
    }

    public static void clickedToInviteFriends(String network) {
        // Only the network name is sent.
        track(AnalyticsEvents.CLICKED_TO_INVITE_FRIENDS, "Social Network", network);
    }

    /**
     * With all the user's fanzones after the join.
     */
    public static void joinedFanzone(String page, String fanzone, long fanzoneId, List<TaxonomyBaseResponse> fanzones) {
        // fanzoneId is a long, so it is always sent; a null fanzones list still sends Fanzones as
        // an empty array.
        track(AnalyticsEvents.JOINED_FANZONE, "Page", page, "Fanzone", fanzone, "Fanzone ID", fanzoneId,
                "Fanzones", getNames(fanzones));
    }

    public static void leftFanzone(String fanzone, Integer fanzoneId, ArrayList<TaxonomyBaseResponse> fanzones) {
        // fanzoneId is an Integer here, so a null id leaves Fanzone ID out.
        track(AnalyticsEvents.LEFT_FANZONE, "Fanzone", fanzone, "Fanzone ID", fanzoneId, "Fanzones", getNames(fanzones));
    }

    public static void selectedFanzone(String page, String section, String fanzone, long fanzoneId) {
        // fanzoneId is a long, so it is always sent.
        track(AnalyticsEvents.SELECTED_FANZONE, "Page", page, "Section", section, "Fanzone", fanzone, "Fanzone ID", fanzoneId);
    }

    public static void unselectedFanzone(String page, String section, String fanzone, long fanzoneId) {
        // Same properties as selectedFanzone, under the unselect event.
        track(AnalyticsEvents.UNSELECTED_FANZONE, "Page", page, "Section", section, "Fanzone", fanzone, "Fanzone ID", fanzoneId);
    }

    // Events, chat and predictions

    public static void trackEventNavolutionPageLoaded(String tab, String eventName, String eventId, String sport, String chatFilter) {
        // Page is fixed to "Event" and the tab goes into Section.
        track(AnalyticsEvents.PAGE_LOADED, "Page", "Event", "Section", tab, "Event Name", eventName, "Event ID", eventId,
                "Sport", sport, "Chat Filter", chatFilter);
    }

    public static void trackEventNavolutionEnteredChat() {
        // Sends nothing; it only starts the timer that the event tracked in
        // trackEventNavolutionLeftChat reads.
        getInstance().mixpanelAPI.timeEvent(AnalyticsEvents.LEFT_EVENT_CHAT);
    }

    /**
     * Carries the time since trackEventNavolutionEnteredChat.
     */
    public static void trackEventNavolutionLeftChat(String eventName, String eventId) {
        // If the timer was never started, the event is sent without an elapsed time.
        track(AnalyticsEvents.LEFT_EVENT_CHAT, "Event Name", eventName, "Event ID", eventId);
    }

    public static void trackEventNavolutionChatCommentMade(String mediaType, String eventName, String eventId, String sport,
                                                           String filter, String replyLink, String location, String uploadSuccess) {
        // uploadSuccess is sent as text, not as a JSON boolean.
        track(AnalyticsEvents.MADE_EVENT_COMMENT, "Media Type", mediaType, "Event Name", eventName, "Event ID", eventId,
                "Sport", sport, "Chat Filter", filter, "Reply Link", replyLink, "Event Location", location,
                "Upload Success", uploadSuccess);
    }

    public static void trackEventConversationOverlaySeen(String eventId, String container) {
        // Both overlay methods send the same event; Chat Type and the id property tell them apart.
        track(AnalyticsEvents.SEEN_CHAT_THREAD_OVERLAY, "Chat Type", "Event", "Event ID", eventId, "Container", container);
    }

    public static void trackPredictionLeagueConversationOverlaySeen(String leagueId, String container) {
        // Uses Prediction League ID where the event variant uses Event ID.
        track(AnalyticsEvents.SEEN_CHAT_THREAD_OVERLAY, "Chat Type", "Prediction League", "Prediction League ID", leagueId,
                "Container", container);
    }

    public static void filterChatUsed(String filter) {
        // Only the chosen chat filter is sent.
        track(AnalyticsEvents.USED_CHAT_FILTER, "Chat Filter", filter);
    }

    public static void trackTurnedEventAlertsOn(Event event) {
        // The on and off methods share trackEventAlerts and differ only in the flag.
        trackEventAlerts(event, true);
    }

    public static void trackTurnedEventAlertsOff(Event event) {
        trackEventAlerts(event, false);
    }

    private static void trackEventAlerts(Event event, boolean on) {
        // event must be non-null; Alerts is the text "On" or "Off", and the name comes from the
        // event's summary.
        track(AnalyticsEvents.CHANGED_EVENT_ALERTS, "Alerts", on ? "On" : "Off", "Event Name", event.getSummary(),
                "Event ID", event.getId());
    }

    public static void madeAPrediction(String event, String option, String sport, String location, String league) {
        // Every argument maps to one property; any null one is left out.
        track(AnalyticsEvents.MADE_A_PREDICTION, "Event Name", event, "Prediction", option, "Sport", sport,
                "Event Location", location, "League", league);
    }

    public static void trackSelectedToShareAchievement(String achievementType, String platform, String achievementId, String sport) {
        // Four text properties; any null one is left out.
        track(AnalyticsEvents.SELECTED_TO_SHARE_ACHIEVEMENT, "Achievement Type", achievementType, "Share Platform", platform,
                "Achievement ID", achievementId, "Sport", sport);
    }

    public static void createdPredictionLeague(int leagueId, List<TaxonomyResponse> fanzones, String name, boolean isPublic) {
        // The boolean becomes the text "public" or "private", and a null fanzones list gives an
        // empty Fanzones array.
        track(AnalyticsEvents.CREATED_PREDICTION_LEAGUE, "Prediction League ID", leagueId, "Prediction League", name,
                "Privacy", isPublic ? "public" : "private", "Fanzones", getNames(fanzones));
    }

    public static void joinedPredictionLeague(int leagueId, String privacy, String name, List<TaxonomyResponse> fanzones) {
        // privacy is passed through as given, unlike the boolean in createdPredictionLeague.
        track(AnalyticsEvents.JOINED_PREDICTION_LEAGUE, "Prediction League ID", leagueId, "Prediction League", name,
                "Privacy", privacy, "Fanzones", getNames(fanzones));
        // The join is also reported to AppsFlyer, after the Mixpanel event.
        AppsFlyerAnalyticsProvider.trackJoinedPredictionLeague(leagueId);
    }

    public static void viewedPredictionLeagueTutorial(int page) {
        // page is an int, so Tutorial Page is always sent.
        track(AnalyticsEvents.VIEWED_PREDICTION_LEAGUE_TUTORIAL, "Tutorial Page", page);
    }

    public static void skippedPredictionLeagueTutorial() {
        // No properties besides the common three.
        track(AnalyticsEvents.SKIPPED_PREDICTION_LEAGUE_TUTORIAL);
    }

    public static void userClickedToStartPredictionLeagueFromTutorial(int page) {
        // Tutorial Page records the page the user started from.
        track(AnalyticsEvents.USER_CLICKED_TO_START_PREDICTION_LEAGUE_FROM_TUTORIAL, "Tutorial Page", page);
    }

    // Adverts

    public static void trackFeedAdTapped(int position, String location, Campaign campaign, TaxonomyBaseResponse fanzone) {
        // position is an int and always sent; a null fanzone leaves Fanzone out.
        track(AnalyticsEvents.TAPPED_CREATIVE, "Event Location", location, "Position", position,
                "Campaign", getCampaignName(campaign), "Fanzone", fanzone != null ? fanzone.name : null);
    }

    public static void trackEventAdTapped(String location, Campaign campaign, String eventName, int eventId) {
        // Tap and impression send the same four properties under different events.
        track(AnalyticsEvents.TAPPED_CREATIVE, "Event Location", location, "Campaign", getCampaignName(campaign),
                "Event Name", eventName, "Event ID", eventId);
    }

    public static void trackEventAdImpression(String location, Campaign campaign, String eventName, int eventId) {
        // The campaign is named through getCampaignName, so a campaign without creatives drops
        // Campaign.
        track(AnalyticsEvents.IMPRESSION_TRACKED, "Event Location", location, "Campaign", getCampaignName(campaign),
                "Event Name", eventName, "Event ID", eventId);
    }
}
