/* Stand-in for the host platform's DateTimeProp: a field kind. */
package kd.bos.entity.property;

import kd.bos.dataentity.metadata.IDataEntityProperty;

public class DateTimeProp implements IDataEntityProperty {
}
