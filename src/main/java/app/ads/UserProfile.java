package app.ads;

import org.json.JSONObject;

/**
 * Holds one profile record that can move through both a field-numbered binary protocol and JSON.
 * String fields use null to mean absent and are left out when written; pages and updatedAt are
 * plain numbers that are always written.
 */
public class UserProfile implements Persistable {
  private static final StructDesc STRUCT_DESC = 
    new StructDesc(""); 

  /**
   * Each descriptor pairs a key name with a type code and a field id; ids 1 to 10, 20 to 25 and
   * 100 are what read matches on, so they must stay unique.
   */
  public static final FieldDesc TITLE_FIELD = 
    new FieldDesc("56AC927033B62FAB39564C7C313DBD4C", 
      (byte) 11, (short) 1, (SecureChannel.getInstance()));
  public static final FieldDesc SUBTITLE_FIELD = 
    new FieldDesc("513B1CD2984B043EC59EA4C4988DEF84", 
      (byte) 11, (short) 2, (SecureChannel.getInstance()));
  public static final FieldDesc AUTHOR_FIELD = 
    new FieldDesc("6370DADCB6C990C32998A7EFCD00B795", 
      (byte) 11, (short) 3, (SecureChannel.getInstance()));
  public static final FieldDesc PUBLISHER_FIELD = 
    new FieldDesc("7209314166F2775BF0E0924FABEF4768", 
      (byte) 11, (short) 4, (SecureChannel.getInstance()));
  public static final FieldDesc ISBN_FIELD = 
    new FieldDesc("7E8CC7A6ADA47564D01DB746BFA4B93C", 
      (byte) 11, (short) 5, (SecureChannel.getInstance()));
  public static final FieldDesc GENRE_FIELD = 
    new FieldDesc("96289B0B12CFD11F9C0542ECDCCAACA5", 
      (byte) 11, (short) 6, (SecureChannel.getInstance()));
  public static final FieldDesc COVER_URL_FIELD = 
    new FieldDesc("44CFC39018C22ABD84B40C9F66830DD1", 
      (byte) 11, (short) 7, (SecureChannel.getInstance()));
  public static final FieldDesc SUMMARY_FIELD = 
    new FieldDesc("9FAF479EA7D2F68B80F5B168BA579703", 
      (byte) 11, (short) 8, (SecureChannel.getInstance()));
  public static final FieldDesc LANGUAGE_FIELD = 
    new FieldDesc("072BCF142ADAEB1AD96FF76FFD5BEC26", 
      (byte) 11, (short) 9, (SecureChannel.getInstance()));
  public static final FieldDesc FORMAT_FIELD = 
    new FieldDesc("8B2B540ECF25A167DAADED4914B57756", 
      (byte) 11, (short) 10, (SecureChannel.getInstance()));
  public static final FieldDesc SERIES_FIELD = 
    new FieldDesc("AFAE9D1B9B5C0D085AEC2E5E35A6F359", 
      (byte) 11, (short) 20, (SecureChannel.getInstance()));
  public static final FieldDesc VOLUME_FIELD = 
    new FieldDesc("375048EA90CED8EC0952A872EF47DFC3", 
      (byte) 11, (short) 21, (SecureChannel.getInstance()));
  public static final FieldDesc REGION_FIELD = 
    new FieldDesc("0D587708E0EC13DF05B05D209C483000", 
      (byte) 11, (short) 22, (SecureChannel.getInstance()));
  public static final FieldDesc CURRENCY_FIELD = 
    new FieldDesc("38BE46BE7D853F1EC4C21692FD3B7125", 
      (byte) 11, (short) 23, (SecureChannel.getInstance()));
  /**
   * Type 8 here matches the readI32 and writeI32 calls for pages; changing one without the other
   * breaks the round trip.
   */
  public static final FieldDesc PAGES_FIELD = 
    new FieldDesc("AC20E037B2CD3A1797B6D18B25E8A41B0B882B41FC1DA01343A73E8B3FBD3676", 
      (byte) 8, (short) 24, (SecureChannel.getInstance()));
  public static final FieldDesc COPYRIGHT_FIELD = 
    new FieldDesc("AC20E037B2CD3A1797B6D18B25E8A41B39253C1D88F9ECCBC66870C834F91855", 
      (byte) 11, (short) 25, (SecureChannel.getInstance()));
  
