/*
 * A three-field record holding a 64-bit timestamp (id 1), an enabled flag (id 2) and an active
 * flag (id 3). It is read from and written to a field-tagged Protocol stream and a JSONObject.
 * Field descriptors carry the name used as the JSON key, the type code and the id, and share the
 * CipherManager instance, so loading this class also creates that singleton. read loops until a
 * type-0 field and skips unknown ids or unexpected types. write and toJson always emit all three
 * fields.
 */
package app.ads;

import org.json.JSONObject;

public class StatusStruct implements Persistable {
  
  private static final StructDesc structDesc = new StructDesc("");
  
  /**
   * Type code 10 matches the readI64 branch in read, and type 2, used by both boolean fields,
   * matches readBool.
   */
  public static final FieldDesc timestampField =
    new FieldDesc("52662CB1625F766BBE53C0A92DBDF2C3",
        (byte) 10, (short) 1, CipherManager.getInstance());

  public static final FieldDesc enabledField =
    new FieldDesc("7317ABB7C79139D81A8478B1829EF80E",
        (byte) 2, (short) 2, CipherManager.getInstance());

  public static final FieldDesc activeField =
    new FieldDesc("308D5FEBF02491D4661DC11A4C05B9BE",
        (byte) 2, (short) 3, CipherManager.getInstance());
  
  /**
   * Index 0 tracks timestamp, 1 tracks enabled and 2 tracks active; read and fromJson set an entry
   * when the matching field arrives.
   */
  private boolean[] setFlags = new boolean[3];
  
  private long timestamp;
  
  private boolean enabled;
  
  private boolean active;
  
  public void validate() {
  }
  
  /**
   * Each loop pass must pair readFieldBegin with a typed read or a skip and then readFieldEnd, or
   * the stream position drifts.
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
          if (_field.type == 10) {
            this.timestamp = _iprot.readI64();
            setTimestampSet(true);
          } else { 
            ProtocolUtil.skip(_iprot, _field.type);
          }
          break;
        case 2: 
          // A field with the right id but a type other than 2 is skipped, keeping the previous
          // boolean.
          if (_field.type == 2) {
            this.enabled = _iprot.readBool();
            setEnabledSet(true);
          } else { 
            ProtocolUtil.skip(_iprot, _field.type);
          }
          break;
        case 3: 
          if (_field.type == 2) {
            this.active = _iprot.readBool();
            setActiveSet(true);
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

    // Fields are written whether or not their set flags are true, so unset fields go out as 0 or
    // false. writeFieldStop supplies the terminator read stops on.
    _oprot.writeStructBegin(structDesc);
    _oprot.writeFieldBegin(timestampField);
    _oprot.writeI64(this.timestamp);
    _oprot.writeFieldEnd();
    _oprot.writeFieldBegin(enabledField);
    _oprot.writeBool(this.enabled);
    _oprot.writeFieldEnd();
    _oprot.writeFieldBegin(activeField);
    _oprot.writeBool(this.active);
    _oprot.writeFieldEnd();
    _oprot.writeFieldStop();
    _oprot.writeStructEnd();
  }
  
  @Override public void toJson(JSONObject _json) throws SerializationException {
    validate();
    try { 
      // Unlike NamedValueStruct there is no optional field, so every key is always present in the
      // output.
      _json.put(timestampField.getName(), this.timestamp);
      _json.put(enabledField.getName(), this.enabled);
      _json.put(activeField.getName(), this.active);
    } catch (Exception e) { 
      throw new SerializationException(e);
    }
  }

  @Override public void fromJson(JSONObject _json) throws SerializationException {
    validate();
    try { 
      // Only keys present in the JSON overwrite fields; the others keep their current values and
      // flags.
      if (_json.has(timestampField.getName())) { 
        this.timestamp = _json.optLong(timestampField.getName());
        setTimestampSet(true);
      }
      if (_json.has(enabledField.getName())) { 
        this.enabled = _json.optBoolean(enabledField.getName());
        setEnabledSet(true);
      }
      if (_json.has(activeField.getName())) { 
        this.active = _json.optBoolean(activeField.getName());
        setActiveSet(true);
      }
    } catch (Exception e) { 
      throw new SerializationException(e);
    }
  }

  public void setTimestampSet(boolean value) { 
    this.setFlags[0] = value;
  }

  public void setEnabledSet(boolean value) { 
    this.setFlags[1] = value;
  }

  public boolean isEnabled() { 
    return this.enabled;
  }

  public void setActiveSet(boolean value) { 
    this.setFlags[2] = value;
  }

  public boolean isActive() { 
    return this.active;
  }

  /**
   * Compares the three values only; set flags do not affect equality.
   */
  public boolean isEqualTo(StatusStruct other) {
    if (other == null) { 
      return false;
    }
    
    if (this.timestamp != other.timestamp) {
      return false;
    } 
    if (this.enabled != other.enabled) {
      return false;
    } 
    if (this.active != other.active) {
      return false;
    } 
    return true;
  }
  
  @Override
  public boolean equals(Object other) {
    if (other == null || !(other instanceof StatusStruct)) {
      return false;
    }
    
    return isEqualTo((StatusStruct) other);
  }
  
  @Override
  public int hashCode() {
    // Constant 0 for every instance, so equal objects always share a hash.
    int hashCode = 0;
    return hashCode;
  }
  
}
