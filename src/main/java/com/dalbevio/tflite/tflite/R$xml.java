/*
 * Gives named XML resources compile-time int ids; the private constructor blocks instantiation.
 */
package com.dalbevio.tflite.tflite;

public final class R$xml {
  public static final int chucker_provider_paths = 2132017152;

  /**
   * standalone_badge is 2132017157, five above chucker_provider_paths, so these values skip
   * numbers.
   */
  public static final int standalone_badge = 2132017157;

  public static final int standalone_badge_gravity_bottom_end = 2132017158;

  public static final int standalone_badge_gravity_bottom_start = 2132017159;

  public static final int standalone_badge_gravity_top_start = 2132017160;

  public static final int standalone_badge_offset = 2132017161;

  public static final int util_code_provider_paths = 2132017162;

  private R$xml() {
  }
}
