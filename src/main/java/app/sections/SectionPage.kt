/*
 * Pairs a fragment with a tab title. Equality uses the title and the fragment's class name, so a
 * LinkedHashSet keeps only one such page.
 */
package app.sections

import androidx.fragment.app.Fragment

class SectionPage(val fragment: Fragment, private val title: String) {

    /**
     * Two different instances of one fragment class with the same title compare equal.
     */
    private val fragmentClassName = fragment::class.java.simpleName

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SectionPage

        if (title != other.title) return false
        if (fragmentClassName != other.fragmentClassName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + fragmentClassName.hashCode()
        return result
    }

    override fun toString(): String {
        return "SectionPage(fragment=$fragment, title=$title)"
    }
}
