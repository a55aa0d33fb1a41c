/*
 * Orders TextData with favorites first by comparing o2's flag against o1's, because false sorts
 * before true.
 */
package com.elneTra.service

import com.elneTra.pojos.TextData

class FavoriteFirstComparator: Comparator<TextData> {
    override fun compare(o1: TextData, o2: TextData): Int {
        return compareValues(o2.isFavorite, o1.isFavorite)
    }
}
