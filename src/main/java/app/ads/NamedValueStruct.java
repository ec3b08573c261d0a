/*
 * A two-field record, a string value with id 1 and an int count with id 2, that is read from and
 * written to a field-tagged Protocol stream and a JSONObject. Each FieldDesc pairs a name string
 * with a type code, a field id and the CipherManager instance. getName on those descriptors
 * supplies the JSON keys. read consumes fields until one has type 0 and skips any it does not
 * recognise, so extra or mistyped fields do not break decoding.
 */
package app.ads;

import org.json.JSONObject;

public class NamedValueStruct implements Persistable {
  
  private static final StructDesc structDesc = new StructDesc("");
  
  /**
   * Built at class load, so first use of this class also creates the CipherManager singleton. Type
   * code 11 matches the readString branch in read, and 8 matches readI32.
   */
  public static final FieldDesc valueField =
    new FieldDesc("6D147EC786ED84FC548D97415EEB2F0A",
        (byte) 11, (short) 1, CipherManager.getInstance());

  public static final FieldDesc countField =
    new FieldDesc("4528A17C34308C696D6456C63882BE83",
        (byte) 8, (short) 2, CipherManager.getInstance());

  /**
   * Single flag recording whether count was assigned; presence of value is tracked by null
   * instead.
   */
  private boolean[] setFlags = new boolean[1];

  private String value;
  private int count;
  
  public void validate() {
  }
  
  /**
   * Each field is consumed by readFieldBegin, a typed read or skip, then readFieldEnd; this
   * pairing must stay balanced for the stream position to stay correct.
   */
  @Override public void read(Protocol _iprot) throws SerializationException {
    _iprot.readStructBegin();
    while (true) {
      FieldDesc _field = _iprot.readFieldBegin();
      // type 0 marks the end of the struct
      if (_field.type == 0) {
        break;
      }
      switch (_field.id) {
        case 1: 
          // A known id arriving with the wrong type is skipped, leaving the current value
          // unchanged.
          if (_field.type == 11) {
            this.value = _iprot.readString();
          } else { 
            ProtocolUtil.skip(_iprot, _field.type);
          }
          break;
        case 2: 
          if (_field.type == 8) {
            this.count = _iprot.readI32();
            setCountSet(true);
          } else { 
            ProtocolUtil.skip(_iprot, _field.type);
          }
          break;
        default: 
          ProtocolUtil.skip(_iprot, _field.type);
          break;
      }
      _iprot.readFieldEnd();
    }
    _iprot.readStructEnd();
    validate();
  }
  
  @Override public void write(Protocol _oprot) throws SerializationException {
    validate();

    _oprot.writeStructBegin(structDesc);
    // A null value is left out of the stream entirely, while count is always written, even as 0.
    // writeFieldStop emits the terminator that read's type-0 check stops on.
    if (this.value != null) {
      _oprot.writeFieldBegin(valueField);
      _oprot.writeString(this.value);
      _oprot.writeFieldEnd();
    }
    _oprot.writeFieldBegin(countField);
    _oprot.writeI32(this.count);
    _oprot.writeFieldEnd();
    _oprot.writeFieldStop();
    _oprot.writeStructEnd();
  }
  
  @Override public void toJson(JSONObject _json) throws SerializationException {
    validate();
    try { 
      // Same rule as write: a null value gets no key, while count is always put.
      if (this.value != null) {
        _json.put(valueField.getName(), this.value);
      }
      _json.put(countField.getName(), this.count);
    } catch (Exception e) { 
      throw new SerializationException(e);
    }
  }

  @Override public void fromJson(JSONObject _json) throws SerializationException {
    validate();
    try { 
      // Absent keys leave the current fields untouched, so fromJson merges into an existing object
      // rather than resetting it.
      if (_json.has(valueField.getName())) { 
        this.value = _json.optString(valueField.getName());
      }
      if (_json.has(countField.getName())) { 
        this.count = _json.optInt(countField.getName());
        setCountSet(true);
      }
    } catch (Exception e) { 
      throw new SerializationException(e);
    }
  }

  public NamedValueStruct() {
  }

  public NamedValueStruct(String value, int count) { 
    this();
    this.value = value;
    this.count = count;
    setCountSet(true);
  }

  public void setCountSet(boolean value) { 
    this.setFlags[0] = value;
  }

  public boolean hasValue() { 
    return this.value != null;
  }

  public String getValue() { 
    return this.value;
  }

  public int getCount() { 
    return this.count;
  }

  /**
   * Values match only when both are null or both are non-null and equal; count is then compared.
   * The set flag plays no part.
   */
  public boolean isEqualTo(NamedValueStruct other) {
    if (other == null) { 
      return false;
    }
    
    boolean thisValue = hasValue();
    boolean otherValue = other.hasValue();
    if(thisValue || otherValue) {
      if (!(thisValue && otherValue && this.value.equals(other.value))) {
        return false;
      } 
    }
    if (this.count != other.count) {
      return false;
    } 
    return true;
  }
  
  @Override
  public boolean equals(Object other) {
    if (other == null || !(other instanceof NamedValueStruct)) {
      return false;
    }
    
    return isEqualTo((NamedValueStruct) other);
  }
  
  @Override
  public int hashCode() {
    // Every instance hashes to 0, which keeps equal objects at equal hashes.
    int hashCode = 0;
    return hashCode;
  }
  
}
