/*
 * Static helpers turn dates, counts and backend response models into display text for the app's
 * feeds, comments and headers. The date helpers build a fresh SimpleDateFormat on each call in the
 * shared GB locale and return an empty string for a null date in most cases. They read dates in
 * the device's default time zone, except parseAPIDate and getDateFromString, which read UTC.
 * Header builders wrap user, post and event names in clickable spans:
 * ContentOptions.URLUserActivity spans get the host prepended by LinkifyUtils at build time, while
 * URLSpanNoUnderline keeps the URL as given and rewrites it only when clicked. The comment headers
 * join these spans through SpanFormatter with resource format strings, and the number helpers
 * shorten large values into k, m and b forms using downward rounding.
 */
package com.elladex.android.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.format.DateUtils;
import android.text.style.URLSpan;
import android.view.View;

import com.elladex.android.R;
import com.elladex.android.EllaDexApplication;
import com.elladex.android.components.ContentOptions;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.responses.NewsResponse;
import com.elladex.backend.models.responses.PostResponse;
import com.elladex.backend.models.responses.ShareResponse;
import com.elladex.backend.models.responses.UserFullResponse;
import com.elladex.backend.models.singletons.UserProfileModel;

import java.math.RoundingMode;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;
import org.ocpsoft.prettytime.PrettyTime;

public class FormattingUtils {

    /**
     * Shared by every SimpleDateFormat below and by prettyTime, so day and month names come out in
     * English with GB conventions whatever the device locale; because it is public and non-final,
     * reassigning it changes all later output.
     */
    public static Locale gbLocale = new Locale("en", "GB");
    /**
     * Single PrettyTime instance used by toTimeAgo and, through it, by the news and feed
     * subtitles.
     */
    public static PrettyTime prettyTime = new PrettyTime(gbLocale);
    private static String[] suffixNumber = {"", "k", "m", "b"};

    /**
     * Picks a label for eventDate by testing, in order, today, tomorrow, yesterday and a later day
     * in the current week, and otherwise returns either PrettyTime text or a long
     * weekday-and-ordinal form. The calendars come from Calendar.getInstance, so day boundaries
     * and the first day of the week follow the device's default time zone and locale.
     */
    public static String dateToTomorrowTodayYesterday(Date eventDate, Resources r, boolean defaultToPrettyTime) {

        String dateString;
        if (DateUtils.isToday(eventDate.getTime())) {
            dateString = r.getString(R.string.date_today);
        } else {
            // One calendar is shifted by +1, then -2, then +2 days to visit tomorrow, yesterday
            // and today in turn; each shift builds on the previous one, so the order of these adds
            // must stay as it is.
            Calendar date = Calendar.getInstance();
            Calendar event = Calendar.getInstance();
            event.setTime(eventDate);

            date.add(Calendar.DAY_OF_YEAR, 1); //tomorrow
            // Both year and day-of-year are compared, so the same day number in another year does
            // not match.
            if (event.get(Calendar.YEAR) == date.get(Calendar.YEAR) &&
                    event.get(Calendar.DAY_OF_YEAR) == date.get(Calendar.DAY_OF_YEAR)) {
                dateString = r.getString(R.string.date_tomorrow);
            } else {
                date.add(Calendar.DAY_OF_YEAR, -2); //yesterday
                if (event.get(Calendar.YEAR) == date.get(Calendar.YEAR) &&
                        event.get(Calendar.DAY_OF_YEAR) == date.get(Calendar.DAY_OF_YEAR)) {
                    dateString = r.getString(R.string.date_yesterday);
                } else { // otherwise return day of week
                    date.add(Calendar.DAY_OF_YEAR, 2); // back to today
                    // Weekday names are only used for days after today within the same calendar
                    // week and year. For example, with today a Monday and a Monday-first week, a
                    // Thursday event yields "Thursday", while next Monday or a day across the turn
                    // of the year falls through.
                    if (event.get(Calendar.YEAR) == date.get(Calendar.YEAR)
                            && event.get(Calendar.DAY_OF_YEAR) > date.get(Calendar.DAY_OF_YEAR)
                            && event.get(Calendar.WEEK_OF_YEAR) == date.get(Calendar.WEEK_OF_YEAR)) {
                        //we will return name of day of week
                        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", gbLocale);
                        dateString = sdf.format(eventDate);
                    } else if (defaultToPrettyTime) {
                        // Create a new PrettyTime instance
                        PrettyTime p = new PrettyTime();
                        dateString = p.format(eventDate);
                    } else {
                        // Builds the weekday, the ordinal day and the short month; e.g. day 21 on
                        // a Saturday in March gives "Saturday 21st Mar".
                        SimpleDateFormat sdlDay = new SimpleDateFormat("EEEE ", gbLocale);
                        dateString = sdlDay.format(eventDate);
                        dateString += getOrdinalDayOfMonth(event.get(Calendar.DAY_OF_MONTH));
                        SimpleDateFormat sdlMonth = new SimpleDateFormat(" MMM", gbLocale);
                        dateString += sdlMonth.format(eventDate);
                    }
                }
            }
        }
        return dateString;
    }

