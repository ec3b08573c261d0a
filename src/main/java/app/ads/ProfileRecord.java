/*
 * Keeps an ad network's report as twenty optional strings in a map keyed by field descriptor, plus
 * a Vector of backup urls. TEXT_FIELDS drives all four conversions, so read, write, fromJson and
 * toJson treat every string member alike. They write the strings in that array's order, ids 1
 * through 20, then the url list as field 21. A new string member needs its descriptor, an entry in
 * TEXT_FIELDS and a setter; one left out of the array is neither read nor written.
 */
package app.ads;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What an ad network reported about a loaded ad: its texts, urls and price, plus the report label
 * and the raw summary it was parsed from. Every member but the backup urls is an optional string;
 * an unset one is left out of the output.
 */
public class ProfileRecord implements Persistable {
    private static final StructDesc STRUCT_DESC = new StructDesc("ProfileRecord");
    public static final FieldDesc CODE_FIELD = new FieldDesc("code", (byte) 11, (short) 1);
    public static final FieldDesc LABEL_FIELD = new FieldDesc("label", (byte) 11, (short) 2);
    public static final FieldDesc SUMMARY_FIELD = new FieldDesc("summary", (byte) 11, (short) 3);
    public static final FieldDesc TITLE_FIELD = new FieldDesc("title", (byte) 11, (short) 4);
    public static final FieldDesc SUBTITLE_FIELD = new FieldDesc("subtitle", (byte) 11, (short) 5);
    public static final FieldDesc BODY_FIELD = new FieldDesc("body", (byte) 11, (short) 6);
    public static final FieldDesc CALL_TO_ACTION_FIELD = new FieldDesc("callToAction", (byte) 11, (short) 7);
    public static final FieldDesc STORE_ID_FIELD = new FieldDesc("storeId", (byte) 11, (short) 8);
    public static final FieldDesc STORE_URL_FIELD = new FieldDesc("storeUrl", (byte) 11, (short) 9);
    public static final FieldDesc ICON_URL_FIELD = new FieldDesc("iconUrl", (byte) 11, (short) 10);
    public static final FieldDesc IMAGE_URL_FIELD = new FieldDesc("imageUrl", (byte) 11, (short) 11);
    public static final FieldDesc HEADLINE_FIELD = new FieldDesc("headline", (byte) 11, (short) 12);
    public static final FieldDesc DETAIL_FIELD = new FieldDesc("detail", (byte) 11, (short) 13);
    public static final FieldDesc SOURCE_FIELD = new FieldDesc("source", (byte) 11, (short) 14);
    public static final FieldDesc CHANNEL_FIELD = new FieldDesc("channel", (byte) 11, (short) 15);
    public static final FieldDesc TOKEN_FIELD = new FieldDesc("token", (byte) 11, (short) 16);
    public static final FieldDesc NONCE_FIELD = new FieldDesc("nonce", (byte) 11, (short) 17);
    public static final FieldDesc COUNTRY_FIELD = new FieldDesc("country", (byte) 11, (short) 18);
    public static final FieldDesc ECPM_FIELD = new FieldDesc("ecpm", (byte) 11, (short) 19);
    public static final FieldDesc ECPM_TEXT_FIELD = new FieldDesc("ecpmText", (byte) 11, (short) 20);
    /**
     * This is the one list member: it uses type code 15 on the wire, and its elements are written
     * with code 11 and read back with readString.
     */
    public static final FieldDesc BACKUP_URLS_FIELD = new FieldDesc("backupUrls", (byte) 15, (short) 21);

    /**
     * The order here is the order in which write and toJson emit members. textField also searches
     * this array to map an id read from the wire back to its descriptor.
     */
    private static final FieldDesc[] TEXT_FIELDS = {
            CODE_FIELD, LABEL_FIELD, SUMMARY_FIELD, TITLE_FIELD, SUBTITLE_FIELD, BODY_FIELD,
            CALL_TO_ACTION_FIELD, STORE_ID_FIELD, STORE_URL_FIELD, ICON_URL_FIELD, IMAGE_URL_FIELD,
            HEADLINE_FIELD, DETAIL_FIELD, SOURCE_FIELD, CHANNEL_FIELD, TOKEN_FIELD, NONCE_FIELD,
            COUNTRY_FIELD, ECPM_FIELD, ECPM_TEXT_FIELD};

    /** The string members, keyed by their field. */
    private final Map<FieldDesc, String> texts = new HashMap<FieldDesc, String>();
    /**
     * Null means unset and is left out of every output, while an empty Vector is still written as
     * an empty list.
     */
    private Vector<String> backupUrls;

    public ProfileRecord() {
    }

    public String getLabel() {
        return texts.get(LABEL_FIELD);
    }

    public String getSummary() {
        return texts.get(SUMMARY_FIELD);
    }

    public String getTitle() {
        return texts.get(TITLE_FIELD);
    }

    public String getHeadline() {
        return texts.get(HEADLINE_FIELD);
    }

    /**
     * Setters store under the static descriptors, the same instances that textField and the loops
     * use, so each member has a single map key. Passing null stores a null that every output
     * treats as unset.
     */
    public void setCode(String code) {
        texts.put(CODE_FIELD, code);
    }

    public void setLabel(String label) {
        texts.put(LABEL_FIELD, label);
    }

    public void setSummary(String summary) {
        texts.put(SUMMARY_FIELD, summary);
    }

    public void setTitle(String title) {
        texts.put(TITLE_FIELD, title);
    }

    public void setSubtitle(String subtitle) {
        texts.put(SUBTITLE_FIELD, subtitle);
    }

