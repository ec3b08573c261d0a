/*
 * Holds a flat set of configuration values (booleans, 64-bit and 32-bit numbers, and optional
 * strings) and converts them to and from two formats: a tagged binary struct through a Protocol,
 * and a JSONObject. Each field has a static FieldDesc that supplies its JSON key, wire type code
 * and numeric id. write and toJson emit fields in ascending id order, read dispatches on each
 * incoming id and type, and fromJson looks up each key in turn. Primitive fields start from
 * constructor defaults and are always emitted, while string fields are optional: they count as
 * absent when null and are emitted only when set. A boolean array records which primitive fields
 * were filled by an input pass, and the copy constructor, copy, sameAs and equals give value-based
 * duplication and comparison.
 */
package app.ads;

import org.json.JSONObject;

/**
 * Only hostName, pathName and userAgent have setters; every other field changes only through the
 * constructors, read or fromJson.
 */
public class CacheConfig implements Persistable {

    /**
     * Passed to writeStructBegin in write; read calls readStructBegin without looking at any name,
     * so this descriptor only serves to open the outgoing struct.
     */
    private static final StructDesc EMPTY_KEY = new StructDesc("");
    /**
     * Each descriptor supplies a JSON key via name(), a wire type code and a field id. The type
     * codes match the readers in read: 2 with readBool, 8 with readI32, 10 with readI64 and
     * 11 with readString. Changing an id or type here changes the binary format, so read'
     * switch cases must be changed to match.
     */
    public static final FieldDesc enabledKey = new FieldDesc("80D39877ED80AFC3216554A5CDE0064B7B9290973ACBEE8CB721096ECA13718B", (byte) 2, (short) 1, SecureChannel.getInstance());
    public static final FieldDesc maxAgeKey = new FieldDesc("6D0AA9CC6594879249DFC5A3ED92F50B73AF5502C31D929419218A7B984FF161", (byte) 10, (short) 2, SecureChannel.getInstance());
    /**
     * Ids are sparse (1, 2, 10, 11, 20, ...) and read matches each one individually in its switch,
     * so gaps between ids need no handling.
     */
    public static final FieldDesc staleAgeKey = new FieldDesc("CDDA2ED67A42573779426575A3B611117F8785948851E640FBCDAFDB3451A69D", (byte) 10, (short) 10, SecureChannel.getInstance());
    public static final FieldDesc prefetchKey = new FieldDesc("A86A34416FB63166547EC3D13C8A9CDD4F7BA37A27B1A0F0A51C35ADC1EF8668", (byte) 2, (short) 11, SecureChannel.getInstance());
    public static final FieldDesc expireKey = new FieldDesc("FBB8AFDDC6389DBE47FB0039B3977F8369C40836BFC50145CAC03EC391F99B4B", (byte) 10, (short) 20, SecureChannel.getInstance());
    /**
     * Type 11 marks a string field, and every string field is optional: write and toJson leave it
     * out while its value is null.
     */
    public static final FieldDesc titleKey = new FieldDesc("07D6E4041F4EBA3251CD0C5F1DA2EA8C", (byte) 11, (short) 30, SecureChannel.getInstance());
    public static final FieldDesc retryDelayKey = new FieldDesc("3E26E135D8D84A1E454B155A935BBEBFE340A8EEEF269E661BD24BE7C0372292", (byte) 10, (short) 31, SecureChannel.getInstance());
    public static final FieldDesc timeoutKey = new FieldDesc("6B1505254A5195298F978F56467B412237B93AEDA1945C2C32DB0E9E8A185253", (byte) 10, (short) 40, SecureChannel.getInstance());
    public static final FieldDesc hostKey = new FieldDesc("2706C2A1CB3FD16A393E96DEA07FCC9A", (byte) 11, (short) 50, SecureChannel.getInstance());
    public static final FieldDesc pathKey = new FieldDesc("8C3EBCB4411F5DF403B3EE58C6DF0534", (byte) 11, (short) 51, SecureChannel.getInstance());
    public static final FieldDesc userAgentKey = new FieldDesc("4743BDF097C30FC57B912A3FBA4BFA7D", (byte) 11, (short) 52, SecureChannel.getInstance());
    public static final FieldDesc sizeLimitKey = new FieldDesc("D0BA1742B9279933B22B8FBBF08E212FE1F756C5DAEA40CD60D2645963A42190", (byte) 10, (short) 53, SecureChannel.getInstance());
    public static final FieldDesc flagTwoKey = new FieldDesc("EF2FE51371D57977ADA7FA9B81C48D689F0295A4F1AC788D4014E6786AD74BE3", (byte) 2, (short) 54, SecureChannel.getInstance());
    public static final FieldDesc counterKey = new FieldDesc("EF2FE51371D57977ADA7FA9B81C48D68519EFB29117705D195A1AA7E27937FD0", (byte) 10, (short) 55, SecureChannel.getInstance());
    /**
     * One of two descriptors with type 8 (the other is priorityKey); both back int fields read
     * with readI32, while the other numeric fields use type 10 and long.
     */
    public static final FieldDesc levelKey = new FieldDesc("EF2FE51371D57977ADA7FA9B81C48D68E5C03A81FF27EB87EF3F2148DBF2DE72", (byte) 8, (short) 56, SecureChannel.getInstance());
    public static final FieldDesc labelKey = new FieldDesc("EF2FE51371D57977ADA7FA9B81C48D684D10028097A781A7F19125E5B2D30F77", (byte) 11, (short) 57, SecureChannel.getInstance());
    /**
     * Private and never passed to write, toJson, fromJson or read; its name() only seeds label in
     * the no-argument constructor. Its type 0 is the code read treats as end of struct, and it
     * shares id 57 with labelKey, so it must stay out of the write path.
     */
    private static final FieldDesc defaultsKey = new FieldDesc("59A1BB9207559A86DA4DCADCDFF408F3", (byte) 0, (short) 57, SecureChannel.getInstance());
    public static final FieldDesc cacheTtlKey = new FieldDesc("8BC0F2F0240EB46F6E2A9BFEFF7E6C58FC8BCB462D7019B01C6B3A1B2D5A13D2", (byte) 10, (short) 60, SecureChannel.getInstance());
    public static final FieldDesc cacheStaleKey = new FieldDesc("5C5F3D2E770F4FB38C4F09BF82487ECFA66388ABA24B2D73B4F84C3084C7A530", (byte) 10, (short) 70, SecureChannel.getInstance());
    public static final FieldDesc cacheRetryKey = new FieldDesc("9A37A14DB6B979210F56AD4FE5108B9A1389CB3DFBD0992C26B001F8B2DD96FC", (byte) 10, (short) 80, SecureChannel.getInstance());
    public static final FieldDesc cacheExpireKey = new FieldDesc("E6F318C6EEA4671C67ED854ACB5383B28A1D42FF5B0F8E02BFA15707D5C8F9AB", (byte) 10, (short) 81, SecureChannel.getInstance());
    public static final FieldDesc cacheLimitKey = new FieldDesc("1A567346EEB4CC815C9F797A51BB9EB28960162E5D6BA26742B8303533C0A1D5", (byte) 10, (short) 82, SecureChannel.getInstance());
    public static final FieldDesc tokenKey = new FieldDesc("F82A1F578526CBF2ADCC5EFB4F2F5408", (byte) 11, (short) 90, SecureChannel.getInstance());
    public static final FieldDesc secretKey = new FieldDesc("BA1D215718F1251D48222839DF94CD4787D1CDB91AC4C9CFA0E5A3CF9C8612B3", (byte) 11, (short) 91, SecureChannel.getInstance());
    public static final FieldDesc nonceKey = new FieldDesc("28632109FBC4D2EE7B69F6EE5FD23D24", (byte) 11, (short) 92, SecureChannel.getInstance());
    public static final FieldDesc pollDelayKey = new FieldDesc("8579768D15D4A65679C0AED3438F939ACA50BA4B9E5FBE33268998D99E5617AC", (byte) 10, (short) 93, SecureChannel.getInstance());
    public static final FieldDesc pollNameKey = new FieldDesc("E121C187D754AD6AC75FB5F8324CF10DF2A7D28B3EE18493FD7B80A4013812FC", (byte) 11, (short) 94, SecureChannel.getInstance());
    public static final FieldDesc pollTimeoutKey = new FieldDesc("2AB19A216BE0B1EE5104F7E6AEEA96DE7E8B95E15C6C13BF46AD602F5A9B2C83", (byte) 10, (short) 100, SecureChannel.getInstance());
    public static final FieldDesc regionKey = new FieldDesc("79F4E6538264C48E391E9340E8DA8561E2A5D36A7FB63898715F9C5CD704E7EA", (byte) 11, (short) 110, SecureChannel.getInstance());
    public static final FieldDesc zoneKey = new FieldDesc("9F1DA73497C2C914D4F040B1D511B297", (byte) 11, (short) 111, SecureChannel.getInstance());
    public static final FieldDesc flagThreeKey = new FieldDesc("10A97BEB7C988652B6AB34245322CBAC43897B293C6AACFB415532394D161345", (byte) 2, (short) 112, SecureChannel.getInstance());
    public static final FieldDesc modeKey = new FieldDesc("B905B28486CD36089D38E5CE671A90C2", (byte) 11, (short) 120, SecureChannel.getInstance());
    public static final FieldDesc priorityKey = new FieldDesc("8E5F2D0F63D7113110B11C3F1C379418", (byte) 8, (short) 121, SecureChannel.getInstance());
    public static final FieldDesc tagKey = new FieldDesc("FDFEFA0B2CDA250A559D510D80A490C1", (byte) 11, (short) 130, SecureChannel.getInstance());
    /**
     * Highest id, so write and toJson handle it last; a new field taking a higher id would go
     * after it and before writeFieldStop to keep the ascending order.
     */
    public static final FieldDesc noteKey = new FieldDesc("69808EEB359464865E27797B4CF00344", (byte) 11, (short) 131, SecureChannel.getInstance());
    // Records which primitive fields were explicitly read
    private boolean[] flagsSet = new boolean[20];
    /**
     * Primitive fields cannot be null, so their presence is recorded in flagsSet instead of a
     * has-method; the string fields further down use null to mean absent.
     */
    private boolean enabled;
    private long maxAge;
    private long staleAge;
    private boolean prefetch;
    private long expire;
    private long retryDelay;
    private long timeout;
    private long sizeLimit;
    private boolean flagTwo;
    private long counter;
    private int level;
    /**
     * The only string given a value by the no-argument constructor, so on a fresh instance it is
     * the one string that write and toJson emit, provided defaultsKey.name() is non-null.
     */
    private String label;
    private long cacheTtl;
    private long cacheStale;
    private long cacheRetry;
    private long cacheExpire;
    private long cacheLimit;
    private long pollDelay;
    private long pollTimeout;
    private boolean flagThree;
    private String title;
    private String hostName;
    private String pathName;
    private String userAgent;
    private String token;
    private String secret;
    private String nonce;
    private String pollName;
    private String region;
    private String zone;
    private String mode;
    /**
     * The no-argument constructor gives priority no value, so it starts at 0, and write and toJson
     * still emit that 0.
     */
    private int priority;
    private String tag;
    private String note;

