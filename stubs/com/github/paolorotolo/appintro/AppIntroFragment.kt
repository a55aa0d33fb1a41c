// Stand-in for AppIntro's AppIntroFragment: one slide showing its title, image and description on its background colour.
package com.github.paolorotolo.appintro

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.github.paolorotolo.appintro.model.SliderPage

class AppIntroFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER
        layout.setBackgroundColor(args.getInt("bgColor"))
        layout.addView(text(args.getCharSequence("title"), 24f))
        layout.addView(ImageView(context).apply { setImageResource(args.getInt("imageDrawable")) })
        layout.addView(text(args.getCharSequence("description"), 16f))
        return layout
    }

    private fun text(value: CharSequence?, size: Float) = TextView(context).apply {
        text = value
        textSize = size
        gravity = Gravity.CENTER
        // Titles and descriptions are always white in this stub, and their sizes are fixed.
        // AppIntro's own fragment instead takes the title and description colours from the
        // SliderPage.
        setTextColor(Color.WHITE)
    }

    companion object {
        /** The page goes into the arguments, so a restored slide shows it again. */
        fun newInstance(page: SliderPage) = AppIntroFragment().apply {
            arguments = Bundle().apply {
                putCharSequence("title", page.title)
                putCharSequence("description", page.description)
                putInt("imageDrawable", page.imageDrawable)
                putInt("bgColor", page.bgColor)
            }
        }
    }
}
