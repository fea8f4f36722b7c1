/*
 * Collects a join application: five single-picture slots, a grid of extra pictures, a name, an ID
 * number and four dates, then sends them all through FixController.applyJoin. Each picture slot
 * launches a pick with its own request code, and onActivityResult routes the result into that
 * slot's media list and previews it through savePic on a background thread. applyJoin reads those
 * lists and the form views, stops at the first missing item with a tip, then compresses the grid
 * pictures and sends the request. On success it sets AppGlobals.role, posts events and finishes
 * the host activity. The EventBus registration spans onCreateView to onDestroyView.
 */
package com.lanroren.fixmaster.ui.setting.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.interfaces.PictureClickListener;
import com.lanroren.fixmaster.interfaces.SinglePictureClickListener;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.model.event.JoinApplyEvent;
import com.lanroren.fixmaster.model.event.JoinSwitchFragmentEvent;
import com.lanroren.fixmaster.model.event.RefreshEvent;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.ui.base.GridImageAdapter;
import com.lanroren.fixmaster.utils.FileUtils;
import com.lanroren.fixmaster.utils.FullyGridLayoutManager;
import com.lanroren.fixmaster.utils.ImageUtil;
import com.lanroren.fixmaster.utils.ProgressDialogUtil;
import com.lanroren.fixmaster.utils.TimeUtils;
import com.lanroren.fixmaster.utils.ToastUtils;
import com.lanroren.fixmaster.utils.UIUtils;
import com.lanroren.fixmaster.utils.ViewUtils;
import com.lanroren.fixmaster.view.LoadingDialog;
import com.lanroren.fixmaster.view.UploadImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*申请加入-资料填写界面*/
public class JoinApplyFragment extends BaseFragment {
    private static final String TAG = "JoinApplyFragment";
    Unbinder unbinder;
    /**
     * Paths of the first person-slot and work-slot pictures. They are set only inside applyJoin
     * after validation and are sent as their own arguments, not inside the paths list.
     */
    String personurl, workurl;
    /**
     * Request codes handed to each slot's SinglePictureClickListener, so onActivityResult can tell
     * which slot a result belongs to. They must differ from each other and from
     * PictureConfig.CHOOSE_REQUEST, or one result would fill several slots.
     */
    private static int REQUEST_IMAGE_FRONT = 1003;
    private static int REQUEST_IMAGE_REVERSE = 1004;
    private static int REQUEST_IMAGE_HAND = 1005;
    private static int REQUEST_IMAGE_PERSON = 1006;
    private static int REQUEST_IMAGE_WORK = 1007;
    private static int REQUEST_IMAGE_REWORD = 1008;

    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_card)
    EditText editCard;
    @BindView(R.id.img_front)
    UploadImageView imgFront;
    @BindView(R.id.img_reverse)
    UploadImageView imgReverse;
    @BindView(R.id.card_begin)
    TextView cardBegin;
    @BindView(R.id.card_end)
    TextView cardEnd;
    @BindView(R.id.img_front_hand)
    UploadImageView imgFrontHand;
    @BindView(R.id.img_front_person)
    UploadImageView imgFrontPerson;
    @BindView(R.id.img_work)
    UploadImageView imgWork;
    @BindView(R.id.txt_work_begin)
    TextView txtWorkBegin;
    @BindView(R.id.txt_work_end)
    TextView txtWorkEnd;
    @BindView(R.id.edit_work_experience)
    EditText editWorkExperience;
    @BindView(R.id.txt_input_num)
    TextView txtInputNum;
    @BindView(R.id.txt_next)
    TextView txtNext;
    @BindView(R.id.txt_prev)
    TextView txtPrev;
    @BindView(R.id.txt_phone)
    TextView txtPhone;

    /**
     * Extra pictures shown in the grid. Each grid pick result replaces the whole list, and
     * applyJoin compresses and uploads every entry. If it is empty, an empty list is sent.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter adapter;
    /**
     * Latest pick result for each slot. A list stays null until that slot's first successful pick,
     * and applyJoin treats null or empty as missing.
     */
    private List<LocalMedia> frontMedia;
    private List<LocalMedia> reverseMedia;
    private List<LocalMedia> handMedia;
    private List<LocalMedia> personMedia;
    private List<LocalMedia> workMedia;
    /**
     * Set in onAttach and used by the date picker, the grid spacing and toasts. Nothing here
     * clears it.
     */
    private Context context;
    /**
     * Read from the fragment arguments in initView and passed to applyJoin unchanged.
     */
    private String region_id;
    private String cat_ids;


    @Override
    public View onCreateView(LayoutInflater i, ViewGroup c, Bundle s) {
        // Binds to the view the base class returns. Registering here pairs with the unregister in
        // onDestroyView, so each view registers once.
        View v = super.onCreateView(i, c, s);
        unbinder = ButterKnife.bind(this, v);
        EventBus.getDefault().register(this);
        return v;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

    }

    @Override
    public int provideContentViewId() {
        return R.layout.fragment_joinapply;
    }

    @Override
    public void initTopBar() {
        // The back arrow uses the activity's back handling, so it acts like the system back key.
        getTopBar().setTitle(getString(R.string.join_apply))
                .onBackClick(new Runnable() {
                    @Override
                    public void run() {
                        if (getSuperActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    }
                });
    }

    //初始化view
    @Override
    public void initView() {
        // The fragment must be created with arguments. Without them getArguments() is null and
        // this line throws.
        region_id = getArguments().getString("region_id");
        cat_ids = getArguments().getString("cat_ids");
        Log.d(TAG, "initView:region_id  " + region_id);
        Log.d(TAG, "initView:cat_ids  " + cat_ids);
        //手机号显示
        if (AppGlobals.mobile.length() > 8) {
            txtPhone.setText("+86 " + AppGlobals.mobile);
        } else {
            txtPhone.setText("+853 " + AppGlobals.mobile);
        }
        //输入框文本监测
        editWorkExperience.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(150)});
        editWorkExperience.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Recounts the whole field on each change, so 42 characters shows "42/150". The
                // LengthFilter above keeps the count from passing 150.
                txtInputNum.setText(editWorkExperience.getText().toString().length() + "/150");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        RecyclerView mRecyclerView = getView().findViewById(R.id.recycler);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(),
                3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Spreads the width left over after both 15dp margins and PICTURE_SELECT_MAX_NUM
                // 100dp cells across six gaps. Example: a 1080px screen, dp2px(15)=45,
                // dp2px(100)=300 and a max of 3 give (1080-90-900)/6 = 15px.
                int screenWidth = ViewUtils.getScreenWidth(context);
                int dpWidth = ViewUtils.dp2px(15) * 2; //两边的
                int px100 = ViewUtils.dp2px(100);  //单值
                int allItemEmptySize = px100 * AppGlobals.PICTURE_SELECT_MAX_NUM;
                int realSpace = (screenWidth - dpWidth - allItemEmptySize) / 6;
                int position = parent.getChildLayoutPosition(view); //获取view 的下标位置
                // The first cell in a row gets no left gap and the last gets no right gap, so the
                // outer edges stay flush. Middle cells get the gap on both sides.
                if ((position % AppGlobals.PICTURE_SELECT_MAX_NUM) == 0) {

                    outRect.left = 0;
                    outRect.right = realSpace;
                } else if (position % AppGlobals.PICTURE_SELECT_MAX_NUM == AppGlobals.PICTURE_SELECT_MAX_NUM - 1) {

                    outRect.right = 0;
                    outRect.left = realSpace;
                } else {
                    outRect.right = realSpace;
                    outRect.left = realSpace;
                }
            }
        });

        // The adapter and its click listener start on the same selectList instance. setSelectMax
        // limits the grid to the picture cap.
        adapter = new GridImageAdapter(getActivity(), new PictureClickListener(this, selectList));
        adapter.setList(selectList);
        adapter.setSelectMax(AppGlobals.PICTURE_SELECT_MAX_NUM);
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    public void initListener() {
        cardBegin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePickerView(cardBegin);
            }
        });
        cardEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePickerView(cardEnd);
            }
        });
        txtWorkBegin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePickerView(txtWorkBegin);
            }
        });
        txtWorkEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePickerView(txtWorkEnd);
            }
        });
        // Each slot gets its own listener and request code, so its pick lands in the matching
        // branch of onActivityResult.
        imgFront.setOnSelectListener(new SinglePictureClickListener(this, new ArrayList<>(), REQUEST_IMAGE_FRONT));
        imgReverse.setOnSelectListener(new SinglePictureClickListener(this, new ArrayList<>(), REQUEST_IMAGE_REVERSE));
        imgFrontHand.setOnSelectListener(new SinglePictureClickListener(this, new ArrayList<>(), REQUEST_IMAGE_HAND));
        imgFrontPerson.setOnSelectListener(new SinglePictureClickListener(this, new ArrayList<>(), REQUEST_IMAGE_PERSON));
        imgWork.setOnSelectListener(new SinglePictureClickListener(this, new ArrayList<>(), REQUEST_IMAGE_WORK));

        //下一步
        txtNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyJoin();
            }
        });
        //上一步
        txtPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back posts an event rather than closing anything. Whatever subscribes to
                // JoinSwitchFragmentEvent handles the switch.
                EventBus.getDefault().post(new JoinSwitchFragmentEvent(0));
            }
        });
    }

    //时间选择器
    private void timePickerView(TextView textView) {
        // A new picker is built for each tap. The chosen date is written into the tapped TextView,
        // and applyJoin later checks and submits that text.
        TimePickerView pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                textView.setText(TimeUtils.date2String(date, TimeUtils.YMD_SDF));
            }
        })
                .build();

        // The picker always opens on today, not on the date already shown.
        Calendar dateDefault = Calendar.getInstance();
        pvTime.setDate(dateDefault);
        pvTime.show();
    }


    //申请加入  提交所有选择的信息
    private void applyJoin() {
        // Holds the first three slots' paths in a fixed order: front, reverse, hand. The request
        // receives them as one list.
        List<String> paths = new ArrayList<>();
        // Checks run in order and stop at the first gap with a tip: the five picture slots, then
        // name, ID, and the four dates. Work experience is not checked and may be sent empty.
        if (frontMedia == null || frontMedia.isEmpty()) {
            showTip(getString(R.string.upload_1));
            return;
        } else {
            File file1 = new File(frontMedia.get(0).getPath());
            paths.add(frontMedia.get(0).getPath());
        }
        if (reverseMedia == null || reverseMedia.isEmpty()) {
            showTip(getString(R.string.upload_2));
            return;
        } else {
            paths.add(reverseMedia.get(0).getPath());
        }
        if (handMedia == null || handMedia.isEmpty()) {
            showTip(getString(R.string.upload_3));
            return;
        } else {
            paths.add(handMedia.get(0).getPath());
        }
        if (personMedia == null || personMedia.isEmpty()) {
            showTip(getString(R.string.upload_4));
            return;
        } else {
            personurl = personMedia.get(0).getPath();
        }
        if (workMedia == null || workMedia.isEmpty()) {
            showTip(getString(R.string.upload_5));
            return;
        } else {
            workurl = workMedia.get(0).getPath();
        }

        if (TextUtils.isEmpty(editName.getText().toString())) {
            showTip(getString(R.string.write_name));
            return;
        }
        if (TextUtils.isEmpty(editCard.getText().toString())) {
            showTip(getString(R.string.write_card));
            return;
        }
        if (TextUtils.isEmpty(cardBegin.getText().toString())) {
            showTip(getString(R.string.card_begin_time));
            return;
        }
        if (TextUtils.isEmpty(cardEnd.getText().toString())) {
            showTip(getString(R.string.card_end_time));
            return;
        }
        if (TextUtils.isEmpty(txtWorkBegin.getText().toString())) {
            showTip(getString(R.string.work_begin_time));
            return;
        }
        if (TextUtils.isEmpty(txtWorkEnd.getText().toString())) {
            showTip(getString(R.string.work_end_time));
            return;
        }
        // Shown only after every check passes. Both request callbacks dismiss it.
        ProgressDialogUtil.setProgressDialog2(context, getString(R.string.please_waite));
        ArrayList<String> arrayList = new ArrayList<>();
        // Each grid picture is compressed into a renamed file, and the new file's path is what
        // gets sent. Slot pictures are sent by their picked paths.
        for (LocalMedia localMedia : selectList) {
            File newFile = FileUtils.rename(localMedia.getPath());
            ImageUtil.compressBitmap(localMedia.getPath(), newFile);
            String path = new String(newFile.getPath());
            arrayList.add(path);
        }
   //传参
        FixController.applyJoin(AppGlobals.getUser().getRepairman_id(), "1",
                editName.getText().toString(), editCard.getText().toString(),
                cardBegin.getText().toString(), cardEnd.getText().toString(),
                txtWorkBegin.getText().toString(),
                txtWorkEnd.getText().toString(), editWorkExperience.getText().toString(),
                paths, personurl,
                workurl, arrayList, region_id, cat_ids, new RetrofitListener<BaseResponse>() {
                    // Each callback dismisses the progress dialog first, so it closes whether the
                    // request succeeds, is refused or fails.
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        ProgressDialogUtil.dismissProgressDialog2();
                        // A refused request shows the server's message and keeps the form open, so
                        // the user can fix it and submit again.
                        if (baseResponse.isSuccessful()) {
                            Toast.makeText(context, FixMasterApp.getStringFromId(R.string.success), Toast.LENGTH_SHORT).show();
                            //更改变量 和 更新页面
                            AppGlobals.role = 2;
                            // After AppGlobals.role is set, this posts a JoinApplyEvent, which
                            // this fragment's own onMsg also receives, and a RefreshEvent for
                            // other subscribers, then closes the activity.
                            EventBus.getDefault().post(new JoinApplyEvent());
                            RefreshEvent refreshEvent = new RefreshEvent();
                            refreshEvent.which = 10005;

                            EventBus.getDefault().post(refreshEvent);
                            // The fragment may have been detached while the request ran, which
                            // leaves getActivity() null.
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        } else {
                            ToastUtils.show(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(String error) {
                        ProgressDialogUtil.dismissProgressDialog2();
                        // The error text is appended to the error_code string.
                        ToastUtils.show(FixMasterApp.getStringFromId(R.string.error_code) + error);
                    }
                });

    }

    //保存照片
    private void savePic(final String path, final int type) {
        // The dialog stays up while a worker thread writes the small copy, then the main thread
        // shows the picture in the view for that type (0 to 4).
        final LoadingDialog loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(path);
                String path1 = savePicToSdcard(path);
                File filepath = new File(path1);
                // View updates must run on the main thread, hence the post. Grid picks pass type
                // 5, which matches no case, so only the dialog closes.
                UIUtils.getMainThreadHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The views are null once onDestroyView has unbound them.
                        if (imgFront != null) switch (type) {
                            case 0:
                                imgFront.setImagePath(path);
                                break;
                            case 1:
                                imgReverse.setImagePath(path);
                                break;
                            case 2:
                                imgFrontHand.setImagePath(path);
                                break;
                            case 3:
                                imgFrontPerson.setImagePath(path);
                                break;
                            case 4:
                                imgWork.setImagePath(path);
                                break;
                        }
                        // Outside the null check, so the dialog closes even after the views are
                        // gone.
                        loadingDialog.dismiss();
                    }
                });
            }
        }).start();


    }

    //保存选择的图片到本地
    public String savePicToSdcard(String localPath) {
        // Loads the file through Glide at a 200×200 target and writes it as PNG to a "small_"
        // copy in the cache folder, leaving the picked file as it is. Returns the copy's path, or
        // localPath if loading fails. The blocking get() means this must run off the main thread;
        // Glide rejects it there.
        Bitmap bitmap = null;
        try {
            bitmap = Glide.with(getContext()).asBitmap()
                    .load(localPath)
                    .submit(200, 200)
                    .get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            try {
                localPath = new File(FixMasterApp.getContext().getCacheDir(), "small_" + new File(localPath).getName()).getPath();
                FileOutputStream outputStream = new FileOutputStream(localPath);
                // PNG is lossless, so Bitmap.compress ignores the quality value 10 here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 10, outputStream);
                outputStream.flush();
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                //释放位图内存
                bitmap.recycle();
            }
        }
        return localPath;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView. unbind nulls the view fields, and savePic's
        // main-thread null check depends on that.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        Log.d(TAG, "onSuccess: applyJoin88888888");
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Grid picks come back under the picture library's CHOOSE_REQUEST code. The slot codes are
        // handled below.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Each grid picture goes through savePic with type 5, which writes the small
                    // copy but fills no slot view.
                    for (int i = 0; i < selectList.size(); i++) {
                        savePic(selectList.get(i).getPath(), 5);
                    }
                    // The adapter is pointed at the new list, because the field now refers to a
                    // different list than the one given in initView.
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
        // Each slot keeps the whole result list, but only its first item is shown and submitted.
        // A cancelled pick keeps the slot's earlier selection.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_IMAGE_FRONT) {
            frontMedia = PictureSelector.obtainMultipleResult(data);
            if (frontMedia != null && !frontMedia.isEmpty()) {
                savePic(frontMedia.get(0).getPath(), 0);
            }
        }
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_IMAGE_REVERSE) {
            reverseMedia = PictureSelector.obtainMultipleResult(data);
            if (reverseMedia != null && !reverseMedia.isEmpty()) {
                savePic(reverseMedia.get(0).getPath(), 1);
            }
        }
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_IMAGE_HAND) {
            handMedia = PictureSelector.obtainMultipleResult(data);
            if (handMedia != null && !handMedia.isEmpty()) {
                savePic(handMedia.get(0).getPath(), 2);
            }
        }
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_IMAGE_PERSON) {
            personMedia = PictureSelector.obtainMultipleResult(data);
            if (personMedia != null && !personMedia.isEmpty()) {
                savePic(personMedia.get(0).getPath(), 3);
            }
        }
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_IMAGE_WORK) {
            workMedia = PictureSelector.obtainMultipleResult(data);
            if (workMedia != null && !workMedia.isEmpty()) {
                savePic(workMedia.get(0).getPath(), 4);
            }
        }

        // Passes the result on to the base class after the slot handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(JoinApplyEvent event) {

    }
}
