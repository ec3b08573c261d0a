package x;

import app.ads.*;
import org.json.JSONObject;

/**
 * Record of up to 25 optional values that round-trips through a field-tagged Protocol and through
 * JSON. Text fields count as present when non-null. Of the primitives, only latitude and longitude
 * use the presence flags to decide whether they are written.
 */
public class SerialRecord implements Persistable {

  private static final StructDesc structDesc = new StructDesc("");

  /**
   * Every descriptor pairs a wire type code with a field id. read checks the same code for
   * each id: 11 for text, 10 for long, 8 for int and 4 for double. If the code here changes, the
   * matching case in read must change too, or the value will be skipped on read.
   */
  public static final FieldDesc titleDesc = new FieldDesc("E97B77FD0FA6A5D749A8E78FEF78A764", (byte) 11, (short) 1, SecureChannel.getInstance());
  public static final FieldDesc subtitleDesc = new FieldDesc("C98E5FC5C087944C7F5CEE75BDC6CB84", (byte) 11, (short) 2, SecureChannel.getInstance());
  public static final FieldDesc descriptionDesc = new FieldDesc("F3F3E3F8E099C95107D2C6929F4C4278", (byte) 11, (short) 3, SecureChannel.getInstance());
  /**
   * The ids run 1-7, 10-23 and 30-33. A new field needs an unused id, because read dispatches
   * on the id alone.
   */
  public static final FieldDesc timestampDesc = new FieldDesc("FFF7C8E3C54451F33C2FF0D0BF8EE2AD", (byte) 10, (short) 4, SecureChannel.getInstance());
  public static final FieldDesc versionDesc = new FieldDesc("1E0E567583BFD804925D6BA3E4018856", (byte) 8, (short) 5, SecureChannel.getInstance());
  public static final FieldDesc authorDesc = new FieldDesc("15808C28F0757E3E6D31100B16782EB5", (byte) 11, (short) 6, SecureChannel.getInstance());
  public static final FieldDesc revisionDesc = new FieldDesc("7FE4C3966F91F1ED45782188A20EC974", (byte) 8, (short) 7, SecureChannel.getInstance());
  public static final FieldDesc summaryDesc = new FieldDesc("C2950ACCD95F523FB8C6CFD93E5EBA32", (byte) 11, (short) 10, SecureChannel.getInstance());
  public static final FieldDesc categoryDesc = new FieldDesc("8E9B5D8CE095CAF69FCFD3ECC1684E10", (byte) 11, (short) 11, SecureChannel.getInstance());
  public static final FieldDesc tagDesc = new FieldDesc("3D4D96A569842B12565EC3AA3BA662DD", (byte) 11, (short) 12, SecureChannel.getInstance());
  public static final FieldDesc regionDesc = new FieldDesc("FD197F85912BCCFFFB8103DF9D07DDC3", (byte) 11, (short) 13, SecureChannel.getInstance());
  public static final FieldDesc languageDesc = new FieldDesc("5EC27BFA250D583A9D330CE27993BC9F", (byte) 11, (short) 14, SecureChannel.getInstance());
  public static final FieldDesc sourceDesc = new FieldDesc("6AFF325433C103ABEB25EBDE518DE028", (byte) 11, (short) 15, SecureChannel.getInstance());
  public static final FieldDesc priorityDesc = new FieldDesc("B2BA06B083C4AF759CEEDE54AB95A5D4", (byte) 8, (short) 16, SecureChannel.getInstance());
  public static final FieldDesc ownerDesc = new FieldDesc("7A035238EC251D2C20D448E3B1A6B3E5", (byte) 11, (short) 17, SecureChannel.getInstance());
  public static final FieldDesc contactDesc = new FieldDesc("B6B806089CDE37E514721D54189F8077", (byte) 11, (short) 18, SecureChannel.getInstance());
  public static final FieldDesc linkDesc = new FieldDesc("0398920F9863EF500388819F67DA8977", (byte) 11, (short) 19, SecureChannel.getInstance());
  public static final FieldDesc notesDesc = new FieldDesc("BF1D919BFF649A52515756D2F0053044", (byte) 11, (short) 20, SecureChannel.getInstance());
  public static final FieldDesc widthDesc = new FieldDesc("1BDDDD672FBEF037229DDA423B9FC0C1", (byte) 8, (short) 21, SecureChannel.getInstance());
  public static final FieldDesc heightDesc = new FieldDesc("7FD1DF5EA175C000E951405656D01B2B", (byte) 8, (short) 22, SecureChannel.getInstance());
  public static final FieldDesc depthDesc = new FieldDesc("38EA7A375D886DD6F6B452A655CFA00E", (byte) 8, (short) 23, SecureChannel.getInstance());
  /**
   * Latitude and longitude are the only primitives whose output depends on a presence flag. They
   * are left out of both JSON and Protocol output until markLatitudeSet or markLongitudeSet has
   * been called.
   */
  public static final FieldDesc latitudeDesc = new FieldDesc("A06BF09BB0014C66370B76026236A82D", (byte) 4, (short) 30, SecureChannel.getInstance());
  public static final FieldDesc longitudeDesc = new FieldDesc("95F2EAD5583538C6868C6751D647026F", (byte) 4, (short) 31, SecureChannel.getInstance());
  public static final FieldDesc codeDesc = new FieldDesc("1AAE0CD440D4171472AFCF711916FE55", (byte) 11, (short) 32, SecureChannel.getInstance());
  public static final FieldDesc labelDesc = new FieldDesc("AA63B1751A5000D5949659C7A15C4245", (byte) 11, (short) 33, SecureChannel.getInstance());

