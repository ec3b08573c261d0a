package smas;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Random;

import app.ads.AdListenerAdapter;
import app.ads.AdManager;
import app.ads.AdManager.AdRequest2;
import app.ads.AdProvider;
import app.ads.AdViewBinder;
import app.ads.DimenUtils;
import app.ads.LockRes.LockId;
import app.ads.LockRes.LockLayout;
import app.ads.LockSdk;
import app.ads.NativeAd2;
import core.RefreshDrawable;
import app.ads.ViewAd;

public class GiftAdActivity extends Activity {

    private ImageView refreshImage;
    private RelativeLayout rootLayout;
    private RelativeLayout containLayout;
    private int[] colors = new int[1];
    private RefreshDrawable loadingDrawable;
    private ValueAnimator progressAnimator;
    private long startTime;
    private long timeoutMillis;
    private String adId;

    private AdRequest2 buildRequest(String id) {
        return new AdRequest2.AdRequestBuilder(this, id).build();
    }

    private void loadAd(final ViewGroup container, final String id) {
        startTime = System.currentTimeMillis();
        // The root stays hidden while the request runs and becomes visible only in onLoad when the
        // ad arrived in time.
        rootLayout.setVisibility(View.INVISIBLE);
        AdManager.getInstance(this).loadAd(this, buildNativeRequest(container, id), new AdListenerAdapter<AdProvider>() {
            @Override
            public void onLoad(AdProvider obj) {
                // The ad arrived after the allowed wait, so skip showing it
                if (System.currentTimeMillis() - startTime > timeoutMillis) {
                    // Past the timeout the loading screen has already waited too long, so the
                    // activity closes without showing anything. A "timeout" extra of 0 makes any
                    // later arrival count as late.
                    finish();
                    return;
                }

                loadingDrawable.stop();
                refreshImage.setVisibility(View.GONE);
                rootLayout.setVisibility(View.VISIBLE);

                // Native and view ads are already inflated into the container through the binder,
                // so only the extra close and boost widgets need wiring. Any other provider type
                // is rendered by the manager with a plain request instead.
                if (AdManager.asAdView(obj) instanceof NativeAd2 || AdManager.asAdView(obj) instanceof ViewAd) {
                    try {
                        ImageView ivClose = (ImageView) container.findViewById(LockId.ivClose);
                        TextView tvBoost = (TextView) container.findViewById(LockId.tvBoost);
                        TextView tvPercent = (TextView) container.findViewById(LockId.tvPercent);

                        ivClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });

                        Random random = new Random();
                        // The random boost covers 75 to 574 and the percent covers 15 to 94. For
                        // example, a draw of 0 gives "75MB" and "15%".
                        int boost = 75 + random.nextInt(500);
                        int percent = 15 + random.nextInt(80);
                        tvBoost.setText(boost + "MB");
                        tvPercent.setText(percent + "%");
                    } catch (Throwable e) {
                    }
                } else {
                    AdManager.getInstance(GiftAdActivity.this).renderAd(GiftAdActivity.this, obj, buildRequest(id));
                }
            }

            @Override
            public void onFailure(AdProvider obj, int errorCode, String errorMessage, Object extra) {
                super.onFailure(obj, errorCode, errorMessage, extra);
                // On failure the activity closes, so the user never sees an empty screen.
                finish();
            }

            @Override
            public void onClose(AdProvider obj) {
                super.onClose(obj);
                // Closing the ad also closes this activity.
                finish();
            }
        });
    }

    /**
     * The binder maps the gift_ad_view layout ids onto the ad fields. The ivClose, tvBoost and
     * tvPercent views used in onLoad must also exist in that layout.
     */
    private AdRequest2 buildNativeRequest(ViewGroup container, String id) {
        AdViewBinder binder = new AdViewBinder(this)
                .setLayout(LockLayout.gift_ad_view)
                .setIconView(LockId.ad_icon_view)
                .setTitleView(LockId.ad_title_text)
                .setBodyView(LockId.ad_body_text)
                .setCallToActionView(LockId.ad_call_to_action_text)
                .setImageView(LockId.ad_image_view)
                .setImageContainer(LockId.rlImageContain)
                .setChoicesPanel(LockId.ad_choices_panel)
                .setPrivacyView(LockId.ad_privacy_view)
                .setMopubPrivacyView(LockId.ad_mopub_privacy_view);

        AdRequest2 request = new AdRequest2.AdRequestBuilder(this, id)
                .setContainer(container)
                .setViewBinder(binder)
                .build();
        return request;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(LockLayout.gift_activity);

        rootLayout = (RelativeLayout) findViewById(LockId.rlRoot);
        containLayout = (RelativeLayout) findViewById(LockId.rlContain);
        refreshImage = (ImageView) findViewById(LockId.ivRefreshAnimator);

        try {
            // The "timeout" extra defaults to 3000 ms and the "color" extra defaults to black.
            // With no "id" extra, adId is null and is passed as it stands.
            adId = getIntent().getStringExtra("id");
            int color = getIntent().getIntExtra("color", Color.parseColor("#000000"));
            timeoutMillis = getIntent().getIntExtra("timeout", 3000);

            // The drawable takes an array of colors, so the single color sits in slot 0.
            colors[0] = color;
            loadingDrawable = new RefreshDrawable(LockSdk.getContext(), refreshImage);
            loadingDrawable.setStartAngle(0);
            loadingDrawable.setColors(colors);
            // The size is 35 dp, and the second argument is that size divided by 15. For example,
            // 105 px gives a width of 7 px.
            loadingDrawable.setSize(DimenUtils.toPx(35), DimenUtils.toPx(35) / 15f);
            loadingDrawable.setAlpha(255);

            refreshImage.setImageDrawable(loadingDrawable);

            if (progressAnimator == null) {
                progressAnimator = ValueAnimator.ofFloat(0, 1);
                progressAnimator.setDuration(600);
                progressAnimator.setInterpolator(new DecelerateInterpolator());
                progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float progress = (float) animation.getAnimatedValue();
                        // Progress goes from 0 to 1 over 600 ms. At the end the sweep is 0.5 and
                        // the offset is 0.8.
                        loadingDrawable.setSweep(0.5f * progress);
                        loadingDrawable.setOffset(0, 0.8f * progress);
                        loadingDrawable.setProgress(progress);
                    }
                });
            }
            progressAnimator.start();
            loadingDrawable.start();
            loadAd(containLayout, adId);

        } catch (Throwable e) {
            e.printStackTrace();
            finish();
        }
    }

}
