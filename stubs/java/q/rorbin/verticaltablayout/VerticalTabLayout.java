// Stand-in for VerticalTabLayout: only the members this app calls.
package q.rorbin.verticaltablayout;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.TabView;

/**
 * A vertical, scrollable list of tabs. With setupWithFragment each tab shows the fragment at
 * the same index in the given container and hides the others.
 */
public class VerticalTabLayout extends ScrollView {
    private final LinearLayout tabStrip;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private FragmentManager fragmentManager;
    private List<Fragment> fragments;
    private int selected = -1;

    public interface OnTabSelectedListener {
        void onTabSelected(TabView tab, int position);

        void onTabReselected(TabView tab, int position);
    }

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Builds one tab per adapter item, adds the fragments to the container (removing those of an
     * earlier setup) and shows the first one. Listeners are not told about this first selection.
     */
    public void setupWithFragment(FragmentManager manager, int containerResid, List<Fragment> fragments,
                                  TabAdapter adapter) {
        FragmentTransaction ft = manager.beginTransaction();
        if (fragmentManager == manager && this.fragments != null) {
            for (Fragment f : this.fragments) {
                if (!fragments.contains(f)) ft.remove(f);
            }
        }
        for (Fragment f : fragments) {
            if (!f.isAdded()) ft.add(containerResid, f);
            ft.hide(f);
        }
        if (!fragments.isEmpty()) ft.show(fragments.get(0));
        ft.commitAllowingStateLoss();
        fragmentManager = manager;
        this.fragments = new ArrayList<>(fragments);

        tabStrip.removeAllViews();
        selected = -1;
        int height = (int) (50 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TabView tab = new TabView(getContext());
            tab.setTitle(adapter.getTitle(i));
            int bg = adapter.getBackground(i);
            if (bg != -1 && bg != 0) tab.setBackground(bg);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabSelected(position);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
        }
        if (getTabCount() > 0) {
            selected = 0;
            getTabAt(0).setChecked(true);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (listener != null) listeners.add(listener);
    }

    public int getTabCount() {
        return tabStrip.getChildCount();
    }

    public TabView getTabAt(int position) {
        return (TabView) tabStrip.getChildAt(position);
    }

    /** Selects a tab, shows its fragment and tells the listeners (reselected if it already was). */
    public void setTabSelected(int position) {
        TabView tab = getTabAt(position);
        if (tab == null) return;
        boolean reselected = position == selected;
        if (!reselected) {
            if (selected >= 0 && selected < getTabCount()) getTabAt(selected).setChecked(false);
            tab.setChecked(true);
            if (fragmentManager != null && position < fragments.size()) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                for (Fragment f : fragments) ft.hide(f);
                ft.show(fragments.get(position)).commitAllowingStateLoss();
            }
            selected = position;
            requestChildRectangleOnScreen(tabStrip,
                    new Rect(tab.getLeft(), tab.getTop(), tab.getRight(), tab.getBottom()), false);
        }
        for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
            if (reselected) {
                l.onTabReselected(tab, position);
            } else {
                l.onTabSelected(tab, position);
            }
        }
    }
}
