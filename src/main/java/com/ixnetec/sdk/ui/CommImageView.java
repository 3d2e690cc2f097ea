package com.ixnetec.sdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.alberio.muf.plugin.ModuleAnnotation;

import app.security.PreviewImageView;

import java.io.File;

/**
 * Shows a still image file, scaled into the size its window gives it.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class CommImageView extends ImageView implements PreviewImageView {
    private Bitmap bitmap;

    public CommImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public void setImage(File file) {
        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        setImageBitmap(bitmap);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public int getSrcWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    @Override
    public int getSrcHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    @Override
    public void release() {
        setImageDrawable(null);
        bitmap = null;
    }

    @Override
    public void prepare() {
    }
}
