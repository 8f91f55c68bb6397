package com.velnovel.fengyouhui.helper;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.base.ItemHelper;
import com.velnovel.fengyouhui.base.ItemHolder;
import com.velnovel.fengyouhui.bean.mallbean.MallHomeBannerBean;
import com.velnovel.fengyouhui.bean.mallbean.MallHomeGoodsBean;
import com.velnovel.fengyouhui.bean.mallbean.MallHomeIndexBean;
import com.velnovel.fengyouhui.callback.IndexCallbacks;

import java.text.NumberFormat;
import java.util.List;

/**
 * Builds the sections of the mall home list. Each section is an ItemHelper on a grid of SPANS
 * spans; the rows it shows come from the lists handed in, and what they show and do on a click is
 * asked of the listener.
 */
public class HelperFactory {

    private static final int SPANS = 60;

    private final IndexCallbacks.Listener listener;

    public HelperFactory(IndexCallbacks.Listener listener) {
        this.listener = listener;
    }

    public ItemHelper createBannerHelper() {
        return new ItemHelper(R.layout.item_mall_top_banner, null, SPANS,
                (holder, position) -> listener.bindTopBanner(holder.getView(R.id.banner)));
    }

    /** Five menu entries a line. */
    public ItemHelper createMenuHelper(List<MallHomeBannerBean> menus) {
        return new ItemHelper(R.layout.item_mall_menu, menus, SPANS / 5, listener::bindMenuItem);
    }

    public ItemHelper createServiceHelper(String serviceImg) {
        return new ItemHelper(R.layout.item_mall_service, null, SPANS,
                (holder, position) -> listener.bindServiceItem(holder));
    }

    public ItemHelper createActivityHelper(MallHomeBannerBean activity) {
        return new ItemHelper(R.layout.item_mall_activity, null, SPANS,
                (holder, position) -> listener.bindActivityItem(holder));
    }

    /** The new-user goods in a row; any of them opens the new-user page. */
    public ItemHelper createNewUserHelper(List<MallHomeGoodsBean> goods) {
        return new ItemHelper(R.layout.item_mall_goods_row, null, SPANS, (holder, position) ->
                bindGoodsRow(holder.getView(R.id.rv_goods), goods, goodsPosition -> listener.openNewUserPage()));
    }

    /**
     * The title line of the seckill (1), collage (2) or recommend (3) section; with countdown, the
     * line also shows the time left and a more link.
     */
    public ItemHelper createSectionHelper(int type, boolean countdown) {
        return new ItemHelper(R.layout.item_mall_section, null, SPANS, (holder, position) -> {
            holder.setText(R.id.tv_section_title, type == 1 ? "限时秒杀" : type == 2 ? "拼单抢购" : "热门推荐");
            View more = holder.getView(R.id.tv_more);
            more.setVisibility(countdown ? View.VISIBLE : View.GONE);
            holder.getView(R.id.ll_countdown).setVisibility(countdown ? View.VISIBLE : View.GONE);
            if (countdown) {
                more.setOnClickListener(v -> listener.openMorePage(type));
                listener.bindCountdown(holder, type);
            }
        });
    }

    /**
     * The goods of the seckill (1) or collage (2) section in a row; the last entry is the blank one
     * the screen appends, which opens the section's more page.
     */
    public ItemHelper createGoodsHelper(int type, List<MallHomeGoodsBean> goods) {
        return new ItemHelper(R.layout.item_mall_goods_row, null, SPANS, (holder, position) ->
                bindGoodsRow(holder.getView(R.id.rv_goods), goods, goodsPosition -> {
                    if (goodsPosition == goods.size() - 1) {
                        listener.onModuleMoreClick(type);
                    } else {
                        listener.onGoodsClick(type, goodsPosition);
                    }
                }));
    }

    public ItemHelper createRecommendTitleHelper() {
        return new ItemHelper(R.layout.item_mall_recommend_banner, null, SPANS,
                (holder, position) -> listener.bindRecommendBanner(holder.getView(R.id.banner)));
    }

    /** Two pictures a line. */
    public ItemHelper createSpecialAreaHelper(List<MallHomeBannerBean> areas) {
        return new ItemHelper(R.layout.item_mall_special_area, areas, SPANS / 2, (holder, position) -> {
            ImageView picture = holder.getView(R.id.iv_picture);
            Glide.with(picture).load(areas.get(position).getImgUrl()).into(picture);
            picture.setOnClickListener(v -> listener.onModuleClick(position));
        });
    }

