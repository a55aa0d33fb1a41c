/*
 * Wraps a non-cancelable AlertDialog that holds a Lottie animation and a percent label. create
 * inflates the layout, finds both views, builds the dialog and sets the label's starting text.
 * show and hide pair resuming or pausing the animation with showing or dismissing the dialog. The
 * shown flag makes repeated show calls do nothing until hide is called.
 */
package app.stylish.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import com.airbnb.lottie.LottieAnimationView
import com.elneTra.R

class LottieLoadingDialog private constructor(private val activity: AppCompatActivity) {

    var dialog: AlertDialog? = null
    var animationView: LottieAnimationView? = null
    var percentText: AppCompatTextView? = null
    private var shown = false

    fun getActivity() = activity

    /** Hiển thị dialog */
    fun show(): LottieLoadingDialog {
        // Showing needs a dialog built by create and must not already be in progress.
        if (!shown && dialog != null) {
            shown = true
            try {
                // A transparent background, so only the inflated layout is visible. A
                // failure here is ignored and the dialog still shows.
                dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            } catch (_: Exception) {}
            animationView?.resumeAnimation()
            dialog?.show()
        }
        return this
    }

    /** Ẩn dialog */
    fun hide(): LottieLoadingDialog {
        shown = false
        animationView?.pauseAnimation()
        dialog?.let {
            // Dismisses only when the dialog is showing, so hide can be called at any time.
            if (it.isShowing) it.dismiss()
        }
        return this
    }

    /** Reset animation */
    fun reset() {
        animationView?.apply {
            pauseAnimation()
            visibility = View.GONE
            // Runs only when animationView is non-null, and then requires percentText to be set as
            // well.
            percentText!!.text = ""
        }
    }

    /** Có đang show hay không */
    val isShown: Boolean get() = shown

    /** Cập nhật phần trăm tiến trình */
    fun updateProgress(progress: Int, max: Int) {
        // A max of zero or below leaves the label unchanged and avoids dividing by zero.
        if (max <= 0) return
        // Integer division: progress 3 of max 8 gives 300 / 8 = 37, shown as "37 %".
        val percent = progress * 100 / max
        percentText!!.text = "$percent %"
    }


    /** Tạo instance */
    companion object {
        fun create(activity: AppCompatActivity, indeterminate: Boolean): LottieLoadingDialog {
            val wrapper = LottieLoadingDialog(activity)
            val builder = AlertDialog.Builder(wrapper.getActivity())
            val contentView = LayoutInflater.from(wrapper.getActivity())
                .inflate(R.layout.lottie_dialog_loading, null)

            wrapper.animationView = contentView.findViewById(R.id.animationView)
            wrapper.percentText = contentView.findViewById(R.id.percentText)
            builder.setView(contentView)
            // Back presses and outside taps do not close the dialog; only hide does.
            builder.setCancelable(false)
            wrapper.dialog = builder.create()
            wrapper.setIndeterminate(indeterminate)

            // Starting label text; updateProgress later replaces it with a percentage.
            wrapper.percentText!!.text = activity.getString(R.string.lottie_dialog_converting)
            return wrapper
        }
    }

    fun setIndeterminate(indeterminate: Boolean) {
        // no-op
    }
}
