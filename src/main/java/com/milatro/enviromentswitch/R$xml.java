/*
 * Six int compile-time constants in a class that cannot be instantiated; their values rise in
 * declaration order.
 */
package com.milatro.enviromentswitch;

public final class R$xml {
  public static final int chucker_provider_paths = 2132017152;

  /**
   * A gap of 5 from 2132017152, after which the five standalone_badge constants are contiguous up
   * to 2132017161.
   */
  public static final int standalone_badge = 2132017157;

  public static final int standalone_badge_gravity_bottom_end = 2132017158;

  public static final int standalone_badge_gravity_bottom_start = 2132017159;

  public static final int standalone_badge_gravity_top_start = 2132017160;

  public static final int standalone_badge_offset = 2132017161;

  private R$xml() {}
}
