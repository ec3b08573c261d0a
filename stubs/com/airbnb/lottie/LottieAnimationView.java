package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for Lottie's LottieAnimationView (com.airbnb.android:lottie, whose obfuscated member
 * names the app calls). It keeps what the app sets and plays nothing; an animation file missing
 * from the assets is tolerated.
 */
public class LottieAnimationView extends ImageView {
    private String animationName;
    private String imageAssetsFolder;
    private boolean animationFound;
    private boolean loop;
    private boolean playing;

    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimation(String assetName) {
        animationName = assetName;
        animationFound = false;
        try {
            InputStream in = getContext().getAssets().open(assetName);
            in.close();
            animationFound = true;
        } catch (IOException e) {
        }
    }

    public void setImageAssetsFolder(String folder) {
        imageAssetsFolder = folder;
    }

    /** Loop on or off. */
    public void b(boolean loop) {
        this.loop = loop;
    }

    /** Play. */
    public void c() {
        playing = animationFound;
    }

    /** Cancel. */
    public void d() {
        playing = false;
    }
}
