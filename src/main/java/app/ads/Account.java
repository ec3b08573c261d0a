/*
 * Holds an account record of ten optional members, nine nested records plus the locale string, and
 * converts it to and from a field-tagged Protocol stream and a JSONObject. write and read tag each
 * member with the numeric id and type code of its static FieldDesc, while toJson and fromJson key
 * each member by that descriptor's getName(). A member counts as present when it is non-null:
 * absent members are neither written nor emitted, and reading never clears a member that the input
 * lacks. isSame, which equals relies on, checks that each member's presence matches before
 * comparing values.
 */
package app.ads;

import org.json.JSONObject;

/**
 * Implements the four Persistable operations over the members below; validate runs before write,
 * fromJson and toJson, and after read.
 */
public class Account implements Persistable {
    private static final StructDesc structDesc = new StructDesc("");
    /**
     * Each member is null until read or fromJson assigns it. Null is the absent state that every
     * has method, write, toJson and isSame test for.
     */
    private AddressRecord contacts;
    private FlaggedText emails;
    private ContactInfo phones;
    private Devices devices;
    private Address2 primaryAddress;
    private Address2 billingAddress;
    private Sessions sessions;
    private Tokens tokens;
    private PostalAddress profile;
    private String locale;
    /**
     * Each descriptor carries a name string, a type code, the numeric id that read's switch
     * matches on, and SecureChannel.getInstance(). The id and type here must agree with the
     * matching case label and type test in read, or the value will be skipped when read back in.
     */
    public static final FieldDesc contactsField = new FieldDesc("EC20E07864FE80A9088A344364BF2416", (byte) 12, (short) 1, SecureChannel.getInstance());
    public static final FieldDesc emailsField = new FieldDesc("09BF2DF39166EA57372AB613AC1D8262", (byte) 12, (short) 2, SecureChannel.getInstance());
    public static final FieldDesc phonesField = new FieldDesc("CE5FA67AEBF469A1ACFC0DD781D89224", (byte) 12, (short) 3, SecureChannel.getInstance());
    public static final FieldDesc devicesField = new FieldDesc("6E364735DEC9C1442DDB75A7E7724062", (byte) 12, (short) 4, SecureChannel.getInstance());
    public static final FieldDesc primaryAddressField = new FieldDesc("96C1206E0E8487B51A8B3BBB828DE030", (byte) 12, (short) 5, SecureChannel.getInstance());
    public static final FieldDesc billingAddressField = new FieldDesc("DF6BEBDD8CCD2BE4D130D31177E780C4", (byte) 12, (short) 6, SecureChannel.getInstance());
    public static final FieldDesc sessionsField = new FieldDesc("213AE71F74F5D17BACC99826B0E684DD", (byte) 12, (short) 7, SecureChannel.getInstance());
    public static final FieldDesc tokensField = new FieldDesc("E8EC41BF4CC798325E528A29A878798C", (byte) 12, (short) 8, SecureChannel.getInstance());
    public static final FieldDesc profileField = new FieldDesc("EF48B8C0E60755D9CC2D0F3DFB674591", (byte) 12, (short) 9, SecureChannel.getInstance());
    /**
     * The locale descriptor is the one using type code 11, the code read expects before calling
     * readString for id 10; the nine nested members all use 12.
     */
    public static final FieldDesc localeField = new FieldDesc("0609670B9675F2DCB330041295AF89F0", (byte) 11, (short) 10, SecureChannel.getInstance());

    // No required fields to check.
    public void validate() {
    }

