/*
 * Checks the struct serialization used by the update check, the shipped ad config, the safe-config
 * lists and analytics broadcasts. Structs are built from JSONObjects keyed by each struct's own
 * field descriptor names. Round trips go through Serializer text, JsonMapper, the Protocol read
 * and write pairs, and bytes inside an Intent. ReplayProtocol stands in for a wire format: writes
 * queue tokens and reads pop them in order, so a test can check that a read consumes exactly what
 * a write produced. Failures differ by entry point: parse and JsonMapper throw, while the bytes,
 * intent and fromJson paths give null.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.analytics.AnalyticsService;
import com.google.android.gms.ads.NativeExpressAdView;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SerializerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The update check: the server's PairRecord text reads back; a body that is not JSON throws. */
    @Test
    public void updateCheckParsesPairRecordAndRejectsOtherBodies() throws Exception {
        PairRecord sent = Serializer.fromJson(new JSONObject()
                .put(PairRecord.majorKey.getName(), 200).put(PairRecord.minorKey.getName(), 42), PairRecord.class);
        // The record goes to text and back, as the update check's response body would.
        PairRecord read = Serializer.parse(Serializer.serialize(sent), PairRecord.class);
        assertEquals(200, read.getMajor());
        assertEquals(42, read.getMinor());
        // SettingActivity catches the exception and shows nothing; it never sees a null record.
        try {
            // A non-JSON body must throw rather than return a record.
            Serializer.parse("<html>502 Bad Gateway</html>", PairRecord.class);
            fail("a body that is not JSON must throw");
        } catch (Exception expected) {
        }
    }

    /** A zone of the shipped ad config (lists of AdSettings2 groups) survives JSON; unknown keys are ignored. */
    @Test
    public void nestedConfigSurvivesJsonAndIgnoresUnknownKeys() throws Exception {
        ConfigRecord zone = ConfigBundle.createDefault(app).getZone(ProtocolKeys.AD_SWITCH);
        JSONObject json = Serializer.toJson(zone);
        json.put("unknown", new JSONObject().put("x", 1));
        // An unknown key is also added inside the first struct of the first inner list, so nested
        // reads must skip it too.
        json.getJSONArray(ConfigRecord.ITEMS_FIELD.getName()).getJSONArray(0).getJSONObject(0).put("unknown", "y");

        // The copy is parsed from fresh text, so it shares no objects with the json being edited
        // below.
        ConfigRecord copy = Serializer.fromJson(new JSONObject(json.toString()), ConfigRecord.class);
        assertEquals(zone, copy);
        json.remove("unknown");
        json.getJSONArray(ConfigRecord.ITEMS_FIELD.getName()).getJSONArray(0).getJSONObject(0).remove("unknown");
        // Once the extra keys are removed, the copy serializes to exactly the original text, with
        // fields and values unchanged.
        assertEquals(json.toString(), Serializer.serialize(copy));
        // The default zone holds three groups.
        assertEquals(3, copy.getItems().size());
    }

    /** SafeConfigChecker reads the DNS list and the host labels through JsonMapper. */
    @Test
    public void jsonMapperGivesSafeConfigLists() throws Exception {
        String text = new JSONObject()
                .put(StringLists.itemsDesc.getName(), new JSONArray(Arrays.asList("8.8.8.8", "1.1.1.1")))
                .put(StringLists.labelsDesc.getName(), new JSONArray(Arrays.asList("example")))
                .toString();
        StringLists lists = new JsonMapper().fromJson(text, StringLists.class);
        assertTrue(lists.getItems().contains("1.1.1.1"));
        assertEquals(Arrays.asList("example"), lists.getLabels());
        try {
            // JsonMapper reports bad text as SerializationException.
            new JsonMapper().fromJson("not json", StringLists.class);
            fail("text that is not JSON must throw");
        } catch (SerializationException expected) {
        }
    }

    /** Placement limit bit ONE picks AdMob's native express view; show count NONE means zero. */
    @Test
    public void hasFlagAgreesWithItsCallers() throws Exception {
        // Limit bits ONE | FOUR give a native express view; FOUR alone does not.
        assertTrue(loadAdMobBanner(ElevationFlags.ONE.getValue() | ElevationFlags.FOUR.getValue()) instanceof NativeExpressAdView);
        assertFalse(loadAdMobBanner(ElevationFlags.FOUR.getValue()) instanceof NativeExpressAdView);
        // CandidateChainAdapter adds its give-up listener only for a show count of NONE.
        assertTrue(Serializer.hasFlag(AdUtils.getShowCount(new HashMap<String, Object>()), ModeFlags.NONE));
        assertFalse(Serializer.hasFlag(ModeFlags.ONE.getValue(), ModeFlags.NONE));
        assertFalse(Serializer.hasFlag(ModeFlags.TWO.getValue(), ModeFlags.NONE));
    }

    /** A reader skips an unknown field holding a struct with lists of lists of structs, then reads on. */
    @Test
    public void readSkipsUnknownNestedField() throws Exception {
        ConfigRecord zone = ConfigBundle.createDefault(app).getZone(ProtocolKeys.AD_NATIVE_PANEL);
        ReplayProtocol p = new ReplayProtocol();
        // An unknown field with id 99 whose value is a whole zone; a reader must skip all of that
        // value.
        p.writeFieldBegin(new FieldDesc("unknown", (byte) 12, (short) 99));
        zone.write(p);
        // The real zone's fields follow, so the read must first skip the unknown field and then
        // read these.
        p.writeFieldEnd();
        zone.write(p);

        ConfigRecord read = new ConfigRecord();
        read.read(p);
        assertEquals(zone, read);
        // No token is left over, so the skip consumed the nested value exactly and the real read
        // took only its own fields.
        assertTrue(p.tokens.isEmpty());
    }

    /** Bytes carry a struct through AnalyticsService's broadcast; missing or bad bytes give null, no throw. */
    @Test
    public void bytesRoundTripAndNullContract() throws Exception {
        Event event = Serializer.fromJson(new JSONObject()
                .put(Event.nameDesc.getName(), "flash_on").put(Event.dataDesc.getName(), "été €"), Event.class);
        AnalyticsService.broadcastEvent(app, event);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Reads back the latest broadcast that was sent.
        Event received = AnalyticsService.parseFromIntent(sent.get(sent.size() - 1), Event.class);
        // The two events are compared through their serialized text.
        assertEquals(Serializer.serialize(event), Serializer.serialize(received));

        // An intent with no event extra gives null.
        assertNull(AnalyticsService.parseFromIntent(new Intent(), Event.class));
        // Truncated JSON bytes give null rather than throwing.
        assertNull(Serializer.fromBytes("{\"x\":".getBytes("UTF-8"), Event.class));
        assertNull(Serializer.toBytes(null));
        assertNull(Serializer.fromJson(null, Account.class));
        // FacebookAdParser.parseJson treats a struct that can't be read as no ad.
        JSONObject bad = new JSONObject().put(Account.contactsField.getName(), "not an object");
        assertNull(Serializer.fromJson(bad, Account.class));
    }

    /**
     * Builds a placement whose priority field carries the limit bits, loads the AdMob banner with
     * a listener that does nothing, and returns the view it creates.
     */
    private android.view.View loadAdMobBanner(int limit) throws Exception {
        AdSettings2 placement = Serializer.fromJson(new JSONObject()
                .put(AdSettings2.priorityField.getName(), limit)
                .put(AdSettings2.clickUrlField.getName(), "ca-app-pub-0000000000000001/0000000001"), AdSettings2.class);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(AdUtils.KEY_PLACEMENT, placement);
        AdMobBannerAdapter adapter = new AdMobBannerAdapter();
        adapter.load(app, params, new AdListenerAdapter<ViewAd>());
        assertNotNull(adapter.createView());
        return adapter.createView();
    }

    /** Plays back to a reader what a writer wrote; reading the wrong kind of value fails. */
    static class ReplayProtocol extends Protocol {
        /**
         * A FIFO queue of written values, read back in the same order.
         */
        final LinkedList<Object> tokens = new LinkedList<Object>();

        @Override public void writeStructBegin(StructDesc struct) { }
        @Override public void writeStructEnd() { }
        @Override public void writeFieldBegin(FieldDesc field) { tokens.add(field); }
        @Override public void writeFieldEnd() { }
        /**
         * The stop marker is queued as a FieldDesc, so readFieldBegin hands back the same type for
         * a stop as for a real field.
         */
        @Override public void writeFieldStop() { tokens.add(new FieldDesc("", (byte) 0, (short) 0)); }
        @Override public void writeListBegin(ListHeader list) { tokens.add(list); }
        @Override public void writeListEnd() { }
        @Override public void writeBool(boolean b) { tokens.add(b); }
        @Override public void writeI32(int i) { tokens.add(i); }
        @Override public void writeI64(long l) { tokens.add(l); }
        @Override public void writeDouble(double d) { tokens.add(d); }
        @Override public void writeString(String s) { tokens.add(s); }
        /**
         * Struct begin and end queue no token, so a reader gets null here and must not rely on it.
         */
        @Override public StructDesc readStructBegin() { return null; }
        @Override public void readStructEnd() { }
        /**
         * Each read pops the head. A token of the wrong type throws ClassCastException, and an
         * empty queue throws NoSuchElementException.
         */
        @Override public FieldDesc readFieldBegin() { return (FieldDesc) tokens.remove(); }
        @Override public void readFieldEnd() { }
        @Override public ListHeader readListBegin() { return (ListHeader) tokens.remove(); }
        @Override public void readListEnd() { }
        @Override public boolean readBool() { return (Boolean) tokens.remove(); }
        @Override public int readI32() { return (Integer) tokens.remove(); }
        @Override public long readI64() { return (Long) tokens.remove(); }
        @Override public double readDouble() { return (Double) tokens.remove(); }
        @Override public String readString() { return (String) tokens.remove(); }
    }
}
