/*
 * Carries two optional strings, segment and keywords, and moves them to and from a Protocol stream
 * (type 11, ids 1 and 2) and a JSONObject keyed by the FieldDescs' names. Null fields are left out
 * of both outputs. Reading assigns only what is present, so reading into a reused instance keeps
 * the fields the input lacks.
 */
package app.ads;

import java.util.Objects;

import org.json.JSONObject;

/**
 * Targeting of an ad placement: the audience segment and keywords it is meant for.
 */
public class SessionRecord implements Persistable {
    private static final StructDesc STRUCT_DESC = new StructDesc("SessionRecord");
    public static final FieldDesc SEGMENT_FIELD = new FieldDesc("segment", (byte) 11, (short) 1);
    public static final FieldDesc KEYWORDS_FIELD = new FieldDesc("keywords", (byte) 11, (short) 2);

    private String segment;
    private String keywords;

    public SessionRecord() {
    }

    /**
     * Copies both references; strings are immutable, so the copy is independent. A null other
     * throws NullPointerException.
     */
    public SessionRecord(SessionRecord other) {
        this.segment = other.segment;
        this.keywords = other.keywords;
    }

    /**
     * A field counts only when both id and type match. Anything else goes through
     * ProtocolUtil.skip, which throws on a type code it does not know.
     */
    @Override
    public void read(Protocol p) throws SerializationException {
        p.readStructBegin();
        while (true) {
            FieldDesc field = p.readFieldBegin();
            if (field.type == 0) {
                break;
            }
            if (field.id == 1 && field.type == 11) {
                segment = p.readString();
            } else if (field.id == 2 && field.type == 11) {
                keywords = p.readString();
            } else {
                ProtocolUtil.skip(p, field.type);
            }
            p.readFieldEnd();
        }
        p.readStructEnd();
    }

    /**
     * The stop field is written even when both fields are null, giving an empty struct.
     */
    @Override
    public void write(Protocol p) throws SerializationException {
        p.writeStructBegin(STRUCT_DESC);
        if (segment != null) {
            p.writeFieldBegin(SEGMENT_FIELD);
            p.writeString(segment);
            p.writeFieldEnd();
        }
        if (keywords != null) {
            p.writeFieldBegin(KEYWORDS_FIELD);
            p.writeString(keywords);
            p.writeFieldEnd();
        }
        p.writeFieldStop();
        p.writeStructEnd();
    }

    /**
     * optString turns non-string values into text, so {"keywords": true} sets keywords to "true".
     */
    @Override
    public void fromJson(JSONObject o) throws SerializationException {
        try {
            if (o.has(SEGMENT_FIELD.getName())) {
                segment = o.optString(SEGMENT_FIELD.getName());
            }
            if (o.has(KEYWORDS_FIELD.getName())) {
                keywords = o.optString(KEYWORDS_FIELD.getName());
            }
        } catch (Exception e) {
            throw new SerializationException(e);
        }
    }

    @Override
    public void toJson(JSONObject o) throws SerializationException {
        try {
            if (segment != null) {
                o.put(SEGMENT_FIELD.getName(), segment);
            }
            if (keywords != null) {
                o.put(KEYWORDS_FIELD.getName(), keywords);
            }
        } catch (Exception e) {
            throw new SerializationException(e);
        }
    }

    /**
     * Null-safe per field: two null segments are equal, and a null other gives false.
     */
    public boolean isEqualTo(SessionRecord other) {
        return other != null && Objects.equals(segment, other.segment) && Objects.equals(keywords, other.keywords);
    }
}
