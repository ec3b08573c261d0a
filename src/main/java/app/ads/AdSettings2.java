/*
 * Holds one ad placement's settings and converts them to and from two forms. One is a JSON object
 * keyed by each FieldDesc's getName(). The other is a tagged stream driven through Protocol, where
 * each field is a descriptor with a numeric id and type code, followed by its value. The seven
 * primitive fields always hold a value and are always emitted; the string, list and SessionRecord
 * fields count as present only when non-null and are emitted only then. read and fromJson
 * overwrite only the fields they find, so anything absent from the input keeps its earlier value,
 * and equality ignores the flags array.
 */
package app.ads;

import java.util.Enumeration;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdSettings2 implements Persistable {

    /**
     * Struct descriptor handed to writeStructBegin at the start of every write; read discards what
     * readStructBegin returns.
     */
    private static final StructDesc emptyName = new StructDesc("");

    /**
     * Type code 2 is what read checks before calling readBool. A mismatch makes the reader
     * skip the field rather than fail.
     */
    public static final FieldDesc enabledField = new FieldDesc("EEE7AF7F7D13D33C841E7BB26DC6DCCA", (byte) 2, (short) 1, SecureChannel.getInstance());
    /**
     * Type code 11 pairs with readString/writeString. Field ids must stay unique and stable,
     * because read switches on the id alone.
     */
    public static final FieldDesc titleField = new FieldDesc("B58A734BD0B6DD103542903B3193ED96", (byte) 11, (short) 2, SecureChannel.getInstance());
    /**
     * Ids 3 and 4 appear as cases 3 and 4 in read's switch; renumbering one here without changing
     * its case would make read skip that field.
     */
    public static final FieldDesc descriptionField = new FieldDesc("668E38A985CC153C385C36297F4AB4E4", (byte) 11, (short) 3, SecureChannel.getInstance());
    public static final FieldDesc imageUrlField = new FieldDesc("B78CB11B5D2B0A6C19EC62B76A91D345", (byte) 11, (short) 4, SecureChannel.getInstance());
    /**
     * Type code 10 pairs with readI64/writeI64 and the long expiryTime; a stream carrying id 5
     * under any other type has the value skipped.
     */
    public static final FieldDesc expiryField = new FieldDesc("B8AC900B5CD5EF38282D8E009226FF14", (byte) 10, (short) 5, SecureChannel.getInstance());
    /**
     * Type code 8 pairs with readI32/writeI32 and is shared by ids 6 through 9, all int fields.
     */
    public static final FieldDesc maxRetriesField = new FieldDesc("F7D2A5D2A5E924CFF289CCD020D4B91D", (byte) 8, (short) 6, SecureChannel.getInstance());
    public static final FieldDesc batchSizeField = new FieldDesc("D2E6A3C785711882A69F0A1F7003A087", (byte) 8, (short) 7, SecureChannel.getInstance());
    public static final FieldDesc priorityField = new FieldDesc("587237A36AB369D3DDF73F4C3CCD8169", (byte) 8, (short) 8, SecureChannel.getInstance());
    public static final FieldDesc frequencyField = new FieldDesc("A5D35BAC35F28930A5E59CFCDCB1CE65", (byte) 8, (short) 9, SecureChannel.getInstance());
    /**
     * Type 2 like enabledField, so this value also goes through readBool/writeBool.
     */
    public static final FieldDesc autoRefreshField = new FieldDesc("1C1156DADE4A3AD79FC5A8EF53EF809B", (byte) 2, (short) 10, SecureChannel.getInstance());
    public static final FieldDesc trackingUrlField = new FieldDesc("FD8AC7AB3F0585B284A6378B8893EB51", (byte) 11, (short) 11, SecureChannel.getInstance());
    /**
     * Type code 15 is a list. write always declares its elements as type 11, and read reads
     * each element with readString.
     */
    public static final FieldDesc keywordsField = new FieldDesc("BA7F131AA247E81A2D5EFA8C455EE170", (byte) 15, (short) 12, SecureChannel.getInstance());
    /**
     * Ids jump from 12 to 20. read's switch lists the ids explicitly, so any new id needs its
     * own case or it falls to the default skip.
     */
    public static final FieldDesc clickUrlField = new FieldDesc("9D08B7B7403C23B45A94E008B2F5212D", (byte) 11, (short) 20, SecureChannel.getInstance());
    public static final FieldDesc impressionUrlField = new FieldDesc("EE5C858A4D582C15EFE3C1C4951C7781", (byte) 11, (short) 21, SecureChannel.getInstance());
    public static final FieldDesc videoUrlField = new FieldDesc("7E8CC7A6ADA47564D01DB746BFA4B93C", (byte) 11, (short) 22, SecureChannel.getInstance());
    public static final FieldDesc adTagField = new FieldDesc("15BE1DB88A918358E1F6901D4C616F66", (byte) 11, (short) 23, SecureChannel.getInstance());
    public static final FieldDesc placementField = new FieldDesc("513B1CD2984B043EC59EA4C4988DEF84", (byte) 11, (short) 24, SecureChannel.getInstance());
    public static final FieldDesc formatField = new FieldDesc("AB3D55ABBC3FE6CB3F4CE6A750C62625", (byte) 11, (short) 25, SecureChannel.getInstance());
    public static final FieldDesc templateField = new FieldDesc("7209314166F2775BF0E0924FABEF4768", (byte) 11, (short) 26, SecureChannel.getInstance());
    public static final FieldDesc categoryField = new FieldDesc("6ED73B23460573051ED3B4C1BCFC2657", (byte) 11, (short) 27, SecureChannel.getInstance());
    /**
     * Type code 12 marks a nested struct: read hands the stream to a fresh SessionRecord's read,
     * and write hands it to targeting.write, between the outer field begin and end.
     */
    public static final FieldDesc targetingField = new FieldDesc("59FA9566D4FAE5A85B097B03D3D397BE", (byte) 12, (short) 28, SecureChannel.getInstance());
    /**
     * Id 40 is handled by its own case in read, like every other id here.
     */
    public static final FieldDesc extraField = new FieldDesc("2F3688CC65E0452FE8A9115A627538D723BD1FFBBAC8D853612AAF6E0A6BD607", (byte) 11, (short) 40, SecureChannel.getInstance());

    /**
     * One slot per primitive field, set by the mark methods: 0 enabled, 1 expiry, 2 maxRetries, 3
     * batchSize, 4 priority, 5 frequency, 6 autoRefresh. Slots start false, and the default
     * constructor leaves them false even though it assigns the values.
     */
    private boolean[] flags = new boolean[7];
    private boolean enabled;
    /**
     * Starts at -1 and travels as a 64-bit value under id 5.
     */
    private long expiryTime;
    private int maxRetries;
    private int batchSize;
    private int priority;
    private int frequency;
    private boolean autoRefresh;


    private String title;

    private String description;

    private String imageUrl;


    private String trackingUrl;

    /**
     * Elements must be Strings, because write, toJson and the copy constructor each cast every
     * element to String.
     */
    private Vector keywords;

    private String clickUrl;

    private String impressionUrl;

    private String videoUrl;

    private String adTag;

    private String placement;

    private String format;

    private String template;

    private String category;

    /**
     * Nested record, rebuilt rather than shared by the copy constructor and compared with
     * isEqualTo rather than equals.
     */
    private SessionRecord targeting;

    private String extra;


    /**
     * Defaults when nothing has been read: enabled and autoRefresh true, expiryTime -1, maxRetries
     * 10, batchSize 1, priority and frequency 0. Every string, keywords and targeting start null,
     * so each has* method returns false.
     */
    public AdSettings2() {
        enabled = true;
        expiryTime = -1;
        maxRetries = 10;
        batchSize = 1;
        priority = 0;
        frequency = 0;
        autoRefresh = true;
    }

    /**
     * Copies every field of other. Strings and primitives are assigned directly, keywords gets a
     * new Vector holding the same elements, and targeting is rebuilt through SessionRecord's copy
     * constructor.
     */
    public AdSettings2(AdSettings2 other) {

        // Both arrays have seven slots, so copying other.flags.length entries fills this array
        // exactly.
        System.arraycopy(other.flags, 0, flags, 0, other.flags.length);
        enabled = other.enabled;
        // Nullable fields are copied only when present; when absent they stay at the Java default
        // null, which matches other.
        if (other.hasTitle()) {

            title = other.title;
        }
        if (other.hasDescription()) {

            description = other.description;
        }
        if (other.hasImageUrl()) {

            imageUrl = other.imageUrl;
        }
        // Primitives are copied unconditionally because they always hold a value.
        expiryTime = other.expiryTime;
        maxRetries = other.maxRetries;
        batchSize = other.batchSize;
        priority = other.priority;
        frequency = other.frequency;
        autoRefresh = other.autoRefresh;
        if (other.hasTrackingUrl()) {

            trackingUrl = other.trackingUrl;
        }
        if (other.hasKeywords()) {

            // Adding to or removing from one list afterwards leaves the other unchanged; the
            // strings themselves are shared.
            Vector keywordsCopy = new Vector();
            for (Enumeration keywordsEnum = other.keywords.elements(); keywordsEnum.hasMoreElements(); ) {
                String keyword = (String) keywordsEnum.nextElement();
                keywordsCopy.addElement(keyword);
            }
            keywords = keywordsCopy;
        }
        if (other.hasClickUrl()) {

            clickUrl = other.clickUrl;
        }
        if (other.hasImpressionUrl()) {

            impressionUrl = other.impressionUrl;
        }
        if (other.hasVideoUrl()) {

            videoUrl = other.videoUrl;
        }
        if (other.hasAdTag()) {

            adTag = other.adTag;
        }
        if (other.hasPlacement()) {

            placement = other.placement;
        }
        if (other.hasFormat()) {

            format = other.format;
        }
        if (other.hasTemplate()) {

            template = other.template;
        }
        if (other.hasCategory()) {

            category = other.category;
        }
        if (other.hasTargeting()) {

            // A new SessionRecord is built from other's instead of sharing the reference.
            targeting = new SessionRecord(other.targeting);
        }
        if (other.hasExtra()) {

            extra = other.extra;
        }
    }

    public String getPlacement() {
        return placement;
    }

    /**
     * Each has* method tests only for null, so an empty string still counts as present.
     */
    public boolean hasPlacement() {
        return placement != null;
    }

    public String getFormat() {
        return format;
    }

    public boolean hasFormat() {
        return format != null;
    }

    public boolean hasTemplate() {
        return template != null;
    }

    /**
     * Returns the category field, the value stored under id 27 and under categoryField's JSON key.
     */
    public String getCallToAction() {
        return category;
    }

    public boolean hasCategory() {
        return category != null;
    }

    public SessionRecord getTargeting() {
        return targeting;
    }

    public boolean hasTargeting() {
        return targeting != null;
    }

    public String getExtra() {
        return extra;
    }

    public boolean hasExtra() {
        return extra != null;
    }

    public void reset() {

    }

    /**
     * A new object built by the copy constructor, with its own keywords list and targeting record.
     */
    public AdSettings2 copy() {
        return new AdSettings2(this);
    }

    /**
     * Reads each key present in json into its field, matching by getName() only. A missing key
     * leaves the field as it was, and a present key whose value can't be converted gets the opt
     * getter's default, such as 0 for optInt or false for optBoolean. Any exception inside the
     * try, for example from a keywords value that is not an array, is rethrown as
     * SerializationException, and fields assigned before it keep their new values.
     */
    @Override
    public void fromJson(JSONObject json) throws SerializationException {
        reset();
        try {

            if (json.has(enabledField.getName())) {
                enabled = json.optBoolean(enabledField.getName());
                // Only primitive fields are marked; string fields have no flag, since their
                // presence is the non-null value itself.
                markEnabled(true);
            }


            // optString also accepts a number stored under the key and gives back its text.
            if (json.has(titleField.getName())) {
                title = json.optString(titleField.getName());
            }


            if (json.has(descriptionField.getName())) {
                description = json.optString(descriptionField.getName());
            }


            if (json.has(imageUrlField.getName())) {
                imageUrl = json.optString(imageUrlField.getName());
            }


            if (json.has(expiryField.getName())) {

                // optLong keeps numbers beyond int range intact.
                expiryTime = json.optLong(expiryField.getName());
                markExpiry(true);

            }


            if (json.has(maxRetriesField.getName())) {
                maxRetries = json.optInt(maxRetriesField.getName());
                markMaxRetries(true);
            }


            // No range check is applied, so a batchSize of 0 or a negative number is stored as
            // given.
            if (json.has(batchSizeField.getName())) {
                batchSize = json.optInt(batchSizeField.getName());
                markBatchSize(true);
            }


            if (json.has(priorityField.getName())) {
                priority = json.optInt(priorityField.getName());
                markPriority(true);
            }


            if (json.has(frequencyField.getName())) {
                frequency = json.optInt(frequencyField.getName());
                markFrequency(true);
            }


            if (json.has(autoRefreshField.getName())) {
                autoRefresh = json.optBoolean(autoRefreshField.getName());
                markAutoRefresh(true);
            }


            if (json.has(trackingUrlField.getName())) {
                trackingUrl = json.optString(trackingUrlField.getName());
            }


            if (json.has(keywordsField.getName())) {

                String keyword;
                // optJSONArray returns null when the value is not an array, so length() then
                // throws and the catch turns that into SerializationException.
                JSONArray keywordArray = json.optJSONArray(keywordsField.getName());
                // A fresh Vector replaces any earlier list instead of appending to it.
                keywords = new Vector(keywordArray.length());
                for (int index = 0; index < keywordArray.length(); index++) {
                    // Non-string elements become their text, so [1, "a"] yields the keywords "1"
                    // and "a".
                    keyword = keywordArray.optString(index);
                    keywords.addElement(keyword);
                }

            }


            if (json.has(clickUrlField.getName())) {
                clickUrl = json.optString(clickUrlField.getName());
            }


            if (json.has(impressionUrlField.getName())) {
                impressionUrl = json.optString(impressionUrlField.getName());
            }


            if (json.has(videoUrlField.getName())) {
                videoUrl = json.optString(videoUrlField.getName());
            }


            if (json.has(adTagField.getName())) {
                adTag = json.optString(adTagField.getName());
            }


            if (json.has(placementField.getName())) {
                placement = json.optString(placementField.getName());
            }


            if (json.has(formatField.getName())) {
                format = json.optString(formatField.getName());
            }


            if (json.has(templateField.getName())) {
                template = json.optString(templateField.getName());
            }


            if (json.has(categoryField.getName())) {
                category = json.optString(categoryField.getName());
            }


            if (json.has(targetingField.getName())) {
                // targeting is replaced by a new record filled from the nested object.
                targeting = new SessionRecord();
                targeting.fromJson(json.optJSONObject(targetingField.getName()));
            }


            if (json.has(extraField.getName())) {
                extra = json.optString(extraField.getName());
            }


        } catch (Exception e) {
            throw new SerializationException(e);
        }
    }

    /**
     * Reads field after field until a descriptor with type 0 arrives. A known id is accepted only
     * with its expected type code. A known id with another type, or any id missing from the switch
     * (13 to 19, 29 to 39, above 40), goes to ProtocolUtil.skip so the stream stays aligned for
     * the next field. Fields absent from the stream keep their earlier values, and a repeated id
     * overwrites the value read before it.
     */
    @Override
    public void read(Protocol protocol) throws SerializationException {
        protocol.readStructBegin();
        while (true) {

            FieldDesc fieldDesc = protocol.readFieldBegin();
            // type 0 marks the end of the struct
            if (fieldDesc.type == 0) {
                break;
            }

            // Dispatch is by id alone, whereas fromJson goes only by name.
            switch (fieldDesc.id) {
                // Each case label must equal the id in its descriptor above, or that field is
                // skipped on read.
                case 1: // enabled
                    if (fieldDesc.type == 2) {
                        enabled = protocol.readBool();
                        markEnabled(true);
                    } else {
                        ProtocolUtil.skip(protocol, fieldDesc.type);
                    }
                    break;

                case 2: // title
                    if (fieldDesc.type == 11) {
                        title = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, fieldDesc.type);
                    }
                    break;

                case 3: // description
                    if (fieldDesc.type == 11) {
                        description = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, fieldDesc.type);
                    }
                    break;

                case 4: // imageUrl
                    if (fieldDesc.type == 11) {
                        imageUrl = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, fieldDesc.type);
                    }
                    break;

                case 5: // expiryTime
                    // Example: id 5 arriving with type 8 instead of 10 is skipped, so expiryTime
                    // keeps its earlier value and flags[1] is not set.
                    if (fieldDesc.type == 10) {
                        expiryTime = protocol.readI64();
                        markExpiry(true);
                    } else {
                        ProtocolUtil.skip(protocol, fieldDesc.type);
                    }
                    break;

                case 6: // maxRetries
                    if (fieldDesc.type == 8) {
                        maxRetries = protocol.readI32();
                        markMaxRetries(true);
                    } else {
                        ProtocolUtil.skip(protocol, fieldDesc.type);
                    }
                    break;

                case 7: // batchSize
                    if (fieldDesc.type == 8) {
                        batchSize = protocol.readI32();
                        markBatchSize(true);
                    } else {
                        ProtocolUtil.skip(protocol, fieldDesc.type);
                    }
                    break;

                case 8: // priority
                    if (fieldDesc.type == 8) {
                        priority = protocol.readI32();
                        markPriority(true);
                    } else {
                        ProtocolUtil.skip(protocol, fieldDesc.type);
                    }
                    break;

                case 9: // frequency
                    if (fieldDesc.type == 8) {
                        frequency = protocol.readI32();
                        markFrequency(true);
                    } else {
                        ProtocolUtil.skip(protocol, fieldDesc.type);
                    }
                    break;

                case 10: // autoRefresh
                    if (fieldDesc.type == 2) {
                        autoRefresh = protocol.readBool();
                        markAutoRefresh(true);
                    } else {
                        ProtocolUtil.skip(protocol, fieldDesc.type);
                    }
                    break;

                case 11: // trackingUrl
                    if (fieldDesc.type == 11) {
                        trackingUrl = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, fieldDesc.type);
                    }
                    break;

                case 12: // keywords
                    if (fieldDesc.type == 15) {
                        // The count comes from the header. A size of 0 leaves an empty but
                        // non-null list, so hasKeywords returns true, and a negative size makes
                        // the Vector constructor throw IllegalArgumentException.
                        ListHeader listHeader = protocol.readListBegin();
                        keywords = new Vector(listHeader.size);
                        for (int index = 0; index < listHeader.size; index++) {
                            String keyword = protocol.readString();
                            keywords.addElement(keyword);
                        }
                        // readListEnd follows the last element and comes before readFieldEnd,
                        // mirroring the order write uses.
                        protocol.readListEnd();
                    } else {
                        ProtocolUtil.skip(protocol, fieldDesc.type);
                    }
                    break;

                case 20: // clickUrl
                    if (fieldDesc.type == 11) {
                        clickUrl = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, fieldDesc.type);
                    }
                    break;

                case 21: // impressionUrl
                    if (fieldDesc.type == 11) {
                        impressionUrl = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, fieldDesc.type);
                    }
                    break;

                case 22: // videoUrl
                    if (fieldDesc.type == 11) {
                        videoUrl = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, fieldDesc.type);
                    }
                    break;

                case 23: // adTag
                    if (fieldDesc.type == 11) {
                        adTag = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, fieldDesc.type);
                    }
                    break;

                case 24: // placement
                    if (fieldDesc.type == 11) {
                        placement = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, fieldDesc.type);
                    }
                    break;

                case 25: // format
                    if (fieldDesc.type == 11) {
                        format = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, fieldDesc.type);
                    }
                    break;

                case 26: // template
                    if (fieldDesc.type == 11) {
                        template = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, fieldDesc.type);
                    }
                    break;

                case 27: // category
                    if (fieldDesc.type == 11) {
                        category = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, fieldDesc.type);
                    }
                    break;

                case 28: // targeting
                    if (fieldDesc.type == 12) {
                        targeting = new SessionRecord();
                        // The nested record consumes its own struct from the stream before the
                        // outer readFieldEnd runs.
                        targeting.read(protocol);
                    } else {
                        ProtocolUtil.skip(protocol, fieldDesc.type);
                    }
                    break;

                case 40: // extra
                    if (fieldDesc.type == 11) {
                        extra = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, fieldDesc.type);
                    }
                    break;

                // Skipping unknown ids by type lets streams that carry fields not listed here
                // still be read.
                default:
                    ProtocolUtil.skip(protocol, fieldDesc.type);
                    break;
            }

            // Runs after every field, read or skipped, so begin and end calls stay paired.
            protocol.readFieldEnd();


        }
        protocol.readStructEnd();
        reset();
    }

    /**
     * read and fromJson call this with true right after assigning enabled.
     */
    public void markEnabled(boolean b) {
        flags[0] = b;
    }

    /**
     * Compares all data fields but not flags. Each nullable field matches only when both sides
     * lack it or both hold equal values; keywords uses Vector.equals, so order matters, and
     * targeting uses isEqualTo. Example: title "a" against a null title fails at the title clause,
     * while two null titles pass it.
     */
    public boolean equalsSettings(AdSettings2 other) {
        return other != null &&
                enabled == other.enabled &&
                (!hasTitle() && !other.hasTitle() ||
                        hasTitle() && other.hasTitle() && title.equals(other.title)) &&
                (!hasDescription() && !other.hasDescription() ||
                        hasDescription() && other.hasDescription() && description.equals(other.description)) &&
                (!hasImageUrl() && !other.hasImageUrl() ||
                        hasImageUrl() && other.hasImageUrl() && imageUrl.equals(other.imageUrl)) &&
                expiryTime == other.expiryTime &&
                maxRetries == other.maxRetries &&
                batchSize == other.batchSize &&
                priority == other.priority &&
                frequency == other.frequency &&
                autoRefresh == other.autoRefresh &&
                (!hasTrackingUrl() && !other.hasTrackingUrl() ||
                        hasTrackingUrl() && other.hasTrackingUrl() && trackingUrl.equals(other.trackingUrl)) &&
                (!hasKeywords() && !other.hasKeywords() ||
                        hasKeywords() && other.hasKeywords() && keywords.equals(other.keywords)) &&
                (!hasClickUrl() && !other.hasClickUrl() ||
                        hasClickUrl() && other.hasClickUrl() && clickUrl.equals(other.clickUrl)) &&
                (!hasImpressionUrl() && !other.hasImpressionUrl() ||
                        hasImpressionUrl() && other.hasImpressionUrl() && impressionUrl.equals(other.impressionUrl)) &&
                (!hasVideoUrl() && !other.hasVideoUrl() ||
                        hasVideoUrl() && other.hasVideoUrl() && videoUrl.equals(other.videoUrl)) &&
                (!hasAdTag() && !other.hasAdTag() ||
                        hasAdTag() && other.hasAdTag() && adTag.equals(other.adTag)) &&
                (!hasPlacement() && !other.hasPlacement() ||
                        hasPlacement() && other.hasPlacement() && placement.equals(other.placement)) &&
                (!hasFormat() && !other.hasFormat() ||
                        hasFormat() && other.hasFormat() && format.equals(other.format)) &&
                (!hasTemplate() && !other.hasTemplate() ||
                        hasTemplate() && other.hasTemplate() && template.equals(other.template)) &&
                (!hasCategory() && !other.hasCategory() ||
                        hasCategory() && other.hasCategory() && category.equals(other.category)) &&
                (!hasTargeting() && !other.hasTargeting() ||
                        hasTargeting() && other.hasTargeting() && targeting.isEqualTo(other.targeting)) &&
                (!hasExtra() && !other.hasExtra() ||
                        hasExtra() && other.hasExtra() && extra.equals(other.extra));
    }

    /**
     * Writes all seven primitive fields unconditionally and each nullable field only when
     * non-null. A default object therefore yields seven keys: enabled true, expiry -1, maxRetries
     * 10, batchSize 1, priority 0, frequency 0 and autoRefresh true. Keys are the same getName()
     * values fromJson looks for, so feeding the result to fromJson restores the primitive, string
     * and keyword values.
     */
    @Override
    public void toJson(JSONObject json) throws SerializationException {
        reset();
        try {

            Boolean enabledValue = enabled;
            json.put(enabledField.getName(), enabledValue);


            if (title != null) {
                String titleValue = title;
                json.put(titleField.getName(), titleValue);
            }


            if (description != null) {
                String descriptionValue = description;
                json.put(descriptionField.getName(), descriptionValue);
            }


            if (imageUrl != null) {
                String imageUrlValue = imageUrl;
                json.put(imageUrlField.getName(), imageUrlValue);
            }


            // Written even at its -1 default, so whether the key is present can't tell an unset
            // expiry from an explicit -1.
            Long expiryValue = expiryTime;

            json.put(expiryField.getName(), expiryValue);


            Integer maxRetriesValue = maxRetries;
            json.put(maxRetriesField.getName(), maxRetriesValue);


            Integer batchSizeValue = batchSize;
            json.put(batchSizeField.getName(), batchSizeValue);


            Integer priorityValue = priority;
            json.put(priorityField.getName(), priorityValue);


            Integer frequencyValue = frequency;
            json.put(frequencyField.getName(), frequencyValue);


            Boolean autoRefreshValue = autoRefresh;
            json.put(autoRefreshField.getName(), autoRefreshValue);


            if (trackingUrl != null) {
                String trackingUrlValue = trackingUrl;
                json.put(trackingUrlField.getName(), trackingUrlValue);
            }


            if (keywords != null) {
                // Keywords become a JSON array in list order; an empty list still writes an empty
                // array, so hasKeywords stays true after a round trip.
                JSONArray keywordArray = new JSONArray();
                Enumeration keywordsEnum = keywords.elements();
                while (keywordsEnum.hasMoreElements()) {
                    String keyword = (String) keywordsEnum.nextElement();
                    keywordArray.put(keyword);
                }
                json.put(keywordsField.getName(), keywordArray);

            }


            if (clickUrl != null) {
                String clickUrlValue = clickUrl;
                json.put(clickUrlField.getName(), clickUrlValue);
            }


            if (impressionUrl != null) {
                String impressionUrlValue = impressionUrl;
                json.put(impressionUrlField.getName(), impressionUrlValue);
            }


            if (videoUrl != null) {
                String videoUrlValue = videoUrl;
                json.put(videoUrlField.getName(), videoUrlValue);
            }


            if (adTag != null) {
                String adTagValue = adTag;
                json.put(adTagField.getName(), adTagValue);
            }


            if (placement != null) {
                String placementValue = placement;
                json.put(placementField.getName(), placementValue);
            }


            if (format != null) {
                String formatValue = format;
                json.put(formatField.getName(), formatValue);
            }


            if (template != null) {
                String templateValue = template;
                json.put(templateField.getName(), templateValue);
            }


            if (category != null) {
                String categoryValue = category;
                json.put(categoryField.getName(), categoryValue);
            }


            if (targeting != null) {
                // targeting goes in as a nested object built by its own toJson.
                JSONObject targetingJson = new JSONObject();
                targeting.toJson(targetingJson);
                json.put(targetingField.getName(), targetingJson);

            }


            if (extra != null) {
                String extraValue = extra;
                json.put(extraField.getName(), extraValue);
            }

        } catch (Exception e) {
            throw new SerializationException(e);
        }
    }

    /**
     * Emits fields in id order, 1 through 12, then 20 through 28, then 40. The seven primitive
     * fields are written every time and each nullable field only when non-null. Example: a default
     * object writes ids 1, 5, 6, 7, 8, 9 and 10, then the stop marker.
     */
    @Override
    public void write(Protocol protocol) throws SerializationException {
        reset();


        protocol.writeStructBegin(emptyName);
        // Every field is framed the same way: writeFieldBegin with its descriptor, the value, then
        // writeFieldEnd, which is the framing read expects.
        protocol.writeFieldBegin(enabledField);
        protocol.writeBool(enabled);
        protocol.writeFieldEnd();


        if (title != null) {
            protocol.writeFieldBegin(titleField);
            protocol.writeString(title);
            protocol.writeFieldEnd();
        }



        if (description != null) {
            protocol.writeFieldBegin(descriptionField);
            protocol.writeString(description);
            protocol.writeFieldEnd();
        }



        if (imageUrl != null) {
            protocol.writeFieldBegin(imageUrlField);
            protocol.writeString(imageUrl);
            protocol.writeFieldEnd();
        }



        // Written even when expiryTime is still -1.
        protocol.writeFieldBegin(expiryField);
        protocol.writeI64(expiryTime);
        protocol.writeFieldEnd();


        protocol.writeFieldBegin(maxRetriesField);
        protocol.writeI32(maxRetries);
        protocol.writeFieldEnd();


        protocol.writeFieldBegin(batchSizeField);
        protocol.writeI32(batchSize);
        protocol.writeFieldEnd();


        protocol.writeFieldBegin(priorityField);
        protocol.writeI32(priority);
        protocol.writeFieldEnd();


        protocol.writeFieldBegin(frequencyField);
        protocol.writeI32(frequency);
        protocol.writeFieldEnd();


        protocol.writeFieldBegin(autoRefreshField);
        protocol.writeBool(autoRefresh);
        protocol.writeFieldEnd();


        if (trackingUrl != null) {
            protocol.writeFieldBegin(trackingUrlField);
            protocol.writeString(trackingUrl);
            protocol.writeFieldEnd();
        }



        if (keywords != null) {
            protocol.writeFieldBegin(keywordsField);
            // read takes the count from this header to know how many strings follow, so it has to
            // match the number the loop writes.
            protocol.writeListBegin(new ListHeader((byte) 11, keywords.size()));
            for (Enumeration keywordsEnum = keywords.elements(); keywordsEnum.hasMoreElements(); ) {
                String keyword = (String) keywordsEnum.nextElement();
                protocol.writeString(keyword);
            }
            protocol.writeListEnd();
            protocol.writeFieldEnd();
        }



        if (clickUrl != null) {
            protocol.writeFieldBegin(clickUrlField);
            protocol.writeString(clickUrl);
            protocol.writeFieldEnd();
        }



        if (impressionUrl != null) {
            protocol.writeFieldBegin(impressionUrlField);
            protocol.writeString(impressionUrl);
            protocol.writeFieldEnd();
        }



        if (videoUrl != null) {
            protocol.writeFieldBegin(videoUrlField);
            protocol.writeString(videoUrl);
            protocol.writeFieldEnd();
        }



        if (adTag != null) {
            protocol.writeFieldBegin(adTagField);
            protocol.writeString(adTag);
            protocol.writeFieldEnd();
        }



        if (placement != null) {
            protocol.writeFieldBegin(placementField);
            protocol.writeString(placement);
            protocol.writeFieldEnd();
        }



        if (format != null) {
            protocol.writeFieldBegin(formatField);
            protocol.writeString(format);
            protocol.writeFieldEnd();
        }



        if (template != null) {
            protocol.writeFieldBegin(templateField);
            protocol.writeString(template);
            protocol.writeFieldEnd();
        }



        if (category != null) {
            protocol.writeFieldBegin(categoryField);
            protocol.writeString(category);
            protocol.writeFieldEnd();
        }



        if (targeting != null) {
            protocol.writeFieldBegin(targetingField);
            // The nested record writes its own struct between this field's begin and end.
            targeting.write(protocol);
            protocol.writeFieldEnd();
        }



        if (extra != null) {
            protocol.writeFieldBegin(extraField);
            protocol.writeString(extra);
            protocol.writeFieldEnd();
        }



        // The stop marker is what ends read's loop. Leaving it out would make the reader run
        // on into whatever follows.
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    /**
     * Sets flags[1], called after expiryTime is assigned by read or fromJson.
     */
    public void markExpiry(boolean b) {
        flags[1] = b;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Sets flags[2] for maxRetries.
     */
    public void markMaxRetries(boolean b) {
        flags[2] = b;
    }

    /**
     * Sets flags[3] for batchSize.
     */
    public void markBatchSize(boolean b) {
        flags[3] = b;
    }

    public boolean hasTitle() {
        return title != null;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Sets flags[4] for priority.
     */
    public void markPriority(boolean b) {
        flags[4] = b;
    }

    /**
     * Sets flags[5] for frequency.
     */
    public void markFrequency(boolean b) {
        flags[5] = b;
    }

    public boolean hasDescription() {
        return description != null;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Sets flags[6] for autoRefresh.
     */
    public void markAutoRefresh(boolean b) {
        flags[6] = b;
    }

    public boolean hasImageUrl() {
        return imageUrl != null;
    }

    /**
     * An object of another class is never equal; otherwise the result is equalsSettings.
     */
    @Override
    public boolean equals(Object other) {
        return other != null && other instanceof AdSettings2 &&
                equalsSettings((AdSettings2) other);
    }

    /**
     * Returns 0 for every instance, which stays consistent with equals whatever fields differ.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    public long getExpiryTime() {
        return expiryTime;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public int getBatchSize() {
        return batchSize;
    }

    /** Ads per request, under the names the loaders ask for it. */
    public int getRequestCount() {
        return getBatchSize();
    }

    /**
     * Another name for batchSize, as is getAdsNumber below.
     */
    public int getLimit() {
        return getBatchSize();
    }

    public int getAdsNumber() {
        return getBatchSize();
    }

    public int getPriority() {
        return priority;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public String getTrackingUrl() {
        return trackingUrl;
    }

    public boolean hasTrackingUrl() {
        return trackingUrl != null;
    }

    /**
     * Returns 0 both when keywords is null and when it is an empty list; hasKeywords tells the two
     * apart.
     */
    public int getKeywordCount() {
        return keywords == null ? 0 : keywords.size();
    }

    /**
     * Returns the live Vector, so changes made through it alter this object and what write and
     * toJson emit.
     */
    public Vector getKeywords() {
        return keywords;
    }

    public boolean hasKeywords() {
        return keywords != null;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public boolean hasClickUrl() {
        return clickUrl != null;
    }

    public String getImpressionUrl() {
        return impressionUrl;
    }

    public boolean hasImpressionUrl() {
        return impressionUrl != null;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean hasVideoUrl() {
        return videoUrl != null;
    }

    public String getAdTag() {
        return adTag;
    }

    public boolean hasAdTag() {
        return adTag != null;
    }
}
