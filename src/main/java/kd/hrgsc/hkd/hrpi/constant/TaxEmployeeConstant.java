/*
 * Form ids and field keys for the tax employee list, read by TaxEmployeeListPlugin by
 * implementing this interface.
 */
package kd.hrgsc.hkd.hrpi.constant;

public interface TaxEmployeeConstant extends Constants {

    String HRPI_HKTAXEMPLOYEE = "hrpi_hktaxemployee";
    String HSAS_HKTAXEMPLOYEE_LY = "hsas_hktaxemployee_ly";
    String HSAS_HKTAXEMPLOYEEINFO_LY = "hsas_hktaxemployeeinfo_ly";
    String HSAS_HKTAXEMPLOYEEHIS_LY = "hsas_hktaxemployeehis_ly";

    String OP_NEW = "add";
    /**
     * The same form serves both adding and modifying a record from the list.
     */
    String HSAS_HKTAXEMPLOYEE_NEW = "hsas_hktaxemployee_new";

    String ID = "id";
    String BOID = "boid";
    String NAME = "name";
    String NUMBER = "number";
    String EMPLOYEEFIELD = "employeefield";
    String CREATETIME = "createtime";
    String MODIFYTIME = "modifytime";

    String ASSIGNMENT = "assignment";
    String STARTDATE = "startdate";
    String ENDDATE = "enddate";

    String HKTAXEMPLOYER = "hktaxemployer";
    String CHANGEEVENT = "changeevent";
    String EMPLOYREASON = "employreason";

    String EMPLOYEE = "employee";
    String EMPPOSORGREL = "empposorgrel";

    String HISVERSIONBTN = "hisversionbtn";

    String TBMAIN = "tbmain";
    String ADVCONTOOLBARAP = "advcontoolbarap";

    String MODIFY = "modify";

    String HRPI_EMPPOSORGREL = "hrpi_empposorgrel";

    String IS_SEQ_LATEST_RECORD = "isseqlatestrecord";

    String REFRESH = "refresh";
}
