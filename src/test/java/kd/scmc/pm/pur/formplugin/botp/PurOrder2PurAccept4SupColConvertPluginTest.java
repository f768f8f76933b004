/*
 * Runs the order-to-accept conversion plug-in on the bill that SupColExample builds and checks
 * what each operation variable does to it. In that bill, row 1001 is 24 pcs, or 2 box at 1 : 12
 * with box precision 2, and row 1002 uses pcs for both units.
 */
package kd.scmc.pm.pur.formplugin.botp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;

import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.scmc.pm.pur.SupColExample;

public class PurOrder2PurAccept4SupColConvertPluginTest {

	private static DynamicObject row(DynamicObject bill, int index) {
		return bill.getDynamicObjectCollection("billentry").get(index);
	}

	private static DynamicObject convert(DynamicObject bill, String... variables) {
		SupColExample.convert(bill, SupColExample.variables(variables));
		return bill;
	}

	/** Base quantity of row 1001 after setting qty, with the box unit's precisionaccount as given. */
	private static BigDecimal baseqty(Object precisionaccount, String qty) throws Exception {
		DynamicObject bill = SupColExample.buildBill();
		// The box is row 1001's base unit, so its precisionaccount is the one tried here. The
		// argument is an Object so that a blank string can be passed too.
		row(bill, 0).getDynamicObject("baseUnit").set("precisionaccount", precisionaccount);
		return (BigDecimal) row(convert(bill, "ispur=true", "splitstrategy=splitbill", "qty=" + qty), 0).get("baseqty");
	}

	@Test
	public void splitRowReplacesEntriesByCopiesOfTheKeyedRow() throws Exception {
		// The key 1001 matches row 1001's mainbillentryid. Its two JSON objects become two copies
		// of that row, and row 1002 is no longer in the bill.
		DynamicObject bill = convert(SupColExample.buildBill(), "ispur=true", "splitstrategy=splitrow",
				"1001=[{\"qty\":\"6\",\"note\":\"a\"},{\"qty\":\"18\"}]");
		DynamicObjectCollection rows = bill.getDynamicObjectCollection("billentry");
		assertEquals(2, rows.size());
		for (int i = 0; i < 2; i++) {
			assertEquals("1001", rows.get(i).getString("mainbillentryid"));
			assertEquals(i + 1, rows.get(i).getLong("seq"));
			assertNull(rows.get(i).getPkValue());
			assertSame(bill, rows.get(i).getParent());
		}
		assertEquals(new BigDecimal("6"), rows.get(0).get("qty"));
		assertEquals("a", rows.get(0).getString("note"));
		// 18 pcs at 1 : 12 is 1.5 box, shown at the box precision of 2.
		assertEquals(new BigDecimal("1.50"), rows.get(1).get("baseqty"));
		// The second object gives no note and row 1001 had none, so this copy has none.
		assertNull(rows.get(1).getString("note"));
	}

	@Test
	public void splitBillSetsFieldsByKind() throws Exception {
		DynamicObject bill = convert(SupColExample.buildBill(), "ispur=true", "splitstrategy=splitbill",
				"biztime=2026-12-01 08:30:00", "price_1001=7.5", "ispresent=true", "note=x");
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-12-01 08:30:00"), bill.get("biztime"));
		// price_1001 reaches only the row whose mainbillentryid is 1001.
		assertEquals(new BigDecimal("7.5"), row(bill, 0).get("price"));
		assertNull(row(bill, 1).get("price"));
		for (int i = 0; i < 2; i++) {
			assertEquals(Boolean.TRUE, row(bill, i).get("ispresent"));
			assertEquals("x", row(bill, i).get("note"));
		}
	}

	@Test
	public void qtyRecomputesBaseQtyThroughTheUnitConversion() throws Exception {
		DynamicObject bill = convert(SupColExample.buildBill(), "ispur=true", "splitstrategy=splitbill", "qty=25");
		assertEquals(new BigDecimal("25"), row(bill, 0).get("qty"));
		// 25 / 12 = 2.0833..., which becomes 2.09 at precision 2 when precisionaccount is 3.
		assertEquals(new BigDecimal("2.09"), row(bill, 0).get("baseqty"));
		// same unit: the quantity is kept
		assertEquals(new BigDecimal("25"), row(bill, 1).get("baseqty"));
	}

	@Test
	public void precisionAccountChoosesRounding() throws Exception {
		// With precisionaccount 2, 23 / 12 = 1.9166... gives 1.91. With precisionaccount 1, 25 /
		// 12 = 2.0833... gives 2.08, against 2.09 with 3.
		assertEquals(new BigDecimal("1.91"), baseqty(2, "23"));
		assertEquals(new BigDecimal("2.08"), baseqty(1, "25"));
	}

	@Test
	public void blankPrecisionAccountOrMissingConversionGiveZero() throws Exception {
		assertEquals(BigDecimal.ZERO, baseqty("", "25"));
		DynamicObject bill = SupColExample.buildBill();
		// The conversion was put under material id 100, so master id 999 finds none.
		row(bill, 0).getDynamicObject("material").getDynamicObject("masterid").set("id", 999L);
		convert(bill, "ispur=true", "splitstrategy=splitbill", "qty=25");
		assertEquals(BigDecimal.ZERO, row(bill, 0).get("baseqty"));
	}

	@Test
	public void badDateOrNoIspurLeavesTheBill() throws Exception {
		DynamicObject bill = SupColExample.buildBill();
		Object biztime = bill.get("biztime");
		convert(bill, "ispur=true", "splitstrategy=splitbill", "biztime=2026/12/01", "note=x");
		// The date does not match yyyy-MM-dd HH:mm:ss, so biztime keeps the same object, but note
		// is still set.
		assertSame(biztime, bill.get("biztime"));
		assertEquals("x", row(bill, 0).get("note"));
		// Without ispur no variable is applied: note stays x and qty stays 24.
		convert(bill, "splitstrategy=splitbill", "note=y", "qty=25");
		assertEquals("x", row(bill, 0).get("note"));
		assertEquals(new BigDecimal("24"), row(bill, 0).get("qty"));
	}
}
