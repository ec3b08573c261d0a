/*
 * Holds eight polling and sending settings with defaults and moves them between the object, an
 * org.json JSONObject and a field-by-field Protocol stream. Each setting has a FieldDesc that
 * supplies its JSON key through getName(), a type code and a numeric id. toJson and write emit
 * every field. fromJson and read assign only the fields they find and record each one through its
 * set...Present method in presenceFlags. onSerialize is called at the start of every conversion
 * and once more at the end of read, while equals, sameValuesAs and hashCode work on the eight
 * values alone.
 */
package app.ads;

import org.json.JSONObject;

public class PollingSettings
implements Persistable
{
    /**
     * Only write uses this descriptor, through writeStructBegin; read never consults it.
     */
    private static final StructDesc STRUCT_DESC = new StructDesc("");

    /**
     * Each descriptor pairs the key built from its hex string and the shared SharedCipher instance
     * with a type code and an id. Type 2 is the code read checks before readBool, and id 1 is the
     * case that read assigns to enabled.
     */
    public static final FieldDesc ENABLED = new FieldDesc("7516EE1D2E415F13BAD6DBCCCAB851BC", (byte) 2, (short) 1, SharedCipher.getInstance());

    /**
     * Type 8 is the code read requires before readInt, so the retry count travels as an int.
     */
    public static final FieldDesc RETRY_COUNT = new FieldDesc("3ADD4361157B441DEF31F14345074480", (byte) 8, (short) 2, SharedCipher.getInstance());

    /**
     * Type 10 is the code read requires before readLong. Ids need not be contiguous: read has no
     * case for 5 through 9, so id 10 follows id 4 here.
     */
    public static final FieldDesc INTERVAL_MS = new FieldDesc("1D12395207F28A4B8F8055FBC9C74338", (byte) 10, (short) 3, SharedCipher.getInstance());

    public static final FieldDesc VERBOSE = new FieldDesc("2A7A13174BE7E1B7C8FA395383233C9C", (byte) 2, (short) 4, SharedCipher.getInstance());

    /**
     * The descriptors from here on use ids 10, 20, 21 and 22, and read's switch must list the same
     * ids. An id missing from the switch falls to default and its value is skipped.
     */
    public static final FieldDesc BACKOFF_MS = new FieldDesc("98E670E42A71515BB80A6B914EBE15CE4CE7991E26FAFAE74B519F2CBE8B11AF", (byte) 10, (short) 10, SharedCipher.getInstance());

    public static final FieldDesc SEND_ON_WIFI = new FieldDesc("55EC71B991D9FD13DD6A580C092A8ACDDDC01F380DFC0A19009905DAD30958FF", (byte) 2, (short) 20, SharedCipher.getInstance());

    public static final FieldDesc SEND_ON_CELL = new FieldDesc("55EC71B991D9FD13DD6A580C092A8ACD8FFFC86D5F8084439733C27D0C999F53", (byte) 2, (short) 21, SharedCipher.getInstance());

    public static final FieldDesc LOG_ENABLED = new FieldDesc("55EC71B991D9FD13DD6A580C092A8ACD08F40123DDD2969F54AC1716B6C16207", (byte) 2, (short) 22, SharedCipher.getInstance());

    // one flag per field, set when the field was read
    private boolean[] presenceFlags = new boolean[8];

    /**
     * The field initializers are the values kept whenever fromJson or read finds no entry for a
     * field.
     */
    private boolean enabled = true;

    private int retryCount = 5;

    private long intervalMs = 3600000L;

    private boolean verbose = false;

    /**
     * In this class the backoff starts at -1. A value never given a backoff keeps -1, and toJson
     * and write carry that -1 out explicitly.
     */
    private long backoffMs = -1L;

    private boolean sendOnWifi = true;

    private boolean sendOnCell = true;

    private boolean logEnabled = true;

    /**
     * Each key is checked with has before an opt getter is called, so an absent key leaves both
     * the value and its flag unchanged. A present key with a value of the wrong kind gets the
     * org.json opt default and is still marked present. For example, a retry entry of "x" sets
     * retryCount to 0 and sets flag 1.
     */
    @Override
    public void fromJson(JSONObject json)
        throws SerializationException
    {
        onSerialize();
        try
        {
            if (json.has(ENABLED.getName()))
            {
                enabled = json.optBoolean(ENABLED.getName());
                setEnabledPresent(true);
            }
            if (json.has(RETRY_COUNT.getName()))
            {
                retryCount = json.optInt(RETRY_COUNT.getName());
                setRetryCountPresent(true);
            }
            if (json.has(INTERVAL_MS.getName()))
            {
                intervalMs = json.optLong(INTERVAL_MS.getName());
                setIntervalMsPresent(true);
            }
            if (json.has(VERBOSE.getName()))
            {
                verbose = json.optBoolean(VERBOSE.getName());
                setVerbosePresent(true);
            }
            if (json.has(BACKOFF_MS.getName()))
            {
                backoffMs = json.optLong(BACKOFF_MS.getName());
                setBackoffMsPresent(true);
            }
            if (json.has(SEND_ON_WIFI.getName()))
            {
                sendOnWifi = json.optBoolean(SEND_ON_WIFI.getName());
                setSendOnWifiPresent(true);
            }
            if (json.has(SEND_ON_CELL.getName()))
            {
                sendOnCell = json.optBoolean(SEND_ON_CELL.getName());
                setSendOnCellPresent(true);
            }
            if (json.has(LOG_ENABLED.getName()))
            {
                logEnabled = json.optBoolean(LOG_ENABLED.getName());
                setLogEnabledPresent(true);
            }
        }
        catch(Exception ex)
        {
            // Any exception is wrapped in SerializationException, and fields assigned before the
            // failure keep their new values, so the object can be partly updated.
            throw new SerializationException(ex);
        }
    }

    @Override
    public void read(Protocol protocol)
        throws SerializationException
    {
        // Reads headers until the type 0 header. A known id is assigned only when its type code
        // matches. Any other value goes through ProtocolUtil.skip, which keeps the stream
        // positioned at the next header.
        protocol.readStructBegin();
        do
        {
            FieldDesc field = protocol.readFieldBegin();
            // type 0 marks the end of the struct
            if (field.type == 0)
                break;
            // Dispatch is by id, not by position, so fields may arrive in any order. A repeated id
            // overwrites the earlier value, and the last occurrence wins.
            switch (field.id)
            {
            case 1: // '\001'
                // If id 1 arrives with type 8, the value is skipped, enabled keeps its current
                // value (true by default) and flag 0 stays false.
                if (field.type == 2)
                {
                    enabled = protocol.readBool();
                    setEnabledPresent(true);
                } else
                {
                    ProtocolUtil.skip(protocol, field.type);
                }
                break;

            case 2: // '\002'
                if (field.type == 8)
                {
                    retryCount = protocol.readInt();
                    setRetryCountPresent(true);
                } else
                {
                    ProtocolUtil.skip(protocol, field.type);
                }
                break;

            case 3: // '\003'
                if (field.type == 10)
                {
                    intervalMs = protocol.readLong();
                    setIntervalMsPresent(true);
                } else
                {
                    ProtocolUtil.skip(protocol, field.type);
                }
                break;

            case 4: // '\004'
                if (field.type == 2)
                {
                    verbose = protocol.readBool();
                    setVerbosePresent(true);
                } else
                {
                    ProtocolUtil.skip(protocol, field.type);
                }
                break;

            case 10: // '\n'
                if (field.type == 10)
                {
                    backoffMs = protocol.readLong();
                    setBackoffMsPresent(true);
                } else
                {
                    ProtocolUtil.skip(protocol, field.type);
                }
                break;

            case 20: // '\024'
                if (field.type == 2)
                {
                    sendOnWifi = protocol.readBool();
                    setSendOnWifiPresent(true);
                } else
                {
                    ProtocolUtil.skip(protocol, field.type);
                }
                break;

            case 21: // '\025'
                if (field.type == 2)
                {
                    sendOnCell = protocol.readBool();
                    setSendOnCellPresent(true);
                } else
                {
                    ProtocolUtil.skip(protocol, field.type);
                }
                break;

            case 22: // '\026'
                if (field.type == 2)
                {
                    logEnabled = protocol.readBool();
                    setLogEnabledPresent(true);
                } else
                {
                    ProtocolUtil.skip(protocol, field.type);
                }
                break;

            // Ids this class does not know are skipped instead of failing. An example is id 5,
            // which PollingSettingsExtended writes for its timeout.
            default:
                ProtocolUtil.skip(protocol, field.type);
                break;
            }
            // Runs after every consumed field, skipped ones included. It does not run for the type
            // 0 header, because the break leaves the loop first.
            protocol.readFieldEnd();
        } while (true);
        protocol.readStructEnd();
        // Hook runs again after all fields are in place, unlike fromJson, which calls it only at
        // the start.
        onSerialize();
    }

    /**
     * Flag indexes follow the order in which the fields are declared, not their ids: 0 is enabled
     * and 7 is the log setting.
     */
    public void setEnabledPresent(boolean present)
    {
        presenceFlags[0] = present;
    }

    public boolean getEnabled()
    {
        return enabled;
    }

    /**
     * Compares all eight values with == and ignores presenceFlags. A freshly built object
     * therefore equals one read from input that carries the same eight values explicitly.
     */
    public boolean sameValuesAs(PollingSettings that)
    {
        return that != null && enabled == that.enabled && retryCount == that.retryCount && intervalMs == that.intervalMs && verbose == that.verbose && backoffMs == that.backoffMs && sendOnWifi == that.sendOnWifi && sendOnCell == that.sendOnCell && logEnabled == that.logEnabled;
    }

    public int getRetryCount()
    {
        return retryCount;
    }

    @Override
    public void toJson(JSONObject json)
        throws SerializationException
    {
        // toJson always puts all eight keys, defaults included, so a later fromJson marks every
        // field as present.
        onSerialize();
        // put replaces any entry already under these keys in the caller's object and leaves other
        // keys in place.
        try
        {
            Boolean enabledTmp = Boolean.valueOf(enabled);
            json.put(ENABLED.getName(), enabledTmp);
            Integer retryCountTmp = Integer.valueOf(retryCount);
            json.put(RETRY_COUNT.getName(), retryCountTmp);
            Long intervalMsTmp = Long.valueOf(intervalMs);
            json.put(INTERVAL_MS.getName(), intervalMsTmp);
            Boolean verboseTmp = Boolean.valueOf(verbose);
            json.put(VERBOSE.getName(), verboseTmp);
            Long backoffMsTmp = Long.valueOf(backoffMs);
            json.put(BACKOFF_MS.getName(), backoffMsTmp);
            Boolean sendOnWifiTmp = Boolean.valueOf(sendOnWifi);
            json.put(SEND_ON_WIFI.getName(), sendOnWifiTmp);
            Boolean sendOnCellTmp = Boolean.valueOf(sendOnCell);
            json.put(SEND_ON_CELL.getName(), sendOnCellTmp);
            Boolean logEnabledTmp = Boolean.valueOf(logEnabled);
            json.put(LOG_ENABLED.getName(), logEnabledTmp);
        }
        catch(Exception ex)
        {
            throw new SerializationException(ex);
        }
    }

    @Override
    public void write(Protocol protocol)
        throws SerializationException
    {
        // Writes all eight fields in ascending id order regardless of presenceFlags, so a field
        // that was never read still goes out with its default.
        onSerialize();
        protocol.writeStructBegin(STRUCT_DESC);
        protocol.writeFieldBegin(ENABLED);
        protocol.writeBool(enabled);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(RETRY_COUNT);
        protocol.writeInt(retryCount);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(INTERVAL_MS);
        protocol.writeLong(intervalMs);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(VERBOSE);
        protocol.writeBool(verbose);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(BACKOFF_MS);
        protocol.writeLong(backoffMs);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(SEND_ON_WIFI);
        protocol.writeBool(sendOnWifi);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(SEND_ON_CELL);
        protocol.writeBool(sendOnCell);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(LOG_ENABLED);
        protocol.writeBool(logEnabled);
        protocol.writeFieldEnd();
        // The stop marker comes before writeStructEnd, in the same order in which read leaves its
        // loop and then calls readStructEnd.
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    public void setRetryCountPresent(boolean present)
    {
        presenceFlags[1] = present;
    }

    public long getIntervalMs()
    {
        return intervalMs;
    }

    public void setIntervalMsPresent(boolean present)
    {
        presenceFlags[2] = present;
    }

    public void setVerbosePresent(boolean present)
    {
        presenceFlags[3] = present;
    }

    public boolean getVerbose()
    {
        return verbose;
    }

    public long getBackoffMs()
    {
        return backoffMs;
    }

    /**
     * Backoff is flag index 4 in this class. PollingSettingsExtended uses 5 for it, because its
     * timeout takes index 4.
     */
    public void setBackoffMsPresent(boolean present)
    {
        presenceFlags[4] = present;
    }

    /**
     * The instanceof check limits equality to this class. A PollingSettingsLegacy holding
     * identical values is therefore not equal.
     */
    @Override
    public boolean equals(Object that)
    {
        return that != null && (that instanceof PollingSettings) && sameValuesAs((PollingSettings)that);
    }

    public void setSendOnWifiPresent(boolean present)
    {
        presenceFlags[5] = present;
    }

    public boolean getSendOnWifi()
    {
        return sendOnWifi;
    }

    public void setSendOnCellPresent(boolean present)
    {
        presenceFlags[6] = present;
    }

    public boolean getSendOnCell()
    {
        return sendOnCell;
    }

    public void setLogEnabledPresent(boolean present)
    {
        presenceFlags[7] = present;
    }

    public boolean getLogEnabled()
    {
        return logEnabled;
    }

    // hook run around (de)serialization; does nothing here
    public void onSerialize()
    {
    }

    /**
     * A constant hash makes any two equal objects hash alike, whatever their values, which keeps
     * this consistent with equals.
     */
    @Override
    public int hashCode()
    {
        return 0;
    }
}
