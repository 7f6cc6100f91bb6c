/*
 * The save-operation plug-ins (O1-O3), saved through the host example on its records.
 */
package kd.hrgsc.hkd.hrpi.opplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.hrgsc.hkd.hrpi.example.HostExample;

/**
 * Each test re-stores the records and then saves through HostExample.save, checking the relation
 * each record ends up with.
 */
class OpPluginTest {

    @BeforeEach
    void storeRecords() {
        HostExample.storeRecords();
    }

    static Stream<Arguments> saves() {
        return Stream.of(
                Arguments.of(new HkMpfEmployeeOpPlugin(), "hrpi_hkmpfemployee", 301L, 302L),
                Arguments.of(new HkResDetailInfoOpPlugin(), "hrpi_hkresdetail", 401L, 402L),
                Arguments.of(new TaxEmployeeOpPlugin(), "hrpi_hktaxemployee", 501L, 502L));
    }

    @ParameterizedTest
    @MethodSource("saves")
    void saveLinksTheLatestRelationOfTheEmployeesBoid(AbstractOperationServicePlugIn plugin, String entityName,
                                                      long linkedPk, long unlinkedPk) {
        // The record of the employee without a latest relation had one linked before
        BusinessDataServiceHelper.loadSingle(unlinkedPk, entityName).set("empposorgrel", relation(5000L));

        // The plug-in must ask for every field of the entity, in metadata order, because list
        // equality is order-sensitive.
        assertEquals(new ArrayList<>(EntityMetadataCache.getDataEntityType(entityName).getAllFields().keySet()),
                HostExample.save(plugin, entityName, linkedPk, unlinkedPk));
        // Employee 101's boid 100 has relations 5000 and 5001, and only 5001 is the latest.
        assertEquals(5001L, BusinessDataServiceHelper.loadSingle(linkedPk, entityName).getDynamicObject("empposorgrel").getPkValue());
        assertNull(BusinessDataServiceHelper.loadSingle(unlinkedPk, entityName).get("empposorgrel"));
    }

    @Test
    void residenceRecordWithoutAssignmentIsLeftUnchanged() {
        // Record 403 has no assignment. It is saved in the same batch as 401, so the plug-in runs
        // on a mixed batch and must leave 403's relation at 5000.
        DynamicObject record = HostExample.newRecord("hrpi_hkresdetail", "id", 403L, "empposorgrel", relation(5000L));
        BusinessDataServiceHelper.save(record);
        HostExample.save(new HkResDetailInfoOpPlugin(), "hrpi_hkresdetail", 401L, 403L);
        assertEquals(5000L, record.getDynamicObject("empposorgrel").getPkValue());
    }

    @Test
    void recordsWithoutEmployeeChangeNothing() {
        // Record 303 has no employee, so the save may not replace its relation.
        DynamicObject record = HostExample.newRecord("hrpi_hkmpfemployee", "id", 303L, "empposorgrel", relation(5000L));
        BusinessDataServiceHelper.save(record);
        HostExample.save(new HkMpfEmployeeOpPlugin(), "hrpi_hkmpfemployee", 303L);
        assertEquals(5000L, record.getDynamicObject("empposorgrel").getPkValue());
    }

    private static DynamicObject relation(long pk) {
        return BusinessDataServiceHelper.loadSingle(pk, "hrpi_empposorgrel");
    }
}
