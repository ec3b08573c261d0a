package app.ads;

import org.json.JSONObject;

/**
 * A struct that reads and writes itself through a Protocol and through a JSONObject.
 */
public interface Persistable {

    void read(Protocol p) throws SerializationException;

    void write(Protocol p) throws SerializationException;

    void fromJson(JSONObject o) throws SerializationException;

    void toJson(JSONObject o) throws SerializationException;
}
