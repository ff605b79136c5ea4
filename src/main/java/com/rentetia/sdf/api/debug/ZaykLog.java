package com.rentetia.sdf.api.debug;

import com.rentetia.sdf.api.provider.ZaykJceGlobal;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes timestamped lines to the file named by ZaykJceGlobal.DEBUG_LOG_FILE_NAME; a line that
 * carries an exception also goes, with its stack trace, to ZaykJceGlobal.ERR_LOG_FILE_NAME.
 * Logging never throws.
 */
public class ZaykLog {

	public static void JCE_LOG(String msg, int level) {
		write(ZaykJceGlobal.DEBUG_LOG_FILE_NAME, msg, null, level);
	}

	public static void JCE_LOG(String msg, Exception e, int level) {
		write(ZaykJceGlobal.DEBUG_LOG_FILE_NAME, msg, e, level);
		write(ZaykJceGlobal.ERR_LOG_FILE_NAME, msg, e, level);
	}

	private static synchronized void write(String fileName, String msg, Exception e, int level) {
		try {
			PrintWriter out = new PrintWriter(new FileWriter(fileName, true));
			out.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " ["
					+ Thread.currentThread().getName() + "] " + level + " " + msg);
			if (e != null) {
				e.printStackTrace(out);
			}
			out.close();
		} catch (Exception ignored) {
		}
	}
}
