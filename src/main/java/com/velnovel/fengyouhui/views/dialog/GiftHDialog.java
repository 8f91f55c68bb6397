/*
 * Shows a landscape gift picker docked to the right edge, pages the gift list six per page, and
 * sends the chosen gift and quantity to a listener. onCreate builds the window and looks up the
 * views, then init fills the pager and dot indicator and setListener wires the clicks; both steps
 * are skipped when the gift list is null. Tapping a grid cell stores its list index in
 * giftPosition and resets count to 1, and GiftChooseNumPop can change count. The send button reads
 * both fields, compares the cost with the balance in fyb_num, and then opens the recharge screen,
 * or calls the listener and dismisses.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.PagerAdapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.live.FYBChargeActivity;
import com.velnovel.fengyouhui.bean.Gift;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.views.MyCircleNavigator;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * 横屏礼物弹窗
 */
public class GiftHDialog extends Dialog implements View.OnClickListener {
    /**
     * Its children are the attached page views, each holding a GridView with id gv; the cell click
     * handler walks these children to refresh highlights.
     */
    private ViewPager vp;
    private MagicIndicator magicIndicator;

    private LinearLayout llFYB;//去充值
    private TextView tvFYBNum;//FYB数量
    private LinearLayout llSendNum;//选择数量
    private TextView tvSendNum;
    private ImageView ivArrowUpOrDown;
    private TextView tvSend;

    /**
     * Quantity to send. It starts at 1, goes back to 1 whenever a gift cell is tapped, and is
     * otherwise set from the quantity popup through setCount.
     */
    private int count = 1;
    private GiftChooseNumPop pop;
    private List<Gift> gifts;
    /**
     * Index into the full gifts list, not into a page. It stays -1 until a cell is tapped; cell 3
     * on page 2 gives 2 * 6 + 3 = 15.
     */
    private int giftPosition = -1;
    /**
     * Balance shown in tvFYBNum, and parsed with Integer.parseInt when a gift is sent.
     */
    private String fyb_num;
    private SendGiftListener sendGiftListener;

    /**
     * The list is kept by reference, and the adapters index into it on every refresh.
     */
    public GiftHDialog(Context context, String fyb_num, List<Gift> gifts) {
        super(context, R.style.Dialog_H);
        this.gifts = gifts;
        this.fyb_num = fyb_num;
    }

