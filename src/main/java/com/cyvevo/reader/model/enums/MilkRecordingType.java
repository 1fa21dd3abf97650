/*
 * Two ways a milk figure can be recorded: MilkRecording or MilkMeter.
 */
package com.cyvevo.reader.model.enums;

public enum MilkRecordingType {
    MilkRecording, MilkMeter
}
