/*
 * Carries six optional strings, an optional nested Token thumbnail and a boolean active, and
 * converts them to and from a JSON object or a Protocol stream through one static FieldDesc per
 * field. Setters store values directly. setActive, fromJson and read also mark flags[0] through
 * markActiveSet whenever active is assigned. Strings and the thumbnail are left out on output when
 * null, while active is primitive and always emitted. isSame compares the strings null-aware and
 * delegates the thumbnail to Token.isSame.
 */
package app.ads;

import org.json.JSONObject;

public class Ticket implements Persistable {
private static final StructDesc structDesc;

static {
  structDesc = new StructDesc("");
}

public static final FieldDesc titleDesc;

static {
  titleDesc = new FieldDesc("6AFF325433C103ABEB25EBDE518DE028", (byte) 11, (short) 1, SecureChannel.getInstance());
}

public static final FieldDesc subtitleDesc;

static {
  subtitleDesc = new FieldDesc("ED44C9622B61BACD68F7F9B5FEAB39F8", (byte) 11, (short) 2, SecureChannel.getInstance());
}

public static final FieldDesc authorDesc;

static {
  authorDesc = new FieldDesc("1FAACBDA1D61716BD876A7EC367890A5", (byte) 11, (short) 3, SecureChannel.getInstance());
}

public static final FieldDesc publisherDesc;

static {
  publisherDesc = new FieldDesc("4F06905D7FAA0DCAC36ED4E31436DC38", (byte) 11, (short) 4, SecureChannel.getInstance());
}

public static final FieldDesc languageDesc;

static {
  languageDesc = new FieldDesc("B4ADCA204619B1E7926CC30F49356A31", (byte) 11, (short) 5, SecureChannel.getInstance());
}

public static final FieldDesc urlDesc;

static {
  urlDesc = new FieldDesc("2C37D3BE94B4B8E9894134A9F3FD784B", (byte) 11, (short) 6, SecureChannel.getInstance());
}

public static final FieldDesc thumbnailDesc;

static {
  // Type 12 marks a nested struct, which read hands to Token.read.
  thumbnailDesc = new FieldDesc("74C5381BB816D2175E421E586BAAAE2E", (byte) 12, (short) 7, SecureChannel.getInstance());
}

public static final FieldDesc activeDesc;

static {
  // Type code 2 is the one read pairs with readBool.
  activeDesc = new FieldDesc("1827DF45F943F7E68C3D393B1786E9E2", (byte) 2, (short) 8, SecureChannel.getInstance());
}

private String title;
private String subtitle;
private String author;
private String publisher;
private String language;
private String url;
private Token thumbnail;
private boolean active;
/**
 * This single slot records whether active was assigned, because false alone cannot tell an
 * explicit false from a field never given.
 */
private boolean flags[] = new boolean[1];

/**
 * Passing null clears the title, which then drops out of toJson and write.
 */
public void setTitle(String v) {
  this.title = v;
  }

@Override
public void fromJson(org.json.JSONObject _o) throws SerializationException {
  validate();
  try {
    if (_o.has(titleDesc.getName())) {
      this.title = _o.optString(titleDesc.getName());
      }
    if (_o.has(subtitleDesc.getName())) {
      this.subtitle = _o.optString(subtitleDesc.getName());
      }
    if (_o.has(authorDesc.getName())) {
      this.author = _o.optString(authorDesc.getName());
      }
    if (_o.has(publisherDesc.getName())) {
      this.publisher = _o.optString(publisherDesc.getName());
      }
    if (_o.has(languageDesc.getName())) {
      this.language = _o.optString(languageDesc.getName());
      }
    if (_o.has(urlDesc.getName())) {
      this.url = _o.optString(urlDesc.getName());
      }
    // If the entry is not a JSON object, optJSONObject returns null. Token.fromJson then fails on
    // has() inside its try and throws SerializationException, leaving this.thumbnail set to the
    // new empty Token.
    if (_o.has(thumbnailDesc.getName())) {
      this.thumbnail = new Token();
      this.thumbnail.fromJson(_o.optJSONObject(thumbnailDesc.getName()));
      }
    if (_o.has(activeDesc.getName())) {
      // optBoolean gives false for a value it cannot read as a boolean, and the flag is still set.
      this.active = _o.optBoolean(activeDesc.getName());
      markActiveSet(true);
      }
    } catch (Exception ex) {
    throw new SerializationException(ex);
    }
  }

public void setThumbnail(Token v) {
  this.thumbnail = v;
  }

@Override
public void read(Protocol _pr) throws SerializationException {
  _pr.readStructBegin();
  boolean _done = false;
  // Ids 1 to 8 are read only with their declared types: 11 for strings, 12 for the thumbnail and 2
  // for active. Any mismatch or unknown id is skipped, and the field keeps its prior value.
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
              this.title = _pr.readString();
              }
            else {
              ProtocolUtil.skip(_pr, _fd.type);
              }
            break;
              
