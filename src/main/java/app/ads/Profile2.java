/*
 * Holds five optional strings and three ints (count, size, limit) and converts them to and from a
 * JSON object or a field-tagged Protocol stream, using one static FieldDesc per field for the JSON
 * name and the stream id. Strings are left out on output when null. The ints are primitives and
 * are always written, so a three-slot flags array records whether each int actually came from
 * input. fromJson and read set those slots in the order count, size, limit. Equality goes through
 * isSame, which compares the strings null-aware and compares the ints by value, ignoring the
 * flags.
 */
package app.ads;

public class Profile2 implements Persistable {
private static final StructDesc structDesc;

static {
  structDesc = new StructDesc("");
}

public static final FieldDesc nameDesc;

static {
  nameDesc = new FieldDesc("F85D7980368F25C5BA14345DF28713EF", (byte) 11, (short) 1, SecureChannel.getInstance());
}

public static final FieldDesc typeDesc;

static {
  typeDesc = new FieldDesc("B1BDF6724FE8F8D415CD2C9932563461", (byte) 11, (short) 2, SecureChannel.getInstance());
}

public static final FieldDesc valueDesc;

static {
  valueDesc = new FieldDesc("0603446ED24499F7B5DAE22AC610D2E1", (byte) 11, (short) 3, SecureChannel.getInstance());
}

public static final FieldDesc countDesc;

static {
  // Type code 8 is the one read pairs with readI32; sizeDesc and limitDesc use it as well, while
  // the string descriptors use 11.
  countDesc = new FieldDesc("4F06905D7FAA0DCAC36ED4E31436DC38", (byte) 8, (short) 4, SecureChannel.getInstance());
}

public static final FieldDesc sizeDesc;

static {
  sizeDesc = new FieldDesc("B4ADCA204619B1E7926CC30F49356A31", (byte) 8, (short) 5, SecureChannel.getInstance());
}

public static final FieldDesc limitDesc;

static {
  limitDesc = new FieldDesc("DF459A6C287EDE42462837CF6B161D93", (byte) 8, (short) 6, SecureChannel.getInstance());
}

public static final FieldDesc labelDesc;

static {
  labelDesc = new FieldDesc("09BF2DF39166EA57372AB613AC1D8262", (byte) 11, (short) 7, SecureChannel.getInstance());
}

public static final FieldDesc extraDesc;

static {
  extraDesc = new FieldDesc("94EC095C15D57BA3C19F1F971571365F", (byte) 11, (short) 8, SecureChannel.getInstance());
}

private String name;
private String type;
private String value;
private int count;
private int size;
private int limit;
private String label;
private String extra;
/**
 * Slot 0 belongs to count, slot 1 to size and slot 2 to limit, through setCountSet, setSizeSet and
 * setLimitSet. A slot changes only when one of those setters is called.
 */
private boolean flags[] = new boolean[3];

public String getName() {
  return name;
  }

/**
 * Names missing from the JSON leave their fields unchanged. For the ints, optInt gives 0 for a
 * value it cannot convert, and the matching flag is still set, so a count entry of "x" produces
 * count 0 with flags[0] true.
 */
@Override
public void fromJson(org.json.JSONObject _o) throws SerializationException {
  validate();
  try {
    if (_o.has(nameDesc.getName())) {
      this.name = _o.optString(nameDesc.getName());
      }
    if (_o.has(typeDesc.getName())) {
      this.type = _o.optString(typeDesc.getName());
      }
    if (_o.has(valueDesc.getName())) {
      this.value = _o.optString(valueDesc.getName());
      }
    if (_o.has(countDesc.getName())) {
      this.count = _o.optInt(countDesc.getName());
      // The flag is needed because count alone cannot tell a supplied 0 from a field that was
      // never given.
      setCountSet(true);
      }
    if (_o.has(sizeDesc.getName())) {
      this.size = _o.optInt(sizeDesc.getName());
      setSizeSet(true);
      }
    if (_o.has(limitDesc.getName())) {
      this.limit = _o.optInt(limitDesc.getName());
      setLimitSet(true);
      }
    if (_o.has(labelDesc.getName())) {
      this.label = _o.optString(labelDesc.getName());
      }
    if (_o.has(extraDesc.getName())) {
      this.extra = _o.optString(extraDesc.getName());
      }
    } catch (Exception ex) {
    throw new SerializationException(ex);
    }
  }

/**
 * Each id from 1 to 8 is accepted only with the type its descriptor declares: 11 for the strings
 * and 8 for the ints. A mismatched type or an unknown id goes to ProtocolUtil.skip, and the field
 * keeps its previous value.
 */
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
              this.name = _pr.readString();
              }
            else {
              ProtocolUtil.skip(_pr, _fd.type);
              }
            break;
              
          case 2:
            if (_fd.type == 11) {
              this.type = _pr.readString();
              }
            else {
              ProtocolUtil.skip(_pr, _fd.type);
              }
            break;
              
          case 3:
            if (_fd.type == 11) {
              this.value = _pr.readString();
              }
            else {
              ProtocolUtil.skip(_pr, _fd.type);
              }
            break;
              
          case 4:
            if (_fd.type == 8) {
              this.count = _pr.readI32();
              // The flag is raised only when an int was actually read, so a stream without id 4
              // leaves flags[0] as it was.
              setCountSet(true);
              }
            else {
              ProtocolUtil.skip(_pr, _fd.type);
              }
            break;
              
          case 5:
            if (_fd.type == 8) {
              this.size = _pr.readI32();
              setSizeSet(true);
              }
            else {
              ProtocolUtil.skip(_pr, _fd.type);
              }
            break;
              
          case 6:
            if (_fd.type == 8) {
              this.limit = _pr.readI32();
              setLimitSet(true);
              }
            else {
              ProtocolUtil.skip(_pr, _fd.type);
              }
            break;
              
          case 7:
            if (_fd.type == 11) {
              this.label = _pr.readString();
              }
            else {
              ProtocolUtil.skip(_pr, _fd.type);
              }
            break;
              
          case 8:
            if (_fd.type == 11) {
              this.extra = _pr.readString();
              }
            else {
              ProtocolUtil.skip(_pr, _fd.type);
              }
            break;
              
          default:
            ProtocolUtil.skip(_pr, _fd.type);
            break;
            }
        // readFieldEnd runs after every field, whether it was read or skipped, but not after the
        // type 0 header that ended the loop.
        _pr.readFieldEnd();
        break;
        }
      }
    _pr.readStructEnd();
    validate();
  }

