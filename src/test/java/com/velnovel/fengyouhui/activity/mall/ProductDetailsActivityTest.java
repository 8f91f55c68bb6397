/*
 * Drives ProductDetailsActivity against a MockWebServer across five cases. One checks the product
 * request, the shown name, price and full-cut text, and the cart button. One detaches and
 * reattaches DetailsFragment and counts the banner's pictures. Three close the activity right
 * after a click and then let pending work run. Most cases go through open(), which queues the
 * first answer, starts the server, points the app's domain at it and polls until the product views
 * exist. Any later answers are queued after open returns, and sign-in is a token stored through
 * SpUtils.
 */
package com.velnovel.fengyouhui.activity.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.fragment.shopmall.DetailsFragment;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * A product opened with its goods and store id shows the server's product, its pictures once even when its page is
 * shown again; signed in, the cart button opens that store's cart. Closed before a due login or an answer, the page
 * opens no login and no order, and still counts a cart add.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailsActivityTest {
    /** The product without pictures that the cases closing the page open. */
    private static final String PRODUCT = "{\"status\":\"ok\",\"goods_info\":{\"goods_id\":\"3\",\"goods_name\":\"维C片\","
            + "\"store_id\":\"2972\",\"_images\":[],\"_specs\":[{\"spec_id\":\"5\",\"price\":12.5,\"stock\":9,\"member_price\":0}]}}";
    /**
     * Started either in the first test or in open(). Each test must start it exactly once.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void asksForTheProductAndOpensTheStoresCart() throws Exception {
        // full_rule "100.0", cut_rule "20.0" and full_cut_flag 1 are expected to show as
        // "参加满100减20活动", without the ".0". The price 12.5 shows as "¥12.50".
        server.enqueue(new MockResponse().setBody("{\"status\":\"ok\",\"full_rule\":\"100.0\",\"cut_rule\":\"20.0\","
                + "\"full_cut_flag\":1,\"goods_info\":{\"goods_id\":\"3\",\"goods_name\":\"维C片\",\"store_id\":\"2972\","
                + "\"_images\":[],\"_specs\":[{\"spec_id\":\"5\",\"price\":12.5,\"stock\":9,\"member_price\":0}]}}"));
        server.start();
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
        AppStaticConfig.getInstance().loadDomainNames();
        // A token stored under tokenKey marks the user as signed in. The cart click below then
        // opens the store's cart and not a login.
        SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class)
                .putExtra("goods_id", "3").putExtra("store_id", "2972");
        ProductDetailsActivity activity = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().visible().get();
        // The product request goes out during setup. takeRequest waits up to 5 s for it.
        assertEquals("app=zgoods&act=index&id=3", server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8());
        // goods_name stays null until the answer is applied and the view holding it is added. The
        // loop waits for that view to exist, for at most 100 rounds of 50 ms, about 5 s.
        for (int i = 0; i < 100 && activity.findViewById(R.id.goods_name) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("维C片", ((TextView) activity.findViewById(R.id.goods_name)).getText().toString());
        assertEquals("¥12.50", ((TextView) activity.findViewById(R.id.member_price)).getText().toString());
        assertEquals("参加满100减20活动", ((TextView) activity.findViewById(R.id.full_cut)).getText().toString());

        activity.findViewById(R.id.shopping_cart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShoppingCartActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2972", next.getStringExtra("store_id"));
    }

    /** Opens the product page on the given answer and waits until the product shows. */
    private ActivityController<ProductDetailsActivity> open(String answer) throws Exception {
        server.enqueue(new MockResponse().setBody(answer));
        server.start();
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class)
                .putExtra("goods_id", "3").putExtra("store_id", "2972");
        // Returns the controller rather than the activity, so the closing cases can drive pause,
        // stop and destroy themselves.
        ActivityController<ProductDetailsActivity> controller = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().visible();
        for (int i = 0; i < 100 && controller.get().findViewById(R.id.goods_name) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return controller;
    }

    @Test
    public void theProductsPicturesShowOnceWhenItsPageIsShownAgain() throws Exception {
        // Serves two thumbnails. After the page is shown again the banner must still count 2.
        ProductDetailsActivity activity = open("{\"status\":\"ok\",\"goods_info\":{\"goods_id\":\"3\",\"goods_name\":\"维C片\",\"store_id\":\"2972\","
                + "\"_images\":[{\"thumbnail\":\"http://127.0.0.1/1.jpg\"},{\"thumbnail\":\"http://127.0.0.1/2.jpg\"}],"
                + "\"_specs\":[{\"spec_id\":\"5\",\"price\":12.5,\"stock\":9,\"member_price\":0}]}}").get();
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment details = null;
        // Picks the DetailsFragment among the managed fragments. If there were several, the last
        // one found wins.
        for (Fragment fragment : fragments.getFragments()) {
            if (fragment instanceof DetailsFragment) {
                details = fragment;
            }
        }
        // Detach then attach with commitNow tears down and recreates the fragment's view
        // synchronously, so its view setup runs a second time on the same product.
        fragments.beginTransaction().detach(details).commitNow();
        fragments.beginTransaction().attach(details).commitNow();
        // 2 is the number of thumbnails served, so the pictures were not added again by the second
        // view setup.
        assertEquals(2, ((Banner) activity.findViewById(R.id.banner)).getRealCount());
    }

    @Test
    public void aLoginDueAfterTheProductPageIsClosedIsDropped() throws Exception {
        ActivityController<ProductDetailsActivity> controller = open(PRODUCT);
        ProductDetailsActivity activity = controller.get();
        // No token is stored, so this add-to-cart click leads to a login. The page is destroyed
        // straight after the click.
        activity.findViewById(R.id.join_shopping_cart).performClick();
        controller.pause().stop().destroy();
        // idleFor advances the main looper clock by 2 s, running any delayed posts that come due
        // in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Null means no activity was started after the page was destroyed.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aBuyAnsweredAfterTheProductPageIsClosedOpensNoOrder() throws Exception {
        SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
        ActivityController<ProductDetailsActivity> controller = open(PRODUCT);
        // Queued after open(), so it answers the buy request rather than the product request.
        // Queued answers are served in order.
        server.enqueue(new MockResponse().setBody("{\"status\":\"ok\"}"));
        ProductDetailsActivity activity = controller.get();
        activity.findViewById(R.id.immediately_buy).performClick();
        controller.pause().stop().destroy();
        // A fixed 1 s of rounds lets the answer thread return and post to the destroyed page.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aCartAddAnsweredAfterTheProductPageIsClosedIsStillCounted() throws Exception {
        SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
        ActivityController<ProductDetailsActivity> controller = open(PRODUCT);
        // Queued after open(), so it answers the add-to-cart request.
        server.enqueue(new MockResponse().setBody("{\"status\":\"ok\"}"));
        controller.get().findViewById(R.id.join_shopping_cart).performClick();
        controller.pause().stop().destroy();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // cartCount is read with a default of 0. A value of 1 means the add was counted once
        // although the page was already gone.
        assertEquals(1, SpUtils.getPreference(RuntimeEnvironment.getApplication(), "cartCount", 0));
    }
}
