/*
 * Single callback for cancelling a shown progress indicator.
 */
package cdv.cq.mobilestation.api;

public interface ProgressCancelListener {
    void onCancelProgress();
}