    @Override 
	public void write(Protocol _oprot) throws SerializationException {
        // validate runs before writeStructBegin, so an exception from it leaves nothing of this
        // record on the stream.
        validate();
        _oprot.writeStructBegin(structDesc);
        // Members go out in id order 1 to 10, and a null member is skipped entirely, header
        // included, so the stream carries ids only for present members.
        if (this.contacts != null) {
            _oprot.writeFieldBegin(contactsField);
            // The value itself is delegated to the nested record's own write, between this field's
            // begin and end calls.
            this.contacts.write(_oprot);
            _oprot.writeFieldEnd();
        }
        if (this.emails != null) {
            _oprot.writeFieldBegin(emailsField);
            this.emails.write(_oprot);
            _oprot.writeFieldEnd();
        }
        if (this.phones != null) {
            _oprot.writeFieldBegin(phonesField);
            this.phones.write(_oprot);
            _oprot.writeFieldEnd();
        }
        if (this.devices != null) {
            _oprot.writeFieldBegin(devicesField);
            this.devices.write(_oprot);
            _oprot.writeFieldEnd();
        }
        if (this.primaryAddress != null) {
            _oprot.writeFieldBegin(primaryAddressField);
            this.primaryAddress.write(_oprot);
            _oprot.writeFieldEnd();
        }
        if (this.billingAddress != null) {
            _oprot.writeFieldBegin(billingAddressField);
            this.billingAddress.write(_oprot);
            _oprot.writeFieldEnd();
        }
        if (this.sessions != null) {
            _oprot.writeFieldBegin(sessionsField);
            this.sessions.write(_oprot);
            _oprot.writeFieldEnd();
        }
        if (this.tokens != null) {
            _oprot.writeFieldBegin(tokensField);
            this.tokens.write(_oprot);
            _oprot.writeFieldEnd();
        }
        if (this.profile != null) {
            _oprot.writeFieldBegin(profileField);
            this.profile.write(_oprot);
            _oprot.writeFieldEnd();
        }
        if (this.locale != null) {
            _oprot.writeFieldBegin(localeField);
            // locale is the one member written as a raw string rather than through a nested write.
            _oprot.writeString(this.locale);
            _oprot.writeFieldEnd();
        }
        // writeFieldStop closes the field list before the struct end; read's loop ends when it
        // meets a field header of type 0.
        _oprot.writeFieldStop();
        _oprot.writeStructEnd();
    }

    @Override 
	public void fromJson(JSONObject json) throws SerializationException {
        // validate runs before parsing here, not after, so it sees the current state rather than
        // the parsed one.
        validate();
        try {
            // A missing key leaves the member as it was, so calling fromJson on a used instance
            // merges into it rather than replacing it. A present key always gets a fresh nested
            // object, replacing any earlier one.
            if (json.has(contactsField.getName())) {
                this.contacts = new AddressRecord();
                // optJSONObject yields null when the stored value is not a JSON object, and that
                // null is what the nested fromJson then receives.
                this.contacts.fromJson(json.optJSONObject(contactsField.getName()));
            }
            if (json.has(emailsField.getName())) {
                this.emails = new FlaggedText();
                this.emails.fromJson(json.optJSONObject(emailsField.getName()));
            }
            if (json.has(phonesField.getName())) {
                this.phones = new ContactInfo();
                this.phones.fromJson(json.optJSONObject(phonesField.getName()));
            }
            if (json.has(devicesField.getName())) {
                this.devices = new Devices();
                this.devices.fromJson(json.optJSONObject(devicesField.getName()));
            }
            if (json.has(primaryAddressField.getName())) {
                this.primaryAddress = new Address2();
                this.primaryAddress.fromJson(json.optJSONObject(primaryAddressField.getName()));
            }
            if (json.has(billingAddressField.getName())) {
                this.billingAddress = new Address2();
                this.billingAddress.fromJson(json.optJSONObject(billingAddressField.getName()));
            }
            if (json.has(sessionsField.getName())) {
                this.sessions = new Sessions();
                this.sessions.fromJson(json.optJSONObject(sessionsField.getName()));
            }
            if (json.has(tokensField.getName())) {
                this.tokens = new Tokens();
                this.tokens.fromJson(json.optJSONObject(tokensField.getName()));
            }
            if (json.has(profileField.getName())) {
                this.profile = new PostalAddress();
                this.profile.fromJson(json.optJSONObject(profileField.getName()));
            }
            if (json.has(localeField.getName())) {
                // optString converts a non-string value to text, so a number stored under this key
                // becomes its string form.
                this.locale = json.optString(localeField.getName());
            }
        } catch (Exception e) {
            // Any exception from the JSON calls or nested parsing is wrapped in one
            // SerializationException; members assigned before the failure keep their new values.
            throw new SerializationException(e);
        }
    }

