/*
 * Positions its two children and follows touches on the drag view. A tap or drag ends in slideTo,
 * which flips expanded, asks for a new layout and animates the panel from where it was. During a
 * drag, dragOffset moves the panel along with the finger. onLayout derives every panel position
 * from expanded and dragOffset, so those two fields are the whole panel state. The listener hears
 * only changes between collapsed and expanded.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import app.gallery.picker.PanelAnimationListener;

/**
 * Two children: the main content, and a panel that slides up over it from the bottom edge. While
 * collapsed only the panel's drag view (its header) shows; a tap on the header, or a drag of it,
 * expands the panel to its full height, and the same collapses it again.
 */
public class VerticalSlidingPanel extends ViewGroup {
    public interface PanelSlideListener {
        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);

        void onPanelCollapsed(View panel);

        void onPanelShown(View panel);
    }

    /** The running slide animation; its listener clears this when it ends. */
    public Animation animation;
    /**
     * Its measured height sets how much of the panel shows while collapsed. Touches inside its
     * visible area start drags and taps.
     */
    public View dragView;
    public boolean dragViewTouchEvents;
    public PanelSlideListener panelSlideListener;
    public boolean expanded;
    public float downY;
    public boolean dragging;
    /**
     * Pixels the finger has moved since ACTION_DOWN, positive downwards. It is zero except during
     * a drag.
     */
    public int dragOffset;
    public final int touchSlop;

    public VerticalSlidingPanel(Context context) {
        this(context, null);
    }

    public VerticalSlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragView(View view) {
        this.dragView = view;
    }

    /** When true, taps on the drag view's own clickable children reach them instead of the panel. */
    public void setEnableDragViewTouchEvents(boolean enable) {
        this.dragViewTouchEvents = enable;
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        this.panelSlideListener = listener;
    }

    public boolean isPanelExpanded() {
        return expanded;
    }

    public void collapsePanel() {
        slideTo(false);
    }

    public View getPanel() {
        // Child 0 is the main content and child 1 is the panel. Any further children are neither
        // measured nor laid out.
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    /** Height of the panel that shows while it is collapsed. */
    public int getCollapsedHeight() {
        View panel = getPanel();
        if (panel == null) return 0;
        // Without a measured drag view, the collapsed height is the whole panel, so collapsed and
        // expanded then rest at the same top.
        return dragView != null && dragView.getMeasuredHeight() > 0 ? dragView.getMeasuredHeight() : panel.getMeasuredHeight();
    }

    /**
     * Example: in a 1000 px view with a 600 px panel and a 100 px drag view, the expanded top is
     * 400 and the collapsed top is 900. This needs a panel, because getPanel's null is not checked
     * here.
     */
    public int panelTop(boolean expandedState) {
        View panel = getPanel();
        int height = getMeasuredHeight();
        return expandedState ? height - panel.getMeasuredHeight() : height - getCollapsedHeight();
    }

    public void slideTo(boolean expand) {
        View panel = getPanel();
        if (panel == null) return;
        // The old top is read before requestLayout so that the animation can start from the spot
        // the panel is leaving.
        int from = panel.getTop();
        // Cleared so that the coming layout puts the panel at its resting top and not at the
        // dragged spot.
        dragOffset = 0;
        boolean changed = expanded != expand;
        expanded = expand;
        requestLayout();
        // Before the first measure there are no positions to animate between, so the state changes
        // without a slide.
        if (getMeasuredHeight() > 0) {
            startSlideAnimation(panel, from - panelTop(expand));
        }
        // The listener is told only when the state actually flips; onPanelAnchored and
        // onPanelShown are never called here.
        if (changed && panelSlideListener != null) {
            if (expand) {
                panelSlideListener.onPanelExpanded(panel);
            } else {
                panelSlideListener.onPanelCollapsed(panel);
            }
        }
    }

    /** Animates the panel from fromDelta pixels below its new place to that place. */
    public void startSlideAnimation(View panel, int fromDelta) {
        if (animation != null) {
            animation.cancel();
        }
        Animation slide = new TranslateAnimation(0, 0, fromDelta, 0);
        slide.setDuration(250);
        slide.setAnimationListener(new PanelAnimationListener(this, panel));
        animation = slide;
        panel.startAnimation(slide);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        View panel = getPanel();
        if (panel != null) {
            LayoutParams lp = panel.getLayoutParams();
            // An exact layout height is used as given, MATCH_PARENT fills this view, and
            // WRAP_CONTENT may take up to this view's height.
            int panelHeightSpec = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(height, lp.height == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            panel.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), panelHeightSpec);
        }
        if (getChildCount() > 0) {
            // The main child ends where the collapsed panel begins, so the header never covers it.
            // For example, with 1000 px and a 100 px header it gets 900 px. It is measured after
            // the panel because getCollapsedHeight reads measured heights.
            int mainHeight = Math.max(0, height - getCollapsedHeight());
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(mainHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() > 0) {
            View main = getChildAt(0);
            main.layout(0, 0, main.getMeasuredWidth(), main.getMeasuredHeight());
        }
        View panel = getPanel();
        if (panel != null) {
            // Only the upper end is clamped: dragging up stops at the expanded top, but nothing
            // here limits a drag downwards. Example: expanded top 400, collapsed 900, dragOffset
            // -700 gives max(400, 200) = 400.
            int top = Math.max(panelTop(true), panelTop(expanded) + dragOffset);
            panel.layout(0, top, panel.getMeasuredWidth(), top + panel.getMeasuredHeight());
        }
    }

    public boolean isOverDragView(MotionEvent ev) {
        if (dragView == null) return false;
        Rect rect = new Rect();
        dragView.getGlobalVisibleRect(rect);
        int[] origin = new int[2];
        getLocationOnScreen(origin);
        // The touch point is local to this view, so this view's on-screen origin is added before
        // testing it against the drag view's visible rectangle.
        return rect.contains((int) ev.getX() + origin[0], (int) ev.getY() + origin[1]);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                downY = ev.getY();
                // When drag-view touch events are on, the down goes to the children, and the panel
                // takes the gesture only once a move passes the touch slop.
                return !dragViewTouchEvents && isOverDragView(ev);
            case MotionEvent.ACTION_MOVE:
                return Math.abs(ev.getY() - downY) > touchSlop && isOverDragView(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View panel = getPanel();
        if (panel == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Only a down on the drag view is claimed, so later events of touches elsewhere
                // never arrive here.
                return isOverDragView(ev);
            case MotionEvent.ACTION_MOVE:
                // Once the slop has been passed, dragging stays true, so smaller moves later in
                // the same gesture still follow the finger.
                if (dragging || Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                    dragOffset = (int) (ev.getY() - downY);
                    requestLayout();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Settles on whichever end the panel was dragged nearer to.
                    int top = panel.getTop();
                    // Example: with tops 400 (expanded) and 900 (collapsed), a release at 600
                    // compares 200 < 300, so the panel expands.
                    slideTo(top - panelTop(true) < panelTop(false) - top);
                } else {
                    // A touch that never passed the slop is treated as a tap and toggles the
                    // state.
                    slideTo(!expanded);
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // A cancelled gesture slides back to the state it started from.
                slideTo(expanded);
                return true;
            default:
                return true;
        }
    }
}
