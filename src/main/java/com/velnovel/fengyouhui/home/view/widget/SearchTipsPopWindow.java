/*
 * Shows a list of search suggestions for a bound EditText and highlights the typed text in each
 * row. bindEditText installs a TextWatcher: after every edit, the trimmed text hides the view when
 * empty, reuses a cached list for a query already seen, or else asks SearchService and caches the
 * reply. showSuggestions copies results into currentSuggestions, the same list the inner adapter
 * renders, then makes the view visible. Picking a row sets clickSearchTip before calling the
 * listener, so the next text change is skipped once.
 */
package com.velnovel.fengyouhui.home.view.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratezo.model_network.HttpCallback;
import com.dratezo.model_network.HttpEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.api.SearchService;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NotifyDataSetChanged")
public class SearchTipsPopWindow extends FrameLayout {
    private final Activity activity;
    /**
     * Keyed by trimmed query. Entries are only added, never removed, and empty results are never
     * stored, so an empty reply is requested again next time.
     */
    private final Map<String, List<String>> suggestionCache = new HashMap<>();
    /**
     * Handed to the adapter by reference, so it must be changed in place with clear and addAll,
     * never replaced.
     */
    private final List<String> currentSuggestions = new ArrayList<>();
    private EditText editText;
    private OnSearchTipListener listener;
    private boolean clickSearchTip;
    private SearchTipsAdapter adapter;

