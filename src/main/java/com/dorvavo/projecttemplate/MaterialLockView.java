/*
 * A touch-driven pattern input. onTouchEvent turns each finger position into a grid cell through
 * addCellAt, appends the cell to mPattern and tells the listener after each addition. When the
 * finger lifts, it reports the finished pattern. onDraw paints the path through the chosen cells,
 * plus a trailing line to the finger while drawing, over nine dots coloured by whether each is
 * chosen. mPattern is the one piece of state shared by touch handling, drawing and the listener.
 */
package com.dorvavo.projecttemplate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots on which the user draws an unlock pattern with a finger. The simple pattern
 * is the drawn cells' numbers in order, 1 to 9 row by row. The listener gets the view's own cell
 * list, so clearing that list clears the grid.
 */
public class MaterialLockView extends View {
    /**
     * Cells in the order drawn. Each cell appears at most once per draw, because addCellAt skips
     * cells already in the list.
     */
    private final List<Cell> mPattern = new ArrayList<>();
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mSelectedColor;
    private OnPatternListener mListener;
    /**
     * True from a down event until an up or cancel; only then does onDraw extend the path to the
     * finger.
     */
    private boolean mDrawing;
    /**
     * The last touch point, kept for the trailing line in onDraw.
     */
    private float mTouchX, mTouchY;

    public static class Cell {
        public final int row, column;

        Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }

    /**
     * Every callback does nothing unless overridden.
     */
    public static abstract class OnPatternListener {
        public void onPatternStart() {
        }

        public void onPatternCleared() {
        }

        public void onPatternCellAdded(List<Cell> pattern, String SimplePattern) {
        }

        public void onPatternDetected(List<Cell> pattern, String SimplePattern) {
        }
    }

    public MaterialLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSelectedColor = getResources().getColor(R.color.accent);
        mPathPaint.setColor(mSelectedColor);
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeCap(Paint.Cap.ROUND);
        mPathPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces a square whose side is the smaller offered side. Cells are then square, and
        // getWidth alone gives the cell size everywhere else.
        int size = Math.min(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no listener, the view consumes no touches and the gesture goes to its parent.
        if (mListener == null)
            return false;
        mTouchX = event.getX();
        mTouchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new draw clears what is left of the last one.
                mPattern.clear();
                mListener.onPatternCleared();
                mListener.onPatternStart();
                mDrawing = true;
                addCellAt(mTouchX, mTouchY);
                break;
            case MotionEvent.ACTION_MOVE:
                // One move event can batch several earlier positions. Feeding them in order keeps
                // a fast swipe from skipping a dot between samples.
                for (int i = 0; i < event.getHistorySize(); i++)
                    addCellAt(event.getHistoricalX(i), event.getHistoricalY(i));
                addCellAt(mTouchX, mTouchY);
                break;
            case MotionEvent.ACTION_UP:
                mDrawing = false;
                // A tap that hit no dot reports nothing. Otherwise the cells stay in the list
                // until the next down, so the finished pattern remains drawn.
                if (!mPattern.isEmpty())
                    mListener.onPatternDetected(mPattern, simplePattern());
                break;
            case MotionEvent.ACTION_CANCEL:
                mDrawing = false;
                mPattern.clear();
                mListener.onPatternCleared();
                break;
        }
        // Redrawing after every event lets the trailing line follow the finger.
        invalidate();
        return true;
    }

    /**
     * Adds the cell whose dot is near the point, once per draw.
     */
    private void addCellAt(float x, float y) {
        // Example: a width of 300 gives a cellSize of 100. A touch at (150, 160) falls in row 1,
        // column 1 and is 10 px from that dot's centre (150, 150), within the hit radius 100/3 ≈
        // 33.3, so cell 5 is added.
        float cellSize = getWidth() / 3f;
        int row = (int) (y / cellSize), column = (int) (x / cellSize);
        float dx = x - (column + 0.5f) * cellSize, dy = y - (row + 0.5f) * cellSize;
        // Comparing squared distances against (cellSize/3)² accepts only a small circle around
        // each dot, so a path can pass between dots without picking them. Rows or columns outside
        // 0 to 2 are ignored.
        if (row < 0 || row > 2 || column < 0 || column > 2 || isSelected(row, column) || dx * dx + dy * dy > cellSize * cellSize / 9)
            return;
        mPattern.add(new Cell(row, column));
        // The listener gets the live list, which keeps growing as more cells are added.
        mListener.onPatternCellAdded(mPattern, simplePattern());
    }

    private boolean isSelected(int row, int column) {
        for (Cell cell : mPattern)
            if (cell.row == row && cell.column == column)
                return true;
        return false;
    }

    private String simplePattern() {
        StringBuilder simple = new StringBuilder();
        for (Cell cell : mPattern)
            simple.append(cell.row * 3 + cell.column + 1);
        return simple.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellSize = getWidth() / 3f;
        // Stroke width and dot radius scale with the view, so the grid keeps its proportions at
        // any size.
        mPathPaint.setStrokeWidth(cellSize / 12);
        Path path = new Path();
        for (int i = 0; i < mPattern.size(); i++) {
            float x = (mPattern.get(i).column + 0.5f) * cellSize, y = (mPattern.get(i).row + 0.5f) * cellSize;
            if (i == 0)
                path.moveTo(x, y);
            else
                path.lineTo(x, y);
        }
        // The trailing segment runs from the last chosen dot to the finger.
        if (mDrawing && !mPattern.isEmpty())
            path.lineTo(mTouchX, mTouchY);
        canvas.drawPath(path, mPathPaint);
        for (int row = 0; row < 3; row++)
            for (int column = 0; column < 3; column++) {
                // Dots are drawn after the path so they sit on top of the line.
                mDotPaint.setColor(isSelected(row, column) ? mSelectedColor : Color.GRAY);
                canvas.drawCircle((column + 0.5f) * cellSize, (row + 0.5f) * cellSize, cellSize / 8, mDotPaint);
            }
    }
}
