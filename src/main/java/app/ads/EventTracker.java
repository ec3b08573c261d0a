package app.ads;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

/**
 * The report entry: turns an event into an EventMessage (params as JSON text, stamped with the
 * current time) and hands it to AnalyticsService through the Dispatcher.
 */
public class EventTracker {

    /**
     * Does nothing before AppContext.init, or for a null event name.
     */
    public static void track(String event, String key, Long value, Map<String, Object> params) {
        Context context = AppContext.getAppContext();
        if (context == null || event == null)
            return;
        String paramsJson = params == null ? null : new JSONObject(params).toString();
        Dispatcher.getInstance(context).dispatch(new EventMessage(event, key, value, paramsJson, System.currentTimeMillis()));
    }
}
