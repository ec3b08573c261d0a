/*
 * Holds a single int count and moves it between a field-tagged Protocol stream and a JSONObject,
 * both keyed by countKey. read walks fields until one of type 0, stores field 1 only when it has
 * type 8, and skips everything else, so unknown or mistyped fields leave count untouched. write
 * always emits field 1, since an int has no absent state. Equality looks only at count.
 */
package app.ads;

import org.json.JSONObject;

public class CountRecord
        implements Persistable {
    private int count;
    /**
     * One flag, slot 0 for count; read and fromJson set it when they store a value, and nothing
     * here clears it.
     */
    private boolean[] presence;

    public CountRecord() {
        this.presence = new boolean[1];
    }

    private static final StructDesc structDesc = new StructDesc("");

    /**
     * Id 1 and type 8 are the pair read checks before readI32, and getName() of this descriptor is
     * also the JSON key.
     */
    public static final FieldDesc countKey = new FieldDesc("D83775AA32347B4129A7DEC6EA93B5E2", (byte) 8, (short) 1, FieldKeyProvider.get());

    public int getCount() {
        return this.count;
    }

    public void validate() {
    }

    public void setPresence(final boolean value) {
        this.presence[0] = value;
    }

    public boolean matches(final CountRecord rhs) {
        return rhs != null && this.count == rhs.count;
    }

    @Override
    public void read(final Protocol __prot) throws SerializationException {
        __prot.readStructBegin();
        while (true) {
            final FieldDesc __field = __prot.readFieldBegin();
            // type 0 marks the end of the struct
            if (__field.type == 0) {
                break;
            }
            switch (__field.id) {
                case 1: {
                    if (__field.type == 8) {
                        this.count = __prot.readI32();
                        this.setPresence(true);
                        break;
                    }
                    // A field 1 of another type is skipped, so count keeps its prior value, which
                    // is 0 for a new record.
                    ProtocolUtil.skip(__prot, __field.type);
                    break;
                }
                default: {
                    ProtocolUtil.skip(__prot, __field.type);
                    break;
                }
            }
            __prot.readFieldEnd();
        }
        __prot.readStructEnd();
        this.validate();
    }

    @Override
    public void write(final Protocol __prot)
            throws SerializationException {
        this.validate();
        __prot.writeStructBegin(CountRecord.structDesc);
        __prot.writeFieldBegin(CountRecord.countKey);
        __prot.writeI32(this.count);
        __prot.writeFieldEnd();
        __prot.writeFieldStop();
        __prot.writeStructEnd();
    }

    @Override
    public void fromJson(final JSONObject __jsonMap)
            throws SerializationException {
        this.validate();
        try {
            if (__jsonMap.has(CountRecord.countKey.getName())) {
                // has() guards presence; optInt then yields 0 for a value that is not numeric,
                // e.g. "abc" gives 0 while "7" gives 7.
                this.count = __jsonMap.optInt(CountRecord.countKey.getName());
                this.setPresence(true);
            }
        } catch (final Exception ex) {
            throw new SerializationException(ex);
        }
    }

    @Override
    public void toJson(final JSONObject __jsonMap)
            throws SerializationException {
        this.validate();
        try {
            __jsonMap.put(CountRecord.countKey.getName(), this.count);
        } catch (final Exception ex) {
            throw new SerializationException(ex);
        }
    }

    @Override
    public int hashCode() {
        // Every instance hashes to 0, which stays consistent with equals: records with the same
        // count always share a hash.
        int ret = 0;
        return ret;
    }

    @Override
    public boolean equals(final Object other) {
        if (other == null) {
            return false;
        }
        if (other instanceof CountRecord) {
            return this.matches((CountRecord) other);
        }
        return false;
    }

}
