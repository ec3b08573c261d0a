package app.ads;

import java.util.Collection;

public class CollectionUtils {

    /**
     * A null collection has size 0.
     */
    public static int size(Collection<?> items) {
        return items != null ? items.size() : 0;
    }

    /**
     * The index of the first element equal to value, or -1; a null array holds nothing.
     */
    public static int indexOf(Object[] values, Object value) {
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                if (value == null ? values[i] == null : value.equals(values[i])) {
                    return i;
                }
            }
        }
        return -1;
    }
}
