/*
 * Holds one scan result made of three int fields and four nested records, and moves it between
 * JSONObject maps and a field-by-field Protocol stream. The static FieldDesc entries give each
 * field's JSON key, type code and numeric id. fromJson and read fill only the fields whose key or
 * id turns up, and they build a fresh nested object for each one present. toJson and write always
 * emit the three ints, but emit a nested record only when it is non-null. Presence flags track the
 * int fields as they are read, and validate runs before writing and around reading.
 */
package app.ads;

import org.json.JSONObject;

/**
 * Scan result record that can be read from and written to JSON or a {@link Protocol}.
 */
public class DeviceScan implements Persistable {
	
	/**
	 * Passed to writeStructBegin, so every struct this class writes opens with the same
	 * descriptor.
	 */
	private static final StructDesc structDesc = new StructDesc("");
	
	/**
	 * Each descriptor pairs a key with a type code and an id. read switches on the id, and
	 * fromJson and toJson use the name as the key. Type 8 fields go through readI32 and writeI32,
	 * and type 12 fields through a nested record's own read and write.
	 */
	public static final FieldDesc scanIdDesc = new FieldDesc("5D232E3BB02A357A64A5D81AFD98AAC0", (byte) 8, (short) 1, DeviceScanFactory.getInstance() );
	public static final FieldDesc retriesDesc = new FieldDesc("F57FA17C8A74C80FF52FDEF98180CB9F", (byte) 8, (short) 2, DeviceScanFactory.getInstance() );
	public static final FieldDesc deviceDesc = new FieldDesc("D9EDB76CE5658CAA74B84E408E03B0BB", (byte) 12, (short) 3, DeviceScanFactory.getInstance() );
	public static final FieldDesc portsDesc = new FieldDesc("31431B6BEE27F14DAB99990BAB62F39A", (byte) 12, (short) 4, DeviceScanFactory.getInstance() );
	public static final FieldDesc osDesc = new FieldDesc("0488590DC5D997411BD35DF36A14B72C", (byte) 12, (short) 5, DeviceScanFactory.getInstance() );
	public static final FieldDesc servicesDesc = new FieldDesc("FF87E1AD4E0AF56B264F43C3A108D6EA", (byte) 12, (short) 6, DeviceScanFactory.getInstance() );
	public static final FieldDesc timeoutDesc = new FieldDesc("73789CB1E557C40B71A1802B3F4B5198", (byte) 8, (short) 7, DeviceScanFactory.getInstance() );
	
	private int scanId;
	private int retries;
	private ScanDevice device;
	private ConfigPayload ports;
	private MixedSettings os;
	private IntTriple services;
	private int timeout;
	
	/**
	 * Slots 0, 1 and 2 mark scanId, retries and timeout as supplied, because an int can't be null
	 * to show absence; fromJson and read set them when the key or id is found.
	 */
	private boolean[] setFlags = new boolean[3];
	
	@Override
	public void fromJson(JSONObject map) throws SerializationException {
		validate();
		try {
			if( map.has(scanIdDesc.getName())) {
				// optInt yields 0 for a value it can't turn into a number, so such a key still
				// marks the field present with value 0.
				this.scanId = map.optInt(scanIdDesc.getName());
				setScanIdPresent(true);
			}
			if( map.has(retriesDesc.getName())) {
				this.retries = map.optInt(retriesDesc.getName());
				setRetriesPresent(true);
			}
			if( map.has(deviceDesc.getName())) {
				// A new object replaces any earlier one, so nested contents are never merged with
				// what was there before.
				this.device = new ScanDevice();
				this.device.fromJson(map.optJSONObject(deviceDesc.getName()));
			}
			if( map.has(portsDesc.getName())) {
				this.ports = new ConfigPayload();
				this.ports.fromJson(map.optJSONObject(portsDesc.getName()));
			}
			if( map.has(osDesc.getName())) {
				this.os = new MixedSettings();
				this.os.fromJson(map.optJSONObject(osDesc.getName()));
			}
			if( map.has(servicesDesc.getName())) {
				this.services = new IntTriple();
				this.services.fromJson(map.optJSONObject(servicesDesc.getName()));
			}
			if( map.has(timeoutDesc.getName())) {
				this.timeout = map.optInt(timeoutDesc.getName());
				setTimeoutPresent(true);
			}
		} catch (Exception e) {
			// Any failure, nested ones included, is wrapped here. Fields already assigned before
			// the failure keep their new values.
			throw new SerializationException(e);
		}
	}	
	
