/*
 * Holds process-wide static state that other classes read and write directly; every field is
 * static and unsynchronized, so the constructor builds an object with no state of its own.
 */
package app.ads;

import android.app.Activity;
import android.os.Bundle;

public class AppState {

    public static Class<?> targetClass;
    public static Activity currentActivity;
    public static Bundle savedBundle;
    public static boolean isForeground;
    public static boolean isVisible;

    public static boolean enabled = false;
    public static String appName = "";
    public static String appTag = "";
    public static String appKey = "";
    public static boolean active = true;

    public static Class<?> startClass = null;

    public AppState(){

    }
}
