/*
 * Holds the integer resource IDs for plural string resources. Each one is meant to be read at run
 * time through Android's Resources.getQuantityString together with a count, so the wording can
 * change with that number. The values use package byte 0x7f and type byte 0x0f, with entry indexes
 * 0x0000 to 0x0013 in name order, 20 fields in all.
 */
package com.velnovel.fengyouhui;

public final class R$plurals {
  public static final int joda_time_android_abbrev_in_num_days = 0x7f0f0000;

  public static final int joda_time_android_abbrev_in_num_hours = 0x7f0f0001;

  public static final int joda_time_android_abbrev_in_num_minutes = 0x7f0f0002;

  public static final int joda_time_android_abbrev_in_num_seconds = 0x7f0f0003;

  public static final int joda_time_android_abbrev_num_days_ago = 0x7f0f0004;

  public static final int joda_time_android_abbrev_num_hours_ago = 0x7f0f0005;

  public static final int joda_time_android_abbrev_num_minutes_ago = 0x7f0f0006;

  public static final int joda_time_android_abbrev_num_seconds_ago = 0x7f0f0007;

  public static final int joda_time_android_duration_hours = 0x7f0f0008;

  public static final int joda_time_android_duration_minutes = 0x7f0f0009;

  public static final int joda_time_android_duration_seconds = 0x7f0f000a;

  public static final int joda_time_android_in_num_days = 0x7f0f000b;

  public static final int joda_time_android_in_num_hours = 0x7f0f000c;

  public static final int joda_time_android_in_num_minutes = 0x7f0f000d;

  public static final int joda_time_android_in_num_seconds = 0x7f0f000e;

  public static final int joda_time_android_num_days_ago = 0x7f0f000f;

  public static final int joda_time_android_num_hours_ago = 0x7f0f0010;

  public static final int joda_time_android_num_minutes_ago = 0x7f0f0011;

  public static final int joda_time_android_num_seconds_ago = 0x7f0f0012;

  public static final int mtrl_badge_content_description = 0x7f0f0013;

  /**
   * Private constructor, so the class only holds constants. Because these ints are compile-time
   * constants, callers carry inlined copies of them.
   */
  private R$plurals() {}
}
