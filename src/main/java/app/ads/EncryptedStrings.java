/*
 * Builds 230 public string fields while the class initializes, each one set to the result of
 * FieldDesc.decrypt(). Each FieldDesc is made from a hex literal, the byte 11, the short 0 and
 * whatever AesCipher.getInstance() returns. No initializer reads another field, so the only thing
 * the fields share is the object getInstance() returns. The initializers call methods, so none of
 * the fields is a compile-time constant that javac copies into other classes. Other classes read
 * them at run time, and the first read of any one of them makes the JVM initialize the class,
 * which runs every decryption here.
 */
package app.ads;

// Each constant is decrypted from its hex form once, when the class is initialized.
public class EncryptedStrings {
    /**
     * Java runs static initializers top to bottom, so decrypt() is called in the order the fields
     * are listed. That order sorts the names as text, not as numbers: 1, 10, 100 to 109, 11, 110
     * and so on. If getInstance(), the FieldDesc constructor or decrypt() throws an unchecked
     * exception in any initializer, the first access fails with ExceptionInInitializerError. Every
     * later access to any field then fails with NoClassDefFoundError. One bad literal makes all
     * 230 fields unreadable, not just its own. This 32-character literal stands for 16 bytes.
     */
    public static final String encodedString1 = new FieldDesc("B9A82B49903EB0496587661FCE61BA72", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    /**
     * This literal has 64 hex characters, which is 32 bytes. Across the class the literals come in
     * lengths of 32, 64, 96 characters and longer, so the encoded byte counts grow in steps of 16.
     * A literal edited by hand to a length outside that pattern is the first thing to check if
     * initialization starts to fail.
     */
    public static final String encodedString10 = new FieldDesc("44DD65C5B3B211FDA6C1C01F0BF78DDEF2AAA0536B0D178E5BB5BB7FF15896D7", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    /**
     * The JVM serializes class initialization. If several threads touch this class at the same
     * moment, only one runs these initializers. The others wait until every field has been
     * assigned, so no thread sees a field that is still null because its decryption has not run
     * yet.
     */
    public static final String encodedString100 = new FieldDesc("C5B5FC1F2AD267969FC8D00EF8487DE0", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString101 = new FieldDesc("A0AD3B1CBFB85016F5362BB394E3EB53", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString102 = new FieldDesc("8BCDE2D6FD4FBADCD8D046A9C06C7676", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString103 = new FieldDesc("749308044F8A5F41CCCC6DBA61168E1F", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString104 = new FieldDesc("0DCDFC303BA7E395E65A90811F68CEAA", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString105 = new FieldDesc("F7915B08848715030F9A4F6DD5721B3F", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString106 = new FieldDesc("C1798E7FA82E0A3F199B6777C8F49CF2", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString107 = new FieldDesc("DCFD247093BDECBD6CF73C631119320D", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString108 = new FieldDesc("4FEE1BF197926E71DA532B75A60348AC", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString109 = new FieldDesc("7E7372F7CF723FC26C1F0E1A3D4BE443", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    /**
     * Every field passes the same two numeric arguments, (byte) 11 and (short) 0. A new field that
     * passes different values would be the only one built differently from the rest.
     */
    public static final String encodedString11 = new FieldDesc("921E821E59669EF59D69EAC7A924E89B", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString110 = new FieldDesc("9CE90F33851FEE2A8B083F32901BE09D", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString111 = new FieldDesc("F81E64797C22B20FC3D3AD07F06E004D", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString112 = new FieldDesc("96C69420620A5AC6F0A2FBD0D5DC4CAE", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString113 = new FieldDesc("A681AAF3E007809C4308B461D1B06E1F", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString114 = new FieldDesc("E125AFA22AC4BBFB63ED1C2EE085E1F3", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString115 = new FieldDesc("56EAC12411D7F42BC1FBB7D68D78338E", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString116 = new FieldDesc("6C41DD084AC99FE3C416048C0785F6A1", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString117 = new FieldDesc("0B530E586B1CD924239A63DA95DEC750", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString118 = new FieldDesc("A89F45EB65707D766E38B6FBDEEA107D", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString119 = new FieldDesc("58D89DB09FC37B18F09709AD10707279", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString12 = new FieldDesc("E4383B332191FCA6EA7B4B9B7D8B3110", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString120 = new FieldDesc("5BF7547BD1069EEDE8B22CFA5DFDF05FAD321186E8EBE82250607ACB93640844", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString121 = new FieldDesc("7BDF45A22FCE9F9B557197AEDD190D6D52B9DB2BAFF6E6F139BE378415D6AD2D", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString122 = new FieldDesc("D14F138288E10C032F2969A02B86D0B1", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString123 = new FieldDesc("7EAA339F8D0D1B7BEAD25CAD4A87C12A", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString124 = new FieldDesc("2A88A542D5F0FC2FFC2E2F0E4199EAE1", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    /**
     * This field has exactly the same hex literal and arguments as encodedString165. If one of
     * them is re-encoded and the other is not, code that uses them as interchangeable will start
     * to see two different values.
     */
    public static final String encodedString125 = new FieldDesc("07038647EB2858993977373522BF39AE", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString126 = new FieldDesc("BED02A31DC478DD94342820EC7292D9E", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString127 = new FieldDesc("BB6FE3C6B650E8856597BBA15F352CC9", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString128 = new FieldDesc("D6FE4EF390D4ABC96BBC1A0ABE3CBCB7", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString129 = new FieldDesc("A2BE6B530AB5C05C2E559F9DEEAD7F4B", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString13 = new FieldDesc("3253A964A8F3ED847E50AF08D5537C55", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString130 = new FieldDesc("AC107CD5AECB578A086B6AB7233B10BB", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString131 = new FieldDesc("19CDA2E5A3780107093764896AD15852", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString132 = new FieldDesc("044DFBB4B61CF3E6935E84C9FC77689D", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString133 = new FieldDesc("76D075E6A27B9E0F473AAEF70B4F1C09", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString134 = new FieldDesc("A283B71C432FAA9B26FFA3043E204B1F", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString135 = new FieldDesc("975EB4CEB2110EB7FCE38A94B6D0B61B", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString136 = new FieldDesc("5B20B8A739E583C978978E2451C75A5E", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString137 = new FieldDesc("C63D4908B3F25637504C957D0B2E7959", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString138 = new FieldDesc("EF9AE1B30D01FCF77069FFF082F79948", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString139 = new FieldDesc("5F38C0BA351E10B5DF48389BC7BC3E6F", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString14 = new FieldDesc("AB72C36CF2911E4C0C7B943C712D2B20", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString140 = new FieldDesc("548105E86BFAA90EF220322C8DA76660", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString141 = new FieldDesc("2FFCEA175868D4815543F7FC5AE31D0D", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString142 = new FieldDesc("BF24B957DE1C12560E116B041353179B", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString143 = new FieldDesc("8C744C5BE64E38D774FDBB8BD537996C", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString144 = new FieldDesc("BA91CAF684FB8514E6B9443189E3A2A1", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString145 = new FieldDesc("16E32027EBEAEE3AC0041DD885051ADA", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString146 = new FieldDesc("F2AB8671BAFC4DFD05A08851CDD34926DE330BA4F94ACACB5E0C4ED8859AFC4C3DED96DE75914B605FF945F117E1B0EF", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    /**
     * encodedString147 starts with the same 32 hex characters as encodedString150, 151, 152, 153,
     * 157 and 163. Its first 64 characters also match encodedString151. Because of these shared
     * openings, a search for one of these fields needs more than the first 32 characters of its
     * literal.
     */
    public static final String encodedString147 = new FieldDesc("8C2C48345E134669DB9CBE64D5214682BB83EA12C531C54B96E77127F12E291E4D228A61F7280F66AC31E405C40B1C5CF15E9FEBFDBC939AA6E56217DDEFD0D9C355E52896F0E04949C39022977A4E32C74F0A3282A189F340DFDBED953228769C6BD21571C1DF90689619967CA13016", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    /**
     * encodedString148 and encodedString149 share their first 64 hex characters. They differ only
     * after that, in their last 32 and 64 characters.
     */
    public static final String encodedString148 = new FieldDesc("C95C02569B3BA1D40BA96FB8D90BE95000CEA88B8D124C494AC172DB75CC40FFBA7356088F592846ADA3CB3CE3B625FF", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString149 = new FieldDesc("C95C02569B3BA1D40BA96FB8D90BE95000CEA88B8D124C494AC172DB75CC40FFBE341B9FFD52827624241C06105ED34805D7D1232AFB25BB36C57E4C7BA55409", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString15 = new FieldDesc("783C48A620EAED85EEDAC58A21BEA564", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString150 = new FieldDesc("8C2C48345E134669DB9CBE64D52146823A07C4186A1A908C7C8C9B483F12ED6FAFD80E6145F6A7250FE2F65E10318641058A7C11F24DFC7C88DD1D1DE85FDB43", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString151 = new FieldDesc("8C2C48345E134669DB9CBE64D5214682BB83EA12C531C54B96E77127F12E291ED23B86ED5A3A2C129727C85C34437E667747B83480187F002E7D93569CADF271", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString152 = new FieldDesc("8C2C48345E134669DB9CBE64D5214682BC74FE839AEEF39B1D2AA9555B208D4D572FAF1A7EB9E2B5255A9F16D8698DB4", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString153 = new FieldDesc("8C2C48345E134669DB9CBE64D521468262F14BA9CFC47C7B6313BFB77102D1FA695EFA1CF9FDFE062485360461C1F88B", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString154 = new FieldDesc("995F750EF4D8EA4F0A1F338D70F7541D6CFDD37590134ABBEC9F50E73E1301C9C21C4B6BDB8A1D90110EF5164B31AC86", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    /**
     * encodedString155, 156, 158 and 170 all start with the same 32 hex characters. Of these,
     * encodedString170 is 64 characters long and the other three are 96.
     */
    public static final String encodedString155 = new FieldDesc("21A7EA1491D88B1CBDE89F8DC5FE47066844522BBCBC5D3260E35C0BE65EC68096D8C16308EFEB682252416CEDB91FE8", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString156 = new FieldDesc("21A7EA1491D88B1CBDE89F8DC5FE470655BEEF1F0A2128D76183FDD44C5715E397F7ABED26667532A9C7A7B624900B9D", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString157 = new FieldDesc("8C2C48345E134669DB9CBE64D5214682EA6FC9A0BA1D6B4D1E114D51DCC47ED35B0B3192D9B9C200DDC17C42D18545B4", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString158 = new FieldDesc("21A7EA1491D88B1CBDE89F8DC5FE4706A68FC7FF51773EA0A2D8FB36E52F1A498718A10C6390BAAF82EAE888B4E646B6", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    /**
     * encodedString159, 160, 161 and 162 share their first 32 hex characters. encodedString159 and
     * 162 also match for the first 64, and differ only in their final 32.
     */
    public static final String encodedString159 = new FieldDesc("B33AD62CD33F43A207B33C9EAE32ABE941C38463B447EDDDD9560B65ECE7A3E8C7C8CC2014E2C4273637C48B364F240F", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString16 = new FieldDesc("A33F7549DD02A7B3203E1D08B23F156CA4BBF84C9B0AB75B605B9494913C291F", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString160 = new FieldDesc("B33AD62CD33F43A207B33C9EAE32ABE96A0CD10875C36D424AB60D46C6561E53F1963A4E49AB6161BF6BDE7FD38F89E4", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString161 = new FieldDesc("B33AD62CD33F43A207B33C9EAE32ABE960012D3EAADCF419FD8E7C9F2930560308D7743CE3EA0689D7858B50F06FD813", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString162 = new FieldDesc("B33AD62CD33F43A207B33C9EAE32ABE941C38463B447EDDDD9560B65ECE7A3E8BD344E3C0B454A3E0EF66891A428A206", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    /**
     * encodedString163 is 192 hex characters, or 96 bytes, which is six 16-byte steps. Apart from
     * encodedString52 it is the longest literal here, so it is among the costlier decryptions
     * during initialization.
     */
    public static final String encodedString163 = new FieldDesc("8C2C48345E134669DB9CBE64D521468246C425D59EB1709333E409462EAC526131AE3B95A84BABBE712B33143AE6A4A2229937AC1DC9543AC22F847433E240248C90BAA7599C0527134DC4ADE419114BC682E9F9681695924547EBCE34EEA44D", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString164 = new FieldDesc("AD1E571FEA81CB463AC66F9AEDF100AD", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    /**
     * This literal is character for character the same as encodedString125's. With identical
     * arguments, the two fields are set up the same way.
     */
    public static final String encodedString165 = new FieldDesc("07038647EB2858993977373522BF39AE", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString166 = new FieldDesc("DB7F8E237209BF9693420B4F629CCF00CBD984A7D975027331E8E674D6C211A6", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString167 = new FieldDesc("147A78134032E5319EC467545680C1C4", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString168 = new FieldDesc("D27F4A3E95E77DE8195F393790C7AD71", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString169 = new FieldDesc("A109AFC67F54BF7AD256A4B4C5103176", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString17 = new FieldDesc("678233F8667A2AFBF2691637FBC10252D4DD656147B30F776683E6452047AB58", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString170 = new FieldDesc("21A7EA1491D88B1CBDE89F8DC5FE470652BCB3F32901C139B25EF54C99F3815A", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString171 = new FieldDesc("8C3F85BEBCCC2BD7C72652285BEB9315", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString172 = new FieldDesc("BFF90D45274D2FF2C63940B546DC590B", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString173 = new FieldDesc("312275929000BA4BADF5831371ED0E9D", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString174 = new FieldDesc("BD2275C5E67A9946BCD0F3FC7F569AE5", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString175 = new FieldDesc("434F2BC9D45003D15429FE0BF5BE60CCDCB16843ED984A00C9A07356651EC3A7", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString176 = new FieldDesc("5734F333D83CAE3F453458B466A1FDA6B97A27C61D2015B442A2AE0DF55D8B06", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString177 = new FieldDesc("1B3AE9161EF19BCF1F0B8F66A0DE2E29984BF220046779283A5A17750AA4755B", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString178 = new FieldDesc("2EC0D3E60DF2F682B04ADFD4D17A42734E30A44E19DF88E2FC1F32E15547C12F", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString179 = new FieldDesc("EA61E47619A53A31C0DCCD406EC33540", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString18 = new FieldDesc("6A90F96EBD3C3E169D5B7873F274F419", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString180 = new FieldDesc("CB92A415E3E3CB4ACBA104B11537D492", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString181 = new FieldDesc("8D1546553B094CC699FDDD625640213C", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString182 = new FieldDesc("58FE79FD060B0A3521088BFFC2721E38", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString183 = new FieldDesc("C2E0FCBC926721FE3CC8964C5CB8E6C9", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString184 = new FieldDesc("9EEF428D401860B8BB7CFD487FEB0410", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString185 = new FieldDesc("AC5946167EE28C2D07FA98F9DF8C32C3", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString186 = new FieldDesc("6347CD296A801B1ECEA8341E12B23EA2", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString187 = new FieldDesc("C6B085C17CF8DBF0BF1EFCAED07FAA88", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString188 = new FieldDesc("350EB351BF0711F498E8C08903DACEE5", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString189 = new FieldDesc("5B21C980519A8F030866F37978D0AD0C", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString19 = new FieldDesc("6F163BC92EDEB20452BEFE94BF0DD52E95DD2AF09955B885CB4B988DFF37C041", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString190 = new FieldDesc("9C116A0CB3536B99A15A39DCA23BB1D4", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString191 = new FieldDesc("274A6A40C2598A63CA18E670D787F787", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString192 = new FieldDesc("FCFC45816DFDA8D16ACB02FDA9758049", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString193 = new FieldDesc("4C541A8479E9C2DA3FE051B9E6BDFC45", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString194 = new FieldDesc("C9467521AFEE09C9618E79698F07C291", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString195 = new FieldDesc("51E6A3C04653CA9809DFA49B0CA79F56", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString196 = new FieldDesc("0EEE5F3DF86724312D5BE1D11BA62DCA", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString197 = new FieldDesc("B9B167B77717AAF90AA1432A555D80AF", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString198 = new FieldDesc("8EF02BE0C20C6DFE8E1103D6AF398F1C", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString199 = new FieldDesc("752878F337F8E9315DCA38B2308084D1", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString2 = new FieldDesc("34AA661FF849C100C8334425C2207CEE", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString20 = new FieldDesc("791F310B710235695602963DABC6CC37", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString200 = new FieldDesc("4FD7B996797049F89A9BCD909E384BE5", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString201 = new FieldDesc("B57131A040F3AB4725A573B5C5D22BFDD252D682905FC8FDBE808F876F8F1EEF", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString202 = new FieldDesc("0CB4A446AAA179C8B0CFB157B44D7E47EC7AA55A2749AB96ECE29BFE79C46CA03414FE0722131A4150CC6CB09947DC116CBA657A840AFBBD26E24C03CB1A8D1D", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString203 = new FieldDesc("2984B99F0D83A6E06AE8ED0D0E566A99C95A12D9960D9C39B3D6999693595F30", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString204 = new FieldDesc("6E4C73A2683EAE2F60309ED0DB34D3268FCB4A55E50AAF1D6EAD40F7059680C446FF7D3A3326235091CB1AD6254BC354", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString205 = new FieldDesc("26FA3680ECF3BD2661141157A0ECBD6A", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString206 = new FieldDesc("EEBD87662B739FA63DDFC7D0F9330143", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString207 = new FieldDesc("5BE57D5ACBCC0854122DD819BE8CB3BC", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    /**
     * encodedString208, 209, 210 and encodedString35 begin with the same 32 hex characters. The
     * first three are 96 characters long and encodedString35 is 64.
     */
    public static final String encodedString208 = new FieldDesc("7768B90660A3DCA18C7FA2CE1468EBBEC0C0407B7CD3BE433EC2AC9EF11E34A3D7113E7B2A63DDFAF714F50AA9647C08", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString209 = new FieldDesc("7768B90660A3DCA18C7FA2CE1468EBBE8D68CB2BFABB4D520813358CB68C43E41D65C9AC7C1E6E033FA740DA5A820E53", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString21 = new FieldDesc("0106E2B62A0943E954137D50F66F5417", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString210 = new FieldDesc("7768B90660A3DCA18C7FA2CE1468EBBED7F584A3B6831124A4155CAC8FF5C6C6850187693F64E91E51EF30380058FC4C", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    /**
     * encodedString211 shares its opening 32 hex characters with encodedString212 and
     * encodedString37. encodedString211 is 96 characters long, while the other two are 64.
     */
    public static final String encodedString211 = new FieldDesc("92E936C89C3CE4147E6120A955CAA605C340BB680CA030B0743940E2D62E96CD98FE9C0DA85CEC529EA10BF3D47D8B74", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString212 = new FieldDesc("92E936C89C3CE4147E6120A955CAA605C04A353AE5FEC937A100D1902E6429A8", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString213 = new FieldDesc("D04968EA58206F41FCB5CA107D53541B", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString214 = new FieldDesc("CE27E5D6734C528A3E66B1122CB8F3F31CBFC0203913E5B143798CE5DC4F390E52FD33AFC99A8A3FD9F99CF8CA70402F", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString215 = new FieldDesc("4ADFCFA1B35CE16EFCF2CB519CB12A6C", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString216 = new FieldDesc("6FA592325769B95257D2DCC9DE1B1FD769EC5C0D3138133EB0F01B60804A280A", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString217 = new FieldDesc("6590571A8CC619FDCD5E20BC245EBB9E", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString218 = new FieldDesc("9C622A0C826E894CB09BC1AC488B157A", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    /**
     * encodedString219 has the same literal as encodedString92. If one of them is re-encoded, the
     * other should be too, or any code that treats them as one value will get two.
     */
    public static final String encodedString219 = new FieldDesc("B008AEDE57F75CC1859A8FC4C1A2A500", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString22 = new FieldDesc("43DD5BC5D9A22B3411836D8BE557AB93", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString220 = new FieldDesc("65455112C9B65EF748FF86058F63D9F6", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString221 = new FieldDesc("D7373B8CA6318D538CFB41EDC6C8AA7B", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString222 = new FieldDesc("6F8A6A69455926164A227B28E5367F0D81906760AB9091BF04C71F0634628C21", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString223 = new FieldDesc("520207CFB39E1B47CF3236985056C5C4", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString224 = new FieldDesc("977A2ACF8F8A77AE92324C8277DCDB75", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString225 = new FieldDesc("01AC22F8234EA6230D1807C2DC346EED", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString226 = new FieldDesc("1D22AF695743C15AC76712C52D85D73A", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString227 = new FieldDesc("6D0082EDED1EE3F7B5B07E1392C72402", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString228 = new FieldDesc("889DD8E3717DCDE1B9DADEA76DA7989EE7278ADF8C9F6FA7B40012D52EB43380", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString229 = new FieldDesc("1C1B91913A7F759B898FF1B8319E554EA401E1FB6A62F04C39B2874317723ABD", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString23 = new FieldDesc("47471BD34F3AA7303778F0F8772495ED", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString230 = new FieldDesc("6FAACAA23F601BE2920D6B34C5712621C4E90319E768224EA659F65A23727A44", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString24 = new FieldDesc("FA43313073F40CBB4EB3E21F940F33A5", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    /**
     * encodedString25 through encodedString30 all open with the same 32 hex characters. They sit
     * one after another in the sorted list, apart from encodedString3, which sorts between 29 and
     * 30 and has a different literal.
     */
    public static final String encodedString25 = new FieldDesc("7F677F4513403F52F1754FC36780F65E10DCE40D909EDD1456D933C896E450FF1F6768BD3A7CF24E2EE3E6512E8066DA", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString26 = new FieldDesc("7F677F4513403F52F1754FC36780F65E0FFFC91AB557FCF0C78BACAB4FB3F713", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString27 = new FieldDesc("7F677F4513403F52F1754FC36780F65EA1547B0FD4E0D6354B16F2BFE49699121BF01EC5A441D7096821D76FFEEEB80C", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString28 = new FieldDesc("7F677F4513403F52F1754FC36780F65E3C87B5C19831A6E75E22066DA21B7DF6", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString29 = new FieldDesc("7F677F4513403F52F1754FC36780F65E706F708FAB32713D29740FD07AB23C01", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString3 = new FieldDesc("19AD51F95AC495123AD18AE06094B348219085B6986FA0CA7A4C9F23BAECC460", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString30 = new FieldDesc("7F677F4513403F52F1754FC36780F65E5ED05BF8B555349D86CF888433A0E0F8", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString31 = new FieldDesc("D0FC7CB3400987C981CE5F1FC729214E3E36CB9F32058CB4BB53574E1370AE7B9A1E7274903B86414F750C697AB5464E", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    /**
     * encodedString32 and encodedString33 share their first 32 hex characters, and both are 96
     * characters long.
     */
    public static final String encodedString32 = new FieldDesc("5BA0674B53195E462369BEB7F5D22620EBE382974E541D038481C3F32390FF27D6723ABF3FCAA86105B97D7ACD67159B", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString33 = new FieldDesc("5BA0674B53195E462369BEB7F5D22620EE5FC8605840EC71EE0297FC82CBB7C38A391FEC634F0DB28B6ADB4A7CFB0CAF", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString34 = new FieldDesc("6603201233747BDBAD4BC55CFF6C7A19AB0E1336F843CDBBC105AA08B64360C2E8C80426AE1C35005FE5D153FE1A62B1", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString35 = new FieldDesc("7768B90660A3DCA18C7FA2CE1468EBBE9AB59AEC9B4DF3B7E28F2BC79CEAB68A", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString36 = new FieldDesc("85F7E6230A6ED33A621AD1C9ECCB9073", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString37 = new FieldDesc("92E936C89C3CE4147E6120A955CAA60527156EFB733FCD13239C0A4A05ADC7D7", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    /**
     * encodedString38, 39 and 43 start with the same 32 hex characters, and each is 128 characters
     * long.
     */
    public static final String encodedString38 = new FieldDesc("D31F02CEAD6EA70173FB70105D4A05311869505ECAB31850F1FBD7917D6CC47B505B7DA3B467C325B3E57668D21EA2E200BF6DCE4C78AACC0F8D79DFB8ACC6A3", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString39 = new FieldDesc("D31F02CEAD6EA70173FB70105D4A05314F14BF6E9884F1B3C9263959874BF2D9354E9ECF648E2DC69A3F5401C7B545DEC001911F528433550EBBA99F531A9FA0", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString4 = new FieldDesc("5E5F26B5DE5A256B6425CFE10DD4FF6E0EEB8D6F03CBEF082D519906D98A56BFCEE41899BE610DCB667858882FB4C1C6", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString40 = new FieldDesc("556FE622B7CAB14D8758F8E31EBF1F8B81C56988D5C267CB293178F4AFB6F2A3A82B33301FA2B36881D91733DB19FE98DA4B46A995BD809A151D462A395291E4F25C6F674E4CD3336B05C765DF81D133", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString41 = new FieldDesc("32F0A38DB3180170B3F14D0D649F470CCD11CC6FD7C6F298F6B13BC45E0949104C19B838548E6162AFCEAF49CC3468C69661E2D64084A814C2BEBE29C26401DE", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString42 = new FieldDesc("C55098A4D0B7F8637630C004B73EB820DA11FD07699FFEF64E5F3B79BFE5E60B1D9B5FE24931C12E290801249CA032769A3CD1040FCF00A049932359AA2C037895662F4617AD9B7816F87B45E9F041F5", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString43 = new FieldDesc("D31F02CEAD6EA70173FB70105D4A05314035385A744F29FDE26EB68E23F17BAC6B48425C23F07754725621E3542A50EC65ADDCDE2DC18B7D843C90F1B417C91C", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString44 = new FieldDesc("A92BFD0DF26DF6CF36DB53A5BE910877407EE8E38C2CE4E9B53621331A84B61ABB32BAA18F02DAA6BEC081DAD4FC2C08506F57D79F5604B1EA6D178D60C44C11C1204662C187DC0BFDDCD0EC79D65FFA", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    /**
     * encodedString45, 46 and 47 share their first 32 hex characters. encodedString46 and 47 also
     * match through 64 characters and are each 160 long, while encodedString45 is 128.
     */
    public static final String encodedString45 = new FieldDesc("8216AEB247DD0A3C3A2A22AA23BEDF06337A9C4715B37FEFE77E5D40B683F7B64835D7884B484872E6C365DBB4D2ABFA78D8D84298858CC212F5DC0677499336", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString46 = new FieldDesc("8216AEB247DD0A3C3A2A22AA23BEDF0622FE212A9517EDCCC36EED5D487D31A1CEB94271F52697039F6DF39A91EE708DA8BD421B99DB68A484E233A063B9A110B36D30FA0309504E4BC830B8A1593721", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString47 = new FieldDesc("8216AEB247DD0A3C3A2A22AA23BEDF0622FE212A9517EDCCC36EED5D487D31A1FBD07CF81AC54E5DEB9B77BE2E8929B3643BDA0A4399AE9B22E365CA8F6D3B6BD4F8EBA403802AEFBBA38B0FEDCAFFAA", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString48 = new FieldDesc("90AFEE460745D02140BF51E8895B641D267DE1978CB9A0C4C6E43FC51440F295", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString49 = new FieldDesc("021BFE83E6F2A8EFA49E14C8612B8C45E17D9ED54CD27AE85D7364A9485444EE", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString5 = new FieldDesc("32F1A51E89B45516C1FE67CC634387506873770C9E002D4CB8DB038AD70A4254", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString50 = new FieldDesc("C56747B20E9B8D01E64E62C9968DCABA1D92BFD6CB2EF326B570C1EAC48B2A03", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString51 = new FieldDesc("80A3FBBE0B9B7BFA98D6FEA8FB5B1E5B200A9F9CFD4B2C898AFC8BC444EC0CD3", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    /**
     * At 320 hex characters, or 160 bytes, this is the longest literal in the class. It is ten
     * 16-byte steps, against one step for most fields.
     */
    public static final String encodedString52 = new FieldDesc("A2CFD345DD8680E7586155D1A889EDB9FBB7262F35395ECAB1E5EAD99F0FAFC2D9F89F920FB7CA5AE0C4CE50CB003FD0E424A34A0BFE8975DBCE383B1430B035423EF8817B1651F117A0DABB2632527FF106DDEFA0A55E101CB68063E476C615AD6D4C0DED5E87662A8D90DB8A1942075279A7B4BA454462391D05C6525496C182E91DC96C36A40AA8526877945D7CDE7BDAFD1DD8A9CDA82BE9DABF70A666BD", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString53 = new FieldDesc("426D38969F1AC04C47681721AA4795EC", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString54 = new FieldDesc("AF6583E32D7225E9CE42CE635F6B35934D1B01973E5C8C4FC1D9B046EE32F0F0", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString55 = new FieldDesc("2C67692228F768DD3868DAAFB7A0F1FB", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString56 = new FieldDesc("27A5042DCE18C218A1C566DACC05080FDD9FB448D636B4008662E7CBDBBDE0D1", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString57 = new FieldDesc("0F20AE3B66AC0CAA17B32308B7903D1B", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString58 = new FieldDesc("4C65489BE7BB73DEE9EFE99A6A6E2408", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString59 = new FieldDesc("ED27D3A421472857182EAE31D39B0DDC", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString6 = new FieldDesc("A27DC7EC55E60AFD1B61C2596C48237C1C2F1ABD2A55D9360EC1F487F73316AC", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    /**
     * encodedString60 and encodedString61 share their first 32 hex characters, and both are 64
     * characters long.
     */
    public static final String encodedString60 = new FieldDesc("0DE9B46431666EA46E6EE26E576DF9E633D75E7A3AEBC3A68CA8C7BC723471C6", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString61 = new FieldDesc("0DE9B46431666EA46E6EE26E576DF9E677977564225F5924D8D09E93F1ABBEB3", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString62 = new FieldDesc("0EAC1CF008E1515A4CF6A53C39FE35F3", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString63 = new FieldDesc("FB83427B130AFCF310BB410E8EC0BD59", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString64 = new FieldDesc("3925D65F57A3BBC7EE96C86EA6E0E0A8", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString65 = new FieldDesc("EC37307C1B57641B6FC96EC72E84FE60", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString66 = new FieldDesc("F9AA85B8219B87A86750620F436F654C", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString67 = new FieldDesc("966923CB827E7A78333E7077734A6555", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString68 = new FieldDesc("2326D03516B40877A7A3BD1ADF130DFE", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString69 = new FieldDesc("C8FA3819EB6D5AC9CA1661755DE507F3", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString7 = new FieldDesc("4BA37E1C5C5C604D370F0A2EB9451CEB74AD8D9D14D30B675DF8F3AD3CD7672E", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString70 = new FieldDesc("5F92A4C21620C440FCCCE0F61528B085", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString71 = new FieldDesc("AFD9E89469FF039711B3012A7EA8C647", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString72 = new FieldDesc("EDB58C6994E4D872B3870CB555F2F9AE", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString73 = new FieldDesc("D9CA3F02568DF2F69CF5268C2B2B0B83", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString74 = new FieldDesc("ED7496CFB2F0CF2D4DA24BB474C37417", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString75 = new FieldDesc("4FB9167479BC6B255D6CFD5E1EEF4A68", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString76 = new FieldDesc("1D68CCC9B33ADCBAA5545C7357C7B8FFEF44DC90F82D3EE6204007798D69E5AD", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString77 = new FieldDesc("D61A6C01B3C50F4DEFE41701F206504342C9665C5406B2A93557A42C37D3DC49", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString78 = new FieldDesc("E3FF1C50B702FA4C4609B4C1033F6CF8EDDD9E98F3339CAFF73591D0151A0671", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString79 = new FieldDesc("FF449B489C3F6B802EB5706992E39F52", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString8 = new FieldDesc("88D100AC91C0FBF35E89A2F7D58525A25E98A32AD125C3A7B88ED6EE10FCC257", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString80 = new FieldDesc("C252B4E1010A3D3C54622B179B7745AA", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString81 = new FieldDesc("6601EF29D82B9F822472716EBEA7DB75", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString82 = new FieldDesc("FF14C4C7616888A2DC5CB50ED86821FD", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString83 = new FieldDesc("E48D83A7F22977131BA35D066996F7E5", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString84 = new FieldDesc("0C85D593BC510DF05A3A13E89000DCCD", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString85 = new FieldDesc("A2731A037F6E41CCE855FD56FB3795A8", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString86 = new FieldDesc("DC5F55B34C93B3722E0D249FFB8A4668", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString87 = new FieldDesc("D60D130DB6485502EB3675292064820B", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString88 = new FieldDesc("E501659DCF110D0F514DE1019D377079", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString89 = new FieldDesc("A1B2CB5AA040EFF970587AD75D7AABC6", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString9 = new FieldDesc("A939235A615A779F2E332060CA760EB9F329D06035350C1008178D1FEFF0B0D3", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString90 = new FieldDesc("CB3123BA251B495461464916D3DF97E0", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString91 = new FieldDesc("FD2E5E8CACCF0F74EDD2ED30E978AB70", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    /**
     * This is the other half of the identical pair with encodedString219.
     */
    public static final String encodedString92 = new FieldDesc("B008AEDE57F75CC1859A8FC4C1A2A500", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString93 = new FieldDesc("3DB8CDF9F6D8196209E674ECCF53512C", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString94 = new FieldDesc("798EFC50C03FE98028E6E8FB10DBC6DB", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString95 = new FieldDesc("748CB845DC88126888E2399C00B36FF8", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString96 = new FieldDesc("BD44C2A065EDBC9701D5320F3B96CD73", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString97 = new FieldDesc("ECD53AAB9747B0EA88E8ED48D4EA4424", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    public static final String encodedString98 = new FieldDesc("3AD630CAABCAEAE1EF5C90FB238B9210", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
    /**
     * This is the last initializer, so encodedString99 is assigned last. A new field can go
     * anywhere in the list, because no initializer reads another field. Its position only decides
     * when its decrypt() call runs during initialization.
     */
    public static final String encodedString99 = new FieldDesc("E4968150D902DC5E837BF0A91C20414A", (byte) 11, (short) 0, AesCipher.getInstance()).decrypt();
}