	@Override
	public void read(Protocol iprot) throws SerializationException {
		iprot.readStructBegin();
		
		while(true)
		{
			FieldDesc field = iprot.readFieldBegin();
			
			// type 0 marks the end of the field list
			if (field.type == 0) { 
				break;
			}
			
			// A known id that arrives with the wrong type code is skipped rather than rejected.
			// For example, id 1 with type 12 leaves scanId and its flag untouched.
			switch(field.id)
			{
				case 1: {
					if (field.type == 8) {
						this.scanId = iprot.readI32();
						setScanIdPresent(true);
					} else { 
			          ProtocolUtil.skip(iprot, field.type);
			        }
					break;
				}
				case 2: {
					if (field.type == 8) {
						this.retries = iprot.readI32();
						setRetriesPresent(true);
					} else { 
			          ProtocolUtil.skip(iprot, field.type);
			        }
					break;
				}
				case 3: {
					if (field.type == 12) {
						this.device = new ScanDevice();
				        this.device.read(iprot);
					} else { 
			          ProtocolUtil.skip(iprot, field.type);
			        }
					break;
				}
				case 4: {
					if (field.type == 12) {
						this.ports = new ConfigPayload();
				        this.ports.read(iprot);
					} else { 
			          ProtocolUtil.skip(iprot, field.type);
			        }
					break;
				}
				case 5: {
					if (field.type == 12) {
						this.os = new MixedSettings();
				        this.os.read(iprot);
					} else { 
			          ProtocolUtil.skip(iprot, field.type);
			        }
					break;
				}
				case 6: {
					if (field.type == 12) {
						this.services = new IntTriple();
				        this.services.read(iprot);
					} else { 
			          ProtocolUtil.skip(iprot, field.type);
			        }
					break;
				}
				case 7: {
					if (field.type == 8) {
						this.timeout = iprot.readI32();
						setTimeoutPresent(true);
					} else { 
			          ProtocolUtil.skip(iprot, field.type);
			        }
					break;
				}
				
				default : {
					// Ids not listed above are passed over, so extra fields in the stream don't
					// stop the read.
					ProtocolUtil.skip(iprot, field.type);
		          }
			}
			// Called after every field, skipped or not, so each readFieldBegin gets its matching
			// end.
			iprot.readFieldEnd();			
		}
		
		iprot.readStructEnd();
		// Runs only after the whole struct is consumed, so it sees the fully populated object.
		validate();
	}
	
	public void setScanIdPresent( boolean val )
	{
		this.setFlags[0] = val;
	}

	/**
	 * The ints are compared by value whatever their presence flags say, so an absent scanId equals
	 * an explicit 0. Each nested pair counts as equal when both are null, or when both exist and
	 * the nested isEqualTo agrees. If only one side is null, the result is unequal.
	 */
	public boolean isEqualTo(DeviceScan o) {
		if( null == o) return false;
		if( this.scanId != o.scanId ) return false;
		if( this.retries != o.retries ) return false;
		
		boolean hasDevice = hasDevice();
		boolean oHasDevice = o.hasDevice();
		
		if( !hasDevice && !oHasDevice ) {
			// pass, dont do anything
		} else if(hasDevice && oHasDevice) {
			if( !this.device.isEqualTo(o.device)) return false;
		} else {
			return false;
		}
		
		boolean hasPorts = hasPorts();
		boolean oHasPorts = o.hasPorts();
		
		if( !hasPorts && !oHasPorts ) {
			// pass, dont do anything
		} else if(hasPorts && oHasPorts) {
			if( !this.ports.isEqualTo(o.ports)) return false;
		} else {
			return false;
		}
		

		boolean hasOs = hasOs();
		boolean oHasOs = o.hasOs();
		
		if( !hasOs && !oHasOs ) {
			// pass, dont do anything
		} else if(hasOs && oHasOs) {
			if( !this.os.isEqualTo(o.os)) return false;
		} else {
			return false;
		}
		

		boolean hasServices = hasServices();
		boolean oHasServices = o.hasServices();
		
		if( !hasServices && !oHasServices ) {
			// pass, dont do anything
		} else if(hasServices && oHasServices) {
			if( !this.services.isEqualTo(o.services)) return false;
		} else {
			return false;
		}
		
		if( this.timeout != o.timeout ) return false;
		
		
		return true;
	}
	
