package com.velnovel.fengyouhui.callback;

import com.google.android.material.tabs.TabLayout;
import com.velnovel.fengyouhui.base.ItemHolder;
import com.youth.banner.Banner;

/**
 * What the sections of the mall home list ask of their screen: binding the rows that show the
 * screen's data, and the clicks on them.
 */
public interface IndexCallbacks {

    interface Listener {
        void bindTopBanner(Banner banner);

        void bindMenuItem(ItemHolder itemHolder, int position);

        void bindServiceItem(ItemHolder itemHolder);

        void bindActivityItem(ItemHolder itemHolder);

        void openNewUserPage();

        /** type 1 is the seckill row, type 2 the collage row. */
        void bindCountdown(ItemHolder itemHolder, int type);

        void openMorePage(int type);

        /** type 1 seckill, 2 collage, 100 + n the n-th special-field module. */
        void onGoodsClick(int type, int position);

        /** position 1 seckill, 2 collage, 100 + n the n-th special-field module. */
        void onModuleMoreClick(int position);

        void bindRecommendBanner(Banner banner);

        void onModuleClick(int position);

        /** type 1 is the module's more link, any other type its picture. */
        void onPictureClick(int type, int position);

        void bindTabLayout(TabLayout tabLayout);

        void onTabGoodsClick(int position);
    }
}
