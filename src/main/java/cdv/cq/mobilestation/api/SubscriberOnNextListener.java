/*
 * Callback pair that receives either each emitted value or the request's failure.
 */
package cdv.cq.mobilestation.api;

public interface SubscriberOnNextListener<T> {
    void onNext(T t);

    void onError(Throwable e);
}
