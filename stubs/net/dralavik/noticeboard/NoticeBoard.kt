// Stand-in for the changelog library's NoticeBoard: shows the releases of a changelog in a dialog.
package net.dralavik.noticeboard

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import net.dralavik.noticeboard.util.mapper.Mapper
import net.dralavik.noticeboard.util.mapper.RealListMapper

class NoticeBoard(private val fragment: Fragment) {
    private lateinit var source: Source

    /** DIALOG is the only option, so there is nothing to keep. */
    fun displayIn(options: DisplayOptions) {}

    fun source(source: Source) {
        this.source = source
    }

    /** Runs the settings, then shows each release as a "version / date" line and its "• change" lines. */
    fun pin(settings: NoticeBoard.() -> Unit) {
        settings()
        val context = fragment.requireContext()
        val text = RealListMapper(object : Mapper<Release, String> {
            override fun map(input: Release) =
                "${input.version} / ${input.date}\n" + input.changes.joinToString("\n") { "• ${it.description}" }
        }).map(source.releases(context))
        AlertDialog.Builder(context)
            .setTitle("Changelog")
            .setMessage(text.joinToString("\n\n"))
            .setPositiveButton("OK", null)
            .show()
    }
}
