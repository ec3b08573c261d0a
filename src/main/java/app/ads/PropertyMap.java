/*
 * Keeps user properties as an insertion-ordered name-to-value map, and converts it to a list of
 * Property structs on the wire and in JSON by building a temporary Property per entry. read and
 * fromJson replace the whole map when the list is present and leave it untouched when it is not.
 * Since names are map keys, a list that repeats a name keeps one entry: the last value, at the
 * first name's position.
 */
package app.ads;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The current user properties by name. On the wire and in JSON it is a list of Property structs
 * (field 1), in insertion order.
 */
public class PropertyMap implements Persistable {

    private static final StructDesc structDesc = new StructDesc("");
    public static final FieldDesc propertiesDesc = new FieldDesc("properties", (byte) 15, (short) 1);

    private final Map<String, String> properties = new LinkedHashMap<>();

    public PropertyMap() {
    }

    /**
     * A copy: later changes to either map do not show in the other.
     */
    public PropertyMap(final PropertyMap other) {
        // A null source gives an empty map.
        if (other != null) {
            this.properties.putAll(other.properties);
        }
    }

    public void put(final String name, final String value) {
        this.properties.put(name, value);
    }

    /**
     * The live map, so removing from it removes the property.
     */
    public Map<String, String> getProperties() {
        return this.properties;
    }

    public boolean isSameAs(final PropertyMap other) {
        // Map equality ignores order, so {a=1, b=2} and {b=2, a=1} count as the same.
        return other != null && this.properties.equals(other.properties);
    }

    @Override
    public void read(final Protocol prot) throws SerializationException {
        prot.readStructBegin();
        while (true) {
            final FieldDesc field = prot.readFieldBegin();
            // type 0 marks the end of the struct
            if (field.type == 0) {
                break;
            }
            if (field.id == 1 && field.type == 15) {
                final ListHeader list = prot.readListBegin();
                this.properties.clear();
                for (int i = 0; i < list.size; i++) {
                    final Property property = new Property();
                    property.read(prot);
                    // For example, reading [a=1, b=2, a=3] leaves {a=3, b=2}. A Property without a
                    // name is stored under a null key.
                    this.properties.put(property.getName(), property.getValue());
                }
                prot.readListEnd();
            } else {
                ProtocolUtil.skip(prot, field.type);
            }
            prot.readFieldEnd();
        }
        prot.readStructEnd();
    }

    @Override
    public void write(final Protocol prot) throws SerializationException {
        prot.writeStructBegin(PropertyMap.structDesc);
        // Field 1 is written even for an empty map, as a list of zero elements, unlike the
        // null-checked fields of the other structs.
        prot.writeFieldBegin(PropertyMap.propertiesDesc);
        prot.writeListBegin(new ListHeader((byte) 12, this.properties.size()));
        for (final Map.Entry<String, String> entry : this.properties.entrySet()) {
            new Property(entry.getKey(), entry.getValue()).write(prot);
        }
        prot.writeListEnd();
        prot.writeFieldEnd();
        prot.writeFieldStop();
        prot.writeStructEnd();
    }

    @Override
    public void fromJson(final JSONObject json) throws SerializationException {
        try {
            // A missing key or a non-array value gives null here, and the map is kept as it was;
            // only an array clears and refills it.
            final JSONArray arr = json.optJSONArray(PropertyMap.propertiesDesc.getName());
            if (arr != null) {
                this.properties.clear();
                for (int i = 0; i < arr.length(); i++) {
                    final Property property = new Property();
                    property.fromJson(arr.getJSONObject(i));
                    this.properties.put(property.getName(), property.getValue());
                }
            }
        } catch (SerializationException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new SerializationException(ex);
        }
    }

    @Override
    public void toJson(final JSONObject json) throws SerializationException {
        try {
            final JSONArray arr = new JSONArray();
            for (final Map.Entry<String, String> entry : this.properties.entrySet()) {
                final JSONObject obj = new JSONObject();
                // An entry with a null value becomes an object holding only the name, and it reads
                // back as that name mapped to null.
                new Property(entry.getKey(), entry.getValue()).toJson(obj);
                arr.put(obj);
            }
            json.put(PropertyMap.propertiesDesc.getName(), arr);
        } catch (SerializationException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new SerializationException(ex);
        }
    }
}