	@Override
	public void toJson(JSONObject map) throws SerializationException {
		validate();
		try {
			// The ints are written unconditionally, so a field that was never set comes out as 0.
			map.put( scanIdDesc.getName(), this.scanId);
			map.put( retriesDesc.getName(), this.retries);
			if( null != device ) {
				JSONObject val = new JSONObject();
				device.toJson(val);
				map.put( deviceDesc.getName(), val );
			}
			if( null != ports ) {
				JSONObject val = new JSONObject();
				ports.toJson(val);
				map.put( portsDesc.getName(), val );
			}
			if( null != os ) {
				JSONObject val = new JSONObject();
				os.toJson(val);
				map.put( osDesc.getName(), val );
			}
			if( null != services ) {
				JSONObject val = new JSONObject();
				services.toJson(val);
				map.put( servicesDesc.getName(), val );
			}
			map.put( timeoutDesc.getName(), this.timeout);
		} catch (Exception e) {
			throw new SerializationException(e);
		}
	}
	
	@Override  
	public void write(Protocol oprot) throws SerializationException
	{
		validate();

		// Writes scanId, retries, whichever nested records are non-null, then timeout.
		// writeFieldStop closes the field list that read loops over.
		oprot.writeStructBegin(structDesc);
		oprot.writeFieldBegin(scanIdDesc);
		oprot.writeI32(this.scanId);
		oprot.writeFieldEnd();
		oprot.writeFieldBegin(retriesDesc);
		oprot.writeI32(this.retries);
		oprot.writeFieldEnd();
		if( null != this.device ) {
			oprot.writeFieldBegin(deviceDesc);
			this.device.write(oprot);
			oprot.writeFieldEnd();
		}
		if( null != this.ports ) {
			oprot.writeFieldBegin(portsDesc);
			this.ports.write(oprot);
			oprot.writeFieldEnd();
		}
		if( null != this.os ) {
			oprot.writeFieldBegin(osDesc);
			this.os.write(oprot);
			oprot.writeFieldEnd();
		}
		if( null != this.services ) {
			oprot.writeFieldBegin(servicesDesc);
			this.services.write(oprot);
			oprot.writeFieldEnd();
		}
		oprot.writeFieldBegin(timeoutDesc);
		oprot.writeI32(this.timeout);
		oprot.writeFieldEnd();
		oprot.writeFieldStop();
		oprot.writeStructEnd();
	}
	
	public void setRetriesPresent( boolean val ) {
		this.setFlags[1] = val;
	}

	/**
	 * Presence of a nested record is judged only by null; it has no flag slot.
	 */
	public boolean hasDevice() {
		return null != this.device;
	}
	
	public ScanDevice getDevice() {
		return this.device;
	}

	public ConfigPayload getPorts() {
		return this.ports;
	}

	/**
	 * Slot 2 is timeout's flag; it pairs with slot 0 for scanId and slot 1 for retries.
	 */
	public void setTimeoutPresent(boolean b) {
		this.setFlags[2] = b;
	}

	public boolean hasPorts() {
		return null != this.ports;
	}

	public MixedSettings getOs() {
		return this.os;
	}

	@Override
	public int hashCode() {
		// Every instance returns the same value, which stays consistent with equals for any two
		// equal instances.
		return 0;
	}

	@Override
	public boolean equals(Object obj) {
		if( null == obj ) return false;
		if( obj instanceof DeviceScan ) {
			// Delegates to isEqualTo only for DeviceScan instances; any other type or null is
			// unequal.
			return isEqualTo( (DeviceScan)obj );
		}
		else return false;
	}

	public boolean hasOs() {
		return null != this.os;
	}

	public boolean hasServices() {
		return null != this.services;
	}
	
	/**
	 * Called by fromJson, read, toJson and write; with an empty body it rejects nothing.
	 */
	public void validate()
	{
	}
}