  /**
   * Type 10 matches the readI64 and writeI64 calls for updatedAt.
   */
  public static final FieldDesc UPDATED_AT_FIELD = 
    new FieldDesc("217424EB890FB157C69D6D77282F9364", 
      (byte) 10, (short) 100, (SecureChannel.getInstance()));
  
  private String title;
  private String subtitle;
  private String author;
  private String publisher;
  private String isbn;
  private String genre;
  private String coverUrl;
  private String summary;
  private String language;
  private String format;
  private String series;
  private String volume;
  private String region;
  private String currency;
  private int pages;
  private String copyright;
  private long updatedAt;
  
  // [0]: pages was set, [1]: updatedAt was set
  private boolean[] flags = new boolean[2];

  public String getSubtitle() {
    return subtitle;
  }

  public String getAuthor() {
    return author;
  }

  public String getPublisher() {
    return publisher;
  }

  public String getIsbn() {
    return isbn;
  }

  public String getGenre() {
    return genre;
  }

  public String getCoverUrl() {
    return coverUrl;
  }

  public String getSummary() {
    return summary;
  }

  public long getUpdatedAt() {
    return updatedAt;
  }

  /**
   * Also marks updatedAt as set, so callers do not need a separate call.
   */
  public void setUpdatedAt(long updatedAt) {
    this.updatedAt = updatedAt;
    setUpdatedAtSet(true);
  }

  @Override
  public void fromJson(JSONObject json) throws SerializationException {
    // Runs before reading, so it checks the state the object already had, not the incoming JSON.
    validate();
    
    try {
      // Keys come from the FieldDesc names, so JSON written by toJson uses the same keys read
      // here; a key that is absent leaves the field at its current value instead of clearing it.
      if (json.has(TITLE_FIELD.getName())) {
        // Because has() already passed, optString only falls back to its default when the stored
        // value cannot be turned into a string.
        title = json.optString(TITLE_FIELD.getName());
      }
    
      if (json.has(SUBTITLE_FIELD.getName())) {
        subtitle = json.optString(SUBTITLE_FIELD.getName());
      }
    
      if (json.has(AUTHOR_FIELD.getName())) {
        author = json.optString(AUTHOR_FIELD.getName());
      }
    
      if (json.has(PUBLISHER_FIELD.getName())) {
        publisher = json.optString(PUBLISHER_FIELD.getName());
      }
    
      if (json.has(ISBN_FIELD.getName())) {
        isbn = json.optString(ISBN_FIELD.getName());
      }
    
      if (json.has(GENRE_FIELD.getName())) {
        genre = json.optString(GENRE_FIELD.getName());
      }
    
      if (json.has(COVER_URL_FIELD.getName())) {
        coverUrl = json.optString(COVER_URL_FIELD.getName());
      }
    
      if (json.has(SUMMARY_FIELD.getName())) {
        summary = json.optString(SUMMARY_FIELD.getName());
      }
    
      if (json.has(LANGUAGE_FIELD.getName())) {
        language = json.optString(LANGUAGE_FIELD.getName());
      }
    
      if (json.has(FORMAT_FIELD.getName())) {
        format = json.optString(FORMAT_FIELD.getName());
      }
    
      if (json.has(SERIES_FIELD.getName())) {
        series = json.optString(SERIES_FIELD.getName());
      }
    
      if (json.has(VOLUME_FIELD.getName())) {
        volume = json.optString(VOLUME_FIELD.getName());
      }
    
      if (json.has(REGION_FIELD.getName())) {
        region = json.optString(REGION_FIELD.getName());
      }
    
      if (json.has(CURRENCY_FIELD.getName())) {
        currency = json.optString(CURRENCY_FIELD.getName());
      }
    
      // A present but non-numeric value makes optInt return 0 and still marks pages as set.
      if (json.has(PAGES_FIELD.getName())) {
        pages = json.optInt(PAGES_FIELD.getName());
        setPagesSet(true);
      }
    
      if (json.has(COPYRIGHT_FIELD.getName())) {
        copyright = json.optString(COPYRIGHT_FIELD.getName());
      }
    
      // A present but non-numeric value makes optLong return 0 and still marks updatedAt as set.
      if (json.has(UPDATED_AT_FIELD.getName())) {
        updatedAt = json.optLong(UPDATED_AT_FIELD.getName());
        setUpdatedAtSet(true);
      }
    }
    catch (Exception e) {
      throw new SerializationException(e);
    }
  }


