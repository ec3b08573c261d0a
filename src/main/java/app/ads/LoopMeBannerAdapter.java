/*
 * Wraps a LoopMe banner as a ViewAd. load checks that the SDK is available and builds a banner
 * whose view is sized from a point parsed out of the config. It maps each LoopMe listener callback
 * onto one listener group, starts the load, then fires onRequest and arms the tracker. The banner
 * is shown only when its view is attached to a window. pause2, resume2, release and createView act
 * on the stored banner and do nothing if load stopped early.
 */
package app.ads;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import com.loopme.LoopMeBanner;
import com.loopme.LoopMeBannerView;
import com.loopme.common.LoopMeError;

import java.util.Map;

public class LoopMeBannerAdapter extends ViewAd {
    private static final Logger log = LoggerFactory.getLogger(AdConstants.LOOPME_BANNER);

    private LoopMeBanner banner;

    @Override
    public void load(Context context, Map<String, Object> config, AdListener2<ViewAd> callback) {
        // Only the placement part of the map is kept on the instance; the calls below still read
        // the full map passed in.
        this.config = AdUtils.getPlacementConfig(config);

        AdTracker modules = new AdTracker();
        ParamsAdListener requiredCallback = AdUtils.attachAdUnit(AdUtils.getRequest(config), this);
        AdListener2<ViewAd> allCallbacks = new ListenerGroup<>(modules, requiredCallback, callback);
        modules.begin(this, AdUtils.getPlacementInterval(config), allCallbacks, log);

        // The single-pass loop lets an early failure break out before the banner field is set,
        // which leaves it null so the lifecycle methods stay no-ops.
        do {
            if (!AdUtils.isLoopMeAvailable()) {
                // The missing-SDK error is posted through the main handler with code 6 rather than
                // delivered inline.
                AdUtils.postAdError(mainHandler, allCallbacks, this, 6,
                        AdConstants.ERROR_SDK_UNAVAILABLE, AdConstants.ERROR_SDK_UNAVAILABLE);
                break;
            }

            String placementId = AdUtils.getPlacementSpotId(config);
            // The banner size comes from a point parsed out of AdUtils.getAdvertIdOrSession. When
            // nothing parses, it falls back to 320 by 250, and both values are converted with
            // DensityUtils.toPixels below.
            Point pt = AdUtils.parsePoint(AdUtils.getAdvertIdOrSession(config));

            if (null == pt) {
                pt = new Point(320, 250);
            }

            LoopMeBanner banner = LoopMeBanner.getInstance(placementId, context);
            banner.setListener(new LoopMeBanner.Listener() {

                @Override
                public void onLoopMeBannerLoadSuccess(final LoopMeBanner loopMeBanner) {
                    allCallbacks.onLoad(LoopMeBannerAdapter.this);
                }

                @Override
                public void onLoopMeBannerLoadFail(final LoopMeBanner loopMeBanner, final LoopMeError loopMeError) {
                    allCallbacks.onFailure(LoopMeBannerAdapter.this, 1, loopMeError.getMessage(), loopMeError);
                }

                @Override
                public void onLoopMeBannerShow(final LoopMeBanner loopMeBanner) {
                    allCallbacks.onImpression(LoopMeBannerAdapter.this);
                }

                @Override
                public void onLoopMeBannerHide(final LoopMeBanner loopMeBanner) {
                    allCallbacks.onClose(LoopMeBannerAdapter.this);
                }

                @Override
                public void onLoopMeBannerLeaveApp(final LoopMeBanner loopMeBanner) {
                    allCallbacks.onLeaveApp(LoopMeBannerAdapter.this);
                }

                // Expiry is ignored, so the group gets no event for it.
                @Override
                public void onLoopMeBannerExpired(final LoopMeBanner loopMeBanner) {
                }

                @Override
                public void onLoopMeBannerVideoFinish(final LoopMeBanner loopMeBanner) {
                    // A finished banner video is reported as a reward that carries an empty Info.
                    allCallbacks.onReward(LoopMeBannerAdapter.this, new AdListener2.Info() {
                    });
                }

                @Override
                public void onLoopMeBannerClicked(final LoopMeBanner loopMeBanner) {
                    allCallbacks.onClick(LoopMeBannerAdapter.this);
                }
            });

            //! create view here!
            LoopMeBannerView bannerView = new LoopMeBannerView(context,
                    DensityUtils.toPixels(context, pt.x),
                    DensityUtils.toPixels(context, pt.y));

            banner.bindView(bannerView);
            banner.load();

            // onRequest fires once the load has been issued, before any SDK callback.
            allCallbacks.onRequest(this);
            modules.arm();

            // Showing is driven by attachment: banner.show() runs when the view joins a window,
            // and detaching does nothing. The enabled flag from the config is passed through to
            // AdUtils.
            AdUtils.attachShowListenerWithCallback(log, mainHandler, banner.getBannerView(), this, allCallbacks, AdUtils.isAdEnabled(config),
                    new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                            banner.show();
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                        }
                    });

            // The local banner shadows the field and is stored only after setup finishes, so an
            // early break leaves the field null.
            this.banner = banner;
        } while (false);
    }

    @Override
    public void pause2() {
        if (null != banner) {
            banner.pause();
        }
    }

    @Override
    public void resume2() {
        if (null != banner) {
            banner.resume();
        }
    }

    @Override
    public void release() {
        if (null != banner) {
            banner.destroy();
        }
    }

    @Override
    public View createView() {
        // Null until load has stored a banner.
        return null != banner ? banner.getBannerView() : null;
    }
}
