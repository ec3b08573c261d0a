/*
 * An ad listener that can copy itself, report raw key, action and label events, and read extra
 * event params from a replaceable provider.
 */
package app.ads;

import java.util.Map;

public interface ParamsAdListener<T extends AdProvider> extends AdListener2<T> {

    interface ParamsProvider {
        Map<String, Object> getParams();
    }

    ParamsAdListener<T> copy();

    ParamsProvider getProvider();

    void reportEvent(String key, String action, String label);

    void setProvider(ParamsProvider provider);
}
