/*
 * Before the save transaction, this links each Hong Kong residence detail record to the latest
 * position-organization relation of the employee reached through its assignment. The employee ids
 * are reloaded to get their boid. Then hrpi_empposorgrel rows flagged as latest in sequence are
 * queried for those boids, and each match is written to the record's empposorgrel field.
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
import kd.hrgsc.hkd.hrpi.constant.HkResDetailInfoConstant;

/**
 * @description 员工香港居住信息详细信息记录处理
 */
public class HkResDetailInfoOpPlugin extends AbstractOperationServicePlugIn implements HkResDetailInfoConstant {

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs e) {
        super.onPreparePropertys(e);
        // Requests every field of hrpi_hkresdetail so that the assignment, its employee and
        // empposorgrel are loaded when the transaction event runs.
        MainEntityType dataEntityType = EntityMetadataCache.getDataEntityType("hrpi_hkresdetail");
        e.getFieldKeys().addAll(dataEntityType.getAllFields().keySet());
    }

    @Override
    public void beforeExecuteOperationTransaction(BeforeOperationArgs e) {
        super.beforeExecuteOperationTransaction(e);
        DynamicObject[] data = e.getDataEntities();
        Set<Long> empIds = new HashSet<>(8);
        DynamicObjectType empType = null;
        // A record is skipped when its assignment or the assignment's employee is empty; empType
        // takes the type of the last employee found.
        for (DynamicObject row : data) {
            DynamicObject assignment = row.getDynamicObject("assignment");
            if (null != assignment) {
                DynamicObject emp = assignment.getDynamicObject("employee");
                if (emp != null) {
                    empType = emp.getDynamicObjectType();
                    empIds.add((Long) emp.getPkValue());
                }
            }
        }
        if (empType != null) {
            // Reloads the employees because the nested reference may not carry boid; the result is
            // keyed by employee id.
            Map<Object, DynamicObject> empMap = BusinessDataServiceHelper.loadFromCache(empIds.toArray(), empType.getName());
            // 取员工boId集合
            Set<Long> boIdSet = new HashSet<>(8);
            empMap.forEach((key, value) -> boIdSet.add(value.getLong("boid")));
            // Matches the relation's employee field against boids, not against the employee ids
            // read from the assignments.
            QFilter qF = new QFilter("employee", "in", boIdSet).and("isseqlatestrecord", "=", "1");
            Map<Object, DynamicObject> empPosOrgRel = BusinessDataServiceHelper.loadFromCache("hrpi_empposorgrel", qF.toArray());
            Map<Long, DynamicObject> empPosMap = new HashMap<>(8);
            // Keyed by boid; for example, employee 101 with boid 100 resolves under 100.
            empPosOrgRel.forEach((key, value) -> empPosMap.put(value.getDynamicObject("employee").getLong("id"), value));
            for (DynamicObject row : data) {
                DynamicObject assignment = row.getDynamicObject("assignment");
                if (null != assignment) {
                    DynamicObject emp = assignment.getDynamicObject("employee");
                    if (emp != null) {
                        DynamicObject empi = empMap.get(emp.getLong("id"));
                        if (null != empi) {
                            Long empBoId = empi.getLong("boid");
                            // A boid with no latest relation sets empposorgrel to null.
                            row.set("empposorgrel", empPosMap.get(empBoId));
                        }
                    }
                }
            }
        }
    }
}
