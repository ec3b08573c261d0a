// Stand-in for the app maker's offer server behind AdStore. It answers in-process from the
// request: count offers named after the requested category, leading to packages derived from the
// requesting app's package.
package app.ads;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class OfferServer {

    public static SyncSnapshot request(Context context, String versionName, String packageName, String category, int count) throws Exception {
        List<UserProfile> offers = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            String offerPackage = packageName + ".offer" + i;
            JSONObject offer = new JSONObject()
                    .put(UserProfile.SUBTITLE_FIELD.getName(), "Top " + category + " app " + i)
                    .put(UserProfile.AUTHOR_FIELD.getName(), "A free " + category + " app for version " + versionName + " users")
                    .put(UserProfile.PUBLISHER_FIELD.getName(), offerPackage)
                    .put(UserProfile.COVER_URL_FIELD.getName(), "market://details?id=" + offerPackage);
            offers.add(Serializer.fromJson(offer, UserProfile.class));
        }
        return new SyncSnapshot(AdConstants.SUCCESS_STATUS, offers);
    }
}
