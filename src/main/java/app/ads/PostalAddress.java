/*
 * Holds three optional strings, street, city and postalCode, and converts them to and from a
 * tagged Protocol stream and a JSONObject, following the same per-field pattern as Account with
 * all three under type code 11. Null means absent. Absent strings are neither written nor emitted,
 * and reading leaves any string the input does not mention untouched. isSame, which equals relies
 * on, requires matching presence and equal text for each string.
 */
package app.ads;

import org.json.JSONObject;

public class PostalAddress implements Persistable {
    private static final StructDesc structDesc = new StructDesc("");
    private String street;
    private String city;
    private String postalCode;
    /**
     * Ids 1 to 3 here must match the case labels in read; the names returned by getName() are the
     * JSON keys.
     */
    public static final FieldDesc streetField = new FieldDesc("EC7F145B9A7B24DB7A28BE8C8E63B09B", (byte) 11, (short) 1, SecureChannel.getInstance());
    public static final FieldDesc cityField = new FieldDesc("683C9FC47715C3EEA63E5D05181758A2", (byte) 11, (short) 2, SecureChannel.getInstance());
    public static final FieldDesc postalCodeField = new FieldDesc("567E10F0AF12350507CD1339A946E104", (byte) 11, (short) 3, SecureChannel.getInstance());

    // No required fields to check.
    public void validate() {}

    @Override
    public void write(Protocol _oprot) throws SerializationException {
        validate();
        _oprot.writeStructBegin(structDesc);
        // Strings go out in id order, and a null one is skipped together with its field header.
        if (this.street != null) {
            _oprot.writeFieldBegin(streetField);
            _oprot.writeString(this.street);
            _oprot.writeFieldEnd();
        }
        if (this.city != null) {
            _oprot.writeFieldBegin(cityField);
            _oprot.writeString(this.city);
            _oprot.writeFieldEnd();
        }
        if (this.postalCode != null) {
            _oprot.writeFieldBegin(postalCodeField);
            _oprot.writeString(this.postalCode);
            _oprot.writeFieldEnd();
        }
        _oprot.writeFieldStop();
        _oprot.writeStructEnd();
    }

    @Override
    public void fromJson(JSONObject json) throws SerializationException {
        validate();
        try {
            // A key that is absent leaves that string unchanged, so repeated calls merge.
            // optString turns a non-string value, such as a number, into its text form.
            if (json.has(streetField.getName())) {
                this.street = json.optString(streetField.getName());
            }
            if (json.has(cityField.getName())) {
                this.city = json.optString(cityField.getName());
            }
            if (json.has(postalCodeField.getName())) {
                this.postalCode = json.optString(postalCodeField.getName());
            }
        } catch (Exception e) {
            // Any failure is rethrown as SerializationException, and strings assigned before it
            // keep their new values.
            throw new SerializationException(e);
        }
    }

    @Override
	public void read(Protocol _iprot) throws SerializationException {
        // Loops over field headers until one has type 0, then closes the struct and runs validate
        // on the result.
        _iprot.readStructBegin();

        while (true) {
            FieldDesc __field = _iprot.readFieldBegin();
            if (__field.type == (byte) 0) {
                break;
            }
            switch (__field.id) {
                case (short) 1:
                    // Only a type-11 header is read as a string; any other type under ids 1 to 3
                    // is skipped, leaving that string unchanged.
                    if (__field.type == (byte) 11) {
                        this.street = _iprot.readString();
                        break;
                    }
                    ProtocolUtil.skip(_iprot, __field.type);
                    break;
                case (short) 2:
                    if (__field.type == (byte) 11) {
                        this.city = _iprot.readString();
                        break;
                    }
                    ProtocolUtil.skip(_iprot, __field.type);
                    break;
                case (short) 3:
                    if (__field.type == (byte) 11) {
                        this.postalCode = _iprot.readString();
                        break;
                    }
                    ProtocolUtil.skip(_iprot, __field.type);
                    break;
                // Unknown ids are skipped so the stream stays aligned on the next header.
                default:
                    ProtocolUtil.skip(_iprot, __field.type);
                    break;
            }
            // Runs once per consumed field, whichever branch handled it.
            _iprot.readFieldEnd();
        }
        _iprot.readStructEnd();
        validate();
    }

    public boolean hasStreet() {
        return this.street != null;
    }

    /**
     * Checks street, city and postalCode in turn, returning false at the first mismatch in
     * presence or text. Example: with street "A" on both sides, this city null and the other city
     * "B", the presence flags for city differ and the result is false.
     */
    public boolean isSame(PostalAddress other) {
        if (other == null) {
            return false;
        }
        boolean thisPresent_street = hasStreet();
        boolean otherPresent_street = other.hasStreet();

        if (!(thisPresent_street == false && otherPresent_street == false)) {
            if ((thisPresent_street && otherPresent_street == false) || (thisPresent_street == false && otherPresent_street)) {
                return false;
            }
            // String.equals is case-sensitive, so "A" and "a" count as different.
            if (!this.street.equals(other.street)) {
                return false;
            }
        }

        boolean thisPresent_city = hasCity();
        boolean otherPresent_city = other.hasCity();

        if (!(thisPresent_city == false && otherPresent_city == false)) {
            if ((thisPresent_city && otherPresent_city == false) || (thisPresent_city == false && otherPresent_city)) {
                return false;
            }
            if (!this.city.equals(other.city)) {
                return false;
            }
        }

        boolean thisPresent_postalCode = hasPostalCode();
        boolean otherPresent_postalCode = other.hasPostalCode();

        if (!(thisPresent_postalCode == false && otherPresent_postalCode == false)) {
            if ((thisPresent_postalCode && otherPresent_postalCode == false) || (thisPresent_postalCode == false && otherPresent_postalCode)) {
                return false;
            }
            if (!this.postalCode.equals(other.postalCode)) {
                return false;
            }
        }

        return true;
    }

    public boolean hasCity() {
        return this.city != null;
    }

    /**
     * Adds one string value per non-null field to the caller's json, and failures are wrapped in
     * SerializationException.
     */
    @Override
    public void toJson(JSONObject json) throws SerializationException {
        validate();
        try {
            if (this.street != null) {
                String oStreet = this.street;
                json.put(streetField.getName(), oStreet);
            }
            if (this.city != null) {
                String oCity = this.city;
                json.put(cityField.getName(), oCity);
            }
            if (this.postalCode != null) {
                String oPostalCode = this.postalCode;
                json.put(postalCodeField.getName(), oPostalCode);
            }
        } catch (Exception e) {
            throw new SerializationException(e);
        }
    }

    public boolean hasPostalCode() {
        return this.postalCode != null;
    }

    @Override
    public boolean equals(Object other) {
        // After the type test, equality follows isSame's presence-and-text rules.
        if (other == null || !(other instanceof PostalAddress)) {
            return false;
        }
        return isSame((PostalAddress) other);
    }

    @Override
	public int hashCode() {
        // Returns the same constant for every instance, keeping it consistent with equals.
        return 0;
    }
}
