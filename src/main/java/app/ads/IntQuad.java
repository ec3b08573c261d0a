/*
 * Holds four ints and converts them to and from a JSONObject and a field-tagged Protocol stream,
 * with equality over the four values. Unlike the string holders, each field is written to both
 * formats unconditionally, since an int has no null to mark it unset. A boolean array records
 * which fields were assigned by the four-argument constructor, fromJson or read. Serialization and
 * isSameAs do not consult it, so an untouched field is written and compared as 0.
 */
package app.ads;

import org.json.JSONObject;

public class IntQuad  implements Persistable{
  public static final FieldDesc firstDesc = new FieldDesc("289D666B5BB9BF59A5B99B82522D3119", (byte)8, (short)1, SecureChannel.getInstance());

  public static final FieldDesc secondDesc = new FieldDesc("4E0C3C0F34F0B788C91C7BE76247308B", (byte)8, (short)2, SecureChannel.getInstance());

  public static final FieldDesc thirdDesc = new FieldDesc("2394E4D6867407FB8F504F70991B6B21", (byte)8, (short)3, SecureChannel.getInstance());

  public static final FieldDesc fourthDesc = new FieldDesc("C37FFE65C5B01EC7E624B52D4B955151", (byte)8, (short)4, SecureChannel.getInstance());

  /**
   * Indexes 0 to 3 follow first to fourth; entries start false and change only through the four
   * setXSet methods.
   */
  private boolean[] setFlags = new boolean[4];

  public IntQuad()
  {
  }

  public IntQuad(int first, int second, int third, int fourth)
  {
    this();
    this.first = first; setFirstSet(true);
    this.second = second; setSecondSet(true);
    this.third = third; setThirdSet(true);
    this.fourth = fourth; setFourthSet(true);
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
      if (json.has(firstDesc.getName()))
      {
        // optInt turns a numeric string into its int; a value it cannot read as a number gives 0,
        // and the field is still marked set.
        first = json.optInt(firstDesc.getName());
        setFirstSet(true);
      }
      if (json.has(secondDesc.getName()))
      {
        second = json.optInt(secondDesc.getName());
        setSecondSet(true);
      }
      if (json.has(thirdDesc.getName()))
      {
        third = json.optInt(thirdDesc.getName());
        setThirdSet(true);
      }
      if (json.has(fourthDesc.getName()))
      {
        fourth = json.optInt(fourthDesc.getName());
        setFourthSet(true);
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

    // Ids may repeat, with later values winning; ids absent from the stream keep their earlier
    // value and flag.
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
        // Only type 8 is read with readI32 for these ids; any other type is skipped and leaves
        // both the value and its flag unchanged.
        if (field.type == 8) {
          first = protocol.readI32();
          setFirstSet(true);
        } else {
          ProtocolUtil.skip(protocol, field.type); } break;
      case 2:
        if (field.type == 8) {
          second = protocol.readI32();
          setSecondSet(true);
        } else {
          ProtocolUtil.skip(protocol, field.type); } break;
      case 3:
        if (field.type == 8) {
          third = protocol.readI32();
          setThirdSet(true);
        } else {
          ProtocolUtil.skip(protocol, field.type); } break;
      case 4:
        if (field.type == 8) {
          fourth = protocol.readI32();
          setFourthSet(true);
        } else {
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
    return (obj != null) && ((obj instanceof IntQuad)) && (isSameAs((IntQuad)obj));
  }

  /**
   * Compares values only, so an instance from the no-argument constructor equals one built as new
   * IntQuad(0, 0, 0, 0).
   */
  public boolean isSameAs(IntQuad other)
  {
    return (other != null) && (first == other.first) && (second == other.second) && (third == other.third) && (fourth == other.fourth);
  }

  @Override
  public void toJson(JSONObject json)
    throws SerializationException
  {
    clearFlags();

    try{





      // Boxed with Integer.valueOf for JSONObject.put; all four keys are written even when a field
      // was never set.
      Integer fToJsonObjFirst = Integer.valueOf(first);

      json.put(firstDesc.getName(), fToJsonObjFirst);

      Integer fToJsonObjSecond = Integer.valueOf(second);

      json.put(secondDesc.getName(), fToJsonObjSecond);

      Integer fToJsonObjThird = Integer.valueOf(third);

      json.put(thirdDesc.getName(), fToJsonObjThird);

      Integer fToJsonObjFourth = Integer.valueOf(fourth);

      json.put(fourthDesc.getName(), fToJsonObjFourth);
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

    // Each field is written unconditionally, in id order 1 to 4.
    protocol.writeFieldBegin(firstDesc);
    protocol.writeI32(first);
    protocol.writeFieldEnd();

    protocol.writeFieldBegin(secondDesc);
    protocol.writeI32(second);
    protocol.writeFieldEnd();

    protocol.writeFieldBegin(thirdDesc);
    protocol.writeI32(third);
    protocol.writeFieldEnd();

    protocol.writeFieldBegin(fourthDesc);
    protocol.writeI32(fourth);
    protocol.writeFieldEnd();

    protocol.writeFieldStop();
    protocol.writeStructEnd();
  }

  private int first;
  private int second;
  private int third;
  private int fourth;
  private static final StructDesc structDesc = new StructDesc("");

  /**
   * A constant hash stays consistent with equals for any four values.
   */
  @Override
  public int hashCode()
  {
    return 0;
  }

  public void setFirstSet(boolean value)
  {
    this.setFlags[0] = value;
  }

  public void setSecondSet(boolean value)
  {
    this.setFlags[1] = value;
  }

  public void setThirdSet(boolean value)
  {
    this.setFlags[2] = value;
  }

  public void setFourthSet(boolean value)
  {
    this.setFlags[3] = value;
  }
}
