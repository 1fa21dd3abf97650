/*
 * Lists the breeds, with Unknown first as the default value.
 */
package com.cyvevo.reader.model.enums;

public enum BreedType {
    Unknown, Ayrshire, BrownSwiss, Guernsey, Holstein, Jersey, DairyShorthorn, CrossBreed, Angus, Gelbvieh,
    MeuseRhineYssel, Montbéliard, Normandy, NorwegianRed, EuropeanRedDairyBreed, Simmental
}
