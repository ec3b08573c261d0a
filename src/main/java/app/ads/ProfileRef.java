/*
 * Pairs an optional label string with an optional nested Profile and converts both to and from
 * JSON or a Protocol stream. The label behaves like any string field. The Profile travels as field
 * id 2 with type code 12, and each direction delegates to Profile's own fromJson, read, toJson or
 * write, so the nested struct is encoded inside this struct's field frame. A null member is
 * absent: it is skipped on output and compared null-aware in isSame.
 */
package app.ads;

import org.json.JSONObject;

public class ProfileRef implements Persistable {
private static final StructDesc structDesc;

static {
  structDesc = new StructDesc("");
}

public static final FieldDesc labelDesc;

static {
  labelDesc = new FieldDesc("C9086C76FF130D7D8E9912556C4CC0B4", (byte) 11, (short) 1, SecureChannel.getInstance());
}

public static final FieldDesc detailDesc;

static {
  // Type 12 marks a nested struct; read answers it by handing the stream to Profile.read.
  detailDesc = new FieldDesc("6CF0B5A942F71A07418E45DE4506D669", (byte) 12, (short) 2, SecureChannel.getInstance());
}

private String label;
private Profile detail;

@Override
public void fromJson(org.json.JSONObject _o) throws SerializationException {
  validate();
  try {
    if (_o.has(labelDesc.getName())) {
      this.label = _o.optString(labelDesc.getName());
      }
    // A new Profile is created before parsing, so any detail already held is replaced, not merged.
    // optJSONObject gives null when the entry is not a JSON object, and Profile.fromJson receives
    // that null.
    if (_o.has(detailDesc.getName())) {
      this.detail = new Profile();
      this.detail.fromJson(_o.optJSONObject(detailDesc.getName()));
      }
    } catch (Exception ex) {
    throw new SerializationException(ex);
    }
  }

@Override
public void read(Protocol _pr) throws SerializationException {
  _pr.readStructBegin();
  boolean _done = false;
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
              this.label = _pr.readString();
              }
            else {
              ProtocolUtil.skip(_pr, _fd.type);
              }
            break;
              
          // Profile.read consumes the whole nested struct from the same stream, including its own
          // stop marker, before readFieldEnd closes this field.
          case 2:
            if (_fd.type == 12) {
              this.detail = new Profile();
              this.detail.read(_pr);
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

public boolean hasLabel() {
  return(this.label != null);
  }

public boolean isSame(ProfileRef _o) {
  if (_o == null) return(false);
   if ((hasLabel() || _o.hasLabel()) && (!hasLabel() || !_o.hasLabel() || !this.label.equals(_o.label))) return(false);
   // Two nulls match and one null fails. When both sides hold a Profile, they are compared with
   // Profile's isSameAs.
   if ((hasDetail() || _o.hasDetail()) && (!hasDetail() || !_o.hasDetail() || !this.detail.isSameAs(_o.detail))) return(false);
   return true;
  }

public Profile getDetail() {
  return detail;
  }

@Override
public void toJson(org.json.JSONObject _o) throws SerializationException {
  validate();
  try {
    if (this.label != null) {
      String tmp = this.label;
      _o.put(labelDesc.getName(), tmp);
      }
    if (this.detail != null) {
      // The nested profile is written into its own JSONObject first, then stored under the detail
      // name, so the output nests rather than flattens.
      JSONObject tmp = new JSONObject();
      this.detail.toJson(tmp);
      _o.put(detailDesc.getName(), tmp);
      }
    } catch (Exception ex) {
    throw new SerializationException(ex);
    }
  }

@Override
public void write(Protocol _pr) throws SerializationException {
  validate();
  _pr.writeStructBegin(structDesc);
  if (this.label != null) {
    _pr.writeFieldBegin(labelDesc);
    String tmp = this.label;
    _pr.writeString(tmp);
    _pr.writeFieldEnd();
    }
  if (this.detail != null) {
    _pr.writeFieldBegin(detailDesc);
    Profile tmp = this.detail;
    tmp.write(_pr);
    _pr.writeFieldEnd();
    }
  _pr.writeFieldStop();
  _pr.writeStructEnd();
  }

public boolean hasDetail() {
  return(this.detail != null);
  }

public void validate() {
  }

@Override
public boolean equals(Object _o) {
  if (_o != null && _o instanceof ProfileRef) return(isSame((ProfileRef)_o));
  return(false);
  }

@Override
public int hashCode() {
  return(0);
  }

  }
