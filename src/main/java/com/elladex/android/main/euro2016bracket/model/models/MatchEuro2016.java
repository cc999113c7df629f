/*
 * One match: an integer outcome and a two-slot team array whose slots start out null.
 */
package com.elladex.android.main.euro2016bracket.model.models;

public class MatchEuro2016 extends BaseModel {

    public int outcome;
    public TeamEuro2016[] teams = new TeamEuro2016[2];

}
