/*
 * Builds a title bar from a layout holding a left image, a centre title and a right text, and
 * fills them through show methods. Only showTitle and showRightTitle change visibility;
 * showCenterTitle just sets the text and leaves the left image and right text as they are.
 */
package com.dalbero.medicine_family.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbero.medicine_family.R;

/**
 * description ：标题栏：左侧图标、居中标题、右侧文字。
 * The left icon and the right text stay hidden until they are given; the caller sets their click
 * listeners through the getters.
 */
public class TitlesView extends FrameLayout {

    private ImageView image_left;
    private TextView title_center;
    private TextView title_right;

    public TitlesView(Context context) {
        this(context, null);
    }

    public TitlesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_titles, this, true);
        image_left = findViewById(R.id.titles_image_left);
        title_center = findViewById(R.id.titles_title_center);
        title_right = findViewById(R.id.titles_title_right);
    }

    /**
     * 左侧图标和居中标题
     */
    public void showTitle(int leftImageRes, String title) {
        image_left.setImageResource(leftImageRes);
        // Setting the image also makes it visible, so a bar without a left icon should use
        // showCenterTitle alone.
        image_left.setVisibility(View.VISIBLE);
        showCenterTitle(title);
    }

    public void showCenterTitle(String title) {
        title_center.setText(title);
    }

    public void showRightTitle(String text) {
        title_right.setText(text);
        // Visibility is set on every call and never reset here, so a right text once shown stays
        // visible even if later given empty text.
        title_right.setVisibility(View.VISIBLE);
    }

    public ImageView getImage_left() {
        return image_left;
    }

    public TextView getTitle_right() {
        return title_right;
    }
}
