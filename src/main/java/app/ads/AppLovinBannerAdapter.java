/*
 * Wraps an AppLovin banner view as a ViewAd. load builds the view, wires its load, display and
 * click callbacks to one combined listener, starts the request and stores the view; createView,
 * pause2, resume2 and release then act on that stored view. The combined listener is built from a
 * tracker, a params listener and the caller's callback, so each SDK event reaches all three
 * through one object. When AppLovin is not available, load posts error 6 and returns before any
 * view is stored, so the other methods return null or do nothing.
 */
package app.ads;

import android.content.Context;
import android.view.View;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;

import java.util.Map;

/**
 * Banner adapter. createView returns null until load has created the view.
 */
public class AppLovinBannerAdapter extends ViewAd {
    private static final Logger2 logger = LoggerFactory2.getLogger(AdConstants.TAG_APPLOVIN_BANNER);
    /**
     * Set only at the end of a load that passed the availability check; every other method checks
     * it for null before use.
     */
    private AppLovinAdView bannerView;

    @Override
    public void release() {
        if(bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    public void load(Context context, Map<String, Object> data, final AdListener2<ViewAd> callback) {
        this.config = AdUtils.getPlacementConfig(data);
        AdTracker adTracker = new AdTracker<>();
        final ParamsAdListener paramsListener = AdUtils.attachAdUnit(AdUtils.getRequest(data), this);
        final AdListener2<ViewAd> adListener = new ListenerGroup<ViewAd>(adTracker, paramsListener, callback);
        // The tracker is given the placement interval and the combined listener before any early
        // return, so even the not-available error posted below goes through the same listener.
        adTracker.track(this, AdUtils.getPlacementInterval(data), adListener, logger);

        if(!AdUtils.isAppLovinAvailable()) {
            AdUtils.postAdError(mainHandler, adListener, this, 6, AdConstants.ERROR_NOT_AVAILABLE, AdConstants.ERROR_NOT_AVAILABLE);
            return;
        }
        AdUtils.getPlacementSpotId(data);

        // Standard banner size. The view is kept and handed out by createView whether or not an ad
        // arrives.
        AppLovinAdView adView = new AppLovinAdView(AppLovinAdSize.BANNER, context);
        adView.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                adListener.onLoad(AppLovinBannerAdapter.this);
            }

            @Override
            public void failedToReceiveAd(final int errorCode) {
                // Load failures use category 1, while the not-available case above uses 6; the SDK
                // code becomes both the message text and the numeric code, e.g. -1 gives "code -1"
                // and -1.
                adListener.onFailure(AppLovinBannerAdapter.this, 1, "code " + errorCode, errorCode);
            }
        });
        adView.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                adListener.onImpression(AppLovinBannerAdapter.this);
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                adListener.onClose(AppLovinBannerAdapter.this);
            }
        });
        adView.setAdClickListener(new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd appLovinAd) {
                adListener.onClick(AppLovinBannerAdapter.this);
            }
        });

        // All three listeners are attached before this call, so no callback from the request can
        // arrive before they are set.
        adView.loadNextAd();

        // onRequest is reported only after the request is issued, and the tracker is armed after
        // that.
        adListener.onRequest(this);
        adTracker.arm();

        // Show tracking is attached after the request, to the same view createView returns.
        AdUtils.attachShowListener(logger, mainHandler, adView, this, adListener, AdUtils.isAdEnabled(data));
        this.bannerView = adView;
    }

    @Override
    public View createView() {
        return bannerView != null ? bannerView : null;
    }

    @Override
    public void pause2() {
        if(bannerView != null) {
            bannerView.pause();
        }
    }

    @Override
    public void resume2() {
        if(bannerView != null) {
            bannerView.resume();
        }
    }
}
