/*
 * Holds a time window given as two longs, a count and an optional EventRecord of pages, and
 * converts it to and from the Protocol stream and JSON. The three numbers are always written.
 * payload is written only when set, and it is read by handing the stream to a new EventRecord.
 * count is its own field: adding pages to the payload does not change it; only setCount, read or
 * fromJson do. Reading from either form updates only the fields the input holds.
 */
package app.ads;

import org.json.JSONObject;

/**
 * The page upload: the time window it covers, the number of pages in it and the pages themselves.
 */
public class EventBatch implements Persistable {

    private static final StructDesc structDesc = new StructDesc("");
    public static final FieldDesc fromDesc = new FieldDesc("from", (byte) 10, (short) 1);
    public static final FieldDesc toDesc = new FieldDesc("to", (byte) 10, (short) 2);
    public static final FieldDesc countDesc = new FieldDesc("count", (byte) 8, (short) 3);
    public static final FieldDesc payloadDesc = new FieldDesc("payload", (byte) 12, (short) 4);

    private long from;
    private long to;
    private int count;
    /**
     * Null until set or read; write and toJson then leave out the payload field.
     */
    private EventRecord payload;

    public EventBatch() {
    }

    public void setFrom(final long from) {
        this.from = from;
    }

    public void setTo(final long to) {
        this.to = to;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(final int count) {
        this.count = count;
    }

    /**
     * Returns the held record itself, not a copy, so pages added to it are part of the next write.
     */
    public EventRecord getPayload() {
        return this.payload;
    }

    /**
     * Stores the given record as payload; passing null drops it from later writes.
     */
    public void setRecord(final EventRecord record) {
        this.payload = record;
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
                case 1: // from
                    if (field.type == 10) {
                        this.from = prot.readI64();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                case 2: // to
                    if (field.type == 10) {
                        this.to = prot.readI64();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                case 3: // count
                    if (field.type == 8) {
                        this.count = prot.readI32();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                case 4: // payload
                    if (field.type == 12) {
                        // The new EventRecord reads its own nested struct up to its stop marker,
                        // after which this loop resumes with the batch's next field.
                        this.payload = new EventRecord();
                        this.payload.read(prot);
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
        prot.writeStructBegin(EventBatch.structDesc);
        prot.writeFieldBegin(EventBatch.fromDesc);
        prot.writeI64(this.from);
        prot.writeFieldEnd();
        prot.writeFieldBegin(EventBatch.toDesc);
        prot.writeI64(this.to);
        prot.writeFieldEnd();
        prot.writeFieldBegin(EventBatch.countDesc);
        // Written even when 0, so a reader always gets a count; an empty batch writes from, to and
        // 0.
        prot.writeI32(this.count);
        prot.writeFieldEnd();
        if (this.payload != null) {
            prot.writeFieldBegin(EventBatch.payloadDesc);
            this.payload.write(prot);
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
            if (json.has(EventBatch.fromDesc.getName())) {
                // optLong turns a numeric string such as "12" into 12 and gives 0 for a null or
                // unparsable value, so a JSON null resets from to 0.
                this.from = json.optLong(EventBatch.fromDesc.getName());
            }
            if (json.has(EventBatch.toDesc.getName())) {
                this.to = json.optLong(EventBatch.toDesc.getName());
            }
            if (json.has(EventBatch.countDesc.getName())) {
                this.count = json.optInt(EventBatch.countDesc.getName());
            }
            if (json.has(EventBatch.payloadDesc.getName())) {
                final JSONObject obj = json.optJSONObject(EventBatch.payloadDesc.getName());
                // Cleared first, so a key whose value is not an object, such as null or a number,
                // leaves payload null rather than the old record.
                this.payload = null;
                if (obj != null) {
                    this.payload = new EventRecord();
                    this.payload.fromJson(obj);
                }
            }
        } catch (SerializationException ex) {
            // A SerializationException from the nested record passes through unchanged; any other
            // exception is wrapped once below.
            throw ex;
        } catch (Exception ex) {
            throw new SerializationException(ex);
        }
    }

    @Override
    public void toJson(final JSONObject json) throws SerializationException {
        try {
            // The numbers are always put, so toJson of a new batch gives
            // {"from":0,"to":0,"count":0} with no payload key.
            json.put(EventBatch.fromDesc.getName(), this.from);
            json.put(EventBatch.toDesc.getName(), this.to);
            json.put(EventBatch.countDesc.getName(), this.count);
            if (this.payload != null) {
                final JSONObject obj = new JSONObject();
                this.payload.toJson(obj);
                json.put(EventBatch.payloadDesc.getName(), obj);
            }
        } catch (SerializationException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new SerializationException(ex);
        }
    }
}
