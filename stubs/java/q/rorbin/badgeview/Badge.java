// Stand-in for BadgeView's Badge interface: only the members this app calls.
package q.rorbin.badgeview;

import android.view.View;

/**
 * A count badge drawn on a target view. A number of 0 hides it, a negative number shows a dot.
 */
public interface Badge {
    Badge bindTarget(View target);

    Badge setBadgeNumber(int badgeNumber);

    /** Distance of the badge from the target's top-right corner, in dp if isDpValue. */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    void hide(boolean animate);
}
