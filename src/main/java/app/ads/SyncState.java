/*
 * Holds what the backend is told about one install: app id and version, device id, package name, a
 * list of config keys, and the install referrer with its two times. It converts this state to and
 * from a field-tagged binary protocol and to and from JSON. read and fromJson only overwrite
 * fields found in their input, so a field missing from the input keeps its earlier value. write
 * and toJson leave out null strings and a null key list, but always emit both times. The same
 * FieldDesc constants give the JSON keys and the binary ids, so renaming one changes both formats.
 */
package app.ads;

import java.util.Enumeration;
import java.util.Objects;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What the backend knows of this install: app, device, config keys and install referrer.
 */
public class SyncState implements Persistable {

    /**
     * Struct descriptor passed to writeStructBegin; its name is empty.
     */
    private static final StructDesc structDesc = new StructDesc("");
    /**
     * Each descriptor holds the JSON key, the type code and the numeric id written before the
     * value. Ids 1 to 8 must match the cases in read, and the type codes follow what read expects:
     * 11 with readString, 15 with the string list and 10 with readI64.
     */
    public static final FieldDesc appIdDesc = new FieldDesc("appId", (byte) 11, (short) 1);
    public static final FieldDesc appVersionDesc = new FieldDesc("appVersion", (byte) 11, (short) 2);
    public static final FieldDesc deviceIdDesc = new FieldDesc("deviceId", (byte) 11, (short) 3);
    public static final FieldDesc packageNameDesc = new FieldDesc("packageName", (byte) 11, (short) 4);
    public static final FieldDesc configKeysDesc = new FieldDesc("configKeys", (byte) 15, (short) 5);
    public static final FieldDesc referrerDesc = new FieldDesc("referrer", (byte) 11, (short) 6);
    public static final FieldDesc referrerClickTimeDesc = new FieldDesc("referrerClickTime", (byte) 10, (short) 7);
    public static final FieldDesc referrerInstallTimeDesc = new FieldDesc("referrerInstallTime", (byte) 10, (short) 8);

    private String appId;
    private String appVersion;
    private String deviceId;
    private String packageName;
    /**
     * isSameAs, write and toJson all use the keys in this Vector's order.
     */
    private Vector<String> configKeys;
    private String referrer;
    /**
     * The times have no absent state: an unset time stays 0 and is still written as 0.
     */
    private long referrerClickTime;
    private long referrerInstallTime;

    public SyncState() {
    }

    public void setAppId(final String appId) {
        this.appId = appId;
    }