  @Override
  public void read(Protocol protocol) throws SerializationException {
    protocol.readStructBegin();
    
    while (true) {
      FieldDesc field = protocol.readFieldBegin();
      // A field type of 0 is the stop marker written by writeFieldStop, so it ends the loop; any
      // field read before it keeps its value even if a later one is skipped.
      if (field.type == 0) {
        break;
      }
      
      // Cases key on the numeric id, not the name, so the ids in the FieldDesc constants and these
      // case labels must change together; a renumbered constant with a stale case would silently
      // drop that field.
      switch (field.id) {
        case 1:
          // Each case checks the type code before reading (11 for strings, 8 for pages, 10 for
          // updatedAt), so a field whose id matches but whose type does not is skipped instead of
          // read with the wrong width.
          if (field.type == 11) {
            title = protocol.readString();
          } 
          else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;
        
        case 2:
          if (field.type == 11) {
            subtitle = protocol.readString();
          } 
          else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;
        
        case 3:
          if (field.type == 11) {
            author = protocol.readString();
          } 
          else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;
        
        case 4:
          if (field.type == 11) {
            publisher = protocol.readString();
          } 
          else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;
        
        case 5:
          if (field.type == 11) {
            isbn = protocol.readString();
          } 
          else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;
        
        case 6:
          if (field.type == 11) {
            genre = protocol.readString();
          } 
          else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;
        
        case 7:
          if (field.type == 11) {
            coverUrl = protocol.readString();
          } 
          else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;
        
        case 8:
          if (field.type == 11) {
            summary = protocol.readString();
          } 
          else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;
        
        case 9:
          if (field.type == 11) {
            language = protocol.readString();
          } 
          else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;
        
        case 10:
          if (field.type == 11) {
            format = protocol.readString();
          } 
          else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;
        
        case 20:
          if (field.type == 11) {
            series = protocol.readString();
          } 
          else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;
        
        case 21:
          if (field.type == 11) {
            volume = protocol.readString();
          } 
          else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;
        
        case 22:
          if (field.type == 11) {
            region = protocol.readString();
          } 
          else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;
        
        case 23:
          if (field.type == 11) {
            currency = protocol.readString();
          } 
          else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;
        
        case 24:
          if (field.type == 8) {
            pages = protocol.readI32();
            setPagesSet(true);
          } 
          else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;
        
        case 25:
          if (field.type == 11) {
            copyright = protocol.readString();
          } 
          else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;
        
        case 100:
          if (field.type == 10) {
            updatedAt = protocol.readI64();
            setUpdatedAtSet(true);
          } 
          else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;
        
        // Unknown ids are skipped rather than rejected, so data with extra fields still reads and
        // only the known ones are kept.
        default:
          ProtocolUtil.skip(protocol, field.type);
          break;
      }
      
      // readFieldEnd must follow every field, including skipped ones, to keep the reader aligned
      // with the next field header.
      protocol.readFieldEnd();
    }
    
    protocol.readStructEnd();
    // Runs only after the whole struct has been consumed, so it sees the fields just read.
    validate();
  }

