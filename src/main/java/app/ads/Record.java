/*
 * Holds one record of twenty-six values (twenty strings, three nested Address2 objects and three
 * booleans) and converts it to and from a JSON object and a field-tagged binary stream driven by a
 * Protocol. Each value has a static FieldDesc whose name is the JSON key and whose id and type
 * byte tag it in the binary form. write and read walk the values in the same order, as do toJson
 * and fromJson. Strings and nested objects are optional and are emitted only when non-null, while
 * the three booleans are always emitted and, when read back, each also sets one slot of a presence
 * array. matchesFields and equals compare two records value by value, and a set of has, get and
 * alias getters expose part of the state.
 */
package app.ads;

import org.json.JSONObject;

/**
 * This class manages serialization and deserialization of objects presented in binary and JavaScript-Object-Notation (JSON) form.
 */
public class Record implements Persistable {

	/**
	 * Name passed to writeStructBegin. read never checks it, so it only matters to a
	 * Protocol that writes struct names.
	 */
	private static final StructDesc emptyName = new StructDesc ("");
	
	//Field descriptors; each name doubles as the JSON key.
	public static final FieldDesc firstKeyDesc = new FieldDesc ("513B1CD2984B043EC59EA4C4988DEF84", (byte)11, (short)1, SecureChannel.getInstance());
	/**
	 * Null means absent. write, toJson and matchesFields all test this field against null, so an
	 * empty string still counts as a present value and is written out.
	 */
	private String firstText;
	
	/**
	 * Descriptors pass type byte 11 for strings, 12 for nested Address2 values and 2 for booleans.
	 * read compares each incoming type byte with the same number before it accepts a field, so
	 * changing a type here without changing the matching case in read makes data already written
	 * be skipped.
	 */
	public static final FieldDesc secondKeyDesc = new FieldDesc ("455C63336AC20D681EC4C1FC85139323", (byte)11, (short)2, SecureChannel.getInstance());
	private String secondText;
	
	/**
	 * Each descriptor's id must stay unique and equal to its case label in read. In the binary
	 * form the id, not the JSON name, is what routes a value back to its field.
	 */
	public static final FieldDesc thirdKeyDesc = new FieldDesc ("6ED73B23460573051ED3B4C1BCFC2657", (byte)11, (short)3, SecureChannel.getInstance());
	private String thirdText;
	
	public static final FieldDesc fourthKeyDesc = new FieldDesc ("A856A0301E64B7D4C9F1BA4D8C264323", (byte)11, (short)4, SecureChannel.getInstance());
	private String fourthText;
	
	public static final FieldDesc fifthKeyDesc = new FieldDesc ("86FB530C55CA10D0DE56B67D4ED5C37E2CA73A24A29C13416611FC2F9625F07F", (byte)11, (short)5, SecureChannel.getInstance());
	private String fifthText;
	
	public static final FieldDesc sixthKeyDesc = new FieldDesc ("FA908D5B3850FD0A6B95330C5A0B06E7E047E09192E70B604FE52E7E4271F39C", (byte)11, (short)6, SecureChannel.getInstance());
	private String sixthText;
	
	public static final FieldDesc seventhKeyDesc = new FieldDesc ("10C950D82952301233899C326A3FC2E5", (byte)11, (short)7, SecureChannel.getInstance());
	private String seventhText;
	/**
	 * Presence is a plain null test, so assigning an empty string makes this report true.
	 */
	public boolean hasSeventhText()
	{
		return (seventhText!=null);
	}

	public static final FieldDesc eighthKeyDesc = new FieldDesc ("06B3825D9F5039A5CBB4AE22F1A9AC53", (byte)11, (short)8, SecureChannel.getInstance());
	private String eighthText;
	
	public static final FieldDesc ninthKeyDesc = new FieldDesc ("D5E290A2335C8B9C207C4ABDEED58A80A5E48F91CEDC56FB924F74104EDD5C8B", (byte)11, (short)9, SecureChannel.getInstance());
	private String ninthText;
	
	/**
	 * Type 12 makes this a nested struct. write hands the same Protocol to Address2.write between
	 * the field markers, and read builds a fresh Address2 and hands it the stream at that point,
	 * so both sides must agree on the nested layout.
	 */
	public static final FieldDesc tenthKeyDesc = new FieldDesc ("DF6BEBDD8CCD2BE4D130D31177E780C4", (byte)12, (short)10, SecureChannel.getInstance());
	private Address2 tenthNested;
	
	public static final FieldDesc eleventhKeyDesc = new FieldDesc ("A4AA6306D9649B6EC99ECE9B2C72C50A", (byte)11, (short)11, SecureChannel.getInstance());
	private String eleventhText;
	
	public static final FieldDesc twelfthKeyDesc = new FieldDesc ("83455FF25C46C577DC06BC212C9B050833D9AE44D8F94D61AC5F5FA1AD888A73", (byte)11, (short)12, SecureChannel.getInstance());
	private String twelfthText;
	
	public static final FieldDesc thirteenthKeyDesc = new FieldDesc ("FE722BEB55458CF1B7B6E97F4A59717605A856DDE237C2580E041A3B30D7C423", (byte)11, (short)13, SecureChannel.getInstance());
	private String thirteenthText;
	
	/**
	 * A boolean field cannot be null, so write and toJson emit it on every call, and a record
	 * whose flag was never set sends false.
	 */
	public static final FieldDesc fourteenthKeyDesc = new FieldDesc ("1394D72F58A762D379C9801B63205DBB", (byte)2, (short)14, SecureChannel.getInstance());
	private boolean fourteenthFlag;
	
	public static final FieldDesc fifteenthKeyDesc = new FieldDesc ("5B837D2DB0C746346AFB4783908288BF7DB64C069945826F937317BEFF2A1BA2", (byte)11, (short)15, SecureChannel.getInstance());
	private String fifteenthText;
	
