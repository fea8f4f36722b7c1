// Stand-in for VerticalTabLayout's TabView: only the members this app calls.
package q.rorbin.verticaltablayout.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * One row of a VerticalTabLayout: a centred title whose colour follows the checked state.
 */
public class TabView extends FrameLayout implements ITabView {
    private final TextView titleView;
    private TabTitle title;
    private boolean checked;

    public TabView(Context context) {
        super(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TabView setTitle(TabTitle title) {
        this.title = title;
        if (title != null) {
            titleView.setText(title.content);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, title.textSize);
        }
        updateColor();
        return this;
    }

    public TabView setChecked(boolean checked) {
        this.checked = checked;
        updateColor();
        return this;
    }

    public boolean isChecked() {
        return checked;
    }

    /** Sets a drawable resource as background; 0 clears it. */
    public TabView setBackground(int resId) {
        setBackgroundResource(resId);
        return this;
    }

    private void updateColor() {
        if (title != null) {
            titleView.setTextColor(checked ? title.colorSelected : title.colorNormal);
        }
    }
}
