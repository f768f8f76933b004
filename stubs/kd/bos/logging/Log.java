/* Stand-in for the host platform's Log: hands each entry on to java.util.logging. */
package kd.bos.logging;

import java.util.logging.Logger;

public class Log {

	private final Logger logger;

	Log(Logger logger) {
		this.logger = logger;
	}

	public void info(String msg) {
		logger.info(msg);
	}

	public void error(String msg, String detail) {
		logger.severe(msg + " " + detail);
	}
}