	public static final FieldDesc sixteenthKeyDesc = new FieldDesc ("5B837D2DB0C746346AFB4783908288BFA5DC52F0F9F3525FBD59AEF1B7CAED05", (byte)11, (short)16, SecureChannel.getInstance());
	private String sixteenthText;
	
	/**
	 * The id here is 18, not 17. No field uses id 17, so read sends an incoming id 17 to the
	 * default branch and skips it. Keep 18 in both the descriptor and the switch case, or data
	 * already written will no longer be read back.
	 */
	public static final FieldDesc seventeenthKeyDesc = new FieldDesc ("5C4715942F8CED3F72621C3B6A815FBA", (byte)12, (short)18, SecureChannel.getInstance());
	private Address2 seventeenthNested;
	
	/**
	 * From here on, each id is one above the field's ordinal position: eighteenthText uses id 19,
	 * nineteenthText 20, and so on up to twentySixthText with id 27.
	 */
	public static final FieldDesc eighteenthKeyDesc = new FieldDesc ("16647619ADEA38D963F4E542FE73567EA0E24714497A5B34F4536E7E58A851F5", (byte)11, (short)19, SecureChannel.getInstance());
	private String eighteenthText;
	
	public static final FieldDesc nineteenthKeyDesc = new FieldDesc ("0B8BB0EBC461DE79D78FC9F54A519680", (byte)11, (short)20, SecureChannel.getInstance());
	private String nineteenthText;
	
	public static final FieldDesc twentiethKeyDesc = new FieldDesc ("96C1206E0E8487B51A8B3BBB828DE030", (byte)12, (short)21, SecureChannel.getInstance());
	private Address2 twentiethNested;
	
	/**
	 * The second of the three booleans. Like the fourteenth, it has a presence slot that read and
	 * fromJson set when the value arrives.
	 */
	public static final FieldDesc twentyFirstKeyDesc = new FieldDesc ("8A8EB17410D7F50A8092A913F545D8A4", (byte)2, (short)22, SecureChannel.getInstance());
	private boolean twentyFirstFlag;
	
	public static final FieldDesc twentySecondKeyDesc = new FieldDesc ("945F282F537987FE751DF3EB1B4D40144AD298F21FA976372805179F1E3B2F36", (byte)11, (short)23, SecureChannel.getInstance());
	private String twentySecondText;
	
	/**
	 * The third boolean, tied to presence slot 2.
	 */
	public static final FieldDesc twentyThirdKeyDesc = new FieldDesc ("997560EB105F2A3361208024B645C629EA73BA33C2CFDE30960CDC9EF7EAE665", (byte)2, (short)24, SecureChannel.getInstance());
	private boolean twentyThirdFlag;
	
	public static final FieldDesc twentyFourthKeyDesc = new FieldDesc ("9D294286CABBA3E837193B9E88982846CE806183674E7C76067A1C9653C103A8", (byte)11, (short)25, SecureChannel.getInstance());
	private String twentyFourthText;
	
	public static final FieldDesc twentyFifthKeyDesc = new FieldDesc ("87534871E84BF046AF0BDE401150D616E04BB9BD416E14CF87D78ACEDD99BAF3", (byte)11, (short)26, SecureChannel.getInstance());
	private String twentyFifthText;
	
	public static final FieldDesc twentySixthKeyDesc = new FieldDesc ("0609670B9675F2DCB330041295AF89F0", (byte)11, (short)27, SecureChannel.getInstance());
	private String twentySixthText;
	
	/**
	 * Presence flags for the three booleans: slot 0 for fourteenthFlag, 1 for twentyFirstFlag and
	 * 2 for twentyThirdFlag. read and fromJson only ever set a slot to true; setting it back takes
	 * an explicit call with false. matchesFields does not look at these slots.
	 */
	private boolean [] __pf = new boolean [3];
	
	/**Null constructor*/
	public Record ()
	{
	}
	
	/**
	 * Same null test as the other has methods; matchesFields relies on it to tell absent from
	 * present.
	 */
	public boolean hasFirstText ()
	{
		return firstText!=null;
	}

	public String getFirstText ()
	{
		return firstText;
	}
	
