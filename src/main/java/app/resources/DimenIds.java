/*
 * Holds 42 named int values, dimen01 to dimen42, which the static block fills in when the class is
 * initialized. They are not compile-time constants, so callers read them through the field at run
 * time and cannot use them as case labels.
 */
package app.resources;

public final class DimenIds {
  /**
   * As blank finals, these fields must each receive exactly one assignment in the static block,
   * and the compiler rejects a missing or repeated one.
   */
  public static final int dimen01;
  public static final int dimen02;
  public static final int dimen03;
  public static final int dimen04;
  public static final int dimen05;
  public static final int dimen06;
  public static final int dimen07;
  public static final int dimen08;
  public static final int dimen09;
  public static final int dimen10;
  public static final int dimen11;
  public static final int dimen12;
  public static final int dimen13;
  public static final int dimen14;
  public static final int dimen15;
  public static final int dimen16;
  public static final int dimen17;
  public static final int dimen18;
  public static final int dimen19;
  public static final int dimen20;
  public static final int dimen21;
  public static final int dimen22;
  public static final int dimen23;
  public static final int dimen24;
  public static final int dimen25;
  public static final int dimen26;
  public static final int dimen27;
  public static final int dimen28;
  public static final int dimen29;
  public static final int dimen30;
  public static final int dimen31;
  public static final int dimen32;
  public static final int dimen33;
  public static final int dimen34;
  public static final int dimen35;
  public static final int dimen36;
  public static final int dimen37;
  public static final int dimen38;
  public static final int dimen39;
  public static final int dimen40;
  public static final int dimen41;
  public static final int dimen42;
  static {
    // The 42 values are all distinct but follow no order tied to the names. dimen04 is 2131165262
    // while dimen05 is 2131165228, so the next value cannot be derived from the previous one.
    dimen01=2131165355;
    dimen02=2131165372;
    dimen03=2131165373;
    dimen04=2131165262;
    dimen05=2131165228;
    dimen06=2131165229;
    dimen07=2131165400;
    dimen08=2131165364;
    dimen09=2131165247;
    dimen10=2131165358;
    dimen11=2131165227;
    dimen12=2131165288;
    dimen13=2131165367;
    dimen14=2131165235;
    dimen15=2131165327;
    dimen16=2131165353;
    dimen17=2131165310;
    dimen18=2131165241;
    dimen19=2131165294;
    dimen20=2131165354;
    dimen21=2131165394;
    dimen22=2131165363;
    dimen23=2131165380;
    dimen24=2131165343;
    dimen25=2131165361;
    dimen26=2131165239;
    dimen27=2131165295;
    dimen28=2131165397;
    dimen29=2131165365;
    dimen30=2131165359;
    dimen31=2131165293;
    dimen32=2131165242;
    dimen33=2131165393;
    dimen34=2131165396;
    dimen35=2131165287;
    dimen36=2131165381;
    dimen37=2131165362;
    dimen38=2131165360;
    dimen39=2131165300;
    dimen40=2131165233;
    dimen41=2131165398;
    // This is the last assignment in the block. Any field added above must also be assigned in
    // this block, or the class will not compile.
    dimen42=2131165232;
  }
}
