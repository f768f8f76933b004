/* Stand-in for the host platform's OrmUtils: copies an entity's fields, with no parent. */
package kd.bos.dataentity.utils;

import kd.bos.dataentity.entity.DynamicObject;

public class OrmUtils {

	public static Object clone(DynamicObject obj, boolean onlyDbProperty, boolean clearPk) {
		DynamicObject copy = new DynamicObject(obj.getDataEntityType());
		for (String name : obj.getDataEntityType().getProperties().keySet()) {
			copy.set(name, obj.get(name));
		}
		if (clearPk) {
			copy.set("id", null);
		}
		return copy;
	}
}