          case 2:
            if (_fd.type == 11) {
              this.subtitle = _pr.readString();
              }
            else {
              ProtocolUtil.skip(_pr, _fd.type);
              }
            break;
              
          case 3:
            if (_fd.type == 11) {
              this.author = _pr.readString();
              }
            else {
              ProtocolUtil.skip(_pr, _fd.type);
              }
            break;
              
          case 4:
            if (_fd.type == 11) {
              this.publisher = _pr.readString();
              }
            else {
              ProtocolUtil.skip(_pr, _fd.type);
              }
            break;
              
          case 5:
            if (_fd.type == 11) {
              this.language = _pr.readString();
              }
            else {
              ProtocolUtil.skip(_pr, _fd.type);
              }
            break;
              
          case 6:
            if (_fd.type == 11) {
              this.url = _pr.readString();
              }
            else {
              ProtocolUtil.skip(_pr, _fd.type);
              }
            break;
              
          case 7:
            // A fresh Token replaces any held thumbnail and reads its nested struct, including its
            // own stop marker, from the same stream.
            if (_fd.type == 12) {
              this.thumbnail = new Token();
              this.thumbnail.read(_pr);
              }
            else {
              ProtocolUtil.skip(_pr, _fd.type);
              }
            break;
              
          case 8:
            if (_fd.type == 2) {
              this.active = _pr.readBool();
              // The flag is raised only when id 8 actually arrives with type 2.
              markActiveSet(true);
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

/**
 * Unlike the other setters, this one also marks the active flag.
 */
public void setActive(boolean v) {
  this.active = v;
  markActiveSet(true);
  }

public boolean hasTitle() {
  return(this.title != null);
  }

public boolean isSame(Ticket _o) {
  if (_o == null) return(false);
   if ((hasTitle() || _o.hasTitle()) && (!hasTitle() || !_o.hasTitle() || !this.title.equals(_o.title))) return(false);
   if ((hasSubtitle() || _o.hasSubtitle()) && (!hasSubtitle() || !_o.hasSubtitle() || !this.subtitle.equals(_o.subtitle))) return(false);
   if ((hasAuthor() || _o.hasAuthor()) && (!hasAuthor() || !_o.hasAuthor() || !this.author.equals(_o.author))) return(false);
   if ((hasPublisher() || _o.hasPublisher()) && (!hasPublisher() || !_o.hasPublisher() || !this.publisher.equals(_o.publisher))) return(false);
   if ((hasLanguage() || _o.hasLanguage()) && (!hasLanguage() || !_o.hasLanguage() || !this.language.equals(_o.language))) return(false);
   if ((hasUrl() || _o.hasUrl()) && (!hasUrl() || !_o.hasUrl() || !this.url.equals(_o.url))) return(false);
   // Two null thumbnails match and one null fails. When both are present, the decision passes to
   // Token.isSame.
   if ((hasThumbnail() || _o.hasThumbnail()) && (!hasThumbnail() || !_o.hasThumbnail() || !this.thumbnail.isSame(_o.thumbnail))) return(false);
   // active is compared by value only, so an unflagged false equals an explicitly set false.
   if (this.active != _o.active) return(false);
   return true;
  }

public void markActiveSet(boolean b) {
  this.flags[0] = b;
  }

public boolean hasSubtitle() {
  return(this.subtitle != null);
  }

public void setSubtitle(String v) {
  this.subtitle = v;
  }

@Override
public void toJson(org.json.JSONObject _o) throws SerializationException {
  validate();
  try {
    if (this.title != null) {
      String tmp = this.title;
      _o.put(titleDesc.getName(), tmp);
      }
    if (this.subtitle != null) {
      String tmp = this.subtitle;
      _o.put(subtitleDesc.getName(), tmp);
      }
    if (this.author != null) {
      String tmp = this.author;
      _o.put(authorDesc.getName(), tmp);
      }
    if (this.publisher != null) {
      String tmp = this.publisher;
      _o.put(publisherDesc.getName(), tmp);
      }
    if (this.language != null) {
      String tmp = this.language;
      _o.put(languageDesc.getName(), tmp);
      }
    if (this.url != null) {
      String tmp = this.url;
      _o.put(urlDesc.getName(), tmp);
      }
    if (this.thumbnail != null) {
      JSONObject tmp = new JSONObject();
      this.thumbnail.toJson(tmp);
      _o.put(thumbnailDesc.getName(), tmp);
      }
    // active is put on every call, boxed for JSONObject.put, so a fresh Ticket still writes false.
    Boolean tmp = this.active;
    _o.put(activeDesc.getName(), tmp);
    } catch (Exception ex) {
    throw new SerializationException(ex);
    }
  }

@Override
public void write(Protocol _pr) throws SerializationException {
  validate();
  _pr.writeStructBegin(structDesc);
  if (this.title != null) {
    _pr.writeFieldBegin(titleDesc);
    String tmp = this.title;
    _pr.writeString(tmp);
    _pr.writeFieldEnd();
    }
  if (this.subtitle != null) {
    _pr.writeFieldBegin(subtitleDesc);
    String tmp = this.subtitle;
    _pr.writeString(tmp);
    _pr.writeFieldEnd();
    }
  if (this.author != null) {
    _pr.writeFieldBegin(authorDesc);
    String tmp = this.author;
    _pr.writeString(tmp);
    _pr.writeFieldEnd();
    }
  if (this.publisher != null) {
    _pr.writeFieldBegin(publisherDesc);
    String tmp = this.publisher;
    _pr.writeString(tmp);
    _pr.writeFieldEnd();
    }
  if (this.language != null) {
    _pr.writeFieldBegin(languageDesc);
    String tmp = this.language;
    _pr.writeString(tmp);
    _pr.writeFieldEnd();
    }
  if (this.url != null) {
    _pr.writeFieldBegin(urlDesc);
    String tmp = this.url;
    _pr.writeString(tmp);
    _pr.writeFieldEnd();
    }
  if (this.thumbnail != null) {
    _pr.writeFieldBegin(thumbnailDesc);
    Token tmp = this.thumbnail;
    tmp.write(_pr);
    _pr.writeFieldEnd();
    }
  // active has no presence check, so id 8 is written on every call, after the optional fields.
  _pr.writeFieldBegin(activeDesc);
  boolean tmp = this.active;
  _pr.writeBool(tmp);
  _pr.writeFieldEnd();
  // The stop header must follow the last field, because read's loop ends on type 0.
  _pr.writeFieldStop();
  _pr.writeStructEnd();
  }

public boolean hasAuthor() {
  return(this.author != null);
  }

public void setAuthor(String v) {
  this.author = v;
  }

public boolean hasPublisher() {
  return(this.publisher != null);
  }

public void setPublisher(String v) {
  this.publisher = v;
  }

public boolean hasLanguage() {
  return(this.language != null);
  }

public void setLanguage(String v) {
  this.language = v;
  }

public boolean hasUrl() {
  return(this.url != null);
  }

public void setUrl(String v) {
  this.url = v;
  }

public boolean hasThumbnail() {
  return(this.thumbnail != null);
  }

public void validate() {
  }

@Override
public boolean equals(Object _o) {
  // Any non-null Ticket, including a subclass instance, is compared through isSame. Every other
  // argument gives false.
  if (_o != null && _o instanceof Ticket) return(isSame((Ticket)_o));
  return(false);
  }

@Override
public int hashCode() {
  return(0);
  }

  }
