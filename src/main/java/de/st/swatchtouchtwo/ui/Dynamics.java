package de.st.swatchtouchtwo.ui;

/**
 * A damped spring that moves a point from its position towards a target position, one update per
 * animation frame. GraphView keeps one per data point, x and y in pixels.
 */
public class Dynamics {

    /**
     * Below this distance (pixels) and speed (pixels per second) a point is at rest.
     */
    private static final float TOLERANCE = 0.5f;

    /**
     * Longer gaps between frames are taken as this, so a late frame does not overshoot.
     */
    private static final long MAX_TIMESTEP_MILLIS = 50;

    private final float mSpringiness;
    private final float mDamping;

    private float mYposition;
    private float mXposition;
    private float mYvelocity;
    private float mXvelocity;
    private float mTargetYposition;
    private float mTargetXposition;
    private long mLastTime;

    /**
     * @param springiness  stiffness of the spring: the higher, the faster the point moves
     * @param dampingRatio 1 is critical damping (no overshoot), below 1 the point bounces
     */
    public Dynamics(float springiness, float dampingRatio) {
        mSpringiness = springiness;
        mDamping = dampingRatio * 2 * (float) Math.sqrt(springiness);
    }

    /**
     * Puts the point at rest at the given position.
     */
    public void setPosition(float yPosition, float xPosition, long now) {
        mYposition = yPosition;
        mXposition = xPosition;
        mYvelocity = 0;
        mXvelocity = 0;
        mLastTime = now;
    }

    /**
     * Sets where the point moves to; the current speed is kept.
     */
    public void setTargetPosition(float targetYPosition, float targetXPosition, long now) {
        mTargetYposition = targetYPosition;
        mTargetXposition = targetXPosition;
        mLastTime = now;
    }

    /**
     * Advances the point to the time now.
     */
    public void update(long now) {
        float dt = Math.min(now - mLastTime, MAX_TIMESTEP_MILLIS) / 1000f;
        if (dt <= 0) {
            return;
        }
        float yAcceleration = mSpringiness * (mTargetYposition - mYposition) - mDamping * mYvelocity;
        float xAcceleration = mSpringiness * (mTargetXposition - mXposition) - mDamping * mXvelocity;
        mYvelocity += yAcceleration * dt;
        mXvelocity += xAcceleration * dt;
        mYposition += mYvelocity * dt;
        mXposition += mXvelocity * dt;
        mLastTime = now;
    }

    public boolean isAtRest() {
        boolean standingStill = Math.abs(mYvelocity) < TOLERANCE && Math.abs(mXvelocity) < TOLERANCE;
        boolean atTarget = Math.abs(mTargetYposition - mYposition) < TOLERANCE
                && Math.abs(mTargetXposition - mXposition) < TOLERANCE;
        return standingStill && atTarget;
    }

    public float getYposition() {
        return mYposition;
    }

    public float getXposition() {
        return mXposition;
    }

    public float getTargetYposition() {
        return mTargetYposition;
    }
}
