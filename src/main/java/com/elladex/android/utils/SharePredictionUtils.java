/*
 * Maps prediction points to badge and top-card background drawables, and maps a sport template
 * string to a bottom-card background. Each lookup starts from -1 and returns it when nothing
 * matches. Callers must check for -1 before using the value as a resource.
 */
package com.elladex.android.utils;

import android.support.annotation.IdRes;

import com.elladex.android.R;

public class SharePredictionUtils {

    @IdRes
    public static int getPointsImage(int points){

        // -1 is returned for any points outside 1 to 10, such as 0 or 11.
        int resource = -1;

        switch (points){

            case 1:
                resource = R.drawable.prediction_one_points_badge;
                break;
            case 2:
                resource = R.drawable.prediction_two_points_badge;
                break;
            case 3:
                resource = R.drawable.prediction_three_points_badge;
                break;
            case 4:
                resource = R.drawable.prediction_four_points_badge;
                break;
            case 5:
                resource = R.drawable.prediction_five_points_badge;
                break;
            case 6:
                resource = R.drawable.prediction_six_points_badge;
                break;
            case 7:
                resource = R.drawable.prediction_seven_points_badge;
                break;
            case 8:
                resource = R.drawable.prediction_eight_points_badge;
                break;
            case 9:
                resource = R.drawable.prediction_nine_points_badge;
                break;
            case 10:
                resource = R.drawable.prediction_ten_points_badge;
                break;

        }

        return resource;

    }


    /**
     * Points 1 to 5 share one background, and 6 to 10 each have their own. For example, 3 gives
     * the five-or-less background and 7 gives the seven background. Any other value returns -1.
     */
    @IdRes
    public static int getTopCardBackgroundImage(int points){

        int resource = -1;

        switch (points){

            case 1:
                resource = R.drawable.prediction_five_or_less_points_background;
                break;
            case 2:
                resource = R.drawable.prediction_five_or_less_points_background;
                break;
            case 3:
                resource = R.drawable.prediction_five_or_less_points_background;
                break;
            case 4:
                resource = R.drawable.prediction_five_or_less_points_background;
                break;
            case 5:
                resource = R.drawable.prediction_five_or_less_points_background;
                break;
            case 6:
                resource = R.drawable.prediction_six_points_background;
                break;
            case 7:
                resource = R.drawable.prediction_seven_points_background;
                break;
            case 8:
                resource = R.drawable.prediction_eight_points_background;
                break;
            case 9:
                resource = R.drawable.prediction_nine_points_background;
                break;
            case 10:
                resource = R.drawable.prediction_ten_points_background;
                break;

        }

        return resource;

    }

    /**
     * The template is compared with Sports.toString(), which for this enum is the constant name.
     * So "AMERICAN_FOOTBALL" matches, but the display name "American Football" does not.
     */
    public static int getBottomCardSportBackground(String template){

        int resource = -1;

        // The match is case-sensitive, and a null template throws NullPointerException here.
        // Australian football, boxing, rugby union and unknown sports fall through to -1.
        if(template.equals(SportsUtils.Sports.FOOTBALL.toString()))
            resource = R.drawable.prediction_football_bg;
        else if(template.equals(SportsUtils.Sports.AMERICAN_FOOTBALL.toString()))
            resource = R.drawable.prediction_american_football_bg;
        else if(template.equals(SportsUtils.Sports.RUGBY.toString()))
            resource = R.drawable.prediction_rugby_bg;
        else if(template.equals(SportsUtils.Sports.BASKETBALL.toString()))
            resource = R.drawable.prediction_basketball_bg;
        else if(template.equals(SportsUtils.Sports.CRICKET.toString()))
            resource = R.drawable.prediction_cricket_bg;
        else if(template.equals(SportsUtils.Sports.MOTORSPORT.toString()))
            resource = R.drawable.prediction_formula_one_bg;
        else if(template.equals(SportsUtils.Sports.GOLF.toString()))
            resource = R.drawable.prediction_golf_bg;
        else if(template.equals(SportsUtils.Sports.ICE_HOCKEY.toString()))
            resource = R.drawable.prediction_ice_hockey_bg;
        else if(template.equals(SportsUtils.Sports.TENNIS.toString()))
            resource = R.drawable.prediction_tennis_bg;

        return resource;

    }

}
