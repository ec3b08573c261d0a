// Stand-in for the app maker's ad service (the house app-install ad behind AdRequestFactory).
// It answers in-process from the request: one app-install ad made from the request's spot id.
package app.ads;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Exchanges {

    public static class StreamExchange {
        public StreamExchange(RpcClient client) {
        }

        public Summary execute(Result request) throws SerializationException {
            try {
                JSONObject profile = Serializer.toJson(request).optJSONObject(Result.profileKey.getName());
                String spotId = profile != null ? profile.optString(Profile3.localeKey.getName(), "") : "";
                JSONObject target = new JSONObject()
                        .put(UrlTarget.PRODUCER_ID_FIELD.getName(), "producer-" + spotId)
                        .put(UrlTarget.STORE_URL_FIELD.getName(), "market://details?id=app." + spotId);
                JSONObject detail = new JSONObject()
                        .put(Profile.TITLE_FIELD.getName(), "Featured app")
                        .put(Profile.DESCRIPTION_FIELD.getName(), "Picked for the " + spotId + " placement")
                        .put(Profile.URL_TARGET_FIELD.getName(), target);
                JSONObject ad = new JSONObject()
                        .put(ProfileRef.labelDesc.getName(), "house-" + spotId)
                        .put(ProfileRef.detailDesc.getName(), detail);
                JSONObject catalog = new JSONObject().put(Catalog.entriesKey.getName(), new JSONArray().put(ad));
                JSONObject summary = new JSONObject()
                        .put(Summary.labelKey.getName(), AdConstants.STATUS_OK)
                        .put(Summary.catalogKey.getName(), catalog);
                return Serializer.fromJson(summary, Summary.class);
            } catch (JSONException e) {
                throw new SerializationException(e);
            }
        }
    }
}
