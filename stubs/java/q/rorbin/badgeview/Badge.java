// Stand-in for BadgeView's Badge (not served here): a count drawn over a target view; each
// setter returns the badge for chaining. Sizes flagged dp/sp are in those units, else pixels.
package q.rorbin.badgeview;

public interface Badge {

    /** Shows the count; 0 or less hides the badge. */
    Badge setBadgeNumber(int number);

    Badge setBadgeTextColor(int color);

    Badge setBadgeBackgroundColor(int color);

    /** Corner of the target the badge sits in, as Gravity flags (e.g. END | TOP). */
    Badge setBadgeGravity(int gravity);

    /** Distance of the badge from the gravity's edges. */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setBadgePadding(float padding, boolean isDpValue);
}
