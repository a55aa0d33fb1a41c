// Stand-in for AppIntro's SliderPage: what one slide shows.
package com.github.paolorotolo.appintro.model

class SliderPage {
    var title: CharSequence? = null
    var description: CharSequence? = null
    var imageDrawable = 0
    var bgColor = 0
}
