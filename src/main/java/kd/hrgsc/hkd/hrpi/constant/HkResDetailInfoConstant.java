/*
 * Form ids and field keys for the residence detail list, read by HkResDetailInfoListPlugin by
 * implementing this interface. The layout mirrors the MPF and tax employee constants.
 */
package kd.hrgsc.hkd.hrpi.constant;

public interface HkResDetailInfoConstant extends Constants {

    String HRPI_HKRESDETAIL = "hrpi_hkresdetail";
    String HSAS_HKRESDETAIL_LY = "hsas_hkresdetail_ly";
    String HSAS_HKRESDETAILINFO = "hsas_hkresdetailinfo";
    /**
     * Parent form id that routes a clicked row to HSAS_HKRESDETAIL_NEW in edit mode instead of
     * opening HSAS_HKRESDETAILINFO.
     */
    String HSAS_HKRESDETAILHIS_LY = "hsas_hkresdetailhis_ly";

    /**
     * Matched against both the operate key and the close callback action id.
     */
    String OP_NEW = "add";
    String HSAS_HKRESDETAIL_NEW = "hsas_hkresdetail_new";

    String ID = "id";
    String BOID = "boid";
    String NAME = "name";
    String NUMBER = "number";

    String EMPLOYEEFIELD = "employeefield";
    String EMPLOYEE = "employee";
    String ASSIGNMENT = "assignment";
    String STARTDATE = "startdate";
    String ENDDATE = "enddate";

    String RESIDENCETYPE = "residencetype";
    String CURRENCY = "currency";
    String RENDERTOLORD = "rendertolord";
    String RENDEETLORD = "rendeetlord";
    String RENDEETOER = "rendeetoer";
    String RENDERTOEE = "rendertoee";
    String RESIDENCEADDR = "residenceaddr";
    String EMPPOSORGREL = "empposorgrel";

    String HISVERSIONBTN = "hisversionbtn";

    String TBMAIN = "tbmain";
    String ADVCONTOOLBARAP = "advcontoolbarap";

    String MODIFY = "modify";

    String HRPI_EMPPOSORGREL = "hrpi_empposorgrel";

    String IS_SEQ_LATEST_RECORD = "isseqlatestrecord";

    String REFRESH = "refresh";
}
