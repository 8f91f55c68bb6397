/*
 * Four contiguous int compile-time constants, from 2131558400 to 2131558403, in a class that
 * cannot be instantiated.
 */
package com.milatro.enviromentswitch;

public final class R$menu {
  public static final int chucker_throwable = 2131558400;

  public static final int chucker_throwables_list = 2131558401;

  public static final int chucker_transaction = 2131558402;

  public static final int chucker_transactions_list = 2131558403;

  private R$menu() {}
}
