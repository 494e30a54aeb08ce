/*
 * Pairs a year with its average salary, both kept as raw strings and returned unchanged, so either
 * may be null.
 */
package com.galdedex.selectcollege.domain;

import java.io.Serializable;

/**
 * 某年的平均薪资
 */
public class SalaryModel implements Serializable {

    private String year;
    private String salary;

    public String getYear() {
        return year;
    }

    public String getSalary() {
        return salary;
    }
}