	//Writes the set fields into the JSON object.
	@Override
	public void toJson (JSONObject jsonData) throws SerializationException
	{
		// reset does nothing here, so toJson writes straight into the caller's object and leaves
		// alone any keys already in it, including keys for fields this record holds as null.
		reset();

		// Any exception from put or from a nested toJson is wrapped in SerializationException, so
		// callers see one exception type. Keys added before the failure stay in jsonData.
		try
		{
			String sValue;
	
			// A null field adds no key at all rather than a JSON null, so fromJson on the result
			// leaves that field as it was.
			if (firstText!=null)
			{
				sValue = this.firstText;
				jsonData.put(firstKeyDesc.getName(),sValue);
			}
		
			if (secondText!=null)
			{
				sValue = this.secondText;
				jsonData.put(secondKeyDesc.getName(),sValue);
			}
		
			if (thirdText!=null)
			{
				sValue = this.thirdText;
				jsonData.put(thirdKeyDesc.getName(),sValue);
			}
		
			if (fourthText!=null)
			{
				sValue = this.fourthText;
				jsonData.put(fourthKeyDesc.getName(),sValue);
			}
		
			if (fifthText!=null)
			{
				sValue = this.fifthText;
				jsonData.put(fifthKeyDesc.getName(),sValue);
			}
		
			if (sixthText!=null)
			{
				sValue = this.sixthText;
				jsonData.put(sixthKeyDesc.getName(),sValue);
			}
		
			if (seventhText!=null)
			{
				sValue = this.seventhText;
				jsonData.put(seventhKeyDesc.getName(),sValue);
			}
		
			if (eighthText!=null)
			{
				sValue = this.eighthText;
				jsonData.put(eighthKeyDesc.getName(),sValue);
			}
		
			if (ninthText!=null)
			{
				sValue = this.ninthText;
				jsonData.put(ninthKeyDesc.getName(),sValue);
			}
		
			if (tenthNested!=null)
			{
				// Each nested value gets its own new JSONObject, filled by Address2.toJson and
				// then stored under the key, which gives an object inside the outer one.
				JSONObject tenthNestedJsonData = new JSONObject();
				this.tenthNested.toJson(tenthNestedJsonData);
				jsonData.put(tenthKeyDesc.getName(),tenthNestedJsonData);
			}
		
			if (eleventhText!=null)
			{
				sValue = this.eleventhText;
				jsonData.put(eleventhKeyDesc.getName(),sValue);
			}
		
			if (twelfthText!=null)
			{
				sValue = this.twelfthText;
				jsonData.put(twelfthKeyDesc.getName(),sValue);
			}
		
			if (thirteenthText!=null)
			{
				sValue = this.thirteenthText;
				jsonData.put(thirteenthKeyDesc.getName(),sValue);
			}
		
			// bValue is boxed so that put stores a JSON boolean. Unlike the strings, this key is
			// written even when the flag was never set, with the value false.
			Boolean bValue = this.fourteenthFlag;
			jsonData.put(fourteenthKeyDesc.getName(), bValue);
		
			if (fifteenthText!=null)
			{
				sValue = this.fifteenthText;
				jsonData.put(fifteenthKeyDesc.getName(),sValue);
			}
		
			if (sixteenthText!=null)
			{
				sValue = this.sixteenthText;
				jsonData.put(sixteenthKeyDesc.getName(),sValue);
			}
		
			if (seventeenthNested!=null)
			{
				JSONObject seventeenthNestedJsonData = new JSONObject();
				this.seventeenthNested.toJson(seventeenthNestedJsonData);
				jsonData.put(seventeenthKeyDesc.getName(),seventeenthNestedJsonData);
			}
		
			if (eighteenthText!=null)
			{
				sValue = this.eighteenthText;
				jsonData.put(eighteenthKeyDesc.getName(),sValue);
			}
		
			if (nineteenthText!=null)
			{
				sValue = this.nineteenthText;
				jsonData.put(nineteenthKeyDesc.getName(),sValue);
			}
		
			if (twentiethNested!=null)
			{
				JSONObject twentiethNestedJsonData = new JSONObject();
				this.twentiethNested.toJson(twentiethNestedJsonData);
				jsonData.put(twentiethKeyDesc.getName(),twentiethNestedJsonData);
			}
		
			// The same boxed variable is reused for the second boolean, which is also written
			// without any presence check.
			bValue = this.twentyFirstFlag;
			jsonData.put(twentyFirstKeyDesc.getName(), bValue);
		
			if (twentySecondText!=null)
			{
				sValue = this.twentySecondText;
				jsonData.put(twentySecondKeyDesc.getName(),sValue);
			}
		
			// The third boolean follows the same rule, so every JSON output holds all three
			// boolean keys.
			bValue = this.twentyThirdFlag;
			jsonData.put(twentyThirdKeyDesc.getName(), bValue);
		
			if (twentyFourthText!=null)
			{
				sValue = this.twentyFourthText;
				jsonData.put(twentyFourthKeyDesc.getName(),sValue);
			}
		
			if (twentyFifthText!=null)
			{
				sValue = this.twentyFifthText;
				jsonData.put(twentyFifthKeyDesc.getName(),sValue);
			}
		
			if (twentySixthText!=null)
			{
				sValue = this.twentySixthText;
				jsonData.put(twentySixthKeyDesc.getName(),sValue);
			}
		}
		catch (Exception e)
		{
			throw new SerializationException(e);
		}
	}

	/**
	 * Hook called around (de)serialization; does nothing.
	 */
	public void reset ()
	{
	}
	