    /**
     * Assigns defaults to every primitive except priority and sets label from defaultsKey; every
     * other string stays null, so its has-method reports it absent until an input pass fills it.
     */
    public CacheConfig() {
        this.enabled = true;
        this.maxAge = 3600000;
        this.staleAge = 1800000;
        this.prefetch = true;
        this.expire = 3600000;
        this.retryDelay = 3600000;
        this.timeout = 3600000;
        this.sizeLimit = 3600000;
        this.flagTwo = true;
        this.counter = 3600000;
        this.level = 10;
        this.label = defaultsKey.name();
        this.cacheTtl = 3600000;
        this.cacheStale = 3600000;
        this.cacheRetry = 30000;
        this.cacheExpire = 600000;
        this.cacheLimit = 2000;
        this.pollDelay = 3600000;
        this.pollTimeout = 3600000;
        this.flagThree = false;
    }

    /**
     * Does not chain to the no-argument constructor. Every primitive is copied, and each string is
     * copied only when non-null, so a string that is null in other stays null here, label
     * included. The result therefore equals other under sameAs. Strings are immutable, so sharing
     * the references is enough.
     */
    public CacheConfig(CacheConfig other) {
        // Copies into this instance's own array rather than sharing other's, so later markFlag
        // calls on either object leave the other's flags unchanged; both arrays have the 20 slots
        // given by the field initializer.
        System.arraycopy(other.flagsSet, 0, this.flagsSet, 0, other.flagsSet.length);
        this.enabled = other.enabled;
        this.maxAge = other.maxAge;
        this.staleAge = other.staleAge;
        this.prefetch = other.prefetch;
        this.expire = other.expire;
        // The has-checks only skip assigning null over a field that is already null, so each
        // string ends up with the same value a plain assignment would give.
        if (other.hasTitle()) {
            this.title = other.title;
        }
        this.retryDelay = other.retryDelay;
        this.timeout = other.timeout;
        if (other.hasHostName()) {
            this.hostName = other.hostName;
        }
        if (other.hasPathName()) {
            this.pathName = other.pathName;
        }
        if (other.hasUserAgent()) {
            this.userAgent = other.userAgent;
        }
        this.sizeLimit = other.sizeLimit;
        this.flagTwo = other.flagTwo;
        this.counter = other.counter;
        this.level = other.level;
        // When other.label is null, the copy's label is also null, not the default from
        // defaultsKey.
        if (other.hasLabel()) {
            this.label = other.label;
        }
        this.cacheTtl = other.cacheTtl;
        this.cacheStale = other.cacheStale;
        this.cacheRetry = other.cacheRetry;
        this.cacheExpire = other.cacheExpire;
        this.cacheLimit = other.cacheLimit;
        if (other.hasToken()) {
            this.token = other.token;
        }
        if (other.hasSecret()) {
            this.secret = other.secret;
        }
        if (other.hasNonce()) {
            this.nonce = other.nonce;
        }
        this.pollDelay = other.pollDelay;
        if (other.hasPollName()) {
            this.pollName = other.pollName;
        }
        this.pollTimeout = other.pollTimeout;
        if (other.hasRegion()) {
            this.region = other.region;
        }
        if (other.hasZone()) {
            this.zone = other.zone;
        }
        this.flagThree = other.flagThree;
        if (other.hasMode()) {
            this.mode = other.mode;
        }
        this.priority = other.priority;
        if (other.hasTag()) {
            this.tag = other.tag;
        }
        if (other.hasNote()) {
            this.note = other.note;
        }
    }

