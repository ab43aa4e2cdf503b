/*
 * Checks RxRequest's retry rule by giving it an Observable whose callable fails a set number of
 * times before it answers. An AtomicInteger counts the calls, and since fromCallable runs the
 * callable again on each subscription, the count equals the number of attempts. The observer puts
 * either the value or the error into one list, and each case waits until that list is not empty.
 */
package com.common.rxrequest;

import com.evveno.osp.n.testing.Backend;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * RxRequest retries a request once, a second later, when it fails for want of network, and
 * passes every other failure straight to the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RxRequestRetryTest {

    @Test
    public void networkErrorIsRetriedOnce() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        List<Object> seen = new ArrayList<>();
        // One failure and then success: the value arrives, and two calls show exactly one retry.
        RxRequest.request(failing(calls, 1, new ConnectException("refused")), observer(seen));
        Backend.idleUntil(() -> !seen.isEmpty());
        assertEquals("ok", seen.get(0));
        assertEquals(2, calls.get());

        AtomicInteger calls2 = new AtomicInteger();
        List<Object> seen2 = new ArrayList<>();
        // Two failures: the retry fails too, the ConnectException reaches onError, and the count
        // stays at 2, so there is no third attempt.
        RxRequest.request(failing(calls2, 2, new ConnectException("refused")), observer(seen2));
        Backend.idleUntil(() -> !seen2.isEmpty());
        assertTrue(seen2.get(0) instanceof ConnectException);
        assertEquals(2, calls2.get());
    }

    @Test
    public void otherErrorIsNotRetried() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        List<Object> seen = new ArrayList<>();
        // An exception that is not about the network reaches the observer after a single call.
        RxRequest.request(failing(calls, 1, new IllegalStateException("bad reply")), observer(seen));
        Backend.idleUntil(() -> !seen.isEmpty());
        assertTrue(seen.get(0) instanceof IllegalStateException);
        assertEquals(1, calls.get());
    }

    /** Fails with error on the first failures calls, then answers "ok". */
    private static Observable<String> failing(AtomicInteger calls, int failures, Exception error) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // The call is counted before deciding. With failures 1, call 1 throws the same
                // error instance and call 2 returns "ok".
                if (calls.incrementAndGet() <= failures) {
                    throw error;
                }
                return "ok";
            }
        });
    }

    /**
     * Values and errors share one list, so the wait condition and the first-element check work for
     * either outcome.
     */
    private static BaseObserver<String> observer(List<Object> seen) {
        return new BaseObserver<String>() {
            @Override
            public void onNext(String s) {
                seen.add(s);
            }

            @Override
            public void onError(Throwable e) {
                seen.add(e);
            }
        };
    }
}