	//Reads the fields present in the JSON object.
	@Override
	public void fromJson(JSONObject jsonData) throws SerializationException
	{
		// Fields whose key is missing keep whatever value they had before, because nothing here
		// clears them. Reading into a new Record leaves those fields null or false.
		reset();
		
		// As in toJson, any failure is rewrapped as SerializationException, and fields assigned
		// before the failure keep their new values.
		try
		{
			//For each variable, read in data if the property is present
		
			if (jsonData.has(firstKeyDesc.getName()))
			{
				// optString turns a non-string value into its text, so a number 5 under this key
				// is stored as the string "5" rather than being rejected.
				this.firstText = jsonData.optString(firstKeyDesc.getName());
			}
		
			if (jsonData.has(secondKeyDesc.getName()))
			{
				this.secondText = jsonData.optString(secondKeyDesc.getName());
			}
		
			if (jsonData.has(thirdKeyDesc.getName()))
			{
				this.thirdText = jsonData.optString(thirdKeyDesc.getName());
			}
		
			if (jsonData.has(fourthKeyDesc.getName()))
			{
				this.fourthText = jsonData.optString(fourthKeyDesc.getName());
			}
		
			if (jsonData.has(fifthKeyDesc.getName()))
			{
				this.fifthText = jsonData.optString(fifthKeyDesc.getName());
			}
		
			if (jsonData.has(sixthKeyDesc.getName()))
			{
				this.sixthText = jsonData.optString(sixthKeyDesc.getName());
			}
		
			if (jsonData.has(seventhKeyDesc.getName()))
			{
				this.seventhText = jsonData.optString(seventhKeyDesc.getName());
			}
		
			if (jsonData.has(eighthKeyDesc.getName()))
			{
				this.eighthText = jsonData.optString(eighthKeyDesc.getName());
			}
		
			if (jsonData.has(ninthKeyDesc.getName()))
			{
				this.ninthText = jsonData.optString(ninthKeyDesc.getName());
			}
		
			if (jsonData.has(tenthKeyDesc.getName()))
			{
				// A new Address2 is made for every present key, even when the value is not an
				// object. In that case optJSONObject hands fromJson a null, and the result depends
				// on Address2.
				this.tenthNested = new Address2();
				this.tenthNested.fromJson(jsonData.optJSONObject(tenthKeyDesc.getName()));
			}
		
			if (jsonData.has(eleventhKeyDesc.getName()))
			{
				this.eleventhText = jsonData.optString(eleventhKeyDesc.getName());
			}
		
			if (jsonData.has(twelfthKeyDesc.getName()))
			{
				this.twelfthText = jsonData.optString(twelfthKeyDesc.getName());
			}
		
			if (jsonData.has(thirteenthKeyDesc.getName()))
			{
				this.thirteenthText = jsonData.optString(thirteenthKeyDesc.getName());
			}
		
			if (jsonData.has(fourteenthKeyDesc.getName()))
			{
				// optBoolean yields false for a value it cannot read as a boolean. The presence
				// slot is still set on the next line, because only has() decides presence.
				this.fourteenthFlag = jsonData.optBoolean(fourteenthKeyDesc.getName());
				// Slot 0 records that the fourteenth flag came from the input, which the flag's
				// value alone cannot show when it is false.
				this.setFirstPresent(true);
			}
		
			if (jsonData.has(fifteenthKeyDesc.getName()))
			{
				this.fifteenthText = jsonData.optString(fifteenthKeyDesc.getName());
			}
		
			if (jsonData.has(sixteenthKeyDesc.getName()))
			{
				this.sixteenthText = jsonData.optString(sixteenthKeyDesc.getName());
			}
		
			if (jsonData.has(seventeenthKeyDesc.getName()))
			{
				// A fresh Address2 replaces any earlier object, so a nested value is never merged
				// with an older one.
				this.seventeenthNested = new Address2();
				this.seventeenthNested.fromJson(jsonData.optJSONObject(seventeenthKeyDesc.getName()));
			}
		
			if (jsonData.has(eighteenthKeyDesc.getName()))
			{
				this.eighteenthText = jsonData.optString(eighteenthKeyDesc.getName());
			}
		
			if (jsonData.has(nineteenthKeyDesc.getName()))
			{
				this.nineteenthText = jsonData.optString(nineteenthKeyDesc.getName());
			}
		
			if (jsonData.has(twentiethKeyDesc.getName()))
			{
				this.twentiethNested = new Address2();
				this.twentiethNested.fromJson(jsonData.optJSONObject(twentiethKeyDesc.getName()));
			}
		
			if (jsonData.has(twentyFirstKeyDesc.getName()))
			{
				this.twentyFirstFlag = jsonData.optBoolean(twentyFirstKeyDesc.getName());
				// Slot 1 belongs to twentyFirstFlag.
				this.setSecondPresent(true);
			}
		
			if (jsonData.has(twentySecondKeyDesc.getName()))
			{
				this.twentySecondText = jsonData.optString(twentySecondKeyDesc.getName());
			}
		
			if (jsonData.has(twentyThirdKeyDesc.getName()))
			{
				this.twentyThirdFlag = jsonData.optBoolean(twentyThirdKeyDesc.getName());
				// Slot 2 belongs to twentyThirdFlag.
				this.setThirdPresent(true);
			}
		
			if (jsonData.has(twentyFourthKeyDesc.getName()))
			{
				this.twentyFourthText = jsonData.optString(twentyFourthKeyDesc.getName());
			}
		
			if (jsonData.has(twentyFifthKeyDesc.getName()))
			{
				this.twentyFifthText = jsonData.optString(twentyFifthKeyDesc.getName());
			}
		
			if (jsonData.has(twentySixthKeyDesc.getName()))
			{
				this.twentySixthText = jsonData.optString(twentySixthKeyDesc.getName());
			}
		}
		catch (Exception e)
		{
			throw new SerializationException(e);
		}
	}