    @Override
    public void fromJson(JSONObject obj) throws SerializationException {
        // reset has an empty body, so nothing is cleared first: keys absent from obj leave the
        // current values in place, which on a fresh instance are the constructor defaults.
        reset();
        try {
            // Each key is tested with has before it is read, so only keys present in obj change
            // state. A present value that optBoolean, optLong or optInt cannot convert yields
            // false or 0 instead of an exception, and the flag is still marked.
            if (obj.has(enabledKey.name())) {
                this.enabled = obj.optBoolean(enabledKey.name());
                markFlag0(true);
            }
            if (obj.has(maxAgeKey.name())) {
                this.maxAge = obj.optLong(maxAgeKey.name());
                markFlag1(true);
            }
            if (obj.has(staleAgeKey.name())) {
                this.staleAge = obj.optLong(staleAgeKey.name());
                markFlag2(true);
            }
            if (obj.has(prefetchKey.name())) {
                this.prefetch = obj.optBoolean(prefetchKey.name());
                markFlag3(true);
            }
            if (obj.has(expireKey.name())) {
                this.expire = obj.optLong(expireKey.name());
                markFlag4(true);
            }
            // Strings set no flag; presence is judged later by non-null. optString turns a number
            // or other non-string value into text, so any present key makes hasTitle true.
            if (obj.has(titleKey.name())) {
                this.title = obj.optString(titleKey.name());
            }
            if (obj.has(retryDelayKey.name())) {
                this.retryDelay = obj.optLong(retryDelayKey.name());
                markFlag5(true);
            }
            if (obj.has(timeoutKey.name())) {
                this.timeout = obj.optLong(timeoutKey.name());
                markFlag6(true);
            }
            if (obj.has(hostKey.name())) {
                this.hostName = obj.optString(hostKey.name());
            }
            if (obj.has(pathKey.name())) {
                this.pathName = obj.optString(pathKey.name());
            }
            if (obj.has(userAgentKey.name())) {
                this.userAgent = obj.optString(userAgentKey.name());
            }
            if (obj.has(sizeLimitKey.name())) {
                this.sizeLimit = obj.optLong(sizeLimitKey.name());
                markFlag7(true);
            }
            if (obj.has(flagTwoKey.name())) {
                this.flagTwo = obj.optBoolean(flagTwoKey.name());
                markFlag8(true);
            }
            if (obj.has(counterKey.name())) {
                this.counter = obj.optLong(counterKey.name());
                markFlag9(true);
            }
            // optInt narrows the JSON value to an int, matching the 32-bit field that read fills
            // with readI32.
            if (obj.has(levelKey.name())) {
                this.level = obj.optInt(levelKey.name());
                markFlag10(true);
            }
            if (obj.has(labelKey.name())) {
                this.label = obj.optString(labelKey.name());
            }
            if (obj.has(cacheTtlKey.name())) {
                this.cacheTtl = obj.optLong(cacheTtlKey.name());
                markFlag11(true);
            }
            if (obj.has(cacheStaleKey.name())) {
                this.cacheStale = obj.optLong(cacheStaleKey.name());
                markFlag12(true);
            }
            if (obj.has(cacheRetryKey.name())) {
                this.cacheRetry = obj.optLong(cacheRetryKey.name());
                markFlag13(true);
            }
            if (obj.has(cacheExpireKey.name())) {
                this.cacheExpire = obj.optLong(cacheExpireKey.name());
                markFlag14(true);
            }
            if (obj.has(cacheLimitKey.name())) {
                this.cacheLimit = obj.optLong(cacheLimitKey.name());
                markFlag15(true);
            }
            if (obj.has(tokenKey.name())) {
                this.token = obj.optString(tokenKey.name());
            }
            if (obj.has(secretKey.name())) {
                this.secret = obj.optString(secretKey.name());
            }
            if (obj.has(nonceKey.name())) {
                this.nonce = obj.optString(nonceKey.name());
            }
            if (obj.has(pollDelayKey.name())) {
                this.pollDelay = obj.optLong(pollDelayKey.name());
                markFlag16(true);
            }
            if (obj.has(pollNameKey.name())) {
                this.pollName = obj.optString(pollNameKey.name());
            }
            if (obj.has(pollTimeoutKey.name())) {
                this.pollTimeout = obj.optLong(pollTimeoutKey.name());
                markFlag17(true);
            }
            if (obj.has(regionKey.name())) {
                this.region = obj.optString(regionKey.name());
            }
            if (obj.has(zoneKey.name())) {
                this.zone = obj.optString(zoneKey.name());
            }
            if (obj.has(flagThreeKey.name())) {
                this.flagThree = obj.optBoolean(flagThreeKey.name());
                markFlag18(true);
            }
            if (obj.has(modeKey.name())) {
                this.mode = obj.optString(modeKey.name());
            }
            if (obj.has(priorityKey.name())) {
                this.priority = obj.optInt(priorityKey.name());
                markFlag19(true);
            }
            if (obj.has(tagKey.name())) {
                this.tag = obj.optString(tagKey.name());
            }
            if (obj.has(noteKey.name())) {
                this.note = obj.optString(noteKey.name());
            }
        } catch (Exception e) {
            throw new SerializationException(e);
        }
    }