  private String title;
  private String subtitle;
  private String description;
  private long timestamp;
  private int version;
  private String author;
  private int revision;
  private String summary;
  private String category;
  private String tag;
  private String region;
  private String language;
  private String source;
  private int priority;
  private String owner;
  private String contact;
  private String link;
  private String notes;
  private int width;
  private int height;
  private int depth;
  private double latitude;
  private double longitude;
  private String code;
  private String label;

  // "is set" flags for the primitive fields
  private boolean[] presence = new boolean[9];

  /**
   * Version starts at 1 and revision at 0, but neither presence flag is set here. Both values are
   * still always written, because write and toJson do not consult those flags.
   */
  public SerialRecord() {
    version = 1;
    revision = 0;
  }

  /**
   * Also marks version as set. Passing 1, the constructor default, still sets the flag.
   */
  public void setVersion(int value) {
    this.version = value;
    markVersionSet(true);
  }

  public void setTimestamp(long value) {
    this.timestamp = value;
    markTimestampSet(true);
  }

  /**
   * Passing null clears the title, and hasTitle then reports false. Text fields have no separate
   * flag.
   */
  public void setTitle(String value) {
    this.title = value;
  }

  @Override
  public void fromJson(JSONObject json) throws SerializationException {
    ensureInitialized();
    try {
      if (json.has(titleDesc.getName())) {
        title = json.optString(titleDesc.getName());
      }
      if (json.has(subtitleDesc.getName())) {
        subtitle = json.optString(subtitleDesc.getName());
      }
      if (json.has(descriptionDesc.getName())) {
        description = json.optString(descriptionDesc.getName());
      }
      // Numeric keys also set their presence flags, so a record read from JSON behaves like one
      // built with the setters.
      if (json.has(timestampDesc.getName())) {
        timestamp = json.optLong(timestampDesc.getName());
        markTimestampSet(true);
      }
      if (json.has(versionDesc.getName())) {
        version = json.optInt(versionDesc.getName());
        markVersionSet(true);
      }
      if (json.has(authorDesc.getName())) {
        author = json.optString(authorDesc.getName());
      }
      if (json.has(revisionDesc.getName())) {
        revision = json.optInt(revisionDesc.getName());
        markRevisionSet(true);
      }
      if (json.has(summaryDesc.getName())) {
        summary = json.optString(summaryDesc.getName());
      }
      if (json.has(categoryDesc.getName())) {
        category = json.optString(categoryDesc.getName());
      }
      if (json.has(tagDesc.getName())) {
        tag = json.optString(tagDesc.getName());
      }
      if (json.has(regionDesc.getName())) {
        region = json.optString(regionDesc.getName());
      }
      if (json.has(languageDesc.getName())) {
        language = json.optString(languageDesc.getName());
      }
      if (json.has(sourceDesc.getName())) {
        source = json.optString(sourceDesc.getName());
      }
      if (json.has(priorityDesc.getName())) {
        priority = json.optInt(priorityDesc.getName());
        markPrioritySet(true);
      }
      if (json.has(ownerDesc.getName())) {
        owner = json.optString(ownerDesc.getName());
      }
      if (json.has(contactDesc.getName())) {
        contact = json.optString(contactDesc.getName());
      }
      if (json.has(linkDesc.getName())) {
        link = json.optString(linkDesc.getName());
      }
      if (json.has(notesDesc.getName())) {
        notes = json.optString(notesDesc.getName());
      }
      if (json.has(widthDesc.getName())) {
        width = json.optInt(widthDesc.getName());
        markWidthSet(true);
      }
      if (json.has(heightDesc.getName())) {
        height = json.optInt(heightDesc.getName());
        markHeightSet(true);
      }
      if (json.has(depthDesc.getName())) {
        depth = json.optInt(depthDesc.getName());
        markDepthSet(true);
      }
      if (json.has(latitudeDesc.getName())) {
        latitude = json.optDouble(latitudeDesc.getName());
        markLatitudeSet(true);
      }
      if (json.has(longitudeDesc.getName())) {
        longitude = json.optDouble(longitudeDesc.getName());
        markLongitudeSet(true);
      }
      if (json.has(codeDesc.getName())) {
        code = json.optString(codeDesc.getName());
      }
      if (json.has(labelDesc.getName())) {
        label = json.optString(labelDesc.getName());
      }
    } catch (Exception e) {
      throw new SerializationException(e);
    }
  }

