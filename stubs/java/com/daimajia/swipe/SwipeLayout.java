// Small working replacement for the AndroidSwipeLayout library (no registry serves it): a FrameLayout whose last
// child is the surface and whose other (bottom) child holds the row's buttons; open() slides the surface aside
// and shows the buttons, close() covers them again; a horizontal drag or fling does the same.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

    public enum ShowMode {
        LayDown, PullOut
    }

    public enum DragEdge {
        Left, Right
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        /** During a drag: the surface's left and top in this layout. */
        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        /** The finger is lifted after a drag, with its speed in pixels per second. */
        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final List<SwipeListener> listeners = new ArrayList<SwipeListener>();
    private final int touchSlop;
    private final int minFlingVelocity;
    private ShowMode showMode = ShowMode.PullOut;
    private DragEdge dragEdge = DragEdge.Right;
    private View bottomView;
    private boolean clickToClose;
    private boolean leftSwipeEnabled = true;
    private boolean rightSwipeEnabled = true;
    private boolean open;
    private float downX;
    private float downY;
    private float startTranslation;
    private boolean dragging;
    private boolean tapToClose;
    private VelocityTracker velocityTracker;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The AttributeSet only goes to FrameLayout, and the library's own XML attributes for drag
     * edge, show mode and click to close are not read here, so those settings change only through
     * the setters.
     */
    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity() * 4;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        applyOffsets(0);
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        requestLayout();
    }

    public ShowMode getShowMode() {
        return showMode;
    }

    public void setClickToClose(boolean clickToClose) {
        this.clickToClose = clickToClose;
    }

    public boolean isClickToClose() {
        return clickToClose;
    }

    /** Whether a drag with the finger moving left is followed. */
    public void setLeftSwipeEnabled(boolean enabled) {
        leftSwipeEnabled = enabled;
    }

    public boolean isLeftSwipeEnabled() {
        return leftSwipeEnabled;
    }

    /** Whether a drag with the finger moving right is followed. */
    public void setRightSwipeEnabled(boolean enabled) {
        rightSwipeEnabled = enabled;
    }

    public boolean isRightSwipeEnabled() {
        return rightSwipeEnabled;
    }

    /** The child that is uncovered when the surface is dragged away from the given edge. */
    public void addDrag(DragEdge edge, View child) {
        // Only one edge is kept here, and each call replaces the last one, whereas the library
        // keeps a child per edge and also has top and bottom edges.
        dragEdge = edge;
        bottomView = child;
        requestLayout();
    }

    public DragEdge getDragEdge() {
        return dragEdge;
    }

    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public View getBottomView() {
        if (bottomView != null) {
            return bottomView;
        }
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void removeSwipeListener(SwipeListener listener) {
        listeners.remove(listener);
    }

    public boolean isOpen() {
        return open;
    }

    public void open() {
        setOpen(true);
    }

    public void close() {
        setOpen(false);
    }

    public void toggle() {
        setOpen(!open);
    }

    private void setOpen(boolean wanted) {
        boolean changed = open != wanted;
        if (changed) {
            for (SwipeListener listener : new ArrayList<SwipeListener>(listeners)) {
                if (wanted) {
                    listener.onStartOpen(this);
                } else {
                    listener.onStartClose(this);
                }
            }
        }
        open = wanted;
        // The surface jumps to its end position at once, and the start and end callbacks fire
        // together, whereas the library's open() and close() slide it there with an animation.
        applyOffsets(open ? openTranslation() : 0);
        if (changed) {
            for (SwipeListener listener : new ArrayList<SwipeListener>(listeners)) {
                if (open) {
                    listener.onOpen(this);
                } else {
                    listener.onClose(this);
                }
            }
        }
    }

    private boolean swipeAllowed(float dx) {
        return dx < 0 ? leftSwipeEnabled : rightSwipeEnabled;
    }

    private int bottomWidth() {
        View bottom = getBottomView();
        if (bottom == null) {
            return 0;
        }
        return bottom.getWidth() > 0 ? bottom.getWidth() : bottom.getMeasuredWidth();
    }

    /** Where the surface sits when open: moved off the drag edge by the bottom view's width. */
    private float openTranslation() {
        return dragEdge == DragEdge.Right ? -bottomWidth() : bottomWidth();
    }

    /** Moves the surface by the given amount and the bottom view with it (pull out) or not (lay down). */
    private void applyOffsets(float surfaceTranslation) {
        View surface = getSurfaceView();
        View bottom = getBottomView();
        if (surface == null || bottom == null || surface == bottom) {
            return;
        }
        surface.setTranslationX(surfaceTranslation);
        if (showMode == ShowMode.PullOut) {
            bottom.setTranslationX(surfaceTranslation - openTranslation());
        } else {
            bottom.setTranslationX(0);
        }
        bottom.setVisibility(surfaceTranslation != 0 || open ? VISIBLE : INVISIBLE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View bottomChild = getBottomView();
        if (bottomChild != null && bottomChild != getSurfaceView()) {
            int w = bottomChild.getMeasuredWidth();
            int l = dragEdge == DragEdge.Right ? getWidth() - getPaddingRight() - w : getPaddingLeft();
            bottomChild.layout(l, bottomChild.getTop(), l + w, bottomChild.getBottom());
        }
        if (!dragging) {
            applyOffsets(open ? openTranslation() : 0);
        }
    }

    private boolean onSurface(float x, float y) {
        View surface = getSurfaceView();
        if (surface == null) {
            return false;
        }
        float t = surface.getTranslationX();
        return x >= surface.getLeft() + t && x < surface.getRight() + t && y >= surface.getTop() && y < surface.getBottom();
    }

    private void startDrag() {
        dragging = true;
        tapToClose = false;
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                begin(ev);
                // An open row closes when its surface is tapped, instead of passing the tap on.
                tapToClose = open && clickToClose && onSurface(ev.getX(), ev.getY());
                return tapToClose;
            case MotionEvent.ACTION_MOVE:
                track(ev);
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY) && swipeAllowed(dx)) {
                    startDrag();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private void begin(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        dragging = false;
        View surface = getSurfaceView();
        startTranslation = surface == null ? 0 : surface.getTranslationX();
        if (velocityTracker != null) {
            velocityTracker.recycle();
        }
        velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(ev);
    }

    private void track(MotionEvent ev) {
        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                begin(ev);
                return getBottomView() != null;
            case MotionEvent.ACTION_MOVE: {
                track(ev);
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY) && swipeAllowed(dx)) {
                    startDrag();
                }
                if (dragging) {
                    float limit = openTranslation();
                    float t = startTranslation + dx;
                    t = limit < 0 ? Math.max(limit, Math.min(0, t)) : Math.min(limit, Math.max(0, t));
                    applyOffsets(t);
                    View surface = getSurfaceView();
                    for (SwipeListener listener : new ArrayList<SwipeListener>(listeners)) {
                        listener.onUpdate(this, (int) (surface.getLeft() + t), surface.getTop());
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                track(ev);
                if (dragging) {
                    dragging = false;
                    float velocity = 0;
                    float yVelocity = 0;
                    if (velocityTracker != null) {
                        velocityTracker.computeCurrentVelocity(1000);
                        velocity = velocityTracker.getXVelocity();
                        yVelocity = velocityTracker.getYVelocity();
                    }
                    for (SwipeListener listener : new ArrayList<SwipeListener>(listeners)) {
                        listener.onHandRelease(this, velocity, yVelocity);
                    }
                    float limit = openTranslation();
                    View surface = getSurfaceView();
                    float t = surface == null ? 0 : surface.getTranslationX();
                    boolean flingOpen = Math.abs(velocity) > minFlingVelocity && Math.signum(velocity) == Math.signum(limit);
                    boolean flingClose = Math.abs(velocity) > minFlingVelocity && Math.signum(velocity) == -Math.signum(limit);
                    boolean wantOpen = flingOpen || (!flingClose && limit != 0 && t / limit > 0.5f);
                    setOpen(wantOpen);
                } else if (tapToClose && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    close();
                }
                tapToClose = false;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                return true;
            }
            default:
                return true;
        }
    }
}