public void setCountSet(boolean b) {
  this.flags[0] = b;
  }

/**
 * Strings follow the null-aware rule: two nulls match and one null fails. The ints are compared by
 * value alone, so a count of 0 that was never set equals a count of 0 read from input.
 */
public boolean isSame(Profile2 _o) {
  if (_o == null) return(false);
   if ((hasName() || _o.hasName()) && (!hasName() || !_o.hasName() || !this.name.equals(_o.name))) return(false);
   if ((hasType() || _o.hasType()) && (!hasType() || !_o.hasType() || !this.type.equals(_o.type))) return(false);
   if ((hasValue() || _o.hasValue()) && (!hasValue() || !_o.hasValue() || !this.value.equals(_o.value))) return(false);
   if (this.count != _o.count) return(false);
   if (this.size != _o.size) return(false);
   if (this.limit != _o.limit) return(false);
   if ((hasLabel() || _o.hasLabel()) && (!hasLabel() || !_o.hasLabel() || !this.label.equals(_o.label))) return(false);
   if ((hasExtra() || _o.hasExtra()) && (!hasExtra() || !_o.hasExtra() || !this.extra.equals(_o.extra))) return(false);
   return true;
  }

public void setSizeSet(boolean b) {
  this.flags[1] = b;
  }

public boolean hasName() {
  return(this.name != null);
  }