  @Override
  public void read(Protocol protocol) throws SerializationException {
    protocol.readStructBegin();
    while (true) {
      FieldDesc field = protocol.readFieldBegin();
      // type 0 marks the end of the struct
      if (field.type == 0) {
        // The end of the struct is detected here, before the switch, so no case may use type 0.
        break;
      }
      switch (field.id) {
        case 1:
          if (field.type == 11) {
            title = protocol.readString();
          } else {
            // Skip consumes the value's bytes according to its wire type. Without it, the next
            // readFieldBegin would start in the middle of this value.
            ProtocolUtil.skip(protocol, field.type);
          }
          break;
        case 2:
          if (field.type == 11) {
            subtitle = protocol.readString();
          } else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;
        case 3:
          if (field.type == 11) {
            description = protocol.readString();
          } else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;
        case 4:
          if (field.type == 10) {
            timestamp = protocol.readI64();
            markTimestampSet(true);
          } else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;
        case 5:
          if (field.type == 8) {
            version = protocol.readI32();
            markVersionSet(true);
          } else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;
        case 6:
          if (field.type == 11) {
            author = protocol.readString();
          } else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;
        case 7:
          if (field.type == 8) {
            revision = protocol.readI32();
            markRevisionSet(true);
          } else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;
        case 10:
          if (field.type == 11) {
            summary = protocol.readString();
          } else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;
        case 11:
          if (field.type == 11) {
            category = protocol.readString();
          } else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;
        case 12:
          if (field.type == 11) {
            tag = protocol.readString();
          } else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;
        case 13:
          if (field.type == 11) {
            region = protocol.readString();
          } else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;
        case 14:
          if (field.type == 11) {
            language = protocol.readString();
          } else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;
        case 15:
          if (field.type == 11) {
            source = protocol.readString();
          } else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;
        case 16:
          if (field.type == 8) {
            priority = protocol.readI32();
            markPrioritySet(true);
          } else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;
        case 17:
          if (field.type == 11) {
            owner = protocol.readString();
          } else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;
        case 18:
          if (field.type == 11) {
            contact = protocol.readString();
          } else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;
        case 19:
          if (field.type == 11) {
            link = protocol.readString();
          } else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;
        case 20:
          if (field.type == 11) {
            notes = protocol.readString();
          } else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;
        case 21:
          if (field.type == 8) {
            width = protocol.readI32();
            markWidthSet(true);
          } else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;
        case 22:
          if (field.type == 8) {
            height = protocol.readI32();
            markHeightSet(true);
          } else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;
        case 23:
          if (field.type == 8) {
            depth = protocol.readI32();
            markDepthSet(true);
          } else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;
        case 30:
          if (field.type == 4) {
            latitude = protocol.readDouble();
            markLatitudeSet(true);
          } else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;
        case 31:
          if (field.type == 4) {
            longitude = protocol.readDouble();
            markLongitudeSet(true);
          } else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;
        case 32:
          if (field.type == 11) {
            code = protocol.readString();
          } else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;
        case 33:
          if (field.type == 11) {
            label = protocol.readString();
          } else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;
        default:
          ProtocolUtil.skip(protocol, field.type);
          break;
      }
      // Called for every field, including skipped ones, so begin and end calls stay paired.
      protocol.readFieldEnd();
    }
    protocol.readStructEnd();
    // Runs after the whole struct is consumed, so every field read above is already in place.
    ensureInitialized();
  }

