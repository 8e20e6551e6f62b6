package xh.tool;

import android.content.Context;

public class WvGetResource {
	/** Resource id by type and name in the app's package, 0 if there is none. */
	public static int getIdByName(Context context, String type, String name) {
		// A wrong type or name gives 0, which later lookups by this id will not find.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
