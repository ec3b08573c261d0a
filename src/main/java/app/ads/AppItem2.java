/*
 * Plain holder for a Drawable image, a name and a directory name; nothing is set at construction,
 * so each getter returns null until its setter runs.
 */
package app.ads;

import android.graphics.drawable.Drawable;

public class AppItem2 {
    private Drawable image;
    private String name;
    private String dirName;

    public Drawable getImage() {
        return image;
    }

    public void setImage(Drawable image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public String getDirName() {
        return dirName;
    }
}
