/*
 * Holds eleven display settings: five booleans (enabled, visible, locked, hidden, readonly) and
 * six ints (width, height, depth, padding, margin, spacing). It converts them to and from a JSON
 * object keyed by descriptor names, and to and from a field-tagged stream through Protocol. The
 * two readers copy only the fields present in the input and record each one in setFlags through
 * the mark setters. The two writers always emit all eleven values in id order, so unread fields go
 * out with their defaults, false or 0. Equality compares the eleven values and ignores the flags.
 */
package app.ads;

import org.json.JSONObject;

public class MixedSettings implements Persistable {

	@Override
	public void fromJson(final JSONObject json) throws SerializationException {
		validate();
		try {

			// parse: enabled
			if (json.has(MixedSettings.enabledDesc.getName())) {
				// optBoolean yields true only for a Boolean true or the text "true" in any case; a
				// value such as 1 or "yes" yields false, yet the flag is still set.
				this.enabled = json.optBoolean(MixedSettings.enabledDesc.getName());
				markEnabledSet(true);
			}

			// parse: visible
			if (json.has(MixedSettings.visibleDesc.getName())) {
				this.visible = json.optBoolean(MixedSettings.visibleDesc.getName());
				markVisibleSet(true);
			}

			// parse: width
			if (json.has(MixedSettings.widthDesc.getName())) {
				// optInt yields 0 for a value it cannot read as a number, so a width given as
				// "wide" becomes 0 and is still marked set.
				this.width = json.optInt(MixedSettings.widthDesc.getName());
				markWidthSet(true);
			}

			// parse: height
			if (json.has(MixedSettings.heightDesc.getName())) {
				this.height = json.optInt(MixedSettings.heightDesc.getName());
				markHeightSet(true);
			}

			// parse: depth
			if (json.has(MixedSettings.depthDesc.getName())) {
				this.depth = json.optInt(MixedSettings.depthDesc.getName());
				markDepthSet(true);
			}

			// parse: padding
			if (json.has(MixedSettings.paddingDesc.getName())) {
				this.padding = json.optInt(MixedSettings.paddingDesc.getName());
				markPaddingSet(true);
			}

			// parse: margin
			if (json.has(MixedSettings.marginDesc.getName())) {
				this.margin = json.optInt(MixedSettings.marginDesc.getName());
				markMarginSet(true);
			}

			// parse: spacing
			if (json.has(MixedSettings.spacingDesc.getName())) {
				this.spacing = json.optInt(MixedSettings.spacingDesc.getName());
				markSpacingSet(true);
			}

			// parse: locked
			if (json.has(MixedSettings.lockedDesc.getName())) {
				this.locked = json.optBoolean(MixedSettings.lockedDesc.getName());
				markLockedSet(true);
			}

			// parse: hidden
			if (json.has(MixedSettings.hiddenDesc.getName())) {
				this.hidden = json.optBoolean(MixedSettings.hiddenDesc.getName());
				markHiddenSet(true);
			}

			// parse: readonly
			if (json.has(MixedSettings.readonlyDesc.getName())) {
				this.readonly = json.optBoolean(MixedSettings.readonlyDesc.getName());
				markReadonlySet(true);
			}
		} catch (Exception ex) {
			throw new SerializationException(ex);
		}
	}

