/*
 * Wraps one optional string and converts it to and from a JSON object or a Protocol stream as
 * field id 1, type 11. A null value is treated as absent: it is left out on output, and input that
 * lacks it leaves the value unchanged. Equality and the null-aware comparison go through isSame.
 */
package app.ads;

public class Token implements Persistable {
private static final StructDesc structDesc;

static {
  structDesc = new StructDesc("");
}

public static final FieldDesc valueDesc;

static {
  valueDesc = new FieldDesc("F74A52CA25B54FFB1A5A234507139215", (byte) 11, (short) 1, SecureChannel.getInstance());
}

private String value;

public Token() {
  }

public Token(String value) {
  this();
  this.value = value;
  }

/**
 * A null argument makes has() throw inside the try, and the exception surfaces as
 * SerializationException. An absent name leaves value unchanged.
 */
@Override
public void fromJson(org.json.JSONObject _o) throws SerializationException {
  validate();
  try {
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
  // Only id 1 with type 11 sets value. Every other header goes to ProtocolUtil.skip until a type 0
  // header ends the loop.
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

public boolean hasValue() {
  return(this.value != null);
  }

public boolean isSame(Token _o) {
  if (_o == null) return(false);
   // Two null values match, one null fails, and two strings must be equal.
   if ((hasValue() || _o.hasValue()) && (!hasValue() || !_o.hasValue() || !this.value.equals(_o.value))) return(false);
   return true;
  }

public void validate() {
  }

@Override
public void toJson(org.json.JSONObject _o) throws SerializationException {
  validate();
  try {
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
  if (this.value != null) {
    _pr.writeFieldBegin(valueDesc);
    String tmp = this.value;
    _pr.writeString(tmp);
    _pr.writeFieldEnd();
    }
  // The stop header ends the reader's loop, so it has to precede writeStructEnd.
  _pr.writeFieldStop();
  _pr.writeStructEnd();
  }

@Override
public boolean equals(Object _o) {
  if (_o != null && _o instanceof Token) return(isSame((Token)_o));
  return(false);
  }

@Override
public int hashCode() {
  // A constant hash stays consistent with isSame, since equal tokens always get the same value.
  return(0);
  }

  }
