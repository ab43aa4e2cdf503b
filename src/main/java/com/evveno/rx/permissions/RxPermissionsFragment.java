/*
 * Checks runtime permissions and, when any is missing, asks the system once and turns the answer
 * into a single true or false. One AsyncSubject stands for the request in flight. A call made
 * while it is open waits for it and then checks again, so only one system dialog is shown at a
 * time.
 */
package com.evveno.rx.permissions;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.subjects.AsyncSubject;

/**
 * The headless fragment that asks the system and receives its answer.
 */
public class RxPermissionsFragment extends Fragment {
    /**
     * The system echoes this code to onRequestPermissionsResult, which ignores answers carrying
     * any other code.
     */
    static final int REQUEST_CODE = 42;

    /**
     * Null when no request is open; otherwise the subject that emits the answer and completes.
     */
    private AsyncSubject<Boolean> mPending;

    Observable<Boolean> request(final String[] permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            return Observable.just(true);
        }
        // The later caller waits for the open request to end, then runs the whole check again for
        // its own permissions. If the first ask granted them, it gets true without a second
        // dialog.
        if (mPending != null) {
            return mPending.flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                @Override
                public ObservableSource<Boolean> apply(Boolean ignored) {
                    return request(permissions);
                }
            });
        }
        // Set before asking, so a call made while the system dialog is up joins this request
        // instead of opening another.
        mPending = AsyncSubject.create();
        requestPermissions(permissions, REQUEST_CODE);
        return mPending;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE || mPending == null) {
            return;
        }
        // An empty result, as when the ask is interrupted, counts as refused.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        // Cleared before emitting, so a subscriber that calls request from onNext starts a new ask
        // rather than waiting on this finished subject.
        AsyncSubject<Boolean> pending = mPending;
        mPending = null;
        pending.onNext(granted);
        pending.onComplete();
    }
}