	@Override
	public void read(Protocol iprot) throws SerializationException {
		iprot.readStructBegin();
		while (true) {
			final FieldDesc field = iprot.readFieldBegin();
			// type 0 marks the end of the struct
			if (field.type == 0) {
				break;
			}
			// Ids 1, 2, 9, 10 and 11 accept only boolean type 2; ids 3 to 8 accept only int type
			// 8. Each pairing must agree with the type byte in the matching descriptor, because
			// write emits that type.
			switch (field.id) {
				case 1 : //enabled
					// type 2: boolean
					if (field.type == 2) {
						this.enabled = iprot.readBool();
						markEnabledSet(true);
					} else {
						ProtocolUtil.skip(iprot, field.type);
					}
					break;
				case 2 : //visible
					if (field.type == 2) {
						this.visible = iprot.readBool();
						markVisibleSet(true);
					} else {
						ProtocolUtil.skip(iprot, field.type);
					}
					break;
				case 3 : //width
					// type 8: 32-bit integer
					if (field.type == 8) {
						this.width = iprot.readI32();
						markWidthSet(true);
					} else {
						ProtocolUtil.skip(iprot, field.type);
					}
					break;
				case 4 : //height
					if (field.type == 8) {
						this.height = iprot.readI32();
						markHeightSet(true);
					} else {
						ProtocolUtil.skip(iprot, field.type);
					}
					break;
				case 5 : //depth
					if (field.type == 8) {
						this.depth = iprot.readI32();
						markDepthSet(true);
					} else {
						ProtocolUtil.skip(iprot, field.type);
					}
					break;
				case 6 : //padding
					if (field.type == 8) {
						this.padding = iprot.readI32();
						markPaddingSet(true);
					} else {
						ProtocolUtil.skip(iprot, field.type);
					}
					break;
				case 7 : //margin
					if (field.type == 8) {
						this.margin = iprot.readI32();
						markMarginSet(true);
					} else {
						ProtocolUtil.skip(iprot, field.type);
					}
					break;
				case 8 : //spacing
					if (field.type == 8) {
						this.spacing = iprot.readI32();
						markSpacingSet(true);
					} else {
						ProtocolUtil.skip(iprot, field.type);
					}
					break;
				case 9 : //locked
					if (field.type == 2) {
						this.locked = iprot.readBool();
						markLockedSet(true);
					} else {
						ProtocolUtil.skip(iprot, field.type);
					}
					break;
				case 10 : //hidden
					if (field.type == 2) {
						this.hidden = iprot.readBool();
						markHiddenSet(true);
					} else {
						ProtocolUtil.skip(iprot, field.type);
					}
					break;
				case 11 : //readonly
					if (field.type == 2) {
						this.readonly = iprot.readBool();
						markReadonlySet(true);
					} else {
						ProtocolUtil.skip(iprot, field.type);
					}
					break;
				// Ids outside 1 to 11 are skipped whole, so a stream carrying extra fields still
				// parses.
				default :
					ProtocolUtil.skip(iprot, field.type);
			}
			iprot.readFieldEnd();
		}
		iprot.readStructEnd();

		// This runs after readStructEnd, so validate sees the state after all fields are read.
		validate();
	}

	//enabled
	public void markEnabledSet(boolean val) {
		// The flag index is always id minus one; readonly (id 11) takes index 10, the last slot of
		// the array.
		setFlags[0] = val;
	}
	public boolean isEnabled() {
		return enabled;
	}
	private boolean enabled;
	/**
	 * Wire type 2 and id 1 here drive both write and the case-1 check in read; the name serves as
	 * the JSON key.
	 */
	public final static FieldDesc enabledDesc = new FieldDesc("BF4EEB91D7BCE9650D330D5DEF0759E0", (byte) 2, (short) 1, DeviceScanFactory.getInstance());

	/**
	 * Compares all eleven values with ==. The set flags are not compared, so a field left at false
	 * or 0 matches one explicitly set to that value.
	 */
	public boolean isEqualTo(final MixedSettings other) {
		if (other == null) {
			return false;
		}

		return (enabled == other.enabled) &&
				(visible == other.visible) &&
				(width == other.width) &&
				(height == other.height) &&
				(depth == other.depth) &&
				(padding == other.padding) &&
				(margin == other.margin) &&
				(spacing == other.spacing) &&
				(locked == other.locked) &&
				(hidden == other.hidden) &&
				(readonly == other.readonly);
	}

