/*
 * Form ids, operation keys and field keys for the MPF employee list, which HkMpfEmployeeListPlugin
 * reads by implementing this interface. ID, NAME and NUMBER repeat the inherited values, so either
 * reference yields the same string.
 */
package kd.hrgsc.hkd.hrpi.constant;

public interface HkMpfEmployeeConstant extends Constants {

    String HRPI_HKMPFEMPLOYEE = "hrpi_hkmpfemployee";
    String HSAS_HKMPFEMPLOYEE_LY = "hsas_hkmpfemployee_ly";
    String HSAS_HKMPFEMPLOYEEINFO_LY = "hsas_hkmpfemployeeinfo_ly";
    /**
     * The plugin compares the parent view's form id with this value to decide whether a clicked
     * row opens in the edit form or in the detail tab.
     */
    String HSAS_HKMPFEMPLOYEEHIS_LY = "hsas_hkmpfemployeehis_ly";

    /**
     * The list's add operation key. It also tags the close callback, so the list refreshes after
     * the new form closes.
     */
    String OP_NEW = "add";
    String HSAS_HKMPFEMPLOYEE_NEW = "hsas_hkmpfemployee_new";

    String ID = "id";
    String BOID = "boid";
    String NAME = "name";
    String NUMBER = "number";

    String EMPPOSORGREL = "empposorgrel";
    String EMPLOYEENAME = "employeename";

    String EMPLOYEE = "employee";
    String ASSIGNMENT = "assignment";
    String STARTDATE = "startdate";
    String ENDDATE = "enddate";

    String HKMPFEMPLOYER = "hkmpfemployer";
    String ACCOUNTNUMBER = "accountnumber";
    String MPFTRUSTEE = "mpftrustee";
    String MPFEETYPE = "mpfeetype";
    String MPFEETYPENEW = "mpfeetypenew";
    String MEMBERSTATUS = "memberstatus";
    String ERCONTSTARTDATE = "ercontstartdate";
    String EECONTSTARTDATE1 = "eecontstartdate1";
    String EECONTSTARTDATE = "eecontstartdate";
    String ERCONTENDDATE = "ercontenddate";
    String MEMBERGROUP = "membergroup";
    String MPFPLAN = "mpfplan";
    String LASTEMPLOYTIME = "lastemploytime";
    String EECONTENDDATE = "eecontenddate";
    String SALARYGRPNUMBER = "salarygrpnumber";
    String MPFTERMRESON = "mpftermreson";
    String LONGPAYSEVERANCE = "longpayseverance";

    String HISVERSIONBTN = "hisversionbtn";

    String TBMAIN = "tbmain";
    String ADVCONTOOLBARAP = "advcontoolbarap";

    String MODIFY = "modify";

    String HRPI_EMPPOSORGREL = "hrpi_empposorgrel";

    String IS_SEQ_LATEST_RECORD = "isseqlatestrecord";

    String REFRESH = "refresh";
}
