/*
 * Holds string constants for the ads code. Most are produced during class initialization by
 * decoding a hex string through FieldDesc; a few are plain literals. Because the decoded fields
 * are not compile-time constants, reading any of them initializes the whole class, which runs
 * DeviceScanFactory.getInstance() and every decode in declaration order. The literal fields are
 * inlined by the compiler and do not trigger this. The named event and placement fields at the end
 * are aliases of particular decoded values.
 */
package app.ads;

public class StringConstants {
    /**
     * Each decoded field passes the same byte 11, short 0 and factory instance; only the hex text
     * differs, so a new entry follows this same pattern with its own hex input.
     */
    public static final String decodedValue01 = new FieldDesc(
            "EDE629FAB867FB585A04D3B275DA9B1F", (byte) 11, (short) 0,
            DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue02 = new FieldDesc(
            "6215A1F7195BC8F308362E620813B462", (byte) 11, (short) 0,
            DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue03 = new FieldDesc(
            "8CCA180EC825A6EE3C1F804E53A846D9EE48DF6CA0D4CD836CC2A6F52B63CF9A",
            (byte) 11, (short) 0, DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue04 = new FieldDesc(
            "7E2F19AD7F56B9F3C8AC383EF2E7D517", (byte) 11, (short) 0,
            DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue05 = new FieldDesc(
            "3E96FFAE310B7B70C0CFA444101BD4F2", (byte) 11, (short) 0,
            DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue06 = new FieldDesc(
            "B6C5D24E3EB6957971EAB4E6CB03C2210337B219E81550299E01C285F8D2804B",
            (byte) 11, (short) 0, DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue07 = new FieldDesc(
            "D2CEB721FDFBB9B9456934A6A42A2984", (byte) 11, (short) 0,
            DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue08 = new FieldDesc(
            "A427D5851CF43CA9AA348545F404C46F7DD21BFD6E72B4828D73CD9D6DCE5A88",
            (byte) 11, (short) 0, DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue09 = new FieldDesc(
            "5956583346F4B7DDC61D47E83456A1D0B52055FA4A327944378254E285D2FFD6",
            (byte) 11, (short) 0, DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue10 = new FieldDesc(
            "EB0DECDBD2CDC0613A91BD328840889E6555B55ACCE82ECA6523365CC1E0692D",
            (byte) 11, (short) 0, DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue11 = new FieldDesc(
            "6B2D91B0F1D28F010522AF24A8A31D98CA4F3AA61DCCFC063633B5F81414895D",
           (byte) 11, (short) 0, DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue12 = new FieldDesc(
            "7091288F14D48599B26F4F99B213D5ED04D9102749BF7B9F25622E8461C1DD8D",
            (byte) 11,  (short) 0, DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue13 = new FieldDesc(
           "4AA9747641277051421E4774C72626D44DD0D2E5D072AF73FD7A7BEE224D8DC9",
           (byte) 11, (short) 0, DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue14 = new FieldDesc(
           "C0FB29596BA1FC8D3918298ADEB35D0B6A0456F618E80533CCF134444A8F8396",
           (byte) 11, (short) 0, DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue15 = new FieldDesc(
           "5ED80CAC772F6CE89C75A89B00895531", (byte) 11,
           (short) 0, DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue16 = new FieldDesc(
           "CD0A34C3847655CF99B23AD7EF112546", (byte) 11,
           (short) 0, DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue17 = new FieldDesc(
           "43FA133EBE4E185B88777742FC073B873B60977A63347263CE89768FB069A397",
           (byte) 11, (short) 0, DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue18 = new FieldDesc(
           "43FA133EBE4E185B88777742FC073B87E7D4AF49F78DFB027C22E1D0854DA195",
           (byte) 11, (short) 0, DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue19 = new FieldDesc(
           "28DE6355946ABB30C0B228190CF093D90C96790557C48BD07667C52255A7E27E",
           (byte) 11, (short) 0, DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue20 = new FieldDesc(
           "D795B2DB461080E3ADC8011151B07580F19C6ECEB4367E126D1D1FE2F0D8AC77",
           (byte) 11, (short) 0, DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue21 = new FieldDesc(
           "4D62C6CE54FBF02FD50A6BAFB81581C6", (byte) 11,
            (short) 0, DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue22 = new FieldDesc(
           "45912854CD60EC51CDAB258138124642", (byte) 11, (short) 0,
            DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue23 = new FieldDesc(
           "E53AACE828EF8CAC9C1DB99B396A266D", (byte) 11, (short) 0,
            DeviceScanFactory.getInstance()).decode();
    /**
     * The numbers in these names are not sequential in the source; initialization follows the
     * textual order, not the numbering.
     */
    public static final String decodedValue65 = new FieldDesc(
           "4D40D54BC2A5142FD4E8053B5264447E", (byte) 11,(short) 0,
            DeviceScanFactory.getInstance()).decode();

    public static final String decodedValue24 = new FieldDesc(
           "BD7E80BC09D4161E6459165D2FF4CE2A", (byte) 11, (short) 0,
            DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue25 = new FieldDesc(
           "92D25C65967EF9C8CAB0E25B981AEB98", (byte) 11, (short) 0,
            DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue38 = new FieldDesc(
           "BCAA8457E26E52D93C48E4B48CD1CDBC",(byte) 11, (short) 0,
            DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue39 = new FieldDesc(
           "0751BD02B8081367FC8C6866C1BF6C73",(byte) 11, (short) 0,
            DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue40 = new FieldDesc(
           "5452968621A66353F278416002AA5C51",(byte) 11, (short) 0,
            DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue41 = new FieldDesc(
           "C2824EBDF649736F5F9C48A7216F914D",(byte) 11, (short) 0,
            DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue42 = new FieldDesc(
           "FDEAB7E10ED69E8C32D8237254D43295",(byte) 11, (short) 0,
            DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue43 = new FieldDesc(
           "0A41CE70FC24B7B54973BF1F6DF28548BC6D3DED18FD40B5936E1F4A3555015C",
            (byte) 11, (short) 0,DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue44 = new FieldDesc(
           "38E405E4A3278697F4B48E5FE56692A0",(byte) 11, (short) 0,
            DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue45 = new FieldDesc(
           "17D1967B299D6FBFA0606115AE8E2D7E", (byte) 11, (short) 0,
            DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue46 = new FieldDesc(
           "2FC4F39E6931A93A2817D5E7F9879A89F2AF2AA5446E12DA2B5642B223B979B1",
            (byte) 11, (short) 0, DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue47 = new FieldDesc(
           "BD38DE17AA6588C302E827A94E8CD585",(byte) 11, (short) 0,
            DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue48 = new FieldDesc(
           "37BB694FBB752F86DD5D4351199040ED5CFC5EA4AA2D4335054934626B300F32",
            (byte) 11, (short) 0, DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue49 = new FieldDesc(
           "72D0DF364267789AC5D67D20875C94BAB1A9D9F38389B4E5A21081F606E0B2FD",
            (byte) 11, (short) 0, DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue50 = new FieldDesc(
           "5078F0F6D5CAB583A2797E295DD0C448",(byte) 11, (short) 0,
            DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue51 = new FieldDesc(
           "62B4359BF153A76F59C13CFD868C2AC1", (byte) 11, (short) 0,
            DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue52 = new FieldDesc(
           "B462968A49E38F9BF0F2B570CBAFDBC2", (byte) 11, (short) 0,
            DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue53 = new FieldDesc(
           "CCFBF0FBE92E291ACDAA1E0F70C2A60BA88001A412BB0D514BCC3388403D4BCBEE501A67C94D580777271D3C5B0EA6C7",
            (byte) 11, (short) 0,DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue54 = new FieldDesc(
           "45F61B9DF912169ECEF8AFEBF7D3530F81F25A3A0A8B56F76591673540A582EB",
            (byte) 11, (short) 0, DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue55 = new FieldDesc(
           "B28D15108F75C64017E158F1DA1C3D3FB0401098F4F143C2B82712604296BBFD",
           (byte) 11, (short) 0, DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue56 = new FieldDesc(
           "40ADC24DEBEC797DBB72596D27C4646A",(byte) 11, (short) 0,
            DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue57 = new FieldDesc(
           "CB720A9592CC088C76E619D293E908AF", (byte) 11, (short) 0,
            DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue58 = new FieldDesc(
           "CB737DC485FE89B3CF480B673618EE71", (byte) 11, (short) 0,
           DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue59 = new FieldDesc(
           "25DF7337F2747B659FE34BB3754DDCA7FD80C4A1B75426D35BAB2701905775BF",
            (byte) 11, (short) 0,DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue60 = new FieldDesc(
           "CF4F4797A42E3A0C11FBE8EFB53070A497264524084EFA4202EFD9E727B0EB1C",
            (byte) 11, (short) 0, DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue61 = new FieldDesc(
           "ED2F67EEF3F1B8272601F844EC14BF4D",(byte) 11, (short) 0,
            DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue62 = new FieldDesc(
           "F3FDD371014DC654BD5DD67025A4C57286D47AA68C40A7C362EA63BBFFA81A3C",
            (byte) 11, (short) 0, DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue63 = new FieldDesc(
           "61D902AC2B3F648F3C3688E732413E07D927EFECA0887B78F21000D800FE0A08",
            (byte) 11, (short) 0,DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue26 = new FieldDesc(
           "C6AB9710C50B6C4BABD2E091C91EDE94B316441F985E8FE751BFC7F627F0853D",
            (byte) 11, (short) 0, DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue27 = new FieldDesc(
           "A2F6A3E92F973408ED434CB14A66FB010454877FE7F0715F2B4251ACDA71676A",
            (byte) 11, (short) 0, DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue28 = new FieldDesc(
           "6A2165639DAEF8792CCF5F441D38E5EC2346953B9654F6BFCE5652CA1F3EC5C0",
            (byte) 11, (short) 0,DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue29 = new FieldDesc(
           "D5114D400D2FAA71E9B7CEB86E5DE47EA91A0D4793B9BB622E74E7FB23CC12EC",
           (byte) 11, (short) 0, DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue30 = new FieldDesc(
           "F5F2A833338EAAC8A59944B13CCE302B64BD337652380DA3E01A8C2D4C9E5481",
            (byte) 11, (short) 0, DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue31 = new FieldDesc(
           "319A1CC77209AAD30B9E0943FD11BFD099C51AEDCB3D78A2D2FB5369C423F11F",
           (byte) 11, (short) 0, DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue32 = new FieldDesc(
           "26432C3F1E7047CFBD0A5B11B4CA8530", (byte) 11, (short) 0,
            DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue33 = new FieldDesc(
           "F1AF659F554F41048DC29AFD96CFDB9C", (byte) 11, (short) 0,
            DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue34 = new FieldDesc(
           "0A11DBA050426458414BF7EDCC780F08",(byte) 11, (short) 0,
            DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue35 = new FieldDesc(
           "5148B83E684B100561F7EFB0B5FB94F2",(byte) 11, (short) 0,
            DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue36 = new FieldDesc(
           "CEC7FEE1C0AD54F3ADC25018EC75271A",
           (byte) 11, (short) 0, DeviceScanFactory.getInstance()).decode();
    public static final String decodedValue37 = new FieldDesc(
           "B321AFAF24564BC46672B96FE8042EDF0F0B1E5ED5EA05B34A4789A0FF4FA844",
            (byte) 11, (short) 0,  DeviceScanFactory.getInstance()).decode();

    /** Lock-screen clean events and ad placement (CleanThirdActivity uses the same values). */
    public static final String EVENT_LOCK_CLEAN_SHOW = decodedValue60;
    /**
     * Each alias names a field declared above it. Java rejects a simple-name reference to a static
     * field placed before that field's declaration, so these aliases must stay below their
     * sources.
     */
    public static final String EVENT_LOCK_CLEAN_STATUS = decodedValue58;
    public static final String EVENT_FIRST_LAUNCH = decodedValue57;
    public static final String AD_PLACEMENT_LOCK_CLEAN = decodedValue33;
    /**
     * A compile-time constant, and EVENT_AD_LOADED, assigned from it, is one too, so both are
     * inlined where they are used; changing the text requires recompiling the callers.
     */
    public static final String adLoadedEventKey = "lock_clean_ad_loaded";
    public static final String EVENT_AD_LOADED = adLoadedEventKey;

    /** Wi-Fi check screen: its ad placement, its shown event and the prefs key of the network name. */
    public static final String LOCK_AD1 = "lock_wifi_ad";
    /**
     * Also literal compile-time constants, inlined like adLoadedEventKey, so reading them does not
     * initialize the class.
     */
    public static final String LOCK_EVENT2 = "lock_wifi_show";
    public static final String PREF_WIFI_NAME = "wifi_name";
}
