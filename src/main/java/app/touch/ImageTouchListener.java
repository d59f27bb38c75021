/*
 * Turns raw touch events into on-screen transforms of a view: two fingers move, scale and rotate
 * it, and one finger drags it. For two fingers, onTouch keeps pointer ids and a copy of the last
 * event in a MultiTouchTracker. TransformStateListener records a baseline focus and span vector
 * whenever a gesture starts or restarts, and each accepted move applies the change from that
 * baseline. The single-finger drag runs afterwards on the same events, stands aside while a
 * two-finger gesture is in progress, and dims imageView while a finger is down. Finally every
 * event goes to an optional GestureDetector.
 */
package app.touch;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ImageTouchListener implements View.OnTouchListener
{
    public ImageView imageView;
    /**
     * Each flag gates one part of the two-finger transform, and translateEnabled false also skips
     * the single-finger drag and the gesture detector, because onTouch returns before them.
     */
    public boolean rotateEnabled = true;
    public boolean translateEnabled = true;
    public boolean scaleEnabled = true;
    /**
     * Bounds for the view's scale after each two-finger move: a scale of 8 times a factor of 2 is
     * held at 10.
     */
    public float minScale = 0.5f;
    public float maxScale = 10.0f;
    /**
     * Id of the finger driving the single-finger drag, or INVALID_POINTER_ID (-1) while none is
     * down.
     */
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;
    /**
     * View-relative point where the drag finger went down; moves do not update it (see
     * ACTION_MOVE).
     */
    public float lastX;
    public float lastY;
    public GestureDetector gestureDetector;
    /**
     * Carries the two-finger state across events; its listener is a TransformStateListener, which
     * onTouch casts it to.
     */
    public MultiTouchTracker gestureHelper = new MultiTouchTracker(new TransformStateListener());


    /**
     * Holds the focus and finger span vector from the moment a two-finger gesture starts or
     * restarts; ACTION_MOVE measures translation and rotation against these values.
     */
    public class TransformStateListener extends MultiTouchTracker.TransformListener {
        public RotationVector previousVector = new RotationVector();
        public float focusX;
        public float focusY;

        public boolean onTransform(View view, MultiTouchTracker tracker) {
            this.focusX = tracker.focusX;
            this.focusY = tracker.focusY;
            this.previousVector.set(tracker.currentSpanVector);
            return true;
        }

    }

    /**
     * The detector gets each event after the drag handling, so taps and flings reach
     * paramSimpleOnGestureListener.
     */
    public ImageTouchListener(GestureDetector.SimpleOnGestureListener paramSimpleOnGestureListener, ImageView imageView)
    {
        this.gestureDetector = new GestureDetector(paramSimpleOnGestureListener);
        this.imageView = imageView;
    }

    /**
     * Leaves imageView and gestureDetector unset; the detector call at the end of onTouch is
     * skipped while it is null.
     */
    public ImageTouchListener() {

    }

    /**
     * mapVectors applies the view's scale and rotation but not its translation, turning a delta in
     * the view's own coordinates into one in its parent's: at scale 2, a local move of 5 px
     * becomes 10 px.
     */
    public static void translateView(View view, float dx, float dy)
    {
        float offset[] = { dx, dy };
        view.getMatrix().mapVectors(offset);
        view.setTranslationX(view.getTranslationX() + offset[0]);
        view.setTranslationY(view.getTranslationY() + offset[1]);
    }

    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(final View view, MotionEvent event)
    {
        // Two-finger gesture tracking: move, scale and rotate the view
        MultiTouchTracker tracker = this.gestureHelper;
        int actionMasked = event.getActionMasked();
        // A new first finger clears any earlier gesture state before the event is examined.
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            tracker.reset();
        }
        if (!tracker.invalidGesture) {
            if (!tracker.inProgress) {
                if (actionMasked == MotionEvent.ACTION_DOWN) {
                    tracker.activeId0 = event.getPointerId(0);
                    tracker.active0MostRecent = true;
                } else if (actionMasked == MotionEvent.ACTION_UP) {
                    tracker.reset();
                } else if (actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
                    // The previous snapshot is recycled before a new copy is obtained, because
                    // MotionEvent.obtain copies come from a shared pool.
                    if (tracker.previousEvent != null) {
                        tracker.previousEvent.recycle();
                    }
                    tracker.previousEvent = MotionEvent.obtain(event);
                    int actionIndex = event.getActionIndex();
                    int index0 = event.findPointerIndex(tracker.activeId0);
                    tracker.activeId1 = event.getPointerId(actionIndex);
                    // If the first tracked finger has vanished or is the one just pressed, another
                    // pointer, never activeId1, takes its place.
                    if (index0 < 0 || index0 == actionIndex) {
                        tracker.activeId0 = event.getPointerId(tracker.findNewActiveIndex(event, tracker.activeId1, -1));
                    }
                    tracker.active0MostRecent = false;
                    tracker.updateState(view, event);
                    ((TransformStateListener) tracker.listener).onTransform(view, tracker);
                    tracker.inProgress = true;
                }
            } else if (actionMasked == MotionEvent.ACTION_UP) {
                tracker.reset();
            } else if (actionMasked == MotionEvent.ACTION_MOVE) {
                tracker.updateState(view, event);
                // Move updates apply only while current pressure is above 67% of the previous
                // pressure; otherwise this event changes nothing.
                if (tracker.currentPressure / tracker.previousPressure > 0.67F) {
                    TransformStateListener transformListener = (TransformStateListener) tracker.listener;
                    float scaleFactor;
                    if (this.scaleEnabled) {
                        // -1 marks scaleFactor and the lengths as not yet computed, and they are
                        // filled in here from the finger difference vectors: a difference of (3,
                        // 4) gives a length of 5, and with a previous length of 2.5 the factor is
                        // 2.
                        if (tracker.scaleFactor == -1.0F) {
                            if (tracker.currentLength == -1.0F) {
                                float dx = tracker.currentFingerDiffX;
                                float dy = tracker.currentFingerDiffY;
                                tracker.currentLength = (float) Math.sqrt(dy * dy + dx * dx);
                            }
                            float currentLength = tracker.currentLength;
                            if (tracker.previousLength == -1.0F) {
                                float dx = tracker.previousFingerDiffX;
                                float dy = tracker.previousFingerDiffY;
                                tracker.previousLength = (float) Math.sqrt(dy * dy + dx * dx);
                            }
                            tracker.scaleFactor = currentLength / tracker.previousLength;
                        }
                        scaleFactor = tracker.scaleFactor;
                    } else {
                        scaleFactor = 1.0F;
                    }
                    float deltaY = 0.0F;
                    // The baseline is not re-taken during moves: event coordinates arrive relative
                    // to the transformed view, so as the view turns and shifts with the fingers,
                    // the angle and focus offsets from the baseline fall back toward zero.
                    float deltaAngle = this.rotateEnabled ? RotationVector.angleBetween(transformListener.previousVector, tracker.currentSpanVector) : 0.0F;
                    float deltaX = this.translateEnabled ? tracker.focusX - transformListener.focusX : 0.0F;
                    if (this.translateEnabled) {
                        deltaY = tracker.focusY - transformListener.focusY;
                    }
                    float pivotX = transformListener.focusX;
                    float pivotY = transformListener.focusY;
                    float minimumScale = this.minScale;
                    float maximumScale = this.maxScale;
                    // Move the pivot without shifting the view on screen
                    if (view.getPivotX() != pivotX || view.getPivotY() != pivotY) {
                        float[] before = {0.0F, 0.0F};
                        view.getMatrix().mapPoints(before);
                        view.setPivotX(pivotX);
                        view.setPivotY(pivotY);
                        float[] after = {0.0F, 0.0F};
                        view.getMatrix().mapPoints(after);
                        float offsetX = after[0] - before[0];
                        float offsetY = after[1] - before[1];
                        view.setTranslationX(view.getTranslationX() - offsetX);
                        view.setTranslationY(view.getTranslationY() - offsetY);
                    }
                    translateView(view, deltaX, deltaY);
                    // Both axes get the same scale, clamped to the range minScale to maxScale.
                    float scale = Math.max(minimumScale, Math.min(maximumScale, view.getScaleX() * scaleFactor));
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    // Rotation is kept between -180 and 180 degrees: 170 plus 20 gives 190, which
                    // is stored as -170.
                    float rotation = view.getRotation() + deltaAngle;
                    if (rotation > 180.0F) {
                        rotation -= 360.0F;
                    } else if (rotation < -180.0F) {
                        rotation += 360.0F;
                    }
                    view.setRotation(rotation);
                }
            } else if (actionMasked == MotionEvent.ACTION_CANCEL) {
                tracker.reset();
            } else if (actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
                int activeId0 = tracker.activeId0;
                int activeId1 = tracker.activeId1;
                tracker.reset();
                tracker.previousEvent = MotionEvent.obtain(event);
                // active0MostRecent tells which of the pair was assigned last, and that pointer is
                // kept.
                tracker.activeId0 = !tracker.active0MostRecent ? activeId1 : activeId0;
                tracker.activeId1 = event.getPointerId(event.getActionIndex());
                tracker.active0MostRecent = false;
                if (event.findPointerIndex(tracker.activeId0) < 0 || tracker.activeId0 == tracker.activeId1) {
                    tracker.activeId0 = event.getPointerId(tracker.findNewActiveIndex(event, tracker.activeId1, -1));
                }
                tracker.updateState(view, event);
                ((TransformStateListener) tracker.listener).onTransform(view, tracker);
                tracker.inProgress = true;
            } else if (actionMasked == MotionEvent.ACTION_POINTER_UP) {
                int pointerCount = event.getPointerCount();
                int actionIndex = event.getActionIndex();
                int upPointerId = event.getPointerId(actionIndex);
                boolean gestureEnded;
                // With more than two fingers down, a lifted tracked finger hands its role to
                // another via findNewActiveIndex, which skips the partner and the lifted index; if
                // none is found the gesture ends. Lifting an untracked finger changes neither id.
                if (pointerCount > 2) {
                    int activeId0 = tracker.activeId0;
                    boolean restarted = false;
                    gestureEnded = false;
                    if (upPointerId == activeId0) {
                        int newIndex = tracker.findNewActiveIndex(event, tracker.activeId1, actionIndex);
                        if (newIndex < 0) {
                            gestureEnded = true;
                        } else {
                            tracker.activeId0 = event.getPointerId(newIndex);
                            tracker.active0MostRecent = true;
                            restarted = true;
                        }
                    } else if (upPointerId == tracker.activeId1) {
                        int newIndex = tracker.findNewActiveIndex(event, activeId0, actionIndex);
                        if (newIndex < 0) {
                            gestureEnded = true;
                        } else {
                            tracker.activeId1 = event.getPointerId(newIndex);
                            tracker.active0MostRecent = false;
                            restarted = true;
                        }
                    }
                    // A replacement re-takes the baseline so the swap is not read as a jump.
                    if (restarted) {
                        tracker.previousEvent.recycle();
                        tracker.previousEvent = MotionEvent.obtain(event);
                        tracker.updateState(view, event);
                        ((TransformStateListener) tracker.listener).onTransform(view, tracker);
                        tracker.inProgress = true;
                    }
                    tracker.previousEvent.recycle();
                    tracker.previousEvent = MotionEvent.obtain(event);
                    tracker.updateState(view, event);
                } else {
                    // With exactly two fingers down, lifting either one ends the two-finger
                    // gesture.
                    gestureEnded = true;
                }
                // The remaining finger becomes activeId0 after the reset, so a later second finger
                // pairs with it.
                if (gestureEnded) {
                    tracker.updateState(view, event);
                    int remainingId = tracker.activeId0;
                    if (upPointerId == remainingId) {
                        remainingId = tracker.activeId1;
                    }
                    int remainingIndex = event.findPointerIndex(remainingId);
                    tracker.focusX = event.getX(remainingIndex);
                    tracker.focusY = event.getY(remainingIndex);
                    tracker.reset();
                    tracker.activeId0 = remainingId;
                    tracker.active0MostRecent = true;
                }
            }
        }
        if (!this.translateEnabled)
            return true;
        // Single-finger drag
        int i = 0;
        int j = event.getAction();
        // getAction masked with its own low byte equals getActionMasked, so the cases compare
        // plain action codes.
        switch (j & event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                this.lastX = event.getX();
                this.lastY = event.getY();
                this.activePointerId = event.getPointerId(0);
                // Alpha 191 of 255 (about 75%) dims the image while a finger is down, and
                // ACTION_UP or ACTION_CANCEL restores full opacity.
                this.imageView.setImageAlpha(191);
                break;
            case MotionEvent.ACTION_UP:
                this.activePointerId = -1;
                this.imageView.setImageAlpha(255);
                break;
            case MotionEvent.ACTION_CANCEL:
                this.activePointerId = -1;
                this.imageView.setImageAlpha(255);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Bits 8 to 15 of the action hold the index of the lifted pointer, the same value
                // getActionIndex returns.
                i = (j & 0xFF00) >> 8;
                if (event.getPointerId(i) == this.activePointerId) {
                    // The drag moves to the other of the first two indexes and re-anchors there so
                    // it does not jump; only index 0 or 1 is ever chosen, even with more fingers
                    // down.
                    i = i == 0 ? 1 : 0;
                    this.lastX = event.getX(i);
                    this.lastY = event.getY(i);
                    this.activePointerId = event.getPointerId(i);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // -1 means the drag finger is not in this event, for example after ACTION_UP has
                // reset the id.
                int k = event.findPointerIndex(this.activePointerId);
                if (k == -1)
                    break;
                float x = event.getX(k);
                float y = event.getY(k);
                // While a two-finger gesture runs, only that gesture moves the view.
                if (this.gestureHelper.inProgress)
                    break;
                // lastX and lastY stay fixed because coordinates are relative to the moving view:
                // once the view has followed the finger, the difference returns to zero.
                translateView(view, x - this.lastX, y - this.lastY);
        }
        if (this.gestureDetector != null)
            this.gestureDetector.onTouchEvent(event);
        return true;
    }
}
