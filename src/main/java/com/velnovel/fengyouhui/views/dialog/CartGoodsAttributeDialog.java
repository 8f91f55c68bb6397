/*
 * A bottom-anchored cart dialog where the user picks a goods spec by choosing one value per
 * attribute, sets a quantity, and gets the chosen spec and amount through OnConfirmListener. The
 * public constructor stores the activity, spec list and price range. onCreate places the window,
 * then initView builds the views and quantity footer. initData then groups every spec's items by
 * attribute name, marks values found only in out-of-stock specs, and hands the rows to
 * GoodsAttributeAdapter2. The adapter's click callback resolves mSelectSpec and sets the confirm
 * button's text, and judgeConfirm reads that text as the state that decides between confirming and
 * showing a toast.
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
import com.velnovel.fengyouhui.adapter.mall.GoodsAttributeAdapter2;
import com.velnovel.fengyouhui.bean.mallbean.GoodsAttributeBean;
import com.velnovel.fengyouhui.bean.mallbean.GoodsSpecInfosBean;
import com.velnovel.fengyouhui.bean.mallbean.SpecItemsBean;
import com.velnovel.fengyouhui.transform.RoundedCornersTransform;
import com.velnovel.fengyouhui.utils.KeyboardHelper;
import com.velnovel.fengyouhui.utils.KeyboardUtils2;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.utils.SerializeUtils;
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
 * 购物车专用的规格属性选择
 */

public class CartGoodsAttributeDialog extends Dialog implements View.OnClickListener {
    /**
     * Must hold at least one spec: index 0 is read unguarded as the default image and price. Its
     * spec_items count is also taken as the number of attributes a full selection needs.
     */
    private List<GoodsSpecInfosBean.SpecsBean> mSpecs;
    private String mDefaultImgUrl;
    private List<GoodsAttributeBean> mGoodsAttributeList = new ArrayList<>();
    private MaxHeightListView mLvAttribute;
    private TextView mTvConfirm;
    private ImageView mIvGoods;
    private TextView mTvNowPrice;
    private TextView mTvBeforePrice;
    private TextView mTvAttribute;
    private GoodsAttributeAdapter2 mAdapter;
    private OnConfirmListener mListener;
    /**
     * Attribute names in the iteration order of the HashMap built in initData; judgeConfirm uses
     * them to name the first attribute the user has not picked.
     */
    private List<String> mAttrName = new ArrayList<>();
    /**
     * Scratch list that judgeConfirm clears and refills on each call with the names of the
     * currently chosen items.
     */
    private List<String> mSelectAttrName = new ArrayList<>();
    private ImageButton mIbDecrease;
    private ImageButton mIbIncrease;
    private EditText mEtAmount;
    /**
     * Non-null only while the chosen items exactly equal one spec's items. judgeConfirm calls the
     * listener only in that state, and updatePrice prefers it over the first spec.
     */
    private GoodsSpecInfosBean.SpecsBean mSelectSpec;
    private ImageView mIvClose;
    private View mViewFill;
    /**
     * Latest selection passed in by the adapter callback; it stays null until the first spec item
     * is clicked.
     */
    private List<SpecItemsBean> mSelectSpecItems;
    /**
     * Set only by the public constructor. initView and the Glide calls read it, so the dialog must
     * be built through that constructor before it is shown.
     */
    private Activity context;
    private int mCollageStatus;//是否是拼团商品，0-不是，1是

