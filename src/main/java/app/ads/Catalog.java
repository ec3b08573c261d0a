/*
 * Holds a caption, a summary and a list of ProfileRef entries, and converts them to and from JSON
 * (fromJson/toJson) and a field-tagged Protocol stream (read/write). Each field has a FieldDesc
 * that supplies its JSON key, its wire type code and its wire id. Both formats write a field only
 * when it is non-null, so null means absent throughout. isEqualTo, which equals delegates to,
 * compares the fields one by one and treats presence as part of the value.
 */
package app.ads;

import java.util.Enumeration;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class Catalog implements Persistable {

    private static final StructDesc structDesc = new StructDesc("");

    /**
     * The key name is the JSON key, 11 is the type code that read accepts for readString fields,
     * and 1 is the wire id that read's switch matches.
     */
    public static final FieldDesc captionKey = new FieldDesc("F13B654879C94F0B6086CB343F9B2A76", (byte) 11, (short) 1, SecureChannel.getInstance());

    public static final FieldDesc summaryKey = new FieldDesc("4D9A4AE53A8DC5838869379494CDA161", (byte) 11, (short) 2, SecureChannel.getInstance());

    /**
     * Type 15 is the code that read treats as a list header; this field has wire id 3.
     */
    public static final FieldDesc entriesKey = new FieldDesc("A82FB4461F5D2AEB6D3C097192C5B750", (byte) 15, (short) 3, SecureChannel.getInstance());

    private String caption;

    private String summary;

    /**
     * Raw Vector of ProfileRef objects; null means absent, which is different from an empty
     * Vector.
     */
    private Vector entries;

    @Override
    public void fromJson(JSONObject val) throws SerializationException {
        validate();
        try {
            // A key missing from val leaves its field as it was, so calling fromJson on a filled
            // object merges rather than resets.
            if (val.has(captionKey.getName())) {
                caption = val.optString(captionKey.getName());
            }
            if (val.has(summaryKey.getName())) {
                summary = val.optString(summaryKey.getName());
            }
            if (val.has(entriesKey.getName())) {
                // If the value is not a JSON array, optJSONArray returns null, arr.length()
                // throws, and the catch below rethrows it as SerializationException.
                JSONArray arr = val.optJSONArray(entriesKey.getName());
                entries = new Vector(arr.length());
                for (int i = 0; i < arr.length(); i++) {
                    ProfileRef elemval = new ProfileRef();
                    elemval.fromJson(arr.optJSONObject(i));
                    entries.addElement(elemval);
                }
            }
        } catch (Exception e) {
            // Every failure, checked or runtime, reaches callers as SerializationException.
            throw new SerializationException(e);
        }
    }

    @Override
    public void read(Protocol prot) throws SerializationException {
        prot.readStructBegin();
        // Field headers are read until the stop marker, so fields may come in any order, and a
        // repeated id overwrites the earlier value.
        while (true) {
            FieldDesc desc = prot.readFieldBegin();
            // type 0 ends the field list
            if (desc.type == 0) {
                break;
            }
            // A known id with an unexpected type code is skipped like an unknown id, so the field
            // stays unchanged and no error is raised.
            switch (desc.id) {
                case 1:
                    if (desc.type == 11) {
                        caption = prot.readString();
                    } else {
                        ProtocolUtil.skip(prot, desc.type);
                    }
                    break;
                case 2:
                    if (desc.type == 11) {
                        summary = prot.readString();
                    } else {
                        ProtocolUtil.skip(prot, desc.type);
                    }
                    break;
                case 3:
                    if (desc.type == 15) {
                        ListHeader header = prot.readListBegin();
                        // header.size comes from the stream; a size of 0 gives an empty but
                        // non-null Vector, so hasEntries then returns true.
                        entries = new Vector(header.size);
                        for (int i = 0; i < header.size; i++) {
                            ProfileRef elemval = new ProfileRef();
                            elemval.read(prot);
                            entries.addElement(elemval);
                        }
                        prot.readListEnd();
                    } else {
                        ProtocolUtil.skip(prot, desc.type);
                    }
                    break;
                default:
                    ProtocolUtil.skip(prot, desc.type);
                    break;
            }
            prot.readFieldEnd();
        }
        prot.readStructEnd();
        validate();
    }

    public boolean hasCaption() {
        return caption != null;
    }

    /**
     * Two fields match when both are absent, or both are present and equal. A null caption against
     * "" is unequal, while two null captions match.
     */
    public boolean isEqualTo(Catalog val) {
        if (val == null) {
            return false;
        }

        boolean this_present_caption = hasCaption();
        boolean that_present_caption = val.hasCaption();
        if (this_present_caption || that_present_caption) {
            if (!(this_present_caption && that_present_caption)) {
                return false;
            }
            if (!caption.equals(val.caption)) {
                return false;
            }
        }

        boolean this_present_summary = hasSummary();
        boolean that_present_summary = val.hasSummary();
        if (this_present_summary || that_present_summary) {
            if (!(this_present_summary && that_present_summary)) {
                return false;
            }
            if (!summary.equals(val.summary)) {
                return false;
            }
        }

        boolean this_present_entries = hasEntries();
        boolean that_present_entries = val.hasEntries();
        if (this_present_entries || that_present_entries) {
            if (!(this_present_entries && that_present_entries)) {
                return false;
            }
            // Vector.equals compares sizes first and then each pair of elements in order, so the
            // same entries in a different order are unequal.
            if (!entries.equals(val.entries)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void toJson(JSONObject val) throws SerializationException {
        validate();
        try {
            if (caption != null) {
                val.put(captionKey.getName(), caption);
            }
            if (summary != null) {
                val.put(summaryKey.getName(), summary);
            }
            if (entries != null) {
                JSONArray arr = new JSONArray();
                for (Enumeration e = entries.elements(); e.hasMoreElements();) {
                    ProfileRef elemval = (ProfileRef) e.nextElement();
                    JSONObject jsonobj = new JSONObject();
                    elemval.toJson(jsonobj);
                    arr.put(jsonobj);
                }
                val.put(entriesKey.getName(), arr);
            }
        } catch (Exception e) {
            throw new SerializationException(e);
        }
    }

    @Override
    public void write(Protocol prot) throws SerializationException {
        validate();

        // Fields are written in id order, each only when non-null; writeFieldStop then ends the
        // field list that read loops over.
        prot.writeStructBegin(structDesc);
        if (caption != null) {
            prot.writeFieldBegin(captionKey);
            prot.writeString(caption);
            prot.writeFieldEnd();
        }
        if (summary != null) {
            prot.writeFieldBegin(summaryKey);
            prot.writeString(summary);
            prot.writeFieldEnd();
        }
        if (entries != null) {
            prot.writeFieldBegin(entriesKey);
            // The header carries 12, the code these classes use for struct fields, and the element
            // count.
            prot.writeListBegin(new ListHeader((byte) 12, entries.size()));
            for (Enumeration e = entries.elements(); e.hasMoreElements();) {
                ProfileRef elemval = (ProfileRef) e.nextElement();
                elemval.write(prot);
            }
            prot.writeListEnd();
            prot.writeFieldEnd();
        }
        prot.writeFieldStop();
        prot.writeStructEnd();
    }

    public boolean hasSummary() {
        return summary != null;
    }

    /**
     * Returns 0 both for an absent list and for an empty one; hasEntries tells the two apart.
     */
    public int countEntries() {
        return entries == null ? 0 : entries.size();
    }

    /**
     * Returns the stored Vector itself, so changes the caller makes show up here; returns null
     * when no entries were set or read.
     */
    public Vector getEntries() {
        return entries;
    }

    public boolean hasEntries() {
        return entries != null;
    }

    /**
     * Empty body. fromJson, toJson and write call it first and read calls it last, so a check
     * added here runs at each of those points.
     */
    public void validate() {
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof Catalog) {
            return this.isEqualTo((Catalog) that);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A constant is consistent with equals, because equal objects always get the same value.
        return 0;
    }

}
