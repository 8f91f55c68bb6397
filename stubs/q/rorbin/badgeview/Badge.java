// Stand-in for BadgeView (q.rorbin.badgeview), a badge drawn over a view, which no registry serves.
package q.rorbin.badgeview;

import android.view.View;

/** A number or text badge bound to a target view. */
public interface Badge {

    Badge setBadgeNumber(int badgeNum);

    int getBadgeNumber();

    Badge setBadgeText(String badgeText);

    String getBadgeText();

    void hide(boolean animate);

    Badge bindTarget(View view);

    Badge setBadgeGravity(int gravity);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setBadgeBackgroundColor(int color);

    Badge setBadgeBackground(android.graphics.drawable.Drawable drawable);

    Badge setBadgeTextColor(int color);

    Badge setShowShadow(boolean showShadow);
}
