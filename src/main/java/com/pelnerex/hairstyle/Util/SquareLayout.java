/*
 * A RelativeLayout that measures with its width constraint in place of its height constraint, so
 * it is sized as a square driven by the width its parent allows. The constructors only forward to
 * RelativeLayout.
 */
package com.pelnerex.hairstyle.Util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * RelativeLayout has this four-argument constructor only from API 21 onward, which is why it
     * carries the target annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is discarded. For example, an exact 300px width spec also becomes a
        // 300px exact height spec.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec); // Snap to width
    }
}
