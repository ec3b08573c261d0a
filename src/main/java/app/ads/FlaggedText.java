/*
 * Pairs an optional string (id 1) with a boolean flag (id 2) and converts both to and from JSON
 * and a field-tagged Protocol stream. The string is emitted only when it is non-null. The flag is
 * emitted in every case, so false is sent even when the flag was never set. flagSet[0] records
 * that the flag arrived from JSON or the stream, but equalsTo, toJson and write look only at the
 * flag value.
 */
package app.ads;

import org.json.JSONObject;

public class FlaggedText implements Persistable {
    private static final StructDesc STRUCT_DESC = new StructDesc("");

    public static final FieldDesc TEXT_FIELD_DESC = new FieldDesc("99B06AE39C5653D85F4AFE0CBFE18D2D" ,
                                                               (byte) 11 , (short) 1, app.ads.SecureChannel.getInstance());
    /**
     * Type code 2 marks a boolean; read matches it under case 2 of its type switch.
     */
    public static final FieldDesc FLAG_FIELD_DESC = new FieldDesc("55F800D5A9D6D3CD03616226B1117A93" ,
                                                               (byte) 2 , (short) 2, app.ads.SecureChannel.getInstance());
    private String text;
    private boolean flag;
    /**
     * Has a single slot, written by setFlagSet; a new instance starts with false.
     */
    private boolean[] flagSet = new boolean[1];

    public void validate() {
    }

    public String getText() {
        return text;
    }

    @Override
    public void fromJson(JSONObject json) throws SerializationException {
        validate();
        try {
            if (json.has(TEXT_FIELD_DESC.getName())) {
                text = json.optString(TEXT_FIELD_DESC.getName());
            }
            if (json.has(FLAG_FIELD_DESC.getName())) {
                flag = json.optBoolean(FLAG_FIELD_DESC.getName());
                setFlagSet(true);
            }
        } catch (Exception e) {
            throw new SerializationException(e);
        }
    }

    @Override
    public void read(Protocol iprot) throws SerializationException {
        iprot.readStructBegin();
        while (true) {
            FieldDesc flddesc = iprot.readFieldBegin();
            switch (flddesc.type) {
                case 0: // end of struct
                    iprot.readStructEnd();
                    validate();
                    return;
                case 11: // string
                    switch (flddesc.id) {
                        case 1:
                            text = iprot.readString();
                            break;
                        default:
                            ProtocolUtil.skip(iprot, flddesc.type);
                            break;
                    }
                    break;
                case 2: // boolean
                    switch (flddesc.id) {
                        case 2:
                            flag = iprot.readBool();
                            setFlagSet(true);
                            break;
                        default:
                            ProtocolUtil.skip(iprot, flddesc.type);
                            break;
                    }
                    break;
                default:
                    ProtocolUtil.skip(iprot, flddesc.type);
                    break;
            }
            iprot.readFieldEnd();
        }
    }

    public boolean hasText() {
        return text != null;
    }

    public void setFlagSet(boolean set) {
        flagSet[0] = set;
    }

    /**
     * Compares the text null-aware and the flag by value. An instance whose flag was never set
     * therefore equals one that read false.
     */
    public boolean equalsTo(FlaggedText o) {
        if (o != null) {
            boolean textWasSet = hasText();
            boolean textWasSetCompare =  o.hasText();
            boolean textAreEquals = !textWasSet && !textWasSetCompare
                   || (textWasSet && textWasSetCompare && text.equals(o.text));
            if (!textAreEquals) {
                return false;
            }
            boolean flagsAreEquals = flag == o.flag;
            if (!flagsAreEquals) {
                return false;
            }
            return true;
        }
        return false;
    }


    @Override
    public void toJson(JSONObject json) throws SerializationException {
        validate();
        try {
            if (text != null) {
                String text = this.text;
                json.put(TEXT_FIELD_DESC.getName(), text);
            }
            Boolean flagValue = flag;
            json.put(FLAG_FIELD_DESC.getName(), flagValue);
        } catch (Exception e) {
            throw new SerializationException(e);
        }
    }

    @Override
    public void write(Protocol oprot) throws SerializationException {
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        if (text != null) {
            oprot.writeFieldBegin(TEXT_FIELD_DESC);
            oprot.writeString(this.text);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldBegin(FLAG_FIELD_DESC);
        oprot.writeBool(this.flag);
        oprot.writeFieldEnd();
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof FlaggedText) {
            FlaggedText theFlaggedText = (FlaggedText) o;
            return equalsTo(theFlaggedText);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int value = 0;
        return value;
    }

}
