/*
 * Stand-in for the host platform's DispatchServiceHelper. The remote clouds can't be had here, so
 * a caller registers a handler (method name, arguments -> answer) for each cloud/app/service.
 */
package kd.bos.servicehelper;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

public class DispatchServiceHelper {

	private static final Map<String, BiFunction<String, Object[], Object>> SERVICES = new HashMap<>();

	public static void register(String cloud, String app, String service, BiFunction<String, Object[], Object> handler) {
		SERVICES.put(cloud + "/" + app + "/" + service, handler);
	}

	public static Object invokeBizService(String cloud, String app, String service, String method, Object[] params) {
		BiFunction<String, Object[], Object> handler = SERVICES.get(cloud + "/" + app + "/" + service);
		if (handler == null) {
			throw new IllegalStateException("no service registered: " + cloud + "/" + app + "/" + service);
		}
		return handler.apply(method, params);
	}
}
