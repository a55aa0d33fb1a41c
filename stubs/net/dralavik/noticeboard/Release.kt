// Stand-in for the changelog library's release and change entries, as read from the JSON asset.
package net.dralavik.noticeboard

internal class Release(val version: String, val date: String, val changes: List<Change>)

internal class Change(val description: String)
