/*
 * Renders share images by drawing onto a new Canvas-backed bitmap sized from a decoded background
 * resource. createPosterBitmap lays out avatar, user name, title, cover, sticker and QR code, and
 * createHeaderBitmap places a photo and title strip on a card. Caller images are cover-cropped
 * into rounded rectangles by a BitmapShader whose matrix scales the source to fill the box and
 * centres it. Resource bitmaps decoded here are recycled right after drawing; bitmaps passed in
 * are not, and the returned bitmap belongs to the caller.
 */
package com.velnovel.fengyouhui.api2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.velnovel.fengyouhui.R;

public class ShareCardBitmaps {


    @NonNull
    public static Bitmap createPosterBitmap(Context context, Bitmap blankBitmap, String userName, String title, Bitmap image, Bitmap QRCode) {
        // The background is loaded with a 375dp by 330dp size limit, and the poster takes its
        // decoded size and config. Every later dp position is placed against that size.
        Bitmap bgBitmap = ImageUtils.getBitmap(R.mipmap.mh_poster_bg, SizeUtils.dp2px(375), SizeUtils.dp2px(330));
        int width = bgBitmap.getWidth();
        Bitmap bitmap = Bitmap.createBitmap(width, bgBitmap.getHeight(), bgBitmap.getConfig());

        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        canvas.drawBitmap(bgBitmap, new Matrix(), paint);
        if (!bgBitmap.isRecycled()) bgBitmap.recycle();

        // A null avatar falls back to the bundled blank image, so the avatar slot is always
        // filled.
        if (blankBitmap == null) {
            blankBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.mh_blank_img);
        }
        //绘制头像
        float scale = Math.max(SizeUtils.dp2px(30) * 1f / blankBitmap.getWidth(), SizeUtils.dp2px(30) * 1f / blankBitmap.getHeight());
        float outWidth = blankBitmap.getWidth() * scale;
        float outHeight = blankBitmap.getHeight() * scale;
        float paddingH = SizeUtils.dp2px(20) - (outWidth - SizeUtils.dp2px(30)) / 2;
        float paddingV = SizeUtils.dp2px(16) - (outHeight - SizeUtils.dp2px(30)) / 2;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(paddingH + 0.5f, paddingV + 0.5f);
        BitmapShader shader = new BitmapShader(blankBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // The clip box is 29dp square with a 15dp corner radius, more than half its side, so the
        // avatar comes out round.
        RectF rect = new RectF(SizeUtils.dp2px(20), SizeUtils.dp2px(16), SizeUtils.dp2px(20) + SizeUtils.dp2px(29), SizeUtils.dp2px(16) + SizeUtils.dp2px(29));
        canvas.drawRoundRect(rect, SizeUtils.dp2px(15), SizeUtils.dp2px(15), paint);
        // reset clears the avatar shader so the text below is not filled with the image. It also
        // clears antialiasing and colour, which are set again next.
        paint.reset();

        //绘制用户名
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setTextSize(SizeUtils.sp2px(14));
        canvas.drawText(userName, SizeUtils.dp2px(54), SizeUtils.dp2px(36), paint);

        //绘制标题
        if (!TextUtils.isEmpty(title)) {
            paint.setTextSize(SizeUtils.sp2px(20));
            paint.setFakeBoldText(true);
            float textWidth = paint.measureText(title);
            // The usable width leaves a SizeUtils.dp2px(20) margin on each side.
            if (width - SizeUtils.dp2px(40) >= textWidth) {
                canvas.drawText(title, SizeUtils.dp2px(20), SizeUtils.dp2px(80), paint);
            } else {
                // Each pass drops one more trailing character and tries the prefix plus "...", and
                // the first version that fits the usable width is drawn. For a 20-character title
                // the prefixes run from 19 characters down to 1. If even one character plus "..."
                // is too wide, no title is drawn.
                for (int i = 1; i < title.length(); i++) {
                    float subTextWidth = paint.measureText(title, 0, title.length() - i);
                    String subTitle = title.substring(0, title.length() - i) + "...";
                    float subWidth = paint.measureText(subTitle);
                    if (width - SizeUtils.dp2px(40) > subTextWidth && width - SizeUtils.dp2px(40) >= subWidth) {
                        canvas.drawText(subTitle, SizeUtils.dp2px(20), SizeUtils.dp2px(80), paint);
                        break;
                    }
                }
            }
        }

        //绘制封面
        if (image != null) {
            // This uses the same cover-and-centre crop as the avatar, into the box from SizeUtils.dp2px(95) to
            // SizeUtils.dp2px(279) wide and SizeUtils.dp2px(98) to SizeUtils.dp2px(284) high, centred on the full width.
            float imgScale = Math.max(SizeUtils.dp2px(184) * 1f / image.getWidth(), SizeUtils.dp2px(186) * 1f / image.getHeight());
            float imgOutWidth = image.getWidth() * imgScale;
            float imgOutHeight = image.getHeight() * imgScale;
            float paddingHorizon = (width - imgOutWidth) / 2;
            float paddingVertical = SizeUtils.dp2px(98) + (SizeUtils.dp2px(186) - imgOutHeight) / 2;
            Matrix imgMatrix = new Matrix();
            imgMatrix.setScale(imgScale, imgScale);
            imgMatrix.postTranslate(paddingHorizon + 0.5f, paddingVertical + 0.5f);
            BitmapShader imgShader = new BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            imgShader.setLocalMatrix(imgMatrix);
            paint.setShader(imgShader);

            RectF imgRect = new RectF(SizeUtils.dp2px(95), SizeUtils.dp2px(98), SizeUtils.dp2px(279), SizeUtils.dp2px(284));
            canvas.drawRoundRect(imgRect, SizeUtils.dp2px(8), SizeUtils.dp2px(8), paint);
        }

        //绘制贴图
        Bitmap stickerBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.mh_poster_phon);
        Rect destRect = new Rect(SizeUtils.dp2px(104), SizeUtils.dp2px(264), SizeUtils.dp2px(104) + stickerBitmap.getWidth(), SizeUtils.dp2px(264) + stickerBitmap.getHeight());
        canvas.drawBitmap(stickerBitmap, null, destRect, paint);
        if (!stickerBitmap.isRecycled()) stickerBitmap.recycle();

