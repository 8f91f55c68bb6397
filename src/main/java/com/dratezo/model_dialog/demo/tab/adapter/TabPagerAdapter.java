/*
 * Turns a list of strings into ViewPager pages. Each page is a centered, bold, black TextView
 * showing one string, and that same string is also the tab title. instantiateItem adds the view to
 * the container and returns the view itself as the page key, and destroyItem removes it again.
 * getItemPosition maps a page back to its index by its text.
 */
package com.dratezo.model_dialog.demo.tab.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class TabPagerAdapter extends PagerAdapter {

    /**
     * Stored as passed in, not copied, so the caller's edits to it change the page count and
     * positions; a null list counts as zero pages.
     */
    private List<String> items;

    public TabPagerAdapter(List<String> items) {
        this.items = items;
    }

    /**
     * ViewPager的页面个数
     */
    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * 根据传入的position，初始化每个页面
     * */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView item = new TextView(container.getContext());
        item.setText(items.get(position));
        item.setGravity(Gravity.CENTER);
        item.setTextColor(Color.BLACK);
        item.setTextSize(24f);
        item.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        container.addView(item);
        return item;
    }

    /**
     * 判断当前position的页面和instantiateItem返回的对象是否相同
     * */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds only because instantiateItem returns the view itself as the key.
        return view == object;
    }

    /**
     * 根据页面标题在列表中的位置返回页面位置
     * */
    @Override
    public int getItemPosition(Object object) {
        TextView item = (TextView) object;
        String title = item.getText().toString();
        // The lookup is by text, so with duplicate titles every match goes to the first index; for
        // example, with titles [A, B, A] the third page reports position 0.
        int index = items.indexOf(title);
        //当前对象在items中存在时，index>=0，返回index
        if (index >= 0) {
            return index;
        }
        //index=-1时，认为该对象已删除，返回POSITION_NONE
        return POSITION_NONE;
    }

    /**
     * 删除单个页面
     * */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 返回position位置页面的标题
     * */
    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position);
    }
}
