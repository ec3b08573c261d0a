/*
 * Loads a LoopMe banner for one placement and exposes its banner view. load sizes a
 * LoopMeBannerView from the configured size in dp converted to pixels and binds it to the banner
 * instance. It maps the SDK callbacks to load, failure, impression, close, leave-app, reward and
 * click events on one ListenerGroup, then starts the request. The banner's show call waits until
 * its view is attached to a window. pause2, resume2 and release forward to the banner once load
 * has stored it.
 */
package app.ads;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import com.loopme.LoopMeBanner;
import com.loopme.LoopMeBannerView;
import com.loopme.common.LoopMeError;

import java.util.Map;

public class LoopMeBannerAd extends ViewAd {
    private static final Logger LOG = LoggerFactory.getLogger(AdConstants.cr);

    /**
     * Set at the end of load. It is null before that and after an early error return.
     */
    private LoopMeBanner loopMeBanner;

    @Override
    public void load(Context context, final Map<String, Object> options, final AdListener2<ViewAd> listener) {
        //config
        this.config = AdUtils.getPlacementConfig(options);

        //监听
        final AdTracker<ViewAd> tracker = new AdTracker<ViewAd>();
        final ParamsAdListener<ViewAd> paramsListener = AdUtils.attachAdUnit(AdUtils.getRequest(options), this);
        final ListenerGroup<ViewAd> listenerGroup = new ListenerGroup<ViewAd>(tracker, paramsListener, listener);
        tracker.track(this, AdUtils.getPlacementInterval(options), listenerGroup, LOG);

        //audience
        if (!AdUtils.isLoopMeAvailable()) {
            // Code 6 is used when the LoopMe SDK is unavailable, and nothing is stored.
            AdUtils.postAdError(mainHandler, listenerGroup, this, 6, AdConstants.ds, AdConstants.ds);
            return;
        }

        //配置
        final String placementId = AdUtils.getPlacementSpotId(options);
        String sizeConfig = AdUtils.getAdvertIdOrSession(options);
        Point size = AdUtils.parsePoint(sizeConfig);
        // When parsePoint yields null the size is 320 by 50, which is converted to pixels below.
        if (size == null) size = new Point(320, 50);

        // The banner comes from LoopMeBanner.getInstance for this placement and context, not from
        // a constructor.
        LoopMeBanner bannerView = LoopMeBanner.getInstance(placementId, context);
        bannerView.setListener(new LoopMeBanner.Listener() {
            @Override
            public void onLoopMeBannerLoadSuccess(final LoopMeBanner banner) {
                listenerGroup.onLoad(LoopMeBannerAd.this);
            }

            @Override
            public void onLoopMeBannerLoadFail(final LoopMeBanner banner, final LoopMeError loopMeError) {
                // Failure code 1 with the SDK message and the LoopMeError.
                listenerGroup.onFailure(LoopMeBannerAd.this, 1, loopMeError.getMessage(), loopMeError);
            }

            @Override
            public void onLoopMeBannerShow(final LoopMeBanner banner) {
                listenerGroup.onImpression(LoopMeBannerAd.this);
            }

            @Override
            public void onLoopMeBannerHide(final LoopMeBanner banner) {
                listenerGroup.onClose(LoopMeBannerAd.this);
            }

            @Override
            public void onLoopMeBannerLeaveApp(final LoopMeBanner banner) {
                listenerGroup.onLeaveApp(LoopMeBannerAd.this);
            }

            @Override
            public void onLoopMeBannerVideoFinish(final LoopMeBanner banner) {
                // A finished banner video is reported as a reward with an empty Info.
                listenerGroup.onReward(LoopMeBannerAd.this, new AdListener2.Info() {
                });
            }

            @Override
            public void onLoopMeBannerClicked(final LoopMeBanner banner) {
                listenerGroup.onClick(LoopMeBannerAd.this);
            }
        });
        // Width and height are treated as dp and converted to pixels for the bound banner view.
        bannerView.bindView(new LoopMeBannerView(context, DensityUtils.dpToPx(context, size.x), DensityUtils.dpToPx(context, size.y)));
        bannerView.load();
        listenerGroup.onRequest(this);
        tracker.arm();

        LoopMeBanner finalBannerView = bannerView;
        // The show listener watches the bound banner view, and show() is called each time that
        // view is attached to a window, so the banner is shown only once it is in a window.
        AdUtils.attachShowListenerWithCallback(LOG, mainHandler, finalBannerView.getBannerView(), this, listenerGroup, AdUtils.isAdEnabled(options), new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View view) {
                finalBannerView.show();
            }

            public void onViewDetachedFromWindow(View view) {

            }
        });
        // Stored after the request starts, so createView returns null until then.
        this.loopMeBanner = bannerView;
    }

    @Override
    public View createView() {
        return this.loopMeBanner != null ? this.loopMeBanner.getBannerView() : null;
    }

    @Override
    public void pause2() {
        if(this.loopMeBanner!=null){
            this.loopMeBanner.pause();
        }
    }

    @Override
    public void resume2() {
        if(this.loopMeBanner!=null){
            this.loopMeBanner.resume();
        }
    }

    @Override
    public void release() {
        //release loopme
        if(this.loopMeBanner!=null){
            // destroy is forwarded to the SDK banner only when load has stored one.
            this.loopMeBanner.destroy();
        }
    }
}
