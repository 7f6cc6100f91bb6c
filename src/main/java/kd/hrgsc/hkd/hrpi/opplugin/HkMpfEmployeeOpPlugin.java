/*
 * Before the save transaction, this links each MPF employee record to the latest
 * position-organization relation of its employee. Employee ids from the records are reloaded to
 * get their boid. Then hrpi_empposorgrel rows flagged as latest in sequence are queried for those
 * boids, and each match is written to the record's empposorgrel field, with one batched load per
 * step.
 */
package kd.hrgsc.hkd.hrpi.opplugin;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.hrgsc.hkd.hrpi.constant.HkMpfEmployeeConstant;

/**
 * @description 员工MPF信息记录处理
 */
public class HkMpfEmployeeOpPlugin extends AbstractOperationServicePlugIn implements HkMpfEmployeeConstant {

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs e) {
        super.onPreparePropertys(e);
        // Requests every field of hrpi_hkmpfemployee so that employee and empposorgrel are loaded
        // on the data entities the transaction event receives.
        MainEntityType dataEntityType = EntityMetadataCache.getDataEntityType("hrpi_hkmpfemployee");
        e.getFieldKeys().addAll(dataEntityType.getAllFields().keySet());
    }

    @Override
    public void beforeExecuteOperationTransaction(BeforeOperationArgs e) {
        super.beforeExecuteOperationTransaction(e);
        DynamicObject[] data = e.getDataEntities();
        Set<Long> empIds = new HashSet<>(8);
        DynamicObjectType empType = null;
        for (DynamicObject row : data) {
            DynamicObject emp = row.getDynamicObject("employee");
            if (null != emp) {
                empType = emp.getDynamicObjectType();
                empIds.add((Long) emp.getPkValue());
            }
        }
        // empType stays null only when no record has an employee, and then nothing is looked up or
        // changed.
        if (empType != null) {
            Map<Object, DynamicObject> empMap = BusinessDataServiceHelper.loadFromCache(empIds.toArray(), empType.getName());
            // 取员工boId集合
            Set<Long> boIdSet = new HashSet<>(8);
            empMap.forEach((key, value) -> boIdSet.add(value.getLong("boid")));
            QFilter qF = new QFilter("employee", "in", boIdSet).and("isseqlatestrecord", "=", "1");
            Map<Object, DynamicObject> empPosOrgRel = BusinessDataServiceHelper.loadFromCache("hrpi_empposorgrel", qF.toArray());
            Map<Long, DynamicObject> empPosMap = new HashMap<>(8);
            // Keyed by the relation's employee id, which is a boid; for example, employee 101 with
            // boid 100 is found under 100.
            empPosOrgRel.forEach((key, value) -> empPosMap.put(value.getDynamicObject("employee").getLong("id"), value));
            for (DynamicObject row : data) {
                DynamicObject emp = row.getDynamicObject("employee");
                if (null != emp) {
                    DynamicObject empi = empMap.get(emp.getLong("id"));
                    if (null != empi) {
                        Long empBoId = empi.getLong("boid");
                        // When the boid has no latest relation, empposorgrel is set to null.
                        row.set("empposorgrel", empPosMap.get(empBoId));
                    }
                }
            }
        }
    }
}
