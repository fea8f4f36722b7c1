/*
 * Form fragment for entering a spare part by hand: a name, a list of name/value parameter rows,
 * remarks with a 150-character counter, and up to six images. When mode is 0 it starts empty and
 * saving calls stuffAdd; otherwise initData loads the part by user_id and stuff_id, updateUI fills
 * the form, and saving calls stuffEdit. On save, check and checkStuff validate first, then newly
 * picked images go through uploadImage, whose returned list is passed on as a JSON array to the
 * add or edit call. preJson holds the image list already stored for the part, and stuffs mirrors
 * the row views inside llStuff.
 */
package com.lanroren.fixmaster.ui.setting.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.interfaces.PictureClickListener;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.CallBackFactory;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.model.bean.StuffBean;
import com.lanroren.fixmaster.model.bean.UploadImageBean;
import com.lanroren.fixmaster.model.event.DeleteEvent;
import com.lanroren.fixmaster.model.event.UpdateDataEvent;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.ui.base.GridImageAdapter;
import com.lanroren.fixmaster.utils.FileUtils;
import com.lanroren.fixmaster.utils.FullyGridLayoutManager;
import com.lanroren.fixmaster.utils.ImageUtil;
import com.lanroren.fixmaster.utils.ProgressDialogUtil;
import com.lanroren.fixmaster.utils.ToastUtils;
import com.lanroren.fixmaster.utils.ViewUtils;
import com.lanroren.fixmaster.view.StuffItemView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 手动录入备件
 */
public class EditAndAddStuff extends BaseFragment {
    /**
     * Argument key for the user id that initData reads and that the load, add and edit requests
     * send.
     */
    public static final String USER_ID = "user_id";
    /**
     * Argument key; when false, initData hides the add, save and counter views and disables both
     * text fields, and updateUI makes the image grid non-editable.
     */
    public static final String CAN_EDIT = "can_edit";
    /**
     * Log tag used by stuffEdit.
     */
    public static final String TAG = "EditAndAddStuff";

