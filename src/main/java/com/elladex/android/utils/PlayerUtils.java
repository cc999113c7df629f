/*
 * Builds player display names, each preferring a non-empty known name. The first method then tries
 * initial plus last name ("Ana", "Ruiz" gives "A. Ruiz"), then last name alone, then first name
 * alone. The second method falls back to the last name only. Both return an empty string when no
 * usable name remains.
 */
package com.elladex.android.utils;

import com.elladex.android.model.models.events.Player;

public class PlayerUtils
{
    public static String formatNameIncludingFirstName(Player player)
    {
        if (player.getKnownName() != null && !player.getKnownName().equals("")) return player.getKnownName();
        if (player.getFirstName() != null && !player.getFirstName().equals("") && player.getLastName() != null && !player.getLastName().equals("")) return player.getFirstName().substring(0,1) + ". " + player.getLastName();
        if (player.getLastName() != null && !player.getLastName().equals("")) return player.getLastName();
        if (player.getFirstName() != null && !player.getFirstName().equals("")) return player.getFirstName();
        return "";
    }

    public static String formatNameExcludingFirstName(Player player)
    {
        if (player.getKnownName() != null && !player.getKnownName().equals("")) return player.getKnownName();
        if (player.getLastName() != null && !player.getLastName().equals("")) return player.getLastName();
        return "";
    }
}