    public void setBody(String body) {
        texts.put(BODY_FIELD, body);
    }

    public void setCallToAction(String callToAction) {
        texts.put(CALL_TO_ACTION_FIELD, callToAction);
    }

    public void setStoreId(String storeId) {
        texts.put(STORE_ID_FIELD, storeId);
    }

    public void setStoreUrl(String storeUrl) {
        texts.put(STORE_URL_FIELD, storeUrl);
    }

    public void setIconUrl(String iconUrl) {
        texts.put(ICON_URL_FIELD, iconUrl);
    }

    public void setImageUrl(String imageUrl) {
        texts.put(IMAGE_URL_FIELD, imageUrl);
    }

    /** The AdMob parsers hand the ad's headline in under this name; getHeadline reads it. */
    public void setLocale(String headline) {
        texts.put(HEADLINE_FIELD, headline);
    }

    public void setDetail(String detail) {
        texts.put(DETAIL_FIELD, detail);
    }

    public void setSource(String source) {
        texts.put(SOURCE_FIELD, source);
    }

    public void setChannel(String channel) {
        texts.put(CHANNEL_FIELD, channel);
    }

    public void setToken(String token) {
        texts.put(TOKEN_FIELD, token);
    }

    public void setNonce(String nonce) {
        texts.put(NONCE_FIELD, nonce);
    }

    public void setCountry(String country) {
        texts.put(COUNTRY_FIELD, country);
    }

    public void setEcpm(String ecpm) {
        texts.put(ECPM_FIELD, ecpm);
    }

    public void setEcpmText(String ecpmText) {
        texts.put(ECPM_TEXT_FIELD, ecpmText);
    }

    /**
     * Keeps the caller's Vector itself, so later changes to it show up in the next write or
     * toJson.
     */
    public void setBackupUrls(Vector<String> backupUrls) {
        this.backupUrls = backupUrls;
    }

    /**
     * A linear search over the twenty text descriptors. It returns null for id 21 and for any
     * unknown id, which sends read on to its other branches.
     */
    private static FieldDesc textField(short id) {
        for (FieldDesc field : TEXT_FIELDS) {
            if (field.id == id) {
                return field;
            }
        }
        return null;
    }

    @Override
    public void read(Protocol p) throws SerializationException {
        p.readStructBegin();
        while (true) {
            FieldDesc field = p.readFieldBegin();
            if (field.type == 0) {
                break;
            }
            FieldDesc text = textField(field.id);
            // For example, id 4 with type 11 finds TITLE_FIELD and stores the string, while id 4
            // with any other type falls through to the skip.
            if (text != null && field.type == 11) {
                texts.put(text, p.readString());
            } else if (field.id == BACKUP_URLS_FIELD.id && field.type == 15) {
                ListHeader list = p.readListBegin();
                // The list header's size sets both the capacity and the element count. The list
                // replaces any earlier backup urls rather than adding to them.
                backupUrls = new Vector<String>(list.size);
                for (int i = 0; i < list.size; i++) {
                    backupUrls.add(p.readString());
                }
                p.readListEnd();
            } else {
                // Unknown ids and mismatched types are skipped, leaving earlier values in the map
                // untouched.
                ProtocolUtil.skip(p, field.type);
            }
            p.readFieldEnd();
        }
        p.readStructEnd();
    }

    @Override
    public void write(Protocol p) throws SerializationException {
        p.writeStructBegin(STRUCT_DESC);
        // Iterating TEXT_FIELDS instead of the map keeps the output in id order, whatever order
        // the setters ran in.
        for (FieldDesc field : TEXT_FIELDS) {
            String value = texts.get(field);
            if (value != null) {
                p.writeFieldBegin(field);
                p.writeString(value);
                p.writeFieldEnd();
            }
        }
        if (backupUrls != null) {
            p.writeFieldBegin(BACKUP_URLS_FIELD);
            p.writeListBegin(new ListHeader((byte) 11, backupUrls.size()));
            for (String url : backupUrls) {
                p.writeString(url);
            }
            p.writeListEnd();
            p.writeFieldEnd();
        }
        p.writeFieldStop();
        p.writeStructEnd();
    }

    @Override
    public void fromJson(JSONObject o) throws SerializationException {
        try {
            // Only present keys overwrite a member, and the backup url list, when present, is
            // rebuilt whole. Exceptions from the JSON calls are rethrown as
            // SerializationException.
            for (FieldDesc field : TEXT_FIELDS) {
                if (o.has(field.getName())) {
                    texts.put(field, o.optString(field.getName()));
                }
            }
            if (o.has(BACKUP_URLS_FIELD.getName())) {
                JSONArray array = o.optJSONArray(BACKUP_URLS_FIELD.getName());
                backupUrls = new Vector<String>(array.length());
                for (int i = 0; i < array.length(); i++) {
                    backupUrls.add(array.optString(i));
                }
            }
        } catch (Exception e) {
            throw new SerializationException(e);
        }
    }

    @Override
    public void toJson(JSONObject o) throws SerializationException {
        try {
            for (FieldDesc field : TEXT_FIELDS) {
                String value = texts.get(field);
                if (value != null) {
                    o.put(field.getName(), value);
                }
            }
            if (backupUrls != null) {
                // The url list becomes a JSON array of strings under backupUrls, the shape
                // fromJson reads back.
                o.put(BACKUP_URLS_FIELD.getName(), new JSONArray(backupUrls));
            }
        } catch (Exception e) {
            throw new SerializationException(e);
        }
    }
}
