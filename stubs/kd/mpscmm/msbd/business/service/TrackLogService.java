/* Stand-in for the host platform's TrackLogService: start and end entries, marked with the tag. */
package kd.mpscmm.msbd.business.service;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

public class TrackLogService {

	private final Log log;
	private final String tag;

	public TrackLogService(Class<?> cls, String tag) {
		this.log = LogFactory.getLog(cls);
		this.tag = tag;
	}

	public void startInfo(String msg) {
		log.info("[" + tag + "] track start: " + msg);
	}

	public void endInfo(String msg) {
		log.info("[" + tag + "] track end: " + msg);
	}
}