    public void setAppVersion(final String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceId(final String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPackageName(final String packageName) {
        this.packageName = packageName;
    }

    /**
     * The Vector is stored as given, so later changes made through the caller's reference show up
     * in what is written and compared.
     */
    public void setConfigKeys(final Vector<String> configKeys) {
        this.configKeys = configKeys;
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

    /**
     * Compares every field; absent (null) values equal only absent ones.
     */
    public boolean isSameAs(final SyncState other) {
        // A null other is never the same, even when every field here is null.
        if (other == null) {
            return false;
        }
        // Vector equality compares elements in order, so the same keys in a different order make
        // two states differ; the times are compared as plain numbers.
        return Objects.equals(this.appId, other.appId)
                && Objects.equals(this.appVersion, other.appVersion)
                && Objects.equals(this.deviceId, other.deviceId)
                && Objects.equals(this.packageName, other.packageName)
                && Objects.equals(this.configKeys, other.configKeys)
                && Objects.equals(this.referrer, other.referrer)
                && this.referrerClickTime == other.referrerClickTime
                && this.referrerInstallTime == other.referrerInstallTime;
    }

    @Override
    public void read(final Protocol prot) throws SerializationException {
        // Reads fields until the stop marker, in whatever order they arrive. Nothing is reset
        // first, so a field absent from the stream keeps its current value.
        prot.readStructBegin();
        while (true) {
            final FieldDesc field = prot.readFieldBegin();
            // type 0 marks the end of the struct
            if (field.type == 0) {
                break;
            }
            // A known id with the expected type is stored. A known id with another type, and any
            // unknown id, are passed to ProtocolUtil.skip so the stream stays lined up on the next
            // field header.
            switch (field.id) {
                case 1: // appId
                    if (field.type == 11) {
                        this.appId = prot.readString();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                case 2: // appVersion
                    if (field.type == 11) {
                        this.appVersion = prot.readString();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                case 3: // deviceId
                    if (field.type == 11) {
                        this.deviceId = prot.readString();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                case 4: // packageName
                    if (field.type == 11) {
                        this.packageName = prot.readString();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                case 5: // configKeys
                    if (field.type == 15) {
                        // The header's size sets how many strings are read and presizes the
                        // Vector. A size of 0 gives an empty, non-null list, which write then
                        // sends back as an empty list instead of leaving it out.
                        final ListHeader list = prot.readListBegin();
                        this.configKeys = new Vector<>(list.size);
                        for (int i = 0; i < list.size; i++) {
                            this.configKeys.addElement(prot.readString());
                        }
                        prot.readListEnd();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                case 6: // referrer
                    if (field.type == 11) {
                        this.referrer = prot.readString();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                case 7: // referrerClickTime
                    if (field.type == 10) {
                        this.referrerClickTime = prot.readI64();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                case 8: // referrerInstallTime
                    if (field.type == 10) {
                        this.referrerInstallTime = prot.readI64();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                default:
                    ProtocolUtil.skip(prot, field.type);
            }
            // Each field, whether stored or skipped, is closed before the next header is read.
            prot.readFieldEnd();
        }
        prot.readStructEnd();
    }

    /**
     * Absent (null) values are left out; numbers and flags are always written.
     */
    @Override
    public void write(final Protocol prot) throws SerializationException {
        // Fields are written in id order 1 to 8, and the optional ones are left out only when
        // null.
        prot.writeStructBegin(SyncState.structDesc);
        if (this.appId != null) {
            prot.writeFieldBegin(SyncState.appIdDesc);
            prot.writeString(this.appId);
            prot.writeFieldEnd();
        }
        if (this.appVersion != null) {
            prot.writeFieldBegin(SyncState.appVersionDesc);
            prot.writeString(this.appVersion);
            prot.writeFieldEnd();
        }
        if (this.deviceId != null) {
            prot.writeFieldBegin(SyncState.deviceIdDesc);
            prot.writeString(this.deviceId);
            prot.writeFieldEnd();
        }
        if (this.packageName != null) {
            prot.writeFieldBegin(SyncState.packageNameDesc);
            prot.writeString(this.packageName);
            prot.writeFieldEnd();
        }
        if (this.configKeys != null) {
            prot.writeFieldBegin(SyncState.configKeysDesc);
            // The header records element type 11 and the count, so a reader knows how many strings
            // follow; an empty Vector still writes a header with count 0.
            prot.writeListBegin(new ListHeader((byte) 11, this.configKeys.size()));
            final Enumeration<String> configKeysIter = this.configKeys.elements();
            while (configKeysIter.hasMoreElements()) {
                prot.writeString(configKeysIter.nextElement());
            }
            prot.writeListEnd();
            prot.writeFieldEnd();
        }
        if (this.referrer != null) {
            prot.writeFieldBegin(SyncState.referrerDesc);
            prot.writeString(this.referrer);
            prot.writeFieldEnd();
        }
        // Because the times have no null state, a reader always receives ids 7 and 8, with 0 when
        // they were never set.
        prot.writeFieldBegin(SyncState.referrerClickTimeDesc);
        prot.writeI64(this.referrerClickTime);
        prot.writeFieldEnd();
        prot.writeFieldBegin(SyncState.referrerInstallTimeDesc);
        prot.writeI64(this.referrerInstallTime);
        prot.writeFieldEnd();
        // The stop marker is what ends read's loop on the receiving side.
        prot.writeFieldStop();
        prot.writeStructEnd();
    }

    /**
     * Only keys that are present change a field; a JSON null clears it.
     */
    @Override
    public void fromJson(final JSONObject json) throws SerializationException {
        try {
            // has() only tests that the key exists, so an explicit JSON null also enters this
            // branch, where isNull clears the field instead of storing text.
            if (json.has(SyncState.appIdDesc.getName())) {
                this.appId = json.isNull(SyncState.appIdDesc.getName()) ? null : json.optString(SyncState.appIdDesc.getName());
            }
            if (json.has(SyncState.appVersionDesc.getName())) {
                this.appVersion = json.isNull(SyncState.appVersionDesc.getName()) ? null : json.optString(SyncState.appVersionDesc.getName());
            }
            if (json.has(SyncState.deviceIdDesc.getName())) {
                this.deviceId = json.isNull(SyncState.deviceIdDesc.getName()) ? null : json.optString(SyncState.deviceIdDesc.getName());
            }
            if (json.has(SyncState.packageNameDesc.getName())) {
                this.packageName = json.isNull(SyncState.packageNameDesc.getName()) ? null : json.optString(SyncState.packageNameDesc.getName());
            }
            if (json.has(SyncState.configKeysDesc.getName())) {
                // optJSONArray gives null for any value that is not an array, and the field is
                // then cleared. For example, {"configKeys":["a","b"]} yields a two-element Vector,
                // while {"configKeys":null} or {"configKeys":"a"} leaves configKeys null.
                final JSONArray arr = json.optJSONArray(SyncState.configKeysDesc.getName());
                this.configKeys = null;
                if (arr != null) {
                    this.configKeys = new Vector<>(arr.length());
                    for (int i = 0; i < arr.length(); i++) {
                        // optString turns each element into text, so a numeric entry such as 5 is
                        // stored as "5".
                        this.configKeys.addElement(arr.optString(i));
                    }
                }
            }
            if (json.has(SyncState.referrerDesc.getName())) {
                this.referrer = json.isNull(SyncState.referrerDesc.getName()) ? null : json.optString(SyncState.referrerDesc.getName());
            }
            if (json.has(SyncState.referrerClickTimeDesc.getName())) {
                // optLong falls back to 0 when the value cannot be read as a number, so such a key
                // resets the time to 0 instead of leaving it unchanged.
                this.referrerClickTime = json.optLong(SyncState.referrerClickTimeDesc.getName());
            }
            if (json.has(SyncState.referrerInstallTimeDesc.getName())) {
                this.referrerInstallTime = json.optLong(SyncState.referrerInstallTimeDesc.getName());
            }
        } catch (Exception ex) {
            // Any failure, including a null json argument that makes has() throw, comes out as a
            // SerializationException.
            throw new SerializationException(ex);
        }
    }

    @Override
    public void toJson(final JSONObject json) throws SerializationException {
        try {
            // Null strings are omitted instead of written as JSON null, so applying fromJson to
            // this output leaves those fields untouched rather than clearing them.
            if (this.appId != null) {
                json.put(SyncState.appIdDesc.getName(), this.appId);
            }
            if (this.appVersion != null) {
                json.put(SyncState.appVersionDesc.getName(), this.appVersion);
            }
            if (this.deviceId != null) {
                json.put(SyncState.deviceIdDesc.getName(), this.deviceId);
            }
            if (this.packageName != null) {
                json.put(SyncState.packageNameDesc.getName(), this.packageName);
            }
            if (this.configKeys != null) {
                final JSONArray arr = new JSONArray();
                for (final String element : this.configKeys) {
                    arr.put(element);
                }
                json.put(SyncState.configKeysDesc.getName(), arr);
            }
            if (this.referrer != null) {
                json.put(SyncState.referrerDesc.getName(), this.referrer);
            }
            // The times are written even when 0, matching write.
            json.put(SyncState.referrerClickTimeDesc.getName(), this.referrerClickTime);
            json.put(SyncState.referrerInstallTimeDesc.getName(), this.referrerInstallTime);
        } catch (Exception ex) {
            throw new SerializationException(ex);
        }
    }
}
