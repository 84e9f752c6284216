/*
 * ViewGroup that places children left to right and wraps to a new row when the next child does not
 * fit. onMeasure measures each child at its natural size, groups them into Line rows and sums the
 * row heights. onLayout reuses those rows, so it relies on the measure pass that came before it.
 * Leftover width in each row is split evenly and added to every child of that row, stretching the
 * row across the width.
 */
package com.dalbero.medicine_family.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
    //上限宽度
    private int mContainerWidth;
    //所有的行view 如果一行放不下就会换行
    private List<Line> mLines;
    //同一行中view之间的水平间距
    private int mHorizonalSpace = 8;
    //行与行之间的间距
    private int mVerticalSpace = 8;
    //总容器高度
    private int mContainerHeight;

    public FlowLayout(Context context) {
        super(context);
        init(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mLines = new ArrayList<>();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mLines.clear();
        //测量的值
        int modeSize = MeasureSpec.getSize(widthMeasureSpec);

        // Row width available to children excludes horizontal padding.
        mContainerWidth = modeSize - getPaddingLeft() - getPaddingRight();

        //未加padding
        Line line = null;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            //测量
            child.measure(0, 0);
            int childHeight = child.getMeasuredHeight();
            int childWidth = child.getMeasuredWidth();

            // The first row is created only when there is a child, so an empty layout has no rows
            // and a content height of 0.
            if (mLines.size() == 0) {
                line = new Line();
                mLines.add(line);
            }


            // view 可以添加到一行中
            if (line.getViews().size() == 0 || mContainerWidth - line.getLineWidth() >= childWidth) {
                line.addChild(child);
            } else {
                line = new Line();
                mLines.add(line);
                line.addChild(child);
            }

        }

        // Content height is the sum of row heights plus mVerticalSpace between rows, with none
        // after the last row.
        mContainerHeight = 0;
        for (int i = 0; i < mLines.size(); i++) {
            if (i != mLines.size() - 1) {
                mContainerHeight += mLines.get(i).getLineHeight() + mVerticalSpace;
            } else {
                mContainerHeight += mLines.get(i).getLineHeight();
            }
        }
        // Width is the spec size whatever its mode; height is the content plus vertical padding.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                mContainerHeight + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int curTop = getPaddingTop();
        //循环每一行
        for (int i = 0; i < mLines.size(); i++) {
            Line line = mLines.get(i);
            int childCntNumber = line.getViews().size();
            // Leftover width is shared by integer division; lineWidth includes a gap after the
            // last child, so that gap is not shared out. Example: width 300 with two 100-wide
            // children (lineWidth 216) gives each 42, so they are laid out at 0–142 and 150–292.
            int each = (mContainerWidth - line.getLineWidth()) / childCntNumber;
            if (i > 0) {
                Line lastLine = mLines.get(i - 1);
                curTop += lastLine.getLineHeight() + mVerticalSpace;
            }
            List<View> views = line.getViews();
            //循环行的view
            int curLeft = getPaddingLeft();
            for (int j = 0; j < views.size(); j++) {
                View child = views.get(j);
                if (j > 0) {
                    View lastChild = views.get(j - 1);
                    // Each x position chains from the previous child's right edge as laid out in
                    // this pass, so children must be laid out in row order.
                    curLeft = lastChild.getRight() + mHorizonalSpace;
                }

                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                int widthSpec = MeasureSpec.makeMeasureSpec(childWidth + each, MeasureSpec.EXACTLY);

                // Remeasured at the stretched width so the child's content lays out at that width;
                // height stays unspecified.
                child.measure(widthSpec, 0);
                child.layout(curLeft, curTop, curLeft + childWidth + each, curTop + childHeight);

            }
        }
    }


    /**
     * Row accumulator: width is the sum of child widths plus one mHorizonalSpace per child, and
     * height is the tallest child's.
     */
    private class Line {
        //每行路多宽
        private int lineWidth = 0;
        //每行路多高
        private int lineHeight = 0;
        private List<View> views;

        public Line() {
            lineWidth = 0;
            lineHeight = 0;
            views = new ArrayList<>();
        }

        public int getLineWidth() {
            return lineWidth;
        }

        public int getLineHeight() {
            return lineHeight;
        }

        public List<View> getViews() {
            return views;
        }

        public void addChild(View child) {
            // A child already in the row is ignored, so it is counted only once.
            if (views.contains(child)) {
                return;
            }
            child.measure(0, 0);


            if (views.size() == 0) {
                lineWidth += child.getMeasuredWidth();
                lineWidth += mHorizonalSpace;
                lineHeight = child.getMeasuredHeight();
            } else {
                lineWidth += child.getMeasuredWidth();
                lineWidth += mHorizonalSpace;

                lineHeight = Math.max(lineHeight, child.getMeasuredHeight());

            }
            views.add(child);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
