/*
 * Holds analytics settings and converts them to and from two forms: a field-tagged binary form
 * through Protocol (read/write) and a JSONObject (fromJson/toJson). The static FieldDesc table
 * ties each field to a name, a type code and a numeric id. read matches incoming ids in its
 * switch, write and toJson emit the same ids and names, and fromJson looks keys up by the same
 * names, so the table and the four methods must change together. There are no setters, so values
 * reach an instance only through read or fromJson, and both leave any field missing from the input
 * at its current value.
 */
package app.ads;

import org.json.JSONObject;

/**
 * The analytics settings a run sends to AnalyticsService: ids, the backend base URL, and for each
 * upload its path (appended to the base URL) and token. The config key list is a comma list.
 */
public class AnalyticsConfig implements Persistable {

    /**
     * The struct descriptor has an empty name; only write uses it, passing it to writeStructBegin.
     */
    private static final StructDesc structDesc = new StructDesc("");
    /**
     * Each FieldDesc is (name, type code, id). Type 11 is read with readString and type 2 with
     * readBool, as read's switch shows; the id must equal the case label there, and getName()
     * supplies the JSON key used by fromJson and toJson.
     */
    public static final FieldDesc projectIdDesc = new FieldDesc("projectId", (byte) 11, (short) 1);
    public static final FieldDesc appIdDesc = new FieldDesc("appId", (byte) 11, (short) 2);
    public static final FieldDesc appVersionDesc = new FieldDesc("appVersion", (byte) 11, (short) 3);
    public static final FieldDesc configKeyListDesc = new FieldDesc("configKeyList", (byte) 11, (short) 4);
    /**
     * The only boolean field, type code 2; all sixteen others use 11.
     */
    public static final FieldDesc pageSyncEnabledDesc = new FieldDesc("pageSyncEnabled", (byte) 2, (short) 5);
    /**
     * Path and token descriptors come in pairs with consecutive ids, 7/8 for state through 13/14
     * for pages, then 15 to 17 for the lazy-events path, key and token.
     */
    public static final FieldDesc baseUrlDesc = new FieldDesc("baseUrl", (byte) 11, (short) 6);
    public static final FieldDesc statePathDesc = new FieldDesc("statePath", (byte) 11, (short) 7);
    public static final FieldDesc stateTokenDesc = new FieldDesc("stateToken", (byte) 11, (short) 8);
    public static final FieldDesc sessionPathDesc = new FieldDesc("sessionPath", (byte) 11, (short) 9);
    public static final FieldDesc sessionTokenDesc = new FieldDesc("sessionToken", (byte) 11, (short) 10);
    public static final FieldDesc eventsPathDesc = new FieldDesc("eventsPath", (byte) 11, (short) 11);
    public static final FieldDesc eventsTokenDesc = new FieldDesc("eventsToken", (byte) 11, (short) 12);
    public static final FieldDesc pagesPathDesc = new FieldDesc("pagesPath", (byte) 11, (short) 13);
    public static final FieldDesc pagesTokenDesc = new FieldDesc("pagesToken", (byte) 11, (short) 14);
    public static final FieldDesc lazyEventsPathDesc = new FieldDesc("lazyEventsPath", (byte) 11, (short) 15);
    public static final FieldDesc lazyEventsKeyDesc = new FieldDesc("lazyEventsKey", (byte) 11, (short) 16);
    public static final FieldDesc lazyEventsTokenDesc = new FieldDesc("lazyEventsToken", (byte) 11, (short) 17);

    /**
     * String fields default to null, meaning absent: write and toJson leave them out until read or
     * fromJson sets them.
     */
    private String projectId;
    private String appId;
    private String appVersion;
    /**
     * Unlike the other strings this starts as "", so a fresh instance still writes and serializes
     * configKeyList; only an explicit JSON null in fromJson makes it null and drops it from
     * output.
     */
    private String configKeyList = "";
    /**
     * A primitive, so it is never absent: it starts false, and write and toJson emit it on every
     * call.
     */
    private boolean pageSyncEnabled;
    private String baseUrl;
    private String statePath;
    private String stateToken;
    private String sessionPath;
    private String sessionToken;
    private String eventsPath;
    private String eventsToken;
    private String pagesPath;
    private String pagesToken;
    private String lazyEventsPath;
    private String lazyEventsKey;
    private String lazyEventsToken;

