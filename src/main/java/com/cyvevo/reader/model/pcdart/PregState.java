package com.cyvevo.reader.model.pcdart;

// The pregnancy state of a PCDART pregnancy check.
public enum PregState {
    Pos_RD,
    Pos_NOT_RD,
    NP
}
