/* Stand-in for the host platform's entity type: a name and its fields. */
package kd.bos.dataentity.metadata;

import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;

public class DataEntityType implements IDataEntityType {

	private final String name;
	private final DataEntityPropertyCollection properties = new DataEntityPropertyCollection();

	public DataEntityType(String name) {
		this.name = name;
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
