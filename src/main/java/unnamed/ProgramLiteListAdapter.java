package unnamed;

import android.app.Activity;

import java.util.ArrayList;

import elleria.library.model.gson.program.ProgramLite;

/**
 * List adapter built from a fixed program list, with ads turned off before the programs are set.
 */
final class ProgramLiteListAdapter extends ProgramListAdapter {
	ProgramLiteListAdapter(Activity activity, ArrayList<ProgramLite> programs) {
		super(activity, null);
		// Set before replaceItems so the list is built without ad slots.
		this.adsEnabled = false;
		this.replaceItems(programs, true);
	}
}
