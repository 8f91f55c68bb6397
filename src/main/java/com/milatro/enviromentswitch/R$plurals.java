/*
 * A single int compile-time constant in a class that cannot be instantiated.
 */
package com.milatro.enviromentswitch;

public final class R$plurals {
  public static final int mtrl_badge_content_description = 2131689491;

  private R$plurals() {}
}
