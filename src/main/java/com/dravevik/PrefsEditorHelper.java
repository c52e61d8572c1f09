/*
 * Returns a fresh editor for the private preferences file that ProcessStateStore also reads;
 * changes take effect only after commit or apply.
 */
package com.dravevik;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsEditorHelper
{
	public static SharedPreferences.Editor getEditor(Context context)
	{
		return (context.getSharedPreferences("dravevik_setting", Context.MODE_PRIVATE).edit());
	}
}
