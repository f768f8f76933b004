/*
 * The host's part, for trying the two classes. "convert KEY=VALUE..." builds an accept bill pushed
 * down from a purchase order and runs the conversion plug-in on it with those operation variables,
 * then prints the bill. "dispatch TYPE [PARAM]" calls the dispatch service with the remote scm
 * services played by handlers, and prints the result.
 */
package kd.scmc.pm.pur;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.StringJoiner;

import kd.bos.dataentity.OperateOptionPrivate;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.DataEntityType;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.ExtendedDataEntitySet;
import kd.bos.entity.botp.plugin.args.AfterConvertEventArgs;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.basedata.BaseDataServiceHelper;
import kd.scmc.pm.pur.business.service.SupColDispatchService;
import kd.scmc.pm.pur.formplugin.botp.PurOrder2PurAccept4SupColConvertPlugin;

public class SupColExample {

	public static void main(String[] args) throws Exception {
		if (args.length > 0 && "convert".equals(args[0])) {
			DynamicObject bill = buildBill();
			convert(bill, variables(Arrays.copyOfRange(args, 1, args.length)));
			System.out.println(fields(bill));
			for (DynamicObject entry : bill.getDynamicObjectCollection("billentry")) {
				System.out.println("  " + fields(entry));
			}
		} else if (args.length > 1 && "dispatch".equals(args[0])) {
			registerServices();
			Object[] param = args.length > 2 ? new Object[] {args[2]} : new Object[0];
			System.out.println(SupColDispatchService.invokeService4SupCol(args[1], param));
		} else {
			System.out.println("usage: convert KEY=VALUE... | dispatch TYPE [PARAM]");
		}
	}

	/**
	 * The remote scm services: each answers with its service, the method and the arguments it got.
	 */
	public static void registerServices() {
		for (String appService : new String[] {"pur/IBillGenericService", "src/SrcDemandBillService",
				"src/SrcContractBillService"}) {
			String[] app = appService.split("/");
			DispatchServiceHelper.register("scm", app[0], app[1], (method, args) -> app[1] + "." + method + Arrays.toString(args));
		}
	}

	/**
	 * The operation's variables from "KEY=VALUE" pairs.
	 */
	public static Map<String, String> variables(String... pairs) {
		Map<String, String> variables = new HashMap<>();
		for (String pair : pairs) {
			String[] keyValue = pair.split("=", 2);
			variables.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
		}
		return variables;
	}

	/**
	 * An accept bill with row 1001 (24 pcs, 2 box) and row 1002 (10 pcs); registers pcs to box
	 * (1 : 12) for the material.
	 */
	public static DynamicObject buildBill() throws Exception {
		Map<String, DataEntityType> types = DataEntityType.load("/pur_accept.properties");
		DynamicObject bill = new DynamicObject(types.get("pur_accept"));
		bill.set("id", 1L);
		bill.set("billno", "PA-0001");
		bill.set("biztime", new Date());
		DynamicObject master = baseData(100L, "bolt");
		DynamicObject material = baseData(100L, "bolt");
		material.set("masterid", master);
		DynamicObject pcs = baseData(11L, "pcs");
		pcs.set("precision", 0);
		DynamicObject box = baseData(12L, "box");
		box.set("precision", 2);
		box.set("precisionaccount", 3);
		BaseDataServiceHelper.putMUConv(100L, 11L, 12L, 1, 12);
		DynamicObjectCollection entries = new DynamicObjectCollection();
		entries.add(entry(types.get("billentry"), bill, 1001, material, pcs, box, 24, 2));
		entries.add(entry(types.get("billentry"), bill, 1002, material, pcs, pcs, 10, 10));
		bill.set("billentry", entries);
		return bill;
	}

	/**
	 * What the conversion engine does after building the bill: runs the plug-in with the variables.
	 */
	public static void convert(DynamicObject bill, Map<String, String> variables) {
		OperateOptionPrivate option = new OperateOptionPrivate();
		option.getVariables().putAll(variables);
		PurOrder2PurAccept4SupColConvertPlugin plugin = new PurOrder2PurAccept4SupColConvertPlugin();
		plugin.setOption(option);
		plugin.setTgtMainType(bill.getDataEntityType());
		plugin.afterConvert(new AfterConvertEventArgs(new ExtendedDataEntitySet(new ExtendedDataEntity(bill))));
	}

	private static DynamicObject baseData(long id, String name) {
		DynamicObject data = new DynamicObject(null);
		data.set("id", id);
		data.set("name", name);
		return data;
	}

	private static DynamicObject entry(DataEntityType type, DynamicObject bill, long mainBillEntryId,
			DynamicObject material, DynamicObject unit, DynamicObject baseUnit, int qty, int baseqty) {
		DynamicObject entry = new DynamicObject(type);
		entry.setParent(bill);
		entry.set("id", mainBillEntryId + 1000);
		entry.set("seq", mainBillEntryId - 1000);
		entry.set("mainbillentryid", String.valueOf(mainBillEntryId));
		entry.set("material", material);
		entry.set("unit", unit);
		entry.set("baseUnit", baseUnit);
		entry.set("qty", new BigDecimal(qty));
		entry.set("baseqty", new BigDecimal(baseqty));
		return entry;
	}

	private static String fields(DynamicObject obj) {
		StringJoiner line = new StringJoiner(", ");
		for (String name : obj.getDataEntityType().getProperties().keySet()) {
			Object value = obj.get(name);
			if (!(value instanceof DynamicObjectCollection)) {
				line.add(name + "=" + (value instanceof DynamicObject ? ((DynamicObject) value).get("name") : value));
			}
		}
		return line.toString();
	}
}
