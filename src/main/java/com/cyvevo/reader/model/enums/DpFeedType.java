package com.cyvevo.reader.model.enums;

// No constant is named in the code yet; only the type of dairyPlan Feed.feedType.
public enum DpFeedType {
}
