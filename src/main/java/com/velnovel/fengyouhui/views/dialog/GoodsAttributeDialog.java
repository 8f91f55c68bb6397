/*
 * Bottom-anchored spec picker for a goods item. It gathers the distinct attribute values from
 * every spec, groups them by attribute name into rows of a list, and marks values that occur only
 * in zero-stock specs. As the user picks values, it looks for the spec whose items match the
 * selection exactly, then updates the image, the price and the confirm button label. A footer row
 * in the same list holds a quantity field kept between 1 and 200. Callers must pass a non-empty
 * spec list and call setIsCollage and setDefaultImg before the first show, because onCreate
 * renders the first spec at once. Confirming hands the matched spec and the quantity to
 * OnConfirmListener.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.mall.GoodsAttributeAdapter;
import com.velnovel.fengyouhui.bean.mallbean.GoodsAttributeBean;
import com.velnovel.fengyouhui.bean.mallbean.GoodsInfoBean;
import com.velnovel.fengyouhui.bean.mallbean.SpecItemsBean;
import com.velnovel.fengyouhui.transform.RoundedCornersTransform;
import com.velnovel.fengyouhui.utils.SerializeUtils;
import com.velnovel.fengyouhui.utils.KeyboardUtils2;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.utils.KeyboardHelper;
import com.velnovel.fengyouhui.views.MaxHeightListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * State is filled in three stages: the constructor stores specs and price range, the setters store
 * collage status and default image, and onCreate builds views and data from them on first show.
 */
public class GoodsAttributeDialog extends Dialog implements View.OnClickListener {

    private MaxHeightListView mLvAttribute;
    private TextView mTvConfirm;
    private ImageView mIvGoods;
    private TextView mTvNowPrice;
    private TextView mTvBeforePrice;
    private TextView mTvAttribute;
    private ImageView mIvClose;
    private ImageButton mIbDecrease;
    private ImageButton mIbIncrease;
    private EditText mEtAmount;
    private GoodsAttributeAdapter mAdapter;
    /**
     * Index 0 is the fallback spec shown before a complete selection. Its item count is taken as
     * the number of attributes a complete selection needs.
     */
    private List<GoodsInfoBean.SpecsBean> mSpecs;
    private Activity context;
    /**
     * One entry per attribute name, each holding that name's distinct values; these are the
     * adapter's rows.
     */
    private List<GoodsAttributeBean> mGoodsAttributeList = new ArrayList<>();
    /**
     * Last selection reported by the adapter, possibly partial; null until the first value click.
     */
    private List<SpecItemsBean> mSelectSpecItems;
    /**
     * Spec matching a complete selection, or null; judgeConfirm only reports a purchase when this
     * is set.
     */
    private GoodsInfoBean.SpecsBean mSelectSpec;
    /**
     * Attribute names in the same order as the rows; judgeConfirm uses it to name the first
     * attribute not yet picked.
     */
    private List<String> mAttrName = new ArrayList<>();
    private List<String> mSelectAttrName = new ArrayList<>();
    /**
     * Optional text shown in place of a single price while no complete spec is matched.
     */
    private String priceRange;
    private View mViewFill;

    private OnConfirmListener mListener;
    /**
     * A value of 1 makes showPrice display the collage price.
     */
    private int mCollageStatus;
    private String mDefaultImgUrl;

    /**
     * Always two decimals, so a price of 12.5 shows as "12.50".
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");


    /**
     * Called only from judgeConfirm, with a non-null spec and the field's quantity, or 1 when the
     * field is empty.
     */
    public interface OnConfirmListener {
        void onConfirm(GoodsInfoBean.SpecsBean specBean, int amount);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_sku);

