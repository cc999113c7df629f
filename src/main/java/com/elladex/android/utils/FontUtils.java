/*
 * Holds app-wide font and sport lookup data. Three unmodifiable maps, keyed by the same lowercase
 * sport names, give a one-character string and two background drawables for each sport. Four
 * getters lazily load fixed typefaces whose asset paths come from string resources. The
 * custom-font helpers take a font path from XML attributes or directly and load it through
 * FontCache, leaving the TextView unchanged when loading fails. The maps are filled once in static
 * initializers, and the typefaces stay in static fields for the life of the process.
 */
package com.elladex.android.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.elladex.android.R;
import com.elladex.android.EllaDexApplication;
import com.elladex.android.components.TypefaceSpan;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FontUtils {

    /**
     * Keys are lowercase and matched exactly, spaces included, so "Ice Hockey" finds nothing and
     * get returns null.
     */
    public static final Map<String, String> TAXONOMY_FONT_MAPPING;
    /**
     * Sports without their own art map to cover_placeholder, and the three rugby-type names share
     * rugby_event. A missing key returns null, which throws if unboxed into an int.
     */
    public static final Map<String, Integer> TAXONOMY_EVENT_BG_MAPPING;
    /**
     * Uses the same keys and the same placeholder rule as TAXONOMY_EVENT_BG_MAPPING, with the
     * fixture-result drawables.
     */
    public static final Map<String, Integer> TAXONOMY_FIXTURE_RESULT_BG_MAPPING;

    static {
        Map<String, String> aMap = new HashMap<>();
        aMap.put ( "basketball", "\uE000" );
        aMap.put ( "baseball", "\uE001");
        aMap.put ( "aussie rules", "\uE002" );
        aMap.put ( "athletics", "\uE003");
        aMap.put ( "american football", "\uE004" );
        aMap.put ( "road cycling", "\uE005" );
        aMap.put ( "rugby league", "\uE006" );
        aMap.put ( "rugby union", "\uE007" );
        aMap.put ( "snooker", "\uE008" );
        aMap.put ( "squash", "\uE009" );
        aMap.put ( "tennis", "\uE00A" );
        aMap.put ( "cycling", "\uE00B" );
        aMap.put ( "wrestling", "\uE00C" );
        aMap.put ( "judo", "\uE00D" );
        aMap.put ( "ice hockey", "\uE00E" );
        aMap.put ( "horse racing", "\uE00F" );
        aMap.put ( "golf", "\uE010" );
        aMap.put ( "cricket", "\uE011" );
        aMap.put ( "boxing", "\uE012" );
        aMap.put ( "volleyball", "\uE013" );
        aMap.put ( "polo", "\uE014" );
        aMap.put ( "ping pong", "\uE015" );
        aMap.put ( "formula 1", "\uE016" );
        aMap.put ( "nascar", "\uE017" );
        aMap.put ( "triathlon", "\uE018" );
        aMap.put ( "moto gp", "\uE019" );
        aMap.put ( "beach volleyball", "\uE01A" );
        aMap.put ( "swimming", "\uE01B" );
        aMap.put ( "sailing", "\uE01C" );
        aMap.put ( "mma", "\uE01D" );
        aMap.put ( "badminton", "\uE01E" );
        aMap.put ( "extreme sports", "\uE01F" );
        aMap.put ( "rowing", "\uE020" );
        aMap.put ( "british gt", "\uE021" );
        aMap.put ( "hockey", "\uE022" );
        aMap.put ( "motor racing", "\uE023" );
        aMap.put ( "football", "\uE024" );

        // unmodifiableMap makes put on the public field throw UnsupportedOperationException, so
        // entries can only be added here.
        TAXONOMY_FONT_MAPPING = Collections.unmodifiableMap(aMap);
    }

    static {
        Map<String, Integer> aMap = new HashMap<>();
        aMap.put ( "basketball", R.drawable.basketball_event);
        aMap.put ( "baseball", R.drawable.cover_placeholder);
        aMap.put ( "aussie rules", R.drawable.rugby_event);
        aMap.put ( "athletics", R.drawable.cover_placeholder);
        aMap.put ( "american football", R.drawable.american_football_event);
        aMap.put ( "road cycling", R.drawable.cover_placeholder);
        aMap.put ( "rugby league", R.drawable.rugby_event);
        aMap.put ( "rugby union", R.drawable.rugby_event);
        aMap.put ( "snooker", R.drawable.cover_placeholder);
        aMap.put ( "squash", R.drawable.cover_placeholder);
        aMap.put ( "tennis", R.drawable.tennis_event);
        aMap.put ( "cycling", R.drawable.cover_placeholder);
        aMap.put ( "wrestling", R.drawable.cover_placeholder);
        aMap.put ( "judo", R.drawable.cover_placeholder);
        aMap.put ( "ice hockey", R.drawable.ice_hockey_event);
        aMap.put ( "horse racing", R.drawable.cover_placeholder);
        aMap.put ( "golf", R.drawable.golf_event);
        aMap.put ( "cricket", R.drawable.cricket_event);
        aMap.put ( "boxing", R.drawable.cover_placeholder);
        aMap.put ( "volleyball", R.drawable.cover_placeholder);
        aMap.put ( "polo", R.drawable.cover_placeholder);
        aMap.put ( "ping pong", R.drawable.cover_placeholder);
        aMap.put ( "formula 1", R.drawable.formula_event);
        aMap.put ( "nascar", R.drawable.cover_placeholder);
        aMap.put ( "triathlon", R.drawable.cover_placeholder);
        aMap.put ( "moto gp", R.drawable.cover_placeholder);
        aMap.put ( "beach volleyball", R.drawable.cover_placeholder);
        aMap.put ( "swimming", R.drawable.cover_placeholder);
        aMap.put ( "sailing", R.drawable.cover_placeholder);
        aMap.put ( "mma", R.drawable.cover_placeholder);
        aMap.put ( "badminton", R.drawable.cover_placeholder);
        aMap.put ( "extreme sports", R.drawable.cover_placeholder);
        aMap.put ( "rowing", R.drawable.cover_placeholder);
        aMap.put ( "british gt", R.drawable.cover_placeholder);
        aMap.put ( "hockey", R.drawable.cover_placeholder);
        aMap.put ( "motor racing", R.drawable.cover_placeholder);
        aMap.put ( "football", R.drawable.football_event);

        TAXONOMY_EVENT_BG_MAPPING = Collections.unmodifiableMap(aMap);
    }

    static {
        Map<String, Integer> aMap = new HashMap<>();
        aMap.put ( "basketball", R.drawable.basketball_fixture_result);
        aMap.put ( "baseball", R.drawable.cover_placeholder);
        aMap.put ( "aussie rules", R.drawable.rugby_fixture_result);
        aMap.put ( "athletics", R.drawable.cover_placeholder);
        aMap.put ( "american football", R.drawable.american_football_fixture_result);
        aMap.put ( "road cycling", R.drawable.cover_placeholder);
        aMap.put ( "rugby league", R.drawable.rugby_fixture_result);
        aMap.put ( "rugby union", R.drawable.rugby_fixture_result);
        aMap.put ( "snooker", R.drawable.cover_placeholder);
        aMap.put ( "squash", R.drawable.cover_placeholder);
        aMap.put ( "tennis", R.drawable.tennis_fixture_result);
        aMap.put ( "cycling", R.drawable.cover_placeholder);
        aMap.put ( "wrestling", R.drawable.cover_placeholder);
        aMap.put ( "judo", R.drawable.cover_placeholder);
        aMap.put ( "ice hockey", R.drawable.ice_hockey_fixture_result);
        aMap.put ( "horse racing", R.drawable.cover_placeholder);
        aMap.put ( "golf", R.drawable.golf_fixture_result);
        aMap.put ( "cricket", R.drawable.cricket_fixture_result);
        aMap.put ( "boxing", R.drawable.cover_placeholder);
        aMap.put ( "volleyball", R.drawable.cover_placeholder);
        aMap.put ( "polo", R.drawable.cover_placeholder);
        aMap.put ( "ping pong", R.drawable.cover_placeholder);
        aMap.put ( "formula 1", R.drawable.formula_fixture_result);
        aMap.put ( "nascar", R.drawable.cover_placeholder);
        aMap.put ( "triathlon", R.drawable.cover_placeholder);
        aMap.put ( "moto gp", R.drawable.cover_placeholder);
        aMap.put ( "beach volleyball", R.drawable.cover_placeholder);
        aMap.put ( "swimming", R.drawable.cover_placeholder);
        aMap.put ( "sailing", R.drawable.cover_placeholder);
        aMap.put ( "mma", R.drawable.cover_placeholder);
        aMap.put ( "badminton", R.drawable.cover_placeholder);
        aMap.put ( "extreme sports", R.drawable.cover_placeholder);
        aMap.put ( "rowing", R.drawable.cover_placeholder);
        aMap.put ( "british gt", R.drawable.cover_placeholder);
        aMap.put ( "hockey", R.drawable.cover_placeholder);
        aMap.put ( "motor racing", R.drawable.cover_placeholder);
        aMap.put ( "football", R.drawable.football_fixture_result);

        TAXONOMY_FIXTURE_RESULT_BG_MAPPING = Collections.unmodifiableMap(aMap);

    }

    /**
     * Each cached typeface is null until its getter first runs; mDefaultFont holds the action bar
     * font.
     */
    private static Typeface mNewsTitleFont, mDefaultFont, mRobotoMediumFont, mRobotoRegularFont;

    /**
     * Reads the asset path of the action bar font from a string resource on each call.
     */
    public static String getActionBarFontResourcePath() {
        return EllaDexApplication.getInstance().getString(R.string.action_bar_font);
    }

    /**
     * Loads once and keeps the result. If createFromAsset throws on a missing or bad asset, the
     * non-null Typeface.DEFAULT is stored instead, so the load is never retried.
     */
    public static Typeface getActionBarFont() {

        if (mDefaultFont == null) {
            try {
                mDefaultFont = Typeface.createFromAsset(EllaDexApplication.getInstance().getAssets(),
                        FontUtils.getActionBarFontResourcePath());
            } catch (RuntimeException e) {
                mDefaultFont = Typeface.DEFAULT;
                Log.e(FontUtils.class.getName(), "No action bar font set, using default one", e);
            }
        }
        return mDefaultFont;
    }

    /**
     * Same load-once pattern with the news_title_font path; a failure also stores Typeface.DEFAULT
     * for good.
     */
    public static Typeface getNewsTitleFont() {

        if (mNewsTitleFont == null) {
            try {
                mNewsTitleFont = Typeface.createFromAsset(EllaDexApplication.getInstance().getAssets(),
                        EllaDexApplication.getInstance().getString(R.string.news_title_font));
            } catch (RuntimeException e) {
                mNewsTitleFont = Typeface.DEFAULT;
                Log.e(FontUtils.class.getName(), "No action bar font set, using default one", e);
            }
        }
        return mNewsTitleFont;
    }

    /**
     * Same load-once pattern with the roboto_medium path.
     */
    public static Typeface getRobotoMediumFont(){

        if (mRobotoMediumFont == null) {
            try {
                mRobotoMediumFont = Typeface.createFromAsset(EllaDexApplication.getInstance().getAssets(),
                        EllaDexApplication.getInstance().getString(R.string.roboto_medium));
            } catch (RuntimeException e) {
                mRobotoMediumFont = Typeface.DEFAULT;
                Log.e(FontUtils.class.getName(), "No action bar font set, using default one", e);
            }
        }
        return mRobotoMediumFont;

    }

    /**
     * Same load-once pattern with the roboto_regular path.
     */
    public static Typeface getRobotoRegularFont() {

        if (mRobotoRegularFont == null) {
            try {
                mRobotoRegularFont = Typeface.createFromAsset(EllaDexApplication.getInstance().getAssets(),
                        EllaDexApplication.getInstance().getString(R.string.roboto_regular));
            } catch (RuntimeException e) {
                mRobotoRegularFont = Typeface.DEFAULT;
                Log.e(FontUtils.class.getName(), "No action bar font set, using default one", e);
            }
        }
        return mRobotoRegularFont;
    }

    /**
     * Reads the CustomFont_font attribute from XML and applies it. A view without that attribute
     * gets a null path and keeps its typeface.
     */
    public static void setCustomFont(TextView textview, Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomFont);
        String font = typedArray.getString(R.styleable.CustomFont_font);
        setCustomFont(textview, font, context);
        // TypedArray instances are pooled and must be recycled after use; the font string was
        // already copied out, so recycling here is safe for it.
        typedArray.recycle();
    }

    /**
     * A null path, or a font that FontCache cannot load, leaves the current typeface in place.
     */
    public static void setCustomFont(TextView textview, String font, Context context) {
        if(font != null) {
            Typeface tf = FontCache.get(font, context);
            if (tf != null) {
                textview.setTypeface(tf);
            }
        }
    }

    /**
     * Returns null when the asset can't be loaded, just as FontCache does.
     */
    @Nullable
    public static Typeface getCustomFont(@NonNull String font, @NonNull Context context) {
        return FontCache.get(font, context);
    }

    /**
     * Covers the whole string with one TypefaceSpan. SPAN_EXCLUSIVE_EXCLUSIVE means text later
     * inserted at either end does not take the typeface.
     */
    @NonNull
    public static SpannableString createSpannableStringWithFont(@NonNull Typeface typeface, @NonNull Context context, @NonNull String stringToConvert){
        SpannableString s = new SpannableString(stringToConvert);
        TypefaceSpan span = new TypefaceSpan(typeface);
        s.setSpan(span, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }
}
