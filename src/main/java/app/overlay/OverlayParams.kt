/*
 * Carries what is needed to place a view through a window manager: the manager, its layout params,
 * the view and x and y offsets. The builder collects these with chainable setters, and build
 * copies them into read-only fields.
 */
package app.overlay

import android.view.View
import android.view.WindowManager

class OverlayParams private constructor(builder: OverlayParamsBuilder) {

     val windowManager: WindowManager?
     val layoutParams: WindowManager.LayoutParams?
     val anchorView: View?
     val xOffset: Int
     val yOffset: Int

    class OverlayParamsBuilder {
        /**
         * Anything not set stays null and both offsets default to 0, so users of a built object
         * must handle a null manager, null params or a null view.
         */
        internal var windowManager : WindowManager? = null
        internal var layoutParams: WindowManager.LayoutParams? = null
        internal var view: View? = null
        internal var xOffset = 0
        internal var yOffset = 0

        fun setWindowManager(windowManager: WindowManager) : OverlayParamsBuilder {
            this.windowManager = windowManager
            return this
        }

        fun setLayoutParams(params: WindowManager.LayoutParams): OverlayParamsBuilder {
            this.layoutParams = params
            return this
        }

        fun setView(view: View): OverlayParamsBuilder {
            this.view = view
            return this
        }

        fun setXOffset(xOffset: Int): OverlayParamsBuilder {
            this.xOffset = xOffset
            return this
        }

        fun setYOffset(yOffset: Int): OverlayParamsBuilder {
            this.yOffset = yOffset
            return this
        }

        fun build(): OverlayParams {
            return OverlayParams(this)
        }

    }
    init {
        this.windowManager = builder.windowManager
        this.layoutParams = builder.layoutParams
        // The builder's view becomes anchorView here, the only field whose name differs between
        // builder and result.
        this.anchorView = builder.view
        this.xOffset = builder.xOffset
        this.yOffset = builder.yOffset
    }

}