	/**
	 * Reads one struct from the Protocol and routes each field by its id, checking its type byte
	 * before storing it. A field whose id is known but whose type differs, or whose id is unknown,
	 * is passed to ProtocolUtil.skip, which keeps the stream aligned for the next field. Unlike
	 * the JSON methods, no try block here rewraps exceptions.
	 */
	@Override
	public void read(Protocol _binData) throws SerializationException
	{
			//Manually read in the master struct.
			_binData.readStructBegin();
	
			// A new descriptor comes from readFieldBegin on each pass. Only its type and id are
			// used, never its name.
			FieldDesc _fd;
	
			// A field type of 0 is the stop marker that write ends with. A stream without it
			// keeps the loop reading until the Protocol fails.
			while ((_fd = _binData.readFieldBegin()).type != 0)
			{
				//read the data:
				switch ( _fd.id )
				{
					// Values overwrite whatever the field held. If a field id appears twice in one
					// stream, the later value remains.
					case 1:
						if (_fd.type == 11) //String
						{
							this.firstText = _binData.readString();
						}
						else
						{
							//Skip a field whose type does not match.
							ProtocolUtil.skip( _binData, _fd.type);
						}
						break;
				case 2:
						if (_fd.type == 11) //String
						{
							this.secondText = _binData.readString();
						}
						else
						{
							//Skip a field whose type does not match.
							ProtocolUtil.skip( _binData, _fd.type);
						}
						break;
				case 3:
						if (_fd.type == 11) //String
						{
							this.thirdText = _binData.readString();
						}
						else
						{
							//Skip a field whose type does not match.
							ProtocolUtil.skip( _binData, _fd.type);
						}
						break;
				case 4:
						if (_fd.type == 11) //String
						{
							this.fourthText = _binData.readString();
						}
						else
						{
							//Skip a field whose type does not match.
							ProtocolUtil.skip( _binData, _fd.type);
						}
						break;
				case 5:
						if (_fd.type == 11) //String
						{
							this.fifthText = _binData.readString();
						}
						else
						{
							//Skip a field whose type does not match.
							ProtocolUtil.skip( _binData, _fd.type);
						}
						break;
				case 6:
						if (_fd.type == 11) //String
						{
							this.sixthText = _binData.readString();
						}
						else
						{
							//Skip a field whose type does not match.
							ProtocolUtil.skip( _binData, _fd.type);
						}
						break;
				case 7:
						if (_fd.type == 11) //String
						{
							this.seventhText = _binData.readString();
						}
						else
						{
							//Skip a field whose type does not match.
							ProtocolUtil.skip( _binData, _fd.type);
						}
						break;
				case 8:
						if (_fd.type == 11) //String
						{
							this.eighthText = _binData.readString();
						}
						else
						{
							//Skip a field whose type does not match.
							ProtocolUtil.skip( _binData, _fd.type);
						}
						break;
				case 9:
						if (_fd.type == 11) //String
						{
							this.ninthText = _binData.readString();
						}
						else
						{
							//Skip a field whose type does not match.
							ProtocolUtil.skip( _binData, _fd.type);
						}
						break;
				case 10:
						if (_fd.type == 12) //Nested
						{
							// The new Address2 reads its own content from the same stream before
							// control returns here for readFieldEnd.
							this.tenthNested = new Address2 ();
							this.tenthNested.read( _binData);
						}
						else
						{
							//Skip a field whose type does not match.
							ProtocolUtil.skip( _binData, _fd.type);
						}
						break;
				case 11:
						if (_fd.type == 11) //String
						{
							this.eleventhText = _binData.readString();
						}
						else
						{
							//Skip a field whose type does not match.
							ProtocolUtil.skip( _binData, _fd.type);
						}
						break;
				case 12:
						if (_fd.type == 11) //String
						{
							this.twelfthText = _binData.readString();
						}
						else
						{
							//Skip a field whose type does not match.
							ProtocolUtil.skip( _binData, _fd.type);
						}
						break;
				case 13:
						if (_fd.type == 11) //String
						{
							this.thirteenthText = _binData.readString();
						}
						else
						{
							//Skip a field whose type does not match.
							ProtocolUtil.skip( _binData, _fd.type);
						}
						break;
				case 14:
						// For example, a field with id 14 and type 11 matches this case but fails
						// the type test. Its string is skipped, and both fourteenthFlag and
						// presence slot 0 stay as they were.
						if (_fd.type == 2) //Boolean
						{
							this.fourteenthFlag = _binData.readBool();
							// Only a correctly typed boolean marks slot 0. A skipped mismatched
							// field does not.
							this.setFirstPresent(true);
						}
						else
						{
							//Skip a field whose type does not match.
							ProtocolUtil.skip( _binData, _fd.type);
						}
						break;
				case 15:
						if (_fd.type == 11) //String
						{
							this.fifteenthText = _binData.readString();
						}
						else
						{
							//Skip a field whose type does not match.
							ProtocolUtil.skip( _binData, _fd.type);
						}
						break;
				case 16:
						if (_fd.type == 11) //String
						{
							this.sixteenthText = _binData.readString();
						}
						else
						{
							//Skip a field whose type does not match.
							ProtocolUtil.skip( _binData, _fd.type);
						}
						break;
				case 18:
						if (_fd.type == 12) //Nested
						{
							this.seventeenthNested = new Address2 ();
							this.seventeenthNested.read( _binData);
						}
						else
						{
							//Skip a field whose type does not match.
							ProtocolUtil.skip( _binData, _fd.type);
						}
						break;
				case 19:
						if (_fd.type == 11) //String
						{
							this.eighteenthText = _binData.readString();
						}
						else
						{
							//Skip a field whose type does not match.
							ProtocolUtil.skip( _binData, _fd.type);
						}
						break;
				case 20:
						if (_fd.type == 11) //String
						{
							this.nineteenthText = _binData.readString();
						}
						else
						{
							//Skip a field whose type does not match.
							ProtocolUtil.skip( _binData, _fd.type);
						}
						break;
				case 21:
						if (_fd.type == 12) //Nested
						{
							this.twentiethNested = new Address2 ();
							this.twentiethNested.read( _binData);
						}
						else
						{
							//Skip a field whose type does not match.
							ProtocolUtil.skip( _binData, _fd.type);
						}
						break;
				case 22:
						if (_fd.type == 2) //Boolean
						{
							this.twentyFirstFlag = _binData.readBool();
							this.setSecondPresent(true);
						}
						else
						{
							//Skip a field whose type does not match.
							ProtocolUtil.skip( _binData, _fd.type);
						}
						break;
				case 23:
						if (_fd.type == 11) //String
						{
							this.twentySecondText = _binData.readString();
						}
						else
						{
							//Skip a field whose type does not match.
							ProtocolUtil.skip( _binData, _fd.type);
						}
						break;
				case 24:
						if (_fd.type == 2) //Boolean
						{
							this.twentyThirdFlag = _binData.readBool();
							this.setThirdPresent(true);
						}
						else
						{
							//Skip a field whose type does not match.
							ProtocolUtil.skip( _binData, _fd.type);
						}
						break;
				case 25:
						if (_fd.type == 11) //String
						{
							this.twentyFourthText = _binData.readString();
						}
						else
						{
							//Skip a field whose type does not match.
							ProtocolUtil.skip( _binData, _fd.type);
						}
						break;
				case 26:
						if (_fd.type == 11) //String
						{
							this.twentyFifthText = _binData.readString();
						}
						else
						{
							//Skip a field whose type does not match.
							ProtocolUtil.skip( _binData, _fd.type);
						}
						break;
				case 27:
						if (_fd.type == 11) //String
						{
							this.twentySixthText = _binData.readString();
						}
						else
						{
							//Skip a field whose type does not match.
							ProtocolUtil.skip( _binData, _fd.type);
						}
						break;
				// Id 0, any id above 27 and the unused id 17 all land here. Skipping them lets a
				// stream that carries extra fields still be read.
				default:
					//Skip unknown fields.
					ProtocolUtil.skip( _binData,
							_fd.type);
				}
	
				// readFieldEnd runs after every field, matched or skipped, pairing with the
				// writeFieldEnd that write emits after each field.
				_binData.readFieldEnd();
			}
	
			_binData.readStructEnd();
			// reset is called again as a no-op. Fields that did not appear in the stream keep
			// their prior values.
			reset();
	}

