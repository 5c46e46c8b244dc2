/*
 * Holds three named int values that the static block assigns, so they are not compile-time
 * constants.
 */
package app.resources;

public final class IntegerIds {
  public static final int integer01;
  public static final int integer02;
  public static final int integer03;
  static {
    integer01=2131624190;
    integer02=2131624202;
    integer03=2131623940;
  }
}
