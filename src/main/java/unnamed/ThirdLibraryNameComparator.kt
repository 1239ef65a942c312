/*
 * Orders ThirdLibrary entries by name, case-sensitively. Null names sort before any non-null name,
 * and two nulls compare equal.
 */
package unnamed

import elleria.library.model.ThirdLibrary

class ThirdLibraryNameComparator<T : ThirdLibrary> : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        val first = o1.name
        val second = o2.name

        return when {
            first === second -> 0
            first == null -> -1
            second == null -> 1
            else -> first.compareTo(second)
        }
    }
}
