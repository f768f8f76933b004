/* Stand-in for the host platform's SerializationUtils: hands JSON on to Gson. */
package kd.bos.dataentity.serialization;

import com.google.gson.Gson;

public class SerializationUtils {

	public static <T> T fromJsonString(String json, Class<T> cls) {
		return new Gson().fromJson(json, cls);
	}
}
