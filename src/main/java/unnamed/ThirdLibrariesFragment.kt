/*
 * Parses the bundled library list with a Gson cached on ThirdLibraries and sorts it with
 * ThirdLibraryNameComparator. It then copies the list into the shared
 * ThirdLibraries.thirdLibraries, which feeds a ThirdLibraryAdapter in a vertical RecyclerView.
 */
package unnamed

import elleria.R

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import elleria.library.model.ThirdLibrary

/**
 * The open-source libraries of res/raw/third_libs, sorted by name; a tap on one opens its link.
 */
class ThirdLibrariesFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_third_libraries, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The Gson is built from gsonBuilder only once and stored, so later views reuse it.
        val gson = ThirdLibraries.gson ?: ThirdLibraries.gsonBuilder.create().also { ThirdLibraries.gson = it }
        // A null parse result, which Gson gives for empty input, becomes an empty list, so the
        // sort and the adapter still work.
        val libraries: ArrayList<ThirdLibrary> = gson.fromJson<ArrayList<ThirdLibrary>>(
                ThirdLibraries.readLibrariesJson(requireContext()), ThirdLibraries.libraryListType) ?: ArrayList()
        libraries.sortWith(ThirdLibraryNameComparator())
        // The shared list is cleared before it is refilled, so recreating the view does not
        // duplicate entries.
        ThirdLibraries.thirdLibraries.clear()
        ThirdLibraries.thirdLibraries.addAll(libraries)

        val adapter = ThirdLibraryAdapter(requireActivity())
        adapter.setItems(ThirdLibraries.thirdLibraries)
        val list = view.findViewById<RecyclerView>(R.id.list)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
    }
}
