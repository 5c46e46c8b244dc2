/*
 * Holds 12 named int values, menu01 to menu12, which the static block sets at class
 * initialization, so they are not compile-time constants.
 */
package app.resources;

public final class MenuIds {
  public static final int menu01;
  public static final int menu02;
  public static final int menu03;
  public static final int menu04;
  public static final int menu05;
  public static final int menu06;
  public static final int menu07;
  public static final int menu08;
  public static final int menu09;
  public static final int menu10;
  public static final int menu11;
  public static final int menu12;
  static {
    // The 12 values are distinct and not in field order. menu05 holds the smallest, 2131558401.
    menu01=2131558417;
    menu02=2131558408;
    menu03=2131558409;
    menu04=2131558416;
    menu05=2131558401;
    menu06=2131558412;
    menu07=2131558414;
    menu08=2131558413;
    menu09=2131558415;
    menu10=2131558421;
    menu11=2131558411;
    menu12=2131558410;
  }
}
