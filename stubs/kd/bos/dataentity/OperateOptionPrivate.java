/* Stand-in for the host platform's OperateOptionPrivate: the operation's variables. */
package kd.bos.dataentity;

import java.util.HashMap;
import java.util.Map;

public class OperateOptionPrivate {

	private final Map<String, String> variables = new HashMap<>();

	public Map<String, String> getVariables() {
		return variables;
	}
}
