/*
 * Holds an optional SyncState and an optional list of Attachment records, and converts them to and
 * from two forms. Protocol read/write handles a tagged field stream, and fromJson/toJson handles
 * JSON. In the stream each value carries field id 1 or 2 and a type code, 12 for the struct and 15
 * for the list. JSON uses the field names as keys. A null field is left out of both outputs.
 */
package app.ads;

import java.util.Enumeration;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The lazy upload: the current sync state and a chunk of queued attachments.
 */
public class LazyEventBatch implements Persistable {

    /**
     * The struct name is empty and is only passed to writeStructBegin.
     */
    private static final StructDesc structDesc = new StructDesc("");
    public static final FieldDesc syncStateDesc = new FieldDesc("syncState", (byte) 12, (short) 1);
    public static final FieldDesc eventsDesc = new FieldDesc("events", (byte) 15, (short) 2);

    private SyncState syncState;
    private Vector<Attachment> events;

    public LazyEventBatch() {
    }

    public void setSyncState(final SyncState syncState) {
        this.syncState = syncState;
    }

    public void setEvents(final Vector<Attachment> events) {
        this.events = events;
    }

    @Override
    public void read(final Protocol prot) throws SerializationException {
        prot.readStructBegin();
        // Fields may arrive in any order, and the loop runs until the stop field written by
        // writeFieldStop.
        while (true) {
            final FieldDesc field = prot.readFieldBegin();
            // type 0 marks the end of the struct
            if (field.type == 0) {
                break;
            }
            // Fields are matched by id, not by name. An unknown id, or a known id with an
            // unexpected type, is skipped instead of failing, so data carrying extra fields can
            // still be read.
            switch (field.id) {
                case 1: // syncState
                    if (field.type == 12) {
                        this.syncState = new SyncState();
                        this.syncState.read(prot);
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                case 2: // events
                    if (field.type == 15) {
                        final ListHeader list = prot.readListBegin();
                        // The capacity and the loop count both come from the list header, so a
                        // size of 0 gives an empty list that is not null.
                        this.events = new Vector<>(list.size);
                        for (int i = 0; i < list.size; i++) {
                            final Attachment element = new Attachment();
                            element.read(prot);
                            this.events.addElement(element);
                        }
                        prot.readListEnd();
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
        prot.writeStructBegin(LazyEventBatch.structDesc);
        if (this.syncState != null) {
            prot.writeFieldBegin(LazyEventBatch.syncStateDesc);
            this.syncState.write(prot);
            prot.writeFieldEnd();
        }
        if (this.events != null) {
            prot.writeFieldBegin(LazyEventBatch.eventsDesc);
            // Element type 12 marks each element as a struct. The size is written first so read()
            // knows how many Attachments to read.
            prot.writeListBegin(new ListHeader((byte) 12, this.events.size()));
            final Enumeration<Attachment> eventsIter = this.events.elements();
            while (eventsIter.hasMoreElements()) {
                eventsIter.nextElement().write(prot);
            }
            prot.writeListEnd();
            prot.writeFieldEnd();
        }
        // The stop field is what ends the read loop on the reading side.
        prot.writeFieldStop();
        prot.writeStructEnd();
    }

    /**
     * Only keys that are present change a field; a JSON null clears it.
     */
    @Override
    public void fromJson(final JSONObject json) throws SerializationException {
        try {
            if (json.has(LazyEventBatch.syncStateDesc.getName())) {
                final JSONObject obj = json.optJSONObject(LazyEventBatch.syncStateDesc.getName());
                // The field is cleared first, so a key whose value is not an object, such as
                // "syncState": 5, also leaves syncState null.
                this.syncState = null;
                if (obj != null) {
                    this.syncState = new SyncState();
                    this.syncState.fromJson(obj);
                }
            }
            if (json.has(LazyEventBatch.eventsDesc.getName())) {
                final JSONArray arr = json.optJSONArray(LazyEventBatch.eventsDesc.getName());
                this.events = null;
                if (arr != null) {
                    this.events = new Vector<>(arr.length());
                    for (int i = 0; i < arr.length(); i++) {
                        final Attachment element = new Attachment();
                        // getJSONObject throws on an element that is not an object. The catch
                        // below wraps that in a SerializationException, and events stays partly
                        // filled.
                        element.fromJson(arr.getJSONObject(i));
                        this.events.addElement(element);
                    }
                }
            }
        } catch (SerializationException ex) {
            // Rethrowing this first stops a SerializationException from a nested struct being
            // wrapped a second time.
            throw ex;
        } catch (Exception ex) {
            throw new SerializationException(ex);
        }
    }

    @Override
    public void toJson(final JSONObject json) throws SerializationException {
        try {
            if (this.syncState != null) {
                final JSONObject obj = new JSONObject();
                this.syncState.toJson(obj);
                json.put(LazyEventBatch.syncStateDesc.getName(), obj);
            }
            if (this.events != null) {
                final JSONArray arr = new JSONArray();
                for (final Attachment element : this.events) {
                    final JSONObject obj = new JSONObject();
                    element.toJson(obj);
                    arr.put(obj);
                }
                // An empty list is still written as [], while a null list leaves the key out.
                json.put(LazyEventBatch.eventsDesc.getName(), arr);
            }
        } catch (SerializationException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new SerializationException(ex);
        }
    }
}
