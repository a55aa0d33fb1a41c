// Stand-in for the changelog library's DisplayOptions: where the changelog is shown; a dialog is the only place here.
package net.dralavik.noticeboard

enum class DisplayOptions { DIALOG }
