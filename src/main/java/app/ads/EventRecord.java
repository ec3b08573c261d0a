/*
 * Holds an optional list of PageEvent elements and converts it to and from the Protocol stream, as
 * a list field, and JSON, as an array. The list is null until addPage, read or fromJson creates
 * it, and size treats null as 0. A null list is left out of both forms. An empty list is still
 * written, so a reader gets back an empty list rather than null. Each element converts itself;
 * this class writes only the list header and the order.
 */
package app.ads;

import java.util.Enumeration;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The page events recorded since the last page upload.
 */
public class EventRecord implements Persistable {

    private static final StructDesc structDesc = new StructDesc("");
    public static final FieldDesc pagesDesc = new FieldDesc("pages", (byte) 15, (short) 1);

    private Vector<PageEvent> pages;

    public EventRecord() {
    }

    /**
     * Returns the live Vector, or null if none was created; changes to it show up in the next
     * write.
     */
    public Vector<PageEvent> getPages() {
        return this.pages;
    }

    /**
     * Appends a page, starting the list on first use.
     */
    public void addPage(final PageEvent page) {
        if (this.pages == null) {
            this.pages = new Vector<>();
        }
        this.pages.addElement(page);
    }

    public int size() {
        return this.pages == null ? 0 : this.pages.size();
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
                case 1: // pages
                    if (field.type == 15) {
                        final ListHeader list = prot.readListBegin();
                        // Any list already held is replaced, not appended to; the header's size
                        // sets both the capacity and how many elements are read.
                        this.pages = new Vector<>(list.size);
                        for (int i = 0; i < list.size; i++) {
                            final PageEvent element = new PageEvent();
                            element.read(prot);
                            this.pages.addElement(element);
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
        prot.writeStructBegin(EventRecord.structDesc);
        if (this.pages != null) {
            prot.writeFieldBegin(EventRecord.pagesDesc);
            // The header carries the element type code and the count, which read uses to know how
            // many PageEvent structs follow.
            prot.writeListBegin(new ListHeader((byte) 12, this.pages.size()));
            final Enumeration<PageEvent> pagesIter = this.pages.elements();
            while (pagesIter.hasMoreElements()) {
                pagesIter.nextElement().write(prot);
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
            if (json.has(EventRecord.pagesDesc.getName())) {
                final JSONArray arr = json.optJSONArray(EventRecord.pagesDesc.getName());
                // Cleared first, so a null or non-array value under the key leaves pages null.
                this.pages = null;
                if (arr != null) {
                    this.pages = new Vector<>(arr.length());
                    for (int i = 0; i < arr.length(); i++) {
                        final PageEvent element = new PageEvent();
                        // getJSONObject throws when an element is not an object; that exception is
                        // wrapped below, and pages keeps only the elements added before the
                        // failing one.
                        element.fromJson(arr.getJSONObject(i));
                        this.pages.addElement(element);
                    }
                }
            }
        } catch (SerializationException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new SerializationException(ex);
        }
    }

    @Override
    public void toJson(final JSONObject json) throws SerializationException {
        try {
            if (this.pages != null) {
                final JSONArray arr = new JSONArray();
                for (final PageEvent element : this.pages) {
                    final JSONObject obj = new JSONObject();
                    element.toJson(obj);
                    arr.put(obj);
                }
                json.put(EventRecord.pagesDesc.getName(), arr);
            }
        } catch (SerializationException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new SerializationException(ex);
        }
    }
}
