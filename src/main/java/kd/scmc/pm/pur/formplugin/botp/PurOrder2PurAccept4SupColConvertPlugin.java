/*
 * A conversion plugin that post-processes target bills built from purchase orders when the
 * operation's variables carry "ispur" = "true". afterConvert gathers the converted bills and hands
 * them, with the variable map, to pushAcceptBillByPurSaloutstock. The "splitstrategy" variable
 * chooses the mode. With "splitrow", each entry whose mainbillentryid is a key is replaced by
 * clones, one per JSON map under that key. With "splitbill", every variable is applied to every
 * entry. setEntryProp resolves each key to an entry or header field. setValue converts the text by
 * field type, and getDesQtyConv recomputes base quantity through the material's unit conversion.
 */
package kd.scmc.pm.pur.formplugin.botp;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.OperateOptionPrivate;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.OrmUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.ExtendedDataEntitySet;
import kd.bos.entity.botp.plugin.AbstractConvertPlugIn;
import kd.bos.entity.botp.plugin.args.AfterConvertEventArgs;
import kd.bos.entity.property.BooleanProp;
import kd.bos.entity.property.DateTimeProp;
import kd.bos.entity.property.DecimalProp;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.basedata.BaseDataServiceHelper;

/**
 * 转换插件.
 * 供应协同：采购订单下推时按参数拆行或设置字段值
 */
public class PurOrder2PurAccept4SupColConvertPlugin extends AbstractConvertPlugIn {
	
	private static Log logger = LogFactory.getLog(PurOrder2PurAccept4SupColConvertPlugin.class);

	/**
	 * 目标单据转换完成后的处理
	 */
	@Override
	public void afterConvert(AfterConvertEventArgs e) {
		super.afterConvert(e);
		// The cast assumes the conversion option is an OperateOptionPrivate; its variables are the
		// string parameters passed in by the supply side.
		OperateOptionPrivate operation = (OperateOptionPrivate) this.getOption();
		Map<String, String> paramMap=operation.getVariables();
		//供应协同供应云传递的参数
		if (paramMap!=null&&"true".equals(paramMap.get("ispur"))) {
			ExtendedDataEntitySet entitySet = e.getTargetExtDataEntitySet();
			// Only data entities of the target main entity are collected, one DynamicObject per
			// converted bill.
			ExtendedDataEntity[] entitys = entitySet.FindByEntityKey(this.getTgtMainType().toString());
			List<DynamicObject> bills = new ArrayList<DynamicObject>(8);
            for (ExtendedDataEntity entity : entitys) {
                DynamicObject bill = entity.getDataEntity();
                bills.add(bill);
            }
            if (CollectionUtils.isEmpty(bills)) {
                return;
            }
            //来源于采购订单下推的处理
            pushAcceptBillByPurSaloutstock(bills,paramMap);
		}
	}


	/**
	 * 来源于供应云订单下推的处理
	 */
	private List<DynamicObject> pushAcceptBillByPurSaloutstock(List<DynamicObject> entitys, Map<String, String> paramMap) {
		if(CollectionUtils.isEmpty(paramMap)) {
			return null;
		}
		//如果拆行，则需要新增拆出来的行，保留部分行分录和头属性数据
		Set<String> paramKeys= paramMap.keySet();
		String ispur = paramMap.get("ispur");
		// The "ispur" check is repeated here, so this method does nothing unless the value is
		// exactly "true".
		if (StringUtils.isBlank(ispur) || !"true".equals(ispur)) {
			return null;
		}
		String splitstrategy = paramMap.get("splitstrategy");
		// One formatter is shared by all date fields; values must match "yyyy-MM-dd HH:mm:ss" or
		// setValue logs the parse error and leaves the field unchanged.
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		for (DynamicObject bill : entitys) {
		    DynamicObjectCollection billentrys = bill.getDynamicObjectCollection("billentry");
		    DynamicObjectCollection splitBillEntrys = new DynamicObjectCollection();
		    // Sequence numbers restart at 1 for each bill and count only the split rows.
		    long seq = 1;
		    for (DynamicObject billentry : billentrys) {
		        String mainBillEntryId = billentry.getString("mainbillentryid");
		        // The entry's id doubles as a variable key whose value is a JSON array of field
		        // maps. For example, a value with two maps under "1001" turns that entry into two
		        // rows with seq 1 and 2.
		        if (paramKeys.contains(mainBillEntryId) && "splitrow".equals(splitstrategy)) {
		            String entryParamStr = paramMap.get(mainBillEntryId);
		            List<Map<String, String>> entryParamList = SerializationUtils.fromJsonString(entryParamStr, List.class);
		            for (Map<String, String> entryParamsMap : entryParamList) {
		                DynamicObject splitEntry = (DynamicObject) OrmUtils.clone(billentry, false, true);
		                // The clone is re-parented to the original entry's parent so it belongs to
		                // the same bill.
		                splitEntry.setParent(billentry.getParent());
		                setEntryProp(entryParamsMap, bill, splitEntry, sf);
		                splitEntry.set("seq", seq);
		                splitBillEntrys.add(splitEntry);
		                seq = seq + 1;
		            }
		        } else if ("splitbill".equals(splitstrategy)) {
		            //拆单策略：按参数设置分录和表头字段值
		            setEntryProp(paramMap, bill, billentry, sf);
		        }
		    }
		    // When any row was split, the entry collection is replaced by the split rows alone, so
		    // entries without a matching key are not carried over.
		    if (!splitBillEntrys.isEmpty()) {
		        bill.set("billentry", splitBillEntrys);
		    }
		}
		return  entitys;
	}

