/*
 * Holds a house ad's four text members and its nested UrlTarget, and moves them through a Protocol
 * or a JSONObject. read and write match each member by field id and type code, while fromJson and
 * toJson match by the descriptor's name. A member that is null is left out of both outputs.
 * isSameAs compares all five members and delegates the nested target to UrlTarget.isEqualTo.
 */
package app.ads;

import java.util.Objects;

import org.json.JSONObject;

/**
 * A house ad's content: its title, text, icon and image, and where it leads.
 */
public class Profile implements Persistable {
    private static final StructDesc STRUCT_DESC = new StructDesc("Profile");
    /**
     * Each descriptor carries the JSON key, the type code and the field id. read checks the same
     * id and code, so changing either one here stops old data from reading into that member.
     */
    public static final FieldDesc TITLE_FIELD = new FieldDesc("title", (byte) 11, (short) 1);
    public static final FieldDesc DESCRIPTION_FIELD = new FieldDesc("description", (byte) 11, (short) 2);
    public static final FieldDesc ICON_URL_FIELD = new FieldDesc("iconUrl", (byte) 11, (short) 3);
    public static final FieldDesc IMAGE_URL_FIELD = new FieldDesc("imageUrl", (byte) 11, (short) 4);
    public static final FieldDesc URL_TARGET_FIELD = new FieldDesc("urlTarget", (byte) 12, (short) 5);

    private String title;
    private String description;
    private String iconUrl;
    private String imageUrl;
    private UrlTarget urlTarget;

    public Profile() {
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public UrlTarget getUrlTarget() {
        return urlTarget;
    }

    /**
     * Members are not cleared first, so reading into a used Profile keeps any member the stream
     * does not carry.
     */
    @Override
    public void read(Protocol p) throws SerializationException {
        p.readStructBegin();
        while (true) {
            FieldDesc field = p.readFieldBegin();
            // A type code of 0 ends the struct; it is the mark that writeFieldStop leaves at the
            // end of write.
            if (field.type == 0) {
                break;
            }
            if (field.id == 1 && field.type == 11) {
                title = p.readString();
            } else if (field.id == 2 && field.type == 11) {
                description = p.readString();
            } else if (field.id == 3 && field.type == 11) {
                iconUrl = p.readString();
            } else if (field.id == 4 && field.type == 11) {
                imageUrl = p.readString();
            } else if (field.id == 5 && field.type == 12) {
                // A fresh UrlTarget is built for each occurrence and reads its own struct from the
                // same stream.
                urlTarget = new UrlTarget();
                urlTarget.read(p);
            } else {
                // Unknown ids, and known ids with an unexpected type code, are skipped instead of
                // failing, so a title sent under another type simply stays unset.
                ProtocolUtil.skip(p, field.type);
            }
            p.readFieldEnd();
        }
        p.readStructEnd();
    }

    @Override
    public void write(Protocol p) throws SerializationException {
        p.writeStructBegin(STRUCT_DESC);
        if (title != null) {
            p.writeFieldBegin(TITLE_FIELD);
            p.writeString(title);
            p.writeFieldEnd();
        }
        if (description != null) {
            p.writeFieldBegin(DESCRIPTION_FIELD);
            p.writeString(description);
            p.writeFieldEnd();
        }
        if (iconUrl != null) {
            p.writeFieldBegin(ICON_URL_FIELD);
            p.writeString(iconUrl);
            p.writeFieldEnd();
        }
        if (imageUrl != null) {
            p.writeFieldBegin(IMAGE_URL_FIELD);
            p.writeString(imageUrl);
            p.writeFieldEnd();
        }
        if (urlTarget != null) {
            p.writeFieldBegin(URL_TARGET_FIELD);
            urlTarget.write(p);
            p.writeFieldEnd();
        }
        p.writeFieldStop();
        p.writeStructEnd();
    }

    @Override
    public void fromJson(JSONObject o) throws SerializationException {
        // Only keys present in the object change a member. Any exception from the JSON calls,
        // including one from the nested target, is rethrown as a SerializationException.
        try {
            if (o.has(TITLE_FIELD.getName())) {
                title = o.optString(TITLE_FIELD.getName());
            }
            if (o.has(DESCRIPTION_FIELD.getName())) {
                description = o.optString(DESCRIPTION_FIELD.getName());
            }
            if (o.has(ICON_URL_FIELD.getName())) {
                iconUrl = o.optString(ICON_URL_FIELD.getName());
            }
            if (o.has(IMAGE_URL_FIELD.getName())) {
                imageUrl = o.optString(IMAGE_URL_FIELD.getName());
            }
            if (o.has(URL_TARGET_FIELD.getName())) {
                urlTarget = new UrlTarget();
                urlTarget.fromJson(o.optJSONObject(URL_TARGET_FIELD.getName()));
            }
        } catch (Exception e) {
            throw new SerializationException(e);
        }
    }

    @Override
    public void toJson(JSONObject o) throws SerializationException {
        try {
            if (title != null) {
                o.put(TITLE_FIELD.getName(), title);
            }
            if (description != null) {
                o.put(DESCRIPTION_FIELD.getName(), description);
            }
            if (iconUrl != null) {
                o.put(ICON_URL_FIELD.getName(), iconUrl);
            }
            if (imageUrl != null) {
                o.put(IMAGE_URL_FIELD.getName(), imageUrl);
            }
            // The target is written as a nested JSON object under its own key, the form fromJson
            // reads back with optJSONObject.
            if (urlTarget != null) {
                JSONObject urlTargetJson = new JSONObject();
                urlTarget.toJson(urlTargetJson);
                o.put(URL_TARGET_FIELD.getName(), urlTargetJson);
            }
        } catch (Exception e) {
            throw new SerializationException(e);
        }
    }

    public boolean isSameAs(Profile other) {
        // Two null members count as equal. A null target matches only another null target, while a
        // set one defers to UrlTarget.isEqualTo; a null other gives false.
        return other != null && Objects.equals(title, other.title) && Objects.equals(description, other.description) && Objects.equals(iconUrl, other.iconUrl) && Objects.equals(imageUrl, other.imageUrl) && (urlTarget == null ? other.urlTarget == null : urlTarget.isEqualTo(other.urlTarget));
    }
}
