/*
 * Pairs a nested Profile3 with a note string, and converts both to and from JSON and a
 * field-tagged Protocol stream. The profile part is delegated to Profile3's own methods. Either
 * field may be null, which means absent in both formats and in comparisons.
 */
package app.ads;

import org.json.JSONObject;

public class Result implements Persistable {

    private static final StructDesc structDesc = new StructDesc("");

    /**
     * Type 12 marks a nested struct at wire id 1; noteKey uses 11 for a string at wire id 2.
     */
    public static final FieldDesc profileKey = new FieldDesc("B40C746D8F2E03BFCB46696AB4825CEA", (byte) 12, (short) 1, SecureChannel.getInstance());

    public static final FieldDesc noteKey = new FieldDesc("4B8A0BF2E5F668B1B90BBC6B7928506D", (byte) 11, (short) 2, SecureChannel.getInstance());

    private Profile3 profile;

    private String note;

    /**
     * null clears the note, so toJson and write leave it out.
     */
    public void setNote(String val) {
        note = val;
    }

    @Override
    public void fromJson(JSONObject val) throws SerializationException {
        validate();
        try {
            // A present key replaces profile with a fresh Profile3; nothing from an earlier
            // profile is merged in.
            if (val.has(profileKey.getName())) {
                profile = new Profile3();
                profile.fromJson(val.optJSONObject(profileKey.getName()));
            }
            if (val.has(noteKey.getName())) {
                note = val.optString(noteKey.getName());
            }
        } catch (Exception e) {
            // Every failure is rethrown as SerializationException, including one that
            // Profile3.fromJson has already wrapped.
            throw new SerializationException(e);
        }
    }

    /**
     * Keeps the given Profile3 without copying it, so later changes to it show in this Result's
     * output.
     */
    public void setProfile(Profile3 val) {
        profile = val;
    }

    @Override
    public void read(Protocol prot) throws SerializationException {
        prot.readStructBegin();
        // Field headers are read until the stop marker; unknown ids, and known ids with another
        // type code, are skipped.
        while (true) {
            FieldDesc desc = prot.readFieldBegin();
            // type 0 ends the field list
            if (desc.type == 0) {
                break;
            }
            switch (desc.id) {
                case 1:
                    if (desc.type == 12) {
                        profile = new Profile3();
                        // Profile3.read consumes the whole nested struct up to its own stop marker
                        // and struct end, so this loop resumes at Result's next field.
                        profile.read(prot);
                    } else {
                        ProtocolUtil.skip(prot, desc.type);
                    }
                    break;
                case 2:
                    if (desc.type == 11) {
                        note = prot.readString();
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

    public boolean hasProfile() {
        return profile != null;
    }

    /**
     * Presence must match for each field. Present profiles are compared with Profile3.isEqualTo,
     * so the comparison covers every nested field.
     */
    public boolean isEqualTo(Result val) {
        if (val == null) {
            return false;
        }

        boolean this_present_profile = hasProfile();
        boolean that_present_profile = val.hasProfile();
        if (this_present_profile || that_present_profile) {
            if (!(this_present_profile && that_present_profile)) {
                return false;
            }
            if (!profile.isEqualTo(val.profile)) {
                return false;
            }
        }

        boolean this_present_note = hasNote();
        boolean that_present_note = val.hasNote();
        if (this_present_note || that_present_note) {
            if (!(this_present_note && that_present_note)) {
                return false;
            }
            if (!note.equals(val.note)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void toJson(JSONObject val) throws SerializationException {
        validate();
        try {
            if (profile != null) {
                JSONObject jsonobj = new JSONObject();
                profile.toJson(jsonobj);
                val.put(profileKey.getName(), jsonobj);
            }
            if (note != null) {
                val.put(noteKey.getName(), note);
            }
        } catch (Exception e) {
            throw new SerializationException(e);
        }
    }

    @Override
    public void write(Protocol prot) throws SerializationException {
        validate();

        // Writes profile, then note, each only when non-null, followed by the stop field.
        prot.writeStructBegin(structDesc);
        if (profile != null) {
            prot.writeFieldBegin(profileKey);
            profile.write(prot);
            prot.writeFieldEnd();
        }
        if (note != null) {
            prot.writeFieldBegin(noteKey);
            prot.writeString(note);
            prot.writeFieldEnd();
        }
        prot.writeFieldStop();
        prot.writeStructEnd();
    }

    public boolean hasNote() {
        return note != null;
    }

    /**
     * Empty body; runs first in fromJson, toJson and write, and last in read.
     */
    public void validate() {
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof Result) {
            return this.isEqualTo((Result) that);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A constant is consistent with equals, since equal instances always agree.
        return 0;
    }

}
