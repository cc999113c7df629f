/*
 * Pairs a table type string with a list of string items.
 */
package com.elladex.android.model.models.scoretable;

import java.util.List;

public class ScoreTable {

    public String type;
    public List<String> items;
}
