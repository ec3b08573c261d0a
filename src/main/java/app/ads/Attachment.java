/*
 * A record of a name, a data string and a timestamp that moves both through the field-tagged
 * Protocol and as JSON under the same field names. The static FieldDesc constants carry each
 * field's name, wire type code and id. The read, write, fromJson and toJson methods all key off
 * them, so renaming or renumbering a descriptor changes both formats at once.
 */
package app.ads;

import org.json.JSONObject;

/**
 * A named piece of data queued for the lazy upload, with the time it was added.
 */
public class Attachment implements Persistable {

    private static final StructDesc structDesc = new StructDesc("");
    /**
     * Type code 11 is the one read with readString and 10 the one read with readI64, matching the
     * checks in read; ids 1 to 3 are what read switches on.
     */
    public static final FieldDesc nameDesc = new FieldDesc("name", (byte) 11, (short) 1);
    public static final FieldDesc dataDesc = new FieldDesc("data", (byte) 11, (short) 2);
    public static final FieldDesc timeDesc = new FieldDesc("time", (byte) 10, (short) 3);

    private String name;
    private String data;
    private long time;

    public Attachment() {
    }

    /**
     * Reads fields until the stop marker, in any order. A known id with an unexpected type code,
     * and any unknown id, is skipped with ProtocolUtil.skip, so mismatched or extra data still
     * parses. Fields that are not present keep their current values.
     */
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
                case 3: // time
                    if (field.type == 10) {
                        this.time = prot.readI64();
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
        // Fields go out in id order, 1 to 3.
        prot.writeStructBegin(Attachment.structDesc);
        if (this.name != null) {
            prot.writeFieldBegin(Attachment.nameDesc);
            prot.writeString(this.name);
            prot.writeFieldEnd();
        }
        if (this.data != null) {
            prot.writeFieldBegin(Attachment.dataDesc);
            prot.writeString(this.data);
            prot.writeFieldEnd();
        }
        prot.writeFieldBegin(Attachment.timeDesc);
        prot.writeI64(this.time);
        prot.writeFieldEnd();
        prot.writeFieldStop();
        prot.writeStructEnd();
    }

    /**
     * Only keys that are present change a field; a JSON null clears it.
     */
    @Override
    public void fromJson(final JSONObject json) throws SerializationException {
        try {
            if (json.has(Attachment.nameDesc.getName())) {
                // optString turns a non-string value, such as a number, into its text form.
                this.name = json.isNull(Attachment.nameDesc.getName()) ? null : json.optString(Attachment.nameDesc.getName());
            }
            if (json.has(Attachment.dataDesc.getName())) {
                this.data = json.isNull(Attachment.dataDesc.getName()) ? null : json.optString(Attachment.dataDesc.getName());
            }
            if (json.has(Attachment.timeDesc.getName())) {
                // optLong yields 0 when the value is not a number, so a present but unreadable
                // time becomes 0 instead of failing.
                this.time = json.optLong(Attachment.timeDesc.getName());
            }
        } catch (Exception ex) {
            throw new SerializationException(ex);
        }
    }

    /**
     * The inverse of fromJson: null strings are left out, so reading the result back leaves those
     * fields unchanged instead of clearing them.
     */
    @Override
    public void toJson(final JSONObject json) throws SerializationException {
        try {
            if (this.name != null) {
                json.put(Attachment.nameDesc.getName(), this.name);
            }
            if (this.data != null) {
                json.put(Attachment.dataDesc.getName(), this.data);
            }
            json.put(Attachment.timeDesc.getName(), this.time);
        } catch (Exception ex) {
            throw new SerializationException(ex);
        }
    }
}
