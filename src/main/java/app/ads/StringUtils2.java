/*
 * Null-tolerant string helpers, plus a parser that turns a URL query string into a map of decoded
 * keys and values.
 */
package app.ads;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class StringUtils2 {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static String toText(CharSequence cs) {
        return cs != null ? cs.toString() : null;
    }

    /**
     * Same result as toText; null stays null.
     */
    public static String asString(CharSequence cs) {
        return toText(cs);
    }

    /**
     * "a=1&b=x%20y" → {a=1, b=x y}. Null or empty gives an empty map.
     */
    public static Map<String, String> parseQuery(String query) {
        Map<String, String> result = new HashMap<String, String>();
        if (isEmpty(query)) {
            return result;
        }
        // Empty segments, from "a=1&&b=2" or a trailing "&", are skipped. A later duplicate key
        // overwrites an earlier one, so "a=1&a=2" gives a=2.
        for (String pair : query.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            // Splits only at the first "=": "k=a=b" gives k mapped to "a=b", and "flag" with no
            // "=" gives flag mapped to "".
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            result.put(decode(key), decode(value));
        }
        return result;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
