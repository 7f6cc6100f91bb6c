/*
 * The import plug-ins and the validators they register (I1-I5), run through the host example.
 */
package kd.hrgsc.hkd.hrpi.opplugin.importfile;

import static kd.hrgsc.hkd.hrpi.example.HostExample.importRow;
import static kd.hrgsc.hkd.hrpi.example.HostExample.newRecord;
import static kd.hrgsc.hkd.hrpi.example.HostExample.reference;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.hr.impt.common.dto.ImportBillData;
import kd.hr.impt.common.dto.ImportLog;
import kd.hr.impt.common.plugin.AfterInitContextArgs;
import kd.hr.impt.common.plugin.HRImportPlugin;
import kd.hrgsc.hkd.hrpi.example.HostExample;

/**
 * Each test re-stores the records and then drives a plug-in through HostExample.importRows.
 */
class ImportPluginTest {

    private static final String MPF = "hrpi_hkmpfemployee";
    private static final String TAX = "hrpi_hktaxemployee";

    @BeforeEach
    void storeRecords() {
        HostExample.storeRecords();
    }

    /**
     * The third value names the field that the plug-in is expected to fill with the primary
     * assignment besides assignment: employeename for MPF, employeefield for the others.
     */
    static Stream<Arguments> imports() {
        return Stream.of(
                Arguments.of(new HkMpfEmployeeImportPlugin(), MPF, "employeename"),
                Arguments.of(new HkResDetailInfoImportPlugin(), "hrpi_hkresdetail", "employeefield"),
                Arguments.of(new TaxEmployeeImportPlugin(), TAX, "employeefield"));
    }

    @ParameterizedTest
    @MethodSource("imports")
    void importFillsTheEmployeesPrimaryAssignment(HRImportPlugin plugin, String entityName, String filledField) {
        AfterInitContextArgs context = new AfterInitContextArgs();
        DynamicObject record = newRecord(entityName, "employee", employee(101L));
        // No rows are passed, so only afterInitContext and beforeCallOperation affect the result.
        HostExample.importRows(plugin, context, new ImportLog(), Collections.<ImportBillData>emptyList(), record);

        assertTrue(context.isEnableSequenceInstore());
        assertEquals(1001L, record.get("assignment.id"));
        assertEquals(1001L, record.get(filledField + ".id"));
    }

    @Test
    void mpfValidatorLogsRowsWhoseTrusteeIsNotTheEmployers() {
        // Trustee 802 belongs to employer 700, so row 1 passes; 803 does not, so row 2 is logged
        // with the entity name and the row range.
        assertEquals(Collections.singletonList(MPF + "[2-2] MPF雇主未关联此MPF信托人"), validate(new HkMpfEmployeeImportPlugin(),
                importRow(MPF, 1, "hkmpfemployer", reference(700L), "mpftrustee", reference(802L)),
                importRow(MPF, 2, "hkmpfemployer", reference(700L), "mpftrustee", reference(803L))));
    }

    @Test
    void mpfRowWithoutTrusteeOrDataPassesAndOneWithoutEmployerFails() {
        // Row 1 has no trustee and passes, while row 2 names a trustee with no employer and is
        // logged. Rows 3 and 4 have null and empty data and pass.
        assertEquals(Collections.singletonList(MPF + "[2-2] MPF雇主未关联此MPF信托人"), validate(new HkMpfEmployeeImportPlugin(),
                importRow(MPF, 1, "hkmpfemployer", reference(700L)),
                importRow(MPF, 2, "mpftrustee", reference(801L)),
                new ImportBillData(null, MPF, 3, 3),
                new ImportBillData(new JSONObject(), MPF, 4, 4)));
    }

    @Test
    void taxValidatorLogsNewEmployeeRowsWithAnEmployReason() {
        // Only row 1 is logged. Row 2's reason is a single space and counts as none, row 3 has
        // another change event, and rows 4 and 5 have no data.
        assertEquals(Collections.singletonList(TAX + "[1-1] 申报/更改事项为：新增雇员，停止受雇原因为：退休，导入失败"),
                validate(new TaxEmployeeImportPlugin(),
                        importRow(TAX, 1, "changeevent", "新增雇员", "employreason", "退休"),
                        importRow(TAX, 2, "changeevent", "新增雇员", "employreason", " "),
                        importRow(TAX, 3, "changeevent", "停止受雇", "employreason", "退休"),
                        new ImportBillData(null, TAX, 4, 4),
                        new ImportBillData(new JSONObject(), TAX, 5, 5)));
    }

    @Test
    void assignmentAlreadyGivenIsKept() {
        // Assignment 1002 is not primary, yet it must survive the import while employeename still
        // gets the primary 1001.
        DynamicObject given = BusinessDataServiceHelper.loadSingle(1002L, "hrpi_assignment");
        DynamicObject record = newRecord(MPF, "employee", employee(101L), "assignment", given);
        importRecords(new HkMpfEmployeeImportPlugin(), record);

        assertEquals(1002L, record.get("assignment.id"));
        assertEquals(1001L, record.get("employeename.id"));
    }

    @Test
    void rowsWithoutEmployeeOrWithEmployeeIdZeroAreSkipped() {
        DynamicObject withoutEmployee = newRecord(TAX);
        DynamicObject withIdZero = newRecord(TAX, "employee", newRecord("hsbs_employee", "id", 0L, "empnumber", "E000"));
        // The third record, with a real employee, shows that skipping the first two neither throws
        // nor stops the import.
        importRecords(new TaxEmployeeImportPlugin(), withoutEmployee, withIdZero, newRecord(TAX, "employee", employee(101L)));

        assertNull(withoutEmployee.get("assignment"));
        assertNull(withIdZero.get("assignment"));
    }

    @Test
    void employeesWithoutPrimaryAssignmentGiveOneErrorNamingAll() {
        // Employee 999 is not stored, and 201 has no primary assignment. Both must land in one
        // exception that lists their numbers in record order, joined by commas.
        DynamicObject unknown = newRecord("hsbs_employee", "id", 999L, "empnumber", "E999");
        KDBizException error = assertThrows(KDBizException.class, () -> importRecords(new HkResDetailInfoImportPlugin(),
                newRecord("hrpi_hkresdetail", "employee", employee(201L)), newRecord("hrpi_hkresdetail", "employee", unknown)));
        assertEquals("以下员工未找到主组织分配记录，请检查是否存在有效的主任职：E002,E999", error.getMessage());
    }

    private static List<String> validate(HRImportPlugin plugin, ImportBillData... rows) {
        ImportLog log = new ImportLog();
        // No records are passed, so beforeCallOperation gets an empty array and only the
        // validator's log counts.
        HostExample.importRows(plugin, new AfterInitContextArgs(), log, Arrays.asList(rows));
        return log.getRowLogs();
    }

    private static void importRecords(HRImportPlugin plugin, Object... records) {
        // The empty row list makes the validator a no-op, so only the records' filling is tested.
        HostExample.importRows(plugin, new AfterInitContextArgs(), new ImportLog(), Collections.<ImportBillData>emptyList(), records);
    }

    private static DynamicObject employee(long id) {
        // The employees are loaded from the stored example, so the records hold the same objects
        // that storeRecords saved.
        return BusinessDataServiceHelper.loadSingle(id, "hsbs_employee");
    }
}
