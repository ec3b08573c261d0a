/*
 * Contract for an ad source that loads with a parameter map and reports through an AdListener2,
 * then frees its resources in release.
 */
package app.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * 各广告提供商
 */
public interface AdProvider<T> {
	
	
	
	/**
	 * Interface fields are implicitly static and final, so every provider shares this single
	 * Handler bound to the main looper.
	 */
	public static final Handler mainHandler = new Handler(Looper.getMainLooper());
	
	/**
	 * 加载广告
	 */
	void load(Context context, Map<String, Object> param, AdListener2<T> listener);
	
	/**
	 * 释放广告
	 */
	void release();


}