        // 绘制二维码
        if (QRCode != null) {
            // The QR code is scaled into an 81dp square whatever its own size.
            Rect qrCodeRect = new Rect(SizeUtils.dp2px(277), SizeUtils.dp2px(339), SizeUtils.dp2px(277) + SizeUtils.dp2px(81), SizeUtils.dp2px(339) + SizeUtils.dp2px(81));
            canvas.drawBitmap(QRCode, null, qrCodeRect, paint);
        }

        return bitmap;
    }


    public static Bitmap createHeaderBitmap(Context context, Bitmap image) {
        Bitmap bitmap_poster_card = BitmapFactory.decodeResource(context.getResources(), R.mipmap.poster_card_img);
        int width = bitmap_poster_card.getWidth();
        Bitmap bitmap = Bitmap.createBitmap(width, bitmap_poster_card.getHeight(), bitmap_poster_card.getConfig());
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);

        // Filling with white first gives any transparent part of the card image a white backdrop.
        canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);

        canvas.drawBitmap(bitmap_poster_card, new Matrix(), paint);
        if (!bitmap_poster_card.isRecycled()) bitmap_poster_card.recycle();


        if (image != null) {
            // The larger ratio makes the photo at least 219dp wide and 147dp tall. paddingV then
            // centres it vertically in the 147dp-tall box that starts at 13dp.
            float scale = Math.max(SizeUtils.dp2px(219) * 1f / image.getWidth(), SizeUtils.dp2px(147) * 1f / image.getHeight());
            float outWidth = image.getWidth() * scale;
            float outHeight = image.getHeight() * scale;
            // The crop is centred on a SizeUtils.dp2px(250)-wide span starting at 0, which shares its middle
            // with the rectangle from SizeUtils.dp2px(15) to SizeUtils.dp2px(235).
            float paddingH = (SizeUtils.dp2px(250) - outWidth) / 2;
            float paddingV = SizeUtils.dp2px(13) + (SizeUtils.dp2px(147) - outHeight) / 2;
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate(paddingH + 0.5f, paddingV + 0.5f);
            BitmapShader shader = new BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
            RectF rect = new RectF(SizeUtils.dp2px(15), SizeUtils.dp2px(13), SizeUtils.dp2px(235), SizeUtils.dp2px(160));
            canvas.drawRoundRect(rect, SizeUtils.dp2px(16), SizeUtils.dp2px(16), paint);
        }

        Bitmap bitmap_poster_title = BitmapFactory.decodeResource(context.getResources(), R.mipmap.poster_card_img_title);
        // The title strip sits at 17dp, 138dp at its decoded size, over the bottom of the photo
        // box that ends at 160dp. It is drawn after the photo, so it appears on top.
        Rect rect = new Rect(SizeUtils.dp2px(17), SizeUtils.dp2px(138), SizeUtils.dp2px(17) + bitmap_poster_title.getWidth(), SizeUtils.dp2px(138) + bitmap_poster_title.getHeight());
        canvas.drawBitmap(bitmap_poster_title, null, rect, paint);
        if (!bitmap_poster_title.isRecycled()) bitmap_poster_title.recycle();

        return bitmap;
    }
}
