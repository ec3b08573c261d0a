/*
 * Shows an app-install ad full screen and reports its life through three broadcasts whose actions
 * are built from the package name. launch serializes the ad into the intent as JSON, and onCreate
 * parses it back, closing at once when there is no detail. Receivers read the ad back with parseAd
 * and the session with getTrackingId, because each broadcast copies the launch extras. A click
 * broadcasts and then closes, and a final close broadcasts the dismiss, so a click is always
 * followed by a dismiss.
 */
package app.interstitial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bright.flashlight.free.R;

import org.json.JSONObject;

import app.ads.AdConstants;
import app.ads.ImageLoader;
import app.ads.ImageViewUtils;
import app.ads.Profile;
import app.ads.ProfileRef;
import app.ads.Serializer;

/**
 * Shows the app maker's app-install ad full screen. It broadcasts, inside the app, when the ad is
 * shown, when its button is clicked and when the screen closes; each broadcast carries the ad and
 * the session id it was launched with.
 */
public class InterstitialActivity2 extends Activity {
    private static final String EXTRA_AD = "ad";
    private static final String EXTRA_SESSION = "session_id";

    private Intent adExtras;

    public static void launch(Context context, ProfileRef ad, String sessionId) {
        Intent intent = new Intent(context, InterstitialActivity2.class);
        intent.putExtra(EXTRA_AD, Serializer.toJson(ad).toString());
        intent.putExtra(EXTRA_SESSION, sessionId);
        // Lets a Context that is not an Activity, such as an application context, start this
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The ad an intent carries, or null.
     */
    public static ProfileRef parseAd(Intent intent) {
        // A missing extra and text that does not parse both land in the catch, so callers only
        // need to test for null.
        try {
            return Serializer.fromJson(new JSONObject(intent.getStringExtra(EXTRA_AD)), ProfileRef.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getTrackingId(Intent intent) {
        return intent != null ? intent.getStringExtra(EXTRA_SESSION) : null;
    }

    public static String getImpressionAction(Context context) {
        // Prefixing the package name keeps these actions apart from other apps that use the same
        // suffix.
        return context.getPackageName() + ".interstitial.IMPRESSION";
    }

    public static String getClickAction(Context context) {
        return context.getPackageName() + ".interstitial.CLICK";
    }

    public static String getDismissAction(Context context) {
        return context.getPackageName() + ".interstitial.DISMISS";
    }

    /**
     * Adds all three actions to the given filter and returns that same filter, so one receiver can
     * register for the whole life cycle.
     */
    public static IntentFilter addActions(Context context, IntentFilter filter) {
        filter.addAction(getImpressionAction(context));
        filter.addAction(getClickAction(context));
        filter.addAction(getDismissAction(context));
        return filter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProfileRef ad = parseAd(getIntent());
        Profile detail = ad != null ? ad.getDetail() : null;
        if (detail == null) {
            finish();
            return;
        }
        // Copied only after the detail check, so a screen that closes early sends no broadcasts;
        // onDestroy tests this field for that case.
        adExtras = new Intent().putExtras(getIntent());
        setContentView(R.layout.ad_layout_fullscreen_1_native);
        ((TextView) findViewById(R.id.ad_title_text)).setText(detail.getTitle());
        ((TextView) findViewById(R.id.ad_body_text)).setText(detail.getDescription());
        TextView button = (TextView) findViewById(R.id.ad_call_to_action_text);
        button.setText(AdConstants.OFFER_BUTTON_TEXT);
        ImageLoader.getInstance().load(detail.getIconUrl(), ImageViewUtils.target(findViewById(R.id.ad_icon_view)));
        ImageLoader.getInstance().load(detail.getImageUrl(), ImageViewUtils.target(findViewById(R.id.ad_image_view)));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                broadcast(getClickAction(InterstitialActivity2.this));
                finish();
            }
        });
        findViewById(R.id.ad_close_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A saved state means the screen was recreated, for example after rotation, so the
        // impression was already sent.
        if (savedInstanceState == null) {
            broadcast(getImpressionAction(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing separates a real close from a destroy caused by a configuration change, so
        // the dismiss is sent only once for each shown ad.
        if (adExtras != null && isFinishing()) {
            broadcast(getDismissAction(this));
        }
    }

    private void broadcast(String action) {
        // setPackage limits delivery to receivers inside this app.
        Intent intent = new Intent(action).putExtras(adExtras).setPackage(getPackageName());
        sendBroadcast(intent);
    }
}