    @Override 
	public void read(Protocol _iprot) throws SerializationException {
        // Reads field headers until one has type 0 and dispatches each by id; the loop depends on
        // the stream ending with such a header.
        _iprot.readStructBegin();

        while (true) {
            FieldDesc __field = _iprot.readFieldBegin();
            if (__field.type == (byte) 0) {
                break;
            }
            // Each known id accepts only the type code its descriptor declares. A mismatch, or an
            // id with no case, goes to ProtocolUtil.skip, which consumes the value so the next
            // header lines up. Example: a field with id 10 but type 12 is skipped, and locale
            // keeps its old value.
            switch (__field.id) {
                case (short) 1:
                    if (__field.type == (byte) 12) {
                        // A fresh instance replaces any existing member before reading, so nested
                        // state from an earlier read is not merged in.
                        this.contacts = new AddressRecord();
                        this.contacts.read(_iprot);
                        break;
                    } else {
                        ProtocolUtil.skip(_iprot, __field.type);
                        break;
                    }
                case (short) 2:
                    if (__field.type == (byte) 12) {
                        this.emails = new FlaggedText();
                        this.emails.read(_iprot);
                        break;
                    } else {
                        ProtocolUtil.skip(_iprot, __field.type);
                        break;
                    }
                case (short) 3:
                    if (__field.type == 12) {
                        this.phones = new ContactInfo();
                        this.phones.read(_iprot);
                        break;
                    } else {
                        ProtocolUtil.skip(_iprot, __field.type);
                        break;
                    }
                case (short) 4:
                    if (__field.type == (byte) 12) {
                        this.devices = new Devices();
                        this.devices.read(_iprot);
                        break;
                    } else {
                        ProtocolUtil.skip(_iprot, __field.type);
                        break;
                    }
                case (short) 5:
                    if (__field.type == 12) {
                        this.primaryAddress = new Address2();
                        this.primaryAddress.read(_iprot);
                        break;
                    } else {
                        ProtocolUtil.skip(_iprot, __field.type);
                        break;
                    }
                case (short) 6:
                    if (__field.type == 12) {
                        this.billingAddress = new Address2();
                        this.billingAddress.read(_iprot);
                        break;
                    } else {
                        ProtocolUtil.skip(_iprot, __field.type);
                        break;
                    }
                case (short) 7:
                    if (__field.type == 12) {
                        this.sessions = new Sessions();
                        this.sessions.read(_iprot);
                        break;
                    } else {
                        ProtocolUtil.skip(_iprot, __field.type);
                        break;
                    }
                case (short) 8:
                    if (__field.type == (byte) 12) {
                        this.tokens = new Tokens();
                        this.tokens.read(_iprot);
                        break;
                    } else {
                        ProtocolUtil.skip(_iprot, __field.type);
                        break;
                    }
                case (short) 9:
                    if (__field.type == 12) {
                        this.profile = new PostalAddress();
                        this.profile.read(_iprot);
                        break;
                    } else {
                        ProtocolUtil.skip(_iprot, __field.type);
                        break;
                    }
                case (short) 10:
                    if (__field.type == 11) {
                        this.locale = _iprot.readString();
                        break;
                    } else {
                        ProtocolUtil.skip(_iprot, __field.type);
                        break;
                    }
                default:
                    // Ids above 10 land here, so a stream carrying extra fields can still be read.
                    ProtocolUtil.skip(_iprot, __field.type);
                    break;
            }
            // readFieldEnd runs once per consumed field, whichever branch handled it.
            _iprot.readFieldEnd();
        }
        _iprot.readStructEnd();
        // validate runs after readStructEnd, so it checks the fully read record.
        validate();
    }

