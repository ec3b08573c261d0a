/*
 * Provider that can also hand back its loaded ad as a ManagedAd through getAdView.
 */
package app.ads;

public interface NativeAdapter<T> extends AdProvider<T> {

    ManagedAd getAdView();
}
