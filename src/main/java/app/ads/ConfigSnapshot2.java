/*
 * Holds seven device and app properties set through the setters, and moves them through the
 * field-tagged Protocol and JSON using one FieldDesc per field for name, type code and id.
 * isSameAs compares two snapshots field by field, so a caller can tell whether anything differs
 * between two captures. Strings are optional and left out when null, while the three int fields
 * always carry a value, 0 when never set.
 */
package app.ads;

import java.util.Objects;

import org.json.JSONObject;

/**
 * The app and device configuration at one moment: app version, OS level, locale, time zone and
 * screen size in pixels.
 */
public class ConfigSnapshot2 implements Persistable {

    /**
     * Used only as the struct header passed to writeStructBegin.
     */
    private static final StructDesc structDesc = new StructDesc("");
    public static final FieldDesc appVersionDesc = new FieldDesc("appVersion", (byte) 11, (short) 1);
    /**
     * Type code 8 is the one read with readI32 and 11 the one read with readString, matching the
     * checks in read. Changing an id makes data written earlier land in the wrong field or be
     * skipped.
     */
    public static final FieldDesc sdkIntDesc = new FieldDesc("sdkInt", (byte) 8, (short) 2);
    public static final FieldDesc languageDesc = new FieldDesc("language", (byte) 11, (short) 3);
    public static final FieldDesc countryDesc = new FieldDesc("country", (byte) 11, (short) 4);
    public static final FieldDesc timeZoneDesc = new FieldDesc("timeZone", (byte) 11, (short) 5);
    public static final FieldDesc screenWidthDesc = new FieldDesc("screenWidth", (byte) 8, (short) 6);
    public static final FieldDesc screenHeightDesc = new FieldDesc("screenHeight", (byte) 8, (short) 7);

    private String appVersion;
    /**
     * Primitive ints have no absent state, so 0 stands both for never set and for an actual zero.
     */
    private int sdkInt;
    private String language;
    private String country;
    private String timeZone;
    private int screenWidth;
    private int screenHeight;

    public ConfigSnapshot2() {
    }

    /**
     * Plain setters with no checks; a null string is allowed and is left out of both written
     * forms.
     */
    public void setAppVersion(final String appVersion) {
        this.appVersion = appVersion;
    }

    public void setSdkInt(final int sdkInt) {
        this.sdkInt = sdkInt;
    }

    public void setLanguage(final String language) {
        this.language = language;
    }

    public void setCountry(final String country) {
        this.country = country;
    }

    public void setTimeZone(final String timeZone) {
        this.timeZone = timeZone;
    }

