package com.ixnetec.sdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.view.View;

import com.alberio.muf.plugin.ModuleAnnotation;

import app.security.PreviewImageView;

import java.io.File;

/**
 * Plays a GIF file at its source size, looping from prepare() until release().
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class GifView extends View implements PreviewImageView {
    private Movie movie;
    private long startTime;

    public GifView(Context context) {
        super(context);
    }

    @Override
    public void setImage(File file) {
        movie = Movie.decodeFile(file.getAbsolutePath());
        requestLayout();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public int getSrcWidth() {
        return movie == null ? 0 : movie.width();
    }

    @Override
    public int getSrcHeight() {
        return movie == null ? 0 : movie.height();
    }

    @Override
    public void release() {
        movie = null;
    }

    @Override
    public void prepare() {
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(getSrcWidth(), widthMeasureSpec), resolveSize(getSrcHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Movie current = movie;
        if (current == null) {
            return;
        }
        int duration = current.duration();
        current.setTime(duration <= 0 ? 0 : (int) ((SystemClock.uptimeMillis() - startTime) % duration));
        current.draw(canvas, 0, 0);
        postInvalidateOnAnimation();
    }
}
