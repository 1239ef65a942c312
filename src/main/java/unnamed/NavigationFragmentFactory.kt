/*
 * Builds a NavigationFragment with the section id as an argument. When serviceData is given, it
 * also copies out the selected section id and stores the whole bundle as extra arguments, which
 * merge into the first child fragment.
 */
package unnamed

import android.os.Bundle

class NavigationFragmentFactory {
    fun newInstance(sectionId: String, serviceData: Bundle?): NavigationFragment {

        val args = Bundle()
        args.putString("extra_section_id", sectionId)

        if (serviceData != null) {

            if (serviceData.containsKey("extra_selected_section_id")) {
                args.putString("extra_selected_section_id", serviceData.getString("extra_selected_section_id"))
            }
            args.putBundle("extra_more_extras", serviceData)
        }

        val fragment = NavigationFragment()
        fragment.arguments = args
        return fragment
    }
}
