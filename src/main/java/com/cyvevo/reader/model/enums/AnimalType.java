/*
 * Lists the animal types; Dairy is the only one.
 */
package com.cyvevo.reader.model.enums;

public enum AnimalType {
    Dairy
}
