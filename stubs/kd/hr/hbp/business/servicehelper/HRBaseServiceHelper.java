/*
 * Stand-in for the host platform's API: queries one entity of the in-memory store behind
 * BusinessDataServiceHelper.
 */
package kd.hr.hbp.business.servicehelper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class HRBaseServiceHelper {

    private final String entityName;

    public HRBaseServiceHelper(String entityName) {
        this.entityName = entityName;
    }

    public DynamicObject queryOriginalOne(String selectProperties, QFilter[] filters) {
        DynamicObject[] found = load(selectProperties, filters);
        return found.length == 0 ? null : found[0];
    }

    /**
     * Whole records come back in this stub, while the platform loads only the listed select
     * properties.
     */
    public DynamicObject[] load(String selectProperties, QFilter[] filters) {
        return BusinessDataServiceHelper.load(entityName, selectProperties, filters);
    }
}
