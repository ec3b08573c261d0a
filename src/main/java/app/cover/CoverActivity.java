/*
 * Shows a full-screen cover fragment built from an AppConfig, a LevelEnum type, a layout id and a
 * top-app name. The start method packs these values into the launching intent, and showCover reads
 * them back in onCreate. The activity finishes when a close-system-dialogs broadcast reports the
 * Home key. It also finishes on pause when no config was read or the config asks for auto refresh.
 * A static weak reference points to the live instance from the end of onCreate until onDestroy.
 * The Home-key receiver is registered and unregistered over that same span.
 */
package app.cover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import common.AppConfig;
import app.ads.AppHelper;
import common.BaseFragmentActivity;
import app.ads.CoverFragment;
import app.ads.CoverHelper;
import common.FragmentTx;
import app.ads.LevelEnum;
import app.ads.Logger2;
import app.ads.LoggerFactory2;
import common.ResIds;
import app.ads.Serializer;

public class CoverActivity extends BaseFragmentActivity {
    private static final Logger2 log = LoggerFactory2.getLogger(CoverActivity.class.getSimpleName());

    /**
     * Holds the live instance from the end of onCreate until onDestroy. Because it is a
     * WeakReference, this static field does not keep a finished activity from being
     * garbage-collected.
     */
    static WeakReference<CoverActivity> instance;

    /**
     * The system sends ACTION_CLOSE_SYSTEM_DIALOGS with a "reason" string extra, and only the
     * "homekey" reason leads to onHomeKey.
     */
    private BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        String SYSTEM_DIALOG_REASON_KEY = "reason";
        String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent gives a null action, so the equals check below returns false instead
            // of throwing.
            String action = intent == null ? null : intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                    onHomeKey();
                }
                if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                }
            }
        }
    };

    /**
     * Writes the values through CoverHelper and also stores a serialized copy of config under
     * "config". NEW_TASK lets a non-activity context start this screen. With CLEAR_TASK, any
     * activities already in the target task are cleared, so the cover becomes the task's root.
     * NO_ANIMATION suppresses the opening transition.
     */
    public static void start(Context context, AppConfig config, LevelEnum type, int layoutId, String topApp) {
        Intent intent = new Intent(context, CoverActivity.class);
        CoverHelper.writeToIntent(intent, config, type, layoutId, topApp);
        intent.putExtra("config", Serializer.serialize(config));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Filled from the launch intent in showCover; onPause finishes the activity when it is still
     * null.
     */
    private AppConfig config;

    /**
     * Reads back the values that start wrote into the intent and builds a new CoverFragment from
     * them. The fragment is built even when the container already holds one and it is not added.
     */
    void showCover() {
        Intent intent = getIntent();
        config = CoverHelper.readConfig(intent);
        LevelEnum type = CoverHelper.readType(intent);
        int layoutId = CoverHelper.readLayoutId(intent);
        String topApp = CoverHelper.readTopApp(intent);

        FragmentTx trans = getSupportFragmentManager().beginTransaction();
        CoverFragment fragmentCover = CoverFragment.newInstance(config, type, layoutId, topApp);
        // Adds the fragment only when none was restored into the container, so a recreated activity
        // keeps a single cover.
        if (getFragmentManager().findFragmentById(ResIds.id.cover_container) == null)
            trans.add(ResIds.id.cover_container, fragmentCover);
        trans.commit();
    }

    /**
     * Protected, so a subclass can replace what the Home key does; here it simply closes the
     * cover.
     */
    protected void onHomeKey() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // register homeKeyReceiver
        AppHelper.registerReceiverWithFilter(this, homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        // The layout must be set before showCover, because the fragment goes into a container
        // inside this layout.
        setContentView(ResIds.layout.cover_layout_cover);

        showCover();

        instance = new WeakReference<>(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        instance = null;

        // unregister homeKeyReceiver
        AppHelper.unregisterReceiver(this, homeKeyReceiver);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // If getAutoRefresh returns true, any pause finishes the cover, for example when another
        // screen comes in front. If it returns false, the cover stays in the back stack.
        if (config == null || config.getAutoRefresh()) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
