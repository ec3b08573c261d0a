package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import analyticsserver.AnalyticsBackend;
import app.analytics.AnalyticsService;
import app.analytics.AnalyticsServiceTest;
import app.interstitial.InterstitialActivity2;
import co.adcel.adbanner.BannerAdContainer;
import com.bright.flashlight.free.R;
import com.melrinor.flashlight.activity.MainActivity;
import com.mopub.mobileads.MoPubActivity;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The ad jobs through AdManager, the way the screens call it, against the SDK stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AdManager manager = AdManager.getInstance(app);

    /** What the caller hears. */
    static class Heard extends AdListenerAdapter<AdProvider> {
        final List<String> events = new ArrayList<>();
        AdProvider ad;
        int code;

        @Override
        public void onLoad(AdProvider ad) {
            this.ad = ad;
            events.add("loaded");
        }

        @Override
        public void onFailure(AdProvider ad, int errorCode, String errorMsg, Object error) {
            code = errorCode;
            events.add("failed");
        }

        @Override
        public void onShow(AdProvider ad) {
            events.add("shown");
        }

        @Override
        public void onClick(AdProvider ad) {
            events.add("clicked");
        }

        @Override
        public void onClose(AdProvider ad) {
            events.add("closed");
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A native request as AdDialog builds it: layout cg in a container. */
    private AdManager.AdRequest2 nativeRequest(String placementId, FrameLayout container) {
        return new AdManager.AdRequest2.AdRequestBuilder(app, placementId)
                .setSize(300, 250)
                .setContainer(container)
                .setViewBinder(new AdViewBinder(app).setLayoutId(R.layout.cg).setIconViewId(R.id.ht)
                        .setTitleViewId(R.id.hw).setBodyViewId(R.id.hx).setCallToActionViewId(R.id.i5)
                        .setImageViewId(R.id.ad_image_view).setAdChoicesPanelId(R.id.j2))
                .build();
    }

    /** Loads and waits until the caller hears a result; the offer and house ads ask off the main thread. */
    private Heard load(AdManager.AdRequest2 request) throws InterruptedException {
        Heard heard = new Heard();
        manager.loadAd(app, request, heard);
        idle();
        for (int i = 0; i < 200 && heard.events.isEmpty(); i++) {
            Thread.sleep(10);
            idle();
        }
        return heard;
    }

    /** Replaces the configuration with one waterfall zone under the id, one group per placement. */
    private void useZone(String placementId, JSONObject... placements) throws Exception {
        ConfigBundle defaults = ConfigBundle.createDefault(app);
        Hashtable<String, ConfigRecord> zones = new Hashtable<>();
        JSONArray[] groups = new JSONArray[placements.length];
        for (int i = 0; i < groups.length; i++) {
            groups[i] = ConfigBundle.group(placements[i]);
        }
        zones.put(placementId, ConfigBundle.zone(null, groups));
        manager.setConfig(new ConfigBundle(defaults.getSettings(), zones, defaults.getPlacements(), defaults.getSkipConfig()));
    }

    /** Facebook placements load only while the Facebook app is installed. */
    private void installFacebookApp() {
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(app.getPackageManager()).installPackage(facebook);
    }

    private static String text(FrameLayout container, int id) {
        return ((TextView) container.findViewById(id)).getText().toString();
    }

    @Test
    public void preloadedAdIsTakenFromTheCacheAndRenderedUntilItsIntervalRunsOut() throws Exception {
        Heard preload = new Heard();
        manager.requestAd(app, new AdManager.AdRequest.Builder(app, ProtocolKeys.startAdPlacementId).setSize(300, 250).build(), preload);
        idle();
        assertTrue(manager.hasCachedAd(ProtocolKeys.AD_START_PAGE));

        FrameLayout container = new FrameLayout(app);
        Heard heard = load(nativeRequest(ProtocolKeys.keyName49, container));
        assertSame(preload.ad, heard.ad);
        assertFalse(manager.hasCachedAd(ProtocolKeys.AD_START_PAGE));
        assertEquals(1, container.getChildCount());
        assertTrue(text(container, R.id.hw).contains("1000000000003"));

        // A preload is dropped once its network's interval (InMobi: one hour) has run out.
        manager.requestAd(app, new AdManager.AdRequest.Builder(app, ProtocolKeys.startAdPlacementId).build(), null);
        idle();
        assertTrue(manager.hasCachedAd(ProtocolKeys.AD_START_PAGE));
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        assertFalse(manager.hasCachedAd(ProtocolKeys.AD_START_PAGE));
    }

    @Test
    public void nativeAdOfEveryNetworkBindsHeadlineBodyAndCallToAction() throws Exception {
        // A phone with the WebView and the Facebook app, which the AdMob and Facebook natives need;
        // AdCel starts with the first activity.
        for (String pkg : new String[] {"com.google.android.webview", "com.facebook.katana"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        Robolectric.buildActivity(BaseActivity.class).create();
        String[][] natives = {
                {AdStrings.NETWORK_ADMOB, "ca-app-pub-0000000000000001/0000000003"},
                {AdStrings.NETWORK_FACEBOOK, "100000000000001_200000000000003"},
                {AdStrings.NETWORK_INMOBI, "1000000000003"},
                {AdStrings.NETWORK_MOPUB, "0123456789abcdef0123456789abcd03"},
                {AdStrings.NETWORK_APPNEXT, "00000000-0000-4000-8000-000000000003"},
                {AdStrings.NETWORK_STARTAPP, "200000003"},
                {AdStrings.NETWORK_ADCEL, null},
                {AdStrings.NETWORK_URL, null}};
        for (String[] network : natives) {
            useZone("native", ConfigBundle.placement(network[0], AdStrings.FORMAT_NATIVE, network[1]));
            FrameLayout container = new FrameLayout(app);
            Heard heard = load(nativeRequest("native", container));
            assertEquals(network[0], "loaded", heard.events.get(0));
            String title = text(container, R.id.hw);
            String body = text(container, R.id.hx);
            String action = text(container, R.id.i5);
            assertFalse(network[0], title.isEmpty() || body.isEmpty() || action.isEmpty());
            assertFalse(network[0], title.equals(body) || body.equals(action) || title.equals(action));
        }
    }

    @Test
    public void bannerInTheMainPanelComesInsideTheBundledLayoutWhoseCloseButtonHidesThePanel() throws Exception {
        useZone(ProtocolKeys.AD_NATIVE_PANEL, ConfigBundle.placement(AdStrings.NETWORK_LOOPME, AdStrings.FORMAT_BANNER, "loopmebanner01"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.fs).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        ViewGroup media = main.findViewById(R.id.i4);
        assertEquals(1, media.getChildCount());
        assertTrue(((TextView) main.findViewById(R.id.kz)).getText().toString().endsWith("MB"));
        assertTrue(((TextView) main.findViewById(R.id.l0)).getText().toString().endsWith("%"));
        main.findViewById(R.id.f6).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.g4).getVisibility());
    }

    @Test
    public void adCelBannerPlacementLoadsTheAdCelBanner() throws Exception {
        // AdCel starts with the first activity.
        Robolectric.buildActivity(BaseActivity.class).create();
        useZone("banner", ConfigBundle.placement(AdStrings.NETWORK_ADCEL, AdStrings.FORMAT_BANNER, null));
        FrameLayout container = new FrameLayout(app);
        Heard heard = load(new AdManager.AdRequest2.AdRequestBuilder(app, "banner").setContainer(container).build());
        assertEquals("loaded", heard.events.get(0));
        assertTrue(AdManager.asAdView(heard.ad) instanceof BannerAd);
        assertTrue(container.getChildAt(0) instanceof BannerAdContainer);
    }

    @Test
    public void facebookNativeLoadReportsItsAdInfoToAnalytics() throws Exception {
        installFacebookApp();
        useZone("native", ConfigBundle.placement(AdStrings.NETWORK_FACEBOOK, AdStrings.FORMAT_NATIVE, "100000000000001_200000000000003"));
        try (AnalyticsBackend backend = AnalyticsBackend.start()) {
            AnalyticsService.sendConfig(app, backend.config());
            assertEquals("[loaded]", load(nativeRequest("native", new FrameLayout(app))).events.toString());
            // The analytics service stores the report; its sync uploads what is stored.
            AnalyticsService.sendDebugSync(app);
            AnalyticsServiceTest.runStartedIntents();
            JSONObject adInfo = null;
            for (AnalyticsBackend.Upload upload : backend.getUploads(AnalyticsBackend.PATH_EVENTS)) {
                JSONArray events = new JSONObject(upload.body).getJSONArray("events");
                for (int i = 0; i < events.length(); i++) {
                    if ("ad_info_facebook_native".equals(events.getJSONObject(i).optString("key"))) {
                        adInfo = new JSONObject(new JSONObject(events.getJSONObject(i).getString("params")).getString("label"));
                    }
                }
            }
            assertNotNull(adInfo);
            assertTrue(adInfo.getString("title").contains("200000000000003"));
        }
    }

    @Test
    public void facebookNativeLoaderHandsOutItsLoadedAds() throws Exception {
        installFacebookApp();
        useZone("loader", ConfigBundle.placement(AdStrings.NETWORK_FACEBOOK, AdStrings.FORMAT_NATIVE_LOADER, "100000000000001_200000000000004"));
        Heard heard = load(new AdManager.AdRequest2.AdRequestBuilder(app, "loader").build());
        assertEquals("[loaded]", heard.events.toString());
        List<NativeAd2> ads = ((BaseNativeAd2) AdManager.asAdView(heard.ad)).getAds();
        assertEquals(1, ads.size());
        assertTrue(ads.get(0) instanceof FacebookNativeAd);
    }

    @Test
    public void openFileHandsTheViewerAContentUriItMayRead() throws Exception {
        File apk = new File(app.getCacheDir(), "update.apk");
        apk.createNewFile();
        AdUtils.openFile(app, apk.getPath());
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals("content", viewer.getData().getScheme());
        assertTrue((viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void waterfallFallsThroughAndFailsWhenExhaustedOrUnknown() throws Exception {
        // The start page's Appnext candidate has a malformed id; the InMobi native after it fills.
        Heard heard = load(nativeRequest(ProtocolKeys.keyName49, new FrameLayout(app)));
        assertEquals("[loaded]", heard.events.toString());
        assertTrue(AdManager.asAdView(heard.ad) instanceof InMobiNativeAd);

        useZone("broken", ConfigBundle.placement(AdStrings.NETWORK_APPNEXT, AdStrings.FORMAT_NATIVE, "malformed"),
                ConfigBundle.placement(AdStrings.NETWORK_INMOBI, AdStrings.FORMAT_NATIVE, "0"));
        heard = load(nativeRequest("broken", new FrameLayout(app)));
        assertEquals("[failed]", heard.events.toString());
        assertEquals(10, heard.code);

        heard = load(nativeRequest("no such placement", new FrameLayout(app)));
        assertEquals("[failed]", heard.events.toString());
        assertEquals(7, heard.code);
    }

    @Test
    public void fullscreenAdWithoutContainerShowsItselfAndReportsClose() throws Exception {
        useZone("switch", ConfigBundle.placement(AdStrings.NETWORK_LOOPME, AdStrings.FORMAT_INTERSTITIAL, "loopmeinterstitial02"));
        Heard heard = load(new AdManager.AdRequest2.AdRequestBuilder(app, "switch").build());
        assertTrue(AdManager.asAdView(heard.ad) instanceof LoopMeInterstitialAdapter);
        // The stand-in closes at once, so its close may come before the adapter's posted "shown".
        assertEquals("loaded", heard.events.get(0));
        assertTrue(heard.events.containsAll(Arrays.asList("shown", "closed")));
    }

    @Test
    public void displayIoPlacementIsPreloadedLoadsAndShowsAndAnEmptyIdFails() throws Exception {
        useZone("switch", ConfigBundle.placement(AdStrings.NETWORK_DISPLAY_IO, AdStrings.FORMAT_INTERSTITIAL, "5002"));
        Heard heard = load(new AdManager.AdRequest2.AdRequestBuilder(app, "switch").build());
        assertTrue(AdManager.asAdView(heard.ad) instanceof RewardedVideoAdapter);
        assertEquals("loaded", heard.events.get(0));
        assertTrue(heard.events.containsAll(Arrays.asList("shown", "closed")));

        useZone("switch", ConfigBundle.placement(AdStrings.NETWORK_DISPLAY_IO, AdStrings.FORMAT_INTERSTITIAL, ""));
        assertEquals("[failed]", load(new AdManager.AdRequest2.AdRequestBuilder(app, "switch").build()).events.toString());
    }

    @Test
    public void adCelInterstitialLoadsAndIsReportedUsedOnceShown() throws Exception {
        // AdCel starts with the first activity.
        Robolectric.buildActivity(BaseActivity.class).create();
        useZone("switch", ConfigBundle.placement(AdStrings.NETWORK_ADCEL, AdStrings.FORMAT_INTERSTITIAL, null));
        Heard heard = load(new AdManager.AdRequest2.AdRequestBuilder(app, "switch").build());
        assertTrue(AdManager.asAdView(heard.ad) instanceof InterstitialAd2);
        // InterstitialAd2.show() reports the ad used (onShow).
        assertEquals("[loaded, shown]", heard.events.toString());
    }

    @Test
    public void houseAdLoadsFromItsServerOpensItsActivityAndReportsClickAndClose() throws Exception {
        useZone("switch", ConfigBundle.placement(AdStrings.NETWORK_APP_INSTALL, AdStrings.FORMAT_INTERSTITIAL, "switch"));
        Heard heard = load(new AdManager.AdRequest2.AdRequestBuilder(app, "switch").build());
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(InterstitialActivity2.class.getName(), shown.getComponent().getClassName());

        ActivityController<InterstitialActivity2> screen = Robolectric.buildActivity(InterstitialActivity2.class, shown).setup();
        assertEquals("Picked for the switch placement", ((TextView) screen.get().findViewById(R.id.ad_body_text)).getText().toString());
        screen.get().findViewById(R.id.ad_call_to_action_text).performClick();
        screen.pause().stop().destroy();
        idle();
        assertEquals("[loaded, shown, clicked, closed]", heard.events.toString());
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        // Once closed, the ad stops listening for the screen's broadcasts.
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(InterstitialActivity2.getDismissAction(app))).isEmpty());
    }

    @Test
    public void skipPanelGoesOverTheActivityOfTheShownInterstitial() throws Exception {
        ActivityController<BaseActivity> host = Robolectric.buildActivity(BaseActivity.class).setup();
        useZone("switch", ConfigBundle.placement(AdStrings.NETWORK_MOPUB, AdStrings.FORMAT_INTERSTITIAL, "0123456789abcdef0123456789abcd02"));
        Heard heard = new Heard();
        manager.loadAd(host.get(), new AdManager.AdRequest2.AdRequestBuilder(host.get(), "switch").build(), heard);
        idle();
        assertTrue(AdManager.asAdView(heard.ad) instanceof MoPubInterstitialAdapter);
        MoPubActivity sdkScreen = Robolectric.buildActivity(MoPubActivity.class).setup().get();
        assertNotNull(sdkScreen.findViewById(R.id.ad_skip_progress_panel));
    }

    @Test
    public void trackerTimesOutOnceAndNotAfterALoad() {
        Heard heard = new Heard();
        AdProvider ad = new AdManager.NullAd();
        AdTracker<AdProvider> tracker = new AdTracker<>();
        tracker.track(ad, 1000, new ListenerGroup<>(tracker, heard), null);
        // Armed twice, it still fails the load once.
        tracker.arm();
        tracker.arm();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("[failed]", heard.events.toString());
        assertEquals(3, heard.code);

        Heard loaded = new Heard();
        tracker = new AdTracker<>();
        ListenerGroup<AdProvider> group = new ListenerGroup<>(tracker, loaded);
        tracker.track(ad, 1000, group, null);
        tracker.arm();
        group.onLoad(ad);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("[loaded]", loaded.events.toString());
    }
}