    /**
     * Only reachable through the public constructor below, which chains here with the
     * bottom-dialog style.
     */
    private CartGoodsAttributeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cart_item_goods_attribute_dialog);
        // Anchors the window at the bottom and sizes it to full width and content height; this
        // runs after setContentView so the window is already set up.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(lp);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // initView must run before initData, because initData writes into the views it looks up
        // and binds the adapter to the list that already carries the footer.
        initView();
        initData();
    }

    private void initView() {
        mLvAttribute = findViewById(R.id.lv_attribute);
        mTvConfirm = findViewById(R.id.tv_confirm);
        mIvGoods = findViewById(R.id.iv_goods);
        mTvNowPrice = findViewById(R.id.tv_now_price);
        mTvBeforePrice = findViewById(R.id.tv_before_price);
        mTvAttribute = findViewById(R.id.tv_attribute);
        mIvClose = findViewById(R.id.iv_close);
        // The footer is added here, before initData sets the adapter; older ListView versions
        // accept footers only before an adapter is attached.
        addAttributeFooter();
        mLvAttribute.setListViewHeight(DensityUtils3.dp2px(325.0F));
        mTvConfirm.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        // When the soft keyboard opens, the fill view inside the footer is shown. The list then
        // scrolls to the position just past the adapter rows, which is the footer since no header
        // is added, keeping the amount field visible. The post defers the scroll until after the
        // relayout caused by the keyboard.
        KeyboardHelper.addKeyboardListener(context, new KeyboardHelper.KeyboardListener() {
            @Override
            public void keyBoardShow(int height) {
                mViewFill.setVisibility(View.VISIBLE);
                mLvAttribute.post(new Runnable() {
                    @Override
                    public void run() {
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

    private void initData() {
        // Until something is chosen, the first spec's image and price stand in for the whole goods
        // item.
        Glide.with(context)
                .load(TextUtils.isEmpty(mSpecs.get(0).getDefault_image()) ? "aaa" : mSpecs.get(0).getDefault_image())
                .transform(new RoundedCornersTransform(getContext(), 3))
                .placeholder(R.mipmap.default_goods_img)
                .error(R.mipmap.default_goods_img)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(mIvGoods);
        showPrice(mSpecs.get(0));

        Map<String, List<SpecItemsBean>> attributeMap = new HashMap<>();//key放的是属性名 value放的是所有的属性值
        // A TreeSet with this comparator orders items by name, then by value, and merges items
        // that compare equal. For example, specs {颜色:红, 尺码:M} and {颜色:红, 尺码:L} yield 尺码:L, 尺码:M,
        // 颜色:红, with 红 kept once.
        Set<SpecItemsBean> tmpAttrData = new TreeSet(new Comparator<SpecItemsBean>() {
            @Override
            public int compare(SpecItemsBean lhs, SpecItemsBean rhs) {
                if (lhs.getName().compareTo(rhs.getName()) == 0) {
                    return lhs.getValue().compareTo(rhs.getValue());
                } else {
                    return lhs.getName().compareTo(rhs.getName());
                }
            }
        });
        for (GoodsSpecInfosBean.SpecsBean spec : mSpecs) {
            try {
                // Each spec's items are deep-copied, so the later setStatus(0) marks the copies
                // held by the attribute rows and leaves the spec's own items untouched. If a copy
                // fails, that spec's items are left out.
                List<SpecItemsBean> specItems = SerializeUtils.deepCopy(spec.getSpec_items());
                tmpAttrData.addAll(specItems);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Because the set is already sorted, each attribute's value list is built in ascending
        // value order.
        for (SpecItemsBean specItemsBean : new ArrayList<>(tmpAttrData)) {
            List<SpecItemsBean> attrItems = attributeMap.get(specItemsBean.getName());
            if (attrItems == null) {
                List<SpecItemsBean> attr_values = new ArrayList<>();
                attr_values.add(specItemsBean);
                attributeMap.put(specItemsBean.getName(), attr_values);
            } else {
                attrItems.add(specItemsBean);
            }
        }


        // HashMap iteration order sets both the row order in the list and the order of mAttrName,
        // so it is not guaranteed to follow the specs.
        for (String key : attributeMap.keySet()) {
            mAttrName.add(key);
            GoodsAttributeBean goodsAttributeBean = new GoodsAttributeBean();
            goodsAttributeBean.setAttr_name(key);
            goodsAttributeBean.setAttr_items(attributeMap.get(key));
            mGoodsAttributeList.add(goodsAttributeBean);
        }

        //得到所有有库存的商品的规格
        List<SpecItemsBean> stockSkuList = new ArrayList<>();
        //得到所有无库存的商品的规格
        List<SpecItemsBean> unAvailableSkuList = new ArrayList<>();
        List<SpecItemsBean> tmpStockSkuList;
        List<SpecItemsBean> tmpUnAvailableSkuList;
        // Specs are split by stock, and any non-zero stock, including a negative one, counts as in
        // stock.
        for (GoodsSpecInfosBean.SpecsBean spec : mSpecs) {
            if (spec.getStock() != 0) {//有库存
                try {
                    tmpStockSkuList = SerializeUtils.deepCopy(spec.getSpec_items());
                    stockSkuList.addAll(tmpStockSkuList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    tmpUnAvailableSkuList = SerializeUtils.deepCopy(spec.getSpec_items());
                    unAvailableSkuList.addAll(tmpUnAvailableSkuList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Using SpecItemsBean.equals, this drops every value that also occurs in some in-stock
        // spec. For example, 红 in stocked {红,M} and unstocked {红,L} is removed, while L stays
        // unless some stocked spec has L.
        unAvailableSkuList.removeAll(stockSkuList);
        // Each attribute value still in that leftover list exists only in out-of-stock specs, so
        // it is flagged with status 0.
        for (GoodsAttributeBean bean : mGoodsAttributeList) {
            List<SpecItemsBean> attr_items = bean.getAttr_items();
            for (SpecItemsBean attr : attr_items) {
                for (SpecItemsBean item : unAvailableSkuList) {
                    if (attr.equals(item)) {
                        attr.setStatus(0);//设置商品属性为无货状态
                    }
                }
            }
        }


        mAdapter = new GoodsAttributeAdapter2(getContext(), R.layout.item_add_to_cart_goods_attribute_item, mGoodsAttributeList);

        mAdapter.setSpecs(mSpecs);
        mAdapter.setAvailableItems(unAvailableSkuList);
        mAdapter.setOnSpecItemClickListener(new GoodsAttributeAdapter2.OnSpecItemClickListener() {
            @Override
            public void onSpecItemClick(List<SpecItemsBean> chosenSpecItems) {
                // Each click resets the resolved spec and the button to the confirmable state,
                // then recomputes both from the new selection.
                mSelectSpecItems = chosenSpecItems;
                mSelectSpec = null;
                mTvConfirm.setBackgroundResource(R.drawable.bottom_corner_orange_shape);
                mTvConfirm.setText("确定");
                if (chosenSpecItems == null || chosenSpecItems.size() == 0) {//如果没有选择属性，默认显示默认规格
                    Glide.with(context)
                            .load(TextUtils.isEmpty(mSpecs.get(0).getDefault_image()) ? "aaa" : mSpecs.get(0).getDefault_image())
                            .transform(new RoundedCornersTransform(getContext(), 3))
                            .placeholder(R.mipmap.default_goods_img)
                            .error(R.mipmap.default_goods_img)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(mIvGoods);
                    showPrice(mSpecs.get(0));
                    mTvAttribute.setText("请选择规格属性");
                } else {
                    // The first spec's item count is used as the attribute count, which assumes
                    // every spec lists the same number of items.
                    int attributeAmount = mSpecs.get(0).getSpec_items().size();//商品的属性数量
                    StringBuilder stringBuilder = new StringBuilder();
                    for (SpecItemsBean item : chosenSpecItems) {
                        stringBuilder.append(item.getValue()).append(" ");
                    }
                    mTvAttribute.setText("已选:" + stringBuilder.toString());
                    if (attributeAmount == chosenSpecItems.size()) {//选中的属性数量和商品的属性数量相同，此时商品的属性已选择完毕
                        // For a full selection, each spec's copied items minus the chosen ones is
                        // tested. An empty remainder means an exact match, which sets mSelectSpec
                        // and stops the loop. Any mismatch sets 售罄, but a later match overrides
                        // it. For example, chosen {红,M} against {红,L} leaves {L} and gives 售罄,
                        // then {红,M} leaves nothing and gives a match. If no spec matches, the
                        // button stays 售罄.
                        for (GoodsSpecInfosBean.SpecsBean spec : mSpecs) {
                            try {
                                List<SpecItemsBean> deepCopy = SerializeUtils.deepCopy(spec.getSpec_items());
                                boolean removedAny = deepCopy.removeAll(chosenSpecItems);
                                if (removedAny) {//删除成功，代表选中的属性和该规格中的属性有交集
                                    if (deepCopy.size() == 0) {//选中的属性和规格list中的属性完全一致
                                        mSelectSpec = spec;
                                        Glide.with(context)
                                                .load(TextUtils.isEmpty(mSelectSpec.getDefault_image()) ? "aa" : mSelectSpec.getDefault_image())
                                                .transform(new RoundedCornersTransform(getContext(), 3))
                                                .placeholder(R.mipmap.default_goods_img)
                                                .error(R.mipmap.default_goods_img)
                                                .transition(DrawableTransitionOptions.withCrossFade())
                                                .into(mIvGoods);
                                        showPrice(mSelectSpec);
                                        // A matched spec with zero stock still becomes
                                        // mSelectSpec, but the grey 售罄 text makes judgeConfirm
                                        // refuse it.
                                        if (mSelectSpec.getStock() == 0) {
                                            //无库存
                                            mTvConfirm.setBackgroundColor(Color.parseColor("#BEBEBE"));
                                            mTvConfirm.setText("售罄");
                                        } else {
                                            mTvConfirm.setBackgroundResource(R.drawable.bottom_corner_orange_shape);
                                            mTvConfirm.setText("确定");
                                        }
                                        break;
                                    } else {
                                        //选中的属性和该规格中的属性只有部分一致
                                        mTvConfirm.setBackgroundColor(Color.parseColor("#BEBEBE"));
                                        mTvConfirm.setText("售罄");
                                    }
                                } else {
                                    //选中的属性和该规格中的属性没有交集
                                    mTvConfirm.setBackgroundColor(Color.parseColor("#BEBEBE"));
                                    mTvConfirm.setText("售罄");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }
                // While the button still reads 确定 but no spec is resolved (an empty or partial
                // selection), the price range replaces the price showPrice just set.
                if ("确定".equals(mTvConfirm.getText().toString().trim()) && mSelectSpec == null && !TextUtils.isEmpty(priceRange)) {
                    mTvNowPrice.setText("¥" + priceRange);
                }
            }
        });
        mLvAttribute.setAdapter(mAdapter);
        // A non-empty range likewise overrides the first spec's price shown on open.
        if (!TextUtils.isEmpty(priceRange)) {
            mTvNowPrice.setText("¥" + priceRange);
        }
    }

    /**
     * 显示价格
     */
    private void showPrice(GoodsSpecInfosBean.SpecsBean spec) {
        DecimalFormat df = new DecimalFormat("0.00");
        // With a member price of exactly 0.0, both ternaries fall through to getPrice. Only
        // collage mode shows the struck-through line, which in that case displays the same price.
        if (0.0 == spec.getMember_price()) {
            if (mCollageStatus == 1) {
                //拼团
                mTvNowPrice.setText("¥" + df.format(spec.getMember_price() > 0 ? spec.getMember_price() : spec.getPrice()));
                mTvBeforePrice.setVisibility(View.VISIBLE);
                mTvBeforePrice.setText("¥" + df.format(spec.getPrice() > 0 ? spec.getPrice() : spec.getMember_price()));
                // The strike-through flag is added to the paint's existing flags.
                mTvBeforePrice.getPaint().setFlags(mTvBeforePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间加横线
            } else {

                mTvNowPrice.setText("¥" + df.format(spec.getMember_price() > 0 ? spec.getMember_price() : spec.getPrice()));
                mTvBeforePrice.setVisibility(View.GONE);
            }
        } else {
            // With a non-zero member price, the struck-through original price is always visible,
            // whatever the collage flag.
            if (mCollageStatus == 1) {
                //拼团
                mTvNowPrice.setText("¥" + df.format(spec.getMember_price() > 0 ? spec.getMember_price() : spec.getPrice()));
            } else {
                // Without the 0.00 formatter, this shows the value's plain string form, for
                // example ¥9.9 rather than ¥9.90.
                mTvNowPrice.setText("¥" + spec.getMember_price());
            }
            mTvBeforePrice.setVisibility(View.VISIBLE);
            mTvBeforePrice.setText("¥" + spec.getPrice());
            mTvBeforePrice.getPaint().setFlags(mTvBeforePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间加横线
        }
    }

    /**
     * Re-renders the price from the resolved spec or the first spec, for example after
     * setIsCollage changes the mode. Unlike the click callback, it does not apply priceRange.
     */
    public void updatePrice() {
        showPrice(mSelectSpec == null ? mSpecs.get(0) : mSelectSpec);
    }

    private void addAttributeFooter() {
        // Inflating against the list with attach set to false gives the row list layout params,
        // and addFooterView then attaches it.
        View footer = LayoutInflater.from(getContext()).inflate(R.layout.item_add_to_cart_amount, mLvAttribute, false);
        mLvAttribute.addFooterView(footer);
        mIbDecrease = footer.findViewById(R.id.ib_decrease);
        mIbIncrease = footer.findViewById(R.id.ib_increase);
        mEtAmount = footer.findViewById(R.id.et_amount);
        mViewFill = footer.findViewById(R.id.view_fill);
        mEtAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The quantity is kept within 1..200. Text too large for an int, or text that does
                // not parse, becomes MAX_VALUE, or MIN_VALUE if it starts with '-', and is then
                // clamped: 999999999999 becomes 200, -5 becomes 1. The setText calls fire this
                // watcher again with an in-range value, which changes nothing, so it does not
                // loop.
                if (!TextUtils.isEmpty(mEtAmount.getText().toString().trim())) {
                    String amountText = mEtAmount.getText().toString().trim();
                    int amount;
                    try {
                        amount = Integer.parseInt(amountText);
                    } catch (NumberFormatException e) {
                        amount = amountText.startsWith("-") ? Integer.MIN_VALUE : Integer.MAX_VALUE;
                    }
                    if (amount < 1) {
                        amount = 1;
                        mEtAmount.setText("1");
                        mEtAmount.setSelection(mEtAmount.getText().toString().trim().length());
                    } else if (amount > 200) {
                        amount = 200;
                        mEtAmount.setText("200");
                        mEtAmount.setSelection(mEtAmount.getText().toString().trim().length());
                    }
                    mIbDecrease.setEnabled(amount > 1);
                } else {
                    // An emptied field only disables decrease. judgeConfirm later treats the empty
                    // text as 1.
                    mIbDecrease.setEnabled(false);
                }
            }
        });
        // Covers the initial text from the layout, because the watcher only reacts to later edits.
        if ("1".equals(mEtAmount.getText().toString().trim())) {
            mIbDecrease.setEnabled(false);
        }
        mEtAmount.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Either the IME Done action or a hardware Enter key submits the same way as the confirm
        // button.
        mEtAmount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    judgeConfirm();
                    return true;
                }
                return false;
            }
        });
        mIbDecrease.setOnClickListener(this);
        mIbIncrease.setOnClickListener(this);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                judgeConfirm();
                break;
            case R.id.iv_close:
                KeyboardUtils2.hideKeyboard(mEtAmount, context);
                dismiss();
                break;
            // Decrease can produce 0 and increase can produce 201, but the watcher clamps these
            // back to 1 and 200. The decrease button is also disabled at 1.
            case R.id.ib_decrease:
                if (!TextUtils.isEmpty(mEtAmount.getText().toString().trim())) {
                    int amount = Integer.parseInt(mEtAmount.getText().toString().trim());
                    mEtAmount.setText(String.valueOf(amount - 1));
                    mEtAmount.setSelection(mEtAmount.getText().toString().trim().length());
                }
                break;
            case R.id.ib_increase:
                if (!TextUtils.isEmpty(mEtAmount.getText().toString().trim())) {
                    int amount = Integer.parseInt(mEtAmount.getText().toString().trim());
                    mEtAmount.setText(String.valueOf(amount + 1));
                    mEtAmount.setSelection(mEtAmount.getText().toString().trim().length());
                }
                break;
        }
        // The analytics tracking call runs after the switch for every click, including clicks that
        // dismiss the dialog.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 判断商品属性是否满足点击确定时的条件
     * 1.判断商品属性是否选择了完整
     * 2.判断是否无货
     */
    private void judgeConfirm() {
        // The confirm button's text acts as the state flag: 确定 means a choice can proceed, and any
        // other text means sold out.
        if ("确定".equals(mTvConfirm.getText().toString().trim())) {
            if (mSelectSpec != null) {
                // With no listener set, confirming does nothing, and the keyboard stays open.
                if (mListener != null) {
                    KeyboardUtils2.hideKeyboard(mEtAmount, context);
                    String amountStr = mEtAmount.getText().toString().trim();
                    // Empty quantity text is reported as 1 and then written back into the field.
                    // Otherwise the watcher has already clamped the text to 1..200.
                    mListener.onConfirm(mSelectSpec, TextUtils.isEmpty(amountStr) ? 1 : Integer.parseInt(amountStr));
                    if (TextUtils.isEmpty(amountStr)) {
                        mEtAmount.setText("1");
                        mEtAmount.setSelection(mEtAmount.getText().toString().trim().length());
                    }
                }
            } else {
                //判断属性是否选择完整
                mSelectAttrName.clear();
                String notSelectAttrName = "";
                if (mSelectSpecItems != null) {
                    for (SpecItemsBean item : mSelectSpecItems) {
                        mSelectAttrName.add(item.getName());
                    }
                    try {
                        // The unpicked attributes are the full name list minus the chosen names,
                        // and the toast names the first of them. For example, names [颜色, 尺码] with
                        // 颜色 chosen gives "请选择尺码".
                        List<String> deepCopyAttrName = SerializeUtils.deepCopy(mAttrName);
                        deepCopyAttrName.removeAll(mSelectAttrName);
                        notSelectAttrName = deepCopyAttrName.get(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Nothing has been clicked yet, so the first attribute name is shown.
                    notSelectAttrName = mAttrName.get(0);
                }
                Toast.makeText(context, "请选择" + notSelectAttrName, Toast.LENGTH_SHORT).show();
            }
        } else {//无货的状态
            Toast.makeText(context, "已售罄", Toast.LENGTH_SHORT).show();
        }
    }


    public void setOnConfirmListener(OnConfirmListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Returns whatever the image view currently holds, which can be the placeholder while a load
     * is still running.
     */
    public Drawable getSKUDrawable() {
        return mIvGoods.getDrawable();
    }

    public void setDefaultImg(String defaultImg) {
        this.mDefaultImgUrl = defaultImg;
    }

    /**
     * 设置是否是拼团商品
     *
     * @param collage_status 0-不是，1是
     */
    public void setIsCollage(int collage_status) {
        this.mCollageStatus = collage_status;
    }

    /**
     * Receives the exactly matched spec and the entered quantity, or 1 when the field was empty.
     */
    public interface OnConfirmListener {
        void onConfirm(GoodsSpecInfosBean.SpecsBean spec, int amount);
    }

    //价格范围
    private String priceRange;

    /**
     * priceRange may be null or empty, in which case the per-spec price is shown instead of the
     * range.
     */
    public CartGoodsAttributeDialog(Activity context, List<GoodsSpecInfosBean.SpecsBean> specs,
                                    String priceRange) {
        this(context, R.style.BottomDialog);
        this.context = context;
        this.mSpecs = specs;
        this.priceRange = priceRange;
    }
}
