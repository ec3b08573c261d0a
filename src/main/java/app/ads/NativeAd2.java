/*
 * Abstract native ad that exposes its raw data, extra object, text fields and image URLs. It also
 * builds its own view from an AdRenderContext and a parent ViewGroup.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class NativeAd2 implements ManagedAd<NativeAd2> {
	
	protected ProfileRecord params;
	protected AdSettings2 config;
	
	@Override
	public AdSettings2 getConfig() {
		return config;
	}
	
	@Override
	public ProfileRecord getParams() {
		return params;
	}

	public abstract View createView(Context context, AdRenderContext renderContext, ViewGroup parent);
	
	public abstract String formatValue(Object value);
	
	public abstract Object getData();
	
	public abstract Object getExtra();
	
	public abstract String getTitle();
	public abstract String getHeadline();
	public abstract String getImageUrl();
	public abstract String getIconUrl();
	public abstract String getDescription();
	

}
