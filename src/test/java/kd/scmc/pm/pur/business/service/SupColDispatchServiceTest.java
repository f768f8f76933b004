/*
 * Checks which scm service, method and arguments each supply-collaboration key reaches, using the
 * echoing handlers from SupColExample, whose answers read service.method[args]. It also checks
 * when a call gives back null.
 */
package kd.scmc.pm.pur.business.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;

import kd.bos.servicehelper.DispatchServiceHelper;
import kd.scmc.pm.pur.SupColExample;

public class SupColDispatchServiceTest {

	/**
	 * The handler table is static, and the calByQty test replaces the SrcDemandBillService
	 * handler, so registering before each test brings the echoing one back.
	 */
	@Before
	public void registerServices() {
		SupColExample.registerServices();
	}

	@Test
	public void keyedRequestReachesItsServiceAndItsAnswerComesBack() {
		String[][] cases = {
				{ "isOtherPlat4Mal", "IBillGenericService.getOrderSource[p]" },
				{ "updateCloseField", "IBillGenericService.updatePurCloseStatus[p]" },
				{ "updateSouBill", "IBillGenericService.updateSouStatus[p]" },
				{ "updateSrcBill", "SrcContractBillService.updateContractQty[p]" } };
		for (String[] c : cases) {
			assertEquals(c[1], SupColDispatchService.invokeService4SupCol(c[0], new Object[] { "p" }));
		}
	}

	@Test
	public void convert2SrcDemandCallsCalByQtyButKeepsNoResult() {
		// A one-slot array lets the lambda record its call. The handler returns that array, so a
		// null result shows the answer was dropped.
		Object[][] call = new Object[1][];
		DispatchServiceHelper.register("scm", "src", "SrcDemandBillService", (method, args) -> call[0] = new Object[] { method, args[0] });
		assertNull(SupColDispatchService.invokeService4SupCol("convert2SrcDemand", new Object[] { "p" }));
		assertArrayEquals(new Object[] { "calByQty", "p" }, call[0]);
	}

	@Test
	public void isPUR2SCMIgnoresItsParameter() {
		// The [] in the expected answer means the handler got no arguments, even though "p" was
		// passed.
		assertEquals("IBillGenericService.isCQConfig[]", SupColDispatchService.invokeService4SupCol("isPUR2SCM", new Object[] { "p" }));
	}

	@Test
	public void missingOrWrongLengthParameterOrUnknownKeyMakesNoCall() {
		// The echoing handlers never answer null, so each null shows no answer came back. For
		// updateSrcBill the expected input is exactly one parameter.
		assertNull(SupColDispatchService.invokeService4SupCol("updateSrcBill", null));
		assertNull(SupColDispatchService.invokeService4SupCol("updateSrcBill", new Object[0]));
		assertNull(SupColDispatchService.invokeService4SupCol("updateSrcBill", new Object[] { "p", "q" }));
		assertNull(SupColDispatchService.invokeService4SupCol("unknown", new Object[] { "p" }));
	}
}
