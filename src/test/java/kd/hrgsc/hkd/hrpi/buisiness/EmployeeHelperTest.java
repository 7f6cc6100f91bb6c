/*
 * EmployeeHelper's look-ups (H1-H3) on the example's records.
 */
package kd.hrgsc.hkd.hrpi.buisiness;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Date;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hrgsc.hkd.hrpi.example.HostExample;

/**
 * Each test first re-stores the example's records, so every look-up runs on the same ids.
 */
class EmployeeHelperTest {

    @BeforeEach
    void storeRecords() {
        HostExample.storeRecords();
    }

    @Test
    void entryDateIsReadFromTheEmployeesEntryRelation() {
        // Employee 101 has the entry relation with id 1, and the test expects its entry date from
        // there.
        assertEquals(Date.valueOf("2020-03-01"), EmployeeHelper.getEmployEntryDate(101L));
    }

    @Test
    void birthdayIsReadFromTheEmployeeRecord() {
        // No relation is involved here; the date comes from employee 201's own record.
        assertEquals(Date.valueOf("1985-11-20"), EmployeeHelper.getEmployeeBirthday(201L));
    }

    @Test
    void primaryAssignmentMapKeepsOnlyPrimaryAssignments() {
        Map<Long, DynamicObject> map = EmployeeHelper.getPrimaryAssignmentMap(Arrays.asList(101L, 201L));
        // 101 has the primary 1001 and a second assignment, 1002. 201 has only the non-primary
        // 2001, so it gets no key at all rather than a null value.
        assertEquals(1, map.size());
        assertEquals(1001L, map.get(101L).getPkValue());
    }

    @Test
    void lookUpsWithoutARecordGiveNull() {
        // 201 is stored but has no entry relation; 999 is not a stored employee at all.
        assertNull(EmployeeHelper.getEmployEntryDate(201L));
        assertNull(EmployeeHelper.getEmployeeBirthday(999L));
    }

    @Test
    void nullOrEmptyIdsGiveAnEmptyMap() {
        // Both null and an empty list must give an empty map, not throw.
        assertTrue(EmployeeHelper.getPrimaryAssignmentMap(null).isEmpty());
        assertTrue(EmployeeHelper.getPrimaryAssignmentMap(Collections.<Long>emptyList()).isEmpty());
    }
}
