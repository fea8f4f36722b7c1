// Stand-in for CustomBanner: only the members this app calls.
package com.donkingliang.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A swipeable banner: one page per data item, built and filled by a ViewCreator.
 */
public class CustomBanner extends FrameLayout {
    private final ViewPager pager;

    public interface ViewCreator {
        View createView(Context context, int position);

        void updateUI(Context context, View view, int position, Object data);
    }

    public CustomBanner(Context context) {
        this(context, null);
    }

    public CustomBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public CustomBanner setPages(final ViewCreator creator, List<?> data) {
        final List<Object> items = new ArrayList<Object>(data);
        // Pages stop at the first and last item and never turn by themselves; the library's banner
        // loops and can turn pages automatically with startTurning.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = creator.createView(getContext(), position);
                creator.updateUI(getContext(), view, position, items.get(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        return this;
    }
}
