/* Stand-in for the host platform's ExtendedDataEntitySet: finds entities by their type's key. */
package kd.bos.entity;

import java.util.Arrays;

public class ExtendedDataEntitySet {

	private final ExtendedDataEntity[] entities;

	public ExtendedDataEntitySet(ExtendedDataEntity... entities) {
		this.entities = entities;
	}

	public ExtendedDataEntity[] FindByEntityKey(String key) {
		return Arrays.stream(entities).filter(e -> key.equals(e.getDataEntity().getDataEntityType().toString()))
				.toArray(ExtendedDataEntity[]::new);
	}
}
