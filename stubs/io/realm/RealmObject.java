// Stand-in for Realm's RealmObject (Realm can't load here): the base of the classes kept in the store.
package io.realm;

public abstract class RealmObject {
}