    /**
     * Compares members in id order and returns at the first difference. For each member, both null
     * passes, exactly one null fails, and both present defers to the nested type's own comparison
     * (equalsTo, isSameAs or isSame, depending on the type) or String.equals for locale. Example:
     * if this account has phones and the other does not, the phones check returns false and
     * devices onward are never examined.
     */
    public boolean isSame(Account other) {
        if (other == null) {
            return false;
        }
        boolean thisPresent_contacts = hasContacts();
        boolean otherPresent_contacts = other.hasContacts();

        if (!(thisPresent_contacts == false && otherPresent_contacts == false)) {
            // This test is true exactly when the two flags differ, so the dereference below runs
            // only when both members are non-null.
            if ((thisPresent_contacts && otherPresent_contacts == false) || (thisPresent_contacts == false && otherPresent_contacts)) {
                return false;
            }
            if (!this.contacts.equalsTo(other.contacts)) {
                return false;
            }
        }

        boolean thisPresent_emails = hasEmails();
        boolean otherPresent_emails = other.hasEmails();

        if (!(thisPresent_emails == false && otherPresent_emails == false)) {
            if ((thisPresent_emails && otherPresent_emails == false) || (thisPresent_emails == false && otherPresent_emails)) {
                return false;
            }
            if (!this.emails.equalsTo(other.emails)) {
                return false;
            }
        }

        boolean thisPresent_phones = hasPhones();
        boolean otherPresent_phones = other.hasPhones();

        if (!(thisPresent_phones == false && otherPresent_phones == false)) {
            if ((thisPresent_phones && otherPresent_phones == false) || (thisPresent_phones == false && otherPresent_phones)) {
                return false;
            }
            if (!this.phones.equalsTo(other.phones)) {
                return false;
            }
        }

        boolean thisPresent_devices = hasDevices();
        boolean otherPresent_devices = other.hasDevices();

        if (!(thisPresent_devices == false && otherPresent_devices == false)) {
            if ((thisPresent_devices && otherPresent_devices == false) || (thisPresent_devices == false && otherPresent_devices)) {
                return false;
            }
            if (!this.devices.isSameAs(other.devices)) {
                return false;
            }
        }

        boolean thisPresent_primaryAddress = hasPrimaryAddress();
        boolean otherPresent_primaryAddress = other.hasPrimaryAddress();

        if (!(thisPresent_primaryAddress == false && otherPresent_primaryAddress == false)) {
            if ((thisPresent_primaryAddress && otherPresent_primaryAddress == false) || (thisPresent_primaryAddress == false && otherPresent_primaryAddress)) {
                return false;
            }
            if (!this.primaryAddress.isSameAs(other.primaryAddress)) {
                return false;
            }
        }

        boolean thisPresent_billingAddress = hasBillingAddress();
        boolean otherPresent_billingAddress = other.hasBillingAddress();

        if (!(thisPresent_billingAddress == false && otherPresent_billingAddress == false)) {
            if ((thisPresent_billingAddress && otherPresent_billingAddress == false) || (thisPresent_billingAddress == false && otherPresent_billingAddress)) {
                return false;
            }
            if (!this.billingAddress.isSameAs(other.billingAddress)) {
                return false;
            }
        }

        boolean thisPresent_sessions = hasSessions();
        boolean otherPresent_sessions = other.hasSessions();

        if (!(thisPresent_sessions == false && otherPresent_sessions == false)) {
            if ((thisPresent_sessions && otherPresent_sessions == false) || (thisPresent_sessions == false && otherPresent_sessions)) {
                return false;
            }
            if (!this.sessions.isSameAs(other.sessions)) {
                return false;
            }
        }

        boolean thisPresent_tokens = hasTokens();
        boolean otherPresent_tokens = other.hasTokens();

        if (!(thisPresent_tokens == false && otherPresent_tokens == false)) {
            if ((thisPresent_tokens && otherPresent_tokens == false) || (thisPresent_tokens == false && otherPresent_tokens)) {
                return false;
            }
            if (!this.tokens.isSameAs(other.tokens)) {
                return false;
            }
        }

        boolean thisPresent_profile = hasProfile();
        boolean otherPresent_profile = other.hasProfile();

        if (!(thisPresent_profile == false && otherPresent_profile == false)) {
            if ((thisPresent_profile && otherPresent_profile == false) || (thisPresent_profile == false && otherPresent_profile)) {
                return false;
            }
            if (!this.profile.isSame(other.profile)) {
                return false;
            }
        }

        boolean thisPresent_locale = hasLocale();
        boolean otherPresent_locale = other.hasLocale();

        if (!(thisPresent_locale == false && otherPresent_locale == false)) {
            if ((thisPresent_locale && otherPresent_locale == false) || (thisPresent_locale == false && otherPresent_locale)) {
                return false;
            }
            if (!this.locale.equals(other.locale)) {
                return false;
            }
        }

        return true;
    }

