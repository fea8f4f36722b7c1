/*
 * Lets a logged-in user search repair categories by keyword and add a repair plan from a chosen
 * category. The search box lives in the top bar: submitting it calls catSearch, whose callback
 * fills mData and refreshes the grid adapter, which reads mData directly. Tapping a grid cell
 * fetches that category's plans through getPlanList, and selectView shows them in a picker.
 * Picking a plan not yet in AppGlobals.cat_ids records its id and posts an AddMaterialEvent on
 * EventBus, tagged with the action value from the fragment arguments.
 */
package com.lanroren.fixmaster.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.bean.CatBean;
import com.lanroren.fixmaster.bean.CatSearchBean;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.CallBackFactory;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.model.bean.PlanBean;
import com.lanroren.fixmaster.model.event.AddMaterialEvent;
import com.lanroren.fixmaster.model.event.JumpLogin;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.utils.ImageLoader;
import com.lanroren.fixmaster.utils.KeyBoardUtil;
import com.lanroren.fixmaster.utils.ToastUtils;
import com.lanroren.fixmaster.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CatSearchFragment extends BaseFragment {
  /**
   * Last submitted search text, already trimmed.
   */
  public String keyword;
  BaseAdapter adapter;
  @BindView(R.id.txt_search)
  TextView txtSearch;
  @BindView(R.id.grid)
  GridView grid;
  @BindView(R.id.no_rl)
  RelativeLayout no_rl;
  @BindView(R.id.grid_rl)
  RelativeLayout grid_rl;
  Unbinder unbinder;
  /**
   * Holds the 'action1' argument, which selectView parses into the event's which value; rec_id
   * holds the 'rec_id' argument that is sent with every plan request.
   */
  String action;
  String rec_id;
  /**
   * The search field taken from the top bar in initTopBar; it stays null until then.
   */
  EditText editText;
  /**
   * Plan names shown in the picker, kept in the same order as the plan list so that a picker index
   * maps straight back to a plan.
   */
  private List<String> strings = new ArrayList<>();
  /**
   * Replaced wholesale by each successful search. The grid adapter reads it directly, so null
   * means an empty grid.
   */
  private List<CatSearchBean.ListBean> mData;
  private OptionsPickerView apponitTimePickerView;
  private Context context;
  private static final String TAG = "CatSearchFragment";

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View inflate = super.onCreateView(inflater, container, savedInstanceState);
    // Binds the @BindView fields and registers for EventBus; onDestroyView undoes both.
    unbinder = ButterKnife.bind(this, inflate);
    EventBus.getDefault().register(this);
    return inflate;
  }
  /**
   * Both attach overloads keep the context, and the keyboard calls use it in place of
   * getActivity().
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public void onAttach(Activity context) {
    super.onAttach(context);
    this.context = context;
  }
  @Override
  public void initData() {
    super.initData();
    // getArguments() must be non-null here; a missing key leaves the matching field null.
    action = getArguments().getString("action1");
    rec_id = getArguments().getString("rec_id");
    Log.d(TAG, "initData: " + rec_id);

  }

  @Override
  public int provideContentViewId() {
    return R.layout.fragment_catsearch;
  }

  @Override
  public void onSupportVisible() {
    super.onSupportVisible();
    Log.d(TAG, "onSupportVisible: 111");
    // Each time the fragment becomes visible, refocuses the search field and opens the keyboard
    // after a 10000 ms (ten second) delay. This is skipped if initTopBar has not yet set editText
    // or the fragment has no context.
    if (editText != null && getContext() != null) {
      UIUtils.getMainThreadHandler().postDelayed(new Runnable() {
        @Override
        public void run() {
          Log.d(TAG, "run:onSupportVisible ");
          editText.requestFocus();
          KeyBoardUtil.showKeyBoard(context, editText);
        }
      }, 10000);
    } else {
      Log.d(TAG, "onSupportVisible:  null ");
    }
  }

  @Override
  public void initTopBar() {
    getTopBar().openSearch().setHint(getString(R.string.search_hint));
    getTopBar().setReset(true).openSearch().openEdit();
    getTopBar().setBackImage(0);
    // Cancel hides the keyboard first, then leaves through the activity's back handling.
    getTopBar().setRightText(getString(R.string.cancel)).onRightClick(new Runnable() {
      @Override
      public void run() {
        KeyBoardUtil.hideKeyBoard(getActivity(), editText);
        getActivity().onBackPressed();
      }
    });

    editText = (EditText) getTopBar().getView(R.id.edit_search);
    editText.setHint(getString(R.string.search_hint));
    editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only the keyboard's search action is handled. An empty or whitespace-only query skips
        // the request but still hides the keyboard. The field is cleared after the request is
        // sent, while keyword keeps the text. Returning false lets the default editor action run
        // as well.
        if (i == EditorInfo.IME_ACTION_SEARCH) {
          keyword = textView.getText().toString().trim();
          if (!TextUtils.isEmpty(keyword)) {
            catSearch(keyword);
            editText.setText("");
          }
          KeyBoardUtil.hideKeyBoard(getActivity(), editText);
        }
        return false;
      }
    });

    editText.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        Log.d(TAG, "onTouch: xxxxxxxxxxxxx");
        editText.requestFocus();
        KeyBoardUtil.showKeyBoard(context, editText);
        return false;
      }
    });
  }

  public void catSearch(String keyword) {
    // AppGlobals.getUser() must return a user here. The request sends the repairman id, an empty
    // second argument and the keyword.
    Log.d(TAG, "catSearch: AppGlobals.getUser().getRepairman_id() " + AppGlobals.getUser().getRepairman_id());
    Log.d(TAG, "catSearch: keyword " + keyword);
    CatBean.getCategoryList(AppGlobals.getUser().getRepairman_id(), "", keyword,
        getCategoryCallBack());
  }

  @NonNull
  private RetrofitListener<BaseResponse> getCategoryCallBack() {
    return new RetrofitListener<BaseResponse>() {
      @Override
      public void onSuccess(BaseResponse result) {
        // After a successful response txtSearch is shown, and exactly one of grid_rl and no_rl is
        // visible, chosen by whether the list has items. adapter is created in initView, which
        // must have run before a response arrives.
        if (result.isSuccessful()) {
          CatSearchBean catSearchBean = result.getResult(CatSearchBean.class);
          Log.d(TAG, "onSuccess: CatSearchBean " + catSearchBean.toString());
          txtSearch.setVisibility(View.VISIBLE);
          mData = catSearchBean.getList();
          if (mData != null && !mData.isEmpty()) {
            grid_rl.setVisibility(View.VISIBLE);
            no_rl.setVisibility(View.GONE);
          } else {
            no_rl.setVisibility(View.VISIBLE);
            grid_rl.setVisibility(View.GONE);
          }
          adapter.notifyDataSetChanged();
        } else {
          // A failed request shows the server's message and leaves the grid as it was.
          ToastUtils.show(result.getMsg());

        }
      }

      @Override
      public void onError(String msg) {
        // Network errors are only logged, and the user gets no feedback.
        Log.d(TAG, "onError: getCategoryCallBack " + msg);
      }
    };
  }

  @Override
  public void initView() {

    // Relies on initTopBar having already set editText, since postDelayed below is called on it.
    // The keyboard opens 250 ms after setup.
    initAdapter();
    grid.setAdapter(adapter);
    editText.postDelayed(new Runnable() {
      @Override
      public void run() {
        KeyBoardUtil.showKeyBoard(getActivity(), editText);
      }
    }, 250);
    grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CatSearchBean.ListBean item1 = (CatSearchBean.ListBean) adapter.getItem(position);

        // A user who is not logged in gets a JumpLogin event instead of a plan request. The item
        // is looked up before this check but used only after it.
        if (!AppGlobals.isLogin()) {
          EventBus.getDefault().post(new JumpLogin());
          return;
        }
        getPlanList(item1.getCat_id());
      }
    });
  }

  private void initAdapter() {
    if (adapter == null) {
      adapter = new BaseAdapter() {
        @Override
        public int getCount() {
          // Guards the case where the grid is set up before any search has returned.
          return mData == null ? 0 : mData.size();
        }

        @Override
        public Object getItem(int position) {
          return mData == null ? null : mData.get(position);
        }

        @Override
        public long getItemId(int position) {
          // Every item id is 0; the click handler fetches the item by position instead.
          return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
          // Inflates a fresh cell on every call and ignores convertView. Because no parent is
          // passed, the layout root's own layout params are not applied.
          View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.grid_item2, null);
          ImageView imgCover = (ImageView) inflate.findViewById(R.id.img_cover);
          TextView txtName = (TextView) inflate.findViewById(R.id.txt_name);
          ImageLoader.intoFor120(getActivity(), mData.get(position).getCat_img(), imgCover);
          txtName.setText(mData.get(position).getCat_name());
          return inflate;
        }
      };
    }
  }

  private void selectView(final List<PlanBean.ListBean> list) {

    strings.clear();
    // Rebuilds strings from scratch each time, so the picker lists exactly this response's plans
    // in order.
    for (int i = 0; i < list.size(); i++) {
      strings.add(list.get(i).getCat_name());
    }
    Log.d(TAG, "selectView: strings " + strings.size());
    apponitTimePickerView = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
      @Override
      public void onOptionsSelect(int options1, int option2, int options3, View v) {
        // options1 is the picked index in strings, which is the same index in list.
        PlanBean.ListBean listBean = list.get(options1);
        String str = listBean == null ? null : listBean.getCat_id();
        if (null != listBean && !TextUtils.isEmpty(str)) {
          // Skip plans that were already added
          Boolean equals = false;
          // Linear scan over the app-wide id list. TextUtils.equals compares by content and also
          // handles null.
          for (int i = 0; i < AppGlobals.cat_ids.size(); i++) {
            if (TextUtils.equals(str, AppGlobals.cat_ids.get(i))) {
              equals = true;
              break;
            }
          }
          if (equals) {
            // The duplicate toast is posted through the main-thread handler, and the plan is not
            // added again.
            UIUtils.getMainThreadHandler().post(new Runnable() {
              @Override
              public void run() {
                Toast.makeText(getActivity(), getString(R.string.have_this),
                    Toast.LENGTH_SHORT).show();
              }
            });
            return;
          }
          // The id is recorded before the event is posted, so picking the same plan a second time
          // fails the duplicate check. which comes from action, so an action of "2" gives which 2;
          // a null or non-numeric action makes parseInt throw.
          AppGlobals.cat_ids.add(str);
          AddMaterialEvent addMaterialEvent = new AddMaterialEvent();
          addMaterialEvent.which = Integer.parseInt(action);
          addMaterialEvent.object = list.get(options1);
          EventBus.getDefault().post(addMaterialEvent);
        }
      }
    }).setSubmitColor(Color.parseColor("#FF4904"))
        .setCancelColor(Color.parseColor("#FF4904")).build();
    apponitTimePickerView.setTitleText(getString(R.string.fix_plan));
    apponitTimePickerView.setPicker(strings);//一级选择器
    apponitTimePickerView.isDialog();
    apponitTimePickerView.show();
  }

  private void getPlanList(String cat_id) {
    // rec_id comes from the fragment arguments and cat_id from the tapped grid item.
    FixController.getRepairPlan(rec_id, cat_id, CallBackFactory.getInstance(new RetrofitListener<BaseResponse>() {

      @Override
      public void onSuccess(BaseResponse result) {
        if (result.isSuccessful()) {
          PlanBean planBean = result.getResult(PlanBean.class);
          List<PlanBean.ListBean> list = planBean.getList();
          Log.d(TAG, "onSuccess:list " + list);
          // A null plan list shows a "no solution" toast, while an empty list still opens the
          // picker with nothing to choose.
          if (list != null) {
            selectView(list);
          } else {
            ToastUtils.show(getString(R.string.solution_no_exist));
          }
        } else {
          ToastUtils.show(result.getMsg());
        }
      }

      @Override
      public void onError(String msg) {
        // The error is shown with the app's error-code text placed before the message.
        ToastUtils.show(FixMasterApp.getStringFromId(R.string.error_code) + msg);
        Log.d(TAG, "onError: getRepairPlan " + msg);
      }
    }));
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Undoes the EventBus registration and view binding made in onCreateView. After unbind, the
    // bound view fields are null.
    EventBus.getDefault().unregister(this);

    unbinder.unbind();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMsg(final AddMaterialEvent event) {

  }
}
