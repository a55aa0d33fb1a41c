/*
 * Holds the look and placement settings for a floating badge as read-only values. Settings are
 * gathered on a mutable builder whose setters return the builder for chaining, and build copies
 * them into a new config. The companion factory starts from a preset builder with the launcher
 * icon, a bubble background and a newly inflated floating_bubble view, then builds it.
 */
package app.overlay

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.elneTra.R

 class FloatingBadgeConfig private constructor(builder: FloatingBadgeConfigBuilder) {

    val icon: Drawable?
    val background: Drawable?
    val anchorView: View?
    val width: Int
    val height: Int
    val gravity: Int
    val radius: Int
    val padding: Int
    val scale : Float
    val visible : Boolean
    val offsetX: Int
    val offsetY: Int

    class FloatingBadgeConfigBuilder {

        /**
         * These defaults apply when a setter is never called: 64 by 64, gravity END, radius -1,
         * padding 4, scale 1, visible, zero offsets, and no drawables or anchor.
         */
        internal var icon: Drawable? = null
        internal var background: Drawable? = null
        internal var anchorView: View? = null
        internal var width: Int = 64
        internal var height: Int = 64
        internal var gravity: Int = Gravity.END
        internal var radius: Int = -1
        internal var visible: Boolean = true
        /**
         * No setter exists for padding, so it keeps 4 unless this internal field is set directly.
         */
        internal var padding: Int = 4
        internal var scale: Float = 1.0f
        internal var offsetX = 0
        internal var offsetY = 0

        fun setIcon(icon: Drawable?) : FloatingBadgeConfigBuilder {
            this.icon = icon
            return this
        }

        fun setBackground(background: Drawable?) : FloatingBadgeConfigBuilder {
            this.background = background
            return this
        }

        fun setVisible(visible: Boolean) : FloatingBadgeConfigBuilder {
            this.visible = visible
            return this
        }

        fun setAnchorView(anchorView: View) : FloatingBadgeConfigBuilder {
            this.anchorView = anchorView
            return this
        }

        fun setWidth(width: Int): FloatingBadgeConfigBuilder {
            this.width = width
            return this
        }

        fun setHeight(height: Int): FloatingBadgeConfigBuilder {
            this.height = height
            return this
        }

        fun setGravity(gravity: Int): FloatingBadgeConfigBuilder {
            // Vertical-only gravities become END and the centring ones become CENTER_HORIZONTAL,
            // so Gravity.TOP stores Gravity.END. Only exact values are matched, so a combined
            // value such as TOP or START passes through unchanged.
            this.gravity = when (gravity) {
                Gravity.TOP, Gravity.BOTTOM -> Gravity.END
                Gravity.CENTER, Gravity.CENTER_HORIZONTAL, Gravity.CENTER_VERTICAL -> Gravity.CENTER_HORIZONTAL
                else -> gravity
            }
            return this
        }

        fun setRadius(radius: Int): FloatingBadgeConfigBuilder {
            this.radius = radius
            return this
        }

        fun setScale(scale: Float): FloatingBadgeConfigBuilder {
            this.scale = scale
            return this
        }

        fun setOffsetX(offsetX: Int): FloatingBadgeConfigBuilder {
            this.offsetX = offsetX
            return this
        }

        fun setOffsetY(offsetY: Int): FloatingBadgeConfigBuilder {
            this.offsetY = offsetY
            return this
        }

        fun build(): FloatingBadgeConfig {
            // Each build makes a new config from the builder's current values, so the builder can
            // be changed and built again without altering earlier configs.
            return FloatingBadgeConfig(this)
        }
    }

     init {
        // Each field is copied once here, and the drawables and the anchor view are shared by
        // reference, not cloned.
        this.icon = builder.icon
        this.background = builder.background
        this.anchorView = builder.anchorView
        this.width = builder.width
        this.height = builder.height
        this.gravity = builder.gravity
        this.radius = builder.radius
        this.padding = builder.padding
        this.visible = builder.visible
        this.offsetX = builder.offsetX
        this.offsetY = builder.offsetY
        this.scale = builder.scale
    }

     companion object FloatingBadgeConfigFactory {

        private fun createDefaultConfig(context: Context): FloatingBadgeConfigBuilder {
            // With a null parent, the inflated root's layout_ attributes get no parent to apply
            // them, and a new view is inflated on every call.
            val view = LayoutInflater.from(context).inflate(R.layout.floating_bubble, null)
            // The preset differs from the builder defaults in width 105, height 0 and hidden;
            // gravity END, radius -1, scale 1 and zero offsets repeat the defaults.
            return FloatingBadgeConfigBuilder()
                .setIcon(ContextCompat.getDrawable(context, R.mipmap.ic_launcher))
                .setBackground(ContextCompat.getDrawable(context, R.drawable.bubble_background))
                .setWidth(105)
                .setAnchorView(view)
                .setHeight(0)
                .setOffsetY(0)
                .setScale(1.0f)
                .setVisible(false)
                .setOffsetX(0)
                .setRadius(-1)
                .setGravity(Gravity.END)
        }

        fun create(context: Context): FloatingBadgeConfig {
            return createDefaultConfig(context).build()
        }
    }

}
