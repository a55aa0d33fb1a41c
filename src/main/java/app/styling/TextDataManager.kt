package app.styling

import com.elneTra.pojos.TextData
import com.elneTra.replicator.appUtills.EmotiIcons
import java.util.Locale
import k0.AppLogger

class TextDataManager (
) {
    fun SaveEmoti(text:String){
        AppLogger.log("Saved Emoti : ${text}",PreferenceStore::class.java)
        val mEmotiIcons  =EmotiIcons()
        mEmotiIcons.name=getFormattedDate()
        mEmotiIcons.text=text
        mEmotiIcons.isCustom=true
        getAppDatabase().getStylishDao().insertEmotiIcon(mEmotiIcons)
    }

    fun ApplyStyle(userInput: String, stylesList: List<TextData>): List<TextData> {

        // Strip leading and trailing characters up to and including ' '
        var startIndex = 0
        var endIndex = userInput.length - 1
        var firstWhiteSpaceFound = false

        // Any character at or below ' ' counts as whitespace, so control characters are trimmed
        // too. For example, "  hi \n" becomes "hi", and empty or all-blank input ends up as an
        // empty string here.
        while (startIndex <= endIndex) {
            var index = if (!firstWhiteSpaceFound) startIndex else endIndex
            var isWhitespace = userInput.get(index) <= ' '

            if (!firstWhiteSpaceFound) {
                if (!isWhitespace)
                    firstWhiteSpaceFound = true
                else
                    startIndex++
            } else {
                if (!isWhitespace)
                    break
                else
                    endIndex--
            }
        }

        var userDataInput:String = userInput.subSequence(startIndex, endIndex + 1).toString()
        // Empty input after trimming falls back to the sample text, so the styles always have
        // something to show.
        if (userDataInput.isEmpty()) {
            userDataInput = "Stylish Text"
        }
        var generatedStyle: String = ""
        val mStyle = getPreferences().getTypedStyle()
        try {
            // With "Typed", the input is used exactly as entered.
            if (!(mStyle.equals("Typed", ignoreCase = true))) {
                val animalList: List<String> = userDataInput.split(" ")
                val mList = animalList.toMutableList()
                if (mStyle.equals("Abcd_1", ignoreCase = true)) {
                    for (animal in mList) {
                        generatedStyle = generatedStyle + (animal.lowercase(Locale.getDefault())
                            .trim().toString().capitalize())
                            .plus(" ")
                    }
                }
                if (mStyle.equals("ABCD_2", ignoreCase = true)) {
                    userDataInput =
                        userDataInput.uppercase(Locale.getDefault());
                }
                if (mStyle.equals("abcd_3", ignoreCase = true)) {
                    userDataInput =
                        userDataInput.lowercase(Locale.getDefault());
                }
                if (mStyle.equals("aBcD_4", ignoreCase = true)) {
                    // Capitalizes the last letter of each word, so "word" becomes "worD".
                    for (data in mList) {
                        generatedStyle = generatedStyle + (data.lowercase(Locale.getDefault())).trim()
                            .reversed().toString().capitalize().reversed().toString()
                            .plus(" ")
                    }
                }
                if (mStyle.equals("aBCd_5", ignoreCase = true)) {
                    for (data in mList) {
                        val mData: String = data.lowercase(Locale.getDefault()).trim().toString()
                        // An empty word, such as one from two adjacent spaces, gives the range
                        // 0..-1, and random() throws on it. The catch below then leaves
                        // userDataInput unstyled.
                        var randomIndex = (0..mData.length - 1).random()

                        // replace() uppercases every occurrence of the chosen character. For
                        // "hello", index 2 gives "heLLo".
                        generatedStyle =
                            generatedStyle + mData.replace(mData.get(randomIndex), mData.get(randomIndex).uppercaseChar())
                                .plus(" ")
                    }
                }
                if (mStyle.equals("AbCd_6", ignoreCase = true)) {
                    for (data in mList) {
                        val mData: String = data.capitalize().toString()
                        generatedStyle =
                            generatedStyle + mData.plus(" ")
                    }

                }
                // Only the word-by-word styles fill generatedStyle. The ABCD_2 and abcd_3 styles
                // change userDataInput directly.
                if (generatedStyle.trim().toString().isNotEmpty())
                    userDataInput = generatedStyle.trim().toString();
            }

        } catch (e: Exception) {
            AppLogger.logError(e)
        }

        try {
            val generatedUserData = userDataInput;
            for (index in 0..stylesList.size - 1) {

                // A double space in styleName marks where the input goes. For "★  ★" and "hi", the
                // result is "★ hi ★". A name without one is copied unchanged.
                val output: String = stylesList.get(index).styleName.replace(
                    "  ",
                    " ".plus(generatedUserData).plus(" ")
                )
                try {

                    stylesList.get(index).styleValue = output

                } catch (e: java.lang.Exception) {
                }
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // Reposting the same list tells observers it changed. A null value throws here.
        getDecorativeTextList().postValue(getDecorativeTextList().value!!)
        return stylesList
    }
}
