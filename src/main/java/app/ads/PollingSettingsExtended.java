/*
 * Carries nine polling and sending settings, one more than the other two settings classes: a
 * timeout under id 5 and type 10. It converts them to and from a JSONObject and a Protocol stream.
 * The JSON keys and the other eight ids match PollingSettings, so data written by either class can
 * be read by the other. Fields absent from the input keep this class's defaults, and ids unknown
 * to the reader are skipped. fromJson and read set a presence flag for each field they assign.
 * equals compares values only, and onSerialize runs before each conversion and again after read.
 */
package app.ads;

import org.json.JSONObject;

public class PollingSettingsExtended
implements Persistable
{
    /**
     * Passed to writeStructBegin by write and not used when reading.
     */
    private static final StructDesc STRUCT_DESC = new StructDesc("");

    /**
     * The key comes from getName() on a descriptor built from the hex string and the shared
     * SharedCipher instance. The type code and id must agree with the matching case in read, or
     * that field is skipped when read back.
     */
    public static final FieldDesc ENABLED = new FieldDesc("7516EE1D2E415F13BAD6DBCCCAB851BC", (byte) 2, (short) 1, SharedCipher.getInstance());

    public static final FieldDesc RETRY_COUNT = new FieldDesc("3ADD4361157B441DEF31F14345074480", (byte) 8, (short) 2, SharedCipher.getInstance());

    public static final FieldDesc INTERVAL_MS = new FieldDesc("1D12395207F28A4B8F8055FBC9C74338", (byte) 10, (short) 3, SharedCipher.getInstance());

    public static final FieldDesc VERBOSE = new FieldDesc("2A7A13174BE7E1B7C8FA395383233C9C", (byte) 2, (short) 4, SharedCipher.getInstance());

    /**
     * The timeout's type code 10 matches what read checks before readLong, and its id 5 is the
     * extra case this class adds to the switch.
     */
    public static final FieldDesc TIMEOUT_MS = new FieldDesc("F7A2CAE41F318A173E86E2963126160E", (byte) 10, (short) 5, SharedCipher.getInstance());

    /**
     * Ids 10, 20, 21 and 22 are shared with the other two settings classes, which makes their
     * streams interchangeable.
     */
    public static final FieldDesc BACKOFF_MS = new FieldDesc("98E670E42A71515BB80A6B914EBE15CE4CE7991E26FAFAE74B519F2CBE8B11AF", (byte) 10, (short) 10, SharedCipher.getInstance());

    public static final FieldDesc SEND_ON_WIFI = new FieldDesc("55EC71B991D9FD13DD6A580C092A8ACDDDC01F380DFC0A19009905DAD30958FF", (byte) 2, (short) 20, SharedCipher.getInstance());

    public static final FieldDesc SEND_ON_CELL = new FieldDesc("55EC71B991D9FD13DD6A580C092A8ACD8FFFC86D5F8084439733C27D0C999F53", (byte) 2, (short) 21, SharedCipher.getInstance());

    public static final FieldDesc LOG_ENABLED = new FieldDesc("55EC71B991D9FD13DD6A580C092A8ACD08F40123DDD2969F54AC1716B6C16207", (byte) 2, (short) 22, SharedCipher.getInstance());

    // one flag per field, set when the field was read
    private boolean[] presenceFlags = new boolean[9];

    private boolean enabled = true;

    private int retryCount = 5;

    private long intervalMs = 3600000L;

    private boolean verbose = false;

    /**
     * When this class reads a stream from PollingSettings, which never writes id 5, timeoutMs
     * stays 30000 and flag 4 stays false.
     */
    private long timeoutMs = 30000L;

    /**
     * Backoff starts at 6000 here, where PollingSettings starts at -1.
     */
    private long backoffMs = 6000L;

    private boolean sendOnWifi = true;

    private boolean sendOnCell = true;

    private boolean logEnabled = true;

    /**
     * Each key is assigned only when has finds it. A key whose value has the wrong kind still
     * counts as present and gets the opt default, false or 0. For example, a timeout entry of true
     * sets timeoutMs to 0.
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
            if (json.has(TIMEOUT_MS.getName()))
            {
                // optLong reads the timeout as a long, so a fractional JSON number such as 1500.7
                // becomes 1500.
                timeoutMs = json.optLong(TIMEOUT_MS.getName());
                setTimeoutMsPresent(true);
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
            // Wraps any failure in SerializationException. Fields already assigned in this call
            // keep their new values.
            throw new SerializationException(ex);
        }
    }

    @Override
    public void read(Protocol protocol)
        throws SerializationException
    {
        // Consumes headers until type 0. A known id with the matching type is assigned and
        // flagged; every other value goes to ProtocolUtil.skip so the next header can be read.
        protocol.readStructBegin();
        do
        {
            FieldDesc field = protocol.readFieldBegin();
            // type 0 marks the end of the struct
            if (field.type == 0)
                break;
            // Matches by id, so the order of the input does not matter, and when an id repeats,
            // the last value wins.
            switch (field.id)
            {
            case 1: // '\001'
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

            // If id 5 arrives with type 8, the value is skipped, timeoutMs keeps its current value
            // and flag 4 stays false.
            case 5: // '\005'
                if (field.type == 10)
                {
                    timeoutMs = protocol.readLong();
                    setTimeoutMsPresent(true);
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

            // Skipping unknown ids lets data that carries ids this class lacks load without error.
            default:
                ProtocolUtil.skip(protocol, field.type);
                break;
            }
            // Called only for fields actually consumed. The type 0 header leaves through the break
            // before reaching this call.
            protocol.readFieldEnd();
        } while (true);
        protocol.readStructEnd();
        // Runs again after every field is in place. fromJson calls the hook only at its start.
        onSerialize();
    }

    public void setEnabledPresent(boolean present)
    {
        presenceFlags[0] = present;
    }

    public boolean getEnabled()
    {
        return enabled;
    }

    public boolean sameValuesAs(PollingSettingsExtended that)
    {
        // Compares all nine values, the timeout included, with == and ignores presenceFlags.
        return that != null && enabled == that.enabled && retryCount == that.retryCount && intervalMs == that.intervalMs && verbose == that.verbose && timeoutMs == that.timeoutMs && backoffMs == that.backoffMs && sendOnWifi == that.sendOnWifi && sendOnCell == that.sendOnCell && logEnabled == that.logEnabled;
    }

    public int getRetryCount()
    {
        return retryCount;
    }

    @Override
    public void toJson(JSONObject json)
        throws SerializationException
    {
        // Writes all nine keys, defaults included, so feeding this output to fromJson marks every
        // field present.
        onSerialize();
        // put replaces existing entries under these keys and keeps any other keys the caller's
        // object already holds.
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
            Long timeoutMsTmp = Long.valueOf(timeoutMs);
            json.put(TIMEOUT_MS.getName(), timeoutMsTmp);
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
        // Emits all nine fields in ascending id order without checking presence flags. A
        // PollingSettings reader skips id 5 and keeps the rest.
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
        protocol.writeFieldBegin(TIMEOUT_MS);
        protocol.writeLong(timeoutMs);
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
        // The stop marker precedes writeStructEnd, in the same order read uses for leaving its
        // loop and calling readStructEnd.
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

    public long getTimeoutMs()
    {
        return timeoutMs;
    }

    /**
     * The timeout takes flag index 4. Backoff and the later settings sit one index higher here
     * than in PollingSettings.
     */
    public void setTimeoutMsPresent(boolean present)
    {
        presenceFlags[4] = present;
    }

    public long getBackoffMs()
    {
        return backoffMs;
    }

    public void setBackoffMsPresent(boolean present)
    {
        // Backoff is index 5 here and index 4 in the eight-field classes.
        presenceFlags[5] = present;
    }

    @Override
    public boolean equals(Object that)
    {
        // Only another PollingSettingsExtended can be equal, because instanceof rejects the
        // eight-field classes even when their shared values match.
        return that != null && (that instanceof PollingSettingsExtended) && sameValuesAs((PollingSettingsExtended)that);
    }

    public void setSendOnWifiPresent(boolean present)
    {
        presenceFlags[6] = present;
    }

    public boolean getSendOnWifi()
    {
        return sendOnWifi;
    }

    public void setSendOnCellPresent(boolean present)
    {
        presenceFlags[7] = present;
    }

    public boolean getSendOnCell()
    {
        return sendOnCell;
    }

    public void setLogEnabledPresent(boolean present)
    {
        // Index 8 is the last slot of the nine-element array.
        presenceFlags[8] = present;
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
     * The constant hash stays consistent with the value-based equals for every instance.
     */
    @Override
    public int hashCode()
    {
        return 0;
    }
}
