/*
 * Three possible check results: Positive, Negative or Uncertain.
 */
package com.cyvevo.reader.model.enums;

public enum PDResult {
    Positive, Negative, Uncertain
}