    /**
     * Counts below 100000 are shown in full, 100000 up to 999999 become "100k+", and anything
     * larger becomes "1mln+"; e.g. 99999 stays "99999". Negative values take the first branch.
     */
    public static String formatLongNumber(long number) {
        String formattedNumber;
        if (number < 100000) {
            formattedNumber = String.valueOf(number);
        } else if (number < 1000000) {
            formattedNumber = "100k+";
        } else {
            formattedNumber = "1mln+";
        }

        return formattedNumber;
    }

    /**
     * Appends the English ordinal suffix to the day number, e.g. 1 gives "1st", 22 gives "22nd"
     * and 13 gives "13th".
     */
    public static String getOrdinalDayOfMonth(int day) {
        String suffix = "th";
        // 11, 12 and 13 end in 1 to 3 but take "th", and checking them first keeps the switch
        // below from giving "11st". Only these three values are special-cased, which covers days 1
        // to 31.
        if (day >= 11 && day <= 13) {
            return day + suffix;
        }
        switch (day % 10) {
            case 1:
                suffix = "st";
                break;
            case 2:
                suffix = "nd";
                break;
            case 3:
                suffix = "rd";
                break;
            default:
                break;
        }
        return day + suffix;
    }

    /**
     * Returns HTML string which first section is colored accordingly to league
     * while second is colored white.
     */
    public static String getNewsAuthorHTMLSubtitle(NewsResponse newsData) {
        // Prefers the linked user's display name, then the news source, and otherwise leaves the
        // coloured part empty.
        String source = "";
        if ((newsData.user != null) && (newsData.user.display_name != null)) {
            source = newsData.user.display_name;
        } else if (newsData.source != null) {
            source = newsData.source;
        }
        // The first colour is read from the link_account_colour resource at call time. The tail
        // passes updated_at to toTimeAgo, so a null updated_at fails there.
        return "<font color=\"" + EllaDexApplication.getInstance().getResources().getString(R.string.link_account_colour) + "\">" +
                source + "</font>" + "<font color=\"#FFFFFF\"> - <i>" + toTimeAgo(newsData.updated_at) + "</i></font>";
    }

    /**
     * Returns English relative text such as "3 minutes ago" from the shared GB-locale PrettyTime,
     * whatever the device locale.
     */
    public static String toTimeAgo(Date date) {
        if (date.after(date)) {
            date.setTime(date.getTime() - 1000); //subtract one second
        }
        return FormattingUtils.prettyTime.format(date);
    }

    /**
     * Produces the same italic time tail as getNewsAuthorHTMLSubtitle without the name part; it
     * ends with a closing font tag and opens none.
     */
    public static String getNewsTimestamp(NewsResponse data) {
        return "<i>" + toTimeAgo(data.updated_at) + "</i></font>";
    }

    /**
     * Get the domain of an URL or empty string
     */
    public static String getDomainFromURL(String url) {
        // Returns the URL's authority, which includes any port and user info, for example the host
        // followed by ":8080". A malformed URL is logged and yields the empty string, and a URL
        // without an authority part gets null from getAuthority.
        String domain = "";
        try {
            URL aURL = new URL(url);
            domain = aURL.getAuthority();
        } catch (MalformedURLException e) {
            Log.e("getDomainFromURL: malformed URL");
        }
        return domain;
    }

    /**
     * Returns the prediction title being "x predictions" or "x prediction"
     * for the given count and user.
     * The user reference is used for own predictions and user's name (always hyperlinked to user's profile)
     * for predictions of another user.
     */
    public static Spannable getPredictionHeaderString(Resources resources, int count, UserFullResponse user) {
        // The name shown is the user_reference resource when this is the logged-in user, and the
        // display name otherwise. A count of 1 selects the singular resource, and every other
        // count, including 0, selects the plural one.
        Spannable str;
        if (count == 1) {
            str = new SpannableString(resources.getString(R.string.predictions_word_singular_myself, getUsername(user.display_name, user.id)));
        } else {
            str = new SpannableString(resources.getString(R.string.predictions_word_plural_myself, getUsername(user.display_name, user.id), count));
        }
        // The link runs from index 0 to the username's length, so it covers the name only where
        // the resource string starts with it. getUsername is called again here and must return the
        // same text as above for the span to fit.
        str.setSpan(new ContentOptions.URLUserActivity(LinkifyUtils.addHostnameToRelativeUrl(user.profileRelativeLink)), 0, getUsername(user.display_name, user.id).length(), 0);

        return str;
    }

    /**
     * Returns the user reference string when logged user's id is equal to given user's id or user's display name otherwise.
     */
    public static String getUsername(String username, int id) {
        // UserProfileModel.getInstance() is null-checked before its id is read, so with no profile
        // loaded every id falls back to the given username.
        return UserProfileModel.getInstance() != null
                && UserProfileModel.getInstance().id == id
                ? EllaDexApplication.getAppContext().getString(R.string.user_reference)
                : username;
    }

