/*
 * Import validation that rejects MPF employee rows whose trustee is not among the trustees of the
 * chosen MPF employer. Employer ids from all rows are loaded once from hbss_hkmpfemployer with
 * only their mpftrustee field, then turned into a map from employer to trustee ids. Each row's
 * trustee is checked against that map, and failures are written to the import log per row.
 */
package kd.hrgsc.hkd.hrpi.opplugin.importfile;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.hr.impt.common.dto.ImportBillData;
import kd.hr.impt.common.dto.ImportLog;
import kd.hr.impt.common.enu.ValidatorOrderEnum;
import kd.hr.impt.core.validate.AbstractValidateHandler;
import kd.hrgsc.hkd.hrpi.constant.HkMpfEmployeeConstant;

/**
 * @description mpf雇主关联mpf信托人校验
 */
public class HkMpfEmployeeValidator extends AbstractValidateHandler implements HkMpfEmployeeConstant {



    @Override
    public ValidatorOrderEnum setValidatorRole() {
        return ValidatorOrderEnum.DEFAULT;
    }

    @Override
    public void validate(List<ImportBillData> list, ImportLog importLog) {
        // Rows without data, entity object or employer are left out of the query; below, rows
        // without data or entity object are skipped and rows without employer are still checked.
        Set<Long> employerIdSet = list.stream()
                .filter(f-> f.getData()!=null&& f.getData().getJSONObject("hrpi_hkmpfemployee")!=null && f.getData().getJSONObject("hrpi_hkmpfemployee").getJSONObject("hkmpfemployer")!=null)
                .map(v-> v.getData().getJSONObject("hrpi_hkmpfemployee").getJSONObject("hkmpfemployer").getLong("id")).collect(Collectors.toSet());
        DynamicObject[] query = BusinessDataServiceHelper.load("hbss_hkmpfemployer", "mpftrustee", new QFilter[]{new QFilter("id","in",employerIdSet)});
        // mpftrustee is a multi-valued base data field, and fbasedataid.id is each trustee id; if
        // an employer id repeats, the first set is kept.
        Map<Long, Set<Long>> employerMap= Arrays.stream(query).collect(Collectors.toMap(k -> k.getLong("id"), v ->
                v.getDynamicObjectCollection("mpftrustee").stream().map(item->item.getLong("fbasedataid.id")).collect(Collectors.toSet()), (l, r) -> l));
        for (ImportBillData importBillData : list ) {
            JSONObject data = importBillData.getData() == null ? null : importBillData.getData().getJSONObject("hrpi_hkmpfemployee");
            JSONObject mpfTrustee = data == null ? null : data.getJSONObject("mpftrustee");
            JSONObject hkMpfEmployer = data == null ? null : data.getJSONObject("hkmpfemployer");
            // A row with no trustee needs no check.
            if(mpfTrustee==null){
                continue;
            }
            // 未填写雇主时视为未关联
            Set<Long> ids = hkMpfEmployer == null ? null : employerMap.get(hkMpfEmployer.getLong("id"));
            // For example, employer 5 with trustees {7, 9}: trustee 7 passes and 8 fails. An
            // employer that is missing or absent from the query also fails.
            if(ids==null || ids.isEmpty() || !ids.contains(mpfTrustee.getLong("id"))){
                setErrorMsg(importLog,importBillData);
            }
        }
    }
    private void setErrorMsg(ImportLog importLog, ImportBillData importBillData) {
        // Logs the error against the row's sheet and its start-to-end index range.
        importLog.writeRowLog(importBillData.getSheetName(),
                importBillData.getStartIndex(),
                importBillData.getEndIndex(),ResManager.loadKDString("MPF雇主未关联此MPF信托人","HkMpfEmployeeValidator_0", "hrgsc-hkd-hsas-opplugin"));
    }
}