    public SearchTipsPopWindow(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchTipsPopWindow(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be an Activity or this cast throws; network requests further need an
        // AppCompatActivity.
        this.activity = (Activity) context;
        initView();
    }

    private void initView() {
        inflate(activity, R.layout.search_tips_pop_window, this);
        RecyclerView tipsRv = findViewById(R.id.tips_rv);
        tipsRv.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new SearchTipsAdapter(activity, currentSuggestions);
        tipsRv.setAdapter(adapter);
    }

    /**
     * Returns true when the new list is shorter or holds a string not already shown. With current
     * [a,b,c]: [a,b] gives true by size, [a,b,c,d] gives true via d, and [c,b,a] gives false, so
     * the old order stays on screen.
     */
    private boolean hasNewSuggestions(@NonNull List<String> suggestions) {
        if (suggestions.size() < currentSuggestions.size()) {
            return true;
        }

        for (String s : suggestions) {
            if (!currentSuggestions.contains(s)) {
                return true;
            }
        }
        return false;
    }

    private void requestSuggestions(String query) {
        Map<String, String> params = new HashMap<>();
        params.put("prefix", query);
        SearchService searchService = HttpEngine.getInstance().createService(SearchService.class);
        // Without a service, or when the activity is not an AppCompatActivity, no request is made
        // and the view stays as it was.
        if (searchService == null) {
            return;
        }
        if (!(activity instanceof AppCompatActivity)) {
            return;
        }

        //noinspection ConstantConditions
        HttpEngine.getInstance().subscribeWithLifecycle((AppCompatActivity) activity, searchService.suggest(query), new HttpCallback<BaseDataResponseBean<List<String>>>() {

            @Override
            public void onResponse(BaseDataResponseBean<List<String>> data) {
                // A null body or null data leaves both the view and the cache untouched.
                if (data == null || data.getData() == null) {
                    return;
                }

                // Typing may have moved on while the request ran, so results are applied only if
                // the field's trimmed text still equals this query. Stale responses only fill the cache.
                List<String> tips = data.getData();
                // An empty reply is not cached; it clears and hides the list only when its query
                // is still current.
                if (tips == null || tips.isEmpty()) {
                    if (TextUtils.equals(editText.getText().toString().trim(), query)) {
                        currentSuggestions.clear();
                        adapter.notifyDataSetChanged();
                        hide();
                    }
                    return;
                }

                //noinspection ConstantConditions
                suggestionCache.put(query, tips);
                if (TextUtils.equals(editText.getText().toString().trim(), query)) {
                    showSuggestions(query, tips);
                }
            }

            // Failures are dropped with no retry, and any previous suggestions stay visible.
            @Override
            public void onFailed(Throwable e) {
            }
        });
    }

    private void showSuggestions(String input, @NonNull List<String> suggestions) {
        if (hasNewSuggestions(suggestions)) {
            currentSuggestions.clear();
            currentSuggestions.addAll(suggestions);
        }
        // The keyword is updated even when the list is kept, so highlighting follows the latest
        // input.
        adapter.setKeyword(input);
        adapter.notifyDataSetChanged();
        setVisibility(VISIBLE);
    }

    /**
     * Must run before any text change or response callback, since both read editText. Each call
     * adds a further watcher to the given field.
     */
    public void bindEditText(EditText editText, OnSearchTipListener listener) {
        this.editText = editText;
        this.listener = listener;
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text change came from picking a tip; skip it once.
                if (clickSearchTip) {
                    clickSearchTip = false;
                    return;
                }
                // The listener hears every change that is not skipped, including one that empties
                // the field, before the suggestions are updated.
                if (SearchTipsPopWindow.this.listener != null) {
                    SearchTipsPopWindow.this.listener.afterTextChanged(s);
                }

                // Trimmed so that, for example, " cold " and "cold" share one cache entry and one
                // request.
                String query = SearchTipsPopWindow.this.editText.getText().toString().trim();
                if (TextUtils.isEmpty(query)) {
                    hide();
                } else if (suggestionCache.containsKey(query)) {
                    //noinspection ConstantConditions
                    List<String> suggestions = suggestionCache.get(query);
                    showSuggestions(query, suggestions);
                } else {
                    requestSuggestions(query);
                }
            }
        });
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void setClickSearchTip(boolean clickSearchTip) {
        this.clickSearchTip = clickSearchTip;
    }

    public void setListener(OnSearchTipListener listener) {
        this.listener = listener;
    }

    public interface OnSearchTipListener {
        void afterTextChanged(Editable s);

        void onTipSelected(String tip);
    }

    private static class SearchTipViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each holder has one builder and one span, reused across binds; setting the same span
         * again moves it.
         */
        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        private final TextView titleView;
        private final View separatorView;
        private final ForegroundColorSpan highlightSpan;

        public SearchTipViewHolder(@NonNull View view) {
            super(view);
            titleView = view.findViewById(R.id.title_view);
            separatorView = view.findViewById(R.id.separator_view);
            highlightSpan = new ForegroundColorSpan(ContextCompat.getColor(view.getContext(), R.color.color_FEA655));
        }

        public void bind(String keyword, String suggestion, boolean isLast) {
            builder.clear();
            builder.append(suggestion);
            if (TextUtils.isEmpty(keyword)) {
                builder.clearSpans();
            } else {
                try {
                    // Only the first occurrence is highlighted. If the keyword is absent, indexOf
                    // gives -1 and setSpan throws; that is caught here, so the row shows plain
                    // text.
                    int startIndex = suggestion.indexOf(keyword);
                    builder.setSpan(highlightSpan, startIndex, startIndex + keyword.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            titleView.setText(builder);
            if (isLast) {
                separatorView.setVisibility(GONE);
            } else {
                separatorView.setVisibility(VISIBLE);
            }
        }
    }

    private class SearchTipsAdapter extends RecyclerView.Adapter<SearchTipViewHolder> {
        private final Context context;
        private final List<String> items;
        private String keyword;

        public SearchTipsAdapter(Context context, List<String> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public void onBindViewHolder(@NonNull SearchTipViewHolder holder, int position) {
            // items is the same list as currentSuggestions, so the last row, which has no
            // separator, is at position size minus one.
            holder.bind(keyword, items.get(position), position == currentSuggestions.size() - 1);
            // position is captured at bind time. clickSearchTip is set before onTipSelected, so a
            // text change the listener makes with the tip is skipped; without a listener the flag
            // stays false.
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    clickSearchTip = true;
                    listener.onTipSelected(items.get(position));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        @NonNull
        @Override
        public SearchTipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.search_tip_layout, parent, false);
            return new SearchTipViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }
    }
}
