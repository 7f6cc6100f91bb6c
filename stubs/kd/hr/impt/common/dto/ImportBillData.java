/*
 * Stand-in for the host platform's API: one imported bill, its data keyed by entity name, with the
 * sheet and the rows it was read from.
 */
package kd.hr.impt.common.dto;

import com.alibaba.fastjson.JSONObject;

public class ImportBillData {

    private final JSONObject data;
    private final String sheetName;
    private final int startIndex;
    private final int endIndex;

    public ImportBillData(JSONObject data, String sheetName, int startIndex, int endIndex) {
        this.data = data;
        this.sheetName = sheetName;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    public JSONObject getData() {
        return data;
    }

    public String getSheetName() {
        return sheetName;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }
}
