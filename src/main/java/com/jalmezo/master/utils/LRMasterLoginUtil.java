/*
 * Holds only two private result codes: 1 for success, 2 for failure.
 */
package com.jalmezo.master.utils;

public class LRMasterLoginUtil {
    private static final int SUCCESS_CODE = 1;
    private static final int FAIL_CODE = 2;

}
