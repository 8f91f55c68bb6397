/*
 * Holds one id for a quantity string resource, whose wording Android picks by count at lookup.
 */
package com.dalbevio.tflite.tflite;

public final class R$plurals {
  public static final int mtrl_badge_content_description = 2131689491;

  private R$plurals() {
  }
}
