/*
 * Holds 20 named int values, layout01 to layout20, which the static block assigns when the class
 * is initialized. Since they are not compile-time constants, callers read them at run time and
 * cannot use them as case labels.
 */
package app.resources;

public final class LayoutIds {
  public static final int layout01;
  public static final int layout02;
  public static final int layout03;
  public static final int layout04;
  public static final int layout05;
  public static final int layout06;
  public static final int layout07;
  public static final int layout08;
  public static final int layout09;
  public static final int layout10;
  public static final int layout11;
  public static final int layout12;
  public static final int layout13;
  public static final int layout14;
  public static final int layout15;
  public static final int layout16;
  public static final int layout17;
  public static final int layout18;
  public static final int layout19;
  public static final int layout20;
  static {
    // All 20 values differ. Nineteen of them lie between 2131361792 (layout05) and 2131361819
    // (layout08), while layout12 stands apart at 2131361848.
    layout01=2131361809;
    layout02=2131361794;
    layout03=2131361795;
    layout04=2131361808;
    layout05=2131361792;
    layout06=2131361811;
    layout07=2131361804;
    layout08=2131361819;
    layout09=2131361817;
    layout10=2131361806;
    layout11=2131361814;
    layout12=2131361848;
    layout13=2131361805;
    layout14=2131361815;
    layout15=2131361813;
    layout16=2131361807;
    layout17=2131361810;
    layout18=2131361816;
    layout19=2131361803;
    layout20=2131361797;
  }
}