    @Override
    public void read(Protocol iprot) throws SerializationException {
        // Fields may arrive in any order, and a repeated id overwrites the earlier value. Each
        // pass of the loop consumes one field header; every field except the stop marker ends with
        // readFieldEnd.
        iprot.readStructBegin();
        while (true) {
            FieldDesc field = iprot.readFieldBegin();
            // type 0 marks the end of the struct
            if (field.type == 0) {
                iprot.readStructEnd();
                // Reached only on a normal stop. If a reader call throws, the loop exits by
                // exception with the fields read so far already assigned. With reset's empty body,
                // this call keeps every value just read.
                reset();
                return;
            }
            // A known id that arrives with a different type code is skipped, leaving both the
            // field and its flag unchanged. For example, id 2 sent as type 11 goes to skip, and
            // maxAge keeps its earlier value.
            switch (field.id) {
                case 1:
                    if (field.type == 2) {
                        this.enabled = iprot.readBool();
                        markFlag0(true);
                    } else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 2:
                    if (field.type == 10) {
                        this.maxAge = iprot.readI64();
                        markFlag1(true);
                    } else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                // The case label is the field id 10 (staleAge); the matching type code happens to
                // be 10 as well, but the id and the type are checked separately.
                case 10:
                    if (field.type == 10) {
                        this.staleAge = iprot.readI64();
                        markFlag2(true);
                    } else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 11:
                    if (field.type == 2) {
                        this.prefetch = iprot.readBool();
                        markFlag3(true);
                    } else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 20:
                    if (field.type == 10) {
                        this.expire = iprot.readI64();
                        markFlag4(true);
                    } else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 30:
                    if (field.type == 11) {
                        this.title = iprot.readString();
                    } else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 31:
                    if (field.type == 10) {
                        this.retryDelay = iprot.readI64();
                        markFlag5(true);
                    } else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 40:
                    if (field.type == 10) {
                        this.timeout = iprot.readI64();
                        markFlag6(true);
                    } else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 50:
                    if (field.type == 11) {
                        this.hostName = iprot.readString();
                    } else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 51:
                    if (field.type == 11) {
                        this.pathName = iprot.readString();
                    } else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 52:
                    if (field.type == 11) {
                        this.userAgent = iprot.readString();
                    } else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 53:
                    if (field.type == 10) {
                        this.sizeLimit = iprot.readI64();
                        markFlag7(true);
                    } else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 54:
                    if (field.type == 2) {
                        this.flagTwo = iprot.readBool();
                        markFlag8(true);
                    } else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 55:
                    if (field.type == 10) {
                        this.counter = iprot.readI64();
                        markFlag9(true);
                    } else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 56:
                    // Type 8 is read as 32 bits. A sender that wrote level as i64 (type 10) would
                    // land in skip, and level would keep its previous value.
                    if (field.type == 8) {
                        this.level = iprot.readI32();
                        markFlag10(true);
                    } else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                // Within read, id 57 always means label, since defaultsKey is never emitted with
                // that id.
                case 57:
                    if (field.type == 11) {
                        this.label = iprot.readString();
                    } else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 60:
                    if (field.type == 10) {
                        this.cacheTtl = iprot.readI64();
                        markFlag11(true);
                    } else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 70:
                    if (field.type == 10) {
                        this.cacheStale = iprot.readI64();
                        markFlag12(true);
                    } else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 80:
                    if (field.type == 10) {
                        this.cacheRetry = iprot.readI64();
                        markFlag13(true);
                    } else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 81:
                    if (field.type == 10) {
                        this.cacheExpire = iprot.readI64();
                        markFlag14(true);
                    } else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 82:
                    if (field.type == 10) {
                        this.cacheLimit = iprot.readI64();
                        markFlag15(true);
                    } else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 90:
                    if (field.type == 11) {
                        this.token = iprot.readString();
                    } else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 91:
                    if (field.type == 11) {
                        this.secret = iprot.readString();
                    } else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 92:
                    if (field.type == 11) {
                        this.nonce = iprot.readString();
                    } else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 93:
                    if (field.type == 10) {
                        this.pollDelay = iprot.readI64();
                        markFlag16(true);
                    } else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 94:
                    if (field.type == 11) {
                        this.pollName = iprot.readString();
                    } else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 100:
                    if (field.type == 10) {
                        this.pollTimeout = iprot.readI64();
                        markFlag17(true);
                    } else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 110:
                    if (field.type == 11) {
                        this.region = iprot.readString();
                    } else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 111:
                    if (field.type == 11) {
                        this.zone = iprot.readString();
                    } else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 112:
                    if (field.type == 2) {
                        this.flagThree = iprot.readBool();
                        markFlag18(true);
                    } else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 120:
                    if (field.type == 11) {
                        this.mode = iprot.readString();
                    } else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 121:
                    if (field.type == 8) {
                        this.priority = iprot.readI32();
                        markFlag19(true);
                    } else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 130:
                    if (field.type == 11) {
                        this.tag = iprot.readString();
                    } else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 131:
                    if (field.type == 11) {
                        this.note = iprot.readString();
                    } else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                // Ids not known to this class are consumed and dropped. They are not kept for
                // write, so they are lost on a read-then-write round trip.
                default:
                    ProtocolUtil.skip(iprot, field.type);
                    break;
            }
            // Runs for every field that is not the stop marker, whether its value was stored,
            // skipped for a wrong type or skipped as unknown, so begin and end calls stay paired.
            iprot.readFieldEnd();
        }
    }