  @Override
  public void toJson(JSONObject json) throws SerializationException {
    validate();
    
    try {
      if (title != null) {
        json.put(TITLE_FIELD.getName(), title);
      }
    
      if (subtitle != null) {
        json.put(SUBTITLE_FIELD.getName(), subtitle);
      }
    
      if (author != null) {
        json.put(AUTHOR_FIELD.getName(), author);
      }
    
      if (publisher != null) {
        json.put(PUBLISHER_FIELD.getName(), publisher);
      }
    
      if (isbn != null) {
        json.put(ISBN_FIELD.getName(), isbn);
      }
    
      if (genre != null) {
        json.put(GENRE_FIELD.getName(), genre);
      }
    
      if (coverUrl != null) {
        json.put(COVER_URL_FIELD.getName(), coverUrl);
      }
    
      if (summary != null) {
        json.put(SUMMARY_FIELD.getName(), summary);
      }
    
      if (language != null) {
        json.put(LANGUAGE_FIELD.getName(), language);
      }
    
      if (format != null) {
        json.put(FORMAT_FIELD.getName(), format);
      }
    
      if (series != null) {
        json.put(SERIES_FIELD.getName(), series);
      }
    
      if (volume != null) {
        json.put(VOLUME_FIELD.getName(), volume);
      }
    
      if (region != null) {
        json.put(REGION_FIELD.getName(), region);
      }
    
      if (currency != null) {
        json.put(CURRENCY_FIELD.getName(), currency);
      }
    
      // Pages is always written, even when never set, so a default object still emits 0 here; the
      // null checks above apply only to strings.
      json.put(PAGES_FIELD.getName(), pages);
    
      if (copyright != null) {
        json.put(COPYRIGHT_FIELD.getName(), copyright);
      }
    
      // Like pages, updatedAt is always written; an unset value goes out as 0 and reads back as if
      // it had been set.
      json.put(UPDATED_AT_FIELD.getName(), updatedAt);
    }
    catch (Exception e) {
      throw new SerializationException(e);
    }
  }

  @Override
  public void write(Protocol protocol) throws SerializationException {
    // Runs before anything is written, so a failing check leaves the protocol untouched.
    validate();
    
    // Fields are written in id order; read accepts them in any order, since it dispatches by
    // id.
    protocol.writeStructBegin(STRUCT_DESC);
    if (title != null) {
      protocol.writeFieldBegin(TITLE_FIELD);
      protocol.writeString(title);
      protocol.writeFieldEnd();
    }
    
    if (subtitle != null) {
      protocol.writeFieldBegin(SUBTITLE_FIELD);
      protocol.writeString(subtitle);
      protocol.writeFieldEnd();
    }
    
    if (author != null) {
      protocol.writeFieldBegin(AUTHOR_FIELD);
      protocol.writeString(author);
      protocol.writeFieldEnd();
    }
    
    if (publisher != null) {
      protocol.writeFieldBegin(PUBLISHER_FIELD);
      protocol.writeString(publisher);
      protocol.writeFieldEnd();
    }
    
    if (isbn != null) {
      protocol.writeFieldBegin(ISBN_FIELD);
      protocol.writeString(isbn);
      protocol.writeFieldEnd();
    }
    
    if (genre != null) {
      protocol.writeFieldBegin(GENRE_FIELD);
      protocol.writeString(genre);
      protocol.writeFieldEnd();
    }
    
    if (coverUrl != null) {
      protocol.writeFieldBegin(COVER_URL_FIELD);
      protocol.writeString(coverUrl);
      protocol.writeFieldEnd();
    }
    
    if (summary != null) {
      protocol.writeFieldBegin(SUMMARY_FIELD);
      protocol.writeString(summary);
      protocol.writeFieldEnd();
    }
    
    if (language != null) {
      protocol.writeFieldBegin(LANGUAGE_FIELD);
      protocol.writeString(language);
      protocol.writeFieldEnd();
    }
    
    if (format != null) {
      protocol.writeFieldBegin(FORMAT_FIELD);
      protocol.writeString(format);
      protocol.writeFieldEnd();
    }
    
    if (series != null) {
      protocol.writeFieldBegin(SERIES_FIELD);
      protocol.writeString(series);
      protocol.writeFieldEnd();
    }
    
    if (volume != null) {
      protocol.writeFieldBegin(VOLUME_FIELD);
      protocol.writeString(volume);
      protocol.writeFieldEnd();
    }
    
    if (region != null) {
      protocol.writeFieldBegin(REGION_FIELD);
      protocol.writeString(region);
      protocol.writeFieldEnd();
    }
    
    if (currency != null) {
      protocol.writeFieldBegin(CURRENCY_FIELD);
      protocol.writeString(currency);
      protocol.writeFieldEnd();
    }
    
    // Pages has no presence check here, so the written struct always carries field 24 with
    // whatever int is held, 0 by default.
    protocol.writeFieldBegin(PAGES_FIELD);
    protocol.writeI32(pages);
    protocol.writeFieldEnd();
    
    if (copyright != null) {
      protocol.writeFieldBegin(COPYRIGHT_FIELD);
      protocol.writeString(copyright);
      protocol.writeFieldEnd();
    }
    
    // UpdatedAt is always written as field 100 with an 8-byte value; readers relying on its
    // absence will never see that.
    protocol.writeFieldBegin(UPDATED_AT_FIELD);
    protocol.writeI64(updatedAt);
    protocol.writeFieldEnd();
    
    // The stop marker must come after the last field and before writeStructEnd, or read will
    // keep reading past this struct.
    protocol.writeFieldStop();
    protocol.writeStructEnd();
  }

