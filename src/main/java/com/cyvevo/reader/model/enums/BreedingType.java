/*
 * Lists the breeding types; AI is the only one.
 */
package com.cyvevo.reader.model.enums;

public enum BreedingType {
    AI
}
