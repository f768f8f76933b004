/*
 * Routes supply-collaboration requests to remote business services by a type key:
 * invokeService4SupCol matches the key against the string constants and makes one
 * DispatchServiceHelper call on the "scm" cloud's "pur" or "src" app. Each call, including an
 * unmatched key, is bracketed by start and end entries in both the plain log and the track log.
 * The remote call's return value, when the case keeps it, is passed back to the caller as a plain
 * Object.
 */
package kd.scmc.pm.pur.business.service;

import java.util.Arrays;
import java.util.Date;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.mpscmm.msbd.business.service.TrackLogService;

public class SupColDispatchService {
	
	private static Log log = LogFactory.getLog(SupColDispatchService.class);
	/**
	 * Track log tagged "pm"; startInfo and endInfo are called as a pair around every dispatch.
	 */
	private static TrackLogService trackLog = new TrackLogService(SupColDispatchService.class, "pm");

	/**
	 * These six values are the only type keys that trigger a remote call; any other string falls
	 * to the default branch and returns null.
	 */
	public final static String ISPUR2SCM = "isPUR2SCM";
	public final static String CONVERT2SRCDEMAND = "convert2SrcDemand";
	public final static String ISOTHERPLAT4MAL = "isOtherPlat4Mal";
	public final static String UPDATECLOSEFIELD = "updateCloseField";
	public final static String UPDATESOUBILL = "updateSouBill";
	public final static String UPDATESRCBILL = "updateSrcBill";
	
	/**
	 * 供应协同引擎集成调度方法
	 */
	public static Object invokeService4SupCol(String type, Object[] param) {
		
		String logStart = "invoke service 4SupCol start: time:" + new Date();
		log.info(logStart);
		trackLog.startInfo(logStart);
		
		Object result = null;
		// A null type throws NullPointerException here, because Java's switch on a String
		// dereferences it.
		switch(type){
		case ISPUR2SCM:
			// 判断是否为采购云对接供应云的配置
			log.info("IBillGenericService.isCQConfig begin");
			// This case ignores param entirely and calls isCQConfig with an empty argument array.
			result = DispatchServiceHelper.invokeBizService("scm", "pur", "IBillGenericService", "isCQConfig", new Object[]{});
			log.info("IBillGenericService.isCQConfig end --> " + result);
			break;
			
		case CONVERT2SRCDEMAND:
			// 按数量计算寻源需求
			if (param != null && param.length == 1) {
				log.info("IBillGenericService.calByQty begin -->{}" + Arrays.toString(param));
				// The value returned by calByQty is not assigned, so this type always yields null.
				DispatchServiceHelper.invokeBizService(
						"scm", "src", "SrcDemandBillService", "calByQty", new Object[]{param[0]});
				log.info("IBillGenericService.calByQty end");
			}
			break;
			
		case ISOTHERPLAT4MAL:
			// 获取单据的订单来源
			if (param != null && param.length == 1) {
				log.info("IBillGenericService.getOrderSource begin -->{}" + Arrays.toString(param));
				result = DispatchServiceHelper.invokeBizService(
						"scm", "pur", "IBillGenericService", "getOrderSource", new Object[]{param[0]});
				log.info("IBillGenericService.getOrderSource end --> " + result);
			}
			break;
			
		case UPDATECLOSEFIELD:
			// 更新采购单据关闭状态
			if (param != null && param.length == 1) {
				log.info("IBillGenericService.updatePurCloseStatus begin -->{}" + Arrays.toString(param));
				result = DispatchServiceHelper.invokeBizService(
						"scm", "pur", "IBillGenericService", "updatePurCloseStatus", new Object[]{param[0]});
				log.info("IBillGenericService.updatePurCloseStatus end --> " + result);
			}
			break;
			
		case UPDATESOUBILL:
			// 回写更新源单状态
			if (param != null && param.length == 1) {
				log.info("IBillGenericService.updateSouStatus begin -->{}" + Arrays.toString(param));
				result = DispatchServiceHelper.invokeBizService(
						"scm", "pur", "IBillGenericService", "updateSouStatus", new Object[]{param[0]});
				log.info("IBillGenericService.updateSouStatus end --> " + result);
			}
			break;
			
		case UPDATESRCBILL:
			// 回写寻源合同数量
			if (param != null && param.length == 1) {
				log.info("SrcContractBillService.updateContractQty begin -->{}" + Arrays.toString(param));
				result = DispatchServiceHelper.invokeBizService(
						"scm", "src", "SrcContractBillService", "updateContractQty", new Object[]{param[0]});
				log.info("SrcContractBillService.updateContractQty end --> " + result);
			}
			break;
		default:
			break;
		}
		
		// The end entry is written for every type, even when no remote call was made.
		String logEnd = "invoke service 4SupCol end: time:" + new Date();
		log.info(logEnd);
		trackLog.endInfo(logEnd);
		
		return result;
	}
}
