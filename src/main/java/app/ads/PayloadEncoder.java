package app.ads;

/**
 * Turns a struct into the text body of an upload.
 */
public interface PayloadEncoder {

    String encode(Persistable payload) throws SerializationException;
}