  /**
   * Called before every write and after reading the binary form; with no checks, any combination
   * of null and default fields passes.
   */
  public void validate() {
  }

  public boolean hasTitle() {
    return title != null;
  }

  public boolean hasSubtitle() {
    return subtitle != null;
  }

  public boolean hasAuthor() {
    return author != null;
  }

  public boolean hasPublisher() {
    return publisher != null;
  }

  public boolean hasIsbn() {
    return isbn != null;
  }

  public boolean hasGenre() {
    return genre != null;
  }

  public boolean hasCoverUrl() {
    return coverUrl != null;
  }

  public boolean hasSummary() {
    return summary != null;
  }

  public boolean hasLanguage() {
    return language != null;
  }

  public boolean hasFormat() {
    return format != null;
  }

  public boolean hasSeries() {
    return series != null;
  }

  public boolean hasVolume() {
    return volume != null;
  }

  public boolean hasRegion() {
    return region != null;
  }

  public boolean hasCurrency() {
    return currency != null;
  }

  public boolean hasCopyright() {
    return copyright != null;
  }

  public void setPagesSet(boolean set) {
    this.flags[0] = set;
  }

  public void setUpdatedAtSet(boolean set) {
    this.flags[1] = set;
  }

  @Override
  public boolean equals(Object other) {
    // Anything that is not a UserProfile, including null, compares unequal.
    boolean isEqual = false;
    if (other != null) {
      if (other instanceof UserProfile) {
        UserProfile that = (UserProfile) other;
        return isEqualTo(that);
      }
    }
    return isEqual;
  }

  @Override
  public int hashCode() {
    // Every instance hashes to 0, which stays consistent with equals because equal objects share
    // the same hash.
    int total = 0;
    return total;
  }

