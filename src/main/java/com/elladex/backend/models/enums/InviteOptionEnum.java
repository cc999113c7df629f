/*
 * Lists the channels an invite can go through. Each channel carries a display name, and getType
 * uses that name to map text back to a constant.
 */
package com.elladex.backend.models.enums;

public enum InviteOptionEnum {
    FACEBOOK("Facebook"),
    TWITTER("Twitter"),
    MESSENGER("Facebook Messenger"),
    EMAIL("Email"),
    SMS("SMS"),
    WHATSAPP("WhatsApp"),
    ELLADEX("Elladex Lob"),
    UNKNOWN("UNKNOWN");

    private String Name;

    /**
     * Compares the input against display names rather than constant names, ignoring case.
     * "facebook messenger" gives MESSENGER, but "MESSENGER" gives UNKNOWN. Null also gives
     * UNKNOWN.
     */
    public static InviteOptionEnum getType(String type){
        return FACEBOOK.getName().equalsIgnoreCase(type) ? FACEBOOK :
                TWITTER.getName().equalsIgnoreCase(type) ? TWITTER :
                WHATSAPP.getName().equalsIgnoreCase(type) ? WHATSAPP :
                MESSENGER.getName().equalsIgnoreCase(type) ? MESSENGER :
                EMAIL.getName().equalsIgnoreCase(type) ? EMAIL :
                SMS.getName().equalsIgnoreCase(type) ? SMS :
                ELLADEX.getName().equalsIgnoreCase(type) ? ELLADEX :
                UNKNOWN;
    }

    InviteOptionEnum(String name) {
        Name = name;
    }

    public String getName() {
        return Name;
    }
}
