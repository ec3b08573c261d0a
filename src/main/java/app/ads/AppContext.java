/*
 * Holds the application Context for code that has no Context of its own. getAppContext returns
 * null until init runs.
 */
package app.ads;

import android.content.Context;

/**
 * 全局上下文
 */
public class AppContext {
	
	private static Context appContext;
	
	public static void init(final Context context) {
		// Stores the application context, not the given one, so an Activity passed in is not kept
		// alive.
		appContext = context.getApplicationContext();
	}

	public static Context getAppContext() {
		return appContext;
	}

}
