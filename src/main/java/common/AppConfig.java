/*
 * Holds one boolean, autoRefresh, and moves it to and from a field-tagged binary Protocol and a
 * JSON object keyed by the field name. read loops over fields until one of type 0, keeping field 1
 * when its type is 2 and skipping all others, so input with extra fields still reads. write emits
 * just that one field, then the stop marker.
 */
package common;

import org.json.JSONObject;

import app.ads.FieldDesc;
import app.ads.Persistable;
import app.ads.Protocol;
import app.ads.ProtocolUtil;
import app.ads.SerializationException;
import app.ads.StructDesc;

/**
 * The cover's settings: whether it refreshes, that is closes whenever it leaves the foreground.
 */
public class AppConfig implements Persistable {
    private static final StructDesc STRUCT_DESC = new StructDesc("AppConfig");
    public static final FieldDesc AUTO_REFRESH_FIELD_DESC = new FieldDesc("autoRefresh", (byte) 2, (short) 1);

    private boolean autoRefresh;

    public boolean getAutoRefresh() {
        return autoRefresh;
    }

    @Override
    public void read(Protocol iprot) throws SerializationException {
        iprot.readStructBegin();
        while (true) {
            FieldDesc field = iprot.readFieldBegin();
            // Type 0 is the stop marker that write emits through writeFieldStop after the last
            // field.
            if (field.type == 0) {
                break;
            }
            // Both id and type must match; a field 1 of another type is skipped and leaves
            // autoRefresh unchanged.
            if (field.id == 1 && field.type == 2) {
                autoRefresh = iprot.readBool();
            } else {
                ProtocolUtil.skip(iprot, field.type);
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
    }

    @Override
    public void write(Protocol oprot) throws SerializationException {
        oprot.writeStructBegin(STRUCT_DESC);
        oprot.writeFieldBegin(AUTO_REFRESH_FIELD_DESC);
        oprot.writeBool(autoRefresh);
        oprot.writeFieldEnd();
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public void fromJson(JSONObject json) throws SerializationException {
        // A missing key leaves the current value as it was rather than resetting it to false.
        if (json.has(AUTO_REFRESH_FIELD_DESC.getName())) {
            autoRefresh = json.optBoolean(AUTO_REFRESH_FIELD_DESC.getName());
        }
    }

    @Override
    public void toJson(JSONObject json) throws SerializationException {
        // Failures from put are rethrown as SerializationException, so callers catch the same
        // exception type for both formats.
        try {
            json.put(AUTO_REFRESH_FIELD_DESC.getName(), autoRefresh);
        } catch (Exception e) {
            throw new SerializationException(e);
        }
    }
}
