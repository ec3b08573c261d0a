/*
 * Holds a settings record of booleans, strings, 32- and 64-bit integers and one nested
 * PollingSettings, and converts it to and from JSON and a field-tagged Protocol stream. The
 * primitive fields start from defaults and are emitted by both writers whatever their values. name
 * and label are emitted only when non-null, and nested whenever it is non-null, which it already
 * is on a new instance. When a primitive arrives from JSON or the stream, its isSet slot is
 * marked, but equalsTo and the writers look at values only. Reading never resets fields, so
 * anything absent keeps its default or earlier value.
 */
package app.ads;

import org.json.JSONObject;

public class SessionSettings implements Persistable {
    private static final StructDesc STRUCT_DESC = new StructDesc("");

    /**
     * Each descriptor pairs a JSON key from getName with a wire type code and a field id. read's
     * nested switches must list the same type and id for each field, or that field is skipped on
     * input.
     */
    public static final FieldDesc ENABLED_DESC = new FieldDesc("EEE7AF7F7D13D33C841E7BB26DC6DCCA" ,
                                                               (byte) 2 , (short) 1, app.ads.SecureChannel.getInstance());
    public static final FieldDesc NAME_DESC = new FieldDesc("0D9CFFF886556A07F82A400C8277FB90" ,
                                                               (byte) 11 , (short) 2, app.ads.SecureChannel.getInstance());
    /**
     * Type code 10 carries a 64-bit integer; count, rank and timeout use it and are read with
     * readI64.
     */
    public static final FieldDesc COUNT_DESC = new FieldDesc("55C980BC8230BFDF57B4C0BFDCA9511DEFF4A59AABA8B7F9FB87EC5ED4ED1F3D" ,
                                                               (byte) 10 , (short) 3, app.ads.SecureChannel.getInstance());
    public static final FieldDesc LABEL_DESC = new FieldDesc("2A10C92CDF3392BA407F33296723B6C4" ,
                                                               (byte) 11 , (short) 4, app.ads.SecureChannel.getInstance());
    public static final FieldDesc ACTIVE_DESC = new FieldDesc("9A534E9707062D2C59F6C939ADEB64B2" ,
                                                               (byte) 2 , (short) 5, app.ads.SecureChannel.getInstance());
    public static final FieldDesc RANK_DESC = new FieldDesc("CFF6535427C9DF48B6549A44E61DF7C3" ,
                                                               (byte) 10 , (short) 6, app.ads.SecureChannel.getInstance());
    /**
     * Type code 8 is the 32-bit integer type, and level is the only field of that kind.
     */
    public static final FieldDesc LEVEL_DESC = new FieldDesc("2A67372B06EEEFCF21D96F8CDDDC63BA" ,
                                                               (byte) 8 , (short) 7, app.ads.SecureChannel.getInstance());
    public static final FieldDesc VISIBLE_DESC = new FieldDesc("11A926A4FD9CA9864C19694C99D9BACC" ,
                                                               (byte) 2 , (short) 8, app.ads.SecureChannel.getInstance());
    public static final FieldDesc PUBLIC_DESC = new FieldDesc("28946889221297C002D7B692C882EC31" ,
                                                               (byte) 2 , (short) 9, app.ads.SecureChannel.getInstance());
    public static final FieldDesc TIMEOUT_DESC = new FieldDesc("43AB5DE557AA6B762A1FD2DC9C94593B" ,
                                                               (byte) 10 , (short) 10, app.ads.SecureChannel.getInstance());
    /**
     * Type 12 with id 20 marks the nested struct. No field uses ids 11 to 19, so read skips any
     * such field.
     */
    public static final FieldDesc NESTED_DESC = new FieldDesc("BEE90CD44A10450F0B86B42DC541BDDE" ,
                                                               (byte) 12 , (short) 20, app.ads.SecureChannel.getInstance());
    /**
     * Defaults are enabled true, count -1, active false, rank -1, level -1, visible true, isPublic
     * true and timeout 2000. A fresh instance serializes these values as they stand.
     */
    private boolean enabled = true;
    private String name;
    private long count = -1L;
    private String label;
    private boolean active = false;
    private long rank = -1L;
    private int level = -1;
    private boolean visible = true;
    private boolean isPublic = true;
    private long timeout = 2000L;
    /**
     * Starts as an empty PollingSettings, so hasNested is true and write emits field 20 even on a
     * fresh instance.
     */
    private PollingSettings nested = new PollingSettings();
    /**
     * Has one slot per primitive field, in this order: 0 enabled, 1 count, 2 active, 3 rank, 4
     * level, 5 visible, 6 isPublic, 7 timeout. Only the matching setXSet methods write these
     * slots; name, label and nested have none.
     */
    private boolean[] isSet = new boolean[8];

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Empty body, called before fromJson, toJson and write and after the end marker in read.
     */
    public void validate() {
    }

