/*
 * Shows a four-page onboarding flow built on AppIntro. The pages cover the app itself, the
 * accessibility permission, drawing over other apps, and doze mode. Each page has its own title,
 * description, image and background colour. The skip button is hidden, so the flow ends only
 * through Done, which opens MainActivity and finishes the intro.
 */
package com.elneTra

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.github.paolorotolo.appintro.AppIntro
import com.github.paolorotolo.appintro.AppIntroFragment
import com.github.paolorotolo.appintro.model.SliderPage
import com.elneTra.notification.AppUtility
import com.elneTra.views.MainActivity

class IntroActvity : AppIntro() {

    private val context: Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each SliderPage holds the text, image and colour for one page, and AppIntroFragment
        // turns it into a fragment.
        val slide1 = SliderPage()
        slide1.title = getString(R.string.app_name)
        slide1.description = getString(R.string.app_desc)
        slide1.imageDrawable = R.drawable.ic_app_logo
        slide1.bgColor = context.resources.getColor(R.color.colorPrimary)
        val slide2 = SliderPage()
        slide2.title = getString(R.string.permission)
        slide2.description = getString(R.string.accessibility_permission_desc)
        slide2.imageDrawable = R.drawable.ic_background_accessibility
        slide2.bgColor = context.resources.getColor(R.color.md_orange_300)
        val slide3 = SliderPage()
        slide3.title = getString(R.string.stylish)
        slide3.description = getString(R.string.draw_over_desc)
        slide3.imageDrawable = R.drawable.ic_group_manage_draw_over
        slide3.bgColor = context.resources.getColor(R.color.md_green_300)
        val slide4 = SliderPage()
        slide4.title = getString(R.string.doze)
        slide4.description = getString(R.string.doze_mode_desc)
        slide4.imageDrawable = R.drawable.ic_doze_white_24dp
        slide4.bgColor = context.resources.getColor(R.color.md_deep_orange_300)

        // Pages appear in the order they are added, so the app description comes first and doze
        // comes last.
        addSlide(AppIntroFragment.newInstance(slide1))
        addSlide(AppIntroFragment.newInstance(slide2))
        addSlide(AppIntroFragment.newInstance(slide3))
        addSlide(AppIntroFragment.newInstance(slide4))

        // With skip hidden and the progress button enabled, users move through every page with
        // next and leave through Done.
        showSkipButton(false)
        isProgressButtonEnabled = true
    }

    override fun onDonePressed(currentFragment: Fragment?) {
        // The superclass handler runs before navigation, so AppIntro's own Done handling still
        // happens.
        super.onDonePressed(currentFragment)
        startActivity(Intent(context, MainActivity::class.java))
        // The transition is applied right after startActivity, so it belongs to this switch to
        // MainActivity.
        AppUtility.applySlideInTransition(context)
        // Finishing removes the intro from the back stack, so back from MainActivity does not
        // return to it.
        finish()
    }
}
