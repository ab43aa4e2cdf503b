/*
 * Stand-in for io.realm.RealmChangeListener (Realm Java; the served Realm is a native 10.x with
 * another API). Told on its results' thread after each committed transaction.
 */
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T element);
}
