/*
 * Lets the user choose day or night theme. The choice is stored as the "is_night_mode" preference,
 * shown by which checkmark is visible, and applied app-wide through AppCompatDelegate. The
 * activity then recreates itself so the new mode takes effect at once.
 */
package com.dalbero.medicine_family.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDelegate;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.utils.SpUtil;

/**
 * 主题模式
 */

public class ThemeActivity extends BaseSecondActivity {

  @BindView(R.id.daylight_selected)
  ImageView daylightSelected;
  @BindView(R.id.night_selected)
  ImageView nightSelected;

  public static void startActivity(Context context) {
    context.startActivity(new Intent(context, ThemeActivity.class));
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_theme;
  }

  @Override
  protected String getFragmentTitle() {
    return getResources().getString(R.string.theme_mode);
  }

  @Override
  protected void initContentView() {
    // With no stored preference, day mode is shown as selected.
    boolean isNightMode = SpUtil.getBoolean(mContext, "is_night_mode", false);
    daylightSelected.setVisibility(isNightMode ? View.GONE : View.VISIBLE);
    nightSelected.setVisibility(isNightMode ? View.VISIBLE : View.GONE);
  }

  @OnClick({R.id.daylight_btn, R.id.night_btn})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.daylight_btn:
        SpUtil.saveBoolean(mContext, "is_night_mode", false);
        daylightSelected.setVisibility(View.VISIBLE);
        nightSelected.setVisibility(View.GONE);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        break;
      case R.id.night_btn:
        SpUtil.saveBoolean(mContext, "is_night_mode", true);
        daylightSelected.setVisibility(View.GONE);
        nightSelected.setVisibility(View.VISIBLE);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        break;
      default:
        break;
    }
    // Runs after every click, the default branch included, so the screen is rebuilt and
    // initContentView redraws the checkmarks from the saved flag.
    this.recreate();
  }
}
