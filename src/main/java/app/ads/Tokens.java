/*
 * Groups three optional nested records, a TextPayload, a TokenValue and a Notice. It converts them
 * to and from a JSONObject and a field-tagged Protocol stream by handing each present field to the
 * nested object's own fromJson, read, toJson or write. A null field means absent: it is left out
 * when writing and stays as it was when reading. Each nested value is a fresh instance per
 * occurrence, so reading never merges into an object already held.
 */
package app.ads;

import org.json.JSONObject;

public class Tokens
implements Persistable{
  /**
   * Type 12 marks a nested struct; read only hands off to a nested read when a field with id 1, 2
   * or 3 carries this type.
   */
  public static final FieldDesc infoDesc = new FieldDesc("0CFE0A85C52635AA5FF42B8572524F7E", (byte)12, (short)1, SecureChannel.getInstance());

  public static final FieldDesc detailDesc = new FieldDesc("0CA592746586B127C102D74151DDC0E2", (byte)12, (short)2, SecureChannel.getInstance());

  public static final FieldDesc extraDesc = new FieldDesc("065F6D2BB15D3E02714CECF1EB425CBE", (byte)12, (short)3, SecureChannel.getInstance());

  public Tokens()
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
      // Presence is decided by the descriptor name alone. If the key exists but its value is not a
      // JSON object, optJSONObject yields null, and that null goes straight to the nested
      // fromJson.
      if (json.has(infoDesc.getName()))
      {
        // Each field is replaced before its nested fromJson runs, so a failure leaves that field
        // holding a partly filled object and any earlier fields already replaced.
        info = new TextPayload();
        JSONObject jsonAsInfo= json.optJSONObject(infoDesc.getName());

        info.fromJson(jsonAsInfo);
      }
      if (json.has(detailDesc.getName()))
      {
        detail = new TokenValue();
        JSONObject jsonAsDetail= json.optJSONObject(detailDesc.getName());

        detail.fromJson(jsonAsDetail);
      }
      if (json.has(extraDesc.getName()))
      {
        extra = new Notice();
        JSONObject jsonAsExtra= json.optJSONObject(extraDesc.getName());

        extra.fromJson(jsonAsExtra);
      }
    } catch (Exception e    ) {
      // Failures from the nested fromJson calls arrive here and leave as a SerializationException.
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
      switch (field.id)
      {
      case 1:
        if (field.type == 12)
        {
          // A new nested object is created for each occurrence, so a repeated id replaces the
          // earlier value; its own read consumes the nested struct up to its end.
          info = new TextPayload();

          info.read(protocol);
        } else {
          ProtocolUtil.skip(protocol, field.type);
        }
        break;
      case 2:
        if (field.type == 12)
        {
          detail = new TokenValue();

          detail.read(protocol);
        } else {
          ProtocolUtil.skip(protocol, field.type);
        }
        break;
      case 3:
        if (field.type == 12)
        {
          extra = new Notice();

          extra.read(protocol);
        } else {
          // A mismatched type is skipped whole, leaving extra as it was.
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

  public boolean hasInfo()
  {
    return info != null;
  }

  @Override
  public boolean equals(Object obj)
  {
    return (obj != null) && ((obj instanceof Tokens)) && (isSameAs((Tokens)obj));
  }

  public boolean isSameAs(Tokens other)
  {
    if (other == null) {
      return false;
    }
    boolean thisIsSet = hasInfo();
    boolean otherIsSet = other.hasInfo();
    // Each nested pair is compared with its own method: equalsTo for TextPayload, isSameAs for
    // TokenValue, isEqualTo for Notice. Two nulls match and one null fails.
    if (((thisIsSet) || (otherIsSet)) && (
      (!thisIsSet) || (!otherIsSet) || (!info.equalsTo(other.info))))
    {
      return false;
    }

    thisIsSet = hasDetail();
    otherIsSet = other.hasDetail();
    if (((thisIsSet) || (otherIsSet)) && (
      (!thisIsSet) || (!otherIsSet) || (!detail.isSameAs(other.detail))))
    {
      return false;
    }

    thisIsSet = hasExtra();
    otherIsSet = other.hasExtra();
    if (((thisIsSet) || (otherIsSet)) && (
      (!thisIsSet) || (!otherIsSet) || (!extra.isEqualTo(other.extra))))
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


      if (info != null)
      {
        // Each nested value is written into its own new JSONObject, which is then stored under the
        // descriptor name.
        JSONObject fToJsonObjInfo = new JSONObject();

        info.toJson(fToJsonObjInfo);

        json.put(infoDesc.getName(), fToJsonObjInfo);
      }

      if (detail != null)
      {
        JSONObject fToJsonObjDetail = new JSONObject();

        detail.toJson(fToJsonObjDetail);

        json.put(detailDesc.getName(), fToJsonObjDetail);
      }

      if (extra != null)
      {
         JSONObject fToJsonObjExtra = new JSONObject();

                extra.toJson(fToJsonObjExtra);

                json.put(extraDesc.getName(), fToJsonObjExtra);
      }
    }  catch (Exception me)    {
      throw new SerializationException(me);
    }
  }

  @Override
  public void write(Protocol protocol)
    throws SerializationException
  {
    clearFlags();

    protocol.writeStructBegin(structDesc);

    // Each nested struct sits between writeFieldBegin and writeFieldEnd, matching read's
    // readFieldEnd after the nested read returns.
    if (info != null)
    {
      protocol.writeFieldBegin(infoDesc);
      info.write(protocol);
      protocol.writeFieldEnd();
    }

    if (detail != null)
    {
      protocol.writeFieldBegin(detailDesc);
      detail.write(protocol);
      protocol.writeFieldEnd();
    }

    if (extra != null)
    {
      protocol.writeFieldBegin(extraDesc);
      extra.write(protocol);
      protocol.writeFieldEnd();
    }

    protocol.writeFieldStop();
    protocol.writeStructEnd();
  }

  private TextPayload info;
  private TokenValue detail;
  private Notice extra;
  private static final StructDesc structDesc = new StructDesc("");

  /**
   * A constant hash stays consistent with equals, which checks the nested values.
   */
  @Override
  public int hashCode()
  {
    return 0;
  }

  public boolean hasDetail()
  {
    return detail != null;
  }

  public boolean hasExtra()
  {
    return extra != null;
  }
}
