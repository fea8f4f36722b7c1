/*
 * Hosts an ExerciseFragment inside fl_content and passes on the 'cat_id' and 'title' extras from
 * the launching intent as fragment arguments. The layout comes from provideContentViewId.
 * ButterKnife binds the top bar in onCreate, setTopBar hands it to the base class, and onDestroy
 * releases the binding.
 */
package com.lanroren.fixmaster.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.ui.base.BaseActivity;
import com.lanroren.fixmaster.view.TopBar;

public class ExerciseActivity extends BaseActivity {

  Unbinder bind;
  @BindView(R.id.top_bar)
  TopBar topBar;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    bind = ButterKnife.bind(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    bind.unbind();
  }

  @Override
  public void initView() {
    super.initView();
    // Missing extras arrive as null and are passed on to the fragment unchanged.
    String id = getIntent().getStringExtra("cat_id");
    String title = getIntent().getStringExtra("title");
    ExerciseFragment exerciseFragment = new ExerciseFragment();
    Bundle bundle = new Bundle();
    bundle.putString("cat_id", id);
    bundle.putString("title", title);
    exerciseFragment.setArguments(bundle);
    loadRootFragment(R.id.fl_content, exerciseFragment);

  }

  @Override
  public void setTopBar() {
    mTopBar = topBar;
  }

  @Override
  protected int provideContentViewId() {
    return R.layout.activity_exercise;
  }
}