    /**
     * For shared events only the sharing user is hyperlinked.<br>
     * For shares of any other type both the sharing user and the original author are hyperlinked.
     */
    public static Spannable getHomeFeedShareHeaderText(ShareResponse item, UserFullResponse innerPostUser, String innerPostType) {
        // There are three cases: event shares link only the sharer, other types with a known inner
        // author link both names, and a null innerPostUser gives the unknown-user text with no
        // links. item.user and innerPostType must be non-null because they are dereferenced first.
        Spannable str;
        String userDisplayName = item.user.display_name;
        if (innerPostType.equals("event")) {
            str = new SpannableString(EllaDexApplication.getAppContext().getString(R.string.home_feed_header_share_event_text, userDisplayName));
            str.setSpan(new ContentOptions.URLUserActivity(LinkifyUtils.addHostnameToRelativeUrl(item.user.profileRelativeLink)), 0, userDisplayName.length(),
                    0);
        } else if (innerPostUser != null) {
            String owner = innerPostUser.display_name;
            str = new SpannableString(EllaDexApplication.getAppContext().getString(R.string.home_feed_header_share_text,
                    userDisplayName, getStringType(innerPostType), owner));
            // indexOf finds the first place the owner's name occurs in the formatted text, so the
            // owner's link is placed on that occurrence.
            int ownerIndex = str.toString().indexOf(owner);
            str.setSpan(new ContentOptions.URLUserActivity(LinkifyUtils.addHostnameToRelativeUrl(innerPostUser.profileRelativeLink)), ownerIndex, ownerIndex + owner
                            .length()
                    , 0);
            // The sharer's link covers the first userDisplayName.length() characters, which match
            // the name only where the format string begins with it.
            str.setSpan(new ContentOptions.URLUserActivity(LinkifyUtils.addHostnameToRelativeUrl(item.user.profileRelativeLink)), 0, userDisplayName.length(), 0);
        } else {
            str = new SpannableString(EllaDexApplication.getAppContext().getString(R.string.common_unknown_user));
        }
        return str;
    }

    /**
     * Maps the backend post type to a localized label. "photo" and "image" share one label, and
     * any other value returns the literal, untranslated "unknown". A null postType throws
     * NullPointerException from the string switch.
     */
    public static String getStringType(String postType) {
        String stringType;
        switch (postType) {
            case "post":
                stringType = EllaDexApplication.getAppContext().getString(R.string.post_header_text_type_post);
                break;
            case "news":
                stringType = EllaDexApplication.getAppContext().getString(R.string.post_header_text_type_news);
                break;
            case "link":
                stringType = EllaDexApplication.getAppContext().getString(R.string.post_header_text_type_link);
                break;
            case "photo":
                stringType = EllaDexApplication.getAppContext().getString(R.string.post_header_text_type_photo);
                break;
            case "image":
                stringType = EllaDexApplication.getAppContext().getString(R.string.post_header_text_type_photo);
                break;
            case "video":
                stringType = EllaDexApplication.getAppContext().getString(R.string.post_header_text_type_video);
                break;
            case "userprediction":
                stringType = EllaDexApplication.getAppContext().getString(R.string.post_header_text_type_prediction);
                break;
            case "event":
                stringType = EllaDexApplication.getAppContext().getString(R.string.post_header_text_type_event);
                break;
            default:
                stringType = "unknown";
                break;
        }
        return stringType;
    }

    /**
     * Returns the user's display name, wrapped in the blog header text for blog articles.
     * The user's name is hyperlinked to the user's profile.
     */
    public static Spannable getNewsHeaderText(NewsResponse news) {
        // For blog articles the name is wrapped in the home_feed_header_blog text. In both cases
        // the link runs from 0 to the name's length, so it lines up with the name only where that
        // text begins with it.
        String userName = news.user.display_name;
        Spannable newsURLSpan;
        if (news.article_type_blog) { //this is blog.
            newsURLSpan = new SpannableString(EllaDexApplication.getAppContext().getString(R.string.home_feed_header_blog, userName));
        } else {
            newsURLSpan = new SpannableString(userName);
        }
        newsURLSpan.setSpan(new ContentOptions.URLUserActivity(LinkifyUtils.addHostnameToRelativeUrl(news.user.profileRelativeLink)), 0, userName.length(), 0);

        return newsURLSpan;
    }

    /**
     * Returns the post author's name hyperlinked to the author's profile, or null if no post is given.
     */
    public static Spannable getPostHeaderText(PostResponse postResponse) {

        // A non-null response must carry a non-null user, whose display name becomes the whole
        // link text.
        if (postResponse != null) {
            String fullText = postResponse.user.display_name;
            Spannable fullTextSpan = new SpannableString(fullText);
            fullTextSpan.setSpan(new ContentOptions.URLUserActivity(LinkifyUtils.addHostnameToRelativeUrl(postResponse.user.profileRelativeLink)), 0, fullText
                    .length(), 0);

            return fullTextSpan;
        } else {
            return null;
        }
    }

