/*
 * Stand-in for io.realm.Sort (Realm Java; the served Realm is a native 10.x with another API).
 */
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
