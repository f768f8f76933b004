/* Stand-in for the host platform's AbstractConvertPlugIn: holds what the host sets. */
package kd.bos.entity.botp.plugin;

import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.entity.botp.plugin.args.AfterConvertEventArgs;

public abstract class AbstractConvertPlugIn {

	private Object option;
	private IDataEntityType tgtMainType;

	public void afterConvert(AfterConvertEventArgs e) {
	}

	public Object getOption() {
		return option;
	}

	public void setOption(Object option) {
		this.option = option;
	}

	public IDataEntityType getTgtMainType() {
		return tgtMainType;
	}

	public void setTgtMainType(IDataEntityType tgtMainType) {
		this.tgtMainType = tgtMainType;
	}
}
