/*
 * Lets the user build a custom text style by mapping each letter a to z, in small and capital
 * form, to a replacement string, then saves it as a new style. onCreate fills two parallel 26-item
 * lists of TextData and hands them to two letter adapters. The letter sheet, the map-from-style
 * sheet, the decoration buttons, undo and randomize all change those same objects in place and
 * then call notifyDataSetChanged on both adapters. changesHistory records every left, center and
 * right decoration, so the map sheet, the letter sheet and undo can find the letter inside a
 * decorated value by length. Saving runs through a dialog that can be gated behind an interstitial
 * ad. Starting with a name extra loads that style into the lists for editing.
 */
package com.elneTra.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActivityAddStyleBinding
import app.logging.AppLogger
import app.stylish.ui.AppBaseActivity
import app.stylish.viewmodel.StyleListViewModel
import app.styling.PreferenceStore
import app.styling.TextDataManager
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.elneTra.R
import com.elneTra.adapters.CharctersAdapter
import com.elneTra.adapters.LettersMapAdapter
import com.elneTra.adapters.MapStyleAdapter
import com.elneTra.notification.AppUtility
import com.elneTra.pojos.Changes
import com.elneTra.pojos.Characters
import com.elneTra.pojos.TextData
import com.elneTra.repository.ads_repository.AdsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Screen for creating or editing one custom style; it also acts as the click listener for the
 * decoration, undo and randomize buttons, whose ids are switched on in onClick.
 */
class AddStyleActivity : AppBaseActivity(), View.OnClickListener {
    private lateinit var recyclerViewSmallLetters: RecyclerView
    private lateinit var recyclerViewCapitalLetters: RecyclerView
    private lateinit var lettersMapAdapterSmallLetter: LettersMapAdapter
    private lateinit var lettersMapAdapterCapitalLetter: LettersMapAdapter
    private lateinit var viewModel: StyleListViewModel
    private lateinit var activityBinding: ActivityAddStyleBinding
    /**
     * Set in onInit of the interstitial request and cleared when the ad is dismissed full screen.
     */
    private var interstitialAd: InterstitialAd? = null
    private var fullScreenCallback: FullScreenContentCallback? = null
    /**
     * Becomes true the first time an interstitial reports loaded; after that the gated button
     * opens the save dialog straight away and shows no further ad.
     */
    private var adLoaded = false
    /**
     * Always the activity itself, so every sheet, dialog and adapter made with it uses the
     * activity as its context.
     */
    private val context: Context = this
    /**
     * One item per small letter in order, so index 0 is 'a' and 25 is 'z'; the loops elsewhere
     * count 0..25 on that basis. The list is only cleared and refilled, never reassigned, so the
     * adapter built from it keeps pointing at the live data.
     */
    private val styleList: MutableList<TextData> = mutableListOf()
    private val capitalStyleList: MutableList<TextData> = mutableListOf()
    /**
     * Stack of decorations. leftRightvalue 1 is a prefix, 2 wraps both sides and 3 is a suffix.
     * Example: "a" with left "*", then center "<>", then right "!" becomes "<>*a<>!". Its prefix
     * length is 1+2 = 3 and its suffix length is 2+1 = 3, which isolates "a".
     */
    private val changesHistory: MutableList<Changes> = mutableListOf()
    /**
     * Empty when the screen opens without the "textData" extra; otherwise it holds the name of the
     * style being edited, which prefills the save dialog and turns off the duplicate-name check.
     */
    private var textDataName: String = ""

