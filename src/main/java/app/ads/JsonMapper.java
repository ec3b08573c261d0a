/*
 * Parses JSON text into the given struct class through Serializer. A SerializationException passes
 * through, and any other exception is wrapped in one.
 */
package app.ads;

/**
 * Reads a struct from JSON text.
 */
public class JsonMapper {

    public <T extends Persistable> T fromJson(String json, Class<T> cls) throws SerializationException {
        try {
            return Serializer.parse(json, cls);
        } catch (SerializationException e) {
            throw e;
        } catch (Exception e) {
            throw new SerializationException(e);
        }
    }
}
