/*
 * Holds one bundle of styling content as mutable lists: TextData entries, decorative strings,
 * Numbers entries and 32 separate string lists of symbols. Every property defaults to a new empty
 * list, so the class can be built with no arguments and filled in later, either by replacing whole
 * lists or by adding to them. As a data class, its equals and hashCode compare all 35 lists by
 * content, so changing a list changes its hash. Its copy() shares the same list objects with the
 * original.
 */
package com.elneTra.pojos

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class and its members, so the property
 * names stay exactly as written.
 */
@Keep
data class Stylish(
    var elneTra: MutableList<TextData> = mutableListOf(),
    var decorativeText: MutableList<String> = mutableListOf(),
    var numbersList: MutableList<Numbers> = mutableListOf(),
    var symbolsList: MutableList<String> = mutableListOf(),
    var symbol_1: MutableList<String> = mutableListOf(),
    var symbol_2: MutableList<String> = mutableListOf(),
    var symbol_3: MutableList<String> = mutableListOf(),
    var symbol_4: MutableList<String> = mutableListOf(),
    var symbol_5: MutableList<String> = mutableListOf(),
    var symbol_6: MutableList<String> = mutableListOf(),
    var symbol_7: MutableList<String> = mutableListOf(),
    var symbol_8: MutableList<String> = mutableListOf(),
    var symbol_9: MutableList<String> = mutableListOf(),
    var symbol_10: MutableList<String> = mutableListOf(),
    var symbol_11: MutableList<String> = mutableListOf(),
    var symbol_12: MutableList<String> = mutableListOf(),
    var symbol_13: MutableList<String> = mutableListOf(),
    var symbol_14: MutableList<String> = mutableListOf(),
    var symbol_15: MutableList<String> = mutableListOf(),
    var symbol_16: MutableList<String> = mutableListOf(),
    var symbol_17: MutableList<String> = mutableListOf(),
    var symbol_18: MutableList<String> = mutableListOf(),
    var symbol_19: MutableList<String> = mutableListOf(),
    var symbol_20: MutableList<String> = mutableListOf(),
    var symbol_21: MutableList<String> = mutableListOf(),
    var symbol_22: MutableList<String> = mutableListOf(),
    var symbol_23: MutableList<String> = mutableListOf(),
    var symbol_24: MutableList<String> = mutableListOf(),
    var symbol_25: MutableList<String> = mutableListOf(),
    var symbol_26: MutableList<String> = mutableListOf(),
    var symbol_27: MutableList<String> = mutableListOf(),
    var symbol_28: MutableList<String> = mutableListOf(),
    var symbol_29: MutableList<String> = mutableListOf(),
    var symbol_30: MutableList<String> = mutableListOf(),
    var symbol_31: MutableList<String> = mutableListOf()
)
