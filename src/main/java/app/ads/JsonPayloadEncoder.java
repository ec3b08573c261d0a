package app.ads;

import org.json.JSONObject;

/**
 * Encodes a struct as its JSON text.
 */
public class JsonPayloadEncoder implements PayloadEncoder {

    @Override
    public String encode(Persistable payload) throws SerializationException {
        JSONObject json = new JSONObject();
        payload.toJson(json);
        return json.toString();
    }
}
