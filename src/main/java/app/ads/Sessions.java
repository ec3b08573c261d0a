/*
 * Holds two optional strings and converts them to and from a JSONObject and a field-tagged
 * Protocol stream, with equality over both. A null field means unset: it is left out of JSON and
 * the stream, and fromJson or read leaves it unchanged when its key or id is absent. getText and
 * getValue return the same values as getFirst and getSecond.
 */
package app.ads;

import org.json.JSONObject;

public class Sessions
implements Persistable{
  /**
   * Both descriptors use type 11, the type read requires before calling readString; their ids 1
   * and 2 must match read's case labels.
   */
  public static final FieldDesc firstDesc = new FieldDesc("CE5FA67AEBF469A1ACFC0DD781D89224", (byte)11, (short)1, SecureChannel.getInstance());

  public static final FieldDesc secondDesc = new FieldDesc("EE5C858A4D582C15EFE3C1C4951C7781", (byte)11, (short)2, SecureChannel.getInstance());

  public Sessions()
  {
  }

  public void clearFlags()
  {
  }

  public String getFirst()
  {
    return first;
  }

  @Override
  public void fromJson(JSONObject json)
    throws SerializationException
  {
    clearFlags();

    try
    {
      // The has check leaves first null when the key is missing, instead of taking optString's
      // empty-string fallback.
      if (json.has(firstDesc.getName()))
      {

        first = json.optString(firstDesc.getName());
      }
      if (json.has(secondDesc.getName()))
      {

        second = json.optString(secondDesc.getName());
      }
    } catch (Exception e) {
      // A null json throws NullPointerException at json.has, which is wrapped here like any other
      // failure.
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
      // Repeated ids overwrite earlier values; a wrong type or unknown id is skipped so the
      // following fields still line up.
      switch (field.id)
      {
      case 1:
        if (field.type == 11)
          first = protocol.readString();
        else {
          ProtocolUtil.skip(protocol, field.type);
        }
        break;
      case 2:
        if (field.type == 11)
          second = protocol.readString();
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

  @Override
  public boolean equals(Object obj)
  {
    return (obj != null) && ((obj instanceof Sessions)) && (isSameAs((Sessions)obj));
  }

  /**
   * Each field passes when both sides are null or both are equal strings; for example, first "x"
   * with second null matches only another instance with first "x" and second null.
   */
  public boolean isSameAs(Sessions other)
  {
    if (other == null) {
      return false;
    }
    boolean thisIsSet = hasFirst();
    boolean otherIsSet = other.hasFirst();
    if (((thisIsSet) || (otherIsSet)) && (
      (!thisIsSet) || (!otherIsSet) || (!first.equals(other.first))))
    {
      return false;
    }

    thisIsSet = hasSecond();
    otherIsSet = other.hasSecond();
    if (((thisIsSet) || (otherIsSet)) && (
      (!thisIsSet) || (!otherIsSet) || (!second.equals(other.second))))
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
      if (first != null)
      {
        Object fToJsonObjFirst = first;

        json.put(firstDesc.getName(), fToJsonObjFirst);
      }
      if (second != null)
      {
        Object fToJsonObjSecond = second;

        json.put(secondDesc.getName(), fToJsonObjSecond);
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

    if (first != null)
    {
      protocol.writeFieldBegin(firstDesc);
      protocol.writeString(first);
      protocol.writeFieldEnd();
    }

    // An empty string is still written; only null is left out.
    if (second != null)
    {
      protocol.writeFieldBegin(secondDesc);
      protocol.writeString(second);
      protocol.writeFieldEnd();
    }

    protocol.writeFieldStop();
    protocol.writeStructEnd();
  }

  private String first;

  private String second;private static final StructDesc structDesc = new StructDesc("");

  /**
   * A constant hash stays consistent with equals for any field values.
   */
  @Override
  public int hashCode()
  {
    return 0;
  }

  public String getSecond()
  {
    return second;
  }

  public boolean hasFirst()
  {
    return first != null;
  }

  public boolean hasSecond() {
    return second != null;
  }

  public String getText()
  {
    return getFirst();
  }

  public String getValue()
  {
    return getSecond();
  }
}
