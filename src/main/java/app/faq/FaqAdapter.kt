/*
 * Shows a fixed list of FAQ entries, each as a question line and an answer line, with rows
 * inflated from item_faq and filled by position from the list given at construction.
 */
package app.faq

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.elneTra.pojos.FaqList
import com.elneTra.R

class FaqAdapter(private val faqList: List<FaqList>) : RecyclerView.Adapter<FaqAdapter.FaqViewHolder>() {

    inner class FaqViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val questionView: AppCompatTextView = view.findViewById(R.id.question)
        val answerView: AppCompatTextView = view.findViewById(R.id.answer)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_faq, parent, false)
        return FaqViewHolder(view)
    }

    override fun onBindViewHolder(holder: FaqViewHolder, position: Int) {
        // The prefixes are added only at bind time, so an entry with question "How?" shows "Q:
        // How?", while the entries themselves stay unprefixed.
        holder.questionView.text = "Q: ${faqList[position].question}"
        holder.answerView.text = "A: ${faqList[position].answer}"
    }

    override fun getItemCount(): Int = faqList.size
}
