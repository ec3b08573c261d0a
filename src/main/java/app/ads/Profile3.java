/*
 * Holds six optional strings and two nested structs, a Ticket and a Credentials, with setters and
 * presence checks, and converts them to and from JSON and a field-tagged Protocol stream. The
 * strings use wire ids 1 to 6 and the nested structs use 10 and 11. Every field is optional: null
 * marks absence, and both formats write only non-null fields. Result embeds this class and
 * compares it through isEqualTo.
 */
package app.ads;

import org.json.JSONObject;

public class Profile3 implements Persistable {

    private static final StructDesc structDesc = new StructDesc("");

    /**
     * Each key pairs a JSON name with a type code and a wire id; 11 is the code that read accepts
     * for readString fields.
     */
    public static final FieldDesc titleKey = new FieldDesc("5104124E257D0115AEDB208B4E4851EF", (byte) 11, (short) 1, SecureChannel.getInstance());

    public static final FieldDesc ownerKey = new FieldDesc("DAAB7B971F43A817E335D8034C1FC9A8", (byte) 11, (short) 2, SecureChannel.getInstance());

    public static final FieldDesc regionKey = new FieldDesc("77247A5338C69BACB65D9D6ABBAFE123", (byte) 11, (short) 3, SecureChannel.getInstance());

    public static final FieldDesc localeKey = new FieldDesc("7F06B12D54E3479B3429AA554264E68B", (byte) 11, (short) 4, SecureChannel.getInstance());

    public static final FieldDesc sourceKey = new FieldDesc("70D527F8BCDB18480781FABB5DC10110", (byte) 11, (short) 5, SecureChannel.getInstance());

    public static final FieldDesc pathKey = new FieldDesc("3038B2445AD73B9203DC4F8EA0557E79", (byte) 11, (short) 6, SecureChannel.getInstance());

    /**
     * Wire ids jump from 6 to 10 here. read's switch lists each id explicitly, so changing an id
     * here means changing its case as well.
     */
    public static final FieldDesc metaKey = new FieldDesc("D5E74984B003A0F26D3DE12CD6E93A9A", (byte) 12, (short) 10, SecureChannel.getInstance());

    public static final FieldDesc statsKey = new FieldDesc("6EE9F8894A13CDA038857AAB64E455F6", (byte) 12, (short) 11, SecureChannel.getInstance());

    private String title;

    private String owner;

    private String region;

    private String locale;

    private String source;

    private String path;

    /**
     * There are no getters, so field values leave the object only through toJson, write and
     * isEqualTo.
     */
    private Ticket meta;

    private Credentials stats;

    /**
     * Stores the value as given. null clears the field so that both output formats drop it, while
     * "" keeps it present.
     */
    public void setTitle(String val) {
        title = val;
    }

    @Override
    public void fromJson(JSONObject val) throws SerializationException {
        // The check runs on the current state, before any key is parsed.
        validate();
        try {
            // Only keys that are present in val touch their fields; other fields keep their
            // earlier values, so fromJson overlays rather than resets.
            if (val.has(titleKey.getName())) {
                title = val.optString(titleKey.getName());
            }
            if (val.has(ownerKey.getName())) {
                owner = val.optString(ownerKey.getName());
            }
            if (val.has(regionKey.getName())) {
                region = val.optString(regionKey.getName());
            }
            if (val.has(localeKey.getName())) {
                locale = val.optString(localeKey.getName());
            }
            if (val.has(sourceKey.getName())) {
                source = val.optString(sourceKey.getName());
            }
            if (val.has(pathKey.getName())) {
                path = val.optString(pathKey.getName());
            }
            if (val.has(metaKey.getName())) {
                // A fresh Ticket is built each time. A value that is not a JSON object makes
                // optJSONObject return null, which is then passed to Ticket.fromJson.
                meta = new Ticket();
                meta.fromJson(val.optJSONObject(metaKey.getName()));
            }
            if (val.has(statsKey.getName())) {
                stats = new Credentials();
                stats.fromJson(val.optJSONObject(statsKey.getName()));
            }
        } catch (Exception e) {
            // Every exception, checked or not, reaches callers as SerializationException.
            throw new SerializationException(e);
        }
    }

    /**
     * Keeps the caller's Ticket itself rather than a copy, so later changes to it show up in this
     * object's output.
     */
    public void setMeta(Ticket val) {
        meta = val;
    }

