/*
 * Builds an InMobi banner for one placement and hands it out as the view of a ViewAd. load checks,
 * in order, that the SDK is available, that InMobiSdkHelper reports it initialised, that the
 * context is an Activity, and that the placement id parses to a non-negative long. Each failed
 * check is posted as an error and stops the load. On success the banner is sized, wired so its
 * callbacks become load, failure, impression, close, click and leave-app events, stored, loaded
 * and given a show listener. pause2, resume2 and release do nothing.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.View;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;

import java.util.Map;

public class InMobiBannerAd extends ViewAd {
    private static final Logger LOG = LoggerFactory.getLogger(AdConstants.cn);
    private InMobiBanner bannerView;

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
        if (!AdUtils.isInMobiAvailable()) {
            // Code 6 is used when the SDK is unavailable. Local setup errors below use code 2 and
            // SDK load failures use code 1.
            AdUtils.postAdError(mainHandler, listenerGroup, this, 6, AdConstants.ds, AdConstants.ds);
            return;
        }

        final String pid = AdUtils.getPlacementSpotId(options);
        // The size is parsed before the checks, and parseSize falls back to 320 by 50.
        Point size = parseSize(AdUtils.getAdvertIdOrSession(options));

        if (!InMobiSdkHelper.isInitialized()) {
            AdUtils.postAdError(mainHandler, listenerGroup, this, 2, "Inmobi not inited!", null);
            return;
        }
        if (!(context instanceof Activity)) {
            AdUtils.postAdError(mainHandler, listenerGroup, this, 2, "context not a activity!", null);
            return;
        }

        //banner
        long placementId = InMobiSdkHelper.parseLongId(pid);
        // parseLongId marks an unparsable id with a negative value. The error message appends the
        // raw id after the constant prefix and a colon.
        if (placementId < 0) {
            AdUtils.postAdError(mainHandler, listenerGroup, this, 2, AdConstants.dL + ":" + pid, null);
            return;
        }
        InMobiBanner bannerView = new InMobiBanner((Activity) context, placementId);
        bannerView.setBannerSize(size.x, size.y);
        bannerView.setListener(new InMobiBanner.BannerAdListener() {
            @Override
            public void onAdLoadSucceeded(InMobiBanner ad) {
                listenerGroup.onLoad(InMobiBannerAd.this);
            }

            @Override
            public void onAdLoadFailed(InMobiBanner ad, InMobiAdRequestStatus status) {
                // Failure code 1 with the status message and the status object.
                listenerGroup.onFailure(InMobiBannerAd.this, 1, status.getMessage(), status);
            }

            @Override
            public void onAdDisplayed(InMobiBanner ad) {
                listenerGroup.onImpression(InMobiBannerAd.this);
            }

            @Override
            public void onAdDismissed(InMobiBanner ad) {
                listenerGroup.onClose(InMobiBannerAd.this);
            }

            @Override
            public void onAdClicked(InMobiBanner ad, Map<Object, Object> params) {
                listenerGroup.onClick(InMobiBannerAd.this);
            }

            @Override
            public void onUserLeftApplication(InMobiBanner ad) {
                listenerGroup.onLeaveApp(InMobiBannerAd.this);
            }
        });

        //保存
        this.bannerView = bannerView;

        //加载
        bannerView.load();
        listenerGroup.onRequest(this);
        tracker.arm();

        // The show listener is attached to the banner view itself, with the flag read by
        // isAdEnabled from options.
        AdUtils.attachShowListener(LOG, mainHandler, bannerView, this, listenerGroup, AdUtils.isAdEnabled(options));
    }

    @Override
    public View createView() {
        // Null until load has passed every check.
        return this.bannerView;
    }

    @Override
    public void pause2() {
    }

    @Override
    public void resume2() {
    }

    @Override
    public void release() {
    }

    /**
     * Returns parsePoint's result, or a 320 by 50 Point when parsePoint gives null.
     */
    public static Point parseSize(String size) {
        Point result = AdUtils.parsePoint(size);
        if (result == null) {
            result = new Point(320, 50);
        }
        return result;
    }
}
