/*
 * Tracks two pointers across MotionEvents for ImageTouchListener. The caller sets activeId0,
 * activeId1 and previousEvent, then calls updateState with each new event to get the span vectors,
 * focus and pressures. invalidGesture flags a step where either pointer is missing. The tracker
 * owns its copies of events and recycles them when it replaces them and in reset.
 */
package app.touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * State of a two-finger gesture for ImageTouchListener, which drives it: the two tracked pointer
 * ids, the previous event, and, after updateState, the focus point, the finger spans, pressures
 * and the span vector between the two fingers.
 */
public class MultiTouchTracker {

    /** Receives the start of each two-finger step; ImageTouchListener extends it. */
    public static class TransformListener {
    }

    public final TransformListener listener;
    public boolean invalidGesture;
    public boolean inProgress;
    public boolean active0MostRecent;
    /**
     * -1 means no pointer is tracked in that slot.
     */
    public int activeId0 = -1;
    public int activeId1 = -1;
    public MotionEvent previousEvent;
    public MotionEvent currentEvent;
    public float focusX;
    public float focusY;
    public float currentPressure;
    public float previousPressure;
    // -1 means "not computed yet" for the scale factor and both lengths.
    public float scaleFactor = -1.0F;
    public float currentLength = -1.0F;
    public float previousLength = -1.0F;
    public float currentFingerDiffX;
    public float currentFingerDiffY;
    public float previousFingerDiffX;
    public float previousFingerDiffY;
    /**
     * Reused on every update instead of being allocated again.
     */
    public final RotationVector currentSpanVector = new RotationVector();

    public MultiTouchTracker(TransformListener listener) {
        this.listener = listener;
    }

    /** Forgets both pointers and both events and ends the gesture. */
    public void reset() {
        if (previousEvent != null) {
            // recycle hands the copy back to MotionEvent's pool, so the field is nulled to stop
            // any later use.
            previousEvent.recycle();
            previousEvent = null;
        }
        if (currentEvent != null) {
            currentEvent.recycle();
            currentEvent = null;
        }
        inProgress = false;
        invalidGesture = false;
        activeId0 = -1;
        activeId1 = -1;
    }

    /** First pointer index that is neither {@code removedIndex} nor the other tracked pointer, or -1. */
    public int findNewActiveIndex(MotionEvent event, int otherActiveId, int removedIndex) {
        // For an id absent from event, findPointerIndex gives -1, which matches no index. Example:
        // with three pointers, removedIndex 0 and the other id at index 1, the method returns 2.
        int otherIndex = event.findPointerIndex(otherActiveId);
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != removedIndex && i != otherIndex) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Measures the two tracked pointers in {@code event} against previousEvent. A pointer missing
     * from either event marks the gesture invalid.
     */
    public void updateState(View view, MotionEvent event) {
        if (currentEvent != null) {
            currentEvent.recycle();
        }
        // A private copy, because the framework may reuse the event object after dispatch.
        currentEvent = MotionEvent.obtain(event);
        currentLength = -1.0F;
        previousLength = -1.0F;
        scaleFactor = -1.0F;
        currentSpanVector.set(0.0F, 0.0F);
        // previousEvent must already be set; updateState reads it but never replaces it.
        MotionEvent previous = previousEvent;
        int prevIndex0 = previous.findPointerIndex(activeId0);
        int prevIndex1 = previous.findPointerIndex(activeId1);
        int currIndex0 = event.findPointerIndex(activeId0);
        int currIndex1 = event.findPointerIndex(activeId1);
        if (prevIndex0 < 0 || prevIndex1 < 0 || currIndex0 < 0 || currIndex1 < 0) {
            invalidGesture = true;
            // On this early return, the finger differences and focus keep their earlier values and
            // the span vector stays zero.
            return;
        }
        float px0 = previous.getX(prevIndex0);
        float py0 = previous.getY(prevIndex0);
        float cx0 = event.getX(currIndex0);
        float cy0 = event.getY(currIndex0);
        previousFingerDiffX = previous.getX(prevIndex1) - px0;
        previousFingerDiffY = previous.getY(prevIndex1) - py0;
        currentFingerDiffX = event.getX(currIndex1) - cx0;
        currentFingerDiffY = event.getY(currIndex1) - cy0;
        currentSpanVector.set(currentFingerDiffX, currentFingerDiffY);
        // Midpoint of the two fingers: pointer 0 at (100, 50) and pointer 1 at (300, 150) give
        // focus (200, 100).
        focusX = cx0 + currentFingerDiffX * 0.5F;
        focusY = cy0 + currentFingerDiffY * 0.5F;
        // The two pointers' pressures are summed, not averaged.
        currentPressure = event.getPressure(currIndex0) + event.getPressure(currIndex1);
        previousPressure = previous.getPressure(prevIndex0) + previous.getPressure(prevIndex1);
    }
}