	/**
	 * 拆行-设置部分行的数量和影响数量
	 */
	private static void setEntryProp(Map<String, String> paramMap, DynamicObject bill, DynamicObject entry,
			SimpleDateFormat sf) {
		String mainBillEntryId = entry.getString("mainbillentryid");
		IDataEntityType loadEntryDataEntityType = entry.getDataEntityType();
		DataEntityPropertyCollection loadEntryProperties = loadEntryDataEntityType.getProperties();
		IDataEntityType loadBillDataEntityType = bill.getDataEntityType();
		DataEntityPropertyCollection loadBillProperties = loadBillDataEntityType.getProperties();
		for (Map.Entry<String, String> param : paramMap.entrySet()) {
			String key = param.getKey();
			// The entry-id suffix is stripped to get the field name. For example, with
			// mainbillentryid "1001", the key "price_1001" becomes "price", and a plain key such
			// as "qty" is unchanged.
			String propKey = key.replace("_" + mainBillEntryId, "");
			String value = param.getValue();
			if (StringUtils.isNotBlank(value)) {
				// "qty" is handled before the field lookup so that baseqty is always recomputed
				// from the unit, base unit and material together with the new quantity.
				if ("qty".equals(propKey)) {
					BigDecimal qty = new BigDecimal(value);
					DynamicObject material = entry.getDynamicObject("material");
					DynamicObject baseUnit = entry.getDynamicObject("baseUnit");
					DynamicObject unit = entry.getDynamicObject("unit");
					BigDecimal baseqty = getDesQtyConv(material, unit, qty, baseUnit);
					entry.set(propKey, qty);
					entry.set("baseqty", baseqty);
				} else if (entry.containsProperty(propKey)) {
					setValue(entry, sf, loadEntryProperties, key, propKey, value);
				} else if (bill.containsProperty(propKey)) {
					setValue(bill, sf, loadBillProperties, key, propKey, value);
				}
			}

		}
	}

	/**
	 * 拆行-根据不同的字段类型进行加工数据
	 */
	@SuppressWarnings("unlikely-arg-type")
	private static void setValue(DynamicObject entry, SimpleDateFormat sf,
			DataEntityPropertyCollection loadProperties, String key, String propKey, String value) {
		IDataEntityProperty loadProperty = loadProperties.get(propKey);
		try {
			if (loadProperty instanceof DateTimeProp) {
				entry.set(propKey, sf.parse(value));
			} else if (loadProperty instanceof BooleanProp) {
				entry.set(propKey, Boolean.valueOf(value));
			} else if (loadProperty instanceof DecimalProp) {
				entry.set(propKey, new BigDecimal(value));
			} else {
				entry.set(propKey, value);
			}
		} catch (Exception e) {
			logger.error("发货单下推字段设置值异常", e.getMessage());
		}
	}

	/**
	 * 根据物料单位换算，获取需求数量和基本数量的换算关系值
	 */
	private static BigDecimal getDesQtyConv(DynamicObject material, DynamicObject srcUnit, BigDecimal srcQty,
			DynamicObject desUnit) {
		BigDecimal qty = BigDecimal.ZERO;
		// A missing material, unit or quantity gives zero rather than an exception.
		if (material == null || srcUnit == null || desUnit == null || srcQty == null) {
			qty = BigDecimal.ZERO;
		} else if (srcUnit.getPkValue().equals(desUnit.getPkValue())) {
			qty = srcQty;
		} else {
			Long materialId = material.getLong("masterid.id");
			DynamicObject muConv = BaseDataServiceHelper.getMUConv(materialId, (Long) srcUnit.getPkValue(),
					(Long) desUnit.getPkValue());
			if (muConv != null && muConv.getInt("numerator") != 0) {
				// The rate is denominator divided by numerator at 10 decimals, rounding half-up.
				// For example, denominator 12 and numerator 1 give rate 12, so a
				// quantity of 24 converts to 2.
				BigDecimal unitRate = new BigDecimal(muConv.getInt("denominator"))
						.divide(new BigDecimal(muConv.getInt("numerator")), 10, BigDecimal.ROUND_HALF_UP);
				if (unitRate != null && unitRate.compareTo(BigDecimal.ZERO) != 0) {
					int unitPrecision = desUnit.getInt("precision");
					// If the target unit has no precisionaccount value, no division is done and
					// the result stays zero.
					if (StringUtils.isNotBlank(desUnit.getString("precisionaccount"))) {
						int account = desUnit.getInt("precisionaccount");
						int unitPrecisionType = BigDecimal.ROUND_HALF_UP;
						// precisionaccount 2 maps to rounding down, 3 to rounding up, and
						// anything else to half-up, applied at the target unit's
						// precision.
						if (account == 2) {
							unitPrecisionType = BigDecimal.ROUND_DOWN;
						} else if (account == 3) {
							unitPrecisionType = BigDecimal.ROUND_UP;
						}
						qty = srcQty.divide(unitRate, unitPrecision, unitPrecisionType);
					}
				}
			}
		}
		return qty;
	}
}
