/*
 * Wraps one optional string, converting it to and from a JSONObject and a field-tagged Protocol
 * stream; Tokens nests it as its second field in both formats.
 */
package app.ads;

import org.json.JSONObject;

public class TokenValue
implements Persistable{
  public static final FieldDesc valueDesc = new FieldDesc("C436D63F438BB8B369552563F0D730F6", (byte)11, (short)1, SecureChannel.getInstance());

  public TokenValue()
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

    try{


      // An absent key leaves value untouched, so on a fresh instance it stays null rather than
      // becoming optString's empty-string fallback.
      if (json.has(valueDesc.getName()))
      {

        value = json.optString(valueDesc.getName());
      }
    } catch (Exception e) {
      // When json is null, as Tokens passes for a non-object value, json.has throws and the
      // NullPointerException is wrapped here.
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
      // Only id 1 with type 11 is read; any other id or type is skipped whole, so the enclosing
      // struct read can continue after it.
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
    return (obj != null) && ((obj instanceof TokenValue)) && (isSameAs((TokenValue)obj));
  }

  /**
   * Null on both sides counts as a match, one null never does, and otherwise String.equals
   * decides.
   */
  public boolean isSameAs(TokenValue other)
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

    // A null value writes an empty struct of just the field stop.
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
