/*
 * Holds a status code and a server time and moves them to and from a Protocol stream and a
 * JSONObject. Status travels as I32 (type 8, id 1) and serverTime as I64 (type 10, id 2), and the
 * JSON keys are the FieldDescs' names. Both fields are always written, so a fresh instance writes
 * 0 and 0.
 */
package app.ads;

import org.json.JSONObject;

/**
 * The backend's answer to an upload: status 0 means accepted; serverTime is its clock (ms), 0 if
 * not given.
 */
public class ServerResponse implements Persistable {

    private static final StructDesc structDesc = new StructDesc("");
    /**
     * The ids and types here must match the cases in read, which checks both.
     */
    public static final FieldDesc statusDesc = new FieldDesc("status", (byte) 8, (short) 1);
    public static final FieldDesc serverTimeDesc = new FieldDesc("serverTime", (byte) 10, (short) 2);

    private int status;
    private long serverTime;

    public ServerResponse() {
    }

    public int getStatus() {
        return this.status;
    }

    public long getServerTime() {
        return this.serverTime;
    }

    /**
     * A known id with the wrong type is skipped, and the field keeps its previous value, which is
     * 0 on a new instance. A repeated id overwrites, so the last one wins.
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
                case 1: // status
                    if (field.type == 8) {
                        this.status = prot.readI32();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                case 2: // serverTime
                    if (field.type == 10) {
                        this.serverTime = prot.readI64();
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
        prot.writeStructBegin(ServerResponse.structDesc);
        prot.writeFieldBegin(ServerResponse.statusDesc);
        prot.writeI32(this.status);
        prot.writeFieldEnd();
        prot.writeFieldBegin(ServerResponse.serverTimeDesc);
        prot.writeI64(this.serverTime);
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
            // optInt and optLong coerce values: "status": "3" gives 3 and 2.9 gives 2, while a
            // value they cannot convert gives 0.
            if (json.has(ServerResponse.statusDesc.getName())) {
                this.status = json.optInt(ServerResponse.statusDesc.getName());
            }
            if (json.has(ServerResponse.serverTimeDesc.getName())) {
                this.serverTime = json.optLong(ServerResponse.serverTimeDesc.getName());
            }
        } catch (Exception ex) {
            throw new SerializationException(ex);
        }
    }

    /**
     * Both keys are always put, so toJson followed by fromJson restores the same two values.
     */
    @Override
    public void toJson(final JSONObject json) throws SerializationException {
        try {
            json.put(ServerResponse.statusDesc.getName(), this.status);
            json.put(ServerResponse.serverTimeDesc.getName(), this.serverTime);
        } catch (Exception ex) {
            throw new SerializationException(ex);
        }
    }
}
