/*
 * Holds an ordered Vector of Property structs as list field 1 with element type code 12, and
 * converts it to and from a Protocol or a JSONObject by delegating each element to Property. A
 * null list means the field is absent and is left out of both outputs. An empty list is written as
 * an empty list, so the two cases stay distinct across a round trip.
 */
package app.ads;

import java.util.Enumeration;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A list of property changes sent to AnalyticsService.
 */
public class PropertyListMessage implements Persistable {

    private static final StructDesc structDesc = new StructDesc("");
    public static final FieldDesc propertiesDesc = new FieldDesc("properties", (byte) 15, (short) 1);

    private Vector<Property> properties;

    public PropertyListMessage() {
    }

    public Vector<Property> getProperties() {
        return this.properties;
    }

    /**
     * Reports 0 both when the list is null and when it is empty.
     */
    public int getCount() {
        return this.properties == null ? 0 : this.properties.size();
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
            switch (field.id) {
                case 1: // properties
                    if (field.type == 15) {
                        final ListHeader list = prot.readListBegin();
                        // Each occurrence replaces the whole list; the capacity and the element
                        // count both come from the list header.
                        this.properties = new Vector<>(list.size);
                        for (int i = 0; i < list.size; i++) {
                            final Property element = new Property();
                            element.read(prot);
                            this.properties.addElement(element);
                        }
                        prot.readListEnd();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                default:
                    ProtocolUtil.skip(prot, field.type);
            }
            prot.readFieldEnd();
        }
        prot.readStructEnd();
    }

    /**
     * Absent (null) values are left out; numbers and flags are always written.
     */
    @Override
    public void write(final Protocol prot) throws SerializationException {
        prot.writeStructBegin(PropertyListMessage.structDesc);
        if (this.properties != null) {
            prot.writeFieldBegin(PropertyListMessage.propertiesDesc);
            // The header's element count is taken from the Vector's size before the loop, so the
            // Vector must not change while it is being written.
            prot.writeListBegin(new ListHeader((byte) 12, this.properties.size()));
            final Enumeration<Property> propertiesIter = this.properties.elements();
            while (propertiesIter.hasMoreElements()) {
                propertiesIter.nextElement().write(prot);
            }
            prot.writeListEnd();
            prot.writeFieldEnd();
        }
        prot.writeFieldStop();
        prot.writeStructEnd();
    }

    /**
     * Only keys that are present change a field; a JSON null clears it.
     */
    @Override
    public void fromJson(final JSONObject json) throws SerializationException {
        try {
            if (json.has(PropertyListMessage.propertiesDesc.getName())) {
                final JSONArray arr = json.optJSONArray(PropertyListMessage.propertiesDesc.getName());
                // A present key whose value is not an array leaves the list null, since
                // optJSONArray returns null for any other value.
                this.properties = null;
                if (arr != null) {
                    this.properties = new Vector<>(arr.length());
                    for (int i = 0; i < arr.length(); i++) {
                        final Property element = new Property();
                        // getJSONObject throws for an element that is not an object, and the catch
                        // below wraps that. A SerializationException from Property passes through
                        // unwrapped.
                        element.fromJson(arr.getJSONObject(i));
                        this.properties.addElement(element);
                    }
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
            if (this.properties != null) {
                final JSONArray arr = new JSONArray();
                // Each Property writes into its own object, so an element with both members null
                // becomes an empty object in the array.
                for (final Property element : this.properties) {
                    final JSONObject obj = new JSONObject();
                    element.toJson(obj);
                    arr.put(obj);
                }
                json.put(PropertyListMessage.propertiesDesc.getName(), arr);
            }
        } catch (SerializationException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new SerializationException(ex);
        }
    }
}
