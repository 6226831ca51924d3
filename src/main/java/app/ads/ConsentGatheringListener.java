/*
 * One-method callback, implemented by ConsentResultCallback, that runs after consent gathering.
 */
package app.ads;

/** Told when the consent request (and its form, where one is required) has finished. */
public interface ConsentGatheringListener {
    void onComplete();
}
