/*
 * Wraps one optional string and converts it to and from a JSONObject and a field-tagged Protocol
 * stream, with null meaning unset in both formats and in equality.
 */
package app.ads;

import org.json.JSONObject;

public class Devices
implements Persistable{
  public static final FieldDesc valueDesc = new FieldDesc("19C0DC36808787D70D3F325DAFFB9D75", (byte)11, (short)1, SecureChannel.getInstance());

  public Devices()
  {
  }

  public void clearFlags()
  {
  }

  @Override
  public void fromJson(JSONObject json)
    throws SerializationException
  {
    clearFlags();

    try
    {
      // Without this check, an absent key would set value to optString's empty-string fallback
      // instead of leaving it null.
      if (json.has(valueDesc.getName()))
      {

        value = json.optString(valueDesc.getName());
      }
    } catch (Exception e) {
      throw new SerializationException(e);
    }
  }

  @Override
  public void read(Protocol protocol)
    throws SerializationException
  {
    protocol.readStructBegin();

    while (true)
    {
      FieldDesc field = protocol.readFieldBegin();
      // a field of type 0 marks the end of the struct
      if (field.type == 0)
      {
        protocol.readStructEnd();

        clearFlags();
        return;
      }
      // Only id 1 with type 11 is read as a string; a mismatched type or any other id is skipped,
      // so the stream stays aligned for the next field.
      switch (field.id)
      {
      case 1:
        if (field.type == 11)
          value = protocol.readString();
        else {
          ProtocolUtil.skip(protocol, field.type);
        }
        break;
      default:
        ProtocolUtil.skip(protocol, field.type);
        break;
      }
      protocol.readFieldEnd();
    }
  }

  public boolean hasValue()
  {
    return value != null;
  }

  @Override
  public boolean equals(Object obj)
  {
    return (obj != null) && ((obj instanceof Devices)) && (isSameAs((Devices)obj));
  }

  /**
   * Two instances match when both values are null, or when both are non-null and equal by
   * String.equals; one null and one set never match.
   */
  public boolean isSameAs(Devices other)
  {
    if (other == null) {
      return false;
    }
    boolean thisIsSet = hasValue();
    boolean otherIsSet = other.hasValue();
    if (((thisIsSet) || (otherIsSet)) && (
      (!thisIsSet) || (!otherIsSet) || (!value.equals(other.value))))
    {
      return false;
    }

    return true;
  }

  @Override
  public void toJson(JSONObject json)
    throws SerializationException
  {
    clearFlags();

    try{





      // A null value produces no key at all, so fromJson on the result leaves value null again.
      if (value != null)
      {
        Object fToJsonObjValue = value;

        json.put(valueDesc.getName(), fToJsonObjValue);
      }
    }
    catch (Exception me)
    {
      throw new SerializationException(me);
    }
  }

  @Override
  public void write(Protocol protocol)
    throws SerializationException
  {
    clearFlags();

    protocol.writeStructBegin(structDesc);

    // With value null, the struct is written as just the field stop, which read on a fresh
    // instance leaves unset.
    if (value != null)
    {
      protocol.writeFieldBegin(valueDesc);
      protocol.writeString(value);
      protocol.writeFieldEnd();
    }

    protocol.writeFieldStop();
    protocol.writeStructEnd();
  }

  private String value;
  private static final StructDesc structDesc = new StructDesc("");

  @Override
  public int hashCode()
  {
    return 0;
  }
}