    /**
     * The body is empty, so its calls from fromJson, read, write and toJson change no state.
     * Anything added here would run before JSON input and output, before binary output, and after
     * binary input.
     */
    public void reset() {
    }

    /**
     * Delegates to the copy constructor, so the result matches this instance under sameAs and
     * shares its string references.
     */
    public CacheConfig copy() {
        return new CacheConfig(this);
    }

    /**
     * Primitives compare with ==. Strings are equal when both are null, or when both are non-null
     * and equal by equals. flagsSet is not compared, so an instance holding defaults equals one
     * that received the same values through read.
     */
    public boolean sameAs(CacheConfig other) {
        return (other != null)
                && (this.enabled == other.enabled)
                && (this.maxAge == other.maxAge)
                && (this.staleAge == other.staleAge)
                && (this.prefetch == other.prefetch)
                && (this.expire == other.expire)
                && ((this.hasTitle() == false && other.hasTitle() == false) ||
                    (this.hasTitle() && other.hasTitle() && this.title.equals(other.title)))
                && (this.retryDelay == other.retryDelay)
                && (this.timeout == other.timeout)
                && ((this.hasHostName() == false && other.hasHostName() == false) ||
                    (this.hasHostName() && other.hasHostName() && this.hostName.equals(other.hostName)))
                && ((this.hasPathName() == false && other.hasPathName() == false) ||
                    (this.hasPathName() && other.hasPathName() && this.pathName.equals(other.pathName)))
                && ((this.hasUserAgent() == false && other.hasUserAgent() == false) ||
                    (this.hasUserAgent() && other.hasUserAgent() && this.userAgent.equals(other.userAgent)))
                && (this.sizeLimit == other.sizeLimit)
                && (this.flagTwo == other.flagTwo)
                && (this.counter == other.counter)
                && (this.level == other.level)
                && ((this.hasLabel() == false && other.hasLabel() == false) ||
                    (this.hasLabel() && other.hasLabel() && this.label.equals(other.label)))
                && (this.cacheTtl == other.cacheTtl)
                && (this.cacheStale == other.cacheStale)
                && (this.cacheRetry == other.cacheRetry)
                && (this.cacheExpire == other.cacheExpire)
                && (this.cacheLimit == other.cacheLimit)
                && ((this.hasToken() == false && other.hasToken() == false) ||
                    (this.hasToken() && other.hasToken() && this.token.equals(other.token)))
                && ((this.hasSecret() == false && other.hasSecret() == false) ||
                    (this.hasSecret() && other.hasSecret() && this.secret.equals(other.secret)))
                && ((this.hasNonce() == false && other.hasNonce() == false) ||
                    (this.hasNonce() && other.hasNonce() && this.nonce.equals(other.nonce)))
                && (this.pollDelay == other.pollDelay)
                && ((this.hasPollName() == false && other.hasPollName() == false) ||
                    (this.hasPollName() && other.hasPollName() && this.pollName.equals(other.pollName)))
                && (this.pollTimeout == other.pollTimeout)
                && ((this.hasRegion() == false && other.hasRegion() == false) ||
                    (this.hasRegion() && other.hasRegion() && this.region.equals(other.region)))
                && ((this.hasZone() == false && other.hasZone() == false) ||
                    (this.hasZone() && other.hasZone() && this.zone.equals(other.zone)))
                && (this.flagThree == other.flagThree)
                && ((this.hasMode() == false && other.hasMode() == false) ||
                    (this.hasMode() && other.hasMode() && this.mode.equals(other.mode)))
                && (this.priority == other.priority)
                && ((this.hasTag() == false && other.hasTag() == false) ||
                    (this.hasTag() && other.hasTag() && this.tag.equals(other.tag)))
                && ((this.hasNote() == false && other.hasNote() == false) ||
                    (this.hasNote() && other.hasNote() && this.note.equals(other.note)));
    }