  /**
   * Compares field by field and stops at the first mismatch. Two null strings count as equal, one
   * null and one set do not.
   */
  public boolean isEqualTo(UserProfile other) {
    boolean isEqual = false;
    if (other != null) {
      // title
      boolean thisTitle = this.hasTitle();
      boolean thatTitle = other.hasTitle();
      if (thisTitle || thatTitle) {
        // Both sides must be set and equal; if only one is set, the result is false without
        // dereferencing the null side.
        isEqual = thisTitle && thatTitle && this.title.equals(other.title);
      }
      else {
        // Only the title check sets true when both sides are null; later string checks just keep
        // the value carried forward.
        isEqual = true;
      }
      if (isEqual) {
        // subtitle
        boolean thisSubtitle = this.hasSubtitle();
        boolean thatSubtitle = other.hasSubtitle();
        if (thisSubtitle || thatSubtitle) {
          isEqual = thisSubtitle && thatSubtitle && this.subtitle.equals(other.subtitle);
        }
      }
      if (isEqual) {
        // author
        boolean thisAuthor = this.hasAuthor();
        boolean thatAuthor = other.hasAuthor();
        if (thisAuthor || thatAuthor) {
          isEqual = thisAuthor && thatAuthor && this.author.equals(other.author);
        }
      }
      if (isEqual) {
        // publisher
        boolean thisPublisher = this.hasPublisher();
        boolean thatPublisher = other.hasPublisher();
        if (thisPublisher || thatPublisher) {
          isEqual = thisPublisher && thatPublisher && this.publisher.equals(other.publisher);
        }
      }
      if (isEqual) {
        // isbn
        boolean thisIsbn = this.hasIsbn();
        boolean thatIsbn = other.hasIsbn();
        if (thisIsbn || thatIsbn) {
          isEqual = thisIsbn && thatIsbn && this.isbn.equals(other.isbn);
        }
      }
      if (isEqual) {
        // genre
        boolean thisGenre = this.hasGenre();
        boolean thatGenre = other.hasGenre();
        if (thisGenre || thatGenre) {
          isEqual = thisGenre && thatGenre && this.genre.equals(other.genre);
        }
      }
      if (isEqual) {
        // coverUrl
        boolean thisCoverUrl = this.hasCoverUrl();
        boolean thatCoverUrl = other.hasCoverUrl();
        if (thisCoverUrl || thatCoverUrl) {
          isEqual = thisCoverUrl && thatCoverUrl && this.coverUrl.equals(other.coverUrl);
        }
      }
      if (isEqual) {
        // summary
        boolean thisSummary = this.hasSummary();
        boolean thatSummary = other.hasSummary();
        if (thisSummary || thatSummary) {
          isEqual = thisSummary && thatSummary && this.summary.equals(other.summary);
        }
      }
      if (isEqual) {
        // language
        boolean thisLanguage = this.hasLanguage();
        boolean thatLanguage = other.hasLanguage();
        if (thisLanguage || thatLanguage) {
          isEqual = thisLanguage && thatLanguage && this.language.equals(other.language);
        }
      }
      if (isEqual) {
        // format
        boolean thisFormat = this.hasFormat();
        boolean thatFormat = other.hasFormat();
        if (thisFormat || thatFormat) {
          isEqual = thisFormat && thatFormat && this.format.equals(other.format);
        }
      }
      if (isEqual) {
        // series
        boolean thisSeries = this.hasSeries();
        boolean thatSeries = other.hasSeries();
        if (thisSeries || thatSeries) {
          isEqual = thisSeries && thatSeries && this.series.equals(other.series);
        }
      }
      if (isEqual) {
        // volume
        boolean thisVolume = this.hasVolume();
        boolean thatVolume = other.hasVolume();
        if (thisVolume || thatVolume) {
          isEqual = thisVolume && thatVolume && this.volume.equals(other.volume);
        }
      }
      if (isEqual) {
        // region
        boolean thisRegion = this.hasRegion();
        boolean thatRegion = other.hasRegion();
        if (thisRegion || thatRegion) {
          isEqual = thisRegion && thatRegion && this.region.equals(other.region);
        }
      }
      if (isEqual) {
        // currency
        boolean thisCurrency = this.hasCurrency();
        boolean thatCurrency = other.hasCurrency();
        if (thisCurrency || thatCurrency) {
          isEqual = thisCurrency && thatCurrency && this.currency.equals(other.currency);
        }
      }
      if (isEqual) {
        // pages
        isEqual = this.pages == other.pages; 
      }
      if (isEqual) {
        // copyright
        boolean thisCopyright = this.hasCopyright();
        boolean thatCopyright = other.hasCopyright();
        if (thisCopyright || thatCopyright) {
          isEqual = thisCopyright && thatCopyright && this.copyright.equals(other.copyright);
        }
      }
      if (isEqual) {
        // updatedAt
        isEqual = this.updatedAt == other.updatedAt; 
      }
    }
    return isEqual;
  }
}
