/*
 * Hosts a camera preview surface inside a FrameLayout. The constructor reads the camera direction
 * from XML attributes, falling back to the back camera, and then inflates the layout that holds
 * the SurfaceView.
 */
package cn.bertsir.cameralibary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CameraView extends FrameLayout {

   private View rootView;
   private SurfaceView surfaceView;
   private Bitmap bitmap = null;
   private boolean running = false;

    private int direction = defaultDirection;
    private enum Position {BACK, FRONT}
    public static int defaultDirection;

    public CameraView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CameraView);
        // The fallback is BACK's ordinal, 0, so an XML tag without a direction attribute selects
        // the back camera.
        direction = ta.getInt(R.styleable.CameraView_direction, Position.BACK.ordinal());
        ta.recycle();
        initView(context);
    }

    private void initView(Context context) {
        // Because this view is passed as the root, the layout is attached here and inflate returns
        // this FrameLayout.
        rootView = inflate(context, R.layout.layout_camera_view, this);
        surfaceView = rootView.findViewById(R.id.sfv_camera_view);

    }

}
