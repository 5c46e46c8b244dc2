/*
 * Holds 12 named int values, id01 to id12, which the static block sets at class initialization, so
 * they are not compile-time constants.
 */
package app.resources;

public final class IdIds {
  public static final int id01;
  public static final int id02;
  public static final int id03;
  public static final int id04;
  public static final int id05;
  public static final int id06;
  public static final int id07;
  public static final int id08;
  public static final int id09;
  public static final int id10;
  public static final int id11;
  public static final int id12;
  static {
    // The 12 values are all distinct and not ordered by field number.
    id01=2131034252;
    id02=2131034122;
    id03=2131034134;
    id04=2131034250;
    id05=2131034121;
    id06=2131034154;
    id07=2131034167;
    id08=2131034166;
    id09=2131034249;
    id10=2131034253;
    id11=2131034153;
    id12=2131034135;
  }
}
