/*
 * Compares EmotiIcons only by their isFaavorite flag, for the sort in loadEmotiIcons.
 */
package com.elneTra.service

import com.elneTra.replicator.appUtills.EmotiIcons

// Orders favorites before the others.
class FavoriteComparator() : Comparator<EmotiIcons> {

    /**
     * Swapping o1 and o2 reverses the false-before-true order, and a null argument throws.
     */
    override fun compare(o1: EmotiIcons?, o2: EmotiIcons?): Int {
        return compareValues(
            o2!!.isFaavorite,
            o1!!.isFaavorite
        )
    }
}
