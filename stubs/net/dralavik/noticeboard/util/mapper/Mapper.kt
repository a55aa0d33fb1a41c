// Stand-in for the changelog library's Mapper: turns one value into another.
package net.dralavik.noticeboard.util.mapper

internal interface Mapper<I, O> {
    fun map(input: I): O
}
