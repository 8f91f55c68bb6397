/*
 * Parses a sample stock-out answer into the order bean with Gson, passes its data and message to
 * the dialog, and reads the title and list rows back from the shown views.
 */
package com.velnovel.fengyouhui.views.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.order.bean.OrderCreateBean;
import com.velnovel.fengyouhui.fragment.shopmall.OrderListsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The order form's partly-out-of-stock notice, built as the form builds it from the server's answer: the message and each missing goods with its count. */
@RunWith(RobolectricTestRunner.class)
public class ListViewDialogTest {

    @Test
    public void listsTheGoodsOutOfStock() throws Exception {
        OrderCreateBean answer = new Gson().fromJson("{\"status\":\"portion_stockout\",\"msg\":\"以下商品库存不足\",\"data\":["
                + "{\"spec_id\":\"11\",\"goods_name\":\"维生素C\",\"num\":\"2\"},{\"spec_id\":\"12\",\"goods_name\":\"钙片\",\"num\":\"1\"}]}", OrderCreateBean.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListViewDialog dialog = new ListViewDialog(activity, answer.getData(), answer.getMsg());
        dialog.show();
        assertEquals("以下商品库存不足", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        ListView list = dialog.findViewById(R.id.gallery_listview);
        // Each row reads as the goods name, a bar, then the count text, so num "2" in the answer
        // shows as x2 and "1" as x1, in the answer's order.
        assertEquals("[维生素C|x2, 钙片|x1]", OrderListsTest.rows(list, R.id.tv_order_goods_shop_name, R.id.tv_goods_shop_num).toString());
    }
}