	@Override
	public void write(Protocol _binData) throws SerializationException
	{
		reset ();

		// Writing starts with the struct marker, and each field that follows is framed by
		// writeFieldBegin and writeFieldEnd, the order read expects.
		_binData.writeStructBegin(emptyName);
		
		// Strings go out only when non-null and in ascending id order. read does not depend on
		// that order, because it dispatches on the id.
		if (firstText!=null)
		{
			_binData.writeFieldBegin(firstKeyDesc);
			_binData.writeString(this.firstText);
			_binData.writeFieldEnd();
		}
		
		if (secondText!=null)
		{
			_binData.writeFieldBegin(secondKeyDesc);
			_binData.writeString(this.secondText);
			_binData.writeFieldEnd();
		}
		
		if (thirdText!=null)
		{
			_binData.writeFieldBegin(thirdKeyDesc);
			_binData.writeString(this.thirdText);
			_binData.writeFieldEnd();
		}
		
		if (fourthText!=null)
		{
			_binData.writeFieldBegin(fourthKeyDesc);
			_binData.writeString(this.fourthText);
			_binData.writeFieldEnd();
		}
		
		if (fifthText!=null)
		{
			_binData.writeFieldBegin(fifthKeyDesc);
			_binData.writeString(this.fifthText);
			_binData.writeFieldEnd();
		}
		
		if (sixthText!=null)
		{
			_binData.writeFieldBegin(sixthKeyDesc);
			_binData.writeString(this.sixthText);
			_binData.writeFieldEnd();
		}
		
		if (seventhText!=null)
		{
			_binData.writeFieldBegin(seventhKeyDesc);
			_binData.writeString(this.seventhText);
			_binData.writeFieldEnd();
		}
		
		if (eighthText!=null)
		{
			_binData.writeFieldBegin(eighthKeyDesc);
			_binData.writeString(this.eighthText);
			_binData.writeFieldEnd();
		}
		
		if (ninthText!=null)
		{
			_binData.writeFieldBegin(ninthKeyDesc);
			_binData.writeString(this.ninthText);
			_binData.writeFieldEnd();
		}
		
		if (tenthNested!=null)
		{
			_binData.writeFieldBegin(tenthKeyDesc);
			// The nested struct is written inline between this field's begin and end markers.
			this.tenthNested.write(_binData);
			_binData.writeFieldEnd();
		}
		
		if (eleventhText!=null)
		{
			_binData.writeFieldBegin(eleventhKeyDesc);
			_binData.writeString(this.eleventhText);
			_binData.writeFieldEnd();
		}
		
		if (twelfthText!=null)
		{
			_binData.writeFieldBegin(twelfthKeyDesc);
			_binData.writeString(this.twelfthText);
			_binData.writeFieldEnd();
		}
		
		if (thirteenthText!=null)
		{
			_binData.writeFieldBegin(thirteenthKeyDesc);
			_binData.writeString(this.thirteenthText);
			_binData.writeFieldEnd();
		}
		
			// The three booleans are written on every call with no presence check. A reader
			// therefore always sees ids 14, 22 and 24, and after read all three presence slots are
			// true.
			_binData.writeFieldBegin(fourteenthKeyDesc);
			_binData.writeBool(this.fourteenthFlag);
			_binData.writeFieldEnd();
		
		if (fifteenthText!=null)
		{
			_binData.writeFieldBegin(fifteenthKeyDesc);
			_binData.writeString(this.fifteenthText);
			_binData.writeFieldEnd();
		}
		
		if (sixteenthText!=null)
		{
			_binData.writeFieldBegin(sixteenthKeyDesc);
			_binData.writeString(this.sixteenthText);
			_binData.writeFieldEnd();
		}
		
		if (seventeenthNested!=null)
		{
			_binData.writeFieldBegin(seventeenthKeyDesc);
			this.seventeenthNested.write(_binData);
			_binData.writeFieldEnd();
		}
		
		if (eighteenthText!=null)
		{
			_binData.writeFieldBegin(eighteenthKeyDesc);
			_binData.writeString(this.eighteenthText);
			_binData.writeFieldEnd();
		}
		
		if (nineteenthText!=null)
		{
			_binData.writeFieldBegin(nineteenthKeyDesc);
			_binData.writeString(this.nineteenthText);
			_binData.writeFieldEnd();
		}
		
		if (twentiethNested!=null)
		{
			_binData.writeFieldBegin(twentiethKeyDesc);
			this.twentiethNested.write(_binData);
			_binData.writeFieldEnd();
		}
		
			_binData.writeFieldBegin(twentyFirstKeyDesc);
			_binData.writeBool(this.twentyFirstFlag);
			_binData.writeFieldEnd();
		
		if (twentySecondText!=null)
		{
			_binData.writeFieldBegin(twentySecondKeyDesc);
			_binData.writeString(this.twentySecondText);
			_binData.writeFieldEnd();
		}
		
			_binData.writeFieldBegin(twentyThirdKeyDesc);
			_binData.writeBool(this.twentyThirdFlag);
			_binData.writeFieldEnd();
		
		if (twentyFourthText!=null)
		{
			_binData.writeFieldBegin(twentyFourthKeyDesc);
			_binData.writeString(this.twentyFourthText);
			_binData.writeFieldEnd();
		}
		
		if (twentyFifthText!=null)
		{
			_binData.writeFieldBegin(twentyFifthKeyDesc);
			_binData.writeString(this.twentyFifthText);
			_binData.writeFieldEnd();
		}
		
		if (twentySixthText!=null)
		{
			_binData.writeFieldBegin(twentySixthKeyDesc);
			_binData.writeString(this.twentySixthText);
			_binData.writeFieldEnd();
		}
		
		// The stop marker is what ends the loop in read. Leaving it out makes any reader run
		// past this struct.
		_binData.writeFieldStop();
		// The struct end comes after the stop marker, matching read, which calls readStructEnd
		// only once the loop has seen type 0.
		_binData.writeStructEnd();
	}