    @Override
    public boolean equals(Object o) {
        // instanceof already fails on null, so the null test only short-circuits. A subclass
        // instance passes and is compared on these fields alone.
        return o != null && o instanceof CacheConfig ? sameAs((CacheConfig) o) : false;
    }

    @Override
    public int hashCode() {
        // A constant keeps hashCode consistent with equals for any two equal instances, whatever
        // their field values.
        return 0;
    }

    @Override
    public void write(Protocol oprot) throws SerializationException {
        // Fields go out in ascending id order. The 20 primitive fields are always written, so a
        // receiver cannot tell a default from an explicitly set value; null strings are omitted,
        // and the reader then leaves that field untouched. A fresh instance writes 21 fields: the
        // 20 primitives plus label.
        reset();
        oprot.writeStructBegin(EMPTY_KEY);
        oprot.writeFieldBegin(enabledKey);
        oprot.writeBool(this.enabled);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(maxAgeKey);
        oprot.writeI64(this.maxAge);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(staleAgeKey);
        oprot.writeI64(this.staleAge);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(prefetchKey);
        oprot.writeBool(this.prefetch);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(expireKey);
        oprot.writeI64(this.expire);
        oprot.writeFieldEnd();
        // Only null suppresses a string; an empty string is non-null and is written.
        if (this.title != null) {
            oprot.writeFieldBegin(titleKey);
            oprot.writeString(this.title);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldBegin(retryDelayKey);
        oprot.writeI64(this.retryDelay);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(timeoutKey);
        oprot.writeI64(this.timeout);
        oprot.writeFieldEnd();
        if (this.hostName != null) {
            oprot.writeFieldBegin(hostKey);
            oprot.writeString(this.hostName);
            oprot.writeFieldEnd();
        }
        if (this.pathName != null) {
            oprot.writeFieldBegin(pathKey);
            oprot.writeString(this.pathName);
            oprot.writeFieldEnd();
        }
        if (this.userAgent != null) {
            oprot.writeFieldBegin(userAgentKey);
            oprot.writeString(this.userAgent);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldBegin(sizeLimitKey);
        oprot.writeI64(this.sizeLimit);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(flagTwoKey);
        oprot.writeBool(this.flagTwo);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(counterKey);
        oprot.writeI64(this.counter);
        oprot.writeFieldEnd();
        // writeI32 matches type 8 in levelKey and the readI32 branch in read's case 56; changing
        // one without the others would send level into skip on reading.
        oprot.writeFieldBegin(levelKey);
        oprot.writeI32(this.level);
        oprot.writeFieldEnd();
        // On a fresh instance this branch runs, because the constructor seeded label.
        if (this.label != null) {
            oprot.writeFieldBegin(labelKey);
            oprot.writeString(this.label);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldBegin(cacheTtlKey);
        oprot.writeI64(this.cacheTtl);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(cacheStaleKey);
        oprot.writeI64(this.cacheStale);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(cacheRetryKey);
        oprot.writeI64(this.cacheRetry);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(cacheExpireKey);
        oprot.writeI64(this.cacheExpire);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(cacheLimitKey);
        oprot.writeI64(this.cacheLimit);
        oprot.writeFieldEnd();
        if (this.token != null) {
            oprot.writeFieldBegin(tokenKey);
            oprot.writeString(this.token);
            oprot.writeFieldEnd();
        }
        if (this.secret != null) {
            oprot.writeFieldBegin(secretKey);
            oprot.writeString(this.secret);
            oprot.writeFieldEnd();
        }
        if (this.nonce != null) {
            oprot.writeFieldBegin(nonceKey);
            oprot.writeString(this.nonce);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldBegin(pollDelayKey);
        oprot.writeI64(this.pollDelay);
        oprot.writeFieldEnd();
        if (this.pollName != null) {
            oprot.writeFieldBegin(pollNameKey);
            oprot.writeString(this.pollName);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldBegin(pollTimeoutKey);
        oprot.writeI64(this.pollTimeout);
        oprot.writeFieldEnd();
        if (this.region != null) {
            oprot.writeFieldBegin(regionKey);
            oprot.writeString(this.region);
            oprot.writeFieldEnd();
        }
        if (this.zone != null) {
            oprot.writeFieldBegin(zoneKey);
            oprot.writeString(this.zone);
            oprot.writeFieldEnd();
        }
        // flagThree defaults to false but is written regardless, like every other boolean.
        oprot.writeFieldBegin(flagThreeKey);
        oprot.writeBool(this.flagThree);
        oprot.writeFieldEnd();
        if (this.mode != null) {
            oprot.writeFieldBegin(modeKey);
            oprot.writeString(this.mode);
            oprot.writeFieldEnd();
        }
        // Written even when never set, in which case the value is 0.
        oprot.writeFieldBegin(priorityKey);
        oprot.writeI32(this.priority);
        oprot.writeFieldEnd();
        if (this.tag != null) {
            oprot.writeFieldBegin(tagKey);
            oprot.writeString(this.tag);
            oprot.writeFieldEnd();
        }
        if (this.note != null) {
            oprot.writeFieldBegin(noteKey);
            oprot.writeString(this.note);
            oprot.writeFieldEnd();
        }
        // Without the stop marker, read would keep reading past this struct into whatever
        // follows it.
        oprot.writeFieldStop();
        // Closes the struct opened with EMPTY_KEY, after the stop marker that ends read's loop.
        oprot.writeStructEnd();
    }

    @Override
    public void toJson(JSONObject obj) throws SerializationException {
        reset();
        try {
            obj.put(enabledKey.name(), enabled);
            obj.put(maxAgeKey.name(), maxAge);
            obj.put(staleAgeKey.name(), staleAge);
            obj.put(prefetchKey.name(), prefetch);
            obj.put(expireKey.name(), expire);
            if (this.title != null) {
                obj.put(titleKey.name(), title);
            }
            obj.put(retryDelayKey.name(), retryDelay);
            obj.put(timeoutKey.name(), timeout);
            if (this.hostName != null) {
                obj.put(hostKey.name(), hostName);
            }
            if (this.pathName != null) {
                obj.put(pathKey.name(), pathName);
            }
            if (this.userAgent != null) {
                obj.put(userAgentKey.name(), userAgent);
            }
            obj.put(sizeLimitKey.name(), sizeLimit);
            obj.put(flagTwoKey.name(), flagTwo);
            obj.put(counterKey.name(), counter);
            obj.put(levelKey.name(), level);
            if (this.label != null) {
                obj.put(labelKey.name(), label);
            }
            obj.put(cacheTtlKey.name(), cacheTtl);
            obj.put(cacheStaleKey.name(), cacheStale);
            obj.put(cacheRetryKey.name(), cacheRetry);
            obj.put(cacheExpireKey.name(), cacheExpire);
            obj.put(cacheLimitKey.name(), cacheLimit);
            if (this.token != null) {
                obj.put(tokenKey.name(), token);
            }
            if (this.secret != null) {
                obj.put(secretKey.name(), secret);
            }
            if (this.nonce != null) {
                obj.put(nonceKey.name(), nonce);
            }
            obj.put(pollDelayKey.name(), pollDelay);
            if (this.pollName != null) {
                obj.put(pollNameKey.name(), pollName);
            }
            obj.put(pollTimeoutKey.name(), pollTimeout);
            if (this.region != null) {
                obj.put(regionKey.name(), region);
            }
            if (this.zone != null) {
                obj.put(zoneKey.name(), zone);
            }
            obj.put(flagThreeKey.name(), flagThree);
            if (this.mode != null) {
                obj.put(modeKey.name(), mode);
            }
            // priority is emitted even when never set, as 0, so a JSON round trip sets its flag on
            // the receiving side.
            obj.put(priorityKey.name(), priority);
            if (this.tag != null) {
                obj.put(tagKey.name(), tag);
            }
            if (this.note != null) {
                obj.put(noteKey.name(), note);
            }
        } catch (Exception e) {
            throw new SerializationException(e);
        }
    }

    /**
     * Slot 0 tracks enabled (id 1). Within this class every markFlag method is called only with
     * true, by fromJson and read right after the value is stored.
     */
    public void markFlag0(boolean v) {
        flagsSet[0] = v;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Slot 1 tracks maxAge (id 2).
     */
    public void markFlag1(boolean v) {
        flagsSet[1] = v;
    }

    public long getMaxAge() {
        return maxAge;
    }

    /**
     * Slot 2 tracks staleAge (id 10); slot numbers follow declaration order, not wire ids.
     */
    public void markFlag2(boolean v) {
        flagsSet[2] = v;
    }

    public long getStaleAge() {
        return staleAge;
    }

    /**
     * Slot 3 tracks prefetch (id 11).
     */
    public void markFlag3(boolean v) {
        flagsSet[3] = v;
    }

    public boolean isPrefetch() {
        return prefetch;
    }

    /**
     * Slot 4 tracks expire (id 20).
     */
    public void markFlag4(boolean v) {
        flagsSet[4] = v;
    }

    public long getExpire() {
        return expire;
    }

    /**
     * Slot 5 tracks retryDelay (id 31); title at id 30 has no slot because strings use null for
     * presence.
     */
    public void markFlag5(boolean v) {
        flagsSet[5] = v;
    }

    public long getRetryDelay() {
        return retryDelay;
    }

    /**
     * Slot 6 tracks timeout (id 40).
     */
    public void markFlag6(boolean v) {
        flagsSet[6] = v;
    }

    public long getTimeout() {
        return timeout;
    }

    /**
     * Slot 7 tracks sizeLimit (id 53).
     */
    public void markFlag7(boolean v) {
        flagsSet[7] = v;
    }

    public long getSizeLimit() {
        return sizeLimit;
    }

    /**
     * Slot 8 tracks flagTwo (id 54).
     */
    public void markFlag8(boolean v) {
        flagsSet[8] = v;
    }

    public boolean isFlagTwo() {
        return flagTwo;
    }

    /**
     * Slot 9 tracks counter (id 55).
     */
    public void markFlag9(boolean v) {
        flagsSet[9] = v;
    }

    public long getCounter() {
        return counter;
    }

    /**
     * Slot 10 tracks level (id 56).
     */
    public void markFlag10(boolean v) {
        flagsSet[10] = v;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Slot 11 tracks cacheTtl (id 60).
     */
    public void markFlag11(boolean v) {
        flagsSet[11] = v;
    }

    public long getCacheTtl() {
        return cacheTtl;
    }

    /**
     * Slot 12 tracks cacheStale (id 70).
     */
    public void markFlag12(boolean v) {
        flagsSet[12] = v;
    }

    public long getCacheStale() {
        return cacheStale;
    }

    /**
     * Slot 13 tracks cacheRetry (id 80).
     */
    public void markFlag13(boolean v) {
        flagsSet[13] = v;
    }

    public long getCacheRetry() {
        return cacheRetry;
    }

    /**
     * Slot 14 tracks cacheExpire (id 81).
     */
    public void markFlag14(boolean v) {
        flagsSet[14] = v;
    }

    /**
     * Returns the cacheExpire field, which is filled from id 81 or cacheExpireKey and defaults to
     * 600000.
     */
    public long getReloadInterval() {
        return cacheExpire;
    }

    /**
     * Slot 15 tracks cacheLimit (id 82).
     */
    public void markFlag15(boolean v) {
        flagsSet[15] = v;
    }

    public long getCacheLimit() {
        return cacheLimit;
    }

    /**
     * Slot 16 tracks pollDelay (id 93).
     */
    public void markFlag16(boolean v) {
        flagsSet[16] = v;
    }

    /**
     * Returns the pollDelay field, which is filled from id 93 or pollDelayKey.
     */
    public long getAppInstallInterval() {
        return pollDelay;
    }

    /**
     * Slot 17 tracks pollTimeout (id 100).
     */
    public void markFlag17(boolean v) {
        flagsSet[17] = v;
    }

    /**
     * Returns the pollTimeout field, which is filled from id 100 or pollTimeoutKey.
     */
    public long getAppnextInterval() {
        return pollTimeout;
    }

    /**
     * Slot 18 tracks flagThree (id 112).
     */
    public void markFlag18(boolean v) {
        flagsSet[18] = v;
    }

    public boolean isFlagThree() {
        return flagThree;
    }

    /**
     * Slot 19, the last index of the 20-slot array, tracks priority (id 121); a new primitive
     * field would need the array enlarged.
     */
    public void markFlag19(boolean v) {
        flagsSet[19] = v;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * May return null, since title has no default; check hasTitle first.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Null means absent; an empty string counts as present and is written by write and toJson.
     */
    public boolean hasTitle() {
        return title != null;
    }

    /**
     * Accepts null, which makes hasHostName false and drops the field from write and toJson
     * output.
     */
    public void setHostName(String v) {
        this.hostName = v;
    }

    public String getHostName() {
        return hostName;
    }

    public boolean hasHostName() {
        return hostName != null;
    }

    /**
     * Same null rule as setHostName; pathName is sent with id 51.
     */
    public void setPathName(String v) {
        this.pathName = v;
    }

    public String getPathName() {
        return pathName;
    }

    public boolean hasPathName() {
        return pathName != null;
    }

    /**
     * Same null rule as setHostName; userAgent is sent with id 52.
     */
    public void setUserAgent(String v) {
        this.userAgent = v;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public boolean hasUserAgent() {
        return userAgent != null;
    }

    public String getLabel() {
        return label;
    }

    /**
     * True on a fresh instance whenever defaultsKey.name() is non-null, but false on a copy of an
     * instance whose label is null.
     */
    public boolean hasLabel() {
        return label != null;
    }

    /**
     * Returns the token field, which is filled from id 90 or tokenKey; it may be null.
     */
    public String getAppId() {
        return token;
    }

    public boolean hasToken() {
        return token != null;
    }

    /**
     * Returns the secret field, which is filled from id 91 or secretKey; it may be null.
     */
    public String getAdCelAppKey() {
        return secret;
    }

    public boolean hasSecret() {
        return secret != null;
    }

    /**
     * Returns the nonce field, which is filled from id 92 or nonceKey; it may be null.
     */
    public String getAdCelAdTypes() {
        return nonce;
    }

    public boolean hasNonce() {
        return nonce != null;
    }

    /**
     * Returns the pollName field, which is filled from id 94 or pollNameKey; it may be null.
     */
    public String getDefaultPlacementId() {
        return pollName;
    }

    public boolean hasPollName() {
        return pollName != null;
    }

    public String getRegion() {
        return region;
    }

    public boolean hasRegion() {
        return region != null;
    }

    /**
     * Returns the zone field, which is filled from id 111 or zoneKey; it may be null.
     */
    public String getVisitId() {
        return zone;
    }

    public boolean hasZone() {
        return zone != null;
    }

    /**
     * Returns the mode field, which is filled from id 120 or modeKey; it may be null.
     */
    public String getBusiness() {
        return mode;
    }

    public boolean hasMode() {
        return mode != null;
    }

    public String getTag() {
        return tag;
    }

    public boolean hasTag() {
        return tag != null;
    }

    /**
     * May return null; note is the last field written by write and toJson.
     */
    public String getNote() {
        return note;
    }

    /**
     * sameAs relies on this check, so two instances with null notes compare equal without calling
     * equals on null.
     */
    public boolean hasNote() {
        return note != null;
    }
}
