/*
 * Holds three optional strings and converts them to and from a JSONObject and a field-tagged
 * Protocol stream, with value equality over all three. A null field means unset: toJson and write
 * leave it out, fromJson and read leave it unchanged when its key or id is missing, and isSameAs
 * counts two nulls as equal. JSON keys come from each FieldDesc name, but read matches ids by
 * literal case labels, so those labels must stay in step with the ids in the descriptors that
 * write emits.
 */
package app.ads;

import org.json.JSONObject;

public class Address2
implements Persistable{
  /**
   * Type 11 is the only type read accepts for these three fields before calling readString; any
   * other type arriving under ids 1 to 3 is skipped.
   */
  public static final FieldDesc firstDesc = new FieldDesc("EE5C858A4D582C15EFE3C1C4951C7781", (byte)11, (short)1, SecureChannel.getInstance());

  public static final FieldDesc secondDesc = new FieldDesc("0026E5CF26E1BCEEB36BC0ED681C6EB8", (byte)11, (short)2, SecureChannel.getInstance());

  public static final FieldDesc thirdDesc = new FieldDesc("91411261009E903BD561A4E0AF1A5198", (byte)11, (short)3, SecureChannel.getInstance());

  public Address2()
  {
  }

  public void clearFlags()
  {
  }

  @Override
  public void fromJson(JSONObject json)
    throws SerializationException
  {
    // clearFlags is empty, so this call resets nothing; the same holds for its calls in read,
    // toJson and write.
    clearFlags();

    try
    {
      // The has check keeps an absent key from becoming optString's empty-string fallback; a
      // present non-string value is turned into text by optString.
      if (json.has(firstDesc.getName()))
      {

        first = json.optString(firstDesc.getName());
      }
      if (json.has(secondDesc.getName()))
      {

        second = json.optString(secondDesc.getName());
      }
      if (json.has(thirdDesc.getName()))
      {

        third = json.optString(thirdDesc.getName());
      }
    } catch (Exception e) {
      // Wraps every failure, including the NullPointerException that json.has throws when json is
      // null.
      throw new SerializationException(e);
    }
  }

  @Override
  public void read(Protocol protocol)
    throws SerializationException
  {
    protocol.readStructBegin();

    // Fields may arrive in any order, and a repeated id overwrites the value read earlier.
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
          ProtocolUtil.skip(protocol, field.type); } break;
      case 3:
        if (field.type == 11)
          third = protocol.readString();
        else {
          ProtocolUtil.skip(protocol, field.type);
        }
        break;
      // Unknown ids are skipped by their type, so data written with extra fields still reads.
      default:
        ProtocolUtil.skip(protocol, field.type);
        break;
      }
      protocol.readFieldEnd();
    }
  }

  public String getFirst()
  {
    return first;
  }

  @Override
  public boolean equals(Object obj)
  {
    return (obj != null) && ((obj instanceof Address2)) && (isSameAs((Address2)obj));
  }

  /**
   * Per field, both null matches, exactly one null fails, and otherwise String.equals decides. For
   * example, first "a" against "a" passes, while first "a" against null returns false before
   * second is checked.
   */
  public boolean isSameAs(Address2 other)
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

    thisIsSet = hasThird();
    otherIsSet = other.hasThird();
    if (((thisIsSet) || (otherIsSet)) && (
      (!thisIsSet) || (!otherIsSet) || (!third.equals(other.third))))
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
      if (third != null)
      {
        Object fToJsonObjThird = third;

        json.put(thirdDesc.getName(), fToJsonObjThird);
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

    if (second != null)
    {
      protocol.writeFieldBegin(secondDesc);
      protocol.writeString(second);
      protocol.writeFieldEnd();
    }

    if (third != null)
    {
      protocol.writeFieldBegin(thirdDesc);
      protocol.writeString(third);
      protocol.writeFieldEnd();
    }

    protocol.writeFieldStop();
    protocol.writeStructEnd();
  }

  private String first;
  private String second;
  private String third;
  private static final StructDesc structDesc = new StructDesc("");

  /**
   * A constant hash stays consistent with equals whatever fields are set.
   */
  @Override
  public int hashCode()
  {
    return 0;
  }

  public boolean hasFirst()
  {
    return first != null;
  }

  public boolean hasSecond() {
    return second != null;
  }

  public boolean hasThird() {
    return third != null;
  }

  public String getUrl()
  {
    return getFirst();
  }
}
