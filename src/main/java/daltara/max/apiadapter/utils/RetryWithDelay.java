/*
 * Serves as the function given to retryWhen: each arriving error becomes either a timer, whose
 * tick makes retryWhen resubscribe, or an error that ends the retries.
 */
package daltara.max.apiadapter.utils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * For retryWhen: each error resubscribes after delayMillis, up to maxRetries times per
 * subscription; the error after that is passed on.
 */
public class RetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {

    private final int maxRetries;
    private final int delayMillis;

    public RetryWithDelay(int maxRetries, int delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> errors) {
        // A one-element array lets the anonymous class count. Each call makes a new counter, so
        // every subscription has its own tries.
        final int[] retries = {0};
        return errors.flatMap(new Func1<Throwable, Observable<?>>() {
            @Override
            public Observable<?> call(Throwable throwable) {
                // With maxRetries 2, the first two errors retry and the third is passed on.
                if (retries[0] < maxRetries) {
                    retries[0]++;
                    LogUtil.e("retry " + retries[0] + "/" + maxRetries + " in " + delayMillis + " ms after " + throwable);
                    return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
                }
                return Observable.error(throwable);
            }
        });
    }
}
