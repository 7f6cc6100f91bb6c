/*
 * Before the save transaction, this links each Hong Kong tax employee record to the latest
 * position-organization relation of its employee. Employee ids from the records are reloaded to
 * get their boid. Then hrpi_empposorgrel rows flagged as latest in sequence are queried for those
 * boids, and the match is written to each record's empposorgrel field, with one batched load per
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
import kd.hrgsc.hkd.hrpi.constant.TaxEmployeeConstant;

/**
 * @description 员工香港税收相关信息记录处理
 */
public class TaxEmployeeOpPlugin extends AbstractOperationServicePlugIn implements TaxEmployeeConstant {

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs e) {
        super.onPreparePropertys(e);
        // Requests every field of hrpi_hktaxemployee so that employee and empposorgrel are loaded
        // for the transaction event.
        MainEntityType dataEntityType = EntityMetadataCache.getDataEntityType("hrpi_hktaxemployee");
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
        // empType is null only when no record references an employee; then nothing is loaded or
        // changed.
        if (empType != null) {
            Map<Object, DynamicObject> empMap = BusinessDataServiceHelper.loadFromCache(empIds.toArray(), empType.getName());
            // 取员工boId集合
            Set<Long> boIdSet = new HashSet<>(8);
            empMap.forEach((key, value) -> boIdSet.add(value.getLong("boid")));
            // The relation's employee field holds the boid, so the filter uses boids rather than
            // the records' employee ids.
            QFilter qF = new QFilter("employee", "in", boIdSet).and("isseqlatestrecord", "=", "1");
            Map<Object, DynamicObject> empPosOrgRel = BusinessDataServiceHelper.loadFromCache("hrpi_empposorgrel", qF.toArray());
            Map<Long, DynamicObject> empPosMap = new HashMap<>(8);
            // Keyed by boid; for example, employee 101 with boid 100 is found under 100.
            empPosOrgRel.forEach((key, value) -> empPosMap.put(value.getDynamicObject("employee").getLong("id"), value));
            for (DynamicObject row : data) {
                DynamicObject emp = row.getDynamicObject("employee");
                if (null != emp) {
                    DynamicObject empi = empMap.get(emp.getLong("id"));
                    if (null != empi) {
                        Long empBoId = empi.getLong("boid");
                        // Only rows whose reloaded employee carries a boid get empposorgrel set,
                        // and the value is null when no latest relation matches.
                        if (null != empBoId) {
                            row.set("empposorgrel", empPosMap.get(empBoId));
                            DynamicObject employ =  row.getDynamicObject("employee");
                            if(employ == null){
                                row.set("employee",empi);
                            }
                        }
                    }
                }
            }
        }
    }
}
