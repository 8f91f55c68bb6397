/*
 * Shows a swipeable full-screen preview of a list of images. The image list and the start index
 * are read from the intent. Each image gets one PhotoPreviewFragment inside a pager, which opens
 * on the tapped image. onCreate calls initView before initData, because initData sets the adapter
 * on the pager that initView looks up.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dratezo.call.R;
import com.velnovel.fengyouhui.adapter.FragmentListPagerAdapter;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.fragment.inquiry.PhotoPreviewFragment;
import com.velnovel.fengyouhui.views.EXViewPager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：展示、保存拍摄的图片的页面
 */
public class ShowSaveImageActivity extends BaseActivity {

    private TextView indexText;
    private EXViewPager viewPager;

    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> images;

    private int clickPosition = 0;

    /**
     * Description：根据传入的图片参数构建fragment并且添加进viewpager
     */
    private void initData() {
        //接收图片序列
        images = (ArrayList<String>) getIntent().getSerializableExtra("images");
        // The index of the tapped image, defaulting to the first page when the extra is absent.
        clickPosition = getIntent().getIntExtra("clickPosition", 0);
        // One fragment per image, in list order, so page index equals image index.
        for (String image : images) {
            fragments.add(PhotoPreviewFragment.newInstance(image));
        }
        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        // Set after the adapter, so the pager has pages to move to.
        viewPager.setCurrentItem(clickPosition);
    }

    private void initView() {
        viewPager = findViewById(R.id.show_save_viewpager);
        indexText = findViewById(R.id.indexText);
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("$screen_name", "IM查看大图页");
        jsonObject.put("belongTo", "问诊模块");
        return jsonObject;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_save_ll);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        initView();
        initData();
    }
}
