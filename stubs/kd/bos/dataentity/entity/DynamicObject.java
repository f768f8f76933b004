/* Stand-in for the host platform's DynamicObject: a type and its values by field name. */
package kd.bos.dataentity.entity;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityType;

public class DynamicObject {

	private final IDataEntityType type;
	private final Map<String, Object> values = new HashMap<>();
	private Object parent;

	public DynamicObject(IDataEntityType type) {
		this.type = type;
	}

	public Object get(String path) {
		int dot = path.indexOf('.');
		if (dot < 0) {
			return values.get(path);
		}
		DynamicObject ref = getDynamicObject(path.substring(0, dot));
		return ref == null ? null : ref.get(path.substring(dot + 1));
	}

	public void set(String name, Object value) {
		values.put(name, value);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public long getLong(String path) {
		Object value = get(path);
		if (value == null) {
			return 0;
		}
		return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString());
	}

	public int getInt(String path) {
		return (int) getLong(path);
	}

	public DynamicObject getDynamicObject(String path) {
		return (DynamicObject) get(path);
	}

	public DynamicObjectCollection getDynamicObjectCollection(String path) {
		return (DynamicObjectCollection) get(path);
	}

	public Object getPkValue() {
		return get("id");
	}

	public Object getParent() {
		return parent;
	}

	public void setParent(Object parent) {
		this.parent = parent;
	}

	public IDataEntityType getDataEntityType() {
		return type;
	}

	public boolean containsProperty(String name) {
		return type.getProperties().containsKey(name);
	}
}
