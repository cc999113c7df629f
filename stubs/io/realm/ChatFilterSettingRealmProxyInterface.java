// Stand-in for the interface Realm's processor generates for ChatFilterSetting (annotation
// processing is off): the field accessors the model implements.
package io.realm;

public interface ChatFilterSettingRealmProxyInterface {

    String realmGet$mIdentifier();

    void realmSet$mIdentifier(String value);

    String realmGet$mFilterType();

    void realmSet$mFilterType(String value);

    String realmGet$mChatType();

    void realmSet$mChatType(String value);
}
