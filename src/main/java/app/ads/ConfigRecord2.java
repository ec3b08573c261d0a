/*
 * Holds one record of twenty int and boolean settings and four strings, and converts it both ways
 * between a field-tagged Protocol stream and a JSONObject. The static FieldDesc constants drive
 * both formats: write emits each value under its descriptor's id and type code and read dispatches
 * on those two numbers, while toJson and fromJson key each value by the descriptor's name.
 * Whenever fromJson or read accepts an int or boolean, it also raises that field's presence flag
 * through the matching boolean setter; strings carry no flag and count as present when non-null.
 * matches and equals compare values only and ignore the flags. Neither input path clears earlier
 * state, so reusing an instance keeps any value the new input leaves out.
 */
package app.ads;

import org.json.JSONObject;

public class ConfigRecord2
        implements Persistable {
    /**
     * Struct name passed to writeStructBegin; read never checks it.
     */
    private static final StructDesc EMPTY_NAME = new StructDesc("");
    /**
     * Each id must equal its case in read, and each type code must match the read call used
     * there: 2 is read with readBool, 8 with readI32 and 11 with readString. The name is the JSON
     * key used by fromJson and toJson. Changing an id or a type code makes read skip data
     * written with the old one; changing a name hides old JSON keys from fromJson.
     */
    public static final FieldDesc ENABLED_FIELD = new FieldDesc("BF4EEB91D7BCE9650D330D5DEF0759E0", (byte) 2, (short) 1, DeviceScanFactory.getInstance());
    /**
     * VISIBLE is the second boolean, read with readBool in case 2 and flagged at flags[1].
     */
    public static final FieldDesc VISIBLE_FIELD = new FieldDesc("766520DA6E4008D2A8962A751954D895", (byte) 2, (short) 2, DeviceScanFactory.getInstance());
    /**
     * Ids 3 to 9 are all type 8, so read's cases 3 to 9 each use readI32, and their flags sit at
     * index id minus 1; for example PRIORITY, id 9, is at flags[8].
     */
    public static final FieldDesc WIDTH_FIELD = new FieldDesc("547D40FE45E9859A71F7E7ED76D55BEA", (byte) 8, (short) 3, DeviceScanFactory.getInstance());
    public static final FieldDesc HEIGHT_FIELD = new FieldDesc("3EA1248BC6EF8BE2AEC2ACDE904D0D99", (byte) 8, (short) 4, DeviceScanFactory.getInstance());
    public static final FieldDesc DEPTH_FIELD = new FieldDesc("76F2F10BEAFFFC5007C7E8743180602F", (byte) 8, (short) 5, DeviceScanFactory.getInstance());
    public static final FieldDesc LEVEL_FIELD = new FieldDesc("4E1352C3D4FD012B8B53C6C9474BAF95AD9C5EBD56EF35196F9FC8761D287A5D", (byte) 8, (short) 6, DeviceScanFactory.getInstance());
    public static final FieldDesc COUNT_FIELD = new FieldDesc("15CD20887F7725353B653D061B654FBC244BC761A303CED0A52DA2068115CE8D", (byte) 8, (short) 7, DeviceScanFactory.getInstance());
    public static final FieldDesc LIMIT_FIELD = new FieldDesc("BE65C6E853333805480B4A3D036BA267", (byte) 8, (short) 8, DeviceScanFactory.getInstance());
    public static final FieldDesc PRIORITY_FIELD = new FieldDesc("B515DA203B868D22F1B5D7ACBA3391B784D09BC695A221D44A6D96F3FD52E2D0", (byte) 8, (short) 9, DeviceScanFactory.getInstance());
    /**
     * String fields (type 11) have no presence flag. write and toJson leave them out when null,
     * and hasTitle(), hasSubtitle(), hasLabel() and hasBody() test for null instead.
     */
    public static final FieldDesc TITLE_FIELD = new FieldDesc("441D667CE9DDFC4AD4037B34EDF453AF98BBDF8506924D0934EFB445DA52795F", (byte) 11, (short) 10, DeviceScanFactory.getInstance());
    public static final FieldDesc SUBTITLE_FIELD = new FieldDesc("441D667CE9DDFC4AD4037B34EDF453AF4F1E9C60F0ECC67899B3A456131133AA", (byte) 11, (short) 11, DeviceScanFactory.getInstance());
    public static final FieldDesc LABEL_FIELD = new FieldDesc("08C9EE517AADA3D44430807F691265A9", (byte) 11, (short) 12, DeviceScanFactory.getInstance());
    /**
     * Ids 13 to 17 come after the string ids 10 to 12, which own no flag, so their flag index is
     * id minus 4: RETRIES, id 13, is at flags[9] and PAGE_COUNT, id 17, at flags[13].
     */
    public static final FieldDesc RETRIES_FIELD = new FieldDesc("6A768A82AD9E4E1EB84177ED2A5DF02C", (byte) 8, (short) 13, DeviceScanFactory.getInstance());
    public static final FieldDesc DELAY_FIELD = new FieldDesc("98EA749320C537F69CE6661D54EB58432E43D371725CE84F637D89B24E089F84", (byte) 8, (short) 14, DeviceScanFactory.getInstance());
    public static final FieldDesc TIMEOUT_FIELD = new FieldDesc("9C9852D98297FF98CA3EC861AA3E6CED5238F33FB84D1A85528849BE7A29AC50", (byte) 8, (short) 15, DeviceScanFactory.getInstance());
    public static final FieldDesc PAGE_SIZE_FIELD = new FieldDesc("CF6CD30F56F35B82DECDE0821F11F12F", (byte) 8, (short) 16, DeviceScanFactory.getInstance());
    public static final FieldDesc PAGE_COUNT_FIELD = new FieldDesc("43F2B5BF1CE6CA7247AF6CB7C2C1C784", (byte) 8, (short) 17, DeviceScanFactory.getInstance());
    /**
     * ARCHIVED, id 18, takes flags[14], the last index before the string at id 19 shifts the
     * mapping again.
     */
    public static final FieldDesc ARCHIVED_FIELD = new FieldDesc("CD87A0F3CF4F83526659A8AB7ED8F1F4", (byte) 2, (short) 18, DeviceScanFactory.getInstance());
    /**
     * BODY, id 19, is a string with no flag, so the fields after it use id minus 5: RETRY_COUNT,
     * id 20, is at flags[15] and DISMISSIBLE, id 24, at flags[19].
     */
    public static final FieldDesc BODY_FIELD = new FieldDesc("B91F96BF78B493A82881E76B621194DD", (byte) 11, (short) 19, DeviceScanFactory.getInstance());
    public static final FieldDesc RETRY_COUNT_FIELD = new FieldDesc("ADFEF337CC46D0104A8D01470AE23780872A8B935DC52EA39E7E3899119FCB81", (byte) 8, (short) 20, DeviceScanFactory.getInstance());
    /**
     * Ids 21 to 24 are the closing run of type-2 booleans, read with readBool and flagged at
     * indexes 16 to 19.
     */
    public static final FieldDesc EXPANDED_FIELD = new FieldDesc("E3DF3F2D953222ECBF15BC1E8C6C8209", (byte) 2, (short) 21, DeviceScanFactory.getInstance());
    public static final FieldDesc LOCKED_FIELD = new FieldDesc("F2A13D65B2839E0385253CB407E61748", (byte) 2, (short) 22, DeviceScanFactory.getInstance());
    public static final FieldDesc STICKY_FIELD = new FieldDesc("5EFD6E7720523344C7869DE80229C1881218C09AB2D82DA3822B40DD4550C25A", (byte) 2, (short) 23, DeviceScanFactory.getInstance());
    public static final FieldDesc DISMISSIBLE_FIELD = new FieldDesc("5812E664A98267FF95FB887A04EFC824E335267B130435E4F80F6B42EB4A9565", (byte) 2, (short) 24, DeviceScanFactory.getInstance());

    /**
     * Presence flags for the twenty int and boolean fields, one index per boolean setter and none
     * for the four strings. Index 19, used by setDismissible, is the last slot, so adding a
     * flagged field means growing the array or its setter throws ArrayIndexOutOfBoundsException.
     */
    private boolean[] flags = new boolean[20];

    /**
     * Every value starts at its Java default, false or 0, and in this class is assigned only by
     * fromJson and read; the boolean setters below change flags, never these fields.
     */
    private boolean enabled;
    private boolean visible;
    private int width;
    private int height;
    private int depth;
    private int level;
    private int count;
    private int limit;
    private int priority;
    /**
     * A null string means absent to write, toJson, matches and the has methods, while an empty
     * string counts as present and is written out like any other.
     */
    private String title;
    private String subtitle;
    private String label;
    private int retries;
    private int delay;
    private int timeout;
    private int pageSize;
    private int pageCount;
    private boolean archived;
    private String body;
    private int retryCount;
    private boolean expanded;
    private boolean locked;
    private boolean sticky;
    private boolean dismissible;

    /**
     * Called at the start of fromJson, write and toJson and at the end of read. Its body is
     * empty, so none of those calls clears values or flags, and earlier values survive a later
     * read.
     */
    public void reset() {
    }

    /**
     * Copies each key found in the JSONObject into its field and raises the flag for ints and
     * booleans; a missing key leaves both field and flag as they were. A present key whose value
     * cannot be converted still counts: its field gets 0 or false and its flag is set. Keys are
     * the descriptor names, so JSON written by toJson reads back field for field, except that a
     * string omitted there as null keeps whatever this instance held before.
     */
    @Override
    public void fromJson(JSONObject __json_object) throws SerializationException {
        reset();
        try {
            // has decides presence because optBoolean and optInt also return false and 0 for a
            // missing key, so without this test a missing key could not be told apart from a
            // stored false.
            if (__json_object.has(ENABLED_FIELD.getName())) {
                // optBoolean accepts a JSON boolean or the text true or false in any case; any
                // other value yields false, and the flag below is still raised.
                enabled = __json_object.optBoolean(ENABLED_FIELD.getName());
                // The flag goes up even when the parsed value is false, marking the field as
                // present rather than as true.
                setEnabled(true);
            }
            if (__json_object.has(VISIBLE_FIELD.getName())) {
                visible = __json_object.optBoolean(VISIBLE_FIELD.getName());
                setVisible(true);
            }
            if (__json_object.has(WIDTH_FIELD.getName())) {
                // optInt accepts a number or numeric text and truncates fractions, so 3.7 or "3.7"
                // gives 3; text such as "abc" gives 0, still marked as set.
                width = __json_object.optInt(WIDTH_FIELD.getName());
                setWidth(true);
            }
            if (__json_object.has(HEIGHT_FIELD.getName())) {
                height = __json_object.optInt(HEIGHT_FIELD.getName());
                setHeight(true);
            }
            if (__json_object.has(DEPTH_FIELD.getName())) {
                depth = __json_object.optInt(DEPTH_FIELD.getName());
                setDepth(true);
            }
            if (__json_object.has(LEVEL_FIELD.getName())) {
                level = __json_object.optInt(LEVEL_FIELD.getName());
                setLevel(true);
            }
            if (__json_object.has(COUNT_FIELD.getName())) {
                count = __json_object.optInt(COUNT_FIELD.getName());
                setCount(true);
            }
            if (__json_object.has(LIMIT_FIELD.getName())) {
                limit = __json_object.optInt(LIMIT_FIELD.getName());
                setLimit(true);
            }
            if (__json_object.has(PRIORITY_FIELD.getName())) {
                priority = __json_object.optInt(PRIORITY_FIELD.getName());
                setPriority(true);
            }
            // Strings have no flag, so this assignment is what makes hasTitle() true; optString
            // turns a non-string value into its text, so a JSON number 5 becomes "5".
            if (__json_object.has(TITLE_FIELD.getName())) {
                title = __json_object.optString(TITLE_FIELD.getName());
            }
            if (__json_object.has(SUBTITLE_FIELD.getName())) {
                subtitle = __json_object.optString(SUBTITLE_FIELD.getName());
            }
            if (__json_object.has(LABEL_FIELD.getName())) {
                label = __json_object.optString(LABEL_FIELD.getName());
            }
            // Same pattern as the ints above; setRetries through setPageCount raise flags 9 to 13.
            if (__json_object.has(RETRIES_FIELD.getName())) {
                retries = __json_object.optInt(RETRIES_FIELD.getName());
                setRetries(true);
            }
            if (__json_object.has(DELAY_FIELD.getName())) {
                delay = __json_object.optInt(DELAY_FIELD.getName());
                setDelay(true);
            }
            if (__json_object.has(TIMEOUT_FIELD.getName())) {
                timeout = __json_object.optInt(TIMEOUT_FIELD.getName());
                setTimeout(true);
            }
            if (__json_object.has(PAGE_SIZE_FIELD.getName())) {
                pageSize = __json_object.optInt(PAGE_SIZE_FIELD.getName());
                setPageSize(true);
            }
            if (__json_object.has(PAGE_COUNT_FIELD.getName())) {
                pageCount = __json_object.optInt(PAGE_COUNT_FIELD.getName());
                setPageCount(true);
            }
            if (__json_object.has(ARCHIVED_FIELD.getName())) {
                archived = __json_object.optBoolean(ARCHIVED_FIELD.getName());
                setArchived(true);
            }
            // Like the other strings, body is assigned without a flag, and an empty JSON string
            // still makes hasBody() true.
            if (__json_object.has(BODY_FIELD.getName())) {
                body = __json_object.optString(BODY_FIELD.getName());
            }
            if (__json_object.has(RETRY_COUNT_FIELD.getName())) {
                retryCount = __json_object.optInt(RETRY_COUNT_FIELD.getName());
                setRetryCount(true);
            }
            if (__json_object.has(EXPANDED_FIELD.getName())) {
                expanded = __json_object.optBoolean(EXPANDED_FIELD.getName());
                setExpanded(true);
            }
            if (__json_object.has(LOCKED_FIELD.getName())) {
                locked = __json_object.optBoolean(LOCKED_FIELD.getName());
                setLocked(true);
            }
            if (__json_object.has(STICKY_FIELD.getName())) {
                sticky = __json_object.optBoolean(STICKY_FIELD.getName());
                setSticky(true);
            }
            if (__json_object.has(DISMISSIBLE_FIELD.getName())) {
                dismissible = __json_object.optBoolean(DISMISSIBLE_FIELD.getName());
                setDismissible(true);
            }
        } catch (Exception __e) {
            // Every failure inside the block surfaces as SerializationException with the original
            // as its cause; fields assigned before the failure keep their new values.
            throw new SerializationException(__e);
        }
    }

    /**
     * Consumes field headers until the stop marker and stores a value only when both its id and
     * its type code match this class's descriptor; anything else goes to ProtocolUtil.skip with
     * its type code instead of being read. Fields may come in any order, a repeated id overwrites
     * the earlier value, and a field missing from the stream keeps its previous value and flag.
     * For example, id 3 arriving as type 11 is skipped and width is left as it was.
     */
    @Override
    public void read(Protocol iprot) throws SerializationException {
        // Opens the struct written by write's writeStructBegin; the loop then reads headers until
        // the type-0 marker that writeFieldStop emits.
        iprot.readStructBegin();
        while (true) {
            FieldDesc __field = iprot.readFieldBegin();
            // type 0 marks the end of the struct
            if (__field.type == 0) {
                break;
            }
            // The id alone picks the case; each case then checks the type code before reading, so
            // a known id carrying another type is never read with the wrong call.
            switch (__field.id) {
                case 1:
                    if (__field.type == 2) {
                        enabled = iprot.readBool();
                        setEnabled(true);
                    } else {
                        // A known id with an unexpected type is dropped rather than converted, so
                        // the field and its flag keep whatever they held before this read.
                        ProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 2:
                    if (__field.type == 2) {
                        visible = iprot.readBool();
                        setVisible(true);
                    } else {
                        ProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 3:
                    if (__field.type == 8) {
                        // Any int is taken as read, negatives included; nothing here checks
                        // ranges.
                        width = iprot.readI32();
                        setWidth(true);
                    } else {
                        ProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 4:
                    if (__field.type == 8) {
                        height = iprot.readI32();
                        setHeight(true);
                    } else {
                        ProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 5:
                    if (__field.type == 8) {
                        depth = iprot.readI32();
                        setDepth(true);
                    } else {
                        ProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 6:
                    if (__field.type == 8) {
                        level = iprot.readI32();
                        setLevel(true);
                    } else {
                        ProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 7:
                    if (__field.type == 8) {
                        count = iprot.readI32();
                        setCount(true);
                    } else {
                        ProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 8:
                    if (__field.type == 8) {
                        limit = iprot.readI32();
                        setLimit(true);
                    } else {
                        ProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 9:
                    if (__field.type == 8) {
                        priority = iprot.readI32();
                        setPriority(true);
                    } else {
                        ProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                // No setter call here: the strings own no flag, and a non-null title is itself the
                // presence mark that hasTitle() tests.
                case 10:
                    if (__field.type == 11) {
                        title = iprot.readString();
                    } else {
                        ProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 11:
                    if (__field.type == 11) {
                        subtitle = iprot.readString();
                    } else {
                        ProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 12:
                    if (__field.type == 11) {
                        label = iprot.readString();
                    } else {
                        ProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 13:
                    if (__field.type == 8) {
                        retries = iprot.readI32();
                        setRetries(true);
                    } else {
                        ProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 14:
                    if (__field.type == 8) {
                        delay = iprot.readI32();
                        setDelay(true);
                    } else {
                        ProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 15:
                    if (__field.type == 8) {
                        timeout = iprot.readI32();
                        setTimeout(true);
                    } else {
                        ProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 16:
                    if (__field.type == 8) {
                        pageSize = iprot.readI32();
                        setPageSize(true);
                    } else {
                        ProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 17:
                    if (__field.type == 8) {
                        pageCount = iprot.readI32();
                        setPageCount(true);
                    } else {
                        ProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 18:
                    if (__field.type == 2) {
                        archived = iprot.readBool();
                        setArchived(true);
                    } else {
                        ProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 19:
                    if (__field.type == 11) {
                        body = iprot.readString();
                    } else {
                        ProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                // Id 20 is the first int after the string at id 19, so its flag is index 15.
                case 20:
                    if (__field.type == 8) {
                        retryCount = iprot.readI32();
                        setRetryCount(true);
                    } else {
                        ProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 21:
                    if (__field.type == 2) {
                        expanded = iprot.readBool();
                        setExpanded(true);
                    } else {
                        ProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 22:
                    if (__field.type == 2) {
                        locked = iprot.readBool();
                        setLocked(true);
                    } else {
                        ProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 23:
                    if (__field.type == 2) {
                        sticky = iprot.readBool();
                        setSticky(true);
                    } else {
                        ProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 24:
                    if (__field.type == 2) {
                        dismissible = iprot.readBool();
                        setDismissible(true);
                    } else {
                        ProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                // Ids outside 1 to 24 are skipped by type code, so a stream carrying extra fields
                // still loads the known ones.
                default:
                    ProtocolUtil.skip(iprot, __field.type);
                    break;
            }
            // Runs after every field, read or skipped, closing each header before the next
            // readFieldBegin.
            iprot.readFieldEnd();
        }
        // Reached only after the break on type 0.
        iprot.readStructEnd();
        reset();
    }

    /**
     * Writes fields in id order, 1 to 24. Ints and booleans are always written, flagged or not, so
     * an int that was never set goes out as 0, and reading it back sets its flag. Strings are
     * written only when non-null. A null string is therefore absent from the stream, and read
     * leaves the reader's copy of it unchanged.
     */
    @Override
    public void write(Protocol oprot) throws SerializationException {
        reset();
        // Calls nest as writeStructBegin, then begin, value and end for each field, then the stop
        // marker and writeStructEnd; read expects exactly this frame.
        oprot.writeStructBegin(EMPTY_NAME);
        // Ints and booleans go out whatever their flags, so after a round trip through read every
        // one of them is flagged on the reader.
        oprot.writeFieldBegin(ENABLED_FIELD);
        oprot.writeBool(enabled);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(VISIBLE_FIELD);
        oprot.writeBool(visible);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(WIDTH_FIELD);
        oprot.writeI32(width);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(HEIGHT_FIELD);
        oprot.writeI32(height);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(DEPTH_FIELD);
        oprot.writeI32(depth);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(LEVEL_FIELD);
        oprot.writeI32(level);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(COUNT_FIELD);
        oprot.writeI32(count);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(LIMIT_FIELD);
        oprot.writeI32(limit);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(PRIORITY_FIELD);
        oprot.writeI32(priority);
        oprot.writeFieldEnd();
        // Leaving out both header and value, rather than writing an empty string, keeps null
        // distinct from "" in the stream.
        if (title != null) {
            oprot.writeFieldBegin(TITLE_FIELD);
            oprot.writeString(title);
            oprot.writeFieldEnd();
        }
        if (subtitle != null) {
            oprot.writeFieldBegin(SUBTITLE_FIELD);
            oprot.writeString(subtitle);
            oprot.writeFieldEnd();
        }
        if (label != null) {
            oprot.writeFieldBegin(LABEL_FIELD);
            oprot.writeString(label);
            oprot.writeFieldEnd();
        }
        // The int fields resume at id 13 after the three optional strings, keeping the stream in
        // ascending id order.
        oprot.writeFieldBegin(RETRIES_FIELD);
        oprot.writeI32(retries);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(DELAY_FIELD);
        oprot.writeI32(delay);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(TIMEOUT_FIELD);
        oprot.writeI32(timeout);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(PAGE_SIZE_FIELD);
        oprot.writeI32(pageSize);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(PAGE_COUNT_FIELD);
        oprot.writeI32(pageCount);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(ARCHIVED_FIELD);
        oprot.writeBool(archived);
        oprot.writeFieldEnd();
        if (body != null) {
            oprot.writeFieldBegin(BODY_FIELD);
            oprot.writeString(body);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldBegin(RETRY_COUNT_FIELD);
        oprot.writeI32(retryCount);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(EXPANDED_FIELD);
        oprot.writeBool(expanded);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(LOCKED_FIELD);
        oprot.writeBool(locked);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(STICKY_FIELD);
        oprot.writeBool(sticky);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(DISMISSIBLE_FIELD);
        oprot.writeBool(dismissible);
        oprot.writeFieldEnd();
        // read's loop ends only on the stop marker (type 0), so this must follow the last
        // field and precede writeStructEnd.
        oprot.writeFieldStop();
        // Closes the struct opened above, after the stop marker, mirroring readStructEnd in read.
        oprot.writeStructEnd();
    }

    /**
     * Sets only flags[0], the presence mark for enabled; the value itself is untouched, so
     * setEnabled(true) on a fresh record marks false as set.
     */
    public void setEnabled(boolean value) {
        this.flags[0] = value;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setVisible(boolean value) {
        this.flags[1] = value;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setWidth(boolean value) {
        this.flags[2] = value;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(boolean value) {
        this.flags[3] = value;
    }

    public int getHeight() {
        return height;
    }

    /**
     * flags[4] marks depth as set; depth itself leaves the object only through write, toJson and
     * matches.
     */
    public void setDepth(boolean value) {
        this.flags[4] = value;
    }

    public void setLevel(boolean value) {
        this.flags[5] = value;
    }

    public int getLevel() {
        return level;
    }

    public void setCount(boolean value) {
        this.flags[6] = value;
    }

    public int getCount() {
        return count;
    }

    public void setLimit(boolean value) {
        this.flags[7] = value;
    }

    public int getLimit() {
        return limit;
    }

    public void setPriority(boolean value) {
        this.flags[8] = value;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Presence test for a field without a flag: null means absent, and an empty string counts as
     * present.
     */
    public boolean hasTitle() {
        return title != null;
    }

    public boolean hasSubtitle() {
        return subtitle != null;
    }

    public boolean hasLabel() {
        return label != null;
    }

    /**
     * flags[9], the first index after the string ids 10 to 12.
     */
    public void setRetries(boolean value) {
        this.flags[9] = value;
    }

    public void setDelay(boolean value) {
        this.flags[10] = value;
    }

    public void setTimeout(boolean value) {
        this.flags[11] = value;
    }

    public void setPageSize(boolean value) {
        this.flags[12] = value;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageCount(boolean value) {
        this.flags[13] = value;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setArchived(boolean value) {
        this.flags[14] = value;
    }

    /**
     * Returns null when no body was read or parsed; hasBody() gives the same answer as a null
     * check.
     */
    public String getBody() {
        return body;
    }

    public boolean hasBody() {
        return body != null;
    }

    public void setRetryCount(boolean value) {
        this.flags[15] = value;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setExpanded(boolean value) {
        this.flags[16] = value;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setLocked(boolean value) {
        this.flags[17] = value;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setSticky(boolean value) {
        this.flags[18] = value;
    }

    public boolean isSticky() {
        return sticky;
    }

    public void setDismissible(boolean value) {
        this.flags[19] = value;
    }

    public boolean isDismissible() {
        return dismissible;
    }

    /**
     * Compares all 24 values in id order and returns false at the first difference; presence flags
     * are never compared, so a record whose width was read as 0 matches one that never received
     * width. Two strings match when both are null or equals holds; null against "" does not match.
     */
    public boolean matches(ConfigRecord2 other) {
        if (other == null) {
            return false;
        }
        if (enabled != other.enabled) {
            return false;
        }
        if (visible != other.visible) {
            return false;
        }
        if (width != other.width) {
            return false;
        }
        if (height != other.height) {
            return false;
        }
        if (depth != other.depth) {
            return false;
        }
        if (level != other.level) {
            return false;
        }
        if (count != other.count) {
            return false;
        }
        if (limit != other.limit) {
            return false;
        }
        if (priority != other.priority) {
            return false;
        }

        // The has calls decide first: if exactly one side is null the records differ, and equals
        // is reached only when both strings exist.
        boolean __title = hasTitle();
        boolean __aTitle = other.hasTitle();
        if (__title || __aTitle) {
            if (!__title) return false;
            if (!__aTitle) return false;
            if (!title.equals(other.title)) return false;
        }

        boolean __subtitle = hasSubtitle();
        boolean __aSubtitle = other.hasSubtitle();
        if (__subtitle || __aSubtitle) {
            if (!__subtitle) return false;
            if (!__aSubtitle) return false;
            if (!subtitle.equals(other.subtitle)) return false;
        }

        boolean __label = hasLabel();
        boolean __aLabel = other.hasLabel();
        if (__label || __aLabel) {
            if (!__label) return false;
            if (!__aLabel) return false;
            if (!label.equals(other.label)) return false;
        }
        if (retries != other.retries) {
            return false;
        }
        if (delay != other.delay) {
            return false;
        }
        if (timeout != other.timeout) {
            return false;
        }
        if (pageSize != other.pageSize) {
            return false;
        }
        if (pageCount != other.pageCount) {
            return false;
        }
        if (archived != other.archived) {
            return false;
        }

        boolean __body = hasBody();
        boolean __aBody = other.hasBody();
        if (__body || __aBody) {
            if (!__body) return false;
            if (!__aBody) return false;
            if (!body.equals(other.body)) return false;
        }
        if (retryCount != other.retryCount) {
            return false;
        }
        if (expanded != other.expanded) {
            return false;
        }
        if (locked != other.locked) {
            return false;
        }
        if (sticky != other.sticky) {
            return false;
        }
        if (dismissible != other.dismissible) {
            return false;
        }

        return true;
    }

    /**
     * Any ConfigRecord2, subclasses included, goes to matches; null and every other type give
     * false.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (o instanceof ConfigRecord2) {
            return matches((ConfigRecord2) o);
        }

        return false;
    }

    /**
     * A constant agrees with equals for every pair of records; a hash built from fields instead
     * must cover the same 24 values that matches compares.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Puts the twenty int and boolean values under their descriptor names whatever their flags,
     * and each string only when non-null. The caller's object is not cleared, so a key left from
     * earlier stays when the matching string here is null. An int never set is emitted as 0, and
     * fromJson on the result reads that 0 back and marks it set.
     */
    @Override
    public void toJson(JSONObject __json_object) throws SerializationException {
        this.reset();
        try {
            Boolean enabled = this.enabled;
            __json_object.put(ENABLED_FIELD.getName(), enabled);
            Boolean visible = this.visible;
            __json_object.put(VISIBLE_FIELD.getName(), visible);
            Integer width = this.width;
            __json_object.put(WIDTH_FIELD.getName(), width);
            Integer height = this.height;
            __json_object.put(HEIGHT_FIELD.getName(), height);
            Integer depth = this.depth;
            __json_object.put(DEPTH_FIELD.getName(), depth);
            Integer level = this.level;
            __json_object.put(LEVEL_FIELD.getName(), level);
            Integer count = this.count;
            __json_object.put(COUNT_FIELD.getName(), count);
            Integer limit = this.limit;
            __json_object.put(LIMIT_FIELD.getName(), limit);
            Integer priority = this.priority;
            __json_object.put(PRIORITY_FIELD.getName(), priority);
            // Only a non-null title is put, matching write, so fromJson on this output leaves a
            // previously held title in place when this one was null.
            if (title != null) {
                String title = this.title;
                __json_object.put(TITLE_FIELD.getName(), title);
            }
            if (subtitle != null) {
                String subtitle = this.subtitle;
                __json_object.put(SUBTITLE_FIELD.getName(), subtitle);
            }
            if (label != null) {
                String label = this.label;
                __json_object.put(LABEL_FIELD.getName(), label);
            }
            Integer retries = this.retries;
            __json_object.put(RETRIES_FIELD.getName(), retries);
            Integer delay = this.delay;
            __json_object.put(DELAY_FIELD.getName(), delay);
            Integer timeout = this.timeout;
            __json_object.put(TIMEOUT_FIELD.getName(), timeout);
            Integer pageSize = this.pageSize;
            __json_object.put(PAGE_SIZE_FIELD.getName(), pageSize);
            Integer pageCount = this.pageCount;
            __json_object.put(PAGE_COUNT_FIELD.getName(), pageCount);
            Boolean archived = this.archived;
            __json_object.put(ARCHIVED_FIELD.getName(), archived);
            if (body != null) {
                String body = this.body;
                __json_object.put(BODY_FIELD.getName(), body);
            }
            Integer retryCount = this.retryCount;
            __json_object.put(RETRY_COUNT_FIELD.getName(), retryCount);
            Boolean expanded = this.expanded;
            __json_object.put(EXPANDED_FIELD.getName(), expanded);
            Boolean locked = this.locked;
            __json_object.put(LOCKED_FIELD.getName(), locked);
            Boolean sticky = this.sticky;
            __json_object.put(STICKY_FIELD.getName(), sticky);
            Boolean dismissible = this.dismissible;
            __json_object.put(DISMISSIBLE_FIELD.getName(), dismissible);
        } catch (Exception __e) {
            // Wraps any JSONObject failure the same way fromJson does; keys put before it remain
            // in the caller's object.
            throw new SerializationException(__e);
        }
    }
}
