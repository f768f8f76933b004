/* Stand-in for the host platform's LogFactory: one Log per class over java.util.logging. */
package kd.bos.logging;

import java.util.logging.Logger;

public class LogFactory {

	public static Log getLog(Class<?> cls) {
		return new Log(Logger.getLogger(cls.getName()));
	}
}
