/*
 * Holds an optional key string and an optional value string and moves them between memory, a JSON
 * object and a field-tagged Protocol stream. Each field has a static FieldDesc carrying its name,
 * type code and numeric id, and fromJson, toJson, read and write all go through those descriptors,
 * so the JSON names and the stream ids stay in step. A null string means the field is absent:
 * output leaves it out, and input that lacks it leaves the field unchanged.
 */
package app.ads;

public class Credentials implements Persistable {
private static final StructDesc structDesc;

static {
  structDesc = new StructDesc("");
}

public static final FieldDesc keyDesc;

static {
  keyDesc = new FieldDesc("A06BF09BB0014C66370B76026236A82D", (byte) 11, (short) 1, SecureChannel.getInstance());
}

public static final FieldDesc valueDesc;

static {
  valueDesc = new FieldDesc("95F2EAD5583538C6868C6751D647026F", (byte) 11, (short) 2, SecureChannel.getInstance());
}

private String key;
private String value;

public Credentials() {
  }

public Credentials(String key,String value) {
  this();
  this.key = key;
  this.value = value;
  }

/**
 * Merges rather than replaces: a name missing from the JSON leaves the current field as it was. A
 * present value that is not a string is turned into its string form by optString, and any
 * exception from the lookups is wrapped in SerializationException.
 */
@Override
public void fromJson(org.json.JSONObject _o) throws SerializationException {
  validate();
  try {
    if (_o.has(keyDesc.getName())) {
      this.key = _o.optString(keyDesc.getName());
      }
    if (_o.has(valueDesc.getName())) {
      this.value = _o.optString(valueDesc.getName());
      }
    } catch (Exception ex) {
    throw new SerializationException(ex);
    }
  }

@Override
public void read(Protocol _pr) throws SerializationException {
  _pr.readStructBegin();
  boolean _done = false;
  // The loop reads field headers until one of type 0 ends the struct. Ids 1 and 2 are taken only
  // with type 11, read as a string; any other type or id is passed to ProtocolUtil.skip, so
  // unexpected data is consumed without changing a field.
  while (!_done) {
    FieldDesc _fd = _pr.readFieldBegin();
    switch (_fd.type) {
      case 0:
        _done = true;
        break;
    
      default:
        switch (_fd.id) {
          case 1:
            if (_fd.type == 11) {
              this.key = _pr.readString();
              }
            else {
              ProtocolUtil.skip(_pr, _fd.type);
              }
            break;
              
          case 2:
            if (_fd.type == 11) {
              this.value = _pr.readString();
              }
            else {
              ProtocolUtil.skip(_pr, _fd.type);
              }
            break;
              
          default:
            ProtocolUtil.skip(_pr, _fd.type);
            break;
            }
        _pr.readFieldEnd();
        break;
        }
      }
    _pr.readStructEnd();
    validate();
  }

public boolean hasKey() {
  return(this.key != null);
  }

public boolean isSame(Credentials _o) {
  if (_o == null) return(false);
   // Null-aware comparison: two nulls pass, two set values must be equal, and one set against one
   // null fails. For example, key "a" against a null key returns false because the other side has
   // no key.
   if ((hasKey() || _o.hasKey()) && (!hasKey() || !_o.hasKey() || !this.key.equals(_o.key))) return(false);
   if ((hasValue() || _o.hasValue()) && (!hasValue() || !_o.hasValue() || !this.value.equals(_o.value))) return(false);
   return true;
  }

public boolean hasValue() {
  return(this.value != null);
  }

@Override
public void toJson(org.json.JSONObject _o) throws SerializationException {
  validate();
  try {
    if (this.key != null) {
      String tmp = this.key;
      _o.put(keyDesc.getName(), tmp);
      }
    if (this.value != null) {
      String tmp = this.value;
      _o.put(valueDesc.getName(), tmp);
      }
    } catch (Exception ex) {
    throw new SerializationException(ex);
    }
  }

@Override
public void write(Protocol _pr) throws SerializationException {
  validate();
  _pr.writeStructBegin(structDesc);
  if (this.key != null) {
    _pr.writeFieldBegin(keyDesc);
    String tmp = this.key;
    _pr.writeString(tmp);
    _pr.writeFieldEnd();
    }
  if (this.value != null) {
    _pr.writeFieldBegin(valueDesc);
    String tmp = this.value;
    _pr.writeString(tmp);
    _pr.writeFieldEnd();
    }
  // The stop marker is what ends read's loop on the receiving side, so it has to come after the
  // last field.
  _pr.writeFieldStop();
  _pr.writeStructEnd();
  }

public void validate() {
  }

@Override
public boolean equals(Object _o) {
  if (_o != null && _o instanceof Credentials) return(isSame((Credentials)_o));
  return(false);
  }

@Override
public int hashCode() {
  // The value is constant, so any two objects that isSame treats as equal always share a hash
  // code.
  return(0);
  }

  }
