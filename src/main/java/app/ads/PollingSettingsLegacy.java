/*
 * Keeps the same eight settings, JSON keys, type codes and ids as PollingSettings, so the two
 * classes read each other's JSON and Protocol output unchanged. It differs only in the backoff
 * default, 6000 instead of -1. toJson and write always emit every field. fromJson and read assign
 * just the entries they find and flag each one in presenceFlags. The onSerialize hook is invoked
 * before each conversion and again when read finishes.
 */
package app.ads;

import org.json.JSONObject;

public class PollingSettingsLegacy
implements Persistable
{
    /**
     * Used only by write, as the argument to writeStructBegin.
     */
    private static final StructDesc STRUCT_DESC = new StructDesc("");

    /**
     * getName() on each descriptor, built from the hex string and the shared SharedCipher
     * instance, gives the JSON key. The type code and id tell read which value to accept under
     * which case.
     */
    public static final FieldDesc ENABLED = new FieldDesc("7516EE1D2E415F13BAD6DBCCCAB851BC", (byte) 2, (short) 1, SharedCipher.getInstance());

    /**
     * Type 8 matches the readInt branch in read, so a retry count sent as a long (type 10) is
     * skipped.
     */
    public static final FieldDesc RETRY_COUNT = new FieldDesc("3ADD4361157B441DEF31F14345074480", (byte) 8, (short) 2, SharedCipher.getInstance());

    public static final FieldDesc INTERVAL_MS = new FieldDesc("1D12395207F28A4B8F8055FBC9C74338", (byte) 10, (short) 3, SharedCipher.getInstance());

    public static final FieldDesc VERBOSE = new FieldDesc("2A7A13174BE7E1B7C8FA395383233C9C", (byte) 2, (short) 4, SharedCipher.getInstance());

    /**
     * With id 10 following id 4, ids 5 through 9 fall to the default branch of read and are
     * skipped.
     */
    public static final FieldDesc BACKOFF_MS = new FieldDesc("98E670E42A71515BB80A6B914EBE15CE4CE7991E26FAFAE74B519F2CBE8B11AF", (byte) 10, (short) 10, SharedCipher.getInstance());

    public static final FieldDesc SEND_ON_WIFI = new FieldDesc("55EC71B991D9FD13DD6A580C092A8ACDDDC01F380DFC0A19009905DAD30958FF", (byte) 2, (short) 20, SharedCipher.getInstance());

    public static final FieldDesc SEND_ON_CELL = new FieldDesc("55EC71B991D9FD13DD6A580C092A8ACD8FFFC86D5F8084439733C27D0C999F53", (byte) 2, (short) 21, SharedCipher.getInstance());

    public static final FieldDesc LOG_ENABLED = new FieldDesc("55EC71B991D9FD13DD6A580C092A8ACD08F40123DDD2969F54AC1716B6C16207", (byte) 2, (short) 22, SharedCipher.getInstance());

    // one flag per field, set when the field was read
    private boolean[] presenceFlags = new boolean[8];

    private boolean enabled = true;

    private int retryCount = 5;

    private long intervalMs = 3600000L;

    private boolean verbose = false;

    /**
     * Starts at 6000. PollingSettings starts its backoff at -1, so the two classes give different
     * values for input that has no backoff entry.
     */
    private long backoffMs = 6000L;

    private boolean sendOnWifi = true;

    private boolean sendOnCell = true;

    private boolean logEnabled = true;

    /**
     * has gates each assignment, so missing keys keep the current value and leave the flag false.
     * A present key with an unsuitable value yields the opt default and is still flagged. For
     * example, a log entry of 5 sets logEnabled to false.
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
            // Any exception becomes SerializationException. Fields set earlier in the call stay
            // set.
            throw new SerializationException(ex);
        }
    }

    @Override
    public void read(Protocol protocol)
        throws SerializationException
    {
        // Reads headers until type 0. A matching type assigns the value and sets its flag; a
        // mismatched type or an unknown id goes through ProtocolUtil.skip.
        protocol.readStructBegin();
        do
        {
            FieldDesc field = protocol.readFieldBegin();
            // type 0 marks the end of the struct
            if (field.type == 0)
                break;
            // Dispatch is by id, so field order is free, and a duplicated id keeps its last value.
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

            // If id 10 arrives with type 2, the value is skipped and backoffMs keeps its current
            // value, 6000 by default.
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

            // An id this class does not know, such as 5 from PollingSettingsExtended, is skipped
            // rather than treated as an error.
            default:
                ProtocolUtil.skip(protocol, field.type);
                break;
            }
            // Closes each consumed field. The type 0 header breaks out of the loop before reaching
            // this call.
            protocol.readFieldEnd();
        } while (true);
        protocol.readStructEnd();
        // Calls the hook a second time, after all fields are assigned. fromJson calls it only at
        // the start.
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

    public boolean sameValuesAs(PollingSettingsLegacy that)
    {
        // Checks all eight values with == and leaves presenceFlags out, so presence does not
        // affect equality.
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
        // Outputs all eight keys, defaults included, so reading this JSON back sets every presence
        // flag.
        onSerialize();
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
        // Writes every field in ascending id order whether or not it was ever read, and finishes
        // with writeFieldStop and writeStructEnd.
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

    public void setBackoffMsPresent(boolean present)
    {
        // Backoff uses index 4, the same as in PollingSettings.
        presenceFlags[4] = present;
    }

    @Override
    public boolean equals(Object that)
    {
        // instanceof limits equality to this class, so a PollingSettings with the same values is
        // not equal.
        return that != null && (that instanceof PollingSettingsLegacy) && sameValuesAs((PollingSettingsLegacy)that);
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
     * A constant hash stays consistent with the value-based equals for any values.
     */
    @Override
    public int hashCode()
    {
        return 0;
    }
}
