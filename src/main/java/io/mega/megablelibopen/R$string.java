/*
 * Holds one string resource ID constant, and the private constructor prevents instances.
 */
package io.mega.megablelibopen;

public final class R$string {
  public static final int app_name = 0x7f11018c;

  private R$string() {}
}
