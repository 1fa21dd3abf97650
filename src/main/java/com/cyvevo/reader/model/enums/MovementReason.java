/*
 * Lists the movement reasons; GeneratedSale is the only one.
 */
package com.cyvevo.reader.model.enums;

public enum MovementReason {
    GeneratedSale
}
