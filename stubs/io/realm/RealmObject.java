/*
 * Stand-in for io.realm.RealmObject (Realm Java; the served Realm is a native 10.x with another
 * API): the base of the model classes. An object that the in-memory Realm stand-in holds is
 * "managed": setters on it change the stored data, and deleteFromRealm() removes it.
 */
package io.realm;

public abstract class RealmObject {

    public final void deleteFromRealm() {
        Realm.remove(this);
    }
}