    /**
     * Leaves every field at its default; fill it with read or fromJson.
     */
    public AnalyticsConfig() {
    }

    /**
     * Like every getter here, returns the field as stored, which is null until read or fromJson
     * supplies a value.
     */
    public String getProjectId() {
        return this.projectId;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    /**
     * Returns the list as a single unsplit string: "" on a fresh instance, or null once fromJson
     * has read a JSON null for it.
     */
    public String getConfigKeyList() {
        return this.configKeyList;
    }

    public boolean isPageSyncEnabled() {
        return this.pageSyncEnabled;
    }

    /**
     * Returned as stored; nothing here checks or normalises a trailing slash before a path is
     * appended.
     */
    public String getBaseUrl() {
        return this.baseUrl;
    }

    public String getStatePath() {
        return this.statePath;
    }

    public String getStateToken() {
        return this.stateToken;
    }

    public String getSessionPath() {
        return this.sessionPath;
    }

    public String getSessionToken() {
        return this.sessionToken;
    }

    public String getEventsPath() {
        return this.eventsPath;
    }

    public String getEventsToken() {
        return this.eventsToken;
    }

    public String getPagesPath() {
        return this.pagesPath;
    }

    public String getPagesToken() {
        return this.pagesToken;
    }

    public String getLazyEventsPath() {
        return this.lazyEventsPath;
    }

    /**
     * lazyEventsKey is the one upload value with neither a Path nor a Token suffix; like the
     * others it may be null.
     */
    public String getLazyEventsKey() {
        return this.lazyEventsKey;
    }

    public String getLazyEventsToken() {
        return this.lazyEventsToken;
    }

    /**
     * Reads fields until a type-0 header, so fields may arrive in any order and each is dispatched
     * by its id. Fields missing from the stream keep whatever value this object already had, so
     * reading into a reused instance merges rather than replaces.
     */
    @Override
    public void read(final Protocol prot) throws SerializationException {
        // readStructBegin and readStructEnd bracket the field loop, mirroring writeStructBegin and
        // writeStructEnd in write.
        prot.readStructBegin();
        while (true) {
            // Each header carries the id and type code of the value that follows.
            final FieldDesc field = prot.readFieldBegin();
            // type 0 marks the end of the struct
            if (field.type == 0) {
                break;
            }
            // A known id with an unexpected type is skipped rather than misread; for example id 5
            // arriving as type 11 is passed over and pageSyncEnabled keeps its previous value.
            switch (field.id) {
                case 1: // projectId
                    if (field.type == 11) {
                        this.projectId = prot.readString();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                case 2: // appId
                    if (field.type == 11) {
                        this.appId = prot.readString();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                case 3: // appVersion
                    if (field.type == 11) {
                        this.appVersion = prot.readString();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                case 4: // configKeyList
                    if (field.type == 11) {
                        // Replaces the "" default with whatever the stream holds, including an
                        // empty string.
                        this.configKeyList = prot.readString();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                case 5: // pageSyncEnabled
                    // The flag is read only when the header says type 2, the code
                    // pageSyncEnabledDesc declares.
                    if (field.type == 2) {
                        this.pageSyncEnabled = prot.readBool();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                case 6: // baseUrl
                    if (field.type == 11) {
                        this.baseUrl = prot.readString();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                case 7: // statePath
                    if (field.type == 11) {
                        this.statePath = prot.readString();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                case 8: // stateToken
                    if (field.type == 11) {
                        this.stateToken = prot.readString();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                case 9: // sessionPath
                    if (field.type == 11) {
                        this.sessionPath = prot.readString();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                case 10: // sessionToken
                    if (field.type == 11) {
                        this.sessionToken = prot.readString();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                case 11: // eventsPath
                    if (field.type == 11) {
                        this.eventsPath = prot.readString();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                case 12: // eventsToken
                    if (field.type == 11) {
                        this.eventsToken = prot.readString();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                case 13: // pagesPath
                    if (field.type == 11) {
                        this.pagesPath = prot.readString();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                case 14: // pagesToken
                    if (field.type == 11) {
                        this.pagesToken = prot.readString();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                case 15: // lazyEventsPath
                    if (field.type == 11) {
                        this.lazyEventsPath = prot.readString();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                case 16: // lazyEventsKey
                    if (field.type == 11) {
                        this.lazyEventsKey = prot.readString();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                case 17: // lazyEventsToken
                    if (field.type == 11) {
                        this.lazyEventsToken = prot.readString();
                    } else {
                        ProtocolUtil.skip(prot, field.type);
                    }
                    break;
                // Unknown ids, such as 18 from a writer with more fields, are skipped by their
                // type code so the rest of the struct can still be read.
                default:
                    ProtocolUtil.skip(prot, field.type);
            }
            // readFieldEnd follows every field, including skipped ones, keeping each header paired
            // with its end.
            prot.readFieldEnd();
        }
        // Reached only after the stop field ends the loop.
        prot.readStructEnd();
    }

    /**
     * Absent (null) values are left out; numbers and flags are always written.
     */
    @Override
    public void write(final Protocol prot) throws SerializationException {
        // Fields are written in id order, 1 through 17; read does not depend on that order.
        prot.writeStructBegin(AnalyticsConfig.structDesc);
        // A null string is left out entirely, so a reader keeps its own prior value for that id
        // instead of seeing null.
        if (this.projectId != null) {
            prot.writeFieldBegin(AnalyticsConfig.projectIdDesc);
            prot.writeString(this.projectId);
            prot.writeFieldEnd();
        }
        if (this.appId != null) {
            prot.writeFieldBegin(AnalyticsConfig.appIdDesc);
            prot.writeString(this.appId);
            prot.writeFieldEnd();
        }
        if (this.appVersion != null) {
            prot.writeFieldBegin(AnalyticsConfig.appVersionDesc);
            prot.writeString(this.appVersion);
            prot.writeFieldEnd();
        }
        // Normally non-null because it starts as ""; it is omitted only after fromJson has set it
        // to null.
        if (this.configKeyList != null) {
            prot.writeFieldBegin(AnalyticsConfig.configKeyListDesc);
            prot.writeString(this.configKeyList);
            prot.writeFieldEnd();
        }
        // Written without a null check: always present, false included.
        prot.writeFieldBegin(AnalyticsConfig.pageSyncEnabledDesc);
        prot.writeBool(this.pageSyncEnabled);
        prot.writeFieldEnd();
        if (this.baseUrl != null) {
            prot.writeFieldBegin(AnalyticsConfig.baseUrlDesc);
            prot.writeString(this.baseUrl);
            prot.writeFieldEnd();
        }
        if (this.statePath != null) {
            prot.writeFieldBegin(AnalyticsConfig.statePathDesc);
            prot.writeString(this.statePath);
            prot.writeFieldEnd();
        }
        if (this.stateToken != null) {
            prot.writeFieldBegin(AnalyticsConfig.stateTokenDesc);
            prot.writeString(this.stateToken);
            prot.writeFieldEnd();
        }
        if (this.sessionPath != null) {
            prot.writeFieldBegin(AnalyticsConfig.sessionPathDesc);
            prot.writeString(this.sessionPath);
            prot.writeFieldEnd();
        }
        if (this.sessionToken != null) {
            prot.writeFieldBegin(AnalyticsConfig.sessionTokenDesc);
            prot.writeString(this.sessionToken);
            prot.writeFieldEnd();
        }
        if (this.eventsPath != null) {
            prot.writeFieldBegin(AnalyticsConfig.eventsPathDesc);
            prot.writeString(this.eventsPath);
            prot.writeFieldEnd();
        }
        if (this.eventsToken != null) {
            prot.writeFieldBegin(AnalyticsConfig.eventsTokenDesc);
            prot.writeString(this.eventsToken);
            prot.writeFieldEnd();
        }
        if (this.pagesPath != null) {
            prot.writeFieldBegin(AnalyticsConfig.pagesPathDesc);
            prot.writeString(this.pagesPath);
            prot.writeFieldEnd();
        }
        if (this.pagesToken != null) {
            prot.writeFieldBegin(AnalyticsConfig.pagesTokenDesc);
            prot.writeString(this.pagesToken);
            prot.writeFieldEnd();
        }
        if (this.lazyEventsPath != null) {
            prot.writeFieldBegin(AnalyticsConfig.lazyEventsPathDesc);
            prot.writeString(this.lazyEventsPath);
            prot.writeFieldEnd();
        }
        if (this.lazyEventsKey != null) {
            prot.writeFieldBegin(AnalyticsConfig.lazyEventsKeyDesc);
            prot.writeString(this.lazyEventsKey);
            prot.writeFieldEnd();
        }
        if (this.lazyEventsToken != null) {
            prot.writeFieldBegin(AnalyticsConfig.lazyEventsTokenDesc);
            prot.writeString(this.lazyEventsToken);
            prot.writeFieldEnd();
        }
        // Closes the field list; read's loop ends only on a header of type 0, and this stop must
        // come before writeStructEnd.
        prot.writeFieldStop();
        prot.writeStructEnd();
    }

    /**
     * Only keys that are present change a field; a JSON null clears it.
     */
    @Override
    public void fromJson(final JSONObject json) throws SerializationException {
        // Each key is a FieldDesc name, so renaming a FieldDesc changes the JSON format as well as
        // the binary descriptor.
        try {
            // has is true for a key holding JSON null too, which is why the isNull test sits
            // inside it.
            if (json.has(AnalyticsConfig.projectIdDesc.getName())) {
                // optString turns a non-string JSON value into its text, so a number 42 is stored
                // as "42"; isNull is tested first so a JSON null becomes null rather than the text
                // "null".
                this.projectId = json.isNull(AnalyticsConfig.projectIdDesc.getName()) ? null : json.optString(AnalyticsConfig.projectIdDesc.getName());
            }
            if (json.has(AnalyticsConfig.appIdDesc.getName())) {
                this.appId = json.isNull(AnalyticsConfig.appIdDesc.getName()) ? null : json.optString(AnalyticsConfig.appIdDesc.getName());
            }
            if (json.has(AnalyticsConfig.appVersionDesc.getName())) {
                this.appVersion = json.isNull(AnalyticsConfig.appVersionDesc.getName()) ? null : json.optString(AnalyticsConfig.appVersionDesc.getName());
            }
            if (json.has(AnalyticsConfig.configKeyListDesc.getName())) {
                // A JSON null here sets configKeyList to null, replacing its "" default, after
                // which toJson and write omit it.
                this.configKeyList = json.isNull(AnalyticsConfig.configKeyListDesc.getName()) ? null : json.optString(AnalyticsConfig.configKeyListDesc.getName());
            }
            if (json.has(AnalyticsConfig.pageSyncEnabledDesc.getName())) {
                // There is no null branch here: optBoolean gives false for a JSON null or a value
                // it cannot read as a boolean, so {"pageSyncEnabled": null} sets false.
                this.pageSyncEnabled = json.optBoolean(AnalyticsConfig.pageSyncEnabledDesc.getName());
            }
            if (json.has(AnalyticsConfig.baseUrlDesc.getName())) {
                this.baseUrl = json.isNull(AnalyticsConfig.baseUrlDesc.getName()) ? null : json.optString(AnalyticsConfig.baseUrlDesc.getName());
            }
            if (json.has(AnalyticsConfig.statePathDesc.getName())) {
                this.statePath = json.isNull(AnalyticsConfig.statePathDesc.getName()) ? null : json.optString(AnalyticsConfig.statePathDesc.getName());
            }
            if (json.has(AnalyticsConfig.stateTokenDesc.getName())) {
                this.stateToken = json.isNull(AnalyticsConfig.stateTokenDesc.getName()) ? null : json.optString(AnalyticsConfig.stateTokenDesc.getName());
            }
            if (json.has(AnalyticsConfig.sessionPathDesc.getName())) {
                this.sessionPath = json.isNull(AnalyticsConfig.sessionPathDesc.getName()) ? null : json.optString(AnalyticsConfig.sessionPathDesc.getName());
            }
            if (json.has(AnalyticsConfig.sessionTokenDesc.getName())) {
                this.sessionToken = json.isNull(AnalyticsConfig.sessionTokenDesc.getName()) ? null : json.optString(AnalyticsConfig.sessionTokenDesc.getName());
            }
            if (json.has(AnalyticsConfig.eventsPathDesc.getName())) {
                this.eventsPath = json.isNull(AnalyticsConfig.eventsPathDesc.getName()) ? null : json.optString(AnalyticsConfig.eventsPathDesc.getName());
            }
            if (json.has(AnalyticsConfig.eventsTokenDesc.getName())) {
                this.eventsToken = json.isNull(AnalyticsConfig.eventsTokenDesc.getName()) ? null : json.optString(AnalyticsConfig.eventsTokenDesc.getName());
            }
            if (json.has(AnalyticsConfig.pagesPathDesc.getName())) {
                this.pagesPath = json.isNull(AnalyticsConfig.pagesPathDesc.getName()) ? null : json.optString(AnalyticsConfig.pagesPathDesc.getName());
            }
            if (json.has(AnalyticsConfig.pagesTokenDesc.getName())) {
                this.pagesToken = json.isNull(AnalyticsConfig.pagesTokenDesc.getName()) ? null : json.optString(AnalyticsConfig.pagesTokenDesc.getName());
            }
            if (json.has(AnalyticsConfig.lazyEventsPathDesc.getName())) {
                this.lazyEventsPath = json.isNull(AnalyticsConfig.lazyEventsPathDesc.getName()) ? null : json.optString(AnalyticsConfig.lazyEventsPathDesc.getName());
            }
            if (json.has(AnalyticsConfig.lazyEventsKeyDesc.getName())) {
                this.lazyEventsKey = json.isNull(AnalyticsConfig.lazyEventsKeyDesc.getName()) ? null : json.optString(AnalyticsConfig.lazyEventsKeyDesc.getName());
            }
            if (json.has(AnalyticsConfig.lazyEventsTokenDesc.getName())) {
                this.lazyEventsToken = json.isNull(AnalyticsConfig.lazyEventsTokenDesc.getName()) ? null : json.optString(AnalyticsConfig.lazyEventsTokenDesc.getName());
            }
        } catch (Exception ex) {
            // Any failure, including a null json argument, surfaces as a SerializationException
            // wrapping the cause.
            throw new SerializationException(ex);
        }
    }

    /**
     * Adds keys to the given object without removing any, so a key already present for a field
     * that is null here stays as it was. Null fields are omitted rather than written as JSON null,
     * so feeding this output to fromJson on another instance leaves those fields untouched instead
     * of clearing them.
     */
    @Override
    public void toJson(final JSONObject json) throws SerializationException {
        try {
            // Only non-null strings are put, the same rule write follows.
            if (this.projectId != null) {
                json.put(AnalyticsConfig.projectIdDesc.getName(), this.projectId);
            }
            if (this.appId != null) {
                json.put(AnalyticsConfig.appIdDesc.getName(), this.appId);
            }
            if (this.appVersion != null) {
                json.put(AnalyticsConfig.appVersionDesc.getName(), this.appVersion);
            }
            // As in write, the "" default is emitted and a null set by fromJson is not.
            if (this.configKeyList != null) {
                json.put(AnalyticsConfig.configKeyListDesc.getName(), this.configKeyList);
            }
            // Always put, matching write's handling of the flag.
            json.put(AnalyticsConfig.pageSyncEnabledDesc.getName(), this.pageSyncEnabled);
            if (this.baseUrl != null) {
                json.put(AnalyticsConfig.baseUrlDesc.getName(), this.baseUrl);
            }
            if (this.statePath != null) {
                json.put(AnalyticsConfig.statePathDesc.getName(), this.statePath);
            }
            if (this.stateToken != null) {
                json.put(AnalyticsConfig.stateTokenDesc.getName(), this.stateToken);
            }
            if (this.sessionPath != null) {
                json.put(AnalyticsConfig.sessionPathDesc.getName(), this.sessionPath);
            }
            if (this.sessionToken != null) {
                json.put(AnalyticsConfig.sessionTokenDesc.getName(), this.sessionToken);
            }
            if (this.eventsPath != null) {
                json.put(AnalyticsConfig.eventsPathDesc.getName(), this.eventsPath);
            }
            if (this.eventsToken != null) {
                json.put(AnalyticsConfig.eventsTokenDesc.getName(), this.eventsToken);
            }
            if (this.pagesPath != null) {
                json.put(AnalyticsConfig.pagesPathDesc.getName(), this.pagesPath);
            }
            if (this.pagesToken != null) {
                json.put(AnalyticsConfig.pagesTokenDesc.getName(), this.pagesToken);
            }
            if (this.lazyEventsPath != null) {
                json.put(AnalyticsConfig.lazyEventsPathDesc.getName(), this.lazyEventsPath);
            }
            if (this.lazyEventsKey != null) {
                json.put(AnalyticsConfig.lazyEventsKeyDesc.getName(), this.lazyEventsKey);
            }
            if (this.lazyEventsToken != null) {
                json.put(AnalyticsConfig.lazyEventsTokenDesc.getName(), this.lazyEventsToken);
            }
        } catch (Exception ex) {
            // Wraps any failure from put, such as a null json argument, the same way fromJson
            // does.
            throw new SerializationException(ex);
        }
    }
}
