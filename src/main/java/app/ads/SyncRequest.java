/*
 * Holds the fields of a session request and converts them both ways, to and from a field-tagged
 * binary protocol and to and from JSON. Each field has a FieldDesc that carries its JSON key, a
 * type code and a numeric id. write emits the fields in id order, and read dispatches on the id
 * and checks the type code before reading. The strings and the key list are optional and left out
 * when null, while the three long fields are always present and default to 0. Instances start
 * empty and are filled through the setters or by read or fromJson.
 */
package app.ads;

import java.util.Enumeration;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The one-time session request: device, config keys, install time and install referrer.
 */
public class SyncRequest implements Persistable {

    private static final StructDesc structDesc = new StructDesc("");
    /**
     * The byte is the type code that read checks: 11 for strings, 15 for the list and 10 for
     * longs. The short is the field id that read switches on.
     */
    public static final FieldDesc deviceIdDesc = new FieldDesc("deviceId", (byte) 11, (short) 1);
    public static final FieldDesc packageNameDesc = new FieldDesc("packageName", (byte) 11, (short) 2);
    public static final FieldDesc configKeysDesc = new FieldDesc("configKeys", (byte) 15, (short) 3);
    public static final FieldDesc installTimeDesc = new FieldDesc("installTime", (byte) 10, (short) 4);
    public static final FieldDesc referrerDesc = new FieldDesc("referrer", (byte) 11, (short) 5);
    public static final FieldDesc referrerClickTimeDesc = new FieldDesc("referrerClickTime", (byte) 10, (short) 6);
    public static final FieldDesc referrerInstallTimeDesc = new FieldDesc("referrerInstallTime", (byte) 10, (short) 7);

    /**
     * The reference fields use null for "absent", which write and toJson both honour by leaving
     * the field out.
     */
    private String deviceId;
    private String packageName;
    private Vector<String> configKeys;
    /**
     * The long fields have no absent state; 0 is both the default and the value kept when a
     * payload does not carry the field.
     */
    private long installTime;
    private String referrer;
    private long referrerClickTime;
    private long referrerInstallTime;

    public SyncRequest() {
    }

