/*
 * Holds one record of scalar, string and nested-list settings and moves it to and from a
 * field-tagged binary protocol and a JSON object. The static field descriptors give the name, type
 * code and numeric id that write and toJson emit, and read matches incoming ids against them. An
 * eight-slot flag array records which primitive fields were explicitly set, while strings and the
 * item list count as set when non-null. The constructor fills defaults first, and then read or
 * fromJson overwrite only the fields present in the input. prepareIo is called at the start or end
 * of each conversion.
 */
package app.ads;

import java.util.Enumeration;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigRecord implements Persistable {
	/**
	 * Each descriptor's type code matches the reader in read: 2 is read as a bool, 8 as an i32, 10
	 * as an i64, 11 as a string and 15 as a list, and the short is the id that read switches on.
	 */
	public static final FieldDesc ENABLED_FIELD = new FieldDesc("EEE7AF7F7D13D33C841E7BB26DC6DCCA", (byte) 2, (short) 1, SecureChannel.getDefault());
	public static final FieldDesc LABEL_FIELD = new FieldDesc("EF9C75F084536B76BD20F50E44590B25", (byte) 11, (short) 2, SecureChannel.getDefault());
	public static final FieldDesc ID_FIELD = new FieldDesc("B8AC900B5CD5EF38282D8E009226FF14", (byte) 10, (short) 3, SecureChannel.getDefault());
	public static final FieldDesc SUMMARY_FIELD = new FieldDesc("6AF1AB25D5AC1DA5DA2065CD40ABAF65", (byte) 11, (short) 4, SecureChannel.getDefault());
	public static final FieldDesc COUNT_FIELD = new FieldDesc("71BEED548FFFFCD8DFE69BC04F02A059BDDAB2317CB4E40B54F8E0A6E0017D14", (byte) 8, (short) 5, SecureChannel.getDefault());
	public static final FieldDesc TIMESTAMP_FIELD = new FieldDesc("156D1251C2DD9B9526DD08A02BC15377", (byte) 10, (short) 6, SecureChannel.getDefault());
	public static final FieldDesc FLAGGED_FIELD = new FieldDesc("9504242F106471034921BBDCDA0CD4BC", (byte) 2, (short) 7, SecureChannel.getDefault());
	public static final FieldDesc SIZE_FIELD = new FieldDesc("D70FB10B82C202599DF4617E42ED754B", (byte) 8, (short) 8, SecureChannel.getDefault());
	public static final FieldDesc OFFSET_FIELD = new FieldDesc("2A67372B06EEEFCF21D96F8CDDDC63BA", (byte) 8, (short) 9, SecureChannel.getDefault());
	public static final FieldDesc ITEMS_FIELD = new FieldDesc("2D3BF00ABC55368ADDBEB33F83B29465", (byte) 15, (short) 10, SecureChannel.getDefault());
	public static final FieldDesc TITLE_FIELD = new FieldDesc("FDFEFA0B2CDA250A559D510D80A490C1", (byte) 11, (short) 11, SecureChannel.getDefault());
	public static final FieldDesc OWNER_FIELD = new FieldDesc("69808EEB359464865E27797B4CF00344", (byte) 11, (short) 12, SecureChannel.getDefault());
	public static final FieldDesc SOURCE_FIELD = new FieldDesc("675516B118432E1BFA88E6EE85BAAAF2B836069C555545D5C3B4906FA65F18F0", (byte) 11, (short) 21, SecureChannel.getDefault());
	public static final FieldDesc TARGET_FIELD = new FieldDesc("FF910B5FBC63C9E51B552D375D03A05A5B96E36DAB239190E4247712F0D5E812", (byte) 11, (short) 22, SecureChannel.getDefault());
	public static final FieldDesc DETAIL_FIELD = new FieldDesc("364983F6BDC74A642378C9ED0E75A12A49452C68D6936ED78B3EF6FFBE187ADA", (byte) 11, (short) 23, SecureChannel.getDefault());
	public static final FieldDesc REMARK_FIELD = new FieldDesc("2F3688CC65E0452FE8A9115A627538D723BD1FFBBAC8D853612AAF6E0A6BD607", (byte) 11, (short) 30, SecureChannel.getDefault());
	public static final FieldDesc ACTIVE_FIELD = new FieldDesc("03C0D6E5EE59CF291989816AAAA108C1DEC16233A9BA57FE922FF2B38A03C800", (byte) 2, (short) 31, SecureChannel.getDefault());
	/**
	 * Only its name is used, as the default label the no-argument constructor assigns; its type
	 * code 0 is never written.
	 */
	private static final FieldDesc defaultLabelDesc = new FieldDesc("CFF47BDA273FF9AB19833683B5FA645A", (byte) 0, (short) 2, SecureChannel.getDefault());

	/**
	 * Passed to writeStructBegin on every write; its name is empty.
	 */
	private static final StructDesc structDesc = new StructDesc("");

	// Whether each primitive field has been set, in the order
	// enabled, id, count, timestamp, flagged, size, offset, active.
	private boolean setFlags[] = new boolean[8];

	/**
	 * These setters only flip the matching slot in setFlags and never change the stored value; no
	 * other method in this class reads the flags.
	 */
	public void setEnabledSet(boolean set) {
		setFlags[0] = set;
	}

	private boolean enabled;

	private String label;

	public void setIdSet(boolean set) {
		setFlags[1] = set;
	}

	private long id;

	private String summary;

	public void setCountSet(boolean set) {
		setFlags[2] = set;
	}

	private int count;

	public void setTimestampSet(boolean set) {
		setFlags[3] = set;
	}

	private long timestamp;

	public void setFlaggedSet(boolean set) {
		setFlags[4] = set;
	}

	private boolean flagged;

	public void setSizeSet(boolean set) {
		setFlags[5] = set;
	}

	private int size;

	public void setOffsetSet(boolean set) {
		setFlags[6] = set;
	}

	private int offset;

	/**
	 * Items have no slot in setFlags; being set simply means the vector is non-null.
	 */
	public boolean isItemsSet() {
		return items != null;
	}

	private Vector items;

	private String title;

	private String owner;

	private String source;

	private String target;

	private String detail;

	private String remark;

	public void setActiveSet(boolean set) {
		setFlags[7] = set;
	}

	private boolean active;

	/**
	 * Starts from defaults, so fields absent from later input keep them: id, count, timestamp and
	 * offset start at -1, size at 0, enabled and active at true, flagged at false, and label at
	 * the default descriptor's name, while the other strings and items stay null.
	 */
	public ConfigRecord() {
		this.enabled = true;
		this.label = defaultLabelDesc.getName();
		this.id = -1;
		this.count = -1;
		this.timestamp = -1;
		this.flagged = false;
		this.size = 0;
		this.offset = -1;
		this.active = true;
	}

	// Called around every read and write; this record has nothing to prepare.
	public void prepareIo() {

	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public String getLabel() {
		return this.label;
	}

	public boolean hasLabel() {
		return this.label != null;
	}

	public long getId() {
		return this.id;
	}

	public boolean hasSummary() {
		return this.summary != null;
	}

	/**
	 * Returns the count field, the i32 sent under id 5.
	 */
	public int getShowPercent() {
		return this.count;
	}

	public long getTimestamp() {
		return this.timestamp;
	}

	public boolean isFlagged() {
		return this.flagged;
	}

	public int getSize() {
		return this.size;
	}

	public int getOffset() {
		return this.offset;
	}

	public Vector getItems() {
		return this.items;
	}

	/**
	 * Creates the outer vector on first use and stores the caller's vector itself, so later
	 * changes the caller makes to that group show up in this record.
	 */
	public void addGroup(Vector pGroup) {
		if (items == null) {
			items = new Vector();
		}
		items.addElement(pGroup);
	}

	public String getTitle() {
		return this.title;
	}

	public boolean hasTitle() {
		return this.title != null;
	}

	public String getOwner() {
		return this.owner;
	}

	public boolean hasOwner() {
		return this.owner != null;
	}

	public String getSource() {
		return this.source;
	}

	public boolean hasSource() {
		return this.source != null;
	}

	public String getTarget() {
		return this.target;
	}

	public boolean hasTarget() {
		return this.target != null;
	}

	public String getDetail() {
		return this.detail;
	}

	public boolean hasDetail() {
		return this.detail != null;
	}

	public String getRemark() {
		return this.remark;
	}

	public boolean hasRemark() {
		return this.remark != null;
	}

	public boolean isActive() {
		return this.active;
	}

	/**
	 * Builds its result with the copy constructor below.
	 */
	public ConfigRecord copy() {
		return new ConfigRecord(this);
	}

	/**
	 * The primitive flags are copied slot by slot. Because this constructor never runs the
	 * defaults, a null label in the source stays null here, whereas a record built with the
	 * no-argument constructor starts with the default label.
	 */
	public ConfigRecord(ConfigRecord that) {
		System.arraycopy(that.setFlags, 0, this.setFlags, 0, that.setFlags.length);
		this.enabled = that.enabled;
		if (that.hasLabel()) {
			this.label = that.label;
		}
		this.id = that.id;
		if (that.hasSummary()) {
			this.summary = that.summary;
		}
		this.count = that.count;
		this.timestamp = that.timestamp;
		this.flagged = that.flagged;
		this.size = that.size;
		this.offset = that.offset;
		// Builds new outer and group vectors and a new AdSettings2 from each element, so adding or
		// removing groups or elements in the copy leaves the source's vectors unchanged.
		if (that.isItemsSet()) {
			Vector copiedItems = new Vector();
			Vector sourceItems = that.items;
			for (Enumeration groups = sourceItems.elements(); groups.hasMoreElements(); ) {
				Vector group = (Vector) groups.nextElement();
				Vector copiedGroup = new Vector();
				for (Enumeration elements = group.elements(); elements.hasMoreElements(); ) {
					AdSettings2 element = (AdSettings2) elements.nextElement();
					copiedGroup.addElement(new AdSettings2(element));
				}
				copiedItems.addElement(copiedGroup);
			}
			this.items = copiedItems;
		}
		if (that.hasTitle()) {
			this.title = that.title;
		}
		if (that.hasOwner()) {
			this.owner = that.owner;
		}
		if (that.hasSource()) {
			this.source = that.source;
		}
		if (that.hasTarget()) {
			this.target = that.target;
		}
		if (that.hasDetail()) {
			this.detail = that.detail;
		}
		if (that.hasRemark()) {
			this.remark = that.remark;
		}
		this.active = that.active;
	}

	@Override
	public boolean equals(Object that) {
		// A non-record or null argument is unequal; otherwise the field-by-field comparison
		// decides.
		return (that == null || !(that instanceof ConfigRecord)) ? false : isEqualTo((ConfigRecord) that);
	}

	/**
	 * Compares every value field in write order and returns at the first difference, but ignores
	 * setFlags, so two records with the same values and different set markers are equal. Two nulls
	 * match, while one null and one non-null string do not.
	 */
	public boolean isEqualTo(ConfigRecord that) {
		if (that == null || this.enabled != that.enabled) {
			return false;
		}
		boolean szLabel1 = this.hasLabel();
		boolean szLabel2 = that.hasLabel();
		if (!((!szLabel1 && !szLabel2) ||
				(szLabel1 && szLabel2 && this.label.equals(that.label)))) {
			return false;
		}
		if (this.id != that.id) {
			return false;
		}
		boolean szSummary1 = this.hasSummary();
		boolean szSummary2 = that.hasSummary();
		if (!((!szSummary1 && !szSummary2) ||
				(szSummary1 && szSummary2 && this.summary.equals(that.summary)))) {
			return false;
		}
		if (this.count != that.count ||
				this.timestamp != that.timestamp ||
				this.flagged != that.flagged ||
				this.size != that.size ||
				this.offset != that.offset) {
			return false;
		}
		boolean szItems1 = this.isItemsSet();
		boolean szItems2 = that.isItemsSet();
		// Vector.equals compares the groups in order, and each group compares its elements with
		// their own equals, so the outcome depends on how AdSettings2 defines equality.
		if (!((!szItems1 && !szItems2) ||
				(szItems1 && szItems2 && this.items.equals(that.items)))) {
			return false;
		}
		boolean szTitle1 = this.hasTitle();
		boolean szTitle2 = that.hasTitle();
		if (!((!szTitle1 && !szTitle2) ||
				(szTitle1 && szTitle2 && this.title.equals(that.title)))) {
			return false;
		}
		boolean szOwner1 = this.hasOwner();
		boolean szOwner2 = that.hasOwner();
		if (!((!szOwner1 && !szOwner2) ||
				(szOwner1 && szOwner2 && this.owner.equals(that.owner)))) {
			return false;
		}
		boolean szSource1 = this.hasSource();
		boolean szSource2 = that.hasSource();
		if (!((!szSource1 && !szSource2) ||
				(szSource1 && szSource2 && this.source.equals(that.source)))) {
			return false;
		}
		boolean szTarget1 = this.hasTarget();
		boolean szTarget2 = that.hasTarget();
		if (!((!szTarget1 && !szTarget2) ||
				(szTarget1 && szTarget2 && this.target.equals(that.target)))) {
			return false;
		}
		boolean szDetail1 = this.hasDetail();
		boolean szDetail2 = that.hasDetail();
		if (!((!szDetail1 && !szDetail2) ||
				(szDetail1 && szDetail2 && this.detail.equals(that.detail)))) {
			return false;
		}
		boolean szRemark1 = this.hasRemark();
		boolean szRemark2 = that.hasRemark();
		if (!((!szRemark1 && !szRemark2) ||
				(szRemark1 && szRemark2 && this.remark.equals(that.remark)))) {
			return false;
		}
		return this.active == that.active;
	}

	@Override
	public int hashCode() {
		int result = 0;
		return result;
	}


	@Override
	public void read(Protocol oprot) throws SerializationException {
		// Reads fields until the stop marker, in whatever order they arrive. Fields that are not
		// present keep their current values, so on a new record they keep the constructor
		// defaults.
		oprot.readStructBegin();
		for (;;) {
			FieldDesc f = oprot.readFieldBegin();
			// A field type of 0 is the stop marker that write ends with via writeFieldStop.
			if (f.type == 0) {
				break;
			}
			// Each case accepts a field only when its type code matches the expected one, and
			// otherwise skips the value so the stream stays aligned. For example, id 5 arriving
			// with type 11 is skipped, count stays -1 and its set flag stays false.
			switch (f.id) {
			case 1: /* enabled */ {
				if (f.type == 2) {
					this.enabled = oprot.readBool();
					setFlags[0] = true;
				} else {
					ProtocolUtil.skip(oprot, f.type);
				}
				break;
			}
			// String fields have no set flag; reading a value makes the field non-null and so
			// counts as set.
			case 2: /* label */ {
				if (f.type == 11) {
					this.label = oprot.readString();
				} else {
					ProtocolUtil.skip(oprot, f.type);
				}
				break;
			}
			case 3: /* id */ {
				if (f.type == 10) {
					this.id = oprot.readI64();
					setFlags[1] = true;
				} else {
					ProtocolUtil.skip(oprot, f.type);
				}
				break;
			}
			case 4: /* summary */ {
				if (f.type == 11) {
					this.summary = oprot.readString();
				} else {
					ProtocolUtil.skip(oprot, f.type);
				}
				break;
			}
			case 5: /* count */ {
				if (f.type == 8) {
					this.count = oprot.readI32();
					setFlags[2] = true;
				} else {
					ProtocolUtil.skip(oprot, f.type);
				}
				break;
			}
			case 6: /* timestamp */ {
				if (f.type == 10) {
					this.timestamp = oprot.readI64();
					setFlags[3] = true;
				} else {
					ProtocolUtil.skip(oprot, f.type);
				}
				break;
			}
			case 7: /* flagged */ {
				if (f.type == 2) {
					this.flagged = oprot.readBool();
					setFlags[4] = true;
				} else {
					ProtocolUtil.skip(oprot, f.type);
				}
				break;
			}
			case 8: /* size */ {
				if (f.type == 8) {
					this.size = oprot.readI32();
					setFlags[5] = true;
				} else {
					ProtocolUtil.skip(oprot, f.type);
				}
				break;
			}
			case 9: /* offset */ {
				if (f.type == 8) {
					this.offset = oprot.readI32();
					setFlags[6] = true;
				} else {
					ProtocolUtil.skip(oprot, f.type);
				}
				break;
			}
			case 10: /* items */ {
				// Reads a list of lists whose sizes come from the headers, each inner element
				// being an AdSettings2 that reads itself from the same protocol. Any earlier items
				// are replaced, not merged.
				if (f.type == 15) {
					ListHeader outerList = oprot.readListBegin();
					this.items = new Vector(outerList.size);
					for (int i = 0; i < outerList.size; ++i) {
						ListHeader innerList = oprot.readListBegin();
						Vector group = new Vector(innerList.size);
						for (int j = 0; j < innerList.size; ++j) {
							AdSettings2 element = new AdSettings2();
							element.read(oprot);
							group.addElement(element);
						}
						oprot.readListEnd();
						this.items.addElement(group);
					}
					oprot.readListEnd();
				} else {
					ProtocolUtil.skip(oprot, f.type);
				}
				break;
			}
			case 11: /* title */ {
				if (f.type == 11) {
					this.title = oprot.readString();
				} else {
					ProtocolUtil.skip(oprot, f.type);
				}
				break;
			}
			case 12: /* owner */ {
				if (f.type == 11) {
					this.owner = oprot.readString();
				} else {
					ProtocolUtil.skip(oprot, f.type);
				}
				break;
			}
			case 21: /* source */ {
				if (f.type == 11) {
					this.source = oprot.readString();
				} else {
					ProtocolUtil.skip(oprot, f.type);
				}
				break;
			}
			case 22: /* target */ {
				if (f.type == 11) {
					this.target = oprot.readString();
				} else {
					ProtocolUtil.skip(oprot, f.type);
				}
				break;
			}
			case 23: /* detail */ {
				if (f.type == 11) {
					this.detail = oprot.readString();
				} else {
					ProtocolUtil.skip(oprot, f.type);
				}
				break;
			}
			case 30: /* remark */ {
				if (f.type == 11) {
					this.remark = oprot.readString();
				} else {
					ProtocolUtil.skip(oprot, f.type);
				}
				break;
			}
			case 31: /* active */ {
				if (f.type == 2) {
					this.active = oprot.readBool();
					setFlags[7] = true;
				} else {
					ProtocolUtil.skip(oprot, f.type);
				}
				break;
			}
			// Ids this class does not know, such as 13, are skipped instead of failing the read.
			default: {
				ProtocolUtil.skip(oprot, f.type);
			}
			}
			oprot.readFieldEnd();
		}
		oprot.readStructEnd();
		// Runs after the struct end has been consumed.
		prepareIo();
	}

	@Override
	public void write(Protocol oprot) throws SerializationException {
		// Writes fields in ascending id order, from 1 up to 31.
		prepareIo();
		oprot.writeStructBegin(structDesc);

		// The primitive fields are written on every call, whatever their set flags say, so a fresh
		// record still sends id -1, count -1 and so on.
		oprot.writeFieldBegin(ENABLED_FIELD);
		oprot.writeBool(this.enabled);
		oprot.writeFieldEnd();

		// Null strings and a null item list are left out of the output entirely, so a reader keeps
		// its own defaults for them.
		if (this.label != null) {
			oprot.writeFieldBegin(LABEL_FIELD);
			oprot.writeString(this.label);
			oprot.writeFieldEnd();
		}

		oprot.writeFieldBegin(ID_FIELD);
		oprot.writeI64(this.id);
		oprot.writeFieldEnd();

		if (this.summary != null) {
			oprot.writeFieldBegin(SUMMARY_FIELD);
			oprot.writeString(this.summary);
			oprot.writeFieldEnd();
		}

		oprot.writeFieldBegin(COUNT_FIELD);
		oprot.writeI32(this.count);
		oprot.writeFieldEnd();

		oprot.writeFieldBegin(TIMESTAMP_FIELD);
		oprot.writeI64(this.timestamp);
		oprot.writeFieldEnd();

		oprot.writeFieldBegin(FLAGGED_FIELD);
		oprot.writeBool(this.flagged);
		oprot.writeFieldEnd();

		oprot.writeFieldBegin(SIZE_FIELD);
		oprot.writeI32(this.size);
		oprot.writeFieldEnd();

		oprot.writeFieldBegin(OFFSET_FIELD);
		oprot.writeI32(this.offset);
		oprot.writeFieldEnd();

		if (this.items != null) {
			oprot.writeFieldBegin(ITEMS_FIELD);
			// The outer list header carries type 15, which read handles as a list of lists, and
			// each inner header carries type 12 for the AdSettings2 elements, which write
			// themselves.
			oprot.writeListBegin(new ListHeader((byte) 15, this.items.size()));
			for (Enumeration enumeration = this.items.elements(); enumeration.hasMoreElements(); ) {
				Vector group = (Vector) enumeration.nextElement();
				oprot.writeListBegin(new ListHeader((byte) 12, group.size()));
				for (Enumeration enumeration1 = group.elements(); enumeration1.hasMoreElements(); ) {
					AdSettings2 element = (AdSettings2) enumeration1.nextElement();
					element.write(oprot);
				}
				oprot.writeListEnd();
			}
			oprot.writeListEnd();
			oprot.writeFieldEnd();
		}

		if (this.title != null) {
			oprot.writeFieldBegin(TITLE_FIELD);
			oprot.writeString(this.title);
			oprot.writeFieldEnd();
		}

		if (this.owner != null) {
			oprot.writeFieldBegin(OWNER_FIELD);
			oprot.writeString(this.owner);
			oprot.writeFieldEnd();
		}

		if (this.source != null) {
			oprot.writeFieldBegin(SOURCE_FIELD);
			oprot.writeString(this.source);
			oprot.writeFieldEnd();
		}

		if (this.target != null) {
			oprot.writeFieldBegin(TARGET_FIELD);
			oprot.writeString(this.target);
			oprot.writeFieldEnd();
		}

		if (this.detail != null) {
			oprot.writeFieldBegin(DETAIL_FIELD);
			oprot.writeString(this.detail);
			oprot.writeFieldEnd();
		}

		if (this.remark != null) {
			oprot.writeFieldBegin(REMARK_FIELD);
			oprot.writeString(this.remark);
			oprot.writeFieldEnd();
		}

		oprot.writeFieldBegin(ACTIVE_FIELD);
		oprot.writeBool(this.active);
		oprot.writeFieldEnd();

		// The stop marker is what ends the loop in read.
		oprot.writeFieldStop();
		oprot.writeStructEnd();
	}

	@Override
	public void toJson(JSONObject jsonObject) throws SerializationException {
		prepareIo();
		try {
			jsonObject.put(ENABLED_FIELD.getName(), Boolean.valueOf(this.enabled));
			if (this.label != null) {
				jsonObject.put(LABEL_FIELD.getName(), this.label);
			}
			jsonObject.put(ID_FIELD.getName(), Long.valueOf(this.id));
			if (this.summary != null) {
				jsonObject.put(SUMMARY_FIELD.getName(), this.summary);
			}
			// Ints are boxed automatically, while longs and bools are wrapped explicitly.
			jsonObject.put(COUNT_FIELD.getName(), this.count);
			jsonObject.put(TIMESTAMP_FIELD.getName(), Long.valueOf(this.timestamp));
			jsonObject.put(FLAGGED_FIELD.getName(), Boolean.valueOf(this.flagged));
			jsonObject.put(SIZE_FIELD.getName(), this.size);
			jsonObject.put(OFFSET_FIELD.getName(), this.offset);
			if (this.items != null) {
				JSONArray groupsArray = new JSONArray();
				for (Enumeration groups = this.items.elements(); groups.hasMoreElements(); ) {
					Vector group = (Vector) groups.nextElement();
					JSONArray groupArray = new JSONArray();
					for (Enumeration elements = group.elements(); elements.hasMoreElements(); ) {
						AdSettings2 element = (AdSettings2) elements.nextElement();
						JSONObject elementObject = new JSONObject();
						element.toJson(elementObject);
						groupArray.put(elementObject);
					}
					groupsArray.put(groupArray);
				}
				jsonObject.put(ITEMS_FIELD.getName(), groupsArray);
			}
			if (this.title != null) {
				jsonObject.put(TITLE_FIELD.getName(), this.title);
			}
			if (this.owner != null) {
				jsonObject.put(OWNER_FIELD.getName(), this.owner);
			}
			if (this.source != null) {
				jsonObject.put(SOURCE_FIELD.getName(), this.source);
			}
			if (this.target != null) {
				jsonObject.put(TARGET_FIELD.getName(), this.target);
			}
			if (this.detail != null) {
				jsonObject.put(DETAIL_FIELD.getName(), this.detail);
			}
			if (this.remark != null) {
				jsonObject.put(REMARK_FIELD.getName(), this.remark);
			}
			jsonObject.put(ACTIVE_FIELD.getName(), Boolean.valueOf(this.active));
		} catch (Exception e) {
			throw new SerializationException(e);
		}
	}

	@Override
	public void fromJson(JSONObject jsonObject) throws SerializationException {
		// Only keys that are present overwrite the current values, so calling this on an existing
		// record merges the JSON into it.
		prepareIo();
		try {
			// The has check keeps missing keys from setting a flag or replacing a default with
			// optBoolean's fallback of false.
			if (jsonObject.has(ENABLED_FIELD.getName())) {
				this.enabled = jsonObject.optBoolean(ENABLED_FIELD.getName());
				setFlags[0] = true;
			}
			if (jsonObject.has(LABEL_FIELD.getName())) {
				this.label = jsonObject.optString(LABEL_FIELD.getName());
			}
			if (jsonObject.has(ID_FIELD.getName())) {
				this.id = jsonObject.optLong(ID_FIELD.getName());
				setFlags[1] = true;
			}
			if (jsonObject.has(SUMMARY_FIELD.getName())) {
				this.summary = jsonObject.optString(SUMMARY_FIELD.getName());
			}
			if (jsonObject.has(COUNT_FIELD.getName())) {
				this.count = jsonObject.optInt(COUNT_FIELD.getName());
				setFlags[2] = true;
			}
			if (jsonObject.has(TIMESTAMP_FIELD.getName())) {
				this.timestamp = jsonObject.optLong(TIMESTAMP_FIELD.getName());
				setFlags[3] = true;
			}
			if (jsonObject.has(FLAGGED_FIELD.getName())) {
				this.flagged = jsonObject.optBoolean(FLAGGED_FIELD.getName());
				setFlags[4] = true;
			}
			if (jsonObject.has(SIZE_FIELD.getName())) {
				this.size = jsonObject.optInt(SIZE_FIELD.getName());
				setFlags[5] = true;
			}
			if (jsonObject.has(OFFSET_FIELD.getName())) {
				this.offset = jsonObject.optInt(OFFSET_FIELD.getName());
				setFlags[6] = true;
			}
			if (jsonObject.has(ITEMS_FIELD.getName())) {
				// If the value under this key is not an array, optJSONArray returns null and the
				// length call throws, which the catch below wraps.
				JSONArray groupsArray = jsonObject.optJSONArray(ITEMS_FIELD.getName());
				this.items = new Vector(groupsArray.length());
				for (int i = 0; i < groupsArray.length(); ++i) {
					JSONArray groupArray = groupsArray.optJSONArray(i);
					Vector group = new Vector(groupArray.length());
					for (int j = 0; j < groupArray.length(); ++j) {
						AdSettings2 element = new AdSettings2();
						JSONObject elementObject = groupArray.optJSONObject(j);
						element.fromJson(elementObject);
						group.addElement(element);
					}
					this.items.addElement(group);
				}
			}
			if (jsonObject.has(TITLE_FIELD.getName())) {
				this.title = jsonObject.optString(TITLE_FIELD.getName());
			}
			if (jsonObject.has(OWNER_FIELD.getName())) {
				this.owner = jsonObject.optString(OWNER_FIELD.getName());
			}
			if (jsonObject.has(SOURCE_FIELD.getName())) {
				this.source = jsonObject.optString(SOURCE_FIELD.getName());
			}
			if (jsonObject.has(TARGET_FIELD.getName())) {
				this.target = jsonObject.optString(TARGET_FIELD.getName());
			}
			if (jsonObject.has(DETAIL_FIELD.getName())) {
				this.detail = jsonObject.optString(DETAIL_FIELD.getName());
			}
			if (jsonObject.has(REMARK_FIELD.getName())) {
				this.remark = jsonObject.optString(REMARK_FIELD.getName());
			}
			if (jsonObject.has(ACTIVE_FIELD.getName())) {
				this.active = jsonObject.optBoolean(ACTIVE_FIELD.getName());
				setFlags[7] = true;
			}
		} catch (Exception e) {
			// Fields assigned before the failure keep their new values; no rollback is done.
			throw new SerializationException(e);
		}
	}
}
