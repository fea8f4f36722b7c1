// Stand-in for VerticalTabLayout's TabAdapter: only the members this app calls.
package q.rorbin.verticaltablayout.adapter;

import q.rorbin.verticaltablayout.widget.ITabView;

/**
 * Describes the tabs of a VerticalTabLayout. A null title, icon or badge, or a background of -1
 * (or 0), means "none".
 */
public interface TabAdapter {
    int getCount();

    ITabView.TabBadge getBadge(int position);

    ITabView.TabIcon getIcon(int position);

    ITabView.TabTitle getTitle(int position);

    int getBackground(int position);
}
