/*
 * Carries a name and a data string and converts them to and from two forms: a field-by-field
 * stream through Protocol, and a JSONObject. Both forms leave out null fields. Both readers change
 * only the fields they find, so values already held survive when the input lacks them. The field
 * descriptors are public, so other code can use the same names, type codes and ids.
 */
package app.ads;

import org.json.JSONObject;

/**
 * The event definition a ConfigLoader delivers; AnalyticsService broadcasts it when it changes.
 */
public class Event implements Persistable {

    private static final StructDesc structDesc = new StructDesc("");
    /**
     * Id 1 is what read switches on, and "name" is also the JSON key used by fromJson and toJson.
     */
    public static final FieldDesc nameDesc = new FieldDesc("name", (byte) 11, (short) 1);
    public static final FieldDesc dataDesc = new FieldDesc("data", (byte) 11, (short) 2);

    private String name;
    private String data;

    public Event() {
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
            // A known id is read only when its type code matches the one in its descriptor. Any
            // other type, and any unknown id, goes to ProtocolUtil.skip with its type instead of
            // being stored, so reading goes on with the next field.
            switch (field.id) {
                case 1: // name
                    if (field.type == 11) {
                        this.name = prot.readString();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                case 2: // data
                    if (field.type == 11) {
                        this.data = prot.readString();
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
        prot.writeStructBegin(Event.structDesc);
        if (this.name != null) {
            prot.writeFieldBegin(Event.nameDesc);
            prot.writeString(this.name);
            prot.writeFieldEnd();
        }
        if (this.data != null) {
            prot.writeFieldBegin(Event.dataDesc);
            prot.writeString(this.data);
            prot.writeFieldEnd();
        }
        // read leaves its loop only at a field whose type is 0, so this stop call must come after
        // every field.
        prot.writeFieldStop();
        prot.writeStructEnd();
    }

    /**
     * Only keys that are present change a field; a JSON null clears it.
     */
    @Override
    public void fromJson(final JSONObject json) throws SerializationException {
        try {
            if (json.has(Event.nameDesc.getName())) {
                // optString gives the string form of any non-null value, so a JSON number 5
                // becomes "5".
                this.name = json.isNull(Event.nameDesc.getName()) ? null : json.optString(Event.nameDesc.getName());
            }
            if (json.has(Event.dataDesc.getName())) {
                this.data = json.isNull(Event.dataDesc.getName()) ? null : json.optString(Event.dataDesc.getName());
            }
        } catch (Exception ex) {
            throw new SerializationException(ex);
        }
    }

    @Override
    public void toJson(final JSONObject json) throws SerializationException {
        try {
            // A null field gets no key, so fromJson on the result leaves the target's own value
            // for that field as it was.
            if (this.name != null) {
                json.put(Event.nameDesc.getName(), this.name);
            }
            if (this.data != null) {
                json.put(Event.dataDesc.getName(), this.data);
            }
        } catch (Exception ex) {
            throw new SerializationException(ex);
        }
    }
}