    /**
     * One block per module: its picture, a more link and its goods in a row, whose last (blank)
     * entry opens the module's more page. Module n answers as type 100 + n.
     */
    public ItemHelper createSpecialFieldHelper(List<MallHomeIndexBean.SpecialFieldVoListBean> modules) {
        return new ItemHelper(R.layout.item_mall_special_field, modules, SPANS, (holder, position) -> {
            MallHomeIndexBean.SpecialFieldVoListBean module = modules.get(position);
            ImageView picture = holder.getView(R.id.iv_picture);
            if (module.getBannerVo() != null) {
                Glide.with(picture).load(module.getBannerVo().getImgUrl()).into(picture);
            }
            picture.setOnClickListener(v -> listener.onPictureClick(0, position));
            holder.getView(R.id.tv_more).setOnClickListener(v -> listener.onPictureClick(1, position));
            List<MallHomeGoodsBean> goods = module.getGoodsVoList();
            bindGoodsRow(holder.getView(R.id.rv_goods), goods, goodsPosition -> {
                if (goodsPosition == goods.size() - 1) {
                    listener.onModuleMoreClick(100 + position);
                } else {
                    listener.onGoodsClick(100 + position, goodsPosition);
                }
            });
        });
    }

    public ItemHelper createTabHelper(List<MallHomeIndexBean.IndexTabVoListBean> tabs) {
        return new ItemHelper(R.layout.item_mall_tab, null, SPANS, (holder, position) -> {
            TabLayout tabLayout = holder.getView(R.id.tab_layout);
            tabLayout.clearOnTabSelectedListeners();
            tabLayout.removeAllTabs();
            for (MallHomeIndexBean.IndexTabVoListBean tab : tabs) {
                tabLayout.addTab(tabLayout.newTab().setText(tab.getName()));
            }
            listener.bindTabLayout(tabLayout);
        });
    }

    /** Two goods a line. */
    public ItemHelper createTabGoodsHelper(List<MallHomeGoodsBean> goods) {
        return new ItemHelper(R.layout.item_mall_home_banner, goods, SPANS / 2, (holder, position) -> {
            bindGoods(holder, goods.get(position));
            holder.itemView.setOnClickListener(v -> listener.onTabGoodsClick(position));
        });
    }

    /** Lays the list out on the grid, each row as wide as its section asks, and shows it. */
    public ConcatAdapter createAdapter(RecyclerView recyclerView) {
        ConcatAdapter adapter = new ConcatAdapter();
        GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), SPANS);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                for (RecyclerView.Adapter<? extends RecyclerView.ViewHolder> section : adapter.getAdapters()) {
                    if (position < section.getItemCount()) {
                        return section instanceof ItemHelper ? ((ItemHelper) section).getSpanSize() : SPANS;
                    }
                    position -= section.getItemCount();
                }
                return SPANS;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    private interface GoodsClick {
        void onClick(int position);
    }

    private void bindGoodsRow(RecyclerView row, List<MallHomeGoodsBean> goods, GoodsClick click) {
        row.setLayoutManager(new LinearLayoutManager(row.getContext(), LinearLayoutManager.HORIZONTAL, false));
        row.setAdapter(new ItemHelper(R.layout.item_mall_home_banner, goods, 1, (holder, position) -> {
            bindGoods(holder, goods.get(position));
            holder.itemView.setOnClickListener(v -> click.onClick(position));
        }));
    }

    /** Picture, name, label, the price paid and the crossed-out price when there is one. */
    private void bindGoods(ItemHolder holder, MallHomeGoodsBean goods) {
        ImageView image = holder.getView(R.id.iv_image);
        Glide.with(image).load(goods.getDefaultImage()).into(image);
        holder.setText(R.id.tv_goods_name, goods.getGoodsName() == null ? "" : goods.getGoodsName());
        TextView tag = holder.getView(R.id.tv_tag_name);
        tag.setVisibility(TextUtils.isEmpty(goods.getLabel()) ? View.GONE : View.VISIBLE);
        tag.setText(goods.getLabel());
        NumberFormat format = NumberFormat.getInstance();
        format.setGroupingUsed(false);
        boolean blank = goods.getGoodsId() == null;
        holder.setText(R.id.tv_price_left, blank ? "" : "¥" + format.format(goods.getLeftPrice()));
        TextView right = holder.getView(R.id.tv_price_right);
        right.setVisibility(goods.getRightPrice() > 0 ? View.VISIBLE : View.GONE);
        right.setText("¥" + format.format(goods.getRightPrice()));
        right.getPaint().setFlags(right.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
