/*
 * Holds 38 named int values, drawable01 to drawable38, which the static block sets during class
 * initialization. Because they are assigned there and not where they are declared, they are not
 * compile-time constants, so other classes fetch them at run time and cannot use them in switch
 * cases.
 */
package app.resources;

public final class DrawableIds {
  /**
   * Every field here is a blank final and needs exactly one assignment in the static block. Adding
   * a field without one, or assigning a field twice, is a compile error.
   */
  public static final int drawable01;
  public static final int drawable02;
  public static final int drawable03;
  public static final int drawable04;
  public static final int drawable05;
  public static final int drawable06;
  public static final int drawable07;
  public static final int drawable08;
  public static final int drawable09;
  public static final int drawable10;
  public static final int drawable11;
  public static final int drawable12;
  public static final int drawable13;
  public static final int drawable14;
  public static final int drawable15;
  public static final int drawable16;
  public static final int drawable17;
  public static final int drawable18;
  public static final int drawable19;
  public static final int drawable20;
  public static final int drawable21;
  public static final int drawable22;
  public static final int drawable23;
  public static final int drawable24;
  public static final int drawable25;
  public static final int drawable26;
  public static final int drawable27;
  public static final int drawable28;
  public static final int drawable29;
  public static final int drawable30;
  public static final int drawable31;
  public static final int drawable32;
  public static final int drawable33;
  public static final int drawable34;
  public static final int drawable35;
  public static final int drawable36;
  public static final int drawable37;
  public static final int drawable38;
  static {
    // No two of the 38 values match, and their order is unrelated to the numbering. drawable10
    // holds the smallest value, 2130837506, and drawable20 holds the largest, 2130837824.
    drawable01=2130837592;
    drawable02=2130837764;
    drawable03=2130837765;
    drawable04=2130837533;
    drawable05=2130837507;
    drawable06=2130837509;
    drawable07=2130837748;
    drawable08=2130837531;
    drawable09=2130837596;
    drawable10=2130837506;
    drawable11=2130837539;
    drawable12=2130837759;
    drawable13=2130837513;
    drawable14=2130837587;
    drawable15=2130837590;
    drawable16=2130837580;
    drawable17=2130837516;
    drawable18=2130837541;
    drawable19=2130837591;
    drawable20=2130837824;
    drawable21=2130837723;
    drawable22=2130837775;
    drawable23=2130837589;
    drawable24=2130837677;
    drawable25=2130837514;
    drawable26=2130837547;
    drawable27=2130837758;
    drawable28=2130837657;
    drawable29=2130837540;
    drawable30=2130837527;
    drawable31=2130837823;
    drawable32=2130837534;
    drawable33=2130837801;
    drawable34=2130837702;
    drawable35=2130837673;
    drawable36=2130837569;
    drawable37=2130837512;
    // This is the final assignment. New fields must be given their value in this block too.
    drawable38=2130837511;
  }
}
