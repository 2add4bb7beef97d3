/** Stand-in for androidx.core (not served here): only the members this SDK calls, on the API 23+ framework. */
package androidx.core.app;

import android.app.Activity;
import android.content.Context;

public class ActivityCompat {
	public static int checkSelfPermission(Context context, String permission) {
		return context.checkSelfPermission(permission);
	}

	public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
		return activity.shouldShowRequestPermissionRationale(permission);
	}

	public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
		activity.requestPermissions(permissions, requestCode);
	}
}
