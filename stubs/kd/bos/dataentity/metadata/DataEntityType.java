/*
 * Stand-in for the host platform's entity type: a name and its fields. load reads them from a
 * schema file of lines "entity=field[:kind] ...".
 */
package kd.bos.dataentity.metadata;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.entity.property.BooleanProp;
import kd.bos.entity.property.DateTimeProp;
import kd.bos.entity.property.DecimalProp;

public class DataEntityType implements IDataEntityType {

	private final String name;
	private final DataEntityPropertyCollection properties = new DataEntityPropertyCollection();

	public DataEntityType(String name) {
		this.name = name;
	}

	public static Map<String, DataEntityType> load(String resource) throws IOException {
		Properties schema = new Properties();
		try (InputStream in = DataEntityType.class.getResourceAsStream(resource)) {
			schema.load(in);
		}
		Map<String, DataEntityType> types = new HashMap<>();
		for (String entity : schema.stringPropertyNames()) {
			DataEntityType type = new DataEntityType(entity);
			for (String field : schema.getProperty(entity).split(" ")) {
				String[] nameKind = field.split(":");
				String kind = nameKind.length > 1 ? nameKind[1] : "";
				type.properties.put(nameKind[0], "datetime".equals(kind) ? new DateTimeProp()
						: "boolean".equals(kind) ? new BooleanProp()
						: "decimal".equals(kind) ? new DecimalProp() : new IDataEntityProperty() {});
			}
			types.put(entity, type);
		}
		return types;
	}

	@Override
	public DataEntityPropertyCollection getProperties() {
		return properties;
	}

	@Override
	public String toString() {
		return name;
	}
}
