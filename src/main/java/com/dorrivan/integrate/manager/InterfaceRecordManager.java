/*
 * Keeps, in order, the numbers of the interfaces that have been called (-1: application start).
 */
package com.dorrivan.integrate.manager;

import com.dorrivan.integrate.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class InterfaceRecordManager {

    public static final List<Integer> records = new ArrayList<Integer>();

    public static void addRecord(int type) {
        records.add(type);
        LogUtil.i("interface record " + type);
    }
}