    /**
     * Links the whole name through ContentOptions.URLUserActivity, with the host prepended by
     * LinkifyUtils. SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge outside the
     * link.
     */
    public static Spannable getUserSpanWithTypeFace(String userName, String urlPointer, Typeface typeface) {
        Spannable usernameSpan = new SpannableString(userName);

        usernameSpan.setSpan(new ContentOptions.URLUserActivity(LinkifyUtils.addHostnameToRelativeUrl(urlPointer), typeface), 0, usernameSpan.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return usernameSpan;
    }

    /**
     * Unlike getUserSpanWithTypeFace, this stores the URL as given in a URLSpanNoUnderline, which
     * rewrites it only when clicked.
     */
    public static Spannable getSpanWithTypeFace(String feedTitle, String urlPointer, Typeface typeface) {
        Spannable postTitleSpan = new SpannableString(feedTitle);

        postTitleSpan.setSpan(new FormattingUtils.URLSpanNoUnderline(urlPointer, typeface), 0, postTitleSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return postTitleSpan;
    }

    public static void removeUnderlines(Spannable p_Text) {
        // The span array is fetched once up front, so the replacement spans added in the loop are
        // not visited again.
        URLSpan[] spans = p_Text.getSpans(0, p_Text.length(), URLSpan.class);

        for (URLSpan span : spans) {
            int start = p_Text.getSpanStart(span);
            int end = p_Text.getSpanEnd(span);
            p_Text.removeSpan(span);
            // Each URLSpan keeps its range, but its flags are reset to 0 and it gets no typeface.
            span = new URLSpanNoUnderline(span.getURL());
            p_Text.setSpan(span, start, end, 0);
        }
    }

    public static Spanned getCommentPostHeader(String userName, String relativeWallUrl, String displayName, String displayNameRelativeWallUrl, Context context) {

        // SpanFormatter.format fills the comment_on_post format with the two spans, keeping their
        // links. The post owner's name has "'s" appended inside its link.
        Spannable userSpan = FormattingUtils.getUserSpanWithTypeFace(userName, relativeWallUrl, FontUtils.getRobotoMediumFont());
        return SpanFormatter.format(context.getString(R.string.comment_on_post), userSpan,
                FormattingUtils.getUserSpanWithTypeFace(displayName + "'s", displayNameRelativeWallUrl, FontUtils.getRobotoMediumFont()));
    }

    public static Spanned getCommentNewsHeader(String commenterName, String commenterNameRelativeWallUrl, String newsItemName, String newsItemRelWallUrl,
                                               Context context) {

        Spannable userSpan = FormattingUtils.getUserSpanWithTypeFace(commenterName, commenterNameRelativeWallUrl, FontUtils.getRobotoMediumFont());
        return SpanFormatter.format(context.getString(R.string.comment_on_news), userSpan,
                FormattingUtils.getUserSpanWithTypeFace(newsItemName, newsItemRelWallUrl, FontUtils.getRobotoMediumFont()));
    }

    public static Spanned getCommentEventHeader(String commenterName, String commenterUrl, String eventName, String eventUrl, Context context) {

        Spannable userSpan = FormattingUtils.getUserSpanWithTypeFace(commenterName, commenterUrl, FontUtils.getRobotoMediumFont());
        // The event title goes through getSpanWithTypeFace, so its URL stays as given and is
        // resolved on click, unlike the commenter's link.
        return SpanFormatter.format(context.getString(R.string.comment_on_event), userSpan,
                FormattingUtils.getSpanWithTypeFace(eventName, eventUrl, FontUtils.getRobotoMediumFont()));
    }

    public static Spanned getCommentPredictionHeader(String commenterName, String commenterUrl, String predictionOwner, String predictionOwnerUrl, Context
            context) {

        Spannable userSpan = FormattingUtils.getUserSpanWithTypeFace(commenterName, commenterUrl, FontUtils.getRobotoMediumFont());
        // As in getCommentPostHeader, the possessive "'s" is part of the linked owner text.
        return SpanFormatter.format(context.getString(R.string.comment_on_prediction), userSpan,
                FormattingUtils.getUserSpanWithTypeFace(predictionOwner + "'s", predictionOwnerUrl, FontUtils.getRobotoMediumFont()));
    }

    public static Spanned getCommentBlogHeader(String commenterName, String commenterUrl, String blogName, String blogUrl, Context context) {

        // Both names here go through getSpanWithTypeFace, so neither URL gets the host prepended
        // at build time.
        Spannable userSpan = FormattingUtils.getSpanWithTypeFace(commenterName, commenterUrl, FontUtils.getRobotoMediumFont());
        return SpanFormatter.format(context.getString(R.string.comment_on_blog), userSpan,
                FormattingUtils.getSpanWithTypeFace(blogName, blogUrl, FontUtils.getRobotoMediumFont()));
    }

    public static Spanned getCommentShareHeader(String commenterName, String commenterUrl, String userName, String userUrl, String sharedItemType, Context context) {

        Spannable userSpan = FormattingUtils.getUserSpanWithTypeFace(commenterName, commenterUrl, FontUtils.getRobotoMediumFont());
        Spannable parentSpan = FormattingUtils.getUserSpanWithTypeFace(userName, userUrl, FontUtils.getRobotoMediumFont());
        String word = "";

        // Maps the shared item's type to a word for the comment_on_share format. Unknown types
        // leave the word empty, and a null type throws from the switch.
        switch (sharedItemType) {
            case "post":
                word = context.getString(R.string.lob);
                break;
            case "news":
                word = context.getString(R.string.news);
                break;
            case "event":
                word = context.getString(R.string.event);
                break;
            case "userprediction":
                word = context.getString(R.string.prediction);
                break;
            case "userpredictiongroup":
                word = context.getString(R.string.prediction);
                break;
            default:
                break;
        }

        return SpanFormatter.format(context.getString(R.string.comment_on_share), userSpan, parentSpan, word);
    }

    public static Spanned getReplyHeader(String commenterName, String commenterUrl, String replyOwnerInitials, String replyOwnerUrl, Context context) {

        Spanned source;
        Spannable userSpan = FormattingUtils.getUserSpanWithTypeFace(commenterName, commenterUrl, FontUtils.getRobotoMediumFont());
        // An empty initials string replaces the owner link with the plain, untranslated text "a
        // comment"; a null one throws here.
        if (replyOwnerInitials.equals("")) {
            source = SpanFormatter.format(context.getString(R.string.reply_on_comment), userSpan, "a comment");
        } else {
            source = SpanFormatter.format(context.getString(R.string.reply_on_comment), userSpan,
                    FormattingUtils.getUserSpanWithTypeFace(replyOwnerInitials, replyOwnerUrl, FontUtils.getRobotoMediumFont()));
        }

        return source;
    }

    public static String getFeedSubtitle(String username, Date date) {
        // Builds "@name • time ago" with a bullet character between the two parts; a null date
        // fails inside toTimeAgo.
        return "@" + username + " " + '\u2022' + " " + FormattingUtils.toTimeAgo(date);

    }

    /**
     * Left-justifies s to width n and turns every space, including any inside s, into a dot; e.g.
     * ("ab", 5) gives "ab...". Strings longer than n are returned whole.
     */
    public static String padRight(String s, int n) {
        return String.format("%1$-" + n + "s", s).replace(" ", ".");
    }

    /**
     * Right-justifies s to width n and turns the spaces into underscores; e.g. ("ab", 5) gives
     * "___ab".
     */
    public static String padLeft(String s, int n) {
        return String.format("%1$" + n + "s", s).replace(" ", "_");
    }

    /**
     * Returns only the suffix, without the number, using the same 11 to 13 rule as
     * getOrdinalDayOfMonth; e.g. 2 gives "nd" and 12 gives "th".
     */
    public static String getNumberPostFix(int num) {
        String suffix = "th";
        if (num >= 11 && num <= 13) {
            return suffix;
        }
        switch (num % 10) {
            case 1:
                suffix = "st";
                break;
            case 2:
                suffix = "nd";
                break;
            case 3:
                suffix = "rd";
                break;
        }

        return suffix;
    }

    public static String getEventsFormattedDate(final Date date) {
        // Each formatter is created per call because SimpleDateFormat is not thread-safe. This
        // pattern yields a short weekday, month, day and 24-hour time in the device time zone.
        SimpleDateFormat df = new SimpleDateFormat("EEE, MMM d, HH:mm", gbLocale);
        return date != null ? df.format(date) : "";
    }

    /**
     * Returns "" for null; otherwise the short weekday, month and day, with no comma after the
     * weekday.
     */
    public static String getEventsFormattedWithoutTime(final Date date) {
        SimpleDateFormat df = new SimpleDateFormat("EEE MMM d", gbLocale);
        String day = "";
        if (date != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            day = df.format(date);
        }

        return day;
    }

    public static String getLastTenDaysFormattedDated(final Date date) {
        SimpleDateFormat df = new SimpleDateFormat("EEEE dd", gbLocale);
        return date != null ? df.format(date) : "";
    }

    public static String getDayMonthFormattedDate(final Date date) {
        SimpleDateFormat df = new SimpleDateFormat("dd/MM", gbLocale);
        return date != null ? df.format(date) : "";
    }

    public static String getLastMonthFormattedDate(final Date date) {
        SimpleDateFormat df = new SimpleDateFormat("MMMM yyyy", gbLocale);
        return date != null ? df.format(date) : "";
    }

    public static String getFormattedDateYYMMDD(final Date date) {
        SimpleDateFormat df = new SimpleDateFormat("yy-MM-dd", gbLocale);
        return date != null ? df.format(date) : "";
    }

    public static String getFormattedDateYYYYMMDD(final Date date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", gbLocale);
        return date != null ? df.format(date) : "";
    }

    public static String getDayFormattedDate(final Date date) {
        SimpleDateFormat df = new SimpleDateFormat("dd", gbLocale);
        return date != null ? df.format(date) : "";
    }

    public static String getDayLocalMonthFormattedDate(final Date date) {
        SimpleDateFormat df = new SimpleDateFormat("d MMM", gbLocale);
        return date != null ? df.format(date) : "";
    }

    public static String getFormattedDate(final Date date) {
        SimpleDateFormat df = new SimpleDateFormat("dd MMMM yyyy", gbLocale);
        return date != null ? df.format(date) : "";
    }

    /**
     * return beauty formatted "Today" or "E, MMM d" when it is date or "" if date is null
     *
     * @return formatted date
     */
    public static String getBeautyFormattedDate(final Date date, Resources r) {
        // DateUtils.isToday decides today in the device time zone. Other dates get the short
        // weekday, month and day with no year.
        String formattedDate = "";

        if (date != null) {
            // If date is today, print today
            if (DateUtils.isToday(date.getTime())) {
                formattedDate = r.getString(R.string.date_today);
            } else { // Otherwise format the date
                SimpleDateFormat df = new SimpleDateFormat("E, MMM d", gbLocale);
                formattedDate = df.format(date);
            }
        }

        return formattedDate;
    }

    /**
     * return beauty formatted "Today" or "E, MMM d" when it is date in the current year and "E, MMM d yyyy" if it is not within the
     * current year or "" if date is null
     */
    public static String getBeautyFormattedDateWithYear(final Date date, Resources r) {
        // Only the year is compared. A date in the current year is handed to
        // getBeautyFormattedDate, which may still return the today text.
        String formattedDate = "";

        if (date != null) {
            Calendar dateCalendar = Calendar.getInstance();
            dateCalendar.setTime(date);
            Calendar currentCalendar = Calendar.getInstance();
            currentCalendar.setTime(new Date());

            if (dateCalendar.get(Calendar.YEAR) != currentCalendar.get(Calendar.YEAR)) {
                SimpleDateFormat df = new SimpleDateFormat("E, MMM d yyyy", gbLocale);
                formattedDate = df.format(date);
            } else {
                formattedDate = getBeautyFormattedDate(date, r);
            }
        }

        return formattedDate;
    }

    /**
     * Parses the date string provided by API as UTC and returns Date object.
     */
    public static Date parseAPIDate(String src) {
        // The string must be an ISO local date-time without an offset, and its fields are read as
        // UTC; e.g. a time of 12:00 shows as 14:00 on a device at UTC+2. Unparseable input throws
        // from Joda-Time.
        LocalDateTime ld = LocalDateTime.parse(src);
        DateTime dt = ld.toDateTime(DateTimeZone.UTC);
        return dt.toDate();
    }

    /**
     * Parses the date string provided by API in the default time zone.
     *
     * @param src The source string
     * @return Date with the parsed fields in the default time zone
     */
    public static Date parseAPIDateAssumingZeroUTC(String src) {
        // The parsing is the same, but the fields are taken as device local time, so 12:00 stays
        // 12:00 on screen and is 10:00 UTC at UTC+2.
        LocalDateTime ld = LocalDateTime.parse(src);
        return ld.toDate();
    }

    /**
     * Unlike the getters above, these three formatters have no null guard and format in the device
     * time zone.
     */
    public static String getFormattedTime(final Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", gbLocale);
        return sdf.format(date);
    }

    public static String getFormattedTimeEEE(final Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE", gbLocale);
        return sdf.format(date);
    }

    public static String getFormattedTimeDayMMM(final Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("d MMM", gbLocale);
        return sdf.format(date);
    }

    public static InputFilter getLeagueNameFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                SpannableStringBuilder sourceAsSpannableBuilder;
                // Only SpannableStringBuilder sources are edited in place. For any other source,
                // null is returned, which keeps the input as typed, so '$' and ';' pass through in
                // that case.
                if (source instanceof SpannableStringBuilder) {
                    sourceAsSpannableBuilder = (SpannableStringBuilder) source;
                } else {
                    return null;
                }
                // The loop runs backwards so that deleting a character does not shift the indices
                // still to be checked; e.g. "a$b;" becomes "ab", and that edited source is
                // returned.
                for (int i = end - 1; i >= start; i--) {
                    if ((source.charAt(i) == '$') || (source.charAt(i) == ';')) {
                        sourceAsSpannableBuilder.delete(i, i + 1);
                    }
                }
                return source;
            }
        };
    }

    /**
     * Lowercases everything and uppercases only the first character, e.g. "hELLO wORLD" gives
     * "Hello world". An empty string makes substring(0, 1) throw.
     */
    public static String upperCammelCase(String string) {
        String lowerCase = string.toLowerCase();
        return lowerCase.substring(0, 1).toUpperCase() + lowerCase.substring(1);
    }

    /**
     * Values up to 70 are shown as hours. From 71 on they are divided by 24 with integer division,
     * so 71 gives 2 days and 95 gives 3 days.
     */
    public static String formatHour(int value) {
        String formattedHour;
        if (value < 71) {
            formattedHour = String.format("%1$d %2$s", value, EllaDexApplication.getAppContext().getString(R.string.common_hours));
        } else {
            value = value / 24;
            formattedHour = String.format("%1$d %2$s", value, EllaDexApplication.getAppContext().getString(R.string.common_days));
        }

        return formattedHour;
    }

    /**
     * Minutes are turned into whole hours by integer division. Under 60 minutes the method returns
     * the hour string; otherwise it returns the hours plural with the count, e.g. 150 gives 2
     * hours.
     */
    public static String formatMin(int value) {
        int showAsHours = value / 60;
        if (showAsHours == 0) {
            return EllaDexApplication.getAppContext().getResources().getString(R.string.hour);
        } else {
            return EllaDexApplication.getAppContext().getResources().getQuantityString(R.plurals.hours, showAsHours, showAsHours);
        }
    }

    /**
     * Every decimal branch rounds down. Below 100 it keeps two decimals (12.349 gives "12.34"), up
     * to 9999 the integer part, then one decimal of thousands up to 99999 (12345 gives "12.3K")
     * and whole thousands up to 999999 (123456 gives "123K"). Millions and billions follow the
     * same pattern with "m" and "b". DecimalFormat uses the default locale, so the decimal
     * separator may be a comma, and negative values always take the first branch.
     */
    public static String formatNumber(double value) {

        DecimalFormat form = new DecimalFormat("0.00");
        form.setRoundingMode(RoundingMode.DOWN);
        DecimalFormat form2 = new DecimalFormat("0.0");
        form2.setRoundingMode(RoundingMode.DOWN);


        if (value < 100) {
            return form.format(value);
        } else if (value < 10000) {
            return String.valueOf((int) value);
        } else if (value < 100000) {
            return form2.format(value / 1000) + "K";
        } else if (value < 1000000) {
            return (int) (value / 1000) + "K";
        } else if (value < 10000000) {
            return form2.format(value / 1000000) + "m";
        } else if (value < 100000000) {
            return form2.format(value / 1000000) + "m";
        } else if (value < 1000000000) {
            return (int) (value / 1000000) + "m";
        } else if (value < 10000000000l) {
            return form2.format(value / 1000000000) + "b";
        } else if (value < 100000000000l) {
            return form2.format(value / 1000000000) + "b";
        }
        return (int) (value / 1000000000) + "b";
    }
    /**
     * Uses the same scale as formatNumber, except that values below 100 lose their decimals and
     * thousands start at 1000, e.g. 1500 gives "1.5K".
     */
    public static String formatNumber2(double value) {

        DecimalFormat form = new DecimalFormat("0");
        form.setRoundingMode(RoundingMode.DOWN);
        DecimalFormat form2 = new DecimalFormat("0.0");
        form2.setRoundingMode(RoundingMode.DOWN);


        if (value < 100) {
            return form.format(value);
        } else if (value < 1000) {
            return String.valueOf((int) value);
        } else if (value < 100000) {
            return form2.format(value / 1000) + "K";
        } else if (value < 1000000) {
            return (int) (value / 1000) + "K";
        } else if (value < 10000000) {
            return form2.format(value / 1000000) + "m";
        } else if (value < 100000000) {
            return form2.format(value / 1000000) + "m";
        } else if (value < 1000000000) {
            return (int) (value / 1000000) + "m";
        } else if (value < 10000000000l) {
            return form2.format(value / 1000000000) + "b";
        } else if (value < 100000000000l) {
            return form2.format(value / 1000000000) + "b";
        }
        return (int) (value / 1000000000) + "b";
    }


    /**
     * Works like formatNumber2 but uses a lower-case "k", puts 100 itself in the first branch, and
     * passes every result through formatNumberRemoveDecimal0, so 2000 gives "2.0k" and then "2k".
     */
    public static String formatNumber3(double value) {

        DecimalFormat form = new DecimalFormat("0");
        form.setRoundingMode(RoundingMode.DOWN);
        DecimalFormat form2 = new DecimalFormat("0.0");
        form2.setRoundingMode(RoundingMode.DOWN);

        if (value <= 100) {
            return formatNumberRemoveDecimal0(form.format(value));
        } else if (value < 1000) {
            return formatNumberRemoveDecimal0(String.valueOf((int) value));
        } else if (value < 100000) {
            return formatNumberRemoveDecimal0(form2.format(value / 1000) + "k");
        } else if (value < 1000000) {
            return formatNumberRemoveDecimal0((int) (value / 1000) + "k");
        } else if (value < 10000000) {
            return formatNumberRemoveDecimal0(form2.format(value / 1000000) + "m");
        } else if (value < 100000000) {
            return formatNumberRemoveDecimal0(form2.format(value / 1000000) + "m");
        } else if (value < 1000000000) {
            return formatNumberRemoveDecimal0((int) (value / 1000000) + "m");
        } else if (value < 10000000000l) {
            return formatNumberRemoveDecimal0(form2.format(value / 1000000000) + "b");
        } else if (value < 100000000000l) {
            return formatNumberRemoveDecimal0(form2.format(value / 1000000000) + "b");
        }
        return formatNumberRemoveDecimal0((int) (value / 1000000000) + "b");
    }

    /**
     * Removes every ".0" substring. With the one decimal its caller produces, this drops a zero
     * tenth, so "1.0m" becomes "1m" while "1.5m" is kept. Null is returned as null.
     */
    private static String formatNumberRemoveDecimal0(String number) {
        String result = number;
        if (result != null) {
            if (result.contains(".0")) {
                result = result.replace(".0", "");
            }
        }
        return result;
    }

    /**
     * Joins the entries inside parentheses, e.g. ["12", "45"] gives "(12,45)". The substring cuts
     * the last comma, and an empty list gives "".
     */
    public static String formatTimeForMultipleGoals(List<String> goalsList) {

        String timeToReturn = "";
        if (goalsList.size() > 0) {
            timeToReturn = "(";
            for (String str : goalsList) {
                timeToReturn += str + ",";
            }

            timeToReturn = timeToReturn.substring(0, timeToReturn.length() - 1) + ")";
        }
        return timeToReturn;
    }

    public static String formatTimeForRedCard(String inputstr) {

        return "(" + inputstr + ")";
    }

    /**
     * Joins the short date and the location with ", ". A null date gives only the location, and a
     * date with no location leaves the trailing ", ".
     */
    public static String formatEventDateAndLocation(Date date, String location) {
        String str = "";
        String strDateTime = getEventsFormattedWithoutTime(date);
        if (!strDateTime.equals("")) {
            str += strDateTime + ", ";
        }
        if ((location != null) && (!location.equals(""))) {
            str += location;
        }
        return str;
    }

    /**
     * Returns only the ordinal suffix, like getNumberPostFix, except that 0 gives an empty string.
     */
    public static String numberToOrdinalString(int value) {
        String ordinalString = "";
        if (value != 0) {
            String suffix = "th";

            if (value >= 11 && value <= 13) {
                return suffix;
            }

            switch (value % 10) {
                case 1:
                    suffix = "st";
                    break;
                case 2:
                    suffix = "nd";
                    break;
                case 3:
                    suffix = "rd";
                    break;
            }

            return suffix;
        } else {
            return ordinalString;
        }
    }

    /**
     * "#.##" keeps up to two decimals, drops trailing zeros and uses DecimalFormat's default
     * half-even rounding, e.g. 3.456 gives "3.46" and 3.0 gives "3".
     */
    public static String doubleToStringWithTwoDecimalPlaces(double value) {
        DecimalFormat form = new DecimalFormat("#.##");
        return form.format(value);
    }

    public static Date getDateFromString(String dtStart) {
        Date date = null;
        // The 'Z' is quoted, so it is matched as a literal character, and the format's zone is
        // set to UTC so the time is read as UTC. On a parse failure, null is returned.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // parse reads from the start of the string and can leave trailing text unused.
            date = format.parse(dtStart);
            System.out.println(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * A URLSpan that draws without an underline, optionally in a given typeface, and sends clicks
     * through LinkifyUtils and LaunchActivityUtils instead of URLSpan's own handling.
     */
    public static class URLSpanNoUnderline extends URLSpan {
        private Typeface typeface;

        public URLSpanNoUnderline(String p_Url) {
            super(p_Url);

        }

        public URLSpanNoUnderline(String url, Typeface typeface) {
            super(url);
            this.typeface = typeface;
        }

        @Override
        public void updateDrawState(TextPaint p_DrawState) {
            super.updateDrawState(p_DrawState);
            // super.updateDrawState sets the link colour and underline first, so the underline
            // must be turned off after that call.
            p_DrawState.setUnderlineText(false);
            if (typeface != null) {
                p_DrawState.setTypeface(typeface);
                // The subpixel flag is added only when a typeface is set; otherwise the paint
                // flags are left untouched.
                p_DrawState.setFlags(p_DrawState.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
            }
        }

        @Override
        public void onClick(View widget) {

            String url = this.getURL();

            // Before launch, the stored URL is rewritten using the handled domains from
            // PreferencesHelper, the platform_scheme string and the paths_prefix array.
            // super.onClick is not called, so only LaunchActivityUtils opens the link.
            url = LinkifyUtils.createUrlToRelatedPlatform(url,
                    PreferencesHelper.getListOfHandledDomains(),
                    EllaDexApplication.getInstance().getString(R.string.platform_scheme),
                    Arrays.asList(EllaDexApplication.getInstance().getResources().getStringArray(R.array.paths_prefix)));


            LaunchActivityUtils.launchUrl(widget.getContext(), url);
        }
    }


}