        // Gravity is set on the window attributes and applied through onWindowAttributesChanged,
        // then the width is stretched to full screen.
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        //从底部弹出
        wl.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(wl);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // initView must come first: it adds the quantity footer before initData sets the adapter,
        // and initData writes into the views it looks up.
        initView();
        initData();
    }

    private void initView() {
        mLvAttribute = findViewById(R.id.mLvAttribute);
        mTvConfirm = findViewById(R.id.mTvConfirm);
        mIvGoods = findViewById(R.id.mIvGoods);
        mTvNowPrice = findViewById(R.id.mTvNowPrice);
        mTvBeforePrice = findViewById(R.id.mTvBeforePrice);
        mTvAttribute = findViewById(R.id.mTvAttribute);
        mIvClose = findViewById(R.id.mIvClose);

        //添加规格输入的布局
        addAttributeFooter();
        // Caps the list at 325dp so long attribute lists scroll inside the dialog instead of
        // growing it.
        mLvAttribute.setListViewHeight(DensityUtils3.dp2px(325.0F));


        mTvConfirm.setOnClickListener(this);
        mIvClose.setOnClickListener(this);

        // While the keyboard is up, the filler view in the footer is shown and the list jumps to
        // the footer, so the quantity field stays above the keyboard.
        KeyboardHelper.setKeyboardListener(context, new KeyboardHelper.KeyboardListener() {
            @Override
            public void keyBoardShow(int height) {
                mViewFill.setVisibility(View.VISIBLE);
                mLvAttribute.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posted rather than run at once, so the jump happens after the current
                        // callback returns. The adapter's count is the footer's position because
                        // the list has no header.
                        mLvAttribute.setSelection(mAdapter.getCount());
                    }
                });
            }

            @Override
            public void keyBoardHide(int height) {
                mViewFill.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Renders the first spec, builds the attribute rows and the sold-out marks, then wires the
     * adapter whose click callback drives all later updates.
     */
    private void initData() {
        //商品图片赋值
        Glide.with(context)
                .load(TextUtils.isEmpty(mSpecs.get(0).getSpec_pig_url()) ? mDefaultImgUrl : mSpecs.get(0).getSpec_pig_url())
                .transform(new RoundedCornersTransform(getContext(), 3))
                .placeholder(R.drawable.empty_sku2x)
                .error(R.drawable.empty_sku2x)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(mIvGoods);

        //价格赋值
        showPrice(mSpecs.get(0));

        Map<String, List<SpecItemsBean>> attributeMap = new HashMap<>();
        // Items are ordered by name, then by value, and two items equal on both count as one. This
        // removes duplicate values shared by several specs and leaves each name's values sorted.
        Set<SpecItemsBean> SpecItemsBeanSet = new TreeSet<>(new Comparator<SpecItemsBean>() {
            @Override
            public int compare(SpecItemsBean first, SpecItemsBean second) {
                return (first.getName().compareTo(second.getName()) == 0 ? first.getValue().compareTo(second.getValue()) : first.getName().compareTo(second.getName()));
            }
        });
        for (GoodsInfoBean.SpecsBean specBean : mSpecs) {
            try {
                // If the call throws for a spec, that spec's values are left out of the rows, and
                // the loop goes on.
                SpecItemsBeanSet.addAll((SerializeUtils.deepCopy(specBean.getSpec_items())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        List<SpecItemsBean> SpecItemsBeanList = new ArrayList<>(SpecItemsBeanSet);

        // Groups the sorted, distinct items by name; for example, red, blue, S and M become
        // color:[blue, red] and size:[M, S].
        for (SpecItemsBean specItemsBean : SpecItemsBeanList) {
            List<SpecItemsBean> mSpecItemsBeanList = attributeMap.get(specItemsBean.getName());
            if (mSpecItemsBeanList == null) {
                mSpecItemsBeanList = new ArrayList<>();
                mSpecItemsBeanList.add(specItemsBean);
                attributeMap.put(specItemsBean.getName(), mSpecItemsBeanList);
            } else {
                mSpecItemsBeanList.add(specItemsBean);
            }
        }

        // HashMap key order is unspecified, so neither the row order nor the mAttrName order is
        // guaranteed to follow the specs.
        Set<String> keySet = attributeMap.keySet();
        for (String name : keySet) {
            mAttrName.add(name);
            GoodsAttributeBean model = new GoodsAttributeBean();
            model.setAttr_name(name);
            model.setAttr_items(attributeMap.get(name));
            mGoodsAttributeList.add(model);
        }

        //1.判断xx商品所有规格都库存为0
        List<SpecItemsBean> SoldOutList = new ArrayList<>();
        List<SpecItemsBean> InventoryList = new ArrayList<>();
        // Splits every item by whether its spec has stock; an empty stock string counts as zero.
        for (GoodsInfoBean.SpecsBean specBean : mSpecs) {
            if (TextUtils.isEmpty(specBean.getStock()) || "0".equals(specBean.getStock())) {
                try {
                    SoldOutList.addAll(SerializeUtils.deepCopy(specBean.getSpec_items()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    InventoryList.addAll(SerializeUtils.deepCopy(specBean.getSpec_items()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Keeps only values never seen in a stocked spec. With A red/S at stock 0 and B red/M at
        // stock 5, sold-out [red, S] minus in-stock [red, M] leaves [S]. Matching uses
        // SpecItemsBean.equals.
        SoldOutList.removeAll(InventoryList);
        // Status 0 is set on the row items themselves, so the adapter sees those values as sold
        // out.
        for (GoodsAttributeBean goodsAttributeBean : mGoodsAttributeList) {
            for (SpecItemsBean specItemsBean : goodsAttributeBean.getAttr_items()) {
                for (SpecItemsBean specItemsBeanC : SoldOutList) {
                    if (specItemsBean.equals(specItemsBeanC)) {
                        specItemsBean.setStatus(0);
                    }
                }
            }
        }


        mAdapter = new GoodsAttributeAdapter(getContext(), R.layout.item_goods_attribute, mGoodsAttributeList);
        mAdapter.setSpecs(mSpecs);
        // Receives the sold-out-only list computed above.
        mAdapter.setAvailableItems(SoldOutList);
        // Every click resets the state to "确定" with no matched spec, and then derives the state
        // again from the new selection.
        mAdapter.setSpecItemClickListener(new GoodsAttributeAdapter.OnSpecItemClickListener() {
            @Override
            public void onSpecItemClick(List<SpecItemsBean> specItems) {
                mSelectSpecItems = specItems;
                mSelectSpec = null;
                mTvConfirm.setBackgroundResource(R.drawable.progress_bar_passwordlevel_high);
                mTvConfirm.setText("确定");

                // An empty or null selection falls back to the first spec's image and price.
                if (specItems == null || specItems.size() == 0) {
                    Glide.with(context)
                            .load(TextUtils.isEmpty(mSpecs.get(0).getSpec_pig_url()) ? mDefaultImgUrl : mSpecs.get(0).getSpec_pig_url())
                            .transform(new RoundedCornersTransform(getContext(), 3))
                            .placeholder(R.drawable.empty_sku2x)
                            .error(R.drawable.empty_sku2x)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(mIvGoods);
                    showPrice(mSpecs.get(0));
                    mTvAttribute.setText("请选择规格属性");
                } else {
                    StringBuilder tvBuilder = new StringBuilder();
                    for (SpecItemsBean specItem : specItems) {
                        tvBuilder.append(specItem.getValue()).append(" ");
                    }
                    mTvAttribute.setText("已选:" + tvBuilder.toString());
                    //判断是否选择完整
                    if (mSpecs.get(0).getSpec_items().size() == specItems.size()) {
                        for (GoodsInfoBean.SpecsBean specBean : mSpecs) {
                            boolean haveAll;
                            try {
                                List<SpecItemsBean> specItemsBeanList = SerializeUtils.deepCopy(specBean.getSpec_items());
                                // removeAll returns true if any item was removed; an emptied copy
                                // means every item of this spec is in the selection. Example:
                                // selecting red+M, spec A red/S keeps [S] and is a mismatch, while
                                // spec B red/M empties and is the match.
                                haveAll = specItemsBeanList.removeAll(specItems);
                                if (haveAll) {
                                    // On a match, break stops the search, so a "售罄" label set by
                                    // an earlier spec is replaced by the match's stock state.
                                    if (specItemsBeanList.size() == 0) {
                                        // 找到完整相同的规格项
                                        mSelectSpec = specBean;
                                        //图片美化处理
                                        Glide.with(context)
                                                .load(TextUtils.isEmpty(mSelectSpec.getSpec_pig_url()) ? mDefaultImgUrl : mSelectSpec.getSpec_pig_url())
                                                .transform(new RoundedCornersTransform(getContext(), 3))
                                                .placeholder(R.drawable.empty_sku2x)
                                                .error(R.drawable.empty_sku2x)
                                                .transition(DrawableTransitionOptions.withCrossFade())
                                                .into(mIvGoods);
                                        //价格
                                        showPrice(mSelectSpec);
                                        //判断是否售罄
                                        if (TextUtils.isEmpty(mSelectSpec.getStock()) || "0".equals(mSelectSpec.getStock())) {
                                            mTvConfirm.setBackgroundColor(Color.parseColor("#BEBEBE"));
                                            mTvConfirm.setText("售罄");
                                        } else {
                                            mTvConfirm.setBackgroundResource(R.drawable.progress_bar_passwordlevel_high);
                                            mTvConfirm.setText("确定");
                                        }
                                        break;
                                    } else {
                                        // A spec that does not match sets "售罄". If no later spec
                                        // matches, the label stays, so a complete selection with
                                        // no matching spec cannot be confirmed.
                                        mTvConfirm.setBackgroundColor(Color.parseColor("#BEBEBE"));
                                        mTvConfirm.setText("售罄");
                                    }
                                } else {
                                    mTvConfirm.setBackgroundColor(Color.parseColor("#BEBEBE"));
                                    mTvConfirm.setText("售罄");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // While the selection is incomplete and purchasable, the price range replaces the
                // first spec's single price shown above.
                if ("确定".equals(mTvConfirm.getText().toString().trim()) && mSelectSpec == null && !TextUtils.isEmpty(priceRange)) {
                    mTvNowPrice.setText("¥" + priceRange);
                }
            }
        });
        mLvAttribute.setAdapter(mAdapter);
        // Runs after showPrice, so a supplied range wins over the first spec's price on first
        // display.
        if (!TextUtils.isEmpty(priceRange)) {
            mTvNowPrice.setText("¥" + priceRange);
        }
    }


    private GoodsAttributeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    /**
     * The Activity is also kept for Glide, toasts and keyboard handling. The specs are used as
     * given.
     */
    public GoodsAttributeDialog(Activity context, List<GoodsInfoBean.SpecsBean> specs, String priceRange) {
        this(context, R.style.skuDialog);
        this.context = context;
        this.mSpecs = specs;
        this.priceRange = priceRange;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        mListener = listener;
    }

    /**
     * Set before the first show, or call updatePrice afterwards, for the change to appear.
     */
    public void setIsCollage(int mCollageStatus) {
        this.mCollageStatus = mCollageStatus;
    }

    /**
     * Used whenever a spec's own image URL is empty.
     */
    public void setDefaultImg(String mDefaultImg) {
        this.mDefaultImgUrl = mDefaultImg;
    }

    /**
     * Quantity changes only edit the text; the TextWatcher clamps the result, so 1 - 1 becomes 0
     * and is reset to 1, and 200 + 1 becomes 200.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvClose:
                // Hides the keyboard before dismissing, so it does not stay open after the dialog
                // closes.
                KeyboardUtils2.hideSoftInput(mEtAmount, context);
                dismiss();
                break;
            case R.id.mIbDecrease:
                // An empty field is left unchanged. Anything else is numeric here because the
                // watcher replaces non-numbers.
                if (!TextUtils.isEmpty(mEtAmount.getText().toString().trim())) {
                    int mAmount = Integer.parseInt(mEtAmount.getText().toString().trim());
                    mEtAmount.setText(String.valueOf(mAmount - 1));
                    mEtAmount.setSelection(mEtAmount.getText().toString().trim().length());
                }

                break;
            case R.id.mIbIncrease:
                if (!TextUtils.isEmpty(mEtAmount.getText().toString().trim())) {
                    int mAmount = Integer.parseInt(mEtAmount.getText().toString().trim());
                    mEtAmount.setText(String.valueOf(mAmount + 1));
                    mEtAmount.setSelection(mEtAmount.getText().toString().trim().length());
                }

                break;
            case R.id.mTvConfirm:
                judgeConfirm();
                break;
            default:
                break;
        }
        // Runs for every click, whichever branch was taken.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The button label holds the state: "确定" means purchasable, and any other label leads to the
     * sold-out toast. This path is shared by the button and the keyboard's done action.
     */
    private void judgeConfirm() {
        if ("确定".equals(mTvConfirm.getText().toString().trim())) {
            if (mSelectSpec != null) {
                // With no listener set, confirming does nothing.
                if (mListener != null) {
                    KeyboardUtils2.hideSoftInput(mEtAmount, context);
                    String amountStr = mEtAmount.getText().toString().trim();
                    mListener.onConfirm(mSelectSpec, TextUtils.isEmpty(amountStr) ? 1 : Integer.parseInt(amountStr));
                    // An empty field was reported as 1, so the field is filled with 1 to match.
                    if (TextUtils.isEmpty(amountStr)) {
                        mEtAmount.setText("1");
                        mEtAmount.setSelection(mEtAmount.getText().toString().trim().length());
                    }
                }
            } else {
                // No complete match yet: the toast names the first attribute that has no picked
                // value.
                mSelectAttrName.clear();
                String attr = "";
                //获取未添加到规格名称
                if (mSelectSpecItems == null) {
                    // With nothing picked, the first row's name is used.
                    attr = mAttrName.get(0);
                } else {
                    for (SpecItemsBean mSelectSpecItem : mSelectSpecItems) {
                        mSelectAttrName.add(mSelectSpecItem.getName());
                    }
                    //遍历出没有选中的规格名称
                    try {
                        // If every name is already picked, get(0) throws. The catch leaves attr
                        // empty, and the toast shows without a name.
                        List<String> noExistsAttrList = SerializeUtils.deepCopy(mAttrName);
                        noExistsAttrList.removeAll(mSelectAttrName);
                        attr = noExistsAttrList.get(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Toast.makeText(context, "请选择" + attr, Toast.LENGTH_SHORT).show();
            }
        } else {
            // Reached when the label reads "售罄".
            Toast.makeText(context, "已售罄", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The quantity controls live in a list footer, not in fixed layout, so they scroll with the
     * attribute rows. This must run before setAdapter.
     */
    private void addAttributeFooter() {
        View attributeFooter = LayoutInflater.from(getContext()).inflate(R.layout.view_attribute_select_amount, mLvAttribute, false);
        mLvAttribute.addFooterView(attributeFooter);
        mIbDecrease = attributeFooter.findViewById(R.id.mIbDecrease);
        mIbIncrease = attributeFooter.findViewById(R.id.mIbIncrease);
        mEtAmount = attributeFooter.findViewById(R.id.mEtAmount);
        mViewFill = attributeFooter.findViewById(R.id.mViewFill);


        mEtAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Keeps the text between 1 and 200. setText inside the callback runs the watcher
            // again, but the new value is in range, so it stops after one extra pass.
            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(mEtAmount.getText().toString().trim())) {
                    mIbDecrease.setEnabled(false);
                } else {
                    String amountText = mEtAmount.getText().toString().trim();
                    int amount;
                    try {
                        amount = Integer.parseInt(amountText);
                    } catch (NumberFormatException e) {
                        // Text that fails to parse, such as "-" or "99999999999", is treated as
                        // below or above the range, so it becomes 1 or 200.
                        amount = amountText.startsWith("-") ? Integer.MIN_VALUE : Integer.MAX_VALUE;
                    }
                    // Because the watcher resets the field to 1, a quantity of 0 or less can never
                    // be confirmed unless the field is empty.
                    if (amount < 1) {
                        amount = 1;
                        mEtAmount.setText("1");
                        mEtAmount.setSelection(mEtAmount.getText().toString().trim().length());
                    } else if (amount > 200) {
                        amount = 200;
                        mEtAmount.setText("200");
                        mEtAmount.setSelection(mEtAmount.getText().toString().trim().length());

                    }
                    //设置不能小于1的话减号不可用
                    mIbDecrease.setEnabled(amount > 1);
                }
            }
        });

        // The watcher does not run for the starting text, so the minus button is disabled here if
        // the layout starts at 1.
        if ("1".equals(mEtAmount.getText().toString().trim())) {
            //数量为1时减号不可用
            mIbDecrease.setEnabled(false);
        }

        //点击键盘down监听
        mEtAmount.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Done or Enter confirms the same way as tapping the button.
        mEtAmount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    judgeConfirm();
                    return true;
                }
                return false;
            }
        });


        mIbDecrease.setOnClickListener(this);
        mIbIncrease.setOnClickListener(this);
    }


    /**
     * This is the image view's current drawable, which may still be the placeholder while Glide
     * loads.
     */
    public Drawable getSKUDrawable() {
        return mIvGoods.getDrawable();
    }

    /**
     * Re-renders the price of the matched spec, or of the first spec; the price range is not
     * applied here.
     */
    public void updatePrice() {
        GoodsInfoBean.SpecsBean specBean = mSelectSpec == null ? mSpecs.get(0) : mSelectSpec;
        showPrice(specBean);
    }

    /**
     * Member price wins when it is non-empty and not "0". In that case, with collage status 1 the
     * collage price is shown instead, and the list price is struck through. Example: member price
     * 12.5 and list price 20 show "¥12.50" next to a struck "¥20".
     */
    private void showPrice(GoodsInfoBean.SpecsBean specBean) {
        if (!"0".equals(specBean.getMember_price()) && !TextUtils.isEmpty(specBean.getMember_price())) {
            if (mCollageStatus == 1) {
                mTvNowPrice.setText("¥" + decimalFormat.format(Double.parseDouble(specBean.getCollage_price())));
            } else {
                mTvNowPrice.setText("¥" + decimalFormat.format(Double.parseDouble(specBean.getMember_price())));
            }
            mTvBeforePrice.setVisibility(View.VISIBLE);
            mTvBeforePrice.setText("¥" + specBean.getPrice());
            mTvBeforePrice.getPaint().setFlags(mTvBeforePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {

            // Without a member price, collage mode still strikes through the list price. Otherwise
            // only the list price shows and the second text is hidden.
            if (mCollageStatus == 1) {
                mTvNowPrice.setText("¥" + decimalFormat.format(Double.parseDouble(specBean.getCollage_price())));
                mTvBeforePrice.setVisibility(View.VISIBLE);
                mTvBeforePrice.setText("¥" + specBean.getPrice());
                mTvBeforePrice.getPaint().setFlags(mTvBeforePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                mTvNowPrice.setText("¥" + decimalFormat.format(Double.parseDouble(specBean.getPrice())));
                mTvBeforePrice.setVisibility(View.GONE);
            }

        }
    }


}
