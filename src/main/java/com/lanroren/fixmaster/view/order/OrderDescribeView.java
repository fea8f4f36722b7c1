/*
 * Shows an order's problem description and up to three image thumbnails inside a collapsible
 * section, and opens a full-screen preview when a thumbnail is tapped. Callers first store data
 * through the chained setters, which touch no views, then call updateUI to push that data into the
 * views bound from the inflated layout. init runs from every constructor, so the bound views and
 * the expand helper exist before any setter or updateUI call. The image click handlers read the
 * imgs field at tap time, so they see whatever list was set last.
 */
package com.lanroren.fixmaster.view.order;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.shinichi.library.ImagePreview;

import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.model.bean.OrderDetailBean;
import com.lanroren.fixmaster.utils.ImageLoader;

import java.util.List;

public class OrderDescribeView extends LinearLayout {

    @BindView(R.id.img_describe_next)
    ImageView imgDescribeNext;
    @BindView(R.id.ll_describe)
    RelativeLayout llDescribe;
    @BindView(R.id.txt_problem_describe)
    TextView txtProblemDescribe;
    @BindView(R.id.img_1)
    ImageView img1;
    @BindView(R.id.img_2)
    ImageView img2;
    @BindView(R.id.img_3)
    ImageView img3;
    @BindView(R.id.ll_image)
    LinearLayout llImage;
    @BindView(R.id.ll_describe_info)
    LinearLayout llDescribeInfo;
    /**
     * Text written to txtProblemDescribe by updateUI; it stays null until setDescribe is called.
     */
    String describe;
    /**
     * Image records; only indices 0 to 2 are ever shown, and a null list leaves all three image
     * views untouched.
     */
    List<OrderDetailBean.ImagesBean> imgs;
    /**
     * Already true when init runs, because field initializers execute after super() and before the
     * constructor body, so the helper starts with this value.
     */
    boolean visible  = true;
    /**
     * Created in init; setVisible forwards to it, so it cannot be used before init has run.
     */
    ExpandHelper expandHelper;

    public OrderDescribeView(Context context) {
        super(context);
        init();
    }

    public OrderDescribeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderDescribeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs once per constructor: inflate, bind, then hand the header row, the info block and the
     * arrow image to the expand helper together with the current visible flag; the helper needs
     * the bound views, so binding must come first.
     */
    void init(){
       // Inflating with this as root attaches the layout and returns this view itself, so binding
       // v fills this object's fields through OrderDescribeView_ViewBinding.
       View v =  LayoutInflater.from(getContext()).inflate(R.layout.order_detail_describe_problem, this);
        ButterKnife.bind(v);
        //自定义的收缩帮助类
        expandHelper = ExpandHelper.getInstance()
                .register(llDescribe, llDescribeInfo)
                .setImg(imgDescribeNext).setVisible(visible);

    }

    /**
     * Stores the flag and passes it to the expand helper at once, so unlike setImgs and
     * setDescribe it takes effect without updateUI.
     */
    public OrderDescribeView setVisible(boolean visible) {
        this.visible = visible;
        expandHelper.setVisible(visible);
        return this;
    }

    public OrderDescribeView setImgs(List<OrderDetailBean.ImagesBean> imgs) {
        this.imgs = imgs;
        return this;
    }

    public OrderDescribeView setDescribe(String describe) {
        this.describe = describe;
        return this;
    }

    /**
     * Sets the description text, then for each index below the list size loads the thumb path into
     * the matching slot and wires a preview click. Example: with five images, img1 to img3 get
     * indices 0 to 2, and indices 3 and 4 fall to the default branch; with one image, img2 and
     * img3 keep their earlier content and listener. Calling it again replaces the listeners it set
     * before.
     */
    public void updateUI(){
        txtProblemDescribe.setText(describe);
        if(imgs != null) {
            for(int i=0; i<imgs.size(); i++){
                switch (i){
                    case 0:
                        ImageLoader.intoFor125(getContext(), imgs.get(0).getThumb_path(), img1);
                        img1.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The preview loads the full-size source path appended to a fixed
                                // base address, not the thumb path used for the slot.
                                ImagePreview.getInstance().
                                        //上下文
                                                setContext(getContext()).
                                        setImage("http://api.service.example/maintain/"+imgs.get(0).getSource_path()).
                                                setZoomTransitionDuration(300).
                                        //是否显示下载按钮
                                                setShowDownButton(false).
                                        //点击背景空白处是否可以关闭
                                                setEnableClickClose(false).
                                        //是否显示关闭按钮
                                                setShowCloseButton(true).
                                        //开始预览
                                                start();
                            }
                        });
                        break;
                    case 1:
                        ImageLoader.intoFor125(getContext(), imgs.get(1).getThumb_path(), img2);
                        img2.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // imgs is read at click time, so this check covers a list that was
                                // replaced by a shorter one or by null after updateUI ran.
                                if (imgs == null || imgs.size() <= 1) {
                                    return;
                                }
                                ImagePreview.getInstance().
                                        //上下文
                                                setContext(getContext()).
                                        setImage("http://api.service.example/maintain/"+imgs.get(1).getSource_path()).
                                                setZoomTransitionDuration(300).
                                        //是否显示下载按钮
                                                setShowDownButton(false).
                                        //点击背景空白处是否可以关闭
                                                setEnableClickClose(false).
                                        //是否显示关闭按钮
                                                setShowCloseButton(true).
                                        //开始预览
                                                start();
                            }
                        });
                        break;
                    case 2:
                        ImageLoader.intoFor125(getContext(), imgs.get(2).getThumb_path(), img3);
                        img3.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same click-time check for the third slot, which needs at least
                                // three entries.
                                if (imgs == null || imgs.size() <= 2) {
                                    return;
                                }
                                ImagePreview.getInstance().
                                        //上下文
                                                setContext(getContext()).
                                        setImage("http://api.service.example/maintain/"+imgs.get(2).getSource_path()).
                                                setZoomTransitionDuration(300).
                                        //是否显示下载按钮
                                                setShowDownButton(false).
                                        //点击背景空白处是否可以关闭
                                                setEnableClickClose(false).
                                        //是否显示关闭按钮
                                                setShowCloseButton(true).
                                        //开始预览
                                                start();
                            }
                        });
                        break;
                    default:break;
                }
            }
        }
    }

    /**
     * Hides the description text; nothing in this class makes it visible again.
     */
    public void setTextGone(){
        txtProblemDescribe.setVisibility(GONE);
    }

    /**
     * Hides the whole image row holding all three slots; nothing here shows it again.
     */
    public void setImgGone(){
        llImage.setVisibility(GONE);
    }
}
