/*
 * Holds only the nested EventListener, fed an action and label or a parameter map.
 */
package app.ads;

import java.util.Map;

/**
 * Where AdEventReporter sends ad events.
 */
public interface AdEventHub {

    interface EventListener {
        void onEvent(String key, String action, String label);

        void onEventMap(String key, Map<String, Object> params);
    }
}
