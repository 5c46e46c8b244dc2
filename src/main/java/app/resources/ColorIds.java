/*
 * Holds 46 named int values, color01 to color46, which the static block sets once when the class
 * is first initialized, for example on the first read of any field. Since the values come from
 * that block and not from the declarations, Java does not treat them as compile-time constants.
 * Other classes read them at run time instead of copying them in, and they cannot serve as switch
 * case labels or annotation values.
 */
package app.resources;

public final class ColorIds {
  /**
   * Each field is a blank final, so Java's definite-assignment rule requires exactly one
   * assignment in the static block below. A new field with no assignment, or a second assignment,
   * fails to compile.
   */
  public static final int color01;
  public static final int color02;
  public static final int color03;
  public static final int color04;
  public static final int color05;
  public static final int color06;
  public static final int color07;
  public static final int color08;
  public static final int color09;
  public static final int color10;
  public static final int color11;
  public static final int color12;
  public static final int color13;
  public static final int color14;
  public static final int color15;
  public static final int color16;
  public static final int color17;
  public static final int color18;
  public static final int color19;
  public static final int color20;
  public static final int color21;
  public static final int color22;
  public static final int color23;
  public static final int color24;
  public static final int color25;
  public static final int color26;
  public static final int color27;
  public static final int color28;
  public static final int color29;
  public static final int color30;
  public static final int color31;
  public static final int color32;
  public static final int color33;
  public static final int color34;
  public static final int color35;
  public static final int color36;
  public static final int color37;
  public static final int color38;
  public static final int color39;
  public static final int color40;
  public static final int color41;
  public static final int color42;
  public static final int color43;
  public static final int color44;
  public static final int color45;
  public static final int color46;
  static {
    // All 46 values differ, and their order does not follow the field numbers. For example,
    // color01 gets 2131099730 while color05 gets the smaller 2131099665, so no value can be worked
    // out from a neighbour's.
    color01=2131099730;
    color02=2131099703;
    color03=2131099718;
    color04=2131099719;
    color05=2131099665;
    color06=2131099650;
    color07=2131099651;
    color08=2131099728;
    color09=2131099715;
    color10=2131099664;
    color11=2131099704;
    color12=2131099648;
    color13=2131099668;
    color14=2131099717;
    color15=2131099656;
    color16=2131099678;
    color17=2131099691;
    color18=2131099677;
    color19=2131099658;
    color20=2131099672;
    color21=2131099702;
    color22=2131099732;
    color23=2131099724;
    color24=2131099714;
    color25=2131099721;
    color26=2131099729;
    color27=2131099679;
    color28=2131099712;
    color29=2131099657;
    color30=2131099674;
    color31=2131099726;
    color32=2131099716;
    color33=2131099705;
    color34=2131099669;
    color35=2131099663;
    color36=2131099731;
    color37=2131099723;
    color38=2131099725;
    color39=2131099667;
    color40=2131099722;
    color41=2131099713;
    color42=2131099706;
    color43=2131099675;
    color44=2131099655;
    color45=2131099727;
    // This is the last assignment in the block. A field added to the list above needs its own line
    // here before the class compiles.
    color46=2131099652;
  }
}