    public void setStats(Credentials val) {
        stats = val;
    }

    @Override
    public void read(Protocol prot) throws SerializationException {
        prot.readStructBegin();
        // Field headers are read until the stop marker; an id that appears more than once ends
        // with the last value read.
        while (true) {
            FieldDesc desc = prot.readFieldBegin();
            // type 0 ends the field list
            if (desc.type == 0) {
                break;
            }
            // Ids 7 to 9 and any id above 11 fall to default and are skipped, as are known ids
            // whose type code does not match.
            switch (desc.id) {
                case 1:
                    if (desc.type == 11) {
                        title = prot.readString();
                    } else {
                        ProtocolUtil.skip(prot, desc.type);
                    }
                    break;
                case 2:
                    if (desc.type == 11) {
                        owner = prot.readString();
                    } else {
                        ProtocolUtil.skip(prot, desc.type);
                    }
                    break;
                case 3:
                    if (desc.type == 11) {
                        region = prot.readString();
                    } else {
                        ProtocolUtil.skip(prot, desc.type);
                    }
                    break;
                case 4:
                    if (desc.type == 11) {
                        locale = prot.readString();
                    } else {
                        ProtocolUtil.skip(prot, desc.type);
                    }
                    break;
                case 5:
                    if (desc.type == 11) {
                        source = prot.readString();
                    } else {
                        ProtocolUtil.skip(prot, desc.type);
                    }
                    break;
                case 6:
                    if (desc.type == 11) {
                        path = prot.readString();
                    } else {
                        ProtocolUtil.skip(prot, desc.type);
                    }
                    break;
                case 10:
                    if (desc.type == 12) {
                        meta = new Ticket();
                        // Ticket.read consumes the whole nested struct from the same stream before
                        // readFieldEnd closes this field.
                        meta.read(prot);
                    } else {
                        ProtocolUtil.skip(prot, desc.type);
                    }
                    break;
                case 11:
                    if (desc.type == 12) {
                        stats = new Credentials();
                        stats.read(prot);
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
        // The check runs once every field has been read.
        validate();
    }

    public boolean hasTitle() {
        return title != null;
    }

    /**
     * Fields are checked in declaration order, and a field present on one side but not the other
     * returns false at once. For example, with title "a" on both sides and owner set only on this
     * side, the result is false at the owner check. Strings are compared with equals; meta and
     * stats use isSame from their own classes.
     */
    public boolean isEqualTo(Profile3 val) {
        if (val == null) {
            return false;
        }

        boolean this_present_title = hasTitle();
        boolean that_present_title = val.hasTitle();
        if (this_present_title || that_present_title) {
            if (!(this_present_title && that_present_title)) {
                return false;
            }
            if (!title.equals(val.title)) {
                return false;
            }
        }

        boolean this_present_owner = hasOwner();
        boolean that_present_owner = val.hasOwner();
        if (this_present_owner || that_present_owner) {
            if (!(this_present_owner && that_present_owner)) {
                return false;
            }
            if (!owner.equals(val.owner)) {
                return false;
            }
        }

        boolean this_present_region = hasRegion();
        boolean that_present_region = val.hasRegion();
        if (this_present_region || that_present_region) {
            if (!(this_present_region && that_present_region)) {
                return false;
            }
            if (!region.equals(val.region)) {
                return false;
            }
        }

        boolean this_present_locale = hasLocale();
        boolean that_present_locale = val.hasLocale();
        if (this_present_locale || that_present_locale) {
            if (!(this_present_locale && that_present_locale)) {
                return false;
            }
            if (!locale.equals(val.locale)) {
                return false;
            }
        }

        boolean this_present_source = hasSource();
        boolean that_present_source = val.hasSource();
        if (this_present_source || that_present_source) {
            if (!(this_present_source && that_present_source)) {
                return false;
            }
            if (!source.equals(val.source)) {
                return false;
            }
        }

        boolean this_present_path = hasPath();
        boolean that_present_path = val.hasPath();
        if (this_present_path || that_present_path) {
            if (!(this_present_path && that_present_path)) {
                return false;
            }
            if (!path.equals(val.path)) {
                return false;
            }
        }

        boolean this_present_meta = hasMeta();
        boolean that_present_meta = val.hasMeta();
        if (this_present_meta || that_present_meta) {
            if (!(this_present_meta && that_present_meta)) {
                return false;
            }
            if (!meta.isSame(val.meta)) {
                return false;
            }
        }

        boolean this_present_stats = hasStats();
        boolean that_present_stats = val.hasStats();
        if (this_present_stats || that_present_stats) {
            if (!(this_present_stats && that_present_stats)) {
                return false;
            }
            if (!stats.isSame(val.stats)) {
                return false;
            }
        }

        return true;
    }

    public void setOwner(String val) {
        owner = val;
    }

    @Override
    public void toJson(JSONObject val) throws SerializationException {
        // Strings are put directly under their keys; meta and stats are written into child
        // JSONObjects first.
        validate();
        try {
            if (title != null) {
                val.put(titleKey.getName(), title);
            }
            if (owner != null) {
                val.put(ownerKey.getName(), owner);
            }
            if (region != null) {
                val.put(regionKey.getName(), region);
            }
            if (locale != null) {
                val.put(localeKey.getName(), locale);
            }
            if (source != null) {
                val.put(sourceKey.getName(), source);
            }
            if (path != null) {
                val.put(pathKey.getName(), path);
            }
            if (meta != null) {
                JSONObject jsonobj = new JSONObject();
                meta.toJson(jsonobj);
                val.put(metaKey.getName(), jsonobj);
            }
            if (stats != null) {
                JSONObject jsonobj = new JSONObject();
                stats.toJson(jsonobj);
                val.put(statsKey.getName(), jsonobj);
            }
        } catch (Exception e) {
            throw new SerializationException(e);
        }
    }

    @Override
    public void write(Protocol prot) throws SerializationException {
        validate();

        // Fields are written in ascending id order, 1 to 6 and then 10 and 11, each between begin
        // and end markers, followed by the stop field that ends read's loop.
        prot.writeStructBegin(structDesc);
        if (title != null) {
            prot.writeFieldBegin(titleKey);
            prot.writeString(title);
            prot.writeFieldEnd();
        }
        if (owner != null) {
            prot.writeFieldBegin(ownerKey);
            prot.writeString(owner);
            prot.writeFieldEnd();
        }
        if (region != null) {
            prot.writeFieldBegin(regionKey);
            prot.writeString(region);
            prot.writeFieldEnd();
        }
        if (locale != null) {
            prot.writeFieldBegin(localeKey);
            prot.writeString(locale);
            prot.writeFieldEnd();
        }
        if (source != null) {
            prot.writeFieldBegin(sourceKey);
            prot.writeString(source);
            prot.writeFieldEnd();
        }
        if (path != null) {
            prot.writeFieldBegin(pathKey);
            prot.writeString(path);
            prot.writeFieldEnd();
        }
        if (meta != null) {
            prot.writeFieldBegin(metaKey);
            meta.write(prot);
            prot.writeFieldEnd();
        }
        if (stats != null) {
            prot.writeFieldBegin(statsKey);
            stats.write(prot);
            prot.writeFieldEnd();
        }
        prot.writeFieldStop();
        prot.writeStructEnd();
    }

    public boolean hasOwner() {
        return owner != null;
    }

    public void setRegion(String val) {
        region = val;
    }

    public boolean hasRegion() {
        return region != null;
    }

    public void setLocale(String val) {
        locale = val;
    }

    public boolean hasLocale() {
        return locale != null;
    }

    public void setSource(String val) {
        source = val;
    }

    public boolean hasSource() {
        return source != null;
    }

    /**
     * Empty body; fromJson, toJson and write call it first, and read calls it last.
     */
    public void validate() {
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        // A subclass instance also passes this test and is compared on the Profile3 fields only.
        if (that instanceof Profile3) {
            return this.isEqualTo((Profile3) that);
        }
        return false;
    }

    /**
     * Like the other setters, null removes path from the output, while any string, even "", keeps
     * it present.
     */
    public void setPath(String val) {
        path = val;
    }

    public boolean hasPath() {
        return path != null;
    }

    public boolean hasMeta() {
        return meta != null;
    }

    public boolean hasStats() {
        return stats != null;
    }

    @Override
    public int hashCode() {
        // A constant is consistent with equals, since equal instances always get the same value.
        return 0;
    }

}
