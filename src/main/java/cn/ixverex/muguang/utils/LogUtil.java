/*
 * Writes trimmed messages at Log.e level with a tag derived from the caller's argument.
 */
package cn.ixverex.muguang.utils;

import android.util.Log;

/**
 * 打印日志工具
 * @ClassName: LogUtil
 */

public class LogUtil
{
	private static String emptySuffix()
	{
		return "";
	}

	/**
	 * A null tag or msg drops the call silently. A CharSequence tag is used as is; any other
	 * object is replaced by its class's simple name, e.g. passing an AboutActivity instance tags
	 * the entry "AboutActivity".
	 */
	public static void log(Object tag,Object msg)
	{
        String fullClassName;
		if (tag != null && msg != null)
		{
            if(tag instanceof CharSequence)
            {
                Log.e(tag.toString(), msg.toString().trim()+emptySuffix());
            }
            else
            {
                fullClassName = tag.getClass().getSimpleName();
                Log.e(fullClassName, msg.toString().trim()+emptySuffix());
            }
		}
	}
}
