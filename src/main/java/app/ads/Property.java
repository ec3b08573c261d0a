/*
 * Carries one name and value pair, both optional strings with field ids 1 and 2, and converts it
 * to and from a Protocol struct or a JSONObject. PropertyListMessage and PropertyMap build and
 * read their list elements through these methods.
 */
package app.ads;

import org.json.JSONObject;

/**
 * A named user property; a null value removes the property.
 */
public class Property implements Persistable {

    private static final StructDesc structDesc = new StructDesc("");
    public static final FieldDesc nameDesc = new FieldDesc("name", (byte) 11, (short) 1);
    public static final FieldDesc valueDesc = new FieldDesc("value", (byte) 11, (short) 2);

    private String name;
    private String value;

    public Property() {
    }

    /**
     * Either argument may be null, and a null member is left out of write and toJson.
     */
    public Property(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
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
            // A known id with the wrong type code is skipped like an unknown one, so the member
            // keeps whatever it held before; read never clears members first.
            switch (field.id) {
                case 1: // name
                    if (field.type == 11) {
                        this.name = prot.readString();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                case 2: // value
                    if (field.type == 11) {
                        this.value = prot.readString();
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
        prot.writeStructBegin(Property.structDesc);
        if (this.name != null) {
            prot.writeFieldBegin(Property.nameDesc);
            prot.writeString(this.name);
            prot.writeFieldEnd();
        }
        if (this.value != null) {
            prot.writeFieldBegin(Property.valueDesc);
            prot.writeString(this.value);
            prot.writeFieldEnd();
        }
        // The stop is written even when both members are null, giving an empty struct that read
        // accepts and leaves unchanged.
        prot.writeFieldStop();
        prot.writeStructEnd();
    }

    /**
     * Only keys that are present change a field; a JSON null clears it.
     */
    @Override
    public void fromJson(final JSONObject json) throws SerializationException {
        try {
            if (json.has(Property.nameDesc.getName())) {
                // isNull is checked first so that an explicit JSON null clears the member instead
                // of being read through optString.
                this.name = json.isNull(Property.nameDesc.getName()) ? null : json.optString(Property.nameDesc.getName());
            }
            if (json.has(Property.valueDesc.getName())) {
                this.value = json.isNull(Property.valueDesc.getName()) ? null : json.optString(Property.valueDesc.getName());
            }
        } catch (Exception ex) {
            throw new SerializationException(ex);
        }
    }

    @Override
    public void toJson(final JSONObject json) throws SerializationException {
        try {
            // A null member's key is omitted entirely, so toJson followed by fromJson on a fresh
            // Property leaves that member null.
            if (this.name != null) {
                json.put(Property.nameDesc.getName(), this.name);
            }
            if (this.value != null) {
                json.put(Property.valueDesc.getName(), this.value);
            }
        } catch (Exception ex) {
            throw new SerializationException(ex);
        }
    }
}