public String getType() {
  return type;
  }

public void setLimitSet(boolean b) {
  this.flags[2] = b;
  }

public boolean hasType() {
  return(this.type != null);
  }

public String getValue() {
  return value;
  }

public boolean hasValue() {
  return(this.value != null);
  }

public int getCount() {
  return count;
  }

public int getSize() {
  return size;
  }

@Override
public int hashCode() {
  // A constant keeps the hash consistent with isSame, since objects that compare equal always get
  // the same value.
  return(0);
  }

public boolean hasLabel() {
  return(this.label != null);
  }

public boolean hasExtra() {
  return(this.extra != null);
  }

public void validate() {
  }

@Override
public void toJson(org.json.JSONObject _o) throws SerializationException {
  validate();
  try {
    if (this.name != null) {
      String tmp = this.name;
      _o.put(nameDesc.getName(), tmp);
      }
    if (this.type != null) {
      String tmp = this.type;
      _o.put(typeDesc.getName(), tmp);
      }
    if (this.value != null) {
      String tmp = this.value;
      _o.put(valueDesc.getName(), tmp);
      }
    // The ints are written without any check and are boxed for JSONObject.put, so a fresh object
    // still emits count, size and limit as 0.
    Integer num = this.count;
    _o.put(countDesc.getName(), num);
    num = this.size;
    _o.put(sizeDesc.getName(), num);
    num = this.limit;
    _o.put(limitDesc.getName(), num);
    if (this.label != null) {
      String tmp = this.label;
      _o.put(labelDesc.getName(), tmp);
      }
    if (this.extra != null) {
      String tmp = this.extra;
      _o.put(extraDesc.getName(), tmp);
      }
    } catch (Exception ex) {
    throw new SerializationException(ex);
    }
  }

@Override
public void write(Protocol _pr) throws SerializationException {
  validate();
  _pr.writeStructBegin(structDesc);
  if (this.name != null) {
    _pr.writeFieldBegin(nameDesc);
    String tmp = this.name;
    _pr.writeString(tmp);
    _pr.writeFieldEnd();
    }
  if (this.type != null) {
    _pr.writeFieldBegin(typeDesc);
    String tmp = this.type;
    _pr.writeString(tmp);
    _pr.writeFieldEnd();
    }
  if (this.value != null) {
    _pr.writeFieldBegin(valueDesc);
    String tmp = this.value;
    _pr.writeString(tmp);
    _pr.writeFieldEnd();
    }
  // Unlike the strings, ids 4, 5 and 6 have no null check, so every write emits all three,
  // whatever the flags hold.
  _pr.writeFieldBegin(countDesc);
  int num = this.count;
  _pr.writeI32(num);
  _pr.writeFieldEnd();
  _pr.writeFieldBegin(sizeDesc);
  num = this.size;
  _pr.writeI32(num);
  _pr.writeFieldEnd();
  _pr.writeFieldBegin(limitDesc);
  num = this.limit;
  _pr.writeI32(num);
  _pr.writeFieldEnd();
  if (this.label != null) {
    _pr.writeFieldBegin(labelDesc);
    String tmp = this.label;
    _pr.writeString(tmp);
    _pr.writeFieldEnd();
    }
  if (this.extra != null) {
    _pr.writeFieldBegin(extraDesc);
    String tmp = this.extra;
    _pr.writeString(tmp);
    _pr.writeFieldEnd();
    }
  // The stop header must come last, because read's loop ends only when it sees type 0.
  _pr.writeFieldStop();
  _pr.writeStructEnd();
  }

@Override
public boolean equals(Object _o) {
  // instanceof already rejects null. A subclass instance passes the check and is compared through
  // isSame.
  if (_o != null && _o instanceof Profile2) return(isSame((Profile2)_o));
  return(false);
  }

  }
