/*
 * Holds one rugby timeline entry as plain values for display. It has no parsing and no Parcel
 * support, and it cannot be changed after it is built.
 */
package com.elladex.android.model.sports.rugby;

/**
 * One event of the rugby match timeline (try, card ...) with its minute, player and side.
 */
public class RugbyMatchHighlight {

    private String type;
    private String minute;
    private String playerName;
    private boolean home;

    /**
     * Only the type is set; minute and playerName stay null and home stays false.
     */
    public RugbyMatchHighlight(String type) {
        this.type = type;
    }

    public RugbyMatchHighlight(String type, String minute, String playerName, boolean home) {
        this.type = type;
        this.minute = minute;
        this.playerName = playerName;
        this.home = home;
    }

    public String getType() {
        return type;
    }

    public String getMinute() {
        return minute;
    }

    public String getPlayerName() {
        return playerName;
    }

    public boolean isHome() {
        return home;
    }
}