	/**
	 * Sets slot 0, the presence of fourteenthFlag. The value is stored as given, so passing false
	 * clears it.
	 */
	public void setFirstPresent (boolean __p)
	{
		this.__pf [0] = __p;
	}
	
	/**@return True if this object contains data equivalent to the given object.*/
	public boolean matchesFields (Record __q)
	{
		// A null argument never matches.
		if (__q==null)
			return false;
		// in starts with the first field's result, and each later line ANDs in another field, so
		// after one mismatch the remaining tests short-circuit. For a string pair, both null
		// matches, one null and one set fails, and both set compares with equals. For example, "a"
		// against null gives false, and null against null gives true.
		boolean in; //append variable.
		in = (!this.hasFirstText() && !__q.hasFirstText()) || (this.hasFirstText() && __q.hasFirstText() && this.firstText.equals( __q.firstText));
		in = in && ((!this.hasSecondText() && !__q.hasSecondText()) || (this.hasSecondText() && __q.hasSecondText() && this.secondText.equals( __q.secondText)));
		in = in && ((!this.hasThirdText() && !__q.hasThirdText()) || (this.hasThirdText() && __q.hasThirdText() && this.thirdText.equals( __q.thirdText)));
		in = in && ((!this.hasFourthText() && !__q.hasFourthText()) || (this.hasFourthText() && __q.hasFourthText() && this.fourthText.equals( __q.fourthText)));
		in = in && ((!this.hasFifthText() && !__q.hasFifthText()) || (this.hasFifthText() && __q.hasFifthText() && this.fifthText.equals( __q.fifthText)));
		in = in && ((!this.hasSixthText() && !__q.hasSixthText()) || (this.hasSixthText() && __q.hasSixthText() && this.sixthText.equals( __q.sixthText)));
		in = in && ((!this.hasSeventhText() && !__q.hasSeventhText()) || (this.hasSeventhText() && __q.hasSeventhText() && this.seventhText.equals( __q.seventhText)));
		in = in && ((!this.hasEighthText() && !__q.hasEighthText()) || (this.hasEighthText() && __q.hasEighthText() && this.eighthText.equals( __q.eighthText)));
		in = in && ((!this.hasNinthText() && !__q.hasNinthText()) || (this.hasNinthText() && __q.hasNinthText() && this.ninthText.equals( __q.ninthText)));
		in = in && ((!this.hasTenthNested() && !__q.hasTenthNested()) || (this.hasTenthNested() && __q.hasTenthNested() && this.tenthNested.isSameAs( __q.tenthNested)));
		in = in && ((!this.hasEleventhText() && !__q.hasEleventhText()) || (this.hasEleventhText() && __q.hasEleventhText() && this.eleventhText.equals( __q.eleventhText)));
		in = in && ((!this.hasTwelfthText() && !__q.hasTwelfthText()) || (this.hasTwelfthText() && __q.hasTwelfthText() && this.twelfthText.equals( __q.twelfthText)));
		in = in && ((!this.hasThirteenthText() && !__q.hasThirteenthText()) || (this.hasThirteenthText() && __q.hasThirteenthText() && this.thirteenthText.equals( __q.thirteenthText)));
		in = in && ((this.fourteenthFlag == __q.fourteenthFlag));
		in = in && ((!this.hasFifteenthText() && !__q.hasFifteenthText()) || (this.hasFifteenthText() && __q.hasFifteenthText() && this.fifteenthText.equals( __q.fifteenthText)));
		in = in && ((!this.hasSixteenthText() && !__q.hasSixteenthText()) || (this.hasSixteenthText() && __q.hasSixteenthText() && this.sixteenthText.equals( __q.sixteenthText)));
		in = in && ((!this.hasSeventeenthNested() && !__q.hasSeventeenthNested()) || (this.hasSeventeenthNested() && __q.hasSeventeenthNested() && this.seventeenthNested.isSameAs( __q.seventeenthNested)));
		in = in && ((!this.hasEighteenthText() && !__q.hasEighteenthText()) || (this.hasEighteenthText() && __q.hasEighteenthText() && this.eighteenthText.equals( __q.eighteenthText)));
		in = in && ((!this.hasNineteenthText() && !__q.hasNineteenthText()) || (this.hasNineteenthText() && __q.hasNineteenthText() && this.nineteenthText.equals( __q.nineteenthText)));
		in = in && ((!this.hasTwentiethNested() && !__q.hasTwentiethNested()) || (this.hasTwentiethNested() && __q.hasTwentiethNested() && this.twentiethNested.isSameAs( __q.twentiethNested)));
		in = in && ((this.twentyFirstFlag == __q.twentyFirstFlag));
		in = in && ((!this.hasTwentySecondText() && !__q.hasTwentySecondText()) || (this.hasTwentySecondText() && __q.hasTwentySecondText() && this.twentySecondText.equals( __q.twentySecondText)));
		in = in && ((this.twentyThirdFlag == __q.twentyThirdFlag));
		in = in && ((!this.hasTwentyFourthText() && !__q.hasTwentyFourthText()) || (this.hasTwentyFourthText() && __q.hasTwentyFourthText() && this.twentyFourthText.equals( __q.twentyFourthText)));
		in = in && ((!this.hasTwentyFifthText() && !__q.hasTwentyFifthText()) || (this.hasTwentyFifthText() && __q.hasTwentyFifthText() && this.twentyFifthText.equals( __q.twentyFifthText)));
		in = in && ((!this.hasTwentySixthText() && !__q.hasTwentySixthText()) || (this.hasTwentySixthText() && __q.hasTwentySixthText() && this.twentySixthText.equals( __q.twentySixthText)));
		// String comparison is exact and case-sensitive, through String.equals.
		return in;
	}
	
