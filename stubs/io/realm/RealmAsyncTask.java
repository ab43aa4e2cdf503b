/*
 * Stand-in for io.realm.RealmAsyncTask (Realm Java; the served Realm is a native 10.x with another
 * API): a pending asynchronous transaction. Cancelling it drops the transaction if it has not
 * started yet, and its success and error callbacks in any case.
 */
package io.realm;

import java.util.concurrent.Future;

public class RealmAsyncTask {
    private Future<?> mFuture;
    private volatile boolean mCancelled;

    void setFuture(Future<?> future) {
        mFuture = future;
    }

    public void cancel() {
        mCancelled = true;
        if (mFuture != null) mFuture.cancel(false);
    }

    public boolean isCancelled() {
        return mCancelled;
    }
}
