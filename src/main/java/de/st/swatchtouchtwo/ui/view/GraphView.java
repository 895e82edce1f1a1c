/*
 * Draws an animated line chart of float values, with a filled area under it, vertical interval
 * lines with labels from a GraphConfig, y-axis value labels, and a "no data" text when there is
 * nothing to show. setChartData clamps each value to [0, mMaximumYValue], keeps one Dynamics per
 * value and gives each a pixel target, then posts the animator. The animator advances every
 * Dynamics to the current animation time, reposts itself while any of them is moving, and
 * invalidates so that onDraw paints the current positions. Pixel positions depend on the view size
 * and on datapoints.length, so onSizeChanged sets the targets again from mValidPoints. All drawing
 * shares the single mPaint, so each draw step first calls its configPaint helper.
 */
package de.st.swatchtouchtwo.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.ui.Dynamics;
import de.st.swatchtouchtwo.ui.FontProvider;
import de.st.swatchtouchtwo.ui.GraphConfig;

import java.util.Arrays;

public class GraphView extends View {

    /**
     * Passed with DEFAULT_DAMPING_RATIO to the constructor of every Dynamics this view creates.
     */
    private static final float DEFAULT_SPRINGINESS = 70;
    //ratio=1.0 is critical damp (non bouncy, fastest to stable)
    private static final float DEFAULT_DAMPING_RATIO = 1.0f;
    /**
     * Stroke width in pixels for the vertical interval lines; CHART_STROKE_SIZE is the width for
     * the chart line.
     */
    private static final int INTERVALL_STROKE_SIZE = 2;
    private static final int CHART_STROKE_SIZE = 5;
    /**
     * Spacing of the y-axis labels as a fraction of mValueCount: with the default maximum of 999
     * the count is 1000, so labels fall every 200 units.
     */
    private static final float LABEL_DISTANCE = 0.2f;
    //PaintConfig
    private Paint mPaint = new Paint();
    /**
     * Used as the background color and as the MULTIPLY color filter for lines and text; it is 0
     * until setPrimaryColor is called.
     */
    private int primaryColor;
    /**
     * Holds a color resource id, not a color; it is resolved with getResources().getColor each
     * time a paint is configured, as is graphColor.
     */
    private int secondaryColorId = R.color.grey_text;
    private int graphColor = R.color.grey_bg;
    /**
     * Top of the value axis: incoming values are clamped to it, and getYPos scales by it, so it
     * maps to the top padding.
     */
    private float mMaximumYValue = 999;
    /**
     * Number of integer steps from 0 to the maximum inclusive; drawLabels uses it for label
     * spacing.
     */
    private float mValueCount = mMaximumYValue + 1;
    /**
     * One animated pixel position per chart point, index-aligned with the values; it stays null
     * until the first non-null setChartData, and until then onDraw shows only the empty text.
     */
    private Dynamics[] datapoints;
    /**
     * Last clamped values, kept so onSizeChanged can rebuild pixel targets at the new size.
     */
    private float[] mValidPoints;
    /**
     * Default config used until setChartData gets a non-null one: maximum 999, empty labels, and
     * an interval line at every index.
     */
    private GraphConfig mConfig = new GraphConfig() {
        @Override
        public float getMaxValue(float[] points) {
            //do nothing
            return 999f;
        }

        @Override
        public String getFormattedLabel(int xPos) {
            //do nothing
            return "";
        }

        @Override
        public boolean shouldDrawIntervall(int xPos) {
            //nothing
            return true;
        }
    };
    /**
     * Frame loop: it runs on the UI thread through post/postDelayed and needs datapoints to be
     * non-null.
     */
    private Runnable animator = new Runnable() {
        @Override
        public void run() {
            // One timestamp for all points keeps them advancing in step within a frame.
            final long frameTimeMillis = AnimationUtils.currentAnimationTimeMillis();
            boolean needNewFrame = false;

            for (final Dynamics element : datapoints) {
                element.update(frameTimeMillis);
                if (!element.isAtRest()) {
                    needNewFrame = true;
                }
            }
            if (needNewFrame) {
                // Reposts every 20 ms, about 50 frames per second, only while some point is not
                // yet at rest.
                postDelayed(this, 20);
            }
            // Invalidates even when no new frame is scheduled, so the final resting position is
            // drawn.
            invalidate();
        }
    };