    @Override 
	public void toJson(JSONObject json) throws SerializationException {
        // Fills the caller's json in place and adds nothing for null members. Keys it does not set
        // are left alone, and put replaces any value already stored under one of these names.
        validate();
        try {
            if (this.contacts != null) {
                // Each nested member gets its own new JSONObject, filled by the member's toJson
                // and stored as a nested object under the descriptor name.
                JSONObject __typeJson = new JSONObject();
                this.contacts.toJson(__typeJson);
                json.put(contactsField.getName(), __typeJson);
            }
            if (this.emails != null) {
                JSONObject __typeJson2 = new JSONObject();
                this.emails.toJson(__typeJson2);
                json.put(emailsField.getName(), __typeJson2);
            }
            if (this.phones != null) {
                JSONObject __typeJson3 = new JSONObject();
                this.phones.toJson(__typeJson3);
                json.put(phonesField.getName(), __typeJson3);
            }
            if (this.devices != null) {
                JSONObject __typeJson4 = new JSONObject();
                this.devices.toJson(__typeJson4);
                json.put(devicesField.getName(), __typeJson4);
            }
            if (this.primaryAddress != null) {
                JSONObject __typeJson5 = new JSONObject();
                this.primaryAddress.toJson(__typeJson5);
                json.put(primaryAddressField.getName(), __typeJson5);
            }
            if (this.billingAddress != null) {
                JSONObject __typeJson6 = new JSONObject();
                this.billingAddress.toJson(__typeJson6);
                json.put(billingAddressField.getName(), __typeJson6);
            }
            if (this.sessions != null) {
                JSONObject __typeJson7 = new JSONObject();
                this.sessions.toJson(__typeJson7);
                json.put(sessionsField.getName(), __typeJson7);
            }
            if (this.tokens != null) {
                JSONObject __typeJson8 = new JSONObject();
                this.tokens.toJson(__typeJson8);
                json.put(tokensField.getName(), __typeJson8);
            }
            if (this.profile != null) {
                JSONObject __typeJson9 = new JSONObject();
                this.profile.toJson(__typeJson9);
                json.put(profileField.getName(), __typeJson9);
            }
            if (this.locale != null) {
                String oLocale = this.locale;
                // locale is stored as a plain string value rather than as a nested object.
                json.put(localeField.getName(), oLocale);
            }
        } catch (Exception e) {
            // Exceptions from put or from a nested toJson surface as SerializationException, and
            // keys already added to json stay there.
            throw new SerializationException(e);
        }
    }

    /**
     * Presence means non-null, which is the same test that write, toJson and isSame apply.
     */
    public boolean hasContacts() {
        return this.contacts != null;
    }

    @Override
	public boolean equals(Object other) {
        // After the type test, the result follows the presence-and-value rules of isSame.
        if (other == null || !(other instanceof Account)) {
            return false;
        }
        return isSame((Account) other);
    }

    public boolean hasDevices() {
        return this.devices != null;
    }

    /**
     * Returns the stored reference itself, so changes made through it show up in this account; it
     * is null when the member is absent.
     */
    public Address2 getPrimaryAddress() {
        return this.primaryAddress;
    }

    public boolean hasPrimaryAddress() {
        return this.primaryAddress != null;
    }

    @Override
	public int hashCode() {
        // Returns the same constant for every instance, which keeps it consistent with equals
        // whatever members are set.
        return 0;
    }

    public Address2 getBillingAddress() {
        return this.billingAddress;
    }

    public boolean hasBillingAddress() {
        return this.billingAddress != null;
    }

    public Sessions getSessions() {
        return this.sessions;
    }

    public boolean hasSessions() {
        return this.sessions != null;
    }

    public boolean hasTokens() {
        return this.tokens != null;
    }

    public boolean hasProfile() {
        return this.profile != null;
    }

    public boolean hasLocale() {
        return this.locale != null;
    }

    public boolean hasEmails() {
        return this.emails != null;
    }

    public FlaggedText getEmails() {
        return this.emails;
    }

    public boolean hasPhones() {
        return this.phones != null;
    }

    public ContactInfo getPhones() {
        return this.phones;
    }
}
