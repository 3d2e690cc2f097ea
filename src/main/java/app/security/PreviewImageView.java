package app.security;

import android.view.View;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;

/**
 * A view contract for showing an image file, with the view itself exposed through getView.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public interface PreviewImageView {
    void setImage(File file);

    void setOnClickListener(View.OnClickListener onClickListener);

    void setOnTouchListener(View.OnTouchListener onTouchListener);

    View getView();

    int getSrcWidth();

    int getSrcHeight();

    void release();

    void prepare();
}
