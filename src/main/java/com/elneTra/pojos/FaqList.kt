/*
 * Models a question-and-answer pair and supplies the app's fixed FAQ text. Both fields are
 * lateinit, so the no-argument constructor leaves them unset until assigned. getQuestionAnserList
 * ignores the instance's own fields and builds eight pairs with the two-argument constructor.
 */
package com.elneTra.pojos

import androidx.annotation.Keep

@Keep
class FaqList {
    /**
     * Reading either field before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var question:String
    lateinit var answer:String

    /**
     * Leaves question and answer unassigned, so such an instance is only safe for calling
     * getQuestionAnserList or for setting fields first.
     */
    constructor()
    constructor(question: String, answer: String) {
        this.question = question
        this.answer = answer
    }

    /**
     * Builds a new mutable list on every call, so a caller may change the result without affecting
     * later calls; entries keep the order of the add calls.
     */
    fun getQuestionAnserList():List<FaqList>
    {
        val list= mutableListOf<FaqList>()
        list.add(FaqList("How to enable Stylish Text Bubble input?",
            "1. Go to setting or Tap on warning icon on top bar and allow permissions for:Permit drawing over other apps. (Only for Android Marshmallow and above versions) and Turn on Accessibility for Stylish Text Font. \n2. Select applications to show stylish bubble window from 'Bubble active apps' Tab  "))
        list.add(FaqList("How can I copy a Style?","Hold and long press on any style to copy a style."))
        list.add(FaqList("Which apps support Stylish Text Bubble?","Every app which supports editing and enabled for Bubble from active Bubble list."))
        list.add(FaqList("How to hide Stylish Text Bubble?","Just Tap on cross icon or set the time for auto dismiss."))
        // The answer is built with string concatenation and embedded newlines, so the stored text
        // contains line breaks.
        list.add(FaqList("Why text sharing limit is 700KB?","The rule of the Inter process communication between apps in android you can't transfer more than 1MB\n" +
                "data from one application to another application, but is not accurately 1MB is near about 1MB so, here we are assuming the passing data 700KB then not create any issues,  It is only\n" +
                " base of assumption so, according time and situation limits might be vary"))
        list.add(FaqList("Why Clipboard sharing limit only 1.5MB?","Clipboard option is also part of the Android Inter process communication  transaction so, clipboard option copy your maximum data 1.5MB because here, according to the rule you can transfer 2MB data.So we are only allowing to transfer 1.5MB so that no issue will generate like crash."))
        list.add(FaqList("Why application do crash sometimes?","Because this application generate much more data at runtime so, according to your device RAM and processing speed, but we has been not ensure about state of the device so, it will be causes application crash."))
        list.add(FaqList("Why device hang sometimes?","Because if your device is not capable to handle a bunch of data then it will be given ANR(Android Not Responding) error so, better for us you can add less limit for the repeated text."))
        return list
    }
}
