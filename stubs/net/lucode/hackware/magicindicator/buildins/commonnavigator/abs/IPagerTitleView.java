// Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator), which no registry serves.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** One tab title of a {@link net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator}. */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** The page of this title is being scrolled away from (leavePercent 0..1). */
    default void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    /** The page of this title is being scrolled to (enterPercent 0..1). */
    default void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }
}
