/*
 * Holds the sender's device id and package name, a server time and a list of EventMessage
 * elements, and converts them to and from the Protocol stream and JSON. The strings and the list
 * are left out when null. serverTime is always written and is 0 when never set. Each message
 * converts itself, so this class writes only the list header and the element order. Readers change
 * only the fields found in the input and keep the rest.
 */
package app.ads;

import java.util.Enumeration;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The event upload: who sends it, the last server time seen, and a chunk of events.
 */
public class EventUpload implements Persistable {

    private static final StructDesc structDesc = new StructDesc("");
    public static final FieldDesc deviceIdDesc = new FieldDesc("deviceId", (byte) 11, (short) 1);
    public static final FieldDesc packageNameDesc = new FieldDesc("packageName", (byte) 11, (short) 2);
    public static final FieldDesc serverTimeDesc = new FieldDesc("serverTime", (byte) 10, (short) 3);
    public static final FieldDesc eventsDesc = new FieldDesc("events", (byte) 15, (short) 4);

    private String deviceId;
    private String packageName;
    private long serverTime;
    /**
     * Null means no events field at all; an empty Vector is written as an empty list.
     */
    private Vector<EventMessage> events;

    public EventUpload() {
    }

    public void setDeviceId(final String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPackageName(final String packageName) {
        this.packageName = packageName;
    }

    public void setServerTime(final long serverTime) {
        this.serverTime = serverTime;
    }

    /**
     * Stores the given Vector itself, so messages the caller adds to it afterwards are part of the
     * next write.
     */
    public void setEvents(final Vector<EventMessage> events) {
        this.events = events;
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
                case 3: // serverTime
                    if (field.type == 10) {
                        this.serverTime = prot.readI64();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                case 4: // events
                    if (field.type == 15) {
                        final ListHeader list = prot.readListBegin();
                        // Any list already held is replaced by a new one sized from the header;
                        // the same size bounds the loop.
                        this.events = new Vector<>(list.size);
                        for (int i = 0; i < list.size; i++) {
                            final EventMessage element = new EventMessage();
                            // Each element reads its own struct up to its stop marker before the
                            // next element starts.
                            element.read(prot);
                            this.events.addElement(element);
                        }
                        prot.readListEnd();
                    } else {
                        // A wrong type code skips the whole value and leaves events as it was.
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
        prot.writeStructBegin(EventUpload.structDesc);
        if (this.deviceId != null) {
            prot.writeFieldBegin(EventUpload.deviceIdDesc);
            prot.writeString(this.deviceId);
            prot.writeFieldEnd();
        }
        if (this.packageName != null) {
            prot.writeFieldBegin(EventUpload.packageNameDesc);
            prot.writeString(this.packageName);
            prot.writeFieldEnd();
        }
        // Written even when 0, so a reader's serverTime becomes 0 rather than keeping an earlier
        // value.
        prot.writeFieldBegin(EventUpload.serverTimeDesc);
        prot.writeI64(this.serverTime);
        prot.writeFieldEnd();
        if (this.events != null) {
            prot.writeFieldBegin(EventUpload.eventsDesc);
            // Element type code and count come first, so a reader knows how many EventMessage
            // structs follow.
            prot.writeListBegin(new ListHeader((byte) 12, this.events.size()));
            final Enumeration<EventMessage> eventsIter = this.events.elements();
            while (eventsIter.hasMoreElements()) {
                eventsIter.nextElement().write(prot);
            }
            prot.writeListEnd();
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
            if (json.has(EventUpload.deviceIdDesc.getName())) {
                this.deviceId = json.isNull(EventUpload.deviceIdDesc.getName()) ? null : json.optString(EventUpload.deviceIdDesc.getName());
            }
            if (json.has(EventUpload.packageNameDesc.getName())) {
                this.packageName = json.isNull(EventUpload.packageNameDesc.getName()) ? null : json.optString(EventUpload.packageNameDesc.getName());
            }
            if (json.has(EventUpload.serverTimeDesc.getName())) {
                // A JSON null or unparsable value sets serverTime to 0 through optLong; a numeric
                // string such as "42" gives 42.
                this.serverTime = json.optLong(EventUpload.serverTimeDesc.getName());
            }
            if (json.has(EventUpload.eventsDesc.getName())) {
                final JSONArray arr = json.optJSONArray(EventUpload.eventsDesc.getName());
                // Cleared first, so a null or non-array value under the key leaves events null.
                this.events = null;
                if (arr != null) {
                    this.events = new Vector<>(arr.length());
                    for (int i = 0; i < arr.length(); i++) {
                        final EventMessage element = new EventMessage();
                        // An element that is not an object makes getJSONObject throw; the
                        // exception is wrapped below, and events keeps only the messages added
                        // before it.
                        element.fromJson(arr.getJSONObject(i));
                        this.events.addElement(element);
                    }
                }
            }
        } catch (SerializationException ex) {
            // Errors already wrapped by a nested EventMessage pass through unchanged; others are
            // wrapped once.
            throw ex;
        } catch (Exception ex) {
            throw new SerializationException(ex);
        }
    }

    @Override
    public void toJson(final JSONObject json) throws SerializationException {
        try {
            if (this.deviceId != null) {
                json.put(EventUpload.deviceIdDesc.getName(), this.deviceId);
            }
            if (this.packageName != null) {
                json.put(EventUpload.packageNameDesc.getName(), this.packageName);
            }
            // Example: a new upload with only setDeviceId("d1") gives
            // {"deviceId":"d1","serverTime":0}.
            json.put(EventUpload.serverTimeDesc.getName(), this.serverTime);
            if (this.events != null) {
                final JSONArray arr = new JSONArray();
                for (final EventMessage element : this.events) {
                    final JSONObject obj = new JSONObject();
                    element.toJson(obj);
                    arr.put(obj);
                }
                json.put(EventUpload.eventsDesc.getName(), arr);
            }
        } catch (SerializationException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new SerializationException(ex);
        }
    }
}