    public void setScreenWidth(final int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setScreenHeight(final int screenHeight) {
        this.screenHeight = screenHeight;
    }

    /**
     * Compares every field; absent (null) values equal only absent ones.
     */
    public boolean isSameAs(final ConfigSnapshot2 other) {
        // A null other is never the same, even against a snapshot whose fields are all unset.
        if (other == null) {
            return false;
        }
        // Ints compare by value, so a field never set and one explicitly set to 0 count as equal.
        return Objects.equals(this.appVersion, other.appVersion)
                && this.sdkInt == other.sdkInt
                && Objects.equals(this.language, other.language)
                && Objects.equals(this.country, other.country)
                && Objects.equals(this.timeZone, other.timeZone)
                && this.screenWidth == other.screenWidth
                && this.screenHeight == other.screenHeight;
    }

    /**
     * Fields may arrive in any order. A known id with the wrong type code, or an unknown id, is
     * skipped instead of failing. Fields not present keep their current values, so reading into a
     * reused snapshot can mix old and new data.
     */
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
                case 1: // appVersion
                    if (field.type == 11) {
                        this.appVersion = prot.readString();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                case 2: // sdkInt
                    // An OS level sent as another type, say a string, is skipped, and the int
                    // keeps its previous value.
                    if (field.type == 8) {
                        this.sdkInt = prot.readI32();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                case 3: // language
                    if (field.type == 11) {
                        this.language = prot.readString();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                case 4: // country
                    if (field.type == 11) {
                        this.country = prot.readString();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                case 5: // timeZone
                    if (field.type == 11) {
                        this.timeZone = prot.readString();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                case 6: // screenWidth
                    if (field.type == 8) {
                        this.screenWidth = prot.readI32();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                case 7: // screenHeight
                    if (field.type == 8) {
                        this.screenHeight = prot.readI32();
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
        prot.writeStructBegin(ConfigSnapshot2.structDesc);
        if (this.appVersion != null) {
            prot.writeFieldBegin(ConfigSnapshot2.appVersionDesc);
            prot.writeString(this.appVersion);
            prot.writeFieldEnd();
        }
        // Fields go out in id order, 1 to 7, with the ints placed between the optional strings.
        prot.writeFieldBegin(ConfigSnapshot2.sdkIntDesc);
        prot.writeI32(this.sdkInt);
        prot.writeFieldEnd();
        if (this.language != null) {
            prot.writeFieldBegin(ConfigSnapshot2.languageDesc);
            prot.writeString(this.language);
            prot.writeFieldEnd();
        }
        if (this.country != null) {
            prot.writeFieldBegin(ConfigSnapshot2.countryDesc);
            prot.writeString(this.country);
            prot.writeFieldEnd();
        }
        if (this.timeZone != null) {
            prot.writeFieldBegin(ConfigSnapshot2.timeZoneDesc);
            prot.writeString(this.timeZone);
            prot.writeFieldEnd();
        }
        prot.writeFieldBegin(ConfigSnapshot2.screenWidthDesc);
        prot.writeI32(this.screenWidth);
        prot.writeFieldEnd();
        prot.writeFieldBegin(ConfigSnapshot2.screenHeightDesc);
        prot.writeI32(this.screenHeight);
        prot.writeFieldEnd();
        // Ends the field list so read's loop stops.
        prot.writeFieldStop();
        prot.writeStructEnd();
    }

    /**
     * Only keys that are present change a field; a JSON null clears it.
     */
    @Override
    public void fromJson(final JSONObject json) throws SerializationException {
        try {
            if (json.has(ConfigSnapshot2.appVersionDesc.getName())) {
                // isNull is checked before optString so a JSON null clears the field instead of
                // going through optString.
                this.appVersion = json.isNull(ConfigSnapshot2.appVersionDesc.getName()) ? null : json.optString(ConfigSnapshot2.appVersionDesc.getName());
            }
            if (json.has(ConfigSnapshot2.sdkIntDesc.getName())) {
                // optInt gives 0 for a null or non-numeric value, so for the ints a JSON null sets
                // 0 instead of clearing anything. A numeric string such as "1080" is coerced to
                // 1080.
                this.sdkInt = json.optInt(ConfigSnapshot2.sdkIntDesc.getName());
            }
            if (json.has(ConfigSnapshot2.languageDesc.getName())) {
                this.language = json.isNull(ConfigSnapshot2.languageDesc.getName()) ? null : json.optString(ConfigSnapshot2.languageDesc.getName());
            }
            if (json.has(ConfigSnapshot2.countryDesc.getName())) {
                this.country = json.isNull(ConfigSnapshot2.countryDesc.getName()) ? null : json.optString(ConfigSnapshot2.countryDesc.getName());
            }
            if (json.has(ConfigSnapshot2.timeZoneDesc.getName())) {
                this.timeZone = json.isNull(ConfigSnapshot2.timeZoneDesc.getName()) ? null : json.optString(ConfigSnapshot2.timeZoneDesc.getName());
            }
            if (json.has(ConfigSnapshot2.screenWidthDesc.getName())) {
                this.screenWidth = json.optInt(ConfigSnapshot2.screenWidthDesc.getName());
            }
            if (json.has(ConfigSnapshot2.screenHeightDesc.getName())) {
                this.screenHeight = json.optInt(ConfigSnapshot2.screenHeightDesc.getName());
            }
        } catch (Exception ex) {
            throw new SerializationException(ex);
        }
    }

    /**
     * Mirrors write: null strings are skipped and the three ints are always put, so toJson
     * followed by fromJson on a fresh snapshot restores every field.
     */
    @Override
    public void toJson(final JSONObject json) throws SerializationException {
        try {
            if (this.appVersion != null) {
                json.put(ConfigSnapshot2.appVersionDesc.getName(), this.appVersion);
            }
            json.put(ConfigSnapshot2.sdkIntDesc.getName(), this.sdkInt);
            if (this.language != null) {
                json.put(ConfigSnapshot2.languageDesc.getName(), this.language);
            }
            if (this.country != null) {
                json.put(ConfigSnapshot2.countryDesc.getName(), this.country);
            }
            if (this.timeZone != null) {
                json.put(ConfigSnapshot2.timeZoneDesc.getName(), this.timeZone);
            }
            json.put(ConfigSnapshot2.screenWidthDesc.getName(), this.screenWidth);
            json.put(ConfigSnapshot2.screenHeightDesc.getName(), this.screenHeight);
        } catch (Exception ex) {
            // Any exception from put is wrapped so callers only ever see SerializationException.
            throw new SerializationException(ex);
        }
    }
}
