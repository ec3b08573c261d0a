/*
 * Collects the string values the app shares between components: fifty names derived at class
 * initialization, readable aliases for ten of them, flash mode labels, two broadcast actions each
 * under two names, and an update-check URL prefix. Each keyName field builds a FieldDesc of type
 * 11 and id 0 with the key from FieldKeyProvider.get() and keeps only its getName() result. The
 * aliases read those fields, so they receive their values during the same initialization, after
 * the fields they copy.
 */
package app.ads;

/**
 * Has only static members, all set when the class first initializes; only updateInfoUrlPrefix can
 * be reassigned afterwards.
 */
public class ProtocolKeys
{
  /**
   * Each of the fifty names calls FieldKeyProvider.get() and builds a FieldDesc once at class
   * load; if either throws, initialization fails and every later use of ProtocolKeys in that class
   * loader fails too.
   */
  public static final String keyName01 = new FieldDesc("E0B413F308AB0FA22DEFBC55F7FA10CD", (byte)11, (short)0, FieldKeyProvider.get()).getName();
  /**
   * Type 11 is the code the records in this package use for string fields, and id 0 affects
   * nothing here because only the name is kept.
   */
  public static final String keyName02 = new FieldDesc("D3F9CFBA94EDDC88655B3BEB05E9851B", (byte)11, (short)0, FieldKeyProvider.get()).getName();
  public static final String keyName03 = new FieldDesc("161806D26BD3253FE49AD316ED1E1578", (byte)11, (short)0, FieldKeyProvider.get()).getName();
  public static final String keyName04 = new FieldDesc("BC0E61ECDAC1FD30FAAAB29CEE7E5216", (byte)11, (short)0, FieldKeyProvider.get()).getName();
  public static final String keyName05 = new FieldDesc("C9C9295440E3871588668DE71CF2B139", (byte)11, (short)0, FieldKeyProvider.get()).getName();
  public static final String keyName06 = new FieldDesc("44DBA28C094AADC0DC6C7996EC164A31", (byte)11, (short)0, FieldKeyProvider.get()).getName();
  public static final String keyName07 = new FieldDesc("3638B745F95A7BB7AC9456E088C9EC09", (byte)11, (short)0, FieldKeyProvider.get()).getName();
  public static final String keyName08 = new FieldDesc("3627F968695E4AFD133918099C94F8DC", (byte)11, (short)0, FieldKeyProvider.get()).getName();
  public static final String keyName09 = new FieldDesc("BCA3846EC080546898E72866FC443FE1", (byte)11, (short)0, FieldKeyProvider.get()).getName();
  /**
   * The longer inputs from here on go through the same call; the field holds whatever getName()
   * returns.
   */
  public static final String keyName10 = new FieldDesc("A16A8FCC1A0957DA1D40000BAABE5B0EAD8E9B30A3EFE50A0B66AEF365A7EAA4", (byte)11, (short)0, FieldKeyProvider.get()).getName();
  public static final String keyName11 = new FieldDesc("59ADBB5811E0DCAD59DC49DF8C9E742B3981E20D89A5C57CADE363EA43712369", (byte)11, (short)0, FieldKeyProvider.get()).getName();
  public static final String keyName12 = new FieldDesc("3458EF8EE445EF6BCB80EA2850043A23B649CDC4773B71B640374D5BD1178B8E", (byte)11, (short)0, FieldKeyProvider.get()).getName();
  public static final String keyName13 = new FieldDesc("F7801FC13388972868CBABF03C45C2AFFBB05E2D3862A0080A62C3286DE899EE", (byte)11, (short)0, FieldKeyProvider.get()).getName();
  public static final String keyName14 = new FieldDesc("F7801FC13388972868CBABF03C45C2AF230DE5D3740A9D5E9CFAC14FA3E55EF2", (byte)11, (short)0, FieldKeyProvider.get()).getName();
  /**
   * No alias below refers to keyName15 through keyName47, nor to keyName01 to keyName05, keyName08
   * or keyName10; they are reached only by their own field names.
   */
  public static final String keyName15 = new FieldDesc("F7801FC13388972868CBABF03C45C2AF27694E250F4F04D31B6C30A9E1CD1936", (byte)11, (short)0, FieldKeyProvider.get()).getName();
  public static final String keyName16 = new FieldDesc("85256216969CF1B75BBB1880289F74A7", (byte)11, (short)0, FieldKeyProvider.get()).getName();
  public static final String keyName17 = new FieldDesc("125677478C3EEE66BC46CCCAC0714C1F", (byte)11, (short)0, FieldKeyProvider.get()).getName();
  public static final String keyName18 = new FieldDesc("4791645EACFD75FD0276886FBFFF2210", (byte)11, (short)0, FieldKeyProvider.get()).getName();
  public static final String keyName19 = new FieldDesc("9B1BFE242EEE25CDB72ED1C8E3222039", (byte)11, (short)0, FieldKeyProvider.get()).getName();
  public static final String keyName20 = new FieldDesc("F3156B69E928D5CADE84606D36F42345", (byte)11, (short)0, FieldKeyProvider.get()).getName();
  public static final String keyName21 = new FieldDesc("9A67DC91FD21457187593E9A050CC2D1", (byte)11, (short)0, FieldKeyProvider.get()).getName();
  public static final String keyName22 = new FieldDesc("ABB291AC71368B58DA9EFE16D90D7F36D68B1B00F84F47EC0367AD089E0CAA897EF01049F12B8FDA1D3E3BB7EDEF70CC", (byte)11, (short)0, FieldKeyProvider.get()).getName();
  public static final String keyName23 = new FieldDesc("10936CF780461B65D4D8F493B9B336EBF5B5CB8517453F23A3DB8640BEA1EBD4138591831CC82340F910039B59258762", (byte)11, (short)0, FieldKeyProvider.get()).getName();
  public static final String keyName24 = new FieldDesc("E707BF413DA03A99DF58041CED9D83DA", (byte)11, (short)0, FieldKeyProvider.get()).getName();
  public static final String keyName25 = new FieldDesc("BD57986DE248DD560DABA484B97F321DBE52BE3AA7B71CB6ACAEFE5AAA944AE9", (byte)11, (short)0, FieldKeyProvider.get()).getName();
  public static final String keyName26 = new FieldDesc("C7FF408702CC7BA2D648D65EC4318B9BA49A9D3D09E0127C9798F28DE3FCF9E0", (byte)11, (short)0, FieldKeyProvider.get()).getName();
  public static final String keyName27 = new FieldDesc("88E10F391873883979B847C51E0492FE08E472850A244978CABC43A72607D469", (byte)11, (short)0, FieldKeyProvider.get()).getName();
  public static final String keyName28 = new FieldDesc("7BDDD79A1449560E5B2FA7913D257315", (byte)11, (short)0, FieldKeyProvider.get()).getName();
  public static final String keyName29 = new FieldDesc("EC99433B5852C0473446F6D7E19738B8", (byte)11, (short)0, FieldKeyProvider.get()).getName();
  public static final String keyName30 = new FieldDesc("8AB1E85817AC0138F7F87DA6F61365242F703F546BE3A717CAAF569AFFF75DAB", (byte)11, (short)0, FieldKeyProvider.get()).getName();
  public static final String keyName31 = new FieldDesc("E60C82B5C823682120B0BFDB77062DC2", (byte)11, (short)0, FieldKeyProvider.get()).getName();
  public static final String keyName32 = new FieldDesc("3F941B50E4254898C7CEDCC42B3D53E1", (byte)11, (short)0, FieldKeyProvider.get()).getName();
  public static final String keyName33 = new FieldDesc("DFA7CEA18C2998939393FC271205AFAE", (byte)11, (short)0, FieldKeyProvider.get()).getName();
  public static final String keyName34 = new FieldDesc("BDB8B6E5F1C76D7E01C5947D318F8AA9", (byte)11, (short)0, FieldKeyProvider.get()).getName();
  public static final String keyName35 = new FieldDesc("7A6FFD88FF8503A6349BCEC688293EFC", (byte)11, (short)0, FieldKeyProvider.get()).getName();
  public static final String keyName36 = new FieldDesc("84925DDF239097173DD371ED555D52BC18634661F9A5C5DB4C5C4D5CCE1954B5", (byte)11, (short)0, FieldKeyProvider.get()).getName();
  public static final String keyName37 = new FieldDesc("AF878FF74F8C30104AE0124697A697CA0D5C56A30829BDF8FF936088DD73FF71", (byte)11, (short)0, FieldKeyProvider.get()).getName();
  public static final String keyName38 = new FieldDesc("66C335BCBDC13CBF14D694C577D058800D8B1E7B8C397DD8EF6B59FB7018999B", (byte)11, (short)0, FieldKeyProvider.get()).getName();
  public static final String keyName39 = new FieldDesc("8674D866766D6D2EA8AC663E76E8B29D6A85623A5C48E7673A6FB662CEAB690F", (byte)11, (short)0, FieldKeyProvider.get()).getName();
  public static final String keyName40 = new FieldDesc("FD9BD5D2E582A91D3A0324B18AE681030D360B78EF317F95E296E705479451FA", (byte)11, (short)0, FieldKeyProvider.get()).getName();
  public static final String keyName41 = new FieldDesc("AF7E49465CF4CA407AA4E4CE79158BDB9C7FF3709AC9F78AE4AD0241D76C5727", (byte)11, (short)0, FieldKeyProvider.get()).getName();
  public static final String keyName42 = new FieldDesc("5814D4E3BCB627DEBD844E37D16A07A434D3F924D490AE639C421287F49A0EDF", (byte)11, (short)0, FieldKeyProvider.get()).getName();
  public static final String keyName43 = new FieldDesc("3CD6F18131B21192A6D04D2F2CD9136C", (byte)11, (short)0, FieldKeyProvider.get()).getName();
  public static final String keyName44 = new FieldDesc("733338039AF4B24D2C4575CC81E9E80F", (byte)11, (short)0, FieldKeyProvider.get()).getName();
  public static final String keyName45 = new FieldDesc("378C99E284B2283D29D9E0633B222EE4", (byte)11, (short)0, FieldKeyProvider.get()).getName();
  public static final String keyName46 = new FieldDesc("626FC8189D6695AC58111FF7ABB3B4499AC37785F02BAB05D834D3504ADE57BD", (byte)11, (short)0, FieldKeyProvider.get()).getName();
  public static final String keyName47 = new FieldDesc("53A461969DD51E6C3D8EA6AE3DFCF0733F93EDF1C585B8B0F4994FFBD405F903", (byte)11, (short)0, FieldKeyProvider.get()).getName();
  public static final String keyName48 = new FieldDesc("ACD70BF6BE96AC050D0C2C991048F914", (byte)11, (short)0, FieldKeyProvider.get()).getName();
  public static final String keyName49 = new FieldDesc("A3C216028D056F6C5310CC188E173709", (byte)11, (short)0, FieldKeyProvider.get()).getName();
  /**
   * keyName48 to keyName50 are the three values behind the ad placement aliases below.
   */
  public static final String keyName50 = new FieldDesc("FF24F438BA674D029E48AE02291CED1D", (byte)11, (short)0, FieldKeyProvider.get()).getName();

