// Stand-in for BadgeView (q.rorbin.badgeview), a badge drawn over a view, which no registry serves.
package q.rorbin.badgeview;

import android.content.Context;

/** Converts dp to pixels with the context's display density. */
public class DisplayUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
