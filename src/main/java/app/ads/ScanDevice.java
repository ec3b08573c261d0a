/*
 * Carries three optional strings and moves them to and from a Protocol stream and a JSONObject.
 * The wire form tags each string with type 11 and ids 1 to 3, and the JSON form uses the same
 * FieldDescs' names as keys. A null field is left out of both outputs. Reading only assigns what
 * it finds, so absent fields keep their current values.
 */
package app.ads;

import java.util.Objects;

import org.json.JSONObject;

/**
 * The device part of a device scan: its name, IP address and MAC address.
 */
public class ScanDevice implements Persistable {
    private static final StructDesc STRUCT_DESC = new StructDesc("ScanDevice");
    public static final FieldDesc NAME_FIELD = new FieldDesc("name", (byte) 11, (short) 1);
    public static final FieldDesc IP_FIELD = new FieldDesc("ip", (byte) 11, (short) 2);
    public static final FieldDesc MAC_FIELD = new FieldDesc("mac", (byte) 11, (short) 3);

    private String name;
    private String ip;
    private String mac;

    public ScanDevice() {
    }

    /**
     * A field is taken only when both id and type match, so an id 1 sent with another type is
     * skipped rather than misread. Unknown ids are skipped too, and for repeated ids the last one
     * wins.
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
                name = p.readString();
            } else if (field.id == 2 && field.type == 11) {
                ip = p.readString();
            } else if (field.id == 3 && field.type == 11) {
                mac = p.readString();
            } else {
                ProtocolUtil.skip(p, field.type);
            }
            p.readFieldEnd();
        }
        p.readStructEnd();
    }

    /**
     * Each present field is written as begin, string, end. The stop field always closes the
     * struct, even when all three fields are null.
     */
    @Override
    public void write(Protocol p) throws SerializationException {
        p.writeStructBegin(STRUCT_DESC);
        if (name != null) {
            p.writeFieldBegin(NAME_FIELD);
            p.writeString(name);
            p.writeFieldEnd();
        }
        if (ip != null) {
            p.writeFieldBegin(IP_FIELD);
            p.writeString(ip);
            p.writeFieldEnd();
        }
        if (mac != null) {
            p.writeFieldBegin(MAC_FIELD);
            p.writeString(mac);
            p.writeFieldEnd();
        }
        p.writeFieldStop();
        p.writeStructEnd();
    }

    /**
     * optString turns non-string values into text, so {"ip": 5} sets ip to "5".
     */
    @Override
    public void fromJson(JSONObject o) throws SerializationException {
        try {
            if (o.has(NAME_FIELD.getName())) {
                name = o.optString(NAME_FIELD.getName());
            }
            if (o.has(IP_FIELD.getName())) {
                ip = o.optString(IP_FIELD.getName());
            }
            if (o.has(MAC_FIELD.getName())) {
                mac = o.optString(MAC_FIELD.getName());
            }
        } catch (Exception e) {
            throw new SerializationException(e);
        }
    }

    @Override
    public void toJson(JSONObject o) throws SerializationException {
        try {
            if (name != null) {
                o.put(NAME_FIELD.getName(), name);
            }
            if (ip != null) {
                o.put(IP_FIELD.getName(), ip);
            }
            if (mac != null) {
                o.put(MAC_FIELD.getName(), mac);
            }
        } catch (Exception e) {
            throw new SerializationException(e);
        }
    }

    /**
     * Compares field by field with Objects.equals, so two nulls count as equal; a null other gives
     * false.
     */
    public boolean isEqualTo(ScanDevice other) {
        return other != null && Objects.equals(name, other.name) && Objects.equals(ip, other.ip) && Objects.equals(mac, other.mac);
    }
}
