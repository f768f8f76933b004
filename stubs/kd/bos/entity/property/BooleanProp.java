/* Stand-in for the host platform's BooleanProp: a field kind. */
package kd.bos.entity.property;

import kd.bos.dataentity.metadata.IDataEntityProperty;

public class BooleanProp implements IDataEntityProperty {
}
