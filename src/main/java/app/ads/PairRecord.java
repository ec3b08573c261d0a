/*
 * Holds two ints, major and minor, and moves them between a field-tagged Protocol stream and a
 * JSONObject keyed by majorKey and minorKey. read walks fields until one of type 0, storing id 1
 * into major and id 2 into minor only when each has type 8; other ids or types are skipped. write
 * always emits both fields in id order. Equality compares both values and ignores presence.
 */
package app.ads;

import org.json.JSONObject;

public class PairRecord
        implements Persistable {
    private int major;
    private int minor;
    /**
     * Slot 0 flags major and slot 1 flags minor; read and fromJson set a slot when they store that
     * value.
     */
    private boolean[] presence;

    public PairRecord() {
        this.presence = new boolean[2];
    }

    private static final StructDesc structDesc = new StructDesc("");

    /**
     * Ids 1 and 2, both type 8, are what read dispatches on; majorKey uses the same input string,
     * type and id as CountRecord.countKey.
     */
    public static final FieldDesc majorKey = new FieldDesc("D83775AA32347B4129A7DEC6EA93B5E2", (byte) 8, (short) 1, FieldKeyProvider.get());
    public static final FieldDesc minorKey = new FieldDesc("BEC3FC5D9444686445465DC6EA88CE22", (byte) 8, (short) 2, FieldKeyProvider.get());

    public int getMajor() {
        return this.major;
    }

    public int getMinor() {
        return this.minor;
    }

    public void validate() {
    }

    public void setMajorPresent(final boolean value) {
        this.presence[0] = value;
    }

    public void setMinorPresent(final boolean value) {
        this.presence[1] = value;
    }

    public boolean matches(final PairRecord rhs) {
        return rhs != null && this.major == rhs.major && this.minor == rhs.minor;
    }

    @Override
    public void read(final Protocol __prot)
            throws SerializationException {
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
                        this.major = __prot.readI32();
                        this.setMajorPresent(true);
                        break;
                    }
                    // A field 1 of another type is skipped and major keeps its prior value; case 2
                    // does the same for minor.
                    ProtocolUtil.skip(__prot, __field.type);
                    break;
                }
                case 2: {
                    if (__field.type == 8) {
                        this.minor = __prot.readI32();
                        this.setMinorPresent(true);
                        break;
                    }
                    ProtocolUtil.skip(__prot, __field.type);
                    break;
                }
                default: {
                    ProtocolUtil.skip(__prot, __field.type);
                    break;
                }
            }
            // Consumed after both the stored and the skipped paths, so the next readFieldBegin
            // starts at a fresh field.
            __prot.readFieldEnd();
        }
        __prot.readStructEnd();
        this.validate();
    }

    @Override
    public void write(final Protocol __prot)
            throws SerializationException {
        this.validate();
        __prot.writeStructBegin(PairRecord.structDesc);
        __prot.writeFieldBegin(PairRecord.majorKey);
        __prot.writeI32(this.major);
        __prot.writeFieldEnd();
        __prot.writeFieldBegin(PairRecord.minorKey);
        __prot.writeI32(this.minor);
        __prot.writeFieldEnd();
        __prot.writeFieldStop();
        __prot.writeStructEnd();
    }

    @Override
    public void fromJson(final JSONObject __jsonMap)
            throws SerializationException {
        this.validate();
        try {
            // Each key is checked on its own: a map holding only majorKey's name with 3 sets major
            // to 3 and flags slot 0, leaving minor and slot 1 unchanged.
            if (__jsonMap.has(PairRecord.majorKey.getName())) {
                this.major = __jsonMap.optInt(PairRecord.majorKey.getName());
                this.setMajorPresent(true);
            }
            if (__jsonMap.has(PairRecord.minorKey.getName())) {
                this.minor = __jsonMap.optInt(PairRecord.minorKey.getName());
                this.setMinorPresent(true);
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
            __jsonMap.put(PairRecord.majorKey.getName(), this.major);
            __jsonMap.put(PairRecord.minorKey.getName(), this.minor);
        } catch (final Exception ex) {
            throw new SerializationException(ex);
        }
    }

    @Override
    public int hashCode() {
        // Returns 0 for every instance, so equal records always share a hash.
        int ret = 0;
        return ret;
    }

    @Override
    public boolean equals(final Object other) {
        if (other == null) {
            return false;
        }
        // instanceof also accepts subclasses, and matches then compares major and minor.
        if (other instanceof PairRecord) {
            return this.matches((PairRecord) other);
        }
        return false;
    }
}