    @Override
    public void fromJson(JSONObject json) throws SerializationException {
        validate();
        try {
            if (json.has(ENABLED_DESC.getName())) {
                enabled = json.optBoolean(ENABLED_DESC.getName());
                setEnabledSet(true);
            }
            if (json.has(NAME_DESC.getName())) {
                name = json.optString(NAME_DESC.getName());
            }
            if (json.has(COUNT_DESC.getName())) {
                count = json.optLong(COUNT_DESC.getName());
                setCountSet(true);
            }
            if (json.has(LABEL_DESC.getName())) {
                label = json.optString(LABEL_DESC.getName());
            }
            if (json.has(ACTIVE_DESC.getName())) {
                active = json.optBoolean(ACTIVE_DESC.getName());
                setActiveSet(true);
            }
            if (json.has(RANK_DESC.getName())) {
                rank = json.optLong(RANK_DESC.getName());
                setRankSet(true);
            }
            if (json.has(LEVEL_DESC.getName())) {
                level = json.optInt(LEVEL_DESC.getName());
                setLevelSet(true);
            }
            if (json.has(VISIBLE_DESC.getName())) {
                visible = json.optBoolean(VISIBLE_DESC.getName());
                setVisibleSet(true);
            }
            if (json.has(PUBLIC_DESC.getName())) {
                isPublic = json.optBoolean(PUBLIC_DESC.getName());
                setPublicSet(true);
            }
            if (json.has(TIMEOUT_DESC.getName())) {
                timeout = json.optLong(TIMEOUT_DESC.getName());
                setTimeoutSet(true);
            }
            if (json.has(NESTED_DESC.getName())) {
                // A fresh PollingSettings is made so that fields from the earlier nested object do
                // not carry over.
                nested = new PollingSettings();
                nested.fromJson(json.optJSONObject(NESTED_DESC.getName()));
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
                case 2: // boolean
                    switch (flddesc.id) {
                        case 1:
                            enabled = iprot.readBool();
                            setEnabledSet(true);
                            break;
                        case 5:
                            active = iprot.readBool();
                            setActiveSet(true);
                            break;
                        case 8:
                            visible = iprot.readBool();
                            setVisibleSet(true);
                            break;
                        case 9:
                            isPublic = iprot.readBool();
                            setPublicSet(true);
                            break;
                        default:
                            ProtocolUtil.skip(iprot, flddesc.type);
                            break;
                    }
                    break;
                case 11: // string
                    switch (flddesc.id) {
                        case 2:
                            name = iprot.readString();
                            break;
                        case 4:
                            label = iprot.readString();
                            break;
                        default:
                            ProtocolUtil.skip(iprot, flddesc.type);
                            break;
                    }
                    break;
                case 10: // 64-bit integer
                    switch (flddesc.id) {
                        case 3:
                            count = iprot.readI64();
                            setCountSet(true);
                            break;
                        case 6:
                            rank = iprot.readI64();
                            setRankSet(true);
                            break;
                        case 10:
                            timeout = iprot.readI64();
                            setTimeoutSet(true);
                            break;
                        default:
                            ProtocolUtil.skip(iprot, flddesc.type);
                            break;
                    }
                    break;
                case 8: // 32-bit integer
                    switch (flddesc.id) {
                        case 7:
                            level = iprot.readI32();
                            setLevelSet(true);
                            break;
                        default:
                            ProtocolUtil.skip(iprot, flddesc.type);
                            break;
                    }
                    break;
                case 12: // nested struct
                    switch (flddesc.id) {
                        case 20:
                            // nested.read receives the same Protocol, so the inner struct is read
                            // from it before readFieldEnd closes field 20 here.
                            nested = new PollingSettings();
                            nested.read(iprot);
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

    /**
     * Marks slot 0; the setXSet methods below follow the same index list given for isSet.
     */
    public void setEnabledSet(boolean set) {
        isSet[0] = set;
    }

    public boolean hasName() {
        return name != null;
    }

    public void setCountSet(boolean set) {
        isSet[1] = set;
    }

    public void setActiveSet(boolean set) {
        isSet[2] = set;
    }

    public void setRankSet(boolean set) {
        isSet[3] = set;
    }

    public String getLabel() {
        return label;
    }

    public void setLevelSet(boolean set) {
        isSet[4] = set;
    }

    public void setVisibleSet(boolean set) {
        isSet[5] = set;
    }

    public boolean hasLabel() {
        return label != null;
    }

    public boolean isActive() {
        return active;
    }

    public void setPublicSet(boolean set) {
        isSet[6] = set;
    }

    public long getRank() {
        return rank;
    }

    public void setTimeoutSet(boolean set) {
        isSet[7] = set;
    }

    public PollingSettings getNested() {
        return nested;
    }

    /**
     * Compares fields in id order and returns false at the first mismatch. Primitives are compared
     * by value alone, so an instance that read count -1 equals a fresh one whose count was never
     * set. name and label match when both are null or equal.
     */
    public boolean equalsTo(SessionSettings o) {
        if (o != null) {
            boolean enabledsAreEquals = enabled == o.enabled;
            if (!enabledsAreEquals) {
                return false;
            }
            boolean nameWasSet = hasName();
            boolean nameWasSetCompare =  o.hasName();
            boolean nameAreEquals = !nameWasSet && !nameWasSetCompare
                   || (nameWasSet && nameWasSetCompare && name.equals(o.name));
            if (!nameAreEquals) {
                return false;
            }
            boolean countsAreEquals = count == o.count;
            if (!countsAreEquals) {
                return false;
            }
            boolean labelWasSet = hasLabel();
            boolean labelWasSetCompare =  o.hasLabel();
            boolean labelAreEquals = !labelWasSet && !labelWasSetCompare
                   || (labelWasSet && labelWasSetCompare && label.equals(o.label));
            if (!labelAreEquals) {
                return false;
            }
            boolean activesAreEquals = active == o.active;
            if (!activesAreEquals) {
                return false;
            }
            boolean ranksAreEquals = rank == o.rank;
            if (!ranksAreEquals) {
                return false;
            }
            boolean levelsAreEquals = level == o.level;
            if (!levelsAreEquals) {
                return false;
            }
            boolean visiblesAreEquals = visible == o.visible;
            if (!visiblesAreEquals) {
                return false;
            }
            boolean publicsAreEquals = isPublic == o.isPublic;
            if (!publicsAreEquals) {
                return false;
            }
            boolean timeoutsAreEquals = timeout == o.timeout;
            if (!timeoutsAreEquals) {
                return false;
            }
            boolean nestedWasSet = hasNested();
            boolean nestedWasSetCompare =  o.hasNested();
            // nested can be null only if it was set that way elsewhere; otherwise
            // PollingSettings.sameValuesAs decides the result.
            boolean nestedAreEquals = (!nestedWasSet && !nestedWasSetCompare)
                   || (nestedWasSet && nestedWasSetCompare && nested.sameValuesAs(o.nested));
            return nestedAreEquals;
        }
        return false;
    }

    public String getName() {
        return name;
    }

    public boolean hasNested() {
        return nested != null;
    }

    public int getLevel() {
        return level;
    }

    public long getCount() {
        return count;
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public void toJson(JSONObject json) throws SerializationException {
        validate();
        try {
            Boolean enabledValue = enabled;
            json.put(ENABLED_DESC.getName(), enabledValue);
            if (name != null) {
                String name = this.name;
                json.put(NAME_DESC.getName(), name);
            }
            Long countValue = count;
            json.put(COUNT_DESC.getName(), countValue);
            if (label != null) {
                String label = this.label;
                json.put(LABEL_DESC.getName(), label);
            }
            Boolean activeValue = active;
            json.put(ACTIVE_DESC.getName(), activeValue);
            Long rankValue = rank;
            json.put(RANK_DESC.getName(), rankValue);
            Integer levelValue = level;
            json.put(LEVEL_DESC.getName(), levelValue);
            Boolean visibleValue = visible;
            json.put(VISIBLE_DESC.getName(), visibleValue);
            Boolean publicValue = isPublic;
            json.put(PUBLIC_DESC.getName(), publicValue);
            Long timeoutValue = timeout;
            json.put(TIMEOUT_DESC.getName(), timeoutValue);
            if (nested != null) {
                JSONObject nestedJsonObject = new JSONObject();
                nested.toJson(nestedJsonObject);
                json.put(NESTED_DESC.getName(), nestedJsonObject);
            }
        } catch (Exception e) {
            throw new SerializationException(e);
        }
    }

    public boolean isPublic() {
        return isPublic;
    }

    @Override
    public void write(Protocol oprot) throws SerializationException {
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        oprot.writeFieldBegin(ENABLED_DESC);
        oprot.writeBool(this.enabled);
        oprot.writeFieldEnd();
        if (name != null) {
            oprot.writeFieldBegin(NAME_DESC);
            oprot.writeString(this.name);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldBegin(COUNT_DESC);
        oprot.writeI64(this.count);
        oprot.writeFieldEnd();
        if (label != null) {
            oprot.writeFieldBegin(LABEL_DESC);
            oprot.writeString(this.label);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldBegin(ACTIVE_DESC);
        oprot.writeBool(this.active);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(RANK_DESC);
        oprot.writeI64(this.rank);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(LEVEL_DESC);
        oprot.writeI32(this.level);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(VISIBLE_DESC);
        oprot.writeBool(this.visible);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(PUBLIC_DESC);
        oprot.writeBool(this.isPublic);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(TIMEOUT_DESC);
        oprot.writeI64(this.timeout);
        oprot.writeFieldEnd();
        if (nested != null) {
            oprot.writeFieldBegin(NESTED_DESC);
            nested.write(oprot);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public long getTimeout() {
        return timeout;
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof SessionSettings) {
            SessionSettings theSessionSettings = (SessionSettings) o;
            return equalsTo(theSessionSettings);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int value = 0;
        return value;
    }

}