    private void assignViews() {
        vp = findViewById(R.id.vp);
        magicIndicator = findViewById(R.id.magic_indicator);
        llFYB = findViewById(R.id.ll_fyb);
        tvFYBNum = findViewById(R.id.tv_fyb_num);
        llSendNum = findViewById(R.id.ll_send_num);
        tvSendNum = findViewById(R.id.tv_send_num);
        ivArrowUpOrDown = findViewById(R.id.iv_arrow_up_or_down);
        tvSend = findViewById(R.id.tv_send);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gift_h);
        // Docks the window to the right, content width by full screen height.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.RIGHT;
        onWindowAttributesChanged(lp);
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
        assignViews();
        // With no list, the pager stays empty and no click listeners are set, so none of the
        // buttons respond.
        if (gifts == null) {
            return;
        }
        init();
        setListener();
    }

    private void init() {
        tvFYBNum.setText(fyb_num);

        VpAdapter vpAdapter = new VpAdapter();
        vp.setAdapter(vpAdapter);
        MyCircleNavigator myCircleNavigator = new MyCircleNavigator(getContext());
        myCircleNavigator.setFollowTouch(false);
        // The dot count is taken once from the page count here, so it does not follow later
        // changes to the list.
        myCircleNavigator.setCircleCount(vpAdapter.getCount());
        myCircleNavigator.setCircleColor(getContext().getResources().getColor(R.color.red_colour));
        myCircleNavigator.setEmptyCircleColor(Color.parseColor("#909090"));
        magicIndicator.setNavigator(myCircleNavigator);
        // Binding makes the selected dot follow the pager's current page.
        ViewPagerHelper.bind(magicIndicator, vp);
    }

    /**
     * Keeps the field and the quantity label in step; send reads the field.
     */
    private void setCount(int count) {
        this.count = count;
        tvSendNum.setText(String.valueOf(count));
    }

    private void setListener() {
        llFYB.setOnClickListener(this);
        llSendNum.setOnClickListener(this);
        tvSend.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every branch leaves the switch with break, so the tracking call after it runs for each
        // click.
        switch (v.getId()) {
            case R.id.ll_fyb:
                Intent intent_charge = new Intent(getContext(), FYBChargeActivity.class);
                getContext().startActivity(intent_charge);
                break;
            case R.id.tv_send:
                // No cell tapped yet: a toast asks the user to pick a gift, and nothing is sent.
                if (giftPosition < 0) {
                    PromptUtils.showToastReplacing(getContext(), "请选择礼物");
                    break;
                }
                Gift gift = gifts.get(giftPosition);
                // Total cost is unit price times quantity. A gift at 10 with count 5 costs 50,
                // which is more than a balance of 30, so the recharge screen opens and the dialog
                // stays up with its selection.
                if (Integer.parseInt(gift.gift_fyb) * count > Integer.parseInt(fyb_num)) {
                    Intent intent = new Intent(getContext(), FYBChargeActivity.class);
                    getContext().startActivity(intent);
                    break;
                }
                // Without a listener the send still dismisses the dialog, but nothing is
                // delivered.
                if(sendGiftListener != null) {
                    sendGiftListener.sendGift(gift, count);
                }
                dismiss();
                break;
            case R.id.ll_send_num:
                showPop();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Toggles the quantity popup: a second tap while it is showing closes it.
     */
    private void showPop() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        } else {
            // A new popup is built each time it opens, seeded with the current count; its callback
            // writes the chosen count back through setCount.
            pop = new GiftChooseNumPop(getContext(), count);
            pop.setOnGiftChooseCountListener(new GiftChooseNumPop.OnGiftChooseCountListener() {
                @Override
                public void chooseCount(int count) {
                    setCount(count);
                }
            });
            pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Closing the popup by any route puts back the resting arrow image; the image
                    // at the bottom of this method marks it as open.
                    ivArrowUpOrDown.setBackgroundResource(R.mipmap.img_gift_arrow_down_orange);
                }
            });
            // Shifted left 36dp and up 250dp from the quantity label, so the popup sits above it
            // instead of dropping below.
            pop.showAsDropDown(tvSendNum, -DensityUtils3.dp2px(36), -DensityUtils3.dp2px(250));
            ivArrowUpOrDown.setBackgroundResource(R.mipmap.img_gift_arrow_down_yellow);
        }
    }

    /**
     * Turns the flat gift list into pages of six, each page a GridView driven by a GvAdapter for
     * that page index.
     */
    private class VpAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Number of pages, rounded up: 14 gifts give 14 / 6 = 2 plus 1 for the remaining 2, so
            // 3 pages. An empty list gives 0.
            if (gifts.size() % 6 == 0) {
                return gifts.size() / 6;
            } else {
                return gifts.size() / 6 + 1;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is inflated fresh and added to the container; destroyItem removes the same
            // view, which is also the key object isViewFromObject matches.
            View view = View.inflate(getContext(), R.layout.layout_gift_h_page, null);
            GridView gv = view.findViewById(R.id.gv);
            gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gv.setAdapter(new GvAdapter(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Serves one page: cell position p maps to list index index * 6 + p.
     */
    private class GvAdapter extends BaseAdapter {
        private int index;

        public GvAdapter(int index) {
            this.index = index;
        }

        @Override
        public int getCount() {
            // Cells left from this page onward, capped at six. With 14 gifts, page 2 has size 14 -
            // 12 = 2, and 2 / 6 is 0, so it shows 2 cells.
            int size = gifts.size() - index * 6;
            if (size / 6 > 0) {
                return 6;
            }
            return size % 6;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_gift_h, parent, false);
            ImageView ivIcon = view.findViewById(R.id.iv_icon);
            TextView tvName = view.findViewById(R.id.tv_name);
            TextView tvFYB = view.findViewById(R.id.tv_fyb);

            Gift gift = gifts.get(index * 6 + position);
            // The icon load is skipped when the dialog's context is no longer alive; name and
            // price are still filled in.
            if(ImageLoader.isContextAlive(getContext())) {
                ImageLoader.load(getContext(), gift.gift_icon, ivIcon);
            }
            tvName.setText(gift.gift_name);
            tvFYB.setText(gift.gift_fyb);

            // Only the cell whose list index equals giftPosition gets the highlight; the others
            // have their background cleared.
            if (index * 6 + position == giftPosition) {
                view.setBackgroundResource(R.drawable.fylive_drawable_rd4);
            } else {
                view.setBackground(null);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Picking a gift, even the same one again, resets the quantity to 1 before the
                    // selection is stored.
                    setCount(1);
                    giftPosition = index * 6 + position;
                    // Redraw every loaded grid so only the tapped cell carries the highlight background.
                    for (int i = 0; i < vp.getChildCount(); i++) {
                        GridView grid = (GridView) vp.getChildAt(i).findViewById(R.id.gv);
                        ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return view;
        }
    }

    /**
     * This constructor leaves gifts and fyb_num null, so onCreate stops after looking up the
     * views.
     */
    private GiftHDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Can be set any time before send is tapped; the listener is read only at that point.
     */
    public void setSendGiftListener(SendGiftListener sendGiftListener) {
        this.sendGiftListener = sendGiftListener;
    }
}
