// Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator), which no registry serves.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** The mark under the selected title; a View that follows the pager. */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
