package com.dratezo.model_dialog.dialog.anim;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dratezo.model_dialog.R;

/**
 * Both helpers load an XML animation and replace its duration with the given one. Loading happens
 * even when target is null; only starting is skipped.
 */
public class AnimationHelper {


     /**
      * 由小变大
      * @param ctx 上下文
      * @param target 动画目标
      * @param duration 执行周期
      */
     public static void scaleIn(Context ctx, View target, long duration) {
         //引入动画效果
         Animation rotAnim = AnimationUtils.loadAnimation(ctx, R.anim.anim_scale_in);
         rotAnim.setDuration(duration);
         //开始执行动画
         if (target != null) {
             target.startAnimation(rotAnim);
         }
     }

     /**
      * 由大变小
      * @param ctx 上下文
      * @param target 动画目标
      * @param duration 执行周期
      */
     public static void scaleOut(Context ctx, View target, long duration) {
         //引入动画效果
         Animation rotAnim = AnimationUtils.loadAnimation(ctx, R.anim.anim_scale_out);
         rotAnim.setDuration(duration);
         //开始执行动画
         if (target != null) {
             target.startAnimation(rotAnim);
         }
     }
}
