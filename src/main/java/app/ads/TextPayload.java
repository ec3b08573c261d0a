/*
 * Wraps one optional string with id 1 and converts it to and from JSON and a field-tagged Protocol
 * stream. A null value is left out of both outputs, and reading leaves the value unchanged when
 * the input lacks it.
 */
package app.ads;

import org.json.JSONObject;

public class TextPayload implements Persistable {
    private static final StructDesc STRUCT_DESC = new StructDesc("");

    public static final FieldDesc VALUE_FIELD_DESC = new FieldDesc("3B86C445F204DB4C018F3BAF01BBC230ECE139FED7403FCA260F9C11C68CC3A4" ,
                                                               (byte) 11 , (short) 1, app.ads.SecureChannel.getInstance());
    private String value;

    /**
     * Empty body, called before fromJson, toJson and write and after the end marker in read.
     */
    public void validate() {
    }

    @Override
    public void fromJson(JSONObject json) throws SerializationException {
        validate();
        try {
            if (json.has(VALUE_FIELD_DESC.getName())) {
                value = json.optString(VALUE_FIELD_DESC.getName());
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
                            value = iprot.readString();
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

    public boolean hasValue() {
        return value != null;
    }


    /**
     * Two null values match, but a null and "" do not, since hasValue only tests for null.
     */
    public boolean equalsTo(TextPayload o) {
        if (o != null) {
            boolean valueWasSet = hasValue();
            boolean valueWasSetCompare =  o.hasValue();
            boolean valueAreEquals = !valueWasSet && !valueWasSetCompare
                   || (valueWasSet && valueWasSetCompare && value.equals(o.value));
            return valueAreEquals;
        }
        return false;
    }


    @Override
    public void toJson(JSONObject json) throws SerializationException {
        validate();
        try {
            if (value != null) {
                String value = this.value;
                json.put(VALUE_FIELD_DESC.getName(), value);
            }
        } catch (Exception e) {
            throw new SerializationException(e);
        }
    }

    @Override
    public void write(Protocol oprot) throws SerializationException {
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        if (value != null) {
            oprot.writeFieldBegin(VALUE_FIELD_DESC);
            oprot.writeString(this.value);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof TextPayload) {
            TextPayload theTextPayload = (TextPayload) o;
            return equalsTo(theTextPayload);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int value = 0;
        return value;
    }

}
