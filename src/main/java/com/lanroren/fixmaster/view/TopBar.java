/*
 * Builds an app header from head_layout with a back icon, title, right text and image, and a
 * search row, all bound through ButterKnife. Most setters return this so calls can be chained.
 * openSearch swaps the title for the search row and wires its button to searchRun; closeSearch and
 * openEdit switch between the placeholder text and the edit field. reset restores the defaults,
 * but only after setReset(true), and then clears that flag. A badge on the right image is driven
 * through qBadgeView.
 */
package com.lanroren.fixmaster.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanroren.fixmaster.R;

import q.rorbin.badgeview.QBadgeView;

public class TopBar extends LinearLayout {

    private static final String TAG = "TopBar";
    /**
     * Created only by the two-argument constructor; setBadgeNum, setBadgeHide and reset need an
     * instance built that way.
     */
    QBadgeView qBadgeView;
    Runnable searchRun;
    View rootView;
    @BindView(R.id.img_back)
    ImageView imgBack;

    @BindView(R.id.txt_title)
    TextView txtTitle;

    @BindView(R.id.txt_right)
    TextView txtRight;

    @BindView(R.id.img_right)
    ImageView imgRight;

    @BindView(R.id.img_search)
    ImageView imgSearch;

    @BindView(R.id.edit_search)
    EditText editSearch;

    @BindView(R.id.ll_search)
    LinearLayout llSearch;

    @BindView(R.id.ll_content)
    LinearLayout llContent;

    @BindView(R.id.txt_search)
    TextView txtSearch;


    String search;
    boolean isReset;

    public QBadgeView getqBadgeView() {
        return qBadgeView;
    }

    public TopBar(Context context) {
        // Inflates nothing, so the bound views stay unset for instances made here.
        super(context);
    }

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        qBadgeView = new QBadgeView(context);
        // Must come after init, since imgRight is bound there.
        qBadgeView.bindTarget(imgRight).setGravityOffset(0, -1, true);

    }

    private void init(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.head_layout, this);
        ButterKnife.bind(rootView);

    }

    public TopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TopBar searchListener() {
        return this;
    }

    public TopBar setsearchRun(Runnable run) {
        searchRun = run;
        return this;
    }

    public TopBar setBadgeNum(int badgeNum) {
        qBadgeView.setBadgeNumber(badgeNum);
        return this;
    }

    public TopBar setReset(boolean b) {
        isReset = b;
        return this;
    }

    public void viewGone() {
        llContent.setVisibility(View.GONE);
    }

    public String getSearch() {
        // The text is read fresh on each call, so the result follows what the user has typed.
        search = editSearch.getText().toString();
        return search == null ? "" : search;
    }

    public EditText getSearchView() {
        return editSearch;
    }

    public TopBar setSearch(String search) {
        this.search = search;
        editSearch.setText(search);
        return this;
    }

    public TopBar setTitle(int title) {
        txtTitle.setText(title);
        return this;
    }

    public <T extends View> T getView(int viewId) {
        // Searches only inside llContent, not the whole header.
        return llContent.findViewById(viewId);
    }

    public TopBar setRightText(int rightText) {
        txtRight.setText(rightText);
        return this;
    }

    public TopBar setRightClickable(boolean clickable) {
        txtRight.setClickable(clickable);
        setAlpha(clickable, txtRight);
        return this;
    }

    private void setAlpha(boolean clickable, View view) {
        // Example: clickable false gives half opacity; clickable true gives full opacity.
        view.setAlpha(clickable ? 1 : 0.5f);
    }

    @SuppressLint("WrongConstant")
    public TopBar setVisible(Boolean visible, int viewId) {
        int _visible;
        // false gives INVISIBLE, which keeps the view's space in the layout, unlike GONE; viewId
        // is looked up in the whole inflated header.
        if (visible) {
            _visible = VISIBLE;
        } else {
            _visible = INVISIBLE;
        }

        rootView.findViewById(viewId).setVisibility(_visible);
        return this;
    }

    public TopBar openSearch() {
        txtTitle.setVisibility(View.GONE);
        llSearch.setVisibility(View.VISIBLE);
        // searchRun is read at click time, so setsearchRun may be called before or after
        // openSearch.
        txtSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                editSearch.requestFocus();

                if (searchRun != null) {
                    searchRun.run();
                }

            }
        });
        return this;
    }

    public void reset() {
        // Does nothing unless setReset(true) came first, and the flag is cleared at the end, so a
        // second call does nothing until it is set again. Click handlers are replaced by ones that
        // run nothing, the right image is cleared with resource 0, and the search row is closed.
        if (isReset) {
            onBackClick(null);
            onRightClick(null);
            setRightImage(0);
            setRightText("");
            setTitle("");
            closeSearch();
            setBackImage(R.mipmap.nav_icon_back_black);
            isReset = false;
            llContent.setVisibility(View.VISIBLE);
            setBadgeHide();
        }
    }

    public void onBackClick(final Runnable runnable) {
        imgBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
    }

    public void onRightClick(final Runnable runnable) {
        // The same runnable is wired to both the right text and the right image; null leaves both
        // with a listener that does nothing.
        txtRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
        imgRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
    }

    public TopBar setRightImage(int rightImage) {
        imgRight.setImageResource(rightImage);
        return this;
    }

    public TopBar setRightText(String rightText) {
        txtRight.setText(rightText);
        return this;
    }

    public TopBar setTitle(String title) {
        txtTitle.setText(title);
        return this;
    }

    public TopBar closeSearch() {
        txtTitle.setVisibility(View.VISIBLE);
        llSearch.setVisibility(View.GONE);
        // Goes back to the placeholder text view; openEdit does the reverse.
        txtSearch.setVisibility(VISIBLE);
        editSearch.setVisibility(GONE);
        return this;
    }

    public TopBar setBackImage(int res) {
        imgBack.setImageResource(res);
        imgBack.setVisibility(View.VISIBLE);
        return this;
    }

    public TopBar hideBackIv() {
        imgBack.setVisibility(View.GONE);
        return this;
    }

    public TopBar hideRightTv() {
        txtRight.setVisibility(View.GONE);
        return this;
    }

    public TopBar setBadgeHide() {
        qBadgeView.hide(false);
        return this;
    }

    public TopBar openEdit() {
        txtSearch.setVisibility(GONE);
        editSearch.setVisibility(VISIBLE);
        return this;
    }

    public void setHint(String hint) {
        // Sets the text of the placeholder text view, not the hint of the edit field.
        txtSearch.setText(hint);
    }

    public void setHide() {
        llContent.setVisibility(GONE);
    }
}