    /**
     * Two entry points: start opens an empty editor, and startWithName adds the "textData" extra
     * that onCreate reads to load an existing style. The slide-in transition is applied after
     * startActivity.
     */
    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, AddStyleActivity::class.java))
            AppUtility.applySlideInTransition(context)
        }

        fun startWithName(context: Context, name: String) {
            val intent = Intent(context, AddStyleActivity::class.java)
            intent.putExtra("textData", name)
            context.startActivity(intent)
            AppUtility.applySlideInTransition(context)
        }
    }

    private fun dismissMapSheet(dialog: BottomSheetDialog, view: View) {
        dialog.cancel()
    }

    /**
     * Bottom sheet that lists saved styles; picking one copies that style's 26 letter values into
     * both lists, upper-casing them for the capitals.
     */
    private fun showMapStyleSheet() {
        val view = LayoutInflater.from(context).inflate(R.layout.bottm_menu_host, null)
        val list: RecyclerView = view.findViewById(R.id.memory_list)
        val progressBar: ProgressBar = view.findViewById(R.id.spinner)
        list.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val menu = BottomSheetDialog(context, R.style.MyBottomSheetDialogTheme)
        menu.setContentView(view)
        menu.show()

        val heading: AppCompatTextView = view.findViewById(R.id.cancel)
        heading.text = context.getString(R.string.map_from_another_style)
        // Tapping the heading cancels the sheet and changes nothing.
        heading.setOnClickListener { v -> dismissMapSheet(menu, v) }

        // Runs on the main thread, so the sheet's views can be touched directly once the suspend
        // calls return. The list shown comes from the second loadTextList call, made after
        // applyStyles.
        GlobalScope.launch(Dispatchers.Main) {
            val loadedStyles = viewModel.loadTextList(context)
            viewModel.applyStyles(context, "Stylish Text", loadedStyles)
            progressBar.visibility = View.GONE
            val data = viewModel.loadTextList(context)
            list.adapter =
                MapStyleAdapter(data, context, object : MapStyleAdapter.OnClickLongPressListener {
                    override fun onClick(textData: TextData) {
                        // The do/while(true) with continue works as a loop over indices 0..25:
                        // continue repeats the body until index 25, which falls through to the
                        // capital pass.
                        var index = 0
                        do {
                            val item = styleList[index]

                            // With no decorations recorded, the whole value is replaced; with
                            // some, only the letter between prefix and suffix is replaced.
                            if (changesHistory.size > 0) {
                                // characters added on the left side come before the mapped letter
                                var count = 0
                                for (change in changesHistory) {
                                    if (change.leftRightvalue == 1 || change.leftRightvalue == 2)
                                        count += change.text.length
                                }
                                // Replaces the letter between the left and the right (2, 3)
                                // decorations, whatever its length, and keeps the decorations
                                // around it, so undo can still strip them by length.
                                // textData.styleList must hold at least 26 entries.
                                item.styleValue =
                                    item.styleValue.substring(0, count) + textData.styleList[index] + item.styleValue.substring(
                                        item.styleValue.length - changesHistory.filter { it.leftRightvalue != 1 }.sumOf { it.text.length }
                                    )
                                item.isLowerSupport = textData.isLowerSupport
                            } else {
                                item.isLowerSupport = textData.isLowerSupport
                                item.styleValue = "${textData.styleList[index]}"
                            }
                            if ((index + 1) <= 25) {
                                index++
                                continue
                            }
                            // The capital pass is nested inside the small-letter loop but is only
                            // reached once, after index 25. It reads the same textData.styleList
                            // as the small pass, not a capital list.
                            index = 0
                            do {
                                val capitalItem = capitalStyleList[index]
                                if (changesHistory.size > 0) {
                                    var count = 0
                                    for (change in changesHistory) {
                                        if (change.leftRightvalue == 1 || change.leftRightvalue == 2)
                                            count += change.text.length
                                    }
                                    // Only the letter is upper-cased; the decorations keep their
                                    // case and length.
                                    capitalItem.styleValue =
                                        (capitalItem.styleValue.substring(
                                            0, count
                                        ) + textData.styleList[index].uppercase(Locale.getDefault()) + capitalItem.styleValue.substring(
                                            capitalItem.styleValue.length - changesHistory.filter { it.leftRightvalue != 1 }.sumOf { it.text.length }
                                        ))
                                    capitalItem.isLowerSupport = textData.isLowerSupport
                                } else {
                                    capitalItem.isLowerSupport = textData.isLowerSupport
                                    capitalItem.styleValue =
                                        (textData.styleList[index].uppercase(Locale.getDefault()))
                                }

                                if ((index + 1) <= 25) {
                                    index++
                                    continue
                                }
                                // Both lists are refreshed only after all 52 items are updated,
                                // then the sheet closes. The break below ends the outer loop.
                                lettersMapAdapterSmallLetter.notifyDataSetChanged()
                                lettersMapAdapterCapitalLetter.notifyDataSetChanged()
                                menu.dismiss()
                                break
                            } while (true)

                            break
                        } while (true)
                    }
                })
        }
    }

    private fun dismissCharacterSheet(dialog: BottomSheetDialog, view: View) {
        dialog.cancel()
    }

    /**
     * Grid sheet of four columns with candidate characters for letter position index. The pick
     * replaces only the tapped TextData, which is the same object the adapter shows, so a capital
     * item gets the character exactly as listed, with no upper-casing.
     */
    private fun showCharacterSheet(textData: TextData, index: Int) {
        val view = LayoutInflater.from(context).inflate(R.layout.bottm_menu_host, null)
        val list: RecyclerView = view.findViewById(R.id.memory_list)
        val progressBar: ProgressBar = view.findViewById(R.id.spinner)
        list.layoutManager = GridLayoutManager(context, 4)
        val menu = BottomSheetDialog(context, R.style.MyBottomSheetDialogTheme)
        menu.setContentView(view)
        menu.show()

        // Read as nullable with a safe call, so a layout without this view simply has no dismiss
        // header.
        val heading: AppCompatTextView? = view.findViewById(R.id.cancel)
        heading?.setOnClickListener { v -> dismissCharacterSheet(menu, v) }

        GlobalScope.launch(Dispatchers.Main) {
            val data = viewModel.loadCharacters(context, index)
            progressBar.visibility = View.GONE
            list.adapter = CharctersAdapter(
                data,
                context,
                object : CharctersAdapter.OnClickLongPressListener {
                    override fun onClick(characters: Characters) {
                        // The sheet closes before the value changes; the update is queued on the
                        // main thread.
                        menu.dismiss()
                        GlobalScope.launch(Dispatchers.Main) {
                            if (changesHistory.size > 0) {
                                var count = 0
                                for (change in changesHistory) {
                                    if (change.leftRightvalue == 1 || change.leftRightvalue == 2)
                                        count += change.text.length
                                }
                                // Same rule as the map sheet: only the letter is swapped, so
                                // existing decorations survive.
                                textData.styleValue =
                                    textData.styleValue.substring(0, count) + characters.character + textData.styleValue.substring(
                                        textData.styleValue.length - changesHistory.filter { it.leftRightvalue != 1 }.sumOf { it.text.length }
                                    )
                            } else {
                                textData.styleValue = characters.character
                            }
                            textData.isLowerSupport = characters.isLowerSupported
                            // Both adapters are refreshed because the same sheet serves the small
                            // and the capital list.
                            lettersMapAdapterSmallLetter.notifyDataSetChanged()
                            lettersMapAdapterCapitalLetter.notifyDataSetChanged()
                        }
                    }
                })
        }
    }

    /**
     * Validates the name, builds a TextData from both letter lists and the input fields, stores it
     * two ways and closes the screen.
     */
    private fun onSaveClicked(
        button: Button,
        nameEt: EditText,
        activity: AddStyleActivity,
        dialog: AlertDialog,
        v: View
    ) {
        // Turned off so a second tap cannot start a second save; each path that stops without
        // finishing turns it back on.
        button.isClickable = false
        // The name field is hidden and prefilled with either the edited style's name or a
        // millisecond timestamp. The timestamp is far longer than five digits, so this check only
        // stops an edited style whose stored name is shorter than five characters.
        val name = nameEt.text.toString().trim { it <= ' ' }
        if (name.length < 5) {
            button.isClickable = true
            AppUtility.showToast(activity.context, activity.getString(R.string.name_with_minimum_five))
            return
        }
        // The IO coroutine at once starts a child on Main, so isNameTaken and all view and list
        // access below run on the main thread.
        GlobalScope.launch(Dispatchers.IO) {
            launch(Dispatchers.Main) {
                var nameExists = viewModel.isNameTaken(name)
                // an existing style is being edited, so its name may be reused
                if (textDataName.isNotEmpty()) {
                    nameExists = false
                }
                if (nameExists){
                    AppUtility.showToast(context, getString(R.string.style_already_saved_with_this_name))
                    button.isClickable = true
                }
                if(!nameExists){
                    // A new style's name and preview value are both the entered name.
                    val textData = TextData()
                    textData.styleName = name
                    textData.styleValue = name
                    // Empty or non-numeric spacing falls back to PreferenceStore.defaultSpace.
                    textData.wordSpace = try {
                        activityBinding.wordSpaceInput.text.toString().toInt()
                    } catch (e: Exception) {
                        PreferenceStore.defaultSpace
                    }
                    textData.isCustom = true
                    textData.startWordEmoji =
                        activityBinding.startWordEmojiInput.text.toString().trim()
                    textData.startPhraseEmoji =
                        activityBinding.startPhraseEmojiInput.text.toString().trim()
                    textData.endWordEmoji =
                        activityBinding.endWordEmojiInput.text.toString().trim()
                    textData.endPhraseEmoji =
                        activityBinding.endPhraseEmojiInput.text.toString().trim()

                    // Names and values are appended in list order, so position i in
                    // styleListMapped and styleList is the same letter.
                    for (item in styleList){
                        textData.styleListMapped.add(item.styleName)
                        textData.styleList.add(item.styleValue)
                    }
                    for (item in capitalStyleList){
                        textData.styleListMappedCapital.add(item.styleName)
                        textData.styleListCapital.add(item.styleValue)
                    }
                    // If any small or capital item lacks lower support, the saved style is marked
                    // false; otherwise it keeps the value a new TextData starts with.
                    for (item in styleList){
                        if(item.isLowerSupport){
                            continue
                        }
                        textData.isLowerSupport = false
                        break
                    }
                    for (item in capitalStyleList){
                        if (item.isLowerSupport){
                            continue
                        }
                        textData.isLowerSupport = false
                        break
                    }
                    // The style is saved both as Gson JSON through AppUtility and as an object
                    // through the view model, before the dialog and the activity close.
                    val jsonStyleData = Gson().toJson(textData)
                    AppUtility.saveCustomStyle(jsonStyleData)
                    viewModel.saveFancyStyle(textData, context)
                    dialog.dismiss()
                    finish()
                    AppUtility.applySlideOutTransition(context)
                }
            }
        }
    }

    /**
     * Returns the live list, not a copy; any change made through it shifts the prefix and suffix
     * lengths used by mapping and undo.
     */
    fun getChangesHistory(): MutableList<Changes> {
        return changesHistory
    }

    /**
     * Builds the confirm dialog. The name field stays hidden, so the user only confirms or
     * cancels. isFinishNeedOnCancel decides whether cancelling also leaves the screen.
     */
    private fun showSaveDialog(isFinishNeedOnCancel: Boolean) {
        val dialogView =
            LayoutInflater.from(context).inflate(R.layout.style_save_dialog, null)
        val saveDialog: AlertDialog = AlertDialog.Builder(context).create()
        saveDialog.setView(dialogView)
        val nameEt = dialogView.findViewById<EditText>(R.id.nameEt)
        val saveButton = dialogView.findViewById<Button>(R.id.btnsave)
        val cancelBtn = dialogView.findViewById<Button>(R.id.cancel)
        nameEt.visibility = View.GONE
        // Editing reuses the stored name, so the save replaces by that name; a new style gets the
        // current time in milliseconds as its name.
        nameEt.setText(if (textDataName.isNotEmpty()) textDataName else System.currentTimeMillis().toString())
        saveButton.setOnClickListener { onSaveClicked(saveButton, nameEt, this, saveDialog, it) }
        cancelBtn.setOnClickListener { onSaveDialogCancel(saveDialog, isFinishNeedOnCancel, this, it) }
        saveDialog.show()
    }


    private fun onSaveDialogCancel(
        saveDialog: AlertDialog,
        isFinishNeedOnCancel: Boolean,
        activity: AddStyleActivity,
        v: View
    ) {
        saveDialog.dismiss()
        // Only the plain save button passes true; all gated paths pass false, so cancelling there
        // keeps the editor open.
        if (isFinishNeedOnCancel) {
            activity.finish()
            AppUtility.applySlideOutTransition(activity.context)
        }
    }

    /**
     * The main save button asks for confirmation, and cancelling it also closes the editor.
     */
    private fun onSaveButtonClick(v: View) {
        showSaveDialog(true)
    }

    private fun onMapButtonClick(v: View) {
        showMapStyleSheet()
    }

    /**
     * Decision order: a purchased user gets the dialog at once; with no network a toast is shown;
     * once an ad has loaded earlier the dialog opens directly; otherwise an interstitial is
     * requested and the dialog opens on failure, on onPro or when the ad is dismissed.
     */
    private fun onAdGatedStyleClick(v: View) {
        if (PreferenceStore.getInstance(context).hasSku()) {
            showSaveDialog(isFinishNeedOnCancel = false)
            return
        }
        if (!AppUtility.isNetworkAvailable(context)) {
            val message = context.getString(2131820625)
            AppUtility.showToast(context, message)
        } else {
            if (adLoaded) {
                showSaveDialog(isFinishNeedOnCancel = false)
                return
            }
            val adsRepository = AdsRepository(context)
            val adId = context.getString(2131820586)
            adsRepository.showInterstitial(adId, interstitialAd, object: AdsRepository.OnInterstitialAdsListener{
                override fun onClicked() {}

                override fun onClosed() {}

                override fun onFailure() {
                    showSaveDialog(isFinishNeedOnCancel = false)
                }

                // Keeps the ad and attaches the dismissal callback before onLoaded shows it, so
                // closing the ad always leads to the save dialog.
                override fun onInit(interstitialAd: InterstitialAd?) {
                    this@AddStyleActivity.interstitialAd = interstitialAd
                    fullScreenCallback = object : FullScreenContentCallback() {
                        // Clears the stored ad, adds PreferenceStore.defaultLimit to the app
                        // counter, then opens the dialog.
                        override fun onAdDismissedFullScreenContent() {
                            this@AddStyleActivity.interstitialAd = null
                            AppUtility.addToCounter(
                                context, PreferenceStore.defaultLimit
                            )
                            showSaveDialog(isFinishNeedOnCancel = false)
                        }
                    }
                    interstitialAd?.fullScreenContentCallback = fullScreenCallback
                }

                override fun onLoaded() {
                    // Shows only if onInit stored an ad; adLoaded then makes later taps skip the
                    // ad.
                    if (interstitialAd != null) {
                        adLoaded = true
                        interstitialAd!!.show(this@AddStyleActivity)
                    }
                }

                override fun onPro() {
                    showSaveDialog(isFinishNeedOnCancel = false)
                }
            })
        }

    }

    // On the main thread, where the lists and history are read; loadCharacters reads on IO.
    private fun randomizeStyles() = GlobalScope.launch(Dispatchers.Main) {
        try {
            // Cleared first because every value below is replaced whole, which drops any
            // decoration; stale entries would make mapping and undo cut by the wrong lengths.
            changesHistory.clear()
            var alphaIndex = 0
            do {
                val item = styleList[alphaIndex]
                val data = viewModel.loadCharacters(context, alphaIndex)
                // The range 0..26 is inclusive, 27 choices, so each letter's candidate list needs
                // at least 27 entries; a shorter one throws, which the catch logs.
                val characters = data[((0..26).random())]
                item.styleValue = characters.character
                item.isLowerSupport = characters.isLowerSupported
                val capitalItem = capitalStyleList[alphaIndex]
                // The capital gets the same random character upper-cased, so both cases stay in
                // step.
                capitalItem.styleValue = characters.character.uppercase(Locale.getDefault())
                capitalItem.isLowerSupport = characters.isLowerSupported
                alphaIndex++
            } while (alphaIndex <= 25)
            // onClick's own refresh runs before this coroutine does, because the launch is queued
            // rather than run inline; these calls refresh the lists once the values are set.
            GlobalScope.launch(Dispatchers.Main) {
                lettersMapAdapterSmallLetter.notifyDataSetChanged()
                lettersMapAdapterCapitalLetter.notifyDataSetChanged()
            }
        } catch (e: Exception){
            AppLogger.d(e)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The slide-out transition is applied after super, matching the slide-in used by the
        // launcher.
        AppUtility.applySlideOutTransition(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Empty input returns early, before any history entry or refresh. A non-empty input is
            // recorded and then applied to all 52 items. Example: input "*" turns "a" into "*a".
            R.id.left -> {
                if (activityBinding.inputText.text.toString().isEmpty()) return
                val change = Changes()
                change.leftRightvalue = 1
                change.text = activityBinding.inputText.text.toString()
                changesHistory.add(change)
                for (item in styleList) {
                    item.styleValue =
                        "${activityBinding.inputText.text}${item.styleValue}"
                }
                for (item in capitalStyleList) {
                    item.styleValue =
                        "${activityBinding.inputText.text}${item.styleValue}"
                }
                activityBinding.inputText.setText("")
            }
            R.id.center -> {
                // Center wraps both sides with the same text: input "~" turns "a" into "~a~". This
                // adds its length once to the prefix and once to the suffix.
                if (activityBinding.inputText.text.toString().isEmpty()) return
                val change = Changes()
                change.leftRightvalue = 2
                change.text = activityBinding.inputText.text.toString()
                changesHistory.add(change)
                for (item in styleList) {
                    item.styleValue =
                        "${activityBinding.inputText.text}${item.styleValue}${activityBinding.inputText.text}"
                }
                for (item in capitalStyleList) {
                    item.styleValue =
                        "${activityBinding.inputText.text}${item.styleValue}${activityBinding.inputText.text}"
                }
                activityBinding.inputText.setText("")
            }
            // Right appends the input, so it only adds to the suffix length.
            R.id.right -> {
                if (activityBinding.inputText.text.toString().isEmpty()) return
                val change = Changes()
                change.leftRightvalue = 3
                change.text = activityBinding.inputText.text.toString()
                changesHistory.add(change)
                for (item in styleList) {
                    item.styleValue = item.styleValue + activityBinding.inputText.text
                }
                for (item in capitalStyleList) {
                    item.styleValue = item.styleValue + activityBinding.inputText.text
                }
                activityBinding.inputText.setText("")
            }
            // Undo removes the most recent decoration by length alone: kind 1 cuts from the front,
            // kind 3 from the end and kind 2 from both. Example: "<>*a<>!" with last change right
            // "!" becomes "<>*a<>". This works because decorations are undone in reverse order of
            // adding.
            R.id.undo -> {
                if (changesHistory.size > 0) {
                    val change = changesHistory[changesHistory.size - 1]
                    for (item in styleList) {
                        val styleText = item.styleValue
                        when {
                            change.leftRightvalue == 1 -> {
                                item.styleValue = styleText.substring(change.text.length)
                            }
                            change.leftRightvalue == 2 -> {
                                val tempText = styleText.substring(change.text.length)
                                item.styleValue =
                                    tempText.substring(0, tempText.length - change.text.length)
                            }
                            change.leftRightvalue == 3 -> {
                                item.styleValue =
                                    styleText.substring(0, styleText.length - change.text.length)
                            }
                        }
                    }
                    for (item in capitalStyleList) {
                        val styleText = item.styleValue
                        when {
                            change.leftRightvalue == 1 -> {
                                item.styleValue = styleText.substring(change.text.length)
                            }
                            change.leftRightvalue == 2 -> {
                                val tempText = styleText.substring(change.text.length)
                                item.styleValue =
                                    tempText.substring(0, tempText.length - change.text.length)
                            }
                            change.leftRightvalue == 3 -> {
                                item.styleValue =
                                    styleText.substring(0, styleText.length - change.text.length)
                            }
                        }
                    }
                    // The entry just undone is dropped, so the next undo uses the one before it.
                    changesHistory.remove(change)
                }
            }
            R.id.randomize_button -> {
                randomizeStyles()
            }
        }
        // Reached by every click that did not return early, including undo with an empty history.
        lettersMapAdapterSmallLetter.notifyDataSetChanged()
        lettersMapAdapterCapitalLetter.notifyDataSetChanged()
    }

    /**
     * Sets up the view model, binding and ads, builds the two 26-letter lists, wires the inputs,
     * starts loading a style for editing, and creates the adapters last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[StyleListViewModel::class.java]
        // The repository is set up before the binding receives the view model.
        viewModel.initRepository(context)
        activityBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_style)
        activityBinding.viewModel = viewModel
        recyclerViewSmallLetters = findViewById(R.id.recyclerViewSmallLetters)
        recyclerViewCapitalLetters = findViewById(R.id.recyclerViewCapitalLetters)
        recyclerViewSmallLetters.layoutManager = LinearLayoutManager(
            context, RecyclerView.VERTICAL, false
        )
        recyclerViewCapitalLetters.layoutManager = LinearLayoutManager(
            context, RecyclerView.VERTICAL, false
        )
        // Banner ads are set up only for users without a purchase; onResume hides the ad view for
        // purchasers.
        if (!PreferenceStore.getInstance(context).hasSku())
        {
            MobileAds.initialize(context)
            val adsRepository = AdsRepository(
                context
            )
            adsRepository.loadFixedBanner(context, context.getString(
                2131820583
            ), activityBinding.adView)
        }
        // Each letter starts mapped to itself in both cases, giving 26 small and 26 capital items.
        for (item in 'a'..'z') {
            val textData = TextData("$item", "$item")
            textData.isCustom = true
            styleList.add(textData)
            val textDataCapital = TextData("${item.uppercase()}", "${item.uppercase()}")
            textDataCapital.isCustom = true
            capitalStyleList.add(textDataCapital)
        }
        activityBinding.saveButton.setOnClickListener { v -> onSaveButtonClick(v) }
        activityBinding.mapButton.setOnClickListener { v -> onMapButtonClick(v) }
        activityBinding.gatedStyleButton.setOnClickListener { v -> onAdGatedStyleClick(v) }
        // Blank text and the literal "null" are left untouched. Zero or unparsable text is
        // replaced with PreferenceStore.defaultSpace, and that setText calls this watcher again
        // with the new value.
        activityBinding.wordSpaceInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val input = s.toString()
                if (!input.trim { it <= ' ' }.equals("", ignoreCase = true)) {
                    if (input.trim { it <= ' ' }.equals("null", ignoreCase = true)) {
                        return
                    }
                    var space = 0
                    try {
                        space = input.toInt()
                    } catch (ex: Exception) {
                        // unparsable input is treated like zero
                    }
                    if (space == 0) {
                        activityBinding.wordSpaceInput.setText(PreferenceStore.defaultSpace.toString())
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Set after the watcher is attached, so a stored space of zero is replaced by the default
        // at once.
        activityBinding.wordSpaceInput.setText(PreferenceStore.getInstance(context).space.toString())
        if (intent != null) {
            if (intent.hasExtra("textData")) {
                textDataName = intent.getStringExtra("textData")!!
                // The coroutine is queued on the main thread and runs only after onCreate returns,
                // by which time the adapters at the end of onCreate exist; otherwise the lateinit
                // adapters would be read before they are set.
                GlobalScope.launch(Dispatchers.Main) {
                    // Finds the first style whose name matches, ignoring case, and rebuilds both
                    // lists from it on the main thread, where the adapters read them; the list
                    // itself loads on IO.
                    val data = TextDataManager.getInstance(context).loadFancyTextList(context).value!!

                    if (data.isNotEmpty()) {
                        var index = 0
                        val last = data.size - 1
                        // Linear search from the first style; the first name match ends the search
                        // with break.
                        if (last >= index) {
                            do {
                                val item = data[index]

                                if (item.styleName.equals(
                                        textDataName, ignoreCase = true
                                    )
                                ) {
                                    styleList.clear()
                                    capitalStyleList.clear()
                                    var alphaIndex = 0
                                    do {
                                        // Each letter is added inside its own try, so a stored
                                        // style with fewer than 26 entries logs the error for that
                                        // letter and the loop goes on.
                                        try {
                                            styleList.add(
                                                TextData(
                                                    item.styleListMapped[alphaIndex],
                                                    item.styleList[alphaIndex]
                                                )
                                            )
                                            capitalStyleList.add(
                                                if (item.styleListMappedCapital.isEmpty()) TextData(
                                                    item.styleListMapped[alphaIndex].uppercase(
                                                        Locale.getDefault()
                                                    ),
                                                    item.styleList[alphaIndex].uppercase(Locale.getDefault())
                                                ) else TextData(
                                                    item.styleListMappedCapital[alphaIndex],
                                                    item.styleListCapital[alphaIndex]
                                                )
                                            )
                                        } catch (ex: Exception) {
                                            AppLogger.d(ex)
                                        }
                                        alphaIndex++
                                        if (alphaIndex <= 25) {
                                            continue
                                        }
                                        // Reached once, after the 26th letter: fills the spacing
                                        // and emoji fields from the stored style and refreshes
                                        // both lists. Setting the spacing text also runs the
                                        // spacing watcher.
                                        launch(Dispatchers.Main) {
                                            activityBinding.wordSpaceInput.setText("${item.wordSpace}")
                                            activityBinding.startWordEmojiInput.setText("${item.startWordEmoji}")
                                            activityBinding.endWordEmojiInput.setText("${item.endWordEmoji}")
                                            activityBinding.startPhraseEmojiInput.setText("${item.startPhraseEmoji}")
                                            activityBinding.endPhraseEmojiInput.setText("${item.endPhraseEmoji}")
                                            lettersMapAdapterSmallLetter.notifyDataSetChanged()
                                            lettersMapAdapterCapitalLetter.notifyDataSetChanged()
                                        }
                                        break
                                    } while (true)
                                    break
                                } else {
                                    val nextIndex = index + 1
                                    if (nextIndex > last) {
                                        break
                                    }
                                    index = nextIndex
                                }
                            } while (true)
                        }
                    }
                }
            }
        }
        // Created after the load coroutine is started but before it runs. Both adapters open the
        // same character sheet, passing the tapped item and its position as the letter index.
        lettersMapAdapterSmallLetter =
            LettersMapAdapter(styleList, context, object : LettersMapAdapter.OnClickLongPressListener {
                override fun onClick(textData: TextData, i: Int) {
                    showCharacterSheet(textData, i)
                }

            })
        lettersMapAdapterCapitalLetter = LettersMapAdapter(
            capitalStyleList,
            context,
            object : LettersMapAdapter.OnClickLongPressListener {
                override fun onClick(textData: TextData, i: Int) {
                    showCharacterSheet(textData, i)
                }

            })
        recyclerViewSmallLetters.adapter = lettersMapAdapterSmallLetter
        recyclerViewCapitalLetters.adapter = lettersMapAdapterCapitalLetter
    }

    override fun onDestroy() {
        // The banner view is destroyed before super so it can release its resources.
        activityBinding.adView.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        activityBinding.adView.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Marks MainActivity for a refresh every time this screen resumes, whether or not anything
        // was saved.
        MainActivity.setRefreshRequired(true)
        val hasSku = PreferenceStore.getInstance(context).hasSku()
        // A purchase made while away hides the banner and skips resuming it.
        if (hasSku) {
            activityBinding.adView.visibility = View.GONE
            return
        }
        activityBinding.adView.resume()
    }

    /**
     * Returns the activity itself, since context is set to this.
     */
    fun getContextValue(): Context {
        return context
    }
}
