/*
 * Holds nine optional strings and one int priority, and moves them between a field-tagged Protocol
 * stream and a JSONObject. Each string counts as present when non-null: write and toJson emit only
 * those, and matches treats two nulls as equal. priority, field 4, is always written and always
 * compared; its presence flag is set when a value arrives but plays no part in equality or output.
 * read stores each field only when its id and type agree, 11 for strings and 8 for the int, and
 * skips the rest.
 */
package app.ads;

import org.json.JSONObject;

/**
 * Field ids 1 to 10 follow declaration order: title 1, subtitle 2, body 3, priority 4, then icon
 * through extra as 5 to 10.
 */
public class RemoteConfig3
        implements Persistable {
    /**
     * Each string field is absent while null; no separate flag tracks them.
     */
    private String title;
    private String subtitle;
    private String body;
    /**
     * Defaults to 0; presence slot 0 records whether a value was stored.
     */
    private int priority;
    private String icon;
    private String color;
    private String sound;
    private String channel;
    private String url;
    private String extra;

    public RemoteConfig3() {
        // The field initializer below sets presence to null first; this constructor body runs
        // afterwards and replaces it, so setPriority and read can write slot 0.
        this.presence = new boolean[1];
    }

    private static final StructDesc structDesc = new StructDesc("");

    /**
     * Each descriptor pairs an id with type 11, except priorityKey with type 8; getName() of each
     * is also that field's JSON key.
     */
    public static final FieldDesc titleKey = new FieldDesc("20C2E616B1D23D0ACBA0CF57CA010BFC", (byte) 11, (short) 1, FieldKeyProvider.get());
    public static final FieldDesc subtitleKey = new FieldDesc("21D1FC68ED1243BB01C8ED7B61D3AA46", (byte) 11, (short) 2, FieldKeyProvider.get());
    public static final FieldDesc bodyKey = new FieldDesc("690B385419951D352EF9A84C86EB94D2", (byte) 11, (short) 3, FieldKeyProvider.get());
    public static final FieldDesc priorityKey = new FieldDesc("B1671DD0B896DEB8DF7294B30DF61B7D", (byte) 8, (short) 4, FieldKeyProvider.get());
    public static final FieldDesc iconKey = new FieldDesc("3EA46E10C464E4C563595E43FCB6A297", (byte) 11, (short) 5, FieldKeyProvider.get());
    public static final FieldDesc colorKey = new FieldDesc("835C35CD4276612762AA38E49745BFA8", (byte) 11, (short) 6, FieldKeyProvider.get());
    public static final FieldDesc soundKey = new FieldDesc("EA50D863646BF830333E466C038A5479", (byte) 11, (short) 7, FieldKeyProvider.get());
    public static final FieldDesc channelKey = new FieldDesc("38AE6568E6242C2B1FFD2F8F64DA3270", (byte) 11, (short) 8, FieldKeyProvider.get());
    public static final FieldDesc urlKey = new FieldDesc("DA88BAE6593D6DECBCA9EFBB956B4ECD", (byte) 11, (short) 9, FieldKeyProvider.get());
    public static final FieldDesc extraKey = new FieldDesc("72B2F6DF547E23858370BE07087B57AD", (byte) 11, (short) 10, FieldKeyProvider.get());

    // Tracks whether the int field has been set
    private boolean[] presence = null;

    /**
     * The string setters accept null, which makes that field absent for the has methods, write,
     * toJson and matches.
     */
    public void setTitle(final String title) {
        this.title = title;
    }

    public boolean hasTitle() {
        return this.title != null;
    }

    public void setSubtitle(final String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean hasSubtitle() {
        return this.subtitle != null;
    }

    public void setBody(final String body) {
        this.body = body;
    }

    public boolean hasBody() {
        return this.body != null;
    }

    /**
     * Unlike the string setters, this also flags priority as present in slot 0.
     */
    public void setPriority(final int priority) {
        this.priority = priority;
        this.setPresence(true);
    }

    public void setIcon(final String icon) {
        this.icon = icon;
    }

    public boolean hasIcon() {
        return this.icon != null;
    }

    public void setColor(final String color) {
        this.color = color;
    }

    public boolean hasColor() {
        return this.color != null;
    }

    public void setSound(final String sound) {
        this.sound = sound;
    }

    public boolean hasSound() {
        return this.sound != null;
    }

    public void setChannel(final String channel) {
        this.channel = channel;
    }

    public boolean hasChannel() {
        return this.channel != null;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public boolean hasUrl() {
        return this.url != null;
    }

    /**
     * extra has no setter; read and fromJson are the only ways it gets a value.
     */
    public boolean hasExtra() {
        return this.extra != null;
    }

    public void validate() {
    }

    public void setPresence(final boolean value) {
        // Writes slot 0, the priority flag, into the array the constructor allocated.
        this.presence[0] = value;
    }

    /**
     * Compares field by field and returns at the first difference: a string pair matches when both
     * are null or both are equal, e.g. null and null match while "a" and null do not. priority is
     * compared by value alone, so a record that never received field 4 equals one whose priority
     * was set to 0.
     */
    public boolean matches(final RemoteConfig3 rhs) {
        if (rhs == null) {
            return false;
        }
        final boolean lhsPresent = this.hasTitle();
        final boolean rhsPresent = rhs.hasTitle();
        if (lhsPresent || rhsPresent) {
            // Reached only when at least one side is non-null, so a missing value on either side
            // or unequal text ends the comparison.
            if (!lhsPresent || !rhsPresent || !this.title.equals(rhs.title)) {
                return false;
            }
        }
        final boolean lhsPresent2 = this.hasSubtitle();
        final boolean rhsPresent2 = rhs.hasSubtitle();
        if (lhsPresent2 || rhsPresent2) {
            if (!lhsPresent2 || !rhsPresent2 || !this.subtitle.equals(rhs.subtitle)) {
                return false;
            }
        }
        final boolean lhsPresent3 = this.hasBody();
        final boolean rhsPresent3 = rhs.hasBody();
        if (lhsPresent3 || rhsPresent3) {
            if (!lhsPresent3 || !rhsPresent3 || !this.body.equals(rhs.body)) {
                return false;
            }
        }
        // No presence check here: a priority that was never set reads as 0.
        if (this.priority != rhs.priority) {
            return false;
        }
        // The remaining string fields follow the same both-null-or-equal rule, in id order.
        final boolean lhsPresent4 = this.hasIcon();
        final boolean rhsPresent4 = rhs.hasIcon();
        if (lhsPresent4 || rhsPresent4) {
            if (!lhsPresent4 || !rhsPresent4 || !this.icon.equals(rhs.icon)) {
                return false;
            }
        }
        final boolean lhsPresent5 = this.hasColor();
        final boolean rhsPresent5 = rhs.hasColor();
        if (lhsPresent5 || rhsPresent5) {
            if (!lhsPresent5 || !rhsPresent5 || !this.color.equals(rhs.color)) {
                return false;
            }
        }
        final boolean lhsPresent6 = this.hasSound();
        final boolean rhsPresent6 = rhs.hasSound();
        if (lhsPresent6 || rhsPresent6) {
            if (!lhsPresent6 || !rhsPresent6 || !this.sound.equals(rhs.sound)) {
                return false;
            }
        }
        final boolean lhsPresent7 = this.hasChannel();
        final boolean rhsPresent7 = rhs.hasChannel();
        if (lhsPresent7 || rhsPresent7) {
            if (!lhsPresent7 || !rhsPresent7 || !this.channel.equals(rhs.channel)) {
                return false;
            }
        }
        final boolean lhsPresent8 = this.hasUrl();
        final boolean rhsPresent8 = rhs.hasUrl();
        if (lhsPresent8 || rhsPresent8) {
            if (!lhsPresent8 || !rhsPresent8 || !this.url.equals(rhs.url)) {
                return false;
            }
        }
        final boolean lhsPresent9 = this.hasExtra();
        final boolean rhsPresent9 = rhs.hasExtra();
        // The last field is folded into the return: both absent, or both present and equal.
        return !lhsPresent9 && !rhsPresent9 || (lhsPresent9 && rhsPresent9 && this.extra.equals(rhs.extra));
    }

    @Override
    public void read(final Protocol __prot) throws SerializationException {
        __prot.readStructBegin();
        // Fields may arrive in any order, and a repeated id overwrites the value stored from its
        // earlier occurrence.
        while (true) {
            final FieldDesc __field = __prot.readFieldBegin();
            // type 0 marks the end of the struct
            if (__field.type == 0) {
                break;
            }
            switch (__field.id) {
                case 1: {
                    // A field with the right id but another type is skipped, and the old value
                    // stays.
                    if (__field.type == 11) {
                        this.title = __prot.readString();
                        break;
                    }
                    ProtocolUtil.skip(__prot, __field.type);
                    break;
                }
                case 2: {
                    if (__field.type == 11) {
                        this.subtitle = __prot.readString();
                        break;
                    }
                    ProtocolUtil.skip(__prot, __field.type);
                    break;
                }
                case 3: {
                    if (__field.type == 11) {
                        this.body = __prot.readString();
                        break;
                    }
                    ProtocolUtil.skip(__prot, __field.type);
                    break;
                }
                case 4: {
                    if (__field.type == 8) {
                        // Only field 4 marks presence on read; string fields show presence by
                        // being non-null.
                        this.priority = __prot.readI32();
                        this.setPresence(true);
                        break;
                    }
                    ProtocolUtil.skip(__prot, __field.type);
                    break;
                }
                case 5: {
                    if (__field.type == 11) {
                        this.icon = __prot.readString();
                        break;
                    }
                    ProtocolUtil.skip(__prot, __field.type);
                    break;
                }
                case 6: {
                    if (__field.type == 11) {
                        this.color = __prot.readString();
                        break;
                    }
                    ProtocolUtil.skip(__prot, __field.type);
                    break;
                }
                case 7: {
                    if (__field.type == 11) {
                        this.sound = __prot.readString();
                        break;
                    }
                    ProtocolUtil.skip(__prot, __field.type);
                    break;
                }
                case 8: {
                    if (__field.type == 11) {
                        this.channel = __prot.readString();
                        break;
                    }
                    ProtocolUtil.skip(__prot, __field.type);
                    break;
                }
                case 9: {
                    if (__field.type == 11) {
                        this.url = __prot.readString();
                        break;
                    }
                    ProtocolUtil.skip(__prot, __field.type);
                    break;
                }
                case 10: {
                    if (__field.type == 11) {
                        this.extra = __prot.readString();
                        break;
                    }
                    ProtocolUtil.skip(__prot, __field.type);
                    break;
                }
                // Ids outside 1 to 10 are skipped, so a stream carrying extra fields still reads.
                default: {
                    ProtocolUtil.skip(__prot, __field.type);
                    break;
                }
            }
            // Runs after every field, whether stored or skipped.
            __prot.readFieldEnd();
        }
        __prot.readStructEnd();
        this.validate();
    }

    @Override
    public void write(final Protocol __prot)
            throws SerializationException {
        this.validate();
        __prot.writeStructBegin(RemoteConfig3.structDesc);
        // Null strings are left out of the stream entirely, so reading the output into a fresh
        // record keeps them null.
        if (this.title != null) {
            __prot.writeFieldBegin(RemoteConfig3.titleKey);
            __prot.writeString(this.title);
            __prot.writeFieldEnd();
        }
        if (this.subtitle != null) {
            __prot.writeFieldBegin(RemoteConfig3.subtitleKey);
            __prot.writeString(this.subtitle);
            __prot.writeFieldEnd();
        }
        if (this.body != null) {
            __prot.writeFieldBegin(RemoteConfig3.bodyKey);
            __prot.writeString(this.body);
            __prot.writeFieldEnd();
        }
        // priority is written unconditionally, so reading this output always finds field 4 and
        // sets its flag, even for a record whose priority was never set.
        __prot.writeFieldBegin(RemoteConfig3.priorityKey);
        __prot.writeI32(this.priority);
        __prot.writeFieldEnd();
        if (this.icon != null) {
            __prot.writeFieldBegin(RemoteConfig3.iconKey);
            __prot.writeString(this.icon);
            __prot.writeFieldEnd();
        }
        if (this.color != null) {
            __prot.writeFieldBegin(RemoteConfig3.colorKey);
            __prot.writeString(this.color);
            __prot.writeFieldEnd();
        }
        if (this.sound != null) {
            __prot.writeFieldBegin(RemoteConfig3.soundKey);
            __prot.writeString(this.sound);
            __prot.writeFieldEnd();
        }
        if (this.channel != null) {
            __prot.writeFieldBegin(RemoteConfig3.channelKey);
            __prot.writeString(this.channel);
            __prot.writeFieldEnd();
        }
        if (this.url != null) {
            __prot.writeFieldBegin(RemoteConfig3.urlKey);
            __prot.writeString(this.url);
            __prot.writeFieldEnd();
        }
        if (this.extra != null) {
            __prot.writeFieldBegin(RemoteConfig3.extraKey);
            __prot.writeString(this.extra);
            __prot.writeFieldEnd();
        }
        // Closes the field list so the reader's loop terminates.
        __prot.writeFieldStop();
        __prot.writeStructEnd();
    }

    @Override
    public void fromJson(final JSONObject __jsonMap)
            throws SerializationException {
        this.validate();
        try {
            // Keys missing from the map leave their fields as they were, so fromJson can layer a
            // partial map over existing values.
            if (__jsonMap.has(RemoteConfig3.titleKey.getName())) {
                // optString renders non-string values as text, e.g. a number 5 becomes "5".
                this.title = __jsonMap.optString(RemoteConfig3.titleKey.getName());
            }
            if (__jsonMap.has(RemoteConfig3.subtitleKey.getName())) {
                this.subtitle = __jsonMap.optString(RemoteConfig3.subtitleKey.getName());
            }
            if (__jsonMap.has(RemoteConfig3.bodyKey.getName())) {
                this.body = __jsonMap.optString(RemoteConfig3.bodyKey.getName());
            }
            if (__jsonMap.has(RemoteConfig3.priorityKey.getName())) {
                // optInt gives 0 when the value cannot be read as an int, yet the flag is still
                // set because the key exists.
                this.priority = __jsonMap.optInt(RemoteConfig3.priorityKey.getName());
                this.setPresence(true);
            }
            if (__jsonMap.has(RemoteConfig3.iconKey.getName())) {
                this.icon = __jsonMap.optString(RemoteConfig3.iconKey.getName());
            }
            if (__jsonMap.has(RemoteConfig3.colorKey.getName())) {
                this.color = __jsonMap.optString(RemoteConfig3.colorKey.getName());
            }
            if (__jsonMap.has(RemoteConfig3.soundKey.getName())) {
                this.sound = __jsonMap.optString(RemoteConfig3.soundKey.getName());
            }
            if (__jsonMap.has(RemoteConfig3.channelKey.getName())) {
                this.channel = __jsonMap.optString(RemoteConfig3.channelKey.getName());
            }
            if (__jsonMap.has(RemoteConfig3.urlKey.getName())) {
                this.url = __jsonMap.optString(RemoteConfig3.urlKey.getName());
            }
            if (__jsonMap.has(RemoteConfig3.extraKey.getName())) {
                this.extra = __jsonMap.optString(RemoteConfig3.extraKey.getName());
            }
        } catch (final Exception ex) {
            // Any exception from the map lookups is wrapped in SerializationException, so callers
            // handle one type.
            throw new SerializationException(ex);
        }
    }

    @Override
    public void toJson(final JSONObject __jsonMap)
            throws SerializationException {
        this.validate();
        try {
            // Mirrors write: null strings are omitted and priority always goes in, so a record
            // with only a title yields a two-key map.
            if (this.title != null) {
                __jsonMap.put(RemoteConfig3.titleKey.getName(), this.title);
            }
            if (this.subtitle != null) {
                __jsonMap.put(RemoteConfig3.subtitleKey.getName(), this.subtitle);
            }
            if (this.body != null) {
                __jsonMap.put(RemoteConfig3.bodyKey.getName(), this.body);
            }
            __jsonMap.put(RemoteConfig3.priorityKey.getName(), this.priority);
            if (this.icon != null) {
                __jsonMap.put(RemoteConfig3.iconKey.getName(), this.icon);
            }
            if (this.color != null) {
                __jsonMap.put(RemoteConfig3.colorKey.getName(), this.color);
            }
            if (this.sound != null) {
                __jsonMap.put(RemoteConfig3.soundKey.getName(), this.sound);
            }
            if (this.channel != null) {
                __jsonMap.put(RemoteConfig3.channelKey.getName(), this.channel);
            }
            if (this.url != null) {
                __jsonMap.put(RemoteConfig3.urlKey.getName(), this.url);
            }
            if (this.extra != null) {
                __jsonMap.put(RemoteConfig3.extraKey.getName(), this.extra);
            }
        } catch (final Exception ex) {
            throw new SerializationException(ex);
        }
    }

    /**
     * Every instance hashes to 0, which keeps equal records on equal hashes whatever matches
     * compares.
     */
    @Override
    public int hashCode() {
        int ret = 0;
        return ret;
    }

    @Override
    public boolean equals(final Object other) {
        if (other == null) {
            return false;
        }
        // instanceof accepts subclasses too; matches then does the field-by-field comparison.
        if (other instanceof RemoteConfig3) {
            return this.matches((RemoteConfig3) other);
        }
        return false;
    }
}
