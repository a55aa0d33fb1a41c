// Stand-in for AppIntro's AppIntro: shows the added slides one at a time, with SKIP, NEXT and DONE buttons built in code.
package com.github.paolorotolo.appintro

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

abstract class AppIntro : AppCompatActivity() {
    private val slides = ArrayList<Fragment>()
    private var position = 0
    private var skipShown = true
    private lateinit var skipButton: Button
    private lateinit var nextButton: Button
    private lateinit var doneButton: Button

    /** NEXT and DONE show only while this is true. */
    var isProgressButtonEnabled = true
        set(value) {
            field = value
            updateButtons()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        skipButton = button("SKIP") { onSkipPressed(slides[position]) }
        // Slides change here only through NEXT, whereas the library's AppIntro also lets a person
        // swipe between slides in its pager.
        nextButton = button("NEXT") { showSlide(position + 1) }
        doneButton = button("DONE") { onDonePressed(slides[position]) }
        val bar = LinearLayout(this)
        bar.addView(skipButton)
        bar.addView(View(this), LinearLayout.LayoutParams(0, 0, 1f))
        bar.addView(nextButton)
        bar.addView(doneButton)
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.addView(FrameLayout(this).apply { id = SLIDE_CONTAINER }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        root.addView(bar)
        setContentView(root)
    }

    fun addSlide(fragment: Fragment) {
        slides.add(fragment)
        if (slides.size == 1) showSlide(0) else updateButtons()
    }

    fun showSkipButton(show: Boolean) {
        skipShown = show
        updateButtons()
    }

    open fun onSkipPressed(currentFragment: Fragment?) {}

    open fun onDonePressed(currentFragment: Fragment?) {}

    private fun button(text: String, onClick: () -> Unit) = Button(this).apply {
        this.text = text
        setOnClickListener { onClick() }
    }

    private fun showSlide(index: Int) {
        position = index
        supportFragmentManager.beginTransaction().replace(SLIDE_CONTAINER, slides[index]).commit()
        updateButtons()
    }

    /** DONE takes NEXT's place on the last slide. */
    private fun updateButtons() {
        val last = position == slides.size - 1
        skipButton.visibility = if (skipShown) View.VISIBLE else View.GONE
        nextButton.visibility = if (isProgressButtonEnabled && !last) View.VISIBLE else View.GONE
        doneButton.visibility = if (isProgressButtonEnabled && last) View.VISIBLE else View.GONE
    }

    private companion object {
        /** A fixed id, so slides restored after a rebuild of the activity find their container again. */
        const val SLIDE_CONTAINER = 0x00a1a001
    }
}
