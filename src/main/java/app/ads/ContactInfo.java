/*
 * Holds three optional strings with ids 1 to 3 and converts them to and from JSON and a
 * field-tagged Protocol stream, emitting only non-null fields. getText and getValue return the
 * same values as getFirst and getSecond; the third field has no getter. Reading never clears
 * fields, so values absent from the input survive from before.
 */
package app.ads;

import org.json.JSONObject;

public class ContactInfo implements Persistable {
    private static final StructDesc STRUCT_DESC = new StructDesc("");

    /**
     * read dispatches on these ids (1, 2, 3) under type 11, so the descriptors and read's switch
     * must change together.
     */
    public static final FieldDesc FIRST_FIELD_DESC = new FieldDesc("513B1CD2984B043EC59EA4C4988DEF84" ,
                                                               (byte) 11 , (short) 1, app.ads.SecureChannel.getInstance());
    public static final FieldDesc SECOND_FIELD_DESC = new FieldDesc("455C63336AC20D681EC4C1FC85139323" ,
                                                               (byte) 11 , (short) 2, app.ads.SecureChannel.getInstance());
    public static final FieldDesc THIRD_FIELD_DESC = new FieldDesc("A856A0301E64B7D4C9F1BA4D8C264323" ,
                                                               (byte) 11 , (short) 3, app.ads.SecureChannel.getInstance());
    private String first;
    private String second;
    private String third;

    /**
     * Empty body, called before fromJson, toJson and write and after the end marker in read.
     */
    public void validate() {
    }

    public String getFirst() {
        return first;
    }

    @Override
    public void fromJson(JSONObject json) throws SerializationException {
        validate();
        try {
            if (json.has(FIRST_FIELD_DESC.getName())) {
                this.first = json.optString(FIRST_FIELD_DESC.getName());
            }
            if (json.has(SECOND_FIELD_DESC.getName())) {
                second = json.optString(SECOND_FIELD_DESC.getName());
            }
            if (json.has(THIRD_FIELD_DESC.getName())) {
                third = json.optString(THIRD_FIELD_DESC.getName());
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
                            first = iprot.readString();
                            break;
                        case 2:
                            second = iprot.readString();
                            break;
                        case 3:
                            third = iprot.readString();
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

    public boolean hasFirst() {
        return first != null;
    }

    /**
     * Compares first, second and third in order and stops at the first mismatch. Two nulls match;
     * a null and any string, including "", do not.
     */
    public boolean equalsTo(ContactInfo o) {
        if (o != null) {
            boolean firstWasSet = hasFirst();
            boolean firstWasSetCompare =  o.hasFirst();
            boolean firstAreEquals = !firstWasSet && !firstWasSetCompare
                   || (firstWasSet && firstWasSetCompare && first.equals(o.first));
            if (!firstAreEquals) {
                return false;
            }
            boolean secondWasSet = hasSecond();
            boolean secondWasSetCompare =  o.hasSecond();
            boolean secondAreEquals = !secondWasSet && !secondWasSetCompare
                   || (secondWasSet && secondWasSetCompare && second.equals(o.second));
            if (!secondAreEquals) {
                return false;
            }
            boolean thirdWasSet = hasThird();
            boolean thirdWasSetCompare =  o.hasThird();
            boolean thirdAreEquals = !thirdWasSet && !thirdWasSetCompare
                   || (thirdWasSet && thirdWasSetCompare && third.equals(o.third));
            return thirdAreEquals;
        }
        return false;
    }

    public String getSecond() {
        return second;
    }

    public boolean hasSecond() {
        return second != null;
    }

    @Override
    public void toJson(JSONObject json) throws SerializationException {
        validate();
        try {
            if (first != null) {
                String first = this.first;
                json.put(FIRST_FIELD_DESC.getName(), first);
            }
            if (second != null) {
                String second = this.second;
                json.put(SECOND_FIELD_DESC.getName(), second);
            }
            if (third != null) {
                String third = this.third;
                json.put(THIRD_FIELD_DESC.getName(), third);
            }
        } catch (Exception e) {
            throw new SerializationException(e);
        }
    }

    @Override
    public void write(Protocol oprot) throws SerializationException {
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        if (first != null) {
            oprot.writeFieldBegin(FIRST_FIELD_DESC);
            oprot.writeString(this.first);
            oprot.writeFieldEnd();
        }
        if (second != null) {
            oprot.writeFieldBegin(SECOND_FIELD_DESC);
            oprot.writeString(this.second);
            oprot.writeFieldEnd();
        }
        if (third != null) {
            oprot.writeFieldBegin(THIRD_FIELD_DESC);
            oprot.writeString(this.third);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }
    public boolean hasThird() {
        return third != null;
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof ContactInfo) {
            ContactInfo theContactInfo = (ContactInfo) o;
            return equalsTo(theContactInfo);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int value = 0;
        return value;
    }

    /**
     * Returns the first field under another name; getValue below does the same for the second
     * field.
     */
    public String getText() {
        return getFirst();
    }

    public String getValue() {
        return getSecond();
    }
}
