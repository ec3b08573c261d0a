package app.ads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bright.flashlight.free.R;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads an image URL into an ImageView: the download runs off the main thread, the bitmap is set
 * on it. A view that was given another URL meanwhile keeps that one.
 */
public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    public void load(final String url, final ImageView target) {
        if (url == null || url.isEmpty() || target == null) {
            return;
        }
        target.setTag(R.id.ad_image_view, url);
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    return;
                }
                AdProvider.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null && url.equals(target.getTag(R.id.ad_image_view))) {
                            target.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }
}
