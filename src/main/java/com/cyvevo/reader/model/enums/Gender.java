/*
 * The two sexes an animal record can carry: Male or Female.
 */
package com.cyvevo.reader.model.enums;

public enum Gender {
    Male, Female
}
