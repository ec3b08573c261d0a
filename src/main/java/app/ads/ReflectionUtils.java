/*
 * Looks up fields and methods by walking a class and its superclasses with setAccessible, and
 * walks JSON objects, arrays and maps by a dotted path. getValue picks between the two: containers
 * go down the path, and anything else, including null, goes to getField, then findFieldValue and
 * findField. Every entry point catches Throwable, so any failure, whether a lookup, a class load
 * or a cast, comes back as null or as no change.
 */
package app.ads;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Reads and writes members by name, for the parsers that look inside SDK objects. A null target
 * means a static member named "pkg.Class.member". JSON targets are read by a dotted path in which
 * numbers index arrays ("0.headline"). Nothing here throws: a missing member or a value of
 * another type gives null.
 */
public class ReflectionUtils {

    public static Object getValue(Object target, String name) {
        return getValue(target, name, Object.class);
    }

    /**
     * With "0.headline" on an array, part "0" is parsed and passed to opt(0), then "headline" is
     * read from the object found there. A non-numeric part on an array throws inside the try and
     * gives null, as does reaching a string or number before the path ends.
     */
    public static <T> T getValue(Object target, String name, Class<T> type) {
        if (!(target instanceof JSONObject) && !(target instanceof JSONArray) && !(target instanceof Map)) {
            return getField(target, name, type);
        }
        try {
            Object value = target;
            for (String part : name.split("\\.")) {
                if (value instanceof JSONObject) {
                    value = ((JSONObject) value).opt(part);
                } else if (value instanceof JSONArray) {
                    value = ((JSONArray) value).opt(Integer.parseInt(part));
                } else if (value instanceof Map) {
                    value = ((Map<?, ?>) value).get(part);
                } else {
                    return null;
                }
            }
            return type.isInstance(value) ? type.cast(value) : null;
        } catch (Throwable e) {
            return null;
        }
    }

    public static <T> T getField(Object target, String name, Class<T> type) {
        Object value = findFieldValue(target, name);
        return type != null && type.isInstance(value) ? type.cast(value) : null;
    }

    public static Object findFieldValue(Object target, String name) {
        try {
            Field field = findField(target, name);
            return field != null ? field.get(target) : null;
        } catch (Throwable e) {
            return null;
        }
    }

    public static void setField(Object target, String name, Object value) {
        try {
            Field field = findField(target, name);
            if (field != null) {
                field.set(target, value);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * types must match the declared parameter types exactly. A void method, a missing method and a
     * method that throws all return null.
     */
    public static Object invoke(Object target, String name, Class[] types, Object[] args) {
        try {
            Class<?> cls = target != null ? target.getClass() : Class.forName(ownerOf(name));
            String methodName = target != null ? name : memberOf(name);
            for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
                try {
                    Method method = c.getDeclaredMethod(methodName, types);
                    method.setAccessible(true);
                    return method.invoke(target, args);
                } catch (NoSuchMethodException e) {
                }
            }
        } catch (Throwable e) {
        }
        return null;
    }

    private static Field findField(Object target, String name) throws ClassNotFoundException {
        if (name == null) {
            return null;
        }
        Class<?> cls = target != null ? target.getClass() : Class.forName(ownerOf(name));
        String fieldName = target != null ? name : memberOf(name);
        // The search starts at the runtime class and moves upward, so a field redeclared in a
        // subclass hides the parent's field of the same name.
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
            }
        }
        return null;
    }

    /**
     * For "pkg.Class.member" this gives "pkg.Class". A name without a dot makes substring throw,
     * and the callers' catch turns that into null.
     */
    private static String ownerOf(String qualifiedName) {
        return qualifiedName.substring(0, qualifiedName.lastIndexOf('.'));
    }

    private static String memberOf(String qualifiedName) {
        return qualifiedName.substring(qualifiedName.lastIndexOf('.') + 1);
    }
}
