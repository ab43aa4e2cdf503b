/*
 * Stand-in for io.realm.RealmQuery (Realm Java; the served Realm is a native 10.x with another
 * API): a query over the stored objects of one model class, with field conditions matched by
 * reflection.
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private final Class<E> mClass;
    private final List<String> mFields = new ArrayList<>();
    private final List<Object> mValues = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        mClass = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        mFields.add(fieldName);
        mValues.add(value);
        return this;
    }

    /** A snapshot of the objects that match now, safe to delete from while iterating. */
    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>(this, null, null);
        results.load();
        return results;
    }

    public E findFirst() {
        List<E> found = find(null, null);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Results that fill in later on this thread's looper; their change listeners are told then. */
    public RealmResults<E> findAllSortedAsync(String fieldName, Sort sortOrder) {
        final RealmResults<E> results = new RealmResults<>(this, fieldName, sortOrder);
        results.loadLater();
        return results;
    }

    List<E> find(String sortField, Sort sortOrder) {
        List<E> found = new ArrayList<>();
        for (E object : Realm.all(mClass)) {
            boolean match = true;
            for (int i = 0; i < mFields.size() && match; i++) {
                Object value = Realm.fieldValue(object, mFields.get(i));
                match = value == null ? mValues.get(i) == null : value.equals(mValues.get(i));
            }
            if (match) found.add(object);
        }
        if (sortField != null) Realm.sort(found, sortField, sortOrder);
        return found;
    }
}
