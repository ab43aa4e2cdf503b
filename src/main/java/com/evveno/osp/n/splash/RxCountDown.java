package com.evveno.osp.n.splash;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

/**
 * 倒计时
 */
public class RxCountDown {

    /**
     * Counts down from time to 0, one number a second (the first at once), then completes.
     */
    public static Flowable<Integer> countdown(int time) {
        final int countTime = Math.max(time, 0);
        return Flowable.interval(0, 1, TimeUnit.SECONDS)
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long increaseTime) {
                        return countTime - increaseTime.intValue();
                    }
                })
                .take(countTime + 1);
    }
}