  public void markTimestampSet(boolean value) {
    // Presence slots: 0 timestamp, 1 version, 2 revision, 3 priority, 4 width, 5 height, 6 depth,
    // 7 latitude, 8 longitude. The array holds exactly nine slots, so a new flagged field must
    // grow it.
    presence[0] = value;
  }

  public boolean hasTitle() {
    return title != null;
  }

  /**
   * Field-by-field equality, stopping at the first difference. A text field matches when both
   * sides are null or both are equal strings, so null and "" differ. Timestamp, version, revision,
   * priority, width, height and depth are compared by value alone, ignoring their flags. Latitude
   * and longitude match only when both flags agree and, if set, the doubles compare with ==, so
   * NaN never matches and 0.0 matches -0.0.
   */
  public boolean sameAs(SerialRecord other) {
    boolean result = false;
    // A null argument yields false.
    if (other != null) {
      boolean thisHas = hasTitle();
      boolean otherHas = other.hasTitle();
      if (((!thisHas) && (!otherHas)) || ((thisHas) && (otherHas) && (title.equals(other.title)))) {
        thisHas = hasSubtitle();
        otherHas = other.hasSubtitle();
        if (((!thisHas) && (!otherHas)) || ((thisHas) && (otherHas) && (subtitle.equals(other.subtitle)))) {
          thisHas = hasDescription();
          otherHas = other.hasDescription();
          if (((!thisHas) && (!otherHas)) || ((thisHas) && (otherHas) && (description.equals(other.description)))) {
            if (timestamp == other.timestamp) {
              thisHas = version == other.version;
              if (thisHas) {
                thisHas = hasAuthor();
                otherHas = other.hasAuthor();
                if (((!thisHas) && (!otherHas)) || ((thisHas) && (otherHas) && (author.equals(other.author)))) {
                  if (revision == other.revision) {
                    thisHas = hasSummary();
                    otherHas = other.hasSummary();
                    if (((!thisHas) && (!otherHas)) || ((thisHas) && (otherHas) && (summary.equals(other.summary)))) {
                      thisHas = hasCategory();
                      otherHas = other.hasCategory();
                      if (((!thisHas) && (!otherHas)) || ((thisHas) && (otherHas) && (category.equals(other.category)))) {
                        thisHas = hasTag();
                        otherHas = other.hasTag();
                        if (((!thisHas) && (!otherHas)) || ((thisHas) && (otherHas) && (tag.equals(other.tag)))) {
                          thisHas = hasRegion();
                          otherHas = other.hasRegion();
                          if (((!thisHas) && (!otherHas)) || ((thisHas) && (otherHas) && (region.equals(other.region)))) {
                            thisHas = hasLanguage();
                            otherHas = other.hasLanguage();
                            if (((!thisHas) && (!otherHas)) || ((thisHas) && (otherHas) && (language.equals(other.language)))) {
                              thisHas = hasSource();
                              otherHas = other.hasSource();
                              if (((!thisHas) && (!otherHas)) || ((thisHas) && (otherHas) && (source.equals(other.source)))) {
                                if (priority == other.priority) {
                                  thisHas = hasOwner();
                                  otherHas = other.hasOwner();
                                  if (((!thisHas) && (!otherHas)) || ((thisHas) && (otherHas) && (owner.equals(other.owner)))) {
                                    thisHas = hasContact();
                                    otherHas = other.hasContact();
                                    if (((!thisHas) && (!otherHas)) || ((thisHas) && (otherHas) && (contact.equals(other.contact)))) {
                                      thisHas = hasLink();
                                      otherHas = other.hasLink();
                                      if (((!thisHas) && (!otherHas)) || ((thisHas) && (otherHas) && (link.equals(other.link)))) {
                                        thisHas = hasNotes();
                                        otherHas = other.hasNotes();
                                        if (((!thisHas) && (!otherHas)) || ((thisHas) && (otherHas) && (notes.equals(other.notes)))) {
                                          if ((width == other.width) && (height == other.height)) {
                                            thisHas = depth == other.depth;
                                            if (thisHas) {
                                              thisHas = hasLatitude();
                                              otherHas = other.hasLatitude();
                                              // Presence comes from the flag, not the stored
                                              // value. A record with latitude 5.0 but the flag
                                              // cleared equals one with the flag cleared and
                                              // latitude 0.0.
                                              if (((!thisHas) && (!otherHas)) || ((thisHas) && (otherHas) && (latitude == other.latitude))) {
                                                thisHas = hasLongitude();
                                                otherHas = other.hasLongitude();
                                                if (((!thisHas) && (!otherHas)) || ((thisHas) && (otherHas) && (longitude == other.longitude))) {
                                                  thisHas = hasCode();
                                                  otherHas = other.hasCode();
                                                  if (((!thisHas) && (!otherHas)) || ((thisHas) && (otherHas) && (code.equals(other.code)))) {
                                                    thisHas = hasLabel();
                                                    otherHas = other.hasLabel();
                                                    if (((!thisHas) && (!otherHas)) || ((thisHas) && (otherHas) && (label.equals(other.label)))) {
                                                      result = true;
                                                    }
                                                  }
                                                }
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    return result;
  }

  public void setRevision(int value) {
    this.revision = value;
    markRevisionSet(true);
  }

  public void setSubtitle(String value) {
    this.subtitle = value;
  }

  @Override
  public void toJson(JSONObject json) throws SerializationException {
    ensureInitialized();
    try {
      if (title != null) {
        String str = title;
        json.put(titleDesc.getName(), str);
      }
      if (subtitle != null) {
        String str = subtitle;
        json.put(subtitleDesc.getName(), str);
      }
      if (description != null) {
        String str = description;
        json.put(descriptionDesc.getName(), str);
      }
      Long boxedLong = Long.valueOf(timestamp);
      json.put(timestampDesc.getName(), boxedLong);
      Integer boxedInt = Integer.valueOf(version);
      json.put(versionDesc.getName(), boxedInt);
      if (author != null) {
        String str = author;
        json.put(authorDesc.getName(), str);
      }
      boxedInt = Integer.valueOf(revision);
      json.put(revisionDesc.getName(), boxedInt);
      if (summary != null) {
        String str = summary;
        json.put(summaryDesc.getName(), str);
      }
      if (category != null) {
        String str = category;
        json.put(categoryDesc.getName(), str);
      }
      if (tag != null) {
        String str = tag;
        json.put(tagDesc.getName(), str);
      }
      if (region != null) {
        String str = region;
        json.put(regionDesc.getName(), str);
      }
      if (language != null) {
        String str = language;
        json.put(languageDesc.getName(), str);
      }
      if (source != null) {
        String str = source;
        json.put(sourceDesc.getName(), str);
      }
      boxedInt = Integer.valueOf(priority);
      json.put(priorityDesc.getName(), boxedInt);
      if (owner != null) {
        String str = owner;
        json.put(ownerDesc.getName(), str);
      }
      if (contact != null) {
        String str = contact;
        json.put(contactDesc.getName(), str);
      }
      if (link != null) {
        String str = link;
        json.put(linkDesc.getName(), str);
      }
      if (notes != null) {
        String str = notes;
        json.put(notesDesc.getName(), str);
      }
      boxedInt = Integer.valueOf(width);
      json.put(widthDesc.getName(), boxedInt);
      boxedInt = Integer.valueOf(height);
      json.put(heightDesc.getName(), boxedInt);
      boxedInt = Integer.valueOf(depth);
      json.put(depthDesc.getName(), boxedInt);
      if (hasLatitude()) {
        Double boxedDouble = Double.valueOf(latitude);
        json.put(latitudeDesc.getName(), boxedDouble);
      }
      if (hasLongitude()) {
        Double boxedDouble = Double.valueOf(longitude);
        json.put(longitudeDesc.getName(), boxedDouble);
      }
      // For code and label, the null check and hasCode/hasLabel test the same condition, so either
      // one alone would decide the outcome.
      if ((code != null) && (hasCode())) {
        String str = code;
        json.put(codeDesc.getName(), str);
      }
      if ((label != null) && (hasLabel())) {
        String str = label;
        json.put(labelDesc.getName(), str);
      }
    } catch (Exception e) {
      throw new SerializationException(e);
    }
  }

  @Override
  public void write(Protocol protocol) throws SerializationException {
    ensureInitialized();
    protocol.writeStructBegin(structDesc);
    if (title != null) {
      protocol.writeFieldBegin(titleDesc);
      protocol.writeString(title);
      protocol.writeFieldEnd();
    }
    if (subtitle != null) {
      protocol.writeFieldBegin(subtitleDesc);
      protocol.writeString(subtitle);
      protocol.writeFieldEnd();
    }
    if (description != null) {
      protocol.writeFieldBegin(descriptionDesc);
      protocol.writeString(description);
      protocol.writeFieldEnd();
    }
    protocol.writeFieldBegin(timestampDesc);
    protocol.writeI64(timestamp);
    protocol.writeFieldEnd();
    protocol.writeFieldBegin(versionDesc);
    protocol.writeI32(version);
    protocol.writeFieldEnd();
    if (author != null) {
      protocol.writeFieldBegin(authorDesc);
      protocol.writeString(author);
      protocol.writeFieldEnd();
    }
    protocol.writeFieldBegin(revisionDesc);
    protocol.writeI32(revision);
    protocol.writeFieldEnd();
    if (summary != null) {
      protocol.writeFieldBegin(summaryDesc);
      protocol.writeString(summary);
      protocol.writeFieldEnd();
    }
    if (category != null) {
      protocol.writeFieldBegin(categoryDesc);
      protocol.writeString(category);
      protocol.writeFieldEnd();
    }
    if (tag != null) {
      protocol.writeFieldBegin(tagDesc);
      protocol.writeString(tag);
      protocol.writeFieldEnd();
    }
    if (region != null) {
      protocol.writeFieldBegin(regionDesc);
      protocol.writeString(region);
      protocol.writeFieldEnd();
    }
    if (language != null) {
      protocol.writeFieldBegin(languageDesc);
      protocol.writeString(language);
      protocol.writeFieldEnd();
    }
    if (source != null) {
      protocol.writeFieldBegin(sourceDesc);
      protocol.writeString(source);
      protocol.writeFieldEnd();
    }
    protocol.writeFieldBegin(priorityDesc);
    protocol.writeI32(priority);
    protocol.writeFieldEnd();
    if (owner != null) {
      protocol.writeFieldBegin(ownerDesc);
      protocol.writeString(owner);
      protocol.writeFieldEnd();
    }
    if (contact != null) {
      protocol.writeFieldBegin(contactDesc);
      protocol.writeString(contact);
      protocol.writeFieldEnd();
    }
    if (link != null) {
      protocol.writeFieldBegin(linkDesc);
      protocol.writeString(link);
      protocol.writeFieldEnd();
    }
    if (notes != null) {
      protocol.writeFieldBegin(notesDesc);
      protocol.writeString(notes);
      protocol.writeFieldEnd();
    }
    protocol.writeFieldBegin(widthDesc);
    protocol.writeI32(width);
    protocol.writeFieldEnd();
    protocol.writeFieldBegin(heightDesc);
    protocol.writeI32(height);
    protocol.writeFieldEnd();
    protocol.writeFieldBegin(depthDesc);
    protocol.writeI32(depth);
    protocol.writeFieldEnd();
    if (hasLatitude()) {
      protocol.writeFieldBegin(latitudeDesc);
      protocol.writeDouble(latitude);
      protocol.writeFieldEnd();
    }
    if (hasLongitude()) {
      protocol.writeFieldBegin(longitudeDesc);
      protocol.writeDouble(longitude);
      protocol.writeFieldEnd();
    }
    if ((code != null) && (hasCode())) {
      protocol.writeFieldBegin(codeDesc);
      protocol.writeString(code);
      protocol.writeFieldEnd();
    }
    if ((label != null) && (hasLabel())) {
      protocol.writeFieldBegin(labelDesc);
      protocol.writeString(label);
      protocol.writeFieldEnd();
    }
    // Without this marker, a reader would keep consuming bytes that belong to whatever follows the
    // struct.
    protocol.writeFieldStop();
    protocol.writeStructEnd();
  }

  public void markVersionSet(boolean value) {
    presence[1] = value;
  }

  public boolean hasSubtitle() {
    return subtitle != null;
  }

  public void setDescription(String value) {
    this.description = value;
  }

  public void markRevisionSet(boolean value) {
    presence[2] = value;
  }

  public boolean hasDescription() {
    return description != null;
  }

  public void setPriority(int value) {
    this.priority = value;
    markPrioritySet(true);
  }

  public void setAuthor(String value) {
    this.author = value;
  }

  public void markPrioritySet(boolean value) {
    presence[3] = value;
  }

  public boolean hasAuthor() {
    return author != null;
  }

  public void setWidth(int value) {
    this.width = value;
    markWidthSet(true);
  }

  public void setSummary(String value) {
    this.summary = value;
  }

  public void markWidthSet(boolean value) {
    presence[4] = value;
  }

  public boolean hasSummary() {
    return summary != null;
  }

  public void setHeight(int value) {
    this.height = value;
    markHeightSet(true);
  }

  public void setCategory(String value) {
    this.category = value;
  }

  public void markHeightSet(boolean value) {
    presence[5] = value;
  }

  public boolean hasCategory() {
    return category != null;
  }

  public void setDepth(int value) {
    this.depth = value;
    markDepthSet(true);
  }

  public void setTag(String value) {
    this.tag = value;
  }

  public void markDepthSet(boolean value) {
    presence[6] = value;
  }

  public boolean hasTag() {
    return tag != null;
  }

  public void setLanguage(String value) {
    this.language = value;
  }

  /**
   * Passing false makes later output omit latitude and makes sameAs ignore its stored value.
   */
  public void markLatitudeSet(boolean value) {
    presence[7] = value;
  }

  public boolean hasRegion() {
    return region != null;
  }

  @Override
  public boolean equals(Object other) {
    boolean bool = false;
    if ((other != null) && ((other instanceof SerialRecord))) {
      bool = sameAs((SerialRecord) other);
    }
    return bool;
  }

  public void setSource(String value) {
    this.source = value;
  }

  /**
   * Passing false makes later output omit longitude and makes sameAs ignore its stored value.
   */
  public void markLongitudeSet(boolean value) {
    presence[8] = value;
  }

  public boolean hasLanguage() {
    return language != null;
  }

  public void setOwner(String value) {
    this.owner = value;
  }

  public boolean hasSource() {
    return source != null;
  }

  public void setContact(String value) {
    this.contact = value;
  }

  public boolean hasOwner() {
    return owner != null;
  }

  public void setLink(String value) {
    this.link = value;
  }

  public boolean hasContact() {
    return contact != null;
  }

  public void setNotes(String value) {
    this.notes = value;
  }

  public boolean hasLink() {
    return link != null;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  public boolean hasNotes() {
    return notes != null;
  }

  /**
   * Reads the flag rather than the value, because a double has no null to signal absence.
   */
  public boolean hasLatitude() {
    return presence[7];
  }

  public boolean hasLongitude() {
    return presence[8];
  }

  public boolean hasCode() {
    return code != null;
  }

  public boolean hasLabel() {
    return label != null;
  }

  /**
   * Called at the start of each write and JSON read, and at the end of read. It currently does
   * nothing.
   */
  public void ensureInitialized() {
  }
}
