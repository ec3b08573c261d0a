/*
 * Notice holds an optional text body and an optional nested Address2 detail, and moves them to and
 * from JSON objects and a field-tagged Protocol stream. Reading walks tagged fields, matching each
 * by id and type and skipping anything unknown. Writing emits only the non-null fields, then a
 * stop marker. Equality treats a field missing on both sides as a match.
 */
package app.ads;

import org.json.JSONObject;

public class Notice implements Persistable {

    /**
     * Descriptor with an empty name, passed to writeStructBegin on every write.
     */
    private static final StructDesc structDesc = new StructDesc("");

    /**
     * Type code 11 and id 1 match the case 1 branch in read; getName supplies the JSON key.
     */
    public static final FieldDesc bodyKey = new FieldDesc("EE5C858A4D582C15EFE3C1C4951C7781", (byte) 11, (short) 1, SecureChannel.getInstance());

    /**
     * Type code 12 and id 2 mark a nested struct, read by case 2.
     */
    public static final FieldDesc detailKey = new FieldDesc("96C1206E0E8487B51A8B3BBB828DE030", (byte) 12, (short) 2, SecureChannel.getInstance());

    private String body;

    private Address2 detail;

    @Override
    public void fromJson(JSONObject val) throws SerializationException {
        validate();
        try {
            // A key missing from the JSON leaves the field's current value untouched, so reusing
            // an instance merges rather than resets.
            if (val.has(bodyKey.getName())) {
                body = val.optString(bodyKey.getName());
            }
            if (val.has(detailKey.getName())) {
                detail = new Address2();
                detail.fromJson(val.optJSONObject(detailKey.getName()));
            }
        } catch (Exception e) {
            // Any failure, including one thrown by Address2.fromJson, reaches callers only as
            // SerializationException.
            throw new SerializationException(e);
        }
    }

    @Override
    public void read(Protocol prot) throws SerializationException {
        prot.readStructBegin();
        while (true) {
            FieldDesc desc = prot.readFieldBegin();
            // type 0 ends the field list
            if (desc.type == 0) {
                break;
            }
            // Fields may arrive in any order. A known id with the wrong type is skipped whole; for
            // example, id 1 with type 12 leaves body unchanged.
            switch (desc.id) {
                case 1:
                    if (desc.type == 11) {
                        body = prot.readString();
                    } else {
                        ProtocolUtil.skip(prot, desc.type);
                    }
                    break;
                case 2:
                    if (desc.type == 12) {
                        detail = new Address2();
                        detail.read(prot);
                    } else {
                        ProtocolUtil.skip(prot, desc.type);
                    }
                    break;
                default:
                    ProtocolUtil.skip(prot, desc.type);
                    break;
            }
            // readFieldEnd runs for skipped fields too, so every field is closed before the next
            // one is read.
            prot.readFieldEnd();
        }
        prot.readStructEnd();
        validate();
    }

    public boolean hasBody() {
        return body != null;
    }

    public boolean isEqualTo(Notice val) {
        if (val == null) {
            return false;
        }

        boolean this_present_body = hasBody();
        boolean that_present_body = val.hasBody();
        // If both bodies are null the check passes; if only one is null the result is false.
        if (this_present_body || that_present_body) {
            if (!(this_present_body && that_present_body)) {
                return false;
            }
            if (!body.equals(val.body)) {
                return false;
            }
        }

        boolean this_present_detail = hasDetail();
        boolean that_present_detail = val.hasDetail();
        if (this_present_detail || that_present_detail) {
            if (!(this_present_detail && that_present_detail)) {
                return false;
            }
            // Address2 is compared with isSameAs; the body uses String.equals, so an empty body and
            // a missing one differ.
            if (!detail.isSameAs(val.detail)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void toJson(JSONObject val) throws SerializationException {
        validate();
        try {
            // Null fields are left out, so a missing field is still missing after a JSON round
            // trip.
            if (body != null) {
                val.put(bodyKey.getName(), body);
            }
            if (detail != null) {
                JSONObject jsonobj = new JSONObject();
                detail.toJson(jsonobj);
                val.put(detailKey.getName(), jsonobj);
            }
        } catch (Exception e) {
            throw new SerializationException(e);
        }
    }

    @Override
    public void write(Protocol prot) throws SerializationException {
        validate();

        prot.writeStructBegin(structDesc);
        if (body != null) {
            prot.writeFieldBegin(bodyKey);
            prot.writeString(body);
            prot.writeFieldEnd();
        }
        if (detail != null) {
            prot.writeFieldBegin(detailKey);
            detail.write(prot);
            prot.writeFieldEnd();
        }
        // The stop marker ends the field list that read loops over.
        prot.writeFieldStop();
        prot.writeStructEnd();
    }

    public boolean hasDetail() {
        return detail != null;
    }

    public void validate() {
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        // instanceof also accepts subclasses of Notice.
        if (that instanceof Notice) {
            return this.isEqualTo((Notice) that);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A constant hash stays consistent with equals for every pair of instances.
        return 0;
    }

}