  /** Flash modes: the labels ScrollSelectView emits; "sos" has no constant. */
  public static final String MODE_STEADY = "0";
  /**
   * Modes are decimal digit strings rather than ints, so callers compare them with equals;
   * MODE_STEADY is "0".
   */
  public static final String MODE_BLINK_SLOW = "1";
  /**
   * The labels run "1" to "3" from slow to fast blinking.
   */
  public static final String MODE_BLINK_MEDIUM = "2";
  public static final String MODE_BLINK_FAST = "3";

  /** ShakeService sends the toggle and MainActivity listens for the state, so they are one action. */
  public static final String ACTION_SHAKE_TOGGLE = "com.melrinor.flashlight.FLASH_STATE";
  /**
   * Both names are compile-time constants with the same value, so sender and listener cannot drift
   * apart and either can serve as a switch case label.
   */
  public static final String ACTION_FLASH_STATE = ACTION_SHAKE_TOGGLE;
  /** SettingActivity sends this when it is shown, and MainActivity then hides its overlay. */
  public static final String settingsShownAction = "com.melrinor.flashlight.SETTINGS_SHOWN";
  /**
   * Same pairing as above: changing the literal moves the sender's and the receiver's action
   * together.
   */
  public static final String ACTION_HIDE_OVERLAY = settingsShownAction;

