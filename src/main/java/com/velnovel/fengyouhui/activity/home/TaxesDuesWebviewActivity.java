package com.velnovel.fengyouhui.activity.home;

/**
 * The taxes and dues page of an order: the page named by the "murl" extra.
 */
public class TaxesDuesWebviewActivity extends LookGoodsWebviewActivity {
}