	@Override
	public boolean equals (Object __q)
	{
		// Any object of this class or a subclass is compared with matchesFields. Other types and
		// null give false.
		if (__q==null || !(__q instanceof Record))
			return false;
		return this.matchesFields((Record)__q);
	}

	public void setSecondPresent (boolean __p)
	{
		// Sets slot 1, the presence of twentyFirstFlag.
		this.__pf [1] = __p;
	}
	
	public String getSecondText ()
	{
		return secondText;
	}

	public void setThirdPresent (boolean __p)
	{
		// Sets slot 2, the presence of twentyThirdFlag.
		this.__pf [2] = __p;
	}
	
	//For hashing.
	@Override

	public int hashCode ()
	{
		// A constant hash keeps hashCode consistent with equals: any two records that
		// matchesFields treats as equal share the value 0, whatever their contents.
		return 0;
	}		
		
	public boolean hasEleventhText ()
	{
		return eleventhText!=null;
	}
	
	
	public boolean hasSixteenthText ()
	{
		return sixteenthText!=null;
	}
	
	
	public boolean hasSeventeenthNested ()
	{
		// matchesFields uses this test to decide whether isSameAs may be called on the seventeenth
		// nested value.
		return seventeenthNested!=null;
	}

	
	public boolean hasEighteenthText ()
	{
		return eighteenthText!=null;
	}
	
	
	public boolean hasTenthNested ()
	{
		// A present Address2 here also means toJson adds a nested object and write adds a struct
		// under id 10.
		return tenthNested!=null;
	}
	
	
	public boolean hasNinthText ()
	{
		return ninthText!=null;
	}

	
	public boolean hasSecondText ()
	{
		// Like every has method in this class, this is a plain null test with no other state
		// involved.
		return secondText!=null;
	}
	
	
	public boolean hasThirdText ()
	{
		return thirdText!=null;
	}
	
	
	public boolean hasTwelfthText ()
	{
		return twelfthText!=null;
	}
	
	
	public boolean hasEighthText ()
	{
		return eighthText!=null;
	}
	
	
	public boolean hasFourthText ()
	{
		return fourthText!=null;
	}
	
	
	public boolean hasNineteenthText ()
	{
		return nineteenthText!=null;
	}

	
	public boolean hasFifthText ()
	{
		return fifthText!=null;
	}
	
	
	public boolean hasSixthText ()
	{
		return sixthText!=null;
	}
	
	
	
	/**
	 * Returns the stored string, or null when the seventh value was never set or read.
	 */
	public String getSeventhText ()
	{
		return seventhText;
	}
	
	public boolean hasThirteenthText ()
	{
		return thirteenthText!=null;
	}
	
	
	public boolean hasFifteenthText ()
	{
		return fifteenthText!=null;
	}
	
	
	public boolean hasTwentiethNested ()
	{
		// Presence of the twentieth nested value, which is stored under wire id 21.
		return twentiethNested!=null;
	}
	
	public boolean hasTwentySecondText ()
	{
		return twentySecondText!=null;
	}
	
	public boolean hasTwentyFourthText ()
	{
		return twentyFourthText!=null;
	}
	
	public boolean hasTwentyFifthText ()
	{
		return twentyFifthText!=null;
	}
	
	public boolean hasTwentySixthText ()
	{
		return twentySixthText!=null;
	}
	
	public String getThirdText ()
	{
		return thirdText;
	}
	
	public Address2 getTenthNested ()
	{
		// Returns the stored Address2 object itself, so changes made through it show up in this
		// record's later write, toJson and comparisons.
		return tenthNested;
	}
	
	public Address2 getTwentiethNested ()
	{
		return twentiethNested;
	}

	/**
	 * getTitle, getBody and getCallToAction return the first, second and third text values through
	 * their getters and add no checks of their own, so each can return null.
	 */
	public String getTitle ()
	{
		return getFirstText();
	}

	public String getBody ()
	{
		return getSecondText();
	}

	public String getCallToAction ()
	{
		return getThirdText();
	}

	/**
	 * Returns the seventh text value, the string stored under wire id 7.
	 */
	public String getStoreUrl ()
	{
		return getSeventhText();
	}

	/**
	 * Returns the nested value stored under wire id 10, or null when it is absent.
	 */
	public Address2 getIcon ()
	{
		return getTenthNested();
	}

	/**
	 * Returns the nested value stored under wire id 21, the same object getTwentiethNested
	 * returns.
	 */
	public Address2 getImage ()
	{
		return getTwentiethNested();
	}

}
