/*
 * Declares four shared string constants whose values each match their own names exactly.
 */
package com.syrotix.lectorqr;

public interface Constantes {
    public static final String SCAN_MODES = "SCAN_MODES";
    public static final String SCAN_RESULT_TYPE = "SCAN_RESULT_TYPE";
    public static final String SCAN_RESULT = "SCAN_RESULT";
    public static final String ERROR_INFO = "ERROR_INFO";
}
