/*
 * Stand-in for io.realm.RealmResults (Realm Java; the served Realm is a native 10.x with another
 * API): the objects a query found, in a list fixed when it was loaded, so callers may delete from
 * the Realm while iterating. Results with change listeners load again after each committed
 * transaction and then tell their listeners, on the thread they were made on.
 */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final RealmQuery<E> mQuery;
    private final String mSortField;
    private final Sort mSortOrder;
    private final Handler mHandler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    private final List<RealmChangeListener<RealmResults<E>>> mListeners = new ArrayList<>();
    private List<E> mObjects = new ArrayList<>();

    RealmResults(RealmQuery<E> query, String sortField, Sort sortOrder) {
        mQuery = query;
        mSortField = sortField;
        mSortOrder = sortOrder;
    }

    void load() {
        mObjects = mQuery.find(mSortField, mSortOrder);
    }

    // Loads on this results' looper, then tells the listeners.
    void loadLater() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                load();
                for (RealmChangeListener<RealmResults<E>> listener : new ArrayList<>(mListeners)) {
                    listener.onChange(RealmResults.this);
                }
            }
        });
    }

    @Override
    public E get(int index) {
        return mObjects.get(index);
    }

    @Override
    public int size() {
        return mObjects.size();
    }

    public boolean deleteAllFromRealm() {
        boolean deleted = false;
        for (E object : mObjects) deleted |= Realm.remove(object);
        mObjects = new ArrayList<>();
        return deleted;
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        mListeners.add(listener);
        Realm.watch(this);
    }

    public void removeAllChangeListeners() {
        mListeners.clear();
        Realm.unwatch(this);
    }
}
