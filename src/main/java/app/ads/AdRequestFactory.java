/*
 * Builds an ad request from the given ids, fixed constants, device details and, when it is known,
 * the last location. It then sends the request through an RpcClient stream exchange and returns
 * the reply. The call blocks until `execute` returns, and the one caller shown runs it on an
 * executor thread.
 */
package app.ads;

import android.content.Context;
import android.location.Address;
import android.os.Build;

public class AdRequestFactory {

	/**
	 * Takes its parameters in the order visitId, region, business, spotId; the values are stored
	 * in the profile by position.
	 */
	public static Summary requestAd(Context context, String visitId, String region, String business, String spotId) throws SerializationException {

		// The mapping is region to `setOwner`, business to `setRegion` and spotId to `setLocale`,
		// so the profile's setter names differ from the argument names.
		Profile3 profile = new Profile3();
		profile.setTitle(AdConstants.REQUEST_TITLE);
		profile.setOwner(region);
		profile.setRegion(business);
		profile.setLocale(spotId);
		profile.setSource(AdConstants.REQUEST_SOURCE);
		profile.setPath(AdConstants.REQUEST_SOURCE);

		Ticket meta = new Ticket();
		meta.setTitle("android");
		meta.setSubtitle(Build.BRAND);
		meta.setAuthor(Build.MODEL);
		// Screen width and height are sent as decimal strings, so a width of 1080 becomes "1080".
		meta.setPublisher(Integer.toString(DensityUtils.getScreenWidth(context)));
		meta.setLanguage(Integer.toString(DensityUtils.getScreenHeight(context)));
		meta.setUrl(AppHelper.getCarrierName(context));

		Token thumbnail = new Token(AppHelper.getSimOperator(context));
		meta.setThumbnail(thumbnail);
		meta.setActive(true);
		profile.setMeta(meta);

		// Location is optional: when `getLastLocation` returns null, stats stays unset and the
		// request is still sent.
		Address location = DeviceInfo.getLastLocation(context);
		if (location != null) {
			Credentials position = new Credentials(Double.toString(location.getLatitude()), Double.toString(location.getLongitude()));
			profile.setStats(position);
		}
		Result request = new Result();
		request.setProfile(profile);
		request.setNote(visitId);

		RpcClient client = new RpcClient(AdConstants.AD_SERVICE_ENDPOINT, true, null);
		Exchanges.StreamExchange exchange = new Exchanges.StreamExchange(client);
		// A `SerializationException` from `execute` reaches the caller; AppInstallAdapter catches
		// it and uses its message as the error code.
		Summary adResponse = exchange.execute(request);
		return adResponse;
	}
}
