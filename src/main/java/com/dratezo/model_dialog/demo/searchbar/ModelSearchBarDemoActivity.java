/*
 * Builds a screen of eight search bars from one layout and configures each through a chain of
 * with... calls that always ends in refresh(). The bars cover plain hints, text or image menu
 * buttons tied to cancel, other or search events, prefilled text with autofocus, a selection list,
 * and a non-editable input with scrolling hints. Most listeners answer a callback with a long
 * toast naming the button that fired, and the callbacks they don't handle are left empty. All the
 * work happens once, in onCreate.
 */
package com.dratezo.model_dialog.demo.searchbar;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.milatro.searchbar.menu.MenuEventType;
import com.milatro.searchbar.menu.MenuType;
import com.milatro.searchbar.view.FHCommonSearchBar;
import com.dratezo.model_dialog.R;

import java.util.ArrayList;
import java.util.List;

public class ModelSearchBarDemoActivity extends AppCompatActivity {

    /**
     * Each field is assigned once in onCreate from its own layout id and is used only there.
     */
    FHCommonSearchBar searchBar1;
    FHCommonSearchBar searchBar2;
    FHCommonSearchBar searchBar3;
    FHCommonSearchBar searchBar4;
    FHCommonSearchBar searchBar5;
    FHCommonSearchBar searchBar6;
    FHCommonSearchBar searchBar7;
    FHCommonSearchBar searchBar8;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_demo_searchbar);

        // findViewById infers the FHCommonSearchBar type from the field, and each id must be
        // present in activity_demo_searchbar, or the chains below are called on null.
        searchBar1 = findViewById(R.id.search_bar1);
        searchBar2 = findViewById(R.id.search_bar2);
        searchBar3 = findViewById(R.id.search_bar3);
        searchBar4 = findViewById(R.id.search_bar4);
        searchBar5 = findViewById(R.id.search_bar5);
        searchBar6 = findViewById(R.id.search_bar6);
        searchBar7 = findViewById(R.id.search_bar7);
        searchBar8 = findViewById(R.id.search_bar8);

        // Bar 1 sets no menu, so only a search submit gives feedback, and its input and menu
        // callbacks do nothing.
        searchBar1.withHint("搜索提示文案").withListener(new FHCommonSearchBar.SearchBarListener() {
            @Override
            public void onInputClick(@Nullable View view) {

            }

            @Override
            public void onMenuClick(@Nullable View view) {

            }

            @Override
            public void onSearchSubmit(@Nullable View view) {
                Toast.makeText(ModelSearchBarDemoActivity.this, "触发搜索按钮", Toast.LENGTH_LONG).show();
            }
        }).refresh();

        // Bar 2 adds a text menu from the cancel string with the CANCEL event type, and a tap on
        // that menu shows the cancel toast.
        searchBar2.withHint("搜索药品名或首字母")
                .withMenu(MenuType.TEXT, R.string.text_cancel, MenuEventType.CANCEL)
                .withListener(new FHCommonSearchBar.SearchBarListener() {
                    @Override
                    public void onInputClick(@Nullable View view) {

                    }

                    @Override
                    public void onMenuClick(@Nullable View view) {
                        Toast.makeText(ModelSearchBarDemoActivity.this, "触发取消按钮", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSearchSubmit(@Nullable View view) {
                        Toast.makeText(ModelSearchBarDemoActivity.this, "触发搜索按钮", Toast.LENGTH_LONG).show();
                    }
                }).refresh();

        // Bar 3 uses an image menu drawn from a mipmap icon with the OTHER event type, and a menu
        // tap shows the cart toast.
        searchBar3.withHint("搜索药品名或首字母").withMenu(MenuType.IMAGE, R.mipmap.icon_searchbar_cart, MenuEventType.OTHER)
                .withListener(new FHCommonSearchBar.SearchBarListener() {
                    @Override
                    public void onInputClick(@Nullable View view) {

                    }

                    @Override
                    public void onMenuClick(@Nullable View view) {
                        Toast.makeText(ModelSearchBarDemoActivity.this, "触发购物车按钮", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSearchSubmit(@Nullable View view) {
                        Toast.makeText(ModelSearchBarDemoActivity.this, "触发搜索按钮", Toast.LENGTH_LONG).show();
                    }
                }).refresh();

        // Bar 4 has a text menu with the SEARCH event type, so a menu tap and a submit both show
        // the same search toast.
        searchBar4.withHint("搜索药品名或首字母")
                .withMenu(MenuType.TEXT, R.string.text_search, MenuEventType.SEARCH)
                .withListener(new FHCommonSearchBar.SearchBarListener() {
                    @Override
                    public void onInputClick(@Nullable View view) {

                    }

                    @Override
                    public void onMenuClick(@Nullable View view) {
                        Toast.makeText(ModelSearchBarDemoActivity.this, "触发搜索按钮", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSearchSubmit(@Nullable View view) {
                        Toast.makeText(ModelSearchBarDemoActivity.this, "触发搜索按钮", Toast.LENGTH_LONG).show();
                    }
                }).refresh();

        // Bar 5 repeats bar 4 but starts with prefilled input text and asks for focus when shown.
        searchBar5.withInputText("非布司他片")
                .withHint("搜索药品名或首字母")
                .withAutoFocus(true)
                .withMenu(MenuType.TEXT, R.string.text_search, MenuEventType.SEARCH)
                .withListener(new FHCommonSearchBar.SearchBarListener() {
                    @Override
                    public void onInputClick(@Nullable View view) {

                    }

                    @Override
                    public void onMenuClick(@Nullable View view) {
                        Toast.makeText(ModelSearchBarDemoActivity.this, "触发搜索按钮", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSearchSubmit(@Nullable View view) {
                        Toast.makeText(ModelSearchBarDemoActivity.this, "触发搜索按钮", Toast.LENGTH_LONG).show();
                    }
                }).refresh();

        // Bar 6 gets a two-entry selection list and no listener, so nothing in this activity
        // reacts to its events.
        ArrayList<String> select = new ArrayList<>();
        select.add("选项一");
        select.add("选项二二二二二");
        searchBar6.withHint("搜索提示文案").withSelectParams(select).refresh();

        // The one scroll list is passed to both bar 7 and bar 8, which receive the same list
        // instance.
        ArrayList<String> scroll = new ArrayList<>();
        scroll.add("搜索提示文案");
        scroll.add("搜索提示文案搜索提示文案");
        // Bar 7 turns off typing and shows the scroll items, so tapping the input reports a click
        // instead of starting an edit.
        searchBar7.withDisableInput(true)
                .withScrollItems(scroll)
                .withListener(new FHCommonSearchBar.SearchBarListener() {
                    @Override
                    public void onInputClick(@Nullable View view) {
                        Toast.makeText(ModelSearchBarDemoActivity.this, "点击了输入框", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onMenuClick(@Nullable View view) {

                    }

                    @Override
                    public void onSearchSubmit(@Nullable View view) {
                        Toast.makeText(ModelSearchBarDemoActivity.this, "触发搜索按钮", Toast.LENGTH_LONG).show();
                    }
                }).refresh();

        // Bar 8 has no hint, and its scroll items are set after the listener, which shows that the
        // chain order of these settings can vary before refresh().
        searchBar8.withMenu(MenuType.TEXT, R.string.text_search, MenuEventType.SEARCH)
                .withListener(new FHCommonSearchBar.SearchBarListener() {
                    @Override
                    public void onInputClick(@Nullable View view) {

                    }

                    @Override
                    public void onMenuClick(@Nullable View view) {
                        // The menu callback casts the view it receives to EditText and appends its
                        // text, so with "abc" typed the toast shows the search message followed by
                        // ":abc".
                        Toast.makeText(ModelSearchBarDemoActivity.this, "触发搜索按钮:" + ( (EditText) view).getText(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSearchSubmit(@Nullable View view) {
                        Toast.makeText(ModelSearchBarDemoActivity.this, "触发搜索按钮", Toast.LENGTH_LONG).show();
                    }
                })
                .withScrollItems(scroll)
                .refresh();
    }
}