  /** Ad placements: the start page ad is cached by StartActivity and shown from MainActivity. */
  public static final String startAdPlacementId = keyName49;
  /**
   * Unlike the action strings these are not compile-time constants, because keyName49 is computed;
   * they hold its value after class initialization and cannot be case labels.
   */
  public static final String AD_START_PAGE = keyName49;
  /**
   * The switch and native panel placements use keyName48 and keyName50 with no second name.
   */
  public static final String AD_SWITCH = keyName48;
  public static final String AD_NATIVE_PANEL = keyName50;

  /** Option tokens the LED settings dialogs store and CallService reads back. */
  public static final String timeOptionFirst = keyName06;
  public static final String timeOptionSecond = keyName07;
  /**
   * FLASH_DURATION_SHORT equals timeOptionFirst and FLASH_DURATION_LONG equals timeOptionSecond,
   * so a token saved under either name reads back equal under the other.
   */
  public static final String FLASH_DURATION_SHORT = keyName06;
  public static final String FLASH_DURATION_LONG = keyName07;
  /**
   * Speed tokens skip keyName10: the first option is keyName09 and the third is keyName11, with no
   * second option named here.
   */
  public static final String modeOptionFirst = keyName09;
  public static final String modeOptionThird = keyName11;
  /**
   * FLASH_SPEED_FAST and FLASH_SPEED_SLOW repeat modeOptionFirst and modeOptionThird.
   */
  public static final String FLASH_SPEED_FAST = keyName09;
  public static final String FLASH_SPEED_SLOW = keyName11;
  /**
   * The three battery options map in order to keyName12, keyName13 and keyName14.
   */
  public static final String batteryOptionFirst = keyName12;
  public static final String batteryOptionSecond = keyName13;
  public static final String batteryOptionThird = keyName14;
  /**
   * The numeric names pair with the options in the same order: BATTERY_LIMIT_10 is
   * batteryOptionFirst, 20 the second and 30 the third.
   */
  public static final String BATTERY_LIMIT_10 = keyName12;
  public static final String BATTERY_LIMIT_20 = keyName13;
  public static final String BATTERY_LIMIT_30 = keyName14;

  /**
   * Where the update check asks for the latest version (the package name is appended). The
   * server is a setting: the system property "update.info.url.prefix", or set this field.
   */
  public static String updateInfoUrlPrefix = System.getProperty("update.info.url.prefix", "");
}
