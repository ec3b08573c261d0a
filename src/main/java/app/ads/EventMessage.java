/*
 * Holds one tracked event as a name, an optional key, an optional numeric value, params text and a
 * time, and converts it to and from the Protocol stream and JSON. value is a boxed Long so that an
 * absent value stays apart from 0. When value is null it is left out of both forms, while the
 * primitive time is always written. The five-argument constructor stores its arguments as given;
 * EventUpload uses the empty one before reading each element. Fields missing from the input keep
 * their current values.
 */
package app.ads;

import org.json.JSONObject;

/**
 * One tracked event: its name, an optional key and value, its params as JSON text, and the time it
 * was tracked.
 */
public class EventMessage implements Persistable {

    private static final StructDesc structDesc = new StructDesc("");
    public static final FieldDesc nameDesc = new FieldDesc("name", (byte) 11, (short) 1);
    public static final FieldDesc keyDesc = new FieldDesc("key", (byte) 11, (short) 2);
    public static final FieldDesc valueDesc = new FieldDesc("value", (byte) 10, (short) 3);
    public static final FieldDesc paramsDesc = new FieldDesc("params", (byte) 11, (short) 4);
    public static final FieldDesc timeDesc = new FieldDesc("time", (byte) 10, (short) 5);

    private String name;
    private String key;
    /**
     * Null means no value; 0 is a real value and is written.
     */
    private Long value;
    /**
     * Kept as text and not parsed here; it is written and read as a plain string.
     */
    private String params;
    /**
     * Primitive, so it is never absent: a message read from a stream without field 5 keeps 0 or
     * whatever time it already held.
     */
    private long time;

    public EventMessage() {
    }

    /**
     * No checks are made; a null name, key, value or params is allowed and is simply left out on
     * write.
     */
    public EventMessage(String name, String key, Long value, String params, long time) {
        this.name = name;
        this.key = key;
        this.value = value;
        this.params = params;
        this.time = time;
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
                case 1: // name
                    if (field.type == 11) {
                        this.name = prot.readString();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                case 2: // key
                    if (field.type == 11) {
                        this.key = prot.readString();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                case 3: // value
                    if (field.type == 10) {
                        // readI64's result is boxed into value, so a value read from the stream is
                        // never null.
                        this.value = prot.readI64();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                case 4: // params
                    if (field.type == 11) {
                        this.params = prot.readString();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                case 5: // time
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
        prot.writeStructBegin(EventMessage.structDesc);
        if (this.name != null) {
            prot.writeFieldBegin(EventMessage.nameDesc);
            prot.writeString(this.name);
            prot.writeFieldEnd();
        }
        if (this.key != null) {
            prot.writeFieldBegin(EventMessage.keyDesc);
            prot.writeString(this.key);
            prot.writeFieldEnd();
        }
        // Besides leaving the field out, this check keeps a null Long from reaching writeI64.
        if (this.value != null) {
            prot.writeFieldBegin(EventMessage.valueDesc);
            prot.writeI64(this.value);
            prot.writeFieldEnd();
        }
        if (this.params != null) {
            prot.writeFieldBegin(EventMessage.paramsDesc);
            prot.writeString(this.params);
            prot.writeFieldEnd();
        }
        prot.writeFieldBegin(EventMessage.timeDesc);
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
            if (json.has(EventMessage.nameDesc.getName())) {
                this.name = json.isNull(EventMessage.nameDesc.getName()) ? null : json.optString(EventMessage.nameDesc.getName());
            }
            if (json.has(EventMessage.keyDesc.getName())) {
                this.key = json.isNull(EventMessage.keyDesc.getName()) ? null : json.optString(EventMessage.keyDesc.getName());
            }
            if (json.has(EventMessage.valueDesc.getName())) {
                // A JSON null sets value back to null, while a numeric string such as "7" becomes
                // 7L through optLong.
                this.value = json.isNull(EventMessage.valueDesc.getName()) ? null : json.optLong(EventMessage.valueDesc.getName());
            }
            if (json.has(EventMessage.paramsDesc.getName())) {
                this.params = json.isNull(EventMessage.paramsDesc.getName()) ? null : json.optString(EventMessage.paramsDesc.getName());
            }
            if (json.has(EventMessage.timeDesc.getName())) {
                // Unlike the other fields there is no null case: a JSON null or unparsable value
                // sets time to 0.
                this.time = json.optLong(EventMessage.timeDesc.getName());
            }
        } catch (Exception ex) {
            throw new SerializationException(ex);
        }
    }

    @Override
    public void toJson(final JSONObject json) throws SerializationException {
        try {
            if (this.name != null) {
                json.put(EventMessage.nameDesc.getName(), this.name);
            }
            if (this.key != null) {
                json.put(EventMessage.keyDesc.getName(), this.key);
            }
            if (this.value != null) {
                json.put(EventMessage.valueDesc.getName(), this.value);
            }
            if (this.params != null) {
                json.put(EventMessage.paramsDesc.getName(), this.params);
            }
            // Example: new EventMessage("open", null, null, null, 1000L) gives
            // {"name":"open","time":1000}.
            json.put(EventMessage.timeDesc.getName(), this.time);
        } catch (Exception ex) {
            throw new SerializationException(ex);
        }
    }
}
