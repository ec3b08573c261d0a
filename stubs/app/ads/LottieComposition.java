package app.ads;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the animation library's LottieComposition (fonts, glyphs, scale and version).
 */
public class LottieComposition {

    private final SparseArray<FontCharacter> characters = new SparseArray<>();
    private final Map<String, Font> fonts = new HashMap<>();

    public SparseArray<FontCharacter> getCharacters() {
        return characters;
    }

    public Map<String, Font> getFonts() {
        return fonts;
    }

    /**
     * Fixed at 1 here, whereas the library gives the screen's density scale.
     */
    public float getDpScale() {
        return 1f;
    }

    public int getMajorVersion() {
        return 0;
    }

    public int getMinorVersion() {
        return 0;
    }

    public int getPatchVersion() {
        return 0;
    }
}
