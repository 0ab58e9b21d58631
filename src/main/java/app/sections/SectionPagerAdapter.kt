/*
 * Gives a ViewPager the pages' fragments in the set's insertion order.
 */
package app.sections

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class SectionPagerAdapter(fm: FragmentManager, sectionPages: LinkedHashSet<SectionPage>) :
    FragmentPagerAdapter(fm, 1) { // behavior flag 1: only the current fragment is resumed

    private val pages: MutableList<SectionPage> = sectionPages.toMutableList()

    override fun getCount(): Int = pages.size

    /**
     * Positions from 0 to getCount() - 1 are valid; any other position throws.
     */
    override fun getItem(position: Int): Fragment = pages[position].fragment
}
