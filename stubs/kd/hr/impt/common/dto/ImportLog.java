/*
 * Stand-in for the host platform's API: the log of an import, keeping each row log written as
 * "sheet[start-end] message".
 */
package kd.hr.impt.common.dto;

import java.util.ArrayList;
import java.util.List;

public class ImportLog {

    private final List<String> rowLogs = new ArrayList<>();

    public void writeRowLog(String sheetName, int startIndex, int endIndex, String message) {
        rowLogs.add(sheetName + "[" + startIndex + "-" + endIndex + "] " + message);
    }

    public List<String> getRowLogs() {
        return rowLogs;
    }
}