    @BindView(R.id.edit_key)
    TextView editKey;
    @BindView(R.id.edit_value)
    EditText editValue;
    @BindView(R.id.ll_stuff)
    LinearLayout llStuff;
    @BindView(R.id.txt_add)
    TextView txtAdd;
    @BindView(R.id.edit_remarks)
    EditText editRemarks;
    @BindView(R.id.txt_edit_size)
    TextView txtEditSize;
    @BindView(R.id.ll_remarks)
    LinearLayout llRemarks;
    @BindView(R.id.image_ll)
    LinearLayout llImage;
    @BindView(R.id.stuff_rv)
    RecyclerView recyclerView;
    @BindView(R.id.txt_save)
    TextView txtSave;
    /**
     * 0 selects add mode; any other value loads and edits the part named by stuff_id. initData
     * reads both to choose its branch, so they must be set before it runs. OnDeleteMsg only acts
     * when mode is exactly 1.
     */
    public int mode = 0;
    public String stuff_id;
    /**
     * Row views in the order they sit in llStuff; each add and delete path updates both, and
     * getStuffJson serializes this list.
     */
    List<StuffItemView> stuffs = new ArrayList<>();
    private GridImageAdapter adapter;
    /**
     * Images from the last OK picker result; while empty, save skips the upload and goes straight
     * to stuffAdd or stuffEdit.
     */
    private List<LocalMedia> medias = new ArrayList<>();
    /**
     * Bundle.getString returns null for an absent key, so a bundle without USER_ID leaves this
     * null rather than empty.
     */
    private String user_id = "";
    private boolean canEdit = true;
    Unbinder unbinder;
    /**
     * JSON array text of the images already stored for the part; set by updateUI, shortened by
     * OnDeleteMsg, and sent as is when saving an edit with no new images.
     */
    private String preJson;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so the DeleteEvent subscriber only receives
        // events while the view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public int provideContentViewId() {
        return R.layout.fragment_editandaddstuff;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            user_id = bundle.getString(USER_ID);
            canEdit = bundle.getBoolean(CAN_EDIT, true);
        }
        if (!canEdit) {
            txtEditSize.setVisibility(View.GONE);
            txtAdd.setVisibility(View.GONE);
            txtSave.setVisibility(View.GONE);
            editRemarks.setEnabled(false);
            editValue.setEnabled(false);
        } else {
            txtEditSize.setVisibility(View.VISIBLE);
            editRemarks.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    int len = s.length();
                    // At 150 characters or more a toast is shown and the counter keeps its last
                    // value; below that it shows, e.g., 42/150. The text itself is not trimmed
                    // here.
                    if (len >= 150) {
                        ToastUtils.show(getString(R.string.over_max_limit_word));
                    } else {
                        txtEditSize.setText(s.length() + "/" + "150");
                    }
                }
            });
        }

        // Add mode builds an empty three-column grid right away; in edit mode the grid is built in
        // updateUI once the load returns.
        if (mode == 0) {
            FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(manager);
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Each grid item gets 15dp of space below it.
                    outRect.bottom = ViewUtils.dp2px(15);
                }
            });
            List<LocalMedia> photos = new ArrayList<>();
            // The same photos list goes to the click listener and the adapter, with six as the
            // selection limit in both places.
            adapter = new GridImageAdapter(getActivity(), new PictureClickListener(this, 6, photos), false);
            adapter.setSelectMax(6);
            adapter.setList(photos);
            recyclerView.setAdapter(adapter);
        } else {
            FixController.stuffInfo(user_id, stuff_id, CallBackFactory.getInstance(new RetrofitListener<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse data) {
                    // A failed response shows the server message; a successful one arriving after
                    // the fragment stopped being visible is dropped, so updateUI runs only on a
                    // visible form.
                    if (!data.isSuccessful()) {
                        ToastUtils.show(data.getMsg());
                        return;
                    }

                    if (!isSupportVisible()) {
                        return;
                    }
                    StuffBean bean = data.getResult(StuffBean.class);
                    if (bean != null) {
                        updateUI(bean);
                    }
                }

                @Override
                public void onError(String msg) {
                    // getContext is null once the fragment is detached, so the error toast is
                    // skipped then.
                    if (getContext() == null) {
                        return;
                    }
                    ToastUtils.show(getContext().getString(R.string.error_code) + msg);
                }
            }));
        }
    }

    /**
     * 更新UI
     */
    private void updateUI(StuffBean bean) {
        editValue.setText(bean.getName());
        editRemarks.setText(bean.getRemark());
        // params is a JSON array of objects with name and value keys; e.g.
        // [{"name":"size","value":"M"}] gives one row. Each row goes into both stuffs and llStuff
        // with a delete action that removes it from both, and a null params gives no rows.
        List<Map<String, String>> list = new Gson().fromJson(bean.getParams(), new TypeToken<List<Map<String, String>>>() {
        }.getType());
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                final Map<String, String> stuff = list.get(i);
                {
                    StuffItemView view = new StuffItemView(getActivity(), false);
                    view.setName(stuff.get("name"));
                    view.setValue(stuff.get("value"));
                    view.setDelete(new Runnable() {
                        @Override
                        public void run() {
                            llStuff.removeView(view);
                            stuffs.remove(view);
                        }
                    });
                    stuffs.add(view);
                    llStuff.addView(view);
                }
            }
        }

        // Same grid setup as the add-mode branch of initData, which this path does not run.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = ViewUtils.dp2px(15);
            }
        });

        List<LocalMedia> imgList = new ArrayList<>();
        try {
            // preJson is stored before parsing, so it keeps the raw text even when parsing fails.
            preJson = bean.getImg_list();
            JSONArray arr = new JSONArray(bean.getImg_list());
            int len = arr.length();
            if (len > 0) {
                for (int i = 0; i < len; ++i) {
                    String url = "http://api.service.example/maintain/" + arr.get(i).toString();
                    LocalMedia media = new LocalMedia(url, 0, PictureMimeType.ofImage(), "");
                    imgList.add(media);
                }
            } else {
                // With no stored images the image section is hidden only in read-only mode; an
                // editable form keeps it so images can be added.
                if (!canEdit) {
                    llImage.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            // A parse failure is only logged; the grid then shows whatever was collected, which is
            // empty when the text is not a valid JSON array.
            e.printStackTrace();
        }
        adapter = new GridImageAdapter(getActivity(), new PictureClickListener(this, 6, imgList), false);
        if (!canEdit) {
            adapter.setEditable(false);
        }

        adapter.setSelectMax(6);
        adapter.setList(imgList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 增加备件条目
     */
    private View addStuff() {
        // Creates a row with the one-argument constructor, unlike the rows updateUI builds; it is
        // put in stuffs here, while the caller adds it to llStuff.
        final StuffItemView view = new StuffItemView(getActivity());
        view.setDelete(new Runnable() {
            @Override
            public void run() {
                llStuff.removeView(view);
                stuffs.remove(view);
            }
        });
        stuffs.add(view);
        return view;
    }

    @Override
    public void initTopBar() {
        // The title depends on canEdit as it stands when this runs.
        getTopBar().setTitle(getString(canEdit ? R.string.input_stuff : R.string.custom_stuff)).onBackClick(new Runnable() {
            @Override
            public void run() {
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void initListener() {
        txtAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cap counts every child of llStuff: with 50 children a 51st is still added,
                // and from 51 on taps do nothing.
                if (llStuff.getChildCount() > 50) {
                    return;
                }
                llStuff.addView(addStuff());
            }
        });

        txtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order of checks: the name must be filled, then the rows must pass checkStuff,
                // which also drops blank rows. Add mode without new images sends an empty image
                // string, while edit mode without new images sends preJson so the stored list,
                // minus deletions, is kept.
                if (check()) {
                    if (checkStuff()) {
                        if (mode == 0) {
                            if (medias.isEmpty()) {
                                stuffAdd("");
                            } else {
                                uploadImage(true);
                            }
                        } else {
                            if (medias.isEmpty()) {
                                stuffEdit(preJson);
                            } else {
                                uploadImage(false);
                            }
                        }
                    } else {
                        ToastUtils.show(getString(R.string.params_fill_full));
                    }
                } else {
                    ToastUtils.show(getString(R.string.fill_nick));
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields are null.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 检查数据是否录入完整
     */
    private boolean check() {
        // Only the name is required; whitespace-only text passes because isEmpty does not trim.
        return !TextUtils.isEmpty(editValue.getText().toString());
    }

    /**
     * 检查备件项数据是否录入完整
     */
    private boolean checkStuff() {
        // A null list counts as valid.
        if (stuffs == null) {
            return true;
        }

        // Rows where isEmpty() is true are dropped from stuffs before validation, so they are
        // neither checked nor sent. They are removed from both the list and llStuff. The i--
        // re-reads the index after each removal.
        for (int i = 0; i < stuffs.size(); ++i) {
            if (stuffs.get(i).isEmpty()) {
                llStuff.removeView(stuffs.get(i));
                stuffs.remove(i);
                i--;
            }
        }

        // After blank rows are dropped, any remaining row whose own check() returns true fails the
        // whole validation; if every row was blank, validation passes with no rows.
        for (int i = 0; i < stuffs.size(); ++i) {
            if (stuffs.get(i).check()) return false;
        }

        return true;
    }

    /**
     * 保存数据
     */
    private void stuffAdd(String img) {
        // The dialog closes on both outcomes. On success UpdateDataEvent is posted, the screen
        // goes back if the activity is still alive, then a confirmation toast is shown; a result
        // arriving while not visible only closes the dialog.
        ProgressDialogUtil.setProgressDialog2(getContext(), getString(R.string.please_waite_str));
        // img is a JSON array of uploaded paths or an empty string when no images were picked;
        // getStuffJson may supply null for the parameters.
        FixController.stuffAdd(user_id, editValue.getText().toString(), getStuffJson(), editRemarks.getText().toString(), "", img, CallBackFactory.getInstance(new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                ProgressDialogUtil.dismissProgressDialog2();
                if (!isSupportVisible()) {
                    return;
                }
                if (data.isSuccessful()) {
                    EventBus.getDefault().post(new UpdateDataEvent());
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        getActivity().onBackPressed();
                    }
                    ToastUtils.show(getString(R.string.add_success));
                } else {
                    ToastUtils.show(data.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                ProgressDialogUtil.dismissProgressDialog2();
                ToastUtils.show(FixMasterApp.getStringFromId(R.string.error_code) + msg);
            }
        }));
    }

    /**
     * 编辑备件
     */
    private void stuffEdit(String img) {
        if (editValue == null) {
            Log.e(TAG, "editValue");
        }
        if (editRemarks == null) {
            Log.e(TAG, "editRemarks");
        }

        ProgressDialogUtil.setProgressDialog2(getContext(), getString(R.string.please_waite_str));
        // img is preJson when nothing new was picked, or preJson with the new upload results
        // appended by uploadImage.
        FixController.stuffEdit(user_id, stuff_id, editValue.getText().toString(), getStuffJson(), editRemarks.getText().toString(), img, CallBackFactory.getInstance(new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                ProgressDialogUtil.dismissProgressDialog2();
                if (!isSupportVisible()) {
                    return;
                }
                if (data.isSuccessful()) {
                    EventBus.getDefault().post(new UpdateDataEvent());
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        getActivity().onBackPressed();
                    }
                    ToastUtils.show(getString(R.string.edit_success));
                } else {
                    ToastUtils.show(data.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                ProgressDialogUtil.dismissProgressDialog2();
                ToastUtils.show(FixMasterApp.getStringFromId(R.string.error_code) + msg);
            }
        }));
    }

    /**
     * 生成json参数
     */
    private String getStuffJson() {
        // With no rows it returns null instead of an empty array, and callers send that null.
        // Otherwise each row's getMap becomes one element, so two rows give a two-element JSON
        // array.
        List<Map<String, String>> result = new ArrayList<>();
        Map<String, String> map;
        if (stuffs == null || stuffs.isEmpty()) {
            return null;
        }
        for (int i = 0; i < stuffs.size(); ++i) {
            map = stuffs.get(i).getMap();
            result.add(map);
        }

        return new Gson().toJson(result);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted. An OK result replaces medias and the grid list with
        // exactly the picker's selection; nothing is appended to the previous list.
        if (resultCode == Activity.RESULT_OK) {
            medias = PictureSelector.obtainMultipleResult(data);
            adapter.setList(medias);
            adapter.notifyDataSetChanged();
        }
    }

    private void uploadImage(final boolean isAdd) {
        ProgressDialogUtil.setProgressDialog2(getContext(), getString(R.string.please_waite_str));
        final ArrayList<String> images = new ArrayList<>();
        for (LocalMedia media: medias) {
            // Local files are compressed into the file that FileUtils.rename returns, and that
            // file's path is uploaded instead of the original.
            if (!media.getPath().contains("http://")) {
                File file = FileUtils.rename(media.getPath());
                ImageUtil.compressBitmap(media.getPath(), file);
                images.add(file.getPath());
            }
        }

        // The dialog opened here closes when the response arrives; stuffAdd or stuffEdit then
        // opens its own.
        FixController.upload(images, new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                ProgressDialogUtil.dismissProgressDialog2();
                if (!isSupportVisible()) {
                    return;
                }
                if (data.isSuccessful()) {
                    UploadImageBean bean = data.getResult(UploadImageBean.class);
                    List<String> list = bean.getList();
                    // Add mode sends only the new list; edit mode appends the new entries to
                    // preJson, e.g. preJson ["a"] with uploaded ["b","c"] gives ["a","b","c"].
                    if (isAdd) {
                        stuffAdd(new Gson().toJson(list));
                    } else {
                        try {
                            JSONArray imgArr;
                            if (TextUtils.isEmpty(preJson)) {
                                imgArr = new JSONArray();
                            } else {
                                imgArr = new JSONArray(preJson);
                            }
                            for (String url: list) {
                                imgArr.put(url);
                            }
                            stuffEdit(imgArr.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ToastUtils.show(data.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                ProgressDialogUtil.dismissProgressDialog2();
                ToastUtils.show(FixMasterApp.getStringFromId(R.string.error_code) + msg);
            }
        });
    }

    /**
     * Runs on the main thread for each DeleteEvent. In edit mode it removes the entry at the
     * event's position from preJson, e.g. ["a","b","c"] with position 1 becomes ["a","c"], so a
     * later save without new images sends the shorter list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnDeleteMsg(DeleteEvent deleteEvent) {
        if (mode == 1) {
            try {
                JSONArray arr = new JSONArray(preJson);
                arr.remove(deleteEvent.getPosition());
                preJson = arr.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