    public GraphView(Context context) {
        super(context);
    }

    public GraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GraphView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Changes both the background and the color filter used by the line and text paints.
     */
    public void setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
        setBackgroundColor(primaryColor);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (datapoints != null && mValidPoints != null) {
            final long currentTimeMillis = AnimationUtils.currentAnimationTimeMillis();
            for (int i = 0; i < datapoints.length; i++) {
                final float value = i < mValidPoints.length ? mValidPoints[i] : 0f;
                datapoints[i].setTargetPosition(getYPos(value, mMaximumYValue), getXPos(i), currentTimeMillis);
            }
            // Removing pending runs first keeps a single animator chain; two chains would each
            // repost and update the points twice per frame.
            removeCallbacks(animator);
            post(animator);
        }
    }

    /**
     * Takes a color resource id; it does not invalidate, so the new color shows at the next draw.
     */
    public void setSecondaryColorId(int secondaryColorId) {
        this.secondaryColorId = secondaryColorId;
    }

    private void setMaximumYValue(float newUpperLimit) {
        // Zero and negative limits are ignored. A positive limit is rounded, e.g. 1234.6 becomes
        // 1235 with a value count of 1236.
        if (newUpperLimit > 0) {
            mMaximumYValue = Math.round(newUpperLimit);
            mValueCount = mMaximumYValue + 1; //0 is always the lower limit
        }
    }

    /**
     * A null array is ignored entirely. A null config keeps the previous config and maximum. The
     * maximum is updated before validatePoints, so clamping and every y target below use the new
     * scale. The branches differ only in how the Dynamics array is sized and where each point
     * starts its animation.
     */
    public void setChartData(@Nullable float[] newPoints, GraphConfig config) {
        boolean needInvalidate = false;
        if (newPoints != null) {
            float newUpperLimit;
            if (config != null) {
                newUpperLimit = config.getMaxValue(newPoints);
                if (newUpperLimit != mMaximumYValue) {
                    needInvalidate = true;
                    //adapt the maximum value
                    setMaximumYValue(newUpperLimit);
                }
                //set new config
                mConfig = config;
            }
            //remove points that are invalid
            float[] validPoints = validatePoints(newPoints);
            mValidPoints = validPoints;

            final long currentTimeMillis = AnimationUtils.currentAnimationTimeMillis();
            // set-up the dynamic points for the first time
            if (datapoints == null) {
                // First data: datapoints is assigned before the loop, so getXPos spaces the points
                // by the new count, and every point starts at the baseline and rises to its value.
                datapoints = new Dynamics[validPoints.length];
                for (int i = 0; i < validPoints.length; i++) {
                    datapoints[i] = new Dynamics(DEFAULT_SPRINGINESS, DEFAULT_DAMPING_RATIO);
                    datapoints[i].setPosition(getYPos(0, mMaximumYValue), getXPos(i), currentTimeMillis);
                    datapoints[i].setTargetPosition(getYPos(validPoints[i], mMaximumYValue), getXPos(i), currentTimeMillis);
                }
                needInvalidate = true;
                removeCallbacks(animator);
                post(animator);
            } else if (validPoints.length == 0) {
                //there are no points set
                for (int i = 0; i < datapoints.length; i++) {
                    // Empty data keeps the old array length and drops every point to the baseline;
                    // hastValidPoints then turns false and onDraw overlays the empty text.
                    datapoints[i].setTargetPosition(getYPos(0f, mMaximumYValue), getXPos(i), currentTimeMillis);
                }
                needInvalidate = true;
                removeCallbacks(animator);
                post(animator);
            } else if (datapoints.length < validPoints.length) {
                // Growing: old points are recreated from their current animated position, so a
                // running animation continues from what is on screen.
                final Dynamics[] oldPoints = datapoints;
                // the new array is set first, so x positions use the new point count
                datapoints = new Dynamics[validPoints.length];
                //datapoints exists already so we have to copy them
                for (int i = 0; i < oldPoints.length; i++) {
                    datapoints[i] = new Dynamics(DEFAULT_SPRINGINESS, DEFAULT_DAMPING_RATIO);
                    // The old x was computed with the old count, so the point also slides
                    // sideways. For example, going from 3 to 5 points moves index 1 from half the
                    // width to a quarter of it.
                    datapoints[i].setPosition(oldPoints[i].getYposition(), oldPoints[i].getXposition(), currentTimeMillis);
                    datapoints[i].setTargetPosition(getYPos(validPoints[i], mMaximumYValue), getXPos
                            (i), currentTimeMillis);
                }

                for (int i = oldPoints.length; i < validPoints.length; i++) {
                    //the new points are not existent 'yet' so we have to append with a base
                    // point
                    // and a target position
                    datapoints[i] = new Dynamics(DEFAULT_SPRINGINESS, DEFAULT_DAMPING_RATIO);
                    // Appended points have no previous position, so they start at the baseline at
                    // their new x.
                    datapoints[i].setPosition(getYPos(0f, mMaximumYValue), getXPos(i), currentTimeMillis);
                    datapoints[i].setTargetPosition(getYPos(validPoints[i], mMaximumYValue), getXPos
                            (i), currentTimeMillis);
                }
                removeCallbacks(animator);
                post(animator);
            } else if (datapoints.length > validPoints.length) {
                //we have more points set than delivered
                //we reinit the array
                final Dynamics[] oldPoints = datapoints;
                // Shrinking: only the first validPoints.length points are carried over from their
                // current positions; the rest are dropped.
                datapoints = new Dynamics[validPoints.length];
                //create a new array with the valid points, clean the old ones
                for (int i = 0; i < validPoints.length; i++) {
                    datapoints[i] = new Dynamics(DEFAULT_SPRINGINESS, DEFAULT_DAMPING_RATIO);
                    datapoints[i].setPosition(oldPoints[i].getYposition(), oldPoints[i].getXposition(), currentTimeMillis);
                    datapoints[i].setTargetPosition(getYPos(validPoints[i], mMaximumYValue), getXPos(i), currentTimeMillis);
                }
                removeCallbacks(animator);
                post(animator);
            } else {
                //everything seems to be ok, so we just change the target position
                for (int i = 0; i < validPoints.length; i++) {
                    // Same length: the existing Dynamics objects are reused and only their targets
                    // change.
                    datapoints[i].setTargetPosition(getYPos(validPoints[i], mMaximumYValue),
                            getXPos(i), currentTimeMillis);
                }
                removeCallbacks(animator);
                post(animator);
            }
            // Only the first setup, empty data and a changed maximum force an immediate redraw; in
            // the other cases the posted animator invalidates on its first run.
            if (needInvalidate) {
                invalidate();
            }
        }
    }

    private void drawEmptyText(Canvas canvas) {
        configPaintForText();
        final String emptyString = getResources().getString(R.string.graph_no_data).toUpperCase();
        final Rect textBounds = new Rect();
        mPaint.getTextBounds(emptyString, 0, emptyString.length(), textBounds);

        // The baseline is placed half the text height below the vertical center. For example, a
        // 300 px canvas and 20 px text give y = 160, so the text is centered on both axes.
        final float yAnchor = (canvas.getHeight() + textBounds.height()) / 2f;
        final float xAnchor = (canvas.getWidth() - textBounds.width()) / 2f;
        canvas.drawText(emptyString, xAnchor, yAnchor, mPaint);
    }

    private float[] validatePoints(float[] newPoints) {
        // Works on a copy, so the caller's array is not modified and the length is kept. With a
        // maximum of 999, [-5, 500, 1200] becomes [0, 500, 999].
        float tmp[] = Arrays.copyOf(newPoints, newPoints.length);
        /*
        now perform checks for valid points
         */
        for (int i = 0; i < newPoints.length; i++) {
            //we set the min value if there is less then 0
            if (newPoints[i] < 0) {
                tmp[i] = 0;
            }
            //if we are above the mMaximum y value we set the point to the max
            if (newPoints[i] > mMaximumYValue) {
                tmp[i] = mMaximumYValue;
            }
        }
        return tmp;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // we normalize the values to fit in the canvas
        final float maximumMax = getMaxYPosition(datapoints);
        if (datapoints != null) {
            // Later steps paint over earlier ones: interval lines and their labels, then the chart
            // line, then the fill, then the y labels, and the empty text on top.
            drawIntervalls(canvas);
            drawLineChart(canvas);
            fillChart(canvas);
            drawLabels(canvas, maximumMax);
            if (!hastValidPoints()) {
                //draw information text
                drawEmptyText(canvas);
            }
        } else {
            //display an information text
            //draw information text
            drawEmptyText(canvas);
        }
    }

    /**
     * Checks targets rather than current positions, so the empty text appears as soon as all
     * values go to zero, before the points finish falling. An empty array returns false.
     */
    private boolean hastValidPoints() {
        boolean pointsOk = false;
        for (Dynamics d : datapoints) {
            if (d.getTargetYposition() != getYPos(0f, mMaximumYValue)) {
                pointsOk = true;
                break;
            }
        }
        return pointsOk;
    }

    /*
        draw y intervall lines
     */
    private void drawIntervalls(Canvas canvas) {
        //loop over the points
        for (int i = 0; i < datapoints.length; i++) {
            // The paint is reconfigured on every iteration because the text setup switches the
            // shared paint from stroke to fill.
            if (mConfig.shouldDrawIntervall(i)) {
                configPaintForIntervalLines();
                //draw the line
                canvas.drawLine(getXPos(i), getPaddingTop(), getXPos(i), getHeight(), mPaint);
                configPaintForText();
                //draw label on barChart element
                canvas.drawText(mConfig.getFormattedLabel(i), getXPos(i) + getResources()
                                .getDimensionPixelSize(R.dimen.spacing_xs),
                        getPaddingTop() + getResources()
                                .getDimensionPixelSize(R.dimen.spacing_l), mPaint);
            }
        }
    }

    private void drawLabels(Canvas canvas, float max) {
        //draw y axis labels
        configPaintForText();
        // Labels stop before the maximum. With maximum 999, labels 200, 400, 600 and 800 are
        // drawn, and 1000 is skipped because it is not less than 999.
        for (int i = 1; (i * (mValueCount * LABEL_DISTANCE)) < mMaximumYValue; i++) {
            final float value = (i * (mValueCount * LABEL_DISTANCE));
            final String label = String.valueOf((int) value);
            final int labelPosY = (int) getYPos(value, max);
            final Rect bounds = new Rect();
            mPaint.getTextBounds(label, 0, label.length(), bounds);
            // The text baseline is raised by half the label height above the value's y position,
            // with a small left inset inside the left padding.
            canvas.drawText(label, getPaddingLeft() + getResources()
                    .getDimensionPixelSize(R.dimen.spacing_s), labelPosY - bounds.height() / 2,
                    mPaint);
        }
    }

    private void drawLineChart(Canvas canvas) {
        final Path path = createPath();
        configPaintToDrawChart();
        //draw the path to the canvas
        canvas.drawPath(path, mPaint);

    }

    /**
     * The path runs through the current animated positions in index order; with no points it stays
     * empty and nothing is drawn.
     */
    private Path createPath() {
        final Path res = new Path();
        // create path for the graph using moveTo() and lineTo()
        if (datapoints.length > 0) {
            res.moveTo(getXPos(0), datapoints[0].getYposition());
            for (int i = 0; i < datapoints.length; i++) {
                res.lineTo(getXPos(i), datapoints[i].getYposition());
            }
        }
        return res;
    }

    private void fillChart(Canvas canvas) {
        final Path path = createFillPath();
        configPaintToFillChart();
        canvas.drawPath(path, mPaint);
    }

    /**
     * Outlines the area under the curve. It starts at the bottom-left corner (x 0, not the left
     * padding), runs through each point, then closes along a bottom edge one pixel below the view.
     * With no points the path is empty.
     */
    private Path createFillPath() {
        final Path path = new Path();
        if (datapoints.length > 0) {
            path.moveTo(0, getHeight());
            for (int i = 0; i < datapoints.length; i++) {
                path.lineTo(getXPos(i), datapoints[i].getYposition());
            }
            path.lineTo(getWidth(), getHeight() + 1);
            path.lineTo(0, getHeight() + 1);
        }
        return path;
    }

    /*
        utility methods to clean up the code
     */

    private Paint configPaintForIntervalLines() {
        // Every helper sets each paint property its drawing relies on, because mPaint carries the
        // previous helper's settings over.
        mPaint.setColorFilter(new PorterDuffColorFilter(primaryColor, PorterDuff.Mode.MULTIPLY));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(INTERVALL_STROKE_SIZE);
        mPaint.setColor(getResources().getColor(secondaryColorId));
        mPaint.setAntiAlias(true);
        return mPaint;
    }

    private Paint configPaintForText() {
        mPaint.setColorFilter(new PorterDuffColorFilter(primaryColor, PorterDuff.Mode.MULTIPLY));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getResources().getColor(secondaryColorId));
        mPaint.setTextAlign(Paint.Align.LEFT);
        // A new FontProvider and typeface lookup happen on every call, including once per interval
        // label.
        mPaint.setTypeface(new FontProvider().getTypeface(getContext(), Typeface.NORMAL));
        mPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_charts));
        mPaint.setAntiAlias(true);
        return mPaint;
    }

    private Paint configPaintToFillChart() {
        // The color filter is cleared so graphColor is drawn as is, not multiplied with
        // primaryColor.
        mPaint.setColorFilter(null);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getResources().getColor(graphColor));
        mPaint.setAntiAlias(true);
        return mPaint;
    }

    private Paint configPaintToDrawChart() {
        mPaint.setColorFilter(new PorterDuffColorFilter(primaryColor, PorterDuff.Mode.MULTIPLY));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(CHART_STROKE_SIZE);
        mPaint.setColor(getResources().getColor(secondaryColorId));
        mPaint.setAntiAlias(true);
        return mPaint;
    }
    /*
    return the 'current' height of the drawing area
     */

    private float getMaxYPosition(final Dynamics[] points) {
        float pos = 0f;
        if (points != null && points.length != 0) {
            // When the maximum is zero, it falls back to the largest current y pixel among the
            // points; null or empty input gives 0.
            if (mMaximumYValue != 0f) {
                return mMaximumYValue;
            } else {
                pos = points[0].getYposition();
                for (int i = 1; i < points.length; i++) {
                    if (points[i].getYposition() > pos) {
                        pos = points[i].getYposition();
                    }
                }
            }
        }
        return pos;
    }
    /*
    return the y position of value
     */

    private float getYPos(float value, float maximum) {
        // Maps 0 to the bottom of the padded area and the maximum to the top padding. With height
        // 300, padding top 10 and bottom 20: maxHeight is 270, so value 500 of 1000 gives 270 -
        // 135 + 10 = 145.
        float maxHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        return maxHeight - value / maximum * maxHeight + getPaddingTop();
    }

    private float getXPos(float xValue) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Spreads indices evenly from the left padding to the right edge of the padded width. With
        // 5 points and a width of 400, index 2 lands at 2/4 * 400 = 200. Math.max(1, …) keeps a
        // single point from dividing by zero and places it at the left.
        return xValue / Math.max(1, datapoints.length - 1) * width + getPaddingLeft();
    }
}
