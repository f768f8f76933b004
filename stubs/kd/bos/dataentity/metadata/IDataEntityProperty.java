/* Stand-in for the host platform's IDataEntityProperty: a field's metadata. */
package kd.bos.dataentity.metadata;

public interface IDataEntityProperty {
}
