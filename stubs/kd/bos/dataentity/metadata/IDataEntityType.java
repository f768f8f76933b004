/* Stand-in for the host platform's IDataEntityType: an entity's fields; its toString() is its key. */
package kd.bos.dataentity.metadata;

import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;

public interface IDataEntityType {

	DataEntityPropertyCollection getProperties();
}
