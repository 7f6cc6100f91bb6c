/*
 * Shared string keys for operation codes, field names, flag and status values and separators. The
 * per-entity constants interfaces inherit them, and the list plugins implement those interfaces.
 */
package kd.hrgsc.hkd.hrpi.constant;

public interface Constants {

    /**
     * 保存按钮
     */
    String OPERATE_KEY_SAVE = "save";

    String OPERATE_KEY_BIZSAVE = "kded_biz_save";
    /**
     * 提交按钮
     */
    String OPERATE_KEY_SUBMIT = "submit";
    /**
     * 撤销提交按钮
     */
    String OPERATE_KEY_UNSUBMIT = "unsubmit";
    /**
     * 审核
     */
    String OPERATE_KEY_AUDIT = "audit";

    String OPERATE_KEY_UNAUDIT = "unaudit";
    /**
     * 复制
     */
    String OPERATE_KEY_COPY = "copy";

    /**
     * 启用
     */
    String OPERATE_KEY_ENABLE = "enable";

    String OPERATE_KEY_ENABLE_CHECK = "kded_enablecheck";
    /**
     * 禁用
     */
    String OPERATE_KEY_DISABLE = "disable";

    /**
     * Same value as the REFRESH constant redeclared in the sub-interfaces, which the list plugins
     * invoke after a modal add closes.
     */
    String OPERATE_KEY_REFRESH = "refresh";

    /**
     * 只关闭
     */
    String OPERATE_KEY_CLOSE = "close";
    /**
     * 新增
     */
    String OPERATE_KEY_NEW = "new";
    /**
     * OPERATE_KEY_NEW is "new", but the list plugins intercept the key "add" (OP_NEW in the
     * sub-interfaces), not this one.
     */
    String OPERATE_KEY_ANDNEW = "andnew";

    String OPERATE_KEY_SAVE_AND_NEW = "saveandnew";

    String OPERATE_KEY_SUBMIT_ADD_NEW = "submitandnew";

    String OPERATE_KEY_DELETE = "delete";

    String ID = "id";

    String NAME = "name";

    String VALUE_TRUE = "true";
    String VALUE_FALSE = "false";

    String HASH_SIGN = "#";

    String DOT = ".";
    String COMMA = ",";

    String STATUS_A = "A";
    String STATUS_B = "B";

    String STATUS_AUDIT = "C";

    String STATUS_DISABLE = "0";
    String STATUS_ENABLE = "1";

    String FBASEDATAID = "fbasedataid";

    String BTNOK = "btnok";

    String STATUS = "status";

    String NUMBER = "number";
}
