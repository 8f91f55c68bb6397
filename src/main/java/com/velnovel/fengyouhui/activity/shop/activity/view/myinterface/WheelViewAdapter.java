package com.velnovel.fengyouhui.activity.shop.activity.view.myinterface;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * wheel的适配器
 */
public interface WheelViewAdapter {
    /**
     * 得到这个适配器自己所拥有的多少项
     * @return   项的数量
     */
    int getItemsCount();


    /**
     * 得到某项的的view
     * @param index        项的下标
     * @param convertView  如果可以的话重用convertView
     * @param parent       父级view
     * @return            得到的View，如果它是null，或者不能从getItem(int, View, ViewGroup),返回空view(getEmptyItem(View, ViewGroup))
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 得到空的view
     * @param convertView  如果可以的话可以重用convertView
     * @param parent       其父级view
     * @return 重新调用的view，或新的view
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     *注册数据观察者对象改变adapter内容。
     * @param observer  Observer to register
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 取消注册数据观察者
     * @param observer  Observer to unregister
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
