/*
 * Runs the lock SDK's screens end to end. Each test sets SDK switches or preferences, sends the
 * system broadcast, and then builds whichever activity the shadow application recorded as started.
 * send and open carry that chain, and idle moves the main looper's clock forward so that
 * countdowns, ad loads and close timers fire. An unlock opens the clean screens only when both
 * setBlocked and the clean preference are on. A new Wi-Fi connection opens the check only while
 * the service switch is on. Screen-on opens the cover only when both the service and window
 * switches are on. The Wi-Fi test replaces the network and the ARP table path with loopback data
 * before the scan thread reads them.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.cover.CoverActivity;
import app.jalnevio.JalneVioActivity;
import cleanup.ui.CleanThirdActivity;
import common.AppConfig;
import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import wifi.WifiDetailActivity;

/**
 * The lock SDK's screens, started the way the app starts them: by the broadcasts the receivers
 * that LockSdk.init registers listen for.
 */
@RunWith(RobolectricTestRunner.class)
public class LockSdkTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A singleton, so the switches set through it are the state that the registered receivers
     * read.
     */
    private final LockSdk sdk = LockSdk.getInstance();

    private static void idle(long millis) {
        // idleFor advances the paused main looper's clock and runs every task that falls due
        // within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Sends the broadcast and returns the activity it started, or null. */
    private Intent send(Intent broadcast) {
        // Receivers run on the main looper, so idle() is needed before anything has been started;
        // getNextStartedActivity pops the oldest recorded start, or gives null when there was
        // none.
        app.sendBroadcast(broadcast);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent started) {
        // Fails at once if the broadcast started a different screen than the one the test expects.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // The window gets focus as on a phone; the clean screens start their work then.
        return Robolectric.buildActivity(screen, started).setup().windowFocusChanged(true).get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void unlockWithCleanSwitchesOnOpensCleanScreenThatCountsDownShowsItsAdAndCloses() {
        sdk.setBlocked(true);
        // Only create() runs here, so the text watcher is attached before the countdown can write
        // its first value of 90.
        ActivityController<JalneVioActivity> controller = Robolectric.buildActivity(JalneVioActivity.class,
                send(new Intent(Intent.ACTION_USER_PRESENT))).create();
        JalneVioActivity screen = controller.get();
        final List<Integer> shown = new ArrayList<>();
        ((TextView) screen.findViewById(LockRes.LockId.tvPercentNumber)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                shown.add(Integer.parseInt(s.toString()));
            }
        });
        // The lifecycle is completed up to window focus only after the watcher is in place.
        controller.start().resume().visible().windowFocusChanged(true);

        idle(3000);
        // From 90 down to 0, then up to the freed percentage.
        assertEquals(90, (int) shown.get(0));
        assertTrue(shown.contains(0));
        int percent = shown.get(shown.size() - 1);
        // The final value written is the freed percentage, which must fall in the range [20, 40).
        assertTrue(percent >= 20 && percent < 40);
        // One child in the container means the ad view was added.
        assertEquals(1, ((ViewGroup) screen.findViewById(LockRes.LockId.rlContain)).getChildCount());
        assertFalse(screen.isFinishing());

        // The configured auto-close seconds are converted to milliseconds; the screen that was
        // still open must be finishing once that time has passed.
        idle(PolicyIndex.config.getCleanPolicy().getAutoCloseSeconds() * 1000L);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void unlockOpensNothingWhileEitherCleanSwitchIsOff() {
        // With nothing set, an unlock starts no screen.
        assertNull(send(new Intent(Intent.ACTION_USER_PRESENT)));
        sdk.setBlocked(true);
        // Blocking is on but the clean preference is written as false, so an unlock still starts
        // nothing.
        app.getSharedPreferences(LockSdk.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(LockSdk.KEY_CLEAN_ENABLED, false).apply();
        assertNull(send(new Intent(Intent.ACTION_USER_PRESENT)));
    }

    @Test
    public void nextUnlockOpensTheOtherCleanScreenWhichShowsItsAdAndCloses() {
        sdk.setBlocked(true);
        // A counter of 1 makes the unlock open CleanThirdActivity; the counter reads 2 after the
        // screen closes.
        PreferenceStore.getInstance().setCounter(1);
        CleanThirdActivity screen = open(CleanThirdActivity.class, send(new Intent(Intent.ACTION_USER_PRESENT)));
        idle(1000);
        // The ad container holds one child once the ad has loaded.
        assertEquals(1, ((ViewGroup) screen.findViewById(LockRes.LockId.rlAdContain)).getChildCount());
        idle(PolicyIndex.config.getCleanPolicy().getCloseDelaySeconds() * 1000L);
        assertTrue(screen.isFinishing());
        assertEquals(2, PreferenceStore.getInstance().getCounter());
    }

    /**
     * Robolectric's Wi-Fi reports this machine only: the phone at 127.0.0.2, gateway and DNS at
     * 127.0.0.1, and an ARP table that lists 127.0.0.1 alone. The scan reaches nothing else. The
     * path is not set back: a scan thread that outlives its test must not read the real table.
     */
    private void useLoopbackWifi() throws Exception {
        File arp = File.createTempFile("arp", null);
        // The temporary file is deleted when the JVM exits, so no cleanup step is needed in the
        // test.
        arp.deleteOnExit();
        Files.write(arp.toPath(), ("IP address  HW type  Flags  HW address         Mask  Device\n"
                + "127.0.0.1   0x1      0x2    02:00:00:00:00:01  *     lo\n").getBytes());
        // A static field: every later scan in this JVM reads this file.
        NetworkScanner.arpTablePath = arp.getPath();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.2"));
        shadowOf(info).setSSID("Home");
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007f;
        dhcp.dns1 = 0x0100007f;
        shadowOf(wifi).setDhcpInfo(dhcp);
    }

    private static Intent wifiState(boolean connected) {
        // The connected flag always matches the detailed state, so a receiver sees either a fully
        // connected or a fully disconnected network.
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, 1, 0, true, connected);
        return new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info);
    }

    @Test
    public void connectingToWifiOpensTheCheckWhichCountsLoopbackHostsShowsResultAndNameAndBackCloses() throws Exception {
        sdk.setServiceEnabled(true);
        useLoopbackWifi();
        WifiDetailActivity screen = open(WifiDetailActivity.class, send(wifiState(true)));
        // The host scan runs on its own thread (in real time) and posts its count to the main
        // thread; the steps then animate on and the last one ends once the count is in.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        // Then advances the looper clock in 100 ms steps, for up to 10 s, until the view showing
        // the host count exists.
        for (int i = 0; i < 100 && screen.findViewById(LockRes.LockId.tvWifiCount) == null; i++) {
            idle(100);
        }
        // The hidden progress circle and the status icon show that the check has finished.
        assertEquals(View.GONE, screen.findViewById(LockRes.LockId.rlCircle).getVisibility());
        assertEquals(LockRes.LockDrawable.speed_ico_60,
                shadowOf(((ImageView) screen.findViewById(LockRes.LockId.ivStatus)).getDrawable()).getCreatedFromResId());
        // This phone and the one other host of the ARP table.
        assertEquals("2 ", text(screen, LockRes.LockId.tvWifiCount));
        assertEquals("Home", text(screen, LockRes.LockId.tvWifiName));
        // Without the safe-config asset the DNS check fails.
        assertEquals(app.getString(LockRes.LockString.wifi_is_unsafe_to_use), text(screen, LockRes.LockId.tv_is_safe));
        assertFalse(screen.isFinishing());
        // Back finishes the screen.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wifiCheckOpensOnlyOnANewConnectionWhileTheServiceSwitchIsOn() {
        // With the service switch off, a connection starts nothing.
        assertNull(send(wifiState(true)));
        sdk.setServiceEnabled(true);
        // The switch is now on, but the previous state was already connected, so this is not a new
        // connection.
        assertNull(send(wifiState(true)));
        assertNull(send(wifiState(false)));
        // Only after a disconnect does a connection count as new and open the check.
        assertNotNull(send(wifiState(true)));
    }

    @Test
    public void screenOnWithTheServiceSwitchOpensTheCoverWithItsFragmentAndHomeClosesIt() {
        sdk.setServiceEnabled(true);
        CoverActivity cover = open(CoverActivity.class, send(new Intent(Intent.ACTION_SCREEN_ON)));
        // The cover puts its fragment in the cover container, and the fragment must have built a
        // view.
        Fragment fragment = cover.getFragmentManager().findFragmentById(common.ResIds.id.cover_container);
        assertTrue(fragment instanceof CoverFragment);
        assertNotNull(fragment.getView());

        // This close-dialogs broadcast with reason "homekey" is the Home press that must finish
        // the cover.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cover.isFinishing());
    }

    @Test
    public void coverOpensOnlyWithBothSwitchesAndClosesOnPauseOnlyWhenItsConfigSaysRefresh() throws Exception {
        assertNull(send(new Intent(Intent.ACTION_SCREEN_ON)));
        sdk.setServiceEnabled(true);
        SharedPreferences prefs = app.getSharedPreferences(LockSdk.PREFS_NAME, Context.MODE_PRIVATE);
        // The window switch off blocks the cover even while the service switch is on.
        prefs.edit().putBoolean(LockSdk.KEY_WINDOW_ENABLED, false).apply();
        assertNull(send(new Intent(Intent.ACTION_SCREEN_ON)));
        prefs.edit().putBoolean(LockSdk.KEY_WINDOW_ENABLED, true).apply();

        // A cover opened from the broadcast with the default config stays open after a pause.
        ActivityController<CoverActivity> cover = Robolectric.buildActivity(CoverActivity.class,
                send(new Intent(Intent.ACTION_SCREEN_ON))).setup().pause();
        assertFalse(cover.get().isFinishing());
        // An auto-refreshing cover closes when it leaves the foreground.
        AppConfig refreshing = new AppConfig();
        refreshing.fromJson(new JSONObject().put(AppConfig.AUTO_REFRESH_FIELD_DESC.getName(), true));
        // Started directly rather than by a broadcast, so its intent is taken from the shadow
        // application.
        CoverActivity.start(app, refreshing, LevelEnum.NORMAL, LockRes.LockLayout.lock_cover, null);
        ActivityController<CoverActivity> refreshed = Robolectric.buildActivity(CoverActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().pause();
        assertTrue(refreshed.get().isFinishing());
    }
}
