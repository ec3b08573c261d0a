/*
 * Serialises one page view (name, start time, duration) through a field-tagged Protocol and to
 * JSON, and reads both forms back. Field ids 1 to 3 and their type codes come from the three
 * FieldDesc constants, which read and write must match. Reading overwrites only fields present in
 * the input, so an object reused for a second read keeps values the second input lacks.
 */
package app.ads;

import org.json.JSONObject;

/**
 * One page view: the page name, when it was shown and for how long (ms).
 */
public class PageEvent implements Persistable {

    private static final StructDesc structDesc = new StructDesc("");
    /**
     * Type 11 is the code read pairs with readString and type 10 the code it pairs with readI64;
     * the short is the id read switches on.
     */
    public static final FieldDesc nameDesc = new FieldDesc("name", (byte) 11, (short) 1);
    public static final FieldDesc timeDesc = new FieldDesc("time", (byte) 10, (short) 2);
    public static final FieldDesc durationDesc = new FieldDesc("duration", (byte) 10, (short) 3);

    private String name;
    private long time;
    private long duration;

    public PageEvent() {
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
            // An unknown id, or a known id with the wrong type, is skipped whole, so input with
            // extra or differently typed fields still reads.
            switch (field.id) {
                case 1: // name
                    if (field.type == 11) {
                        this.name = prot.readString();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                case 2: // time
                    if (field.type == 10) {
                        this.time = prot.readI64();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                case 3: // duration
                    if (field.type == 10) {
                        this.duration = prot.readI64();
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
        prot.writeStructBegin(PageEvent.structDesc);
        if (this.name != null) {
            prot.writeFieldBegin(PageEvent.nameDesc);
            prot.writeString(this.name);
            prot.writeFieldEnd();
        }
        prot.writeFieldBegin(PageEvent.timeDesc);
        prot.writeI64(this.time);
        prot.writeFieldEnd();
        prot.writeFieldBegin(PageEvent.durationDesc);
        prot.writeI64(this.duration);
        prot.writeFieldEnd();
        // Writes the type-0 stop marker that ends read's loop.
        prot.writeFieldStop();
        prot.writeStructEnd();
    }

    /**
     * Only keys that are present change a field; a JSON null clears it.
     */
    @Override
    public void fromJson(final JSONObject json) throws SerializationException {
        try {
            // has and isNull split three cases: {} leaves name as it was, {"name":null} clears it,
            // {"name":"home"} sets it to home.
            if (json.has(PageEvent.nameDesc.getName())) {
                this.name = json.isNull(PageEvent.nameDesc.getName()) ? null : json.optString(PageEvent.nameDesc.getName());
            }
            if (json.has(PageEvent.timeDesc.getName())) {
                // optLong yields 0 for a value that cannot be read as a number, rather than
                // throwing.
                this.time = json.optLong(PageEvent.timeDesc.getName());
            }
            if (json.has(PageEvent.durationDesc.getName())) {
                this.duration = json.optLong(PageEvent.durationDesc.getName());
            }
        } catch (Exception ex) {
            throw new SerializationException(ex);
        }
    }

    @Override
    public void toJson(final JSONObject json) throws SerializationException {
        try {
            // A null name is left out, so toJson then fromJson into an object that already has a
            // name keeps that old name instead of clearing it.
            if (this.name != null) {
                json.put(PageEvent.nameDesc.getName(), this.name);
            }
            json.put(PageEvent.timeDesc.getName(), this.time);
            json.put(PageEvent.durationDesc.getName(), this.duration);
        } catch (Exception ex) {
            throw new SerializationException(ex);
        }
    }
}
