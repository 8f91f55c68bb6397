/*
 * Builds CartGoodsAttributeDialog on a bare Robolectric activity from spec JSON parsed with Gson,
 * then reads the rendered views back. The first test flattens each attribute row into a
 * "name|value|value" string, sorts the rows and compares them. The second lays the list out, types
 * an oversized quantity into the amount field and checks the text the field ends up with.
 */
package com.velnovel.fengyouhui.adapter.mall;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.mallbean.GoodsSpecInfosBean;
import com.velnovel.fengyouhui.fragment.shopmall.OrderListsTest;
import com.velnovel.fengyouhui.views.dialog.CartGoodsAttributeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The cart's spec dialog, built as the cart builds it from a goods' specs: one row per attribute with its values as chips. */
@RunWith(RobolectricTestRunner.class)
public class GoodsAttributeAdapter2Test {

    @Test
    public void listsEachAttributeWithItsValues() throws Exception {
        // Both specs use the same two attribute names, so the expected result is two rows with two
        // values each: values are grouped under their attribute name rather than listed once per
        // spec.
        GoodsSpecInfosBean spec = new Gson().fromJson("{\"status\":\"ok\",\"price_range\":\"10-18\",\"_specs\":["
                + "{\"spec_id\":\"1\",\"stock\":5,\"price\":10,\"spec_items\":[{\"name\":\"规格\",\"value\":\"10片\"},{\"name\":\"颜色\",\"value\":\"白\"}]},"
                + "{\"spec_id\":\"2\",\"stock\":3,\"price\":18,\"spec_items\":[{\"name\":\"规格\",\"value\":\"20片\"},{\"name\":\"颜色\",\"value\":\"蓝\"}]}]}",
                GoodsSpecInfosBean.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The dialog takes the spec list and the price range straight from the parsed bean.
        CartGoodsAttributeDialog dialog = new CartGoodsAttributeDialog(activity, spec.get_specs(), spec.getPrice_range());
        dialog.setCancelable(true);
        dialog.setIsCollage(0);
        dialog.setDefaultImg("");
        dialog.show();
        ListView list = dialog.findViewById(R.id.lv_attribute);
        // The rows returned here are not used; the children of the list are read directly below.
        OrderListsTest.rows(list, R.id.attr_name);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Only children that hold an attr_name view count as attribute rows, so any other
            // child of the list is skipped by this null check.
            if (row.findViewById(R.id.attr_name) != null) {
                ViewGroup chips = row.findViewById(R.id.rv_attr_items);
                StringBuilder text = new StringBuilder(((TextView) row.findViewById(R.id.attr_name)).getText());
                for (int c = 0; c < chips.getChildCount(); c++) {
                    // Each chip's flow_tv text is appended after a '|', so one row reads like
                    // "规格|10片|20片".
                    text.append('|').append(((TextView) chips.getChildAt(c).findViewById(R.id.flow_tv)).getText());
                }
                rows.add(text.toString());
            }
        }
        // Sorting removes any dependence on the order in which the dialog lays out its attributes;
        // the expected string is already in sorted order.
        Collections.sort(rows);
        assertEquals("[规格|10片|20片, 颜色|白|蓝]", rows.toString());
    }

    @Test
    public void anAmountTooLongForAnIntIsCappedAt200() throws Exception {
        // One spec with one attribute keeps the list to a single row, so only one et_amount view
        // exists when it is looked up below.
        GoodsSpecInfosBean spec = new Gson().fromJson("{\"status\":\"ok\",\"price_range\":\"10\",\"_specs\":["
                + "{\"spec_id\":\"1\",\"stock\":5,\"price\":10,\"spec_items\":[{\"name\":\"规格\",\"value\":\"10片\"}]}]}",
                GoodsSpecInfosBean.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CartGoodsAttributeDialog dialog = new CartGoodsAttributeDialog(activity, spec.get_specs(), spec.getPrice_range());
        dialog.show();
        ListView list = dialog.findViewById(R.id.lv_attribute);
        // A ListView creates its children only when it is measured and laid out, so without this
        // 1080x4000 pass the et_amount lookup would find nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        EditText amount = list.findViewById(R.id.et_amount);
        // 12345678901 is larger than Integer.MAX_VALUE (2147483647), so it cannot be held as an
        // int; the assertion expects the field to be rewritten to 200 instead.
        amount.setText("12345678901");
        assertEquals("200", amount.getText().toString());
    }
}
