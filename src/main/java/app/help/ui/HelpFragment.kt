/*
 * Shows the help screen: it inflates help_fragment and fills its RecyclerView with FAQ entries
 * from FaqList through FaqAdapter. The view, context and list are built again on each
 * onCreateView.
 */
package app.help.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.faq.FaqAdapter
import com.elneTra.R
import com.elneTra.pojos.FaqList

class HelpFragment : Fragment() {

  private lateinit var recyclerView: RecyclerView
  lateinit var fragmentContext: Context
  lateinit var rootView: View

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    rootView = inflater.inflate(R.layout.help_fragment, null)
    // Context comes from the inflated view and is used for the layout manager.
    fragmentContext = rootView.context
    recyclerView = rootView.findViewById(R.id.recyclerView)

    // Vertical and not reversed, so entries run top to bottom in list order.
    val layoutManager = LinearLayoutManager(fragmentContext, LinearLayoutManager.VERTICAL, false)
    recyclerView.layoutManager = layoutManager

    val adapter = FaqAdapter(FaqList().getQuestionAnserList())
    recyclerView.adapter = adapter
    return rootView
  }

}
