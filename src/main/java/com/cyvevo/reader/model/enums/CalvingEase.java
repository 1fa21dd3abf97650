/*
 * Grades how a calving went, from Unknown up to DifficultCalving.
 */
package com.cyvevo.reader.model.enums;

public enum CalvingEase {
    Unknown, EasyWithoutAssistance, EasyWithSomeAssistance, DifficultCalving
}
