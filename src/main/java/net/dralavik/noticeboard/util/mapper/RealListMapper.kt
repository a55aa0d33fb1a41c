/*
 * Maps each list element through the wrapped mapper, keeping order.
 */
package net.dralavik.noticeboard.util.mapper

internal class RealListMapper<I, O>(
    private val mapper: Mapper<I, O>
) : ListMapper<I, O> {

    override fun map(input: List<I>) = input.map { mapper.map(it) }
}
