/*
 * Holds the integer resource IDs for XML resources, using package byte 0x7f and type byte 0x14.
 * Entries run 0x0000 to 0x000a in name order, eleven in all, and the private constructor blocks
 * instantiation.
 */
package com.velnovel.fengyouhui;

public final class R$xml {
  public static final int chucker_provider_paths = 0x7f140000;

  public static final int file_paths_public = 0x7f140001;

  public static final int jz_network_security_config = 0x7f140002;

  public static final int network_security_config = 0x7f140003;

  public static final int provider_paths = 0x7f140004;

  public static final int standalone_badge = 0x7f140005;

  public static final int standalone_badge_gravity_bottom_end = 0x7f140006;

  public static final int standalone_badge_gravity_bottom_start = 0x7f140007;

  public static final int standalone_badge_gravity_top_start = 0x7f140008;

  public static final int standalone_badge_offset = 0x7f140009;

  public static final int util_code_provider_paths = 0x7f14000a;

  private R$xml() {}
}