    public void setDeviceId(final String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPackageName(final String packageName) {
        this.packageName = packageName;
    }

    public void setConfigKeys(final Vector<String> configKeys) {
        this.configKeys = configKeys;
    }

    public void setInstallTime(final long installTime) {
        this.installTime = installTime;
    }

    public void setReferrer(final String referrer) {
        this.referrer = referrer;
    }

    public void setReferrerClickTime(final long referrerClickTime) {
        this.referrerClickTime = referrerClickTime;
    }

    public void setReferrerInstallTime(final long referrerInstallTime) {
        this.referrerInstallTime = referrerInstallTime;
    }

    @Override
    public void read(final Protocol prot) throws SerializationException {
        prot.readStructBegin();
        // Reads field by field until the end marker. Fields may arrive in any order, and fields
        // that are missing keep their current values.
        while (true) {
            final FieldDesc field = prot.readFieldBegin();
            // type 0 marks the end of the struct
            if (field.type == 0) {
                break;
            }
            // Known ids whose type code does not match, and any unknown id, are passed to
            // ProtocolUtil.skip, so a payload with extra or retyped fields still reads through.
            switch (field.id) {
                case 1: // deviceId
                    if (field.type == 11) {
                        this.deviceId = prot.readString();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                case 2: // packageName
                    if (field.type == 11) {
                        this.packageName = prot.readString();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                case 3: // configKeys
                    if (field.type == 15) {
                        // The list header gives the element count, and each element is read as a
                        // string.
                        final ListHeader list = prot.readListBegin();
                        // Presized to the header's count; a count of 0 leaves an empty Vector, not
                        // null.
                        this.configKeys = new Vector<>(list.size);
                        for (int i = 0; i < list.size; i++) {
                            this.configKeys.addElement(prot.readString());
                        }
                        prot.readListEnd();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                case 4: // installTime
                    if (field.type == 10) {
                        this.installTime = prot.readI64();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                case 5: // referrer
                    if (field.type == 11) {
                        this.referrer = prot.readString();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                case 6: // referrerClickTime
                    if (field.type == 10) {
                        this.referrerClickTime = prot.readI64();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                case 7: // referrerInstallTime
                    if (field.type == 10) {
                        this.referrerInstallTime = prot.readI64();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                default:
                    ProtocolUtil.skip(prot, field.type);
            }
            // Runs after every field, read or skipped, so each readFieldBegin is paired with a
            // readFieldEnd.
            prot.readFieldEnd();
        }
        prot.readStructEnd();
    }

    /**
     * Absent (null) values are left out; numbers and flags are always written.
     */
    @Override
    public void write(final Protocol prot) throws SerializationException {
        // Fields are written in id order, 1 to 7, and only then does writeFieldStop close the
        // list.
        prot.writeStructBegin(SyncRequest.structDesc);
        if (this.deviceId != null) {
            prot.writeFieldBegin(SyncRequest.deviceIdDesc);
            prot.writeString(this.deviceId);
            prot.writeFieldEnd();
        }
        if (this.packageName != null) {
            prot.writeFieldBegin(SyncRequest.packageNameDesc);
            prot.writeString(this.packageName);
            prot.writeFieldEnd();
        }
        if (this.configKeys != null) {
            prot.writeFieldBegin(SyncRequest.configKeysDesc);
            // The header declares element type 11 and the Vector's size, which is what read
            // expects for field 3.
            prot.writeListBegin(new ListHeader((byte) 11, this.configKeys.size()));
            final Enumeration<String> configKeysIter = this.configKeys.elements();
            while (configKeysIter.hasMoreElements()) {
                prot.writeString(configKeysIter.nextElement());
            }
            prot.writeListEnd();
            prot.writeFieldEnd();
        }
        prot.writeFieldBegin(SyncRequest.installTimeDesc);
        prot.writeI64(this.installTime);
        prot.writeFieldEnd();
        if (this.referrer != null) {
            prot.writeFieldBegin(SyncRequest.referrerDesc);
            prot.writeString(this.referrer);
            prot.writeFieldEnd();
        }
        prot.writeFieldBegin(SyncRequest.referrerClickTimeDesc);
        prot.writeI64(this.referrerClickTime);
        prot.writeFieldEnd();
        prot.writeFieldBegin(SyncRequest.referrerInstallTimeDesc);
        prot.writeI64(this.referrerInstallTime);
        prot.writeFieldEnd();
        // Ends the field list so that the read loop on the other side terminates.
        prot.writeFieldStop();
        prot.writeStructEnd();
    }

    /**
     * Only keys that are present change a field; a JSON null clears it.
     */
    @Override
    public void fromJson(final JSONObject json) throws SerializationException {
        try {
            if (json.has(SyncRequest.deviceIdDesc.getName())) {
                // optString gives the text form of a non-string value, so a JSON number 42 becomes
                // "42".
                this.deviceId = json.isNull(SyncRequest.deviceIdDesc.getName()) ? null : json.optString(SyncRequest.deviceIdDesc.getName());
            }
            if (json.has(SyncRequest.packageNameDesc.getName())) {
                this.packageName = json.isNull(SyncRequest.packageNameDesc.getName()) ? null : json.optString(SyncRequest.packageNameDesc.getName());
            }
            if (json.has(SyncRequest.configKeysDesc.getName())) {
                // optJSONArray returns null for a JSON null or any non-array value, and both cases
                // leave configKeys null. Numeric elements become their text through optString.
                final JSONArray arr = json.optJSONArray(SyncRequest.configKeysDesc.getName());
                this.configKeys = null;
                if (arr != null) {
                    this.configKeys = new Vector<>(arr.length());
                    for (int i = 0; i < arr.length(); i++) {
                        this.configKeys.addElement(arr.optString(i));
                    }
                }
            }
            if (json.has(SyncRequest.installTimeDesc.getName())) {
                // optLong gives 0 for a JSON null or a value it cannot read as a number, so
                // "installTime": null sets the field to 0 rather than leaving it unchanged.
                this.installTime = json.optLong(SyncRequest.installTimeDesc.getName());
            }
            if (json.has(SyncRequest.referrerDesc.getName())) {
                this.referrer = json.isNull(SyncRequest.referrerDesc.getName()) ? null : json.optString(SyncRequest.referrerDesc.getName());
            }
            if (json.has(SyncRequest.referrerClickTimeDesc.getName())) {
                this.referrerClickTime = json.optLong(SyncRequest.referrerClickTimeDesc.getName());
            }
            if (json.has(SyncRequest.referrerInstallTimeDesc.getName())) {
                this.referrerInstallTime = json.optLong(SyncRequest.referrerInstallTimeDesc.getName());
            }
        } catch (Exception ex) {
            // Any failure inside the JSON reads comes back wrapped as a SerializationException.
            throw new SerializationException(ex);
        }
    }

    @Override
    public void toJson(final JSONObject json) throws SerializationException {
        try {
            if (this.deviceId != null) {
                json.put(SyncRequest.deviceIdDesc.getName(), this.deviceId);
            }
            if (this.packageName != null) {
                json.put(SyncRequest.packageNameDesc.getName(), this.packageName);
            }
            if (this.configKeys != null) {
                // Copies the Vector into a new JSONArray in element order.
                final JSONArray arr = new JSONArray();
                for (final String element : this.configKeys) {
                    arr.put(element);
                }
                json.put(SyncRequest.configKeysDesc.getName(), arr);
            }
            // The long fields are always put, so toJson on an empty request writes exactly three
            // keys, each with the value 0.
            json.put(SyncRequest.installTimeDesc.getName(), this.installTime);
            if (this.referrer != null) {
                json.put(SyncRequest.referrerDesc.getName(), this.referrer);
            }
            json.put(SyncRequest.referrerClickTimeDesc.getName(), this.referrerClickTime);
            json.put(SyncRequest.referrerInstallTimeDesc.getName(), this.referrerInstallTime);
        } catch (Exception ex) {
            throw new SerializationException(ex);
        }
    }
}