	@Override
	public void toJson(final JSONObject json) throws SerializationException {
		validate();
		try {
			java.lang.Boolean v;
			java.lang.Integer n;

			// add: enabled
			v = this.enabled;
			json.put(MixedSettings.enabledDesc.getName(), v);

			// add: visible
			v = this.visible;
			json.put(MixedSettings.visibleDesc.getName(), v);

			// add: width
			n = this.width;
			json.put(MixedSettings.widthDesc.getName(), n);

			// add: height
			n = this.height;
			json.put(MixedSettings.heightDesc.getName(), n);

			// add: depth
			n = this.depth;
			json.put(MixedSettings.depthDesc.getName(), n);

			// add: padding
			n = this.padding;
			json.put(MixedSettings.paddingDesc.getName(), n);

			// add: margin
			n = this.margin;
			json.put(MixedSettings.marginDesc.getName(), n);

			// add: spacing
			n = this.spacing;
			json.put(MixedSettings.spacingDesc.getName(), n);

			// add: locked
			v = this.locked;
			json.put(MixedSettings.lockedDesc.getName(), v);

			// add: hidden
			v = this.hidden;
			json.put(MixedSettings.hiddenDesc.getName(), v);

			// add: readonly
			v = this.readonly;
			json.put(MixedSettings.readonlyDesc.getName(), v);
		} catch (Exception ex) {
			throw new SerializationException(ex);
		}
	}

	@Override
	public void write(final Protocol oprot) throws SerializationException {
		validate();
		oprot.writeStructBegin(MixedSettings.structDesc);
		// Serialize field write.
		oprot.writeFieldBegin(MixedSettings.enabledDesc);
		oprot.writeBool(this.enabled);
		oprot.writeFieldEnd();
		// Serialize field write.
		oprot.writeFieldBegin(MixedSettings.visibleDesc);
		oprot.writeBool(this.visible);
		oprot.writeFieldEnd();
		// Serialize field write.
		oprot.writeFieldBegin(MixedSettings.widthDesc);
		oprot.writeI32(this.width);
		oprot.writeFieldEnd();
		// Serialize field write.
		oprot.writeFieldBegin(MixedSettings.heightDesc);
		oprot.writeI32(this.height);
		oprot.writeFieldEnd();
		// Serialize field write.
		oprot.writeFieldBegin(MixedSettings.depthDesc);
		oprot.writeI32(this.depth);
		oprot.writeFieldEnd();
		// Serialize field write.
		oprot.writeFieldBegin(MixedSettings.paddingDesc);
		oprot.writeI32(this.padding);
		oprot.writeFieldEnd();
		// Serialize field write.
		oprot.writeFieldBegin(MixedSettings.marginDesc);
		oprot.writeI32(this.margin);
		oprot.writeFieldEnd();
		// Serialize field write.
		oprot.writeFieldBegin(MixedSettings.spacingDesc);
		oprot.writeI32(this.spacing);
		oprot.writeFieldEnd();
		// Serialize field write.
		oprot.writeFieldBegin(MixedSettings.lockedDesc);
		oprot.writeBool(this.locked);
		oprot.writeFieldEnd();
		// Serialize field write.
		oprot.writeFieldBegin(MixedSettings.hiddenDesc);
		oprot.writeBool(this.hidden);
		oprot.writeFieldEnd();
		// Serialize field write.
		oprot.writeFieldBegin(MixedSettings.readonlyDesc);
		oprot.writeBool(this.readonly);
		oprot.writeFieldEnd();
		// The stop marker is what ends the field loop in read; without it, a reader would keep
		// calling readFieldBegin past this struct.
		oprot.writeFieldStop();
		oprot.writeStructEnd();
	}

	//visible
	public void markVisibleSet(boolean val) {
		setFlags[1] = val;
	}
	public boolean isVisible() {
		return visible;
	}
	private boolean visible;
	public final static FieldDesc visibleDesc = new FieldDesc("766520DA6E4008D2A8962A751954D895", (byte) 2, (short) 2, DeviceScanFactory.getInstance());

	//width
	public void markWidthSet(boolean val) {
		setFlags[2] = val;
	}
	public int getWidth() {
		return width;
	}
	private int width;
	/**
	 * Int fields use wire type 8; ids 3 to 8 run in the same order as the fields' cases in read.
	 */
	public final static FieldDesc widthDesc = new FieldDesc("547D40FE45E9859A71F7E7ED76D55BEA", (byte) 8, (short) 3, DeviceScanFactory.getInstance());

