/*
 * Holds five optional string fields, numbered 1 to 5, and converts them to and from JSON objects
 * and a field-tagged Protocol stream. fromJson and read fill the fields from input. toJson and
 * write emit only the fields that are non-null, each tagged with its descriptor's name or id. A
 * field counts as present when it is non-null, which the hasX methods test and equalsTo relies on.
 * Neither reading path clears fields first, so anything missing from the input keeps the value the
 * instance already held.
 */
package app.ads;

import org.json.JSONObject;

public class AddressRecord implements Persistable {
    /**
     * Passed to writeStructBegin in write; one descriptor is shared by every instance.
     */
    private static final StructDesc STRUCT_DESC = new StructDesc("");

    /**
     * Each descriptor pairs the JSON key returned by getName with type code 11 and a field id.
     * write emits that id and read matches on the same number, so an id changed here but not in
     * read's switch makes written data unreadable by this class.
     */
    public static final FieldDesc FIRST_FIELD_DESC = new FieldDesc("7C731C84362F52E8E289DE8BD2C13052" ,
                                                               (byte) 11 , (short) 1, app.ads.SecureChannel.getInstance());
    public static final FieldDesc SECOND_FIELD_DESC = new FieldDesc("B0F78E20BA41A99D8C75801BB2F05D0F4AB529CD2EAA3E821D74086CE6A4C8FE" ,
                                                               (byte) 11 , (short) 2, app.ads.SecureChannel.getInstance());
    public static final FieldDesc THIRD_FIELD_DESC = new FieldDesc("813BC52D5241F0B5E5B5C71E3ED3B0A9" ,
                                                               (byte) 11 , (short) 3, app.ads.SecureChannel.getInstance());
    public static final FieldDesc FOURTH_FIELD_DESC = new FieldDesc("09BF2DF39166EA57372AB613AC1D8262" ,
                                                               (byte) 11 , (short) 4, app.ads.SecureChannel.getInstance());
    public static final FieldDesc FIFTH_FIELD_DESC = new FieldDesc("0440B6F538D7417D6520F187C14CADFF" ,
                                                               (byte) 11 , (short) 5, app.ads.SecureChannel.getInstance());
    private String first;
    private String second;
    private String third;
    private String fourth;
    private String fifth;

    /**
     * Has an empty body. It runs at the start of fromJson, toJson and write and after the end
     * marker in read, so a check added here applies to every conversion.
     */
    public void validate() {
    }

    @Override
    public void fromJson(JSONObject json) throws SerializationException {
        validate();
        try {
            if (json.has(FIRST_FIELD_DESC.getName())) {
                first = json.optString(FIRST_FIELD_DESC.getName());
            }
            if (json.has(SECOND_FIELD_DESC.getName())) {
                second = json.optString(SECOND_FIELD_DESC.getName());
            }
            if (json.has(THIRD_FIELD_DESC.getName())) {
                third = json.optString(THIRD_FIELD_DESC.getName());
            }
            if (json.has(FOURTH_FIELD_DESC.getName())) {
                fourth = json.optString(FOURTH_FIELD_DESC.getName());
            }
            if (json.has(FIFTH_FIELD_DESC.getName())) {
                fifth = json.optString(FIFTH_FIELD_DESC.getName());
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
                        case 4:
                            fourth = iprot.readString();
                            break;
                        case 5:
                            fifth = iprot.readString();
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
     * Compares fields in id order and returns at the first mismatch. A field matches when both
     * sides are null or both hold equal strings; null and "" differ, because hasFirst is true for
     * "". For example, first "A" on both sides with second null on one side only returns false at
     * the second check. A null o gives false.
     */
    public boolean equalsTo(AddressRecord o) {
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
            if (!thirdAreEquals) {
                return false;
            }
            boolean fourthWasSet = hasFourth();
            boolean fourthWasSetCompare =  o.hasFourth();
            boolean fourthAreEquals = !fourthWasSet && !fourthWasSetCompare
                   || (fourthWasSet && fourthWasSetCompare && fourth.equals(o.fourth));
            if (!fourthAreEquals) {
                return false;
            }
            boolean fifthWasSet = hasFifth();
            boolean fifthWasSetCompare =  o.hasFifth();
            boolean fifthAreEquals = !fifthWasSet && !fifthWasSetCompare
                   || (fifthWasSet && fifthWasSetCompare && fifth.equals(o.fifth));
            return fifthAreEquals;
        }
        return false;
    }

    /**
     * Puts one key for each non-null field and leaves null fields out entirely. A later fromJson
     * into an existing instance therefore keeps that instance's values for the omitted fields.
     */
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
            if (fourth != null) {
                String fourth = this.fourth;
                json.put(FOURTH_FIELD_DESC.getName(), fourth);
            }
            if (fifth != null) {
                String fifth = this.fifth;
                json.put(FIFTH_FIELD_DESC.getName(), fifth);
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
        if (fourth != null) {
            oprot.writeFieldBegin(FOURTH_FIELD_DESC);
            oprot.writeString(this.fourth);
            oprot.writeFieldEnd();
        }
        if (fifth != null) {
            oprot.writeFieldBegin(FIFTH_FIELD_DESC);
            oprot.writeString(this.fifth);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }
    public boolean hasSecond() {
        return second != null;
    }
    public boolean hasThird() {
        return third != null;
    }
    public boolean hasFourth() {
        return fourth != null;
    }
    public boolean hasFifth() {
        return fifth != null;
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof AddressRecord) {
            AddressRecord theAddressRecord = (AddressRecord) o;
            return equalsTo(theAddressRecord);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int value = 0;
        return value;
    }

}
