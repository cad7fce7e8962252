// Stand-in for ToastOnly of the trinea Android common library, which no package registry serves.
package cn.trinea.android.common.util;

import android.content.Context;
import android.widget.Toast;

public class ToastOnly {

	/** Shows the text as a toast; duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
	public static void show(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}
}