	//height
	public void markHeightSet(boolean val) {
		setFlags[3] = val;
	}
	public int getHeight() {
		return height;
	}
	private int height;
	public final static FieldDesc heightDesc = new FieldDesc("61E4439E087A8BEA7B3AB71B612F3973", (byte) 8, (short) 4, DeviceScanFactory.getInstance());

	//depth
	public void markDepthSet(boolean val) {
		setFlags[4] = val;
	}
	public int getDepth() {
		return depth;
	}
	private int depth;
	public final static FieldDesc depthDesc = new FieldDesc("3EA1248BC6EF8BE2AEC2ACDE904D0D99", (byte) 8, (short) 5, DeviceScanFactory.getInstance());

	//padding
	public void markPaddingSet(boolean val) {
		setFlags[5] = val;
	}
	public int getPadding() {
		return padding;
	}
	private int padding;
	public final static FieldDesc paddingDesc = new FieldDesc("4E1352C3D4FD012B8B53C6C9474BAF95AD9C5EBD56EF35196F9FC8761D287A5D", (byte) 8, (short) 6, DeviceScanFactory.getInstance());

	//margin
	public void markMarginSet(boolean val) {
		setFlags[6] = val;
	}
	public int getMargin() {
		return margin;
	}
	private int margin;
	public final static FieldDesc marginDesc = new FieldDesc("15CD20887F7725353B653D061B654FBC244BC761A303CED0A52DA2068115CE8D", (byte) 8, (short) 7, DeviceScanFactory.getInstance());

	//spacing
	public void markSpacingSet(boolean val) {
		setFlags[7] = val;
	}
	public int getSpacing() {
		return spacing;
	}
	private int spacing;
	public final static FieldDesc spacingDesc = new FieldDesc("B515DA203B868D22F1B5D7ACBA3391B784D09BC695A221D44A6D96F3FD52E2D0", (byte) 8, (short) 8, DeviceScanFactory.getInstance());

	@Override
	public boolean equals(Object obj) {
		// instanceof already excludes null; subclass instances are compared by isEqualTo as well.
		return obj != null && obj instanceof MixedSettings
			? isEqualTo((MixedSettings) obj)
			: false;
	}

	@Override
	public int hashCode() {
		return 0;
	}

	//locked
	public void markLockedSet(boolean val) {
		setFlags[8] = val;
	}
	public boolean isLocked() {
		return locked;
	}
	private boolean locked;
	/**
	 * Boolean fields use wire type 2; locked, hidden and readonly take ids 9 to 11, after the six
	 * int fields.
	 */
	public final static FieldDesc lockedDesc = new FieldDesc("E3DF3F2D953222ECBF15BC1E8C6C8209", (byte) 2, (short) 9, DeviceScanFactory.getInstance());

	//hidden
	public void markHiddenSet(boolean val) {
		setFlags[9] = val;
	}
	public boolean isHidden() {
		return hidden;
	}
	private boolean hidden;
	public final static FieldDesc hiddenDesc = new FieldDesc("F2A13D65B2839E0385253CB407E61748", (byte) 2, (short) 10, DeviceScanFactory.getInstance());

	//readonly
	public void markReadonlySet(boolean val) {
		setFlags[10] = val;
	}
	public boolean isReadonly() {
		return readonly;
	}
	private boolean readonly;
	public final static FieldDesc readonlyDesc = new FieldDesc("5EFD6E7720523344C7869DE80229C1881218C09AB2D82DA3822B40DD4550C25A", (byte) 2, (short) 11, DeviceScanFactory.getInstance());

	/**
	 * Accepts any state. fromJson, read, toJson and write all call it, so a check placed here
	 * applies to input and output alike.
	 */
	public void validate() {}

	private static final StructDesc structDesc = new StructDesc("");

	/**
	 * One slot per field, indexed by id minus one; only the mark setters write it, and fromJson
	 * and read call them.
	 */
	private boolean setFlags[] = new boolean[11];
}
