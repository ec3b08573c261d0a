/*
 * Holds the two strings of a house ad's target and converts them to and from the field-tagged
 * binary protocol and JSON. The same descriptors give the binary ids and the JSON keys. Reads only
 * set fields present in the input, and writes leave out null fields.
 */
package app.ads;

import java.util.Objects;

import org.json.JSONObject;

/**
 * Where a house ad leads: the advertised app's producer id and its store page.
 */
public class UrlTarget implements Persistable {
    /**
     * read matches on ids 1 and 2, and both fields use type 11, the code read pairs with
     * readString.
     */
    private static final StructDesc STRUCT_DESC = new StructDesc("UrlTarget");
    public static final FieldDesc PRODUCER_ID_FIELD = new FieldDesc("producerId", (byte) 11, (short) 1);
    public static final FieldDesc STORE_URL_FIELD = new FieldDesc("storeUrl", (byte) 11, (short) 2);

    private String producerId;
    private String storeUrl;

    public UrlTarget() {
    }

    public String getProducerId() {
        return producerId;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    @Override
    public void read(Protocol p) throws SerializationException {
        p.readStructBegin();
        while (true) {
            FieldDesc field = p.readFieldBegin();
            if (field.type == 0) {
                break;
            }
            // An expected id with another type is skipped like an unknown id, so the field keeps
            // its earlier value.
            if (field.id == 1 && field.type == 11) {
                producerId = p.readString();
            } else if (field.id == 2 && field.type == 11) {
                storeUrl = p.readString();
            } else {
                ProtocolUtil.skip(p, field.type);
            }
            p.readFieldEnd();
        }
        p.readStructEnd();
    }

    @Override
    public void write(Protocol p) throws SerializationException {
        p.writeStructBegin(STRUCT_DESC);
        if (producerId != null) {
            p.writeFieldBegin(PRODUCER_ID_FIELD);
            p.writeString(producerId);
            p.writeFieldEnd();
        }
        if (storeUrl != null) {
            p.writeFieldBegin(STORE_URL_FIELD);
            p.writeString(storeUrl);
            p.writeFieldEnd();
        }
        // read loops until it meets this stop marker; without it the reader would take the
        // following bytes as another field header.
        p.writeFieldStop();
        p.writeStructEnd();
    }

    @Override
    public void fromJson(JSONObject o) throws SerializationException {
        try {
            // There is no isNull check here, unlike in SyncState, so a key that is present always
            // replaces the field with whatever optString returns.
            if (o.has(PRODUCER_ID_FIELD.getName())) {
                producerId = o.optString(PRODUCER_ID_FIELD.getName());
            }
            if (o.has(STORE_URL_FIELD.getName())) {
                storeUrl = o.optString(STORE_URL_FIELD.getName());
            }
        } catch (Exception e) {
            throw new SerializationException(e);
        }
    }

    @Override
    public void toJson(JSONObject o) throws SerializationException {
        try {
            if (producerId != null) {
                o.put(PRODUCER_ID_FIELD.getName(), producerId);
            }
            if (storeUrl != null) {
                o.put(STORE_URL_FIELD.getName(), storeUrl);
            }
        } catch (Exception e) {
            throw new SerializationException(e);
        }
    }

    /**
     * Null-safe on both fields: two targets whose fields are both null are equal, and a null other
     * is never equal.
     */
    public boolean isEqualTo(UrlTarget other) {
        return other != null && Objects.equals(producerId, other.producerId) && Objects.equals(storeUrl, other.storeUrl);
    }
}
