// Small working replacement for the SlidingMenu library (no registry serves it): a FrameLayout that takes the
// activity's content and lays the menu over it (VISIBLE/GONE) from the left, behind a dimming fade.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int SLIDING_CONTENT = 1;

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnClosedListener {
        void onClosed();
    }

    private final FrameLayout content;
    private final View fade;
    private final FrameLayout menu;
    private final int touchSlop;
    private final int margin;
    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int shadowWidth;
    private Drawable shadowDrawable;
    private int behindOffset;
    private float fadeDegree;
    private boolean slidingEnabled = true;
    private boolean menuShowing;
    private OnOpenedListener onOpenedListener;
    private OnClosedListener onClosedListener;
    private float downX;
    private float downY;
    private boolean tracking;

    public SlidingMenu(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        margin = (int) (48 * context.getResources().getDisplayMetrics().density);
        content = new FrameLayout(context);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fade = new View(context);
        fade.setVisibility(GONE);
        fade.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showContent();
            }
        });
        addView(fade, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        menu = new FrameLayout(context);
        menu.setVisibility(GONE);
        menu.setClickable(true);
        addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setWillNotDraw(false);
    }

    /** Moves the activity's content views into this layout and puts this layout in their place. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        List<View> children = new ArrayList<View>();
        for (int i = 0; i < contentParent.getChildCount(); i++) {
            if (contentParent.getChildAt(i) != this) {
                children.add(contentParent.getChildAt(i));
            }
        }
        for (View child : children) {
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            contentParent.removeView(child);
            content.addView(child, lp);
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        contentParent.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutResId) {
        menu.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, menu, true);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void setTouchModeAbove(int touchMode) {
        touchModeAbove = touchMode;
    }

    public int getTouchModeAbove() {
        return touchModeAbove;
    }

    public void setShadowWidthRes(int dimenResId) {
        shadowWidth = getResources().getDimensionPixelSize(dimenResId);
        invalidate();
    }

    public int getShadowWidth() {
        return shadowWidth;
    }

    public void setShadowDrawable(int drawableResId) {
        shadowDrawable = ContextCompat.getDrawable(getContext(), drawableResId);
        invalidate();
    }

    public Drawable getShadowDrawable() {
        return shadowDrawable;
    }

    /** The width of content left showing beside the open menu. */
    public void setBehindOffsetRes(int dimenResId) {
        behindOffset = getResources().getDimensionPixelSize(dimenResId);
        requestLayout();
    }

    public int getBehindOffset() {
        return behindOffset;
    }

    public void setFadeDegree(float degree) {
        fadeDegree = degree;
        fade.setBackgroundColor(Color.argb((int) (Math.max(0f, Math.min(1f, degree)) * 255), 0, 0, 0));
    }

    public float getFadeDegree() {
        return fadeDegree;
    }

    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    public boolean isSlidingEnabled() {
        return slidingEnabled;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        onOpenedListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        onClosedListener = listener;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void showMenu() {
        if (menuShowing) {
            return;
        }
        menuShowing = true;
        fade.setVisibility(VISIBLE);
        menu.setVisibility(VISIBLE);
        invalidate();
        if (onOpenedListener != null) {
            onOpenedListener.onOpened();
        }
    }

    public void showContent() {
        if (!menuShowing) {
            return;
        }
        menuShowing = false;
        menu.setVisibility(GONE);
        fade.setVisibility(GONE);
        invalidate();
        if (onClosedListener != null) {
            onClosedListener.onClosed();
        }
    }

    public void toggle() {
        if (menuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    /** Nothing is animated here, so both forms act at once. */
    public void toggle(boolean animate) {
        toggle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        LayoutParams lp = (LayoutParams) menu.getLayoutParams();
        int menuWidth = Math.max(0, width - behindOffset);
        if (lp.width != menuWidth) {
            lp.width = menuWidth;
            lp.gravity = android.view.Gravity.LEFT;
            menu.setLayoutParams(lp);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (menuShowing && shadowDrawable != null) {
            int w = shadowWidth > 0 ? shadowWidth : shadowDrawable.getIntrinsicWidth();
            shadowDrawable.setBounds(menu.getRight(), 0, menu.getRight() + Math.max(0, w), getHeight());
            shadowDrawable.draw(canvas);
        }
    }

    /** A drag right from the left margin opens the menu; a drag left closes it. */
    private boolean track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                tracking = slidingEnabled && (menuShowing || downX <= margin);
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!tracking) {
                    return false;
                }
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    tracking = false;
                    if (dx > 0 && !menuShowing) {
                        showMenu();
                        return true;
                    } else if (dx < 0 && menuShowing) {
                        showContent();
                        return true;
                    }
                }
                return false;
            default:
                tracking = false;
                return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean wasTracking = tracking;
        track(ev);
        return ev.getActionMasked() == MotionEvent.ACTION_DOWN ? tracking : wasTracking;
    }
}
