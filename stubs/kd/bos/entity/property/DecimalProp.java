/* Stand-in for the host platform's DecimalProp: a field kind. */
package kd.bos.entity.property;

import kd.bos.dataentity.metadata.IDataEntityProperty;

public class DecimalProp implements IDataEntityProperty {
}
