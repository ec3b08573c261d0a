package app.ads;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Turns structs into JSON (text or UTF-8 bytes) and back, using each struct's own
 * toJson/fromJson. The byte and JSONObject forms give null on null input or on any error.
 */
public class Serializer {

    public static byte[] toBytes(Persistable p) {
        JSONObject json = toJson(p);
        return json == null ? null : json.toString().getBytes(StandardCharsets.UTF_8);
    }

    public static <T extends Persistable> T fromBytes(byte[] bytes, Class<T> cls) {
        if (bytes == null) {
            return null;
        }
        try {
            return parse(new String(bytes, StandardCharsets.UTF_8), cls);
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONObject toJson(Persistable p) {
        if (p == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            p.toJson(json);
            return json;
        } catch (Exception e) {
            return null;
        }
    }

    public static <T extends Persistable> T fromJson(JSONObject json, Class<T> cls) {
        if (json == null) {
            return null;
        }
        try {
            T t = cls.getDeclaredConstructor().newInstance();
            t.fromJson(json);
            return t;
        } catch (Exception e) {
            return null;
        }
    }

    /** The JSON text of a struct; null for null. */
    public static String serialize(Object o) {
        JSONObject json = toJson((Persistable) o);
        return json == null ? null : json.toString();
    }

    /** Reads a struct from JSON text; throws when the text is not a JSON object or does not fit. */
    public static <T extends Persistable> T parse(String json, Class<T> cls) throws Exception {
        T t = cls.getDeclaredConstructor().newInstance();
        t.fromJson(new JSONObject(json));
        return t;
    }

    /** A zero flag matches only a zero value; any other flag matches when all its bits are set. */
    public static boolean hasFlag(int value, CodedEnum flag) {
        if (flag.getValue() == 0) {
            return value == 0;
        }
        return (value & flag.getValue()) == flag.getValue();
    }
}
