/*
 * Defines the calls a wire format must provide to write and read structs field by field, with
 * lists and the scalar types bool, I32, I64, double and string. Writers call writeStructBegin,
 * then for each field writeFieldBegin, the value and writeFieldEnd, then writeFieldStop and
 * writeStructEnd. Readers mirror this, looping on readFieldBegin until the stop field. The structs
 * in this package and ProtocolUtil.skip use only these calls, so any subclass can carry them.
 */
package app.ads;

/**
 * The reading and writing side of a wire format. readInt/readLong/writeInt/writeLong are the
 * same as the I32/I64 forms.
 */
public abstract class Protocol {

    public abstract void writeStructBegin(StructDesc struct) throws SerializationException;

    public abstract void writeStructEnd() throws SerializationException;

    public abstract void writeFieldBegin(FieldDesc field) throws SerializationException;

    public abstract void writeFieldEnd() throws SerializationException;

    public abstract void writeFieldStop() throws SerializationException;

    /**
     * A list is its header, then exactly the header's size values of its element type, then
     * writeListEnd.
     */
    public abstract void writeListBegin(ListHeader list) throws SerializationException;

    public abstract void writeListEnd() throws SerializationException;

    public abstract void writeBool(boolean b) throws SerializationException;

    public abstract void writeI32(int i) throws SerializationException;

    public abstract void writeI64(long l) throws SerializationException;

    public abstract void writeDouble(double d) throws SerializationException;

    public abstract void writeString(String s) throws SerializationException;

    /**
     * Overriding writeI32 in a subclass also changes writeInt, which only forwards to it.
     */
    public void writeInt(int i) throws SerializationException {
        writeI32(i);
    }

    public void writeLong(long l) throws SerializationException {
        writeI64(l);
    }

    public abstract StructDesc readStructBegin() throws SerializationException;

    public abstract void readStructEnd() throws SerializationException;

    /** A field of type 0 marks the end of the struct. */
    public abstract FieldDesc readFieldBegin() throws SerializationException;

    public abstract void readFieldEnd() throws SerializationException;

    public abstract ListHeader readListBegin() throws SerializationException;

    public abstract void readListEnd() throws SerializationException;

    public abstract boolean readBool() throws SerializationException;

    public abstract int readI32() throws SerializationException;

    public abstract long readI64() throws SerializationException;

    public abstract double readDouble() throws SerializationException;

    public abstract String readString() throws SerializationException;

    public int readInt() throws SerializationException {
        return readI32();
    }

    public long readLong() throws SerializationException {
        return readI64();
    }
}
