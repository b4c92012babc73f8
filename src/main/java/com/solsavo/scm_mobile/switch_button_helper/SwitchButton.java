/*
 * Draws its own on/off switch in onDraw in place of a button drawable. The track is the app's
 * primary colour when checked and grey when not, and the thumb sits at the matching end; a
 * disabled switch draws at half alpha. onMeasure asks for 50 by 28 dp plus padding. setChecked
 * redraws at once, so the thumb jumps to its new end with no animation.
 */
package com.solsavo.scm_mobile.switch_button_helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.solsavo.scm_mobile.R;

/**
 * An on/off switch: a rounded track with a round thumb at its left (off) or right (on) end.
 * Checked state, toggling on click and the OnCheckedChangeListener come from CompoundButton.
 */
public class SwitchButton extends CompoundButton {

    private static final int TRACK_OFF_COLOR = Color.rgb(0xBD, 0xBD, 0xBD);
    private static final int THUMB_COLOR = Color.WHITE;

    /**
     * The paint and rectangle are reused on every draw, so onDraw allocates nothing.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchButton(Context context) {
        super(context);
        init();
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setClickable(true);
        setFocusable(true);
        // Removing the default check drawable leaves only the shapes drawn in onDraw.
        setButtonDrawable(null);
    }

    @Override
    public void setChecked(boolean checked) {
        // CompoundButton's toggle goes through setChecked, so clicks redraw the switch as well.
        super.setChecked(checked);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // For example, at density 2 the wanted size is 100 by 56 pixels plus padding, which
        // resolveSize then fits to the parent's limits.
        int width = resolveSize((int) (50 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (28 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // Nothing is drawn when the padding leaves no room.
        if (right <= left || bottom <= top) {
            return;
        }
        float height = bottom - top;
        // A radius of half the height makes both ends of the track full semicircles.
        float radius = height / 2f;
        int alpha = isEnabled() ? 255 : 128;

        // Track
        paint.setColor(isChecked()
                ? ContextCompat.getColor(getContext(), R.color.apptheme_primary_color)
                : TRACK_OFF_COLOR);
        paint.setAlpha(alpha);
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, paint);

        // Thumb
        float inset = height * 0.1f;
        // For example, a height of 56 gives a radius of 28, an inset of 5.6 and a thumb radius of
        // 22.4.
        float thumbRadius = radius - inset;
        // The thumb's centre sits one radius in from the end, so it is centred in that rounded
        // end.
        float cx = isChecked() ? right - radius : left + radius;
        paint.setColor(THUMB_COLOR);
        paint.setAlpha(alpha);
        canvas.drawCircle(cx, top + radius, thumbRadius, paint);
    }
}
