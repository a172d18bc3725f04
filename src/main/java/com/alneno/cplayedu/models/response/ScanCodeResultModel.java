/*
 * Receives the student number and name parsed from a scanned or typed code; a field stays null
 * when the JSON lacks its key.
 */
package com.alneno.cplayedu.models.response;

/**
 * 扫码（或手动输入）得到的学生信息，JSON 为 {"studentNum":"...","studentName":"..."}
 */
public class ScanCodeResultModel {
    /**学号*/
    private String studentNum;
    /**姓名*/
    private String studentName;

    public String getStudentNum() {
        return studentNum;
    }

    public String getStudentName() {
        return studentName;
    }
}
