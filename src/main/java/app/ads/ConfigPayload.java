/*
 * A two-string struct, ports and protocol, that reads and writes through the field-tagged Protocol
 * and through JSON under the same names, and compares by value with isEqualTo. Both fields are
 * optional, and null values are left out of both written forms.
 */
package app.ads;

import java.util.Objects;

import org.json.JSONObject;

/**
 * The ports part of a device scan: the open ports and the protocol they were found with.
 */
public class ConfigPayload implements Persistable {
    private static final StructDesc STRUCT_DESC = new StructDesc("ConfigPayload");
    public static final FieldDesc PORTS_FIELD = new FieldDesc("ports", (byte) 11, (short) 1);
    public static final FieldDesc PROTOCOL_FIELD = new FieldDesc("protocol", (byte) 11, (short) 2);

    private String ports;
    private String protocol;

    public ConfigPayload() {
    }

    /**
     * Loops until the type-0 stop marker. A field is taken only when both its id and type code 11
     * match; anything else, including a known id with the wrong type, is skipped.
     */
    @Override
    public void read(Protocol p) throws SerializationException {
        p.readStructBegin();
        while (true) {
            FieldDesc field = p.readFieldBegin();
            if (field.type == 0) {
                break;
            }
            if (field.id == 1 && field.type == 11) {
                ports = p.readString();
            } else if (field.id == 2 && field.type == 11) {
                protocol = p.readString();
            } else {
                ProtocolUtil.skip(p, field.type);
            }
            p.readFieldEnd();
        }
        p.readStructEnd();
    }

    @Override
    public void write(Protocol p) throws SerializationException {
        p.writeStructBegin(STRUCT_DESC);
        if (ports != null) {
            p.writeFieldBegin(PORTS_FIELD);
            p.writeString(ports);
            p.writeFieldEnd();
        }
        if (protocol != null) {
            p.writeFieldBegin(PROTOCOL_FIELD);
            p.writeString(protocol);
            p.writeFieldEnd();
        }
        // The stop marker ends the field list, and read relies on it to leave its loop.
        p.writeFieldStop();
        p.writeStructEnd();
    }

    /**
     * Unlike Attachment.fromJson there is no isNull check, so a JSON null goes through optString
     * instead of clearing the field. Absent keys leave a field unchanged.
     */
    @Override
    public void fromJson(JSONObject o) throws SerializationException {
        try {
            if (o.has(PORTS_FIELD.getName())) {
                ports = o.optString(PORTS_FIELD.getName());
            }
            if (o.has(PROTOCOL_FIELD.getName())) {
                protocol = o.optString(PROTOCOL_FIELD.getName());
            }
        } catch (Exception e) {
            throw new SerializationException(e);
        }
    }

    @Override
    public void toJson(JSONObject o) throws SerializationException {
        try {
            if (ports != null) {
                o.put(PORTS_FIELD.getName(), ports);
            }
            if (protocol != null) {
                o.put(PROTOCOL_FIELD.getName(), protocol);
            }
        } catch (Exception e) {
            throw new SerializationException(e);
        }
    }

    /**
     * Compares field by field with Objects.equals, so two null ports count as equal; a null other
     * gives false.
     */
    public boolean isEqualTo(ConfigPayload other) {
        return other != null && Objects.equals(ports, other.ports) && Objects.equals(protocol, other.protocol);
    }
}
