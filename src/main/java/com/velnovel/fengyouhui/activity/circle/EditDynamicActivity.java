package com.velnovel.fengyouhui.activity.circle;

import android.content.Intent;
import android.os.Bundle;

import com.velnovel.fengyouhui.bean.dynamicbean.RecommendList;

/**
 * Writes a post from a circle, a topic or a shared record: the publish screen, opened on the circle
 * the caller passes as "circleBean" (none passed: the first position the server offers).
 */
public class EditDynamicActivity extends PublishDynamicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        RecommendList circle = (RecommendList) intent.getSerializableExtra("circleBean");
        if (circle != null) {
            intent.putExtra("circleName", circle.getCircle_name());
            intent.putExtra("circleId", circle.getCircle_id());
            intent.putExtra("formCircle", true);
        }
        super.onCreate(savedInstanceState);
    }
}
