/*
 * Opens the category goods screen for store 2972 and category 41 against a MockWebServer with one
 * queued goods-list answer. It checks the title taken from cate_name, the exact form body of the
 * request, and the name and price in the goods row. The answer is queued before server.start, and
 * the domain key is written after it, since the URL is only known once the server is running.
 */
package com.velnovel.fengyouhui.activity.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** A store category as an article opens it: its name becomes the title and its goods are listed with their price. */
@RunWith(RobolectricTestRunner.class)
public class ClassificationMallActivityTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void showsTheCategoryAndItsGoods() throws Exception {
        // One goods entry, with price "9.9", is the data checked in the row below.
        server.enqueue(new MockResponse().setBody("{\"status\":\"ok\",\"goods_count\":1,\"gcategory_info\":"
                + "{\"cate_name\":\"保健\",\"cate_img\":\"a.png\"},\"goods_infos\":[{\"goods_id\":\"3\",\"goods_name\":\"维C\",\"price\":\"9.9\"}]}"));
        server.start();
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassificationMallActivity.class)
                .putExtra("Store_id", "2972").putExtra("Cate_id", "41");
        ClassificationMallActivity activity = Robolectric.buildActivity(ClassificationMallActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.tv_title);
        // Up to 40 polls of 50 ms idle the main looper until the title shows cate_name from the
        // answer.
        for (int i = 0; i < 40 && !"保健".contentEquals(title.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("保健", title.getText().toString());
        // Both extras come back as id and cate_id, and the request asks for page 0 with 20 goods
        // per page.
        assertEquals("app=zstore&act=goodsList&id=2972&cate_id=41&page_index=0&page_num=20",
                server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8());

        RecyclerView list = activity.findViewById(R.id.classification_list);
        RecyclerView.Adapter adapter = list.getAdapter();
        // Position 1, not 0, is bound for the one goods entry. Its view type is read first so the
        // matching holder is created.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        assertEquals("维C", ((TextView) row.itemView.findViewById(R.id.text_store_name)).getText().toString());
        // The "9.9" from the answer is shown as "¥9.90", with two decimal places and the yuan
        // sign.
        assertEquals("¥9.90", ((TextView) row.itemView.findViewById(R.id.text_mall_price)).getText().toString());
    }
}
