// Stand-in for the changelog library's ListMapper: turns a list of values into a list of others.
package net.dralavik.noticeboard.util.mapper

internal interface ListMapper<I, O> {
    fun map(input: List<I>): List<O>
}
