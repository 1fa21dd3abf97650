/*
 * Ways an animal enters or leaves: Purchase, Birth, Dead or Departure.
 */
package com.cyvevo.reader.model.enums;

public enum MovementType {
    Purchase, Birth, Dead, Departure
}
