/* Stand-in for the host platform's BaseDataServiceHelper: an in-memory table of unit conversions. */
package kd.bos.servicehelper.basedata;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

public class BaseDataServiceHelper {

	private static final Map<List<Long>, DynamicObject> MU_CONVS = new HashMap<>();

	public static void putMUConv(Long materialId, Long srcUnitId, Long desUnitId, int numerator, int denominator) {
		DynamicObject muConv = new DynamicObject(null);
		muConv.set("numerator", numerator);
		muConv.set("denominator", denominator);
		MU_CONVS.put(Arrays.asList(materialId, srcUnitId, desUnitId), muConv);
	}

	public static DynamicObject getMUConv(Long materialId, Long srcUnitId, Long desUnitId) {
		return MU_CONVS.get(Arrays.asList(materialId, srcUnitId, desUnitId));
	}
}
