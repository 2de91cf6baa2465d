package com.weldemex.kuozhi.homework.model;

import java.io.Serializable;

/**
 * The report of a submitted homework result; no screen reads its fields yet.
 */
public class HWReportBean implements Serializable {
}
