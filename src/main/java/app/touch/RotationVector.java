/*
 * Holds a vector and measures the signed turn in degrees from one vector to another.
 */
package app.touch;

/**
 * A 2-D vector (the span between two fingers) and the signed angle between two such vectors.
 */
public class RotationVector {
    public float x;
    public float y;

    public void set(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void set(RotationVector other) {
        set(other.x, other.y);
    }

    /**
     * Angle in degrees turned from {@code from} to {@code to}; positive is clockwise on screen
     * (y grows downwards), as View.setRotation expects.
     */
    public static float angleBetween(RotationVector from, RotationVector to) {
        // The difference is not wrapped, so it can lie anywhere between -360 and 360: from 170° to
        // -170° it gives -340 rather than 20.
        double degrees = Math.toDegrees(Math.atan2(to.y, to.x) - Math.atan2(from.y, from.x));
        return (float) degrees;
    }
}
