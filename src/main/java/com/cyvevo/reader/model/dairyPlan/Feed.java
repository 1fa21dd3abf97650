/*
 * Holds one feed definition as plain values: a description, a DpFeedType, interval options and
 * per-interval limits, counts of intervals per day and a cost figure. Each getter and setter reads
 * or writes one field directly, with no validation or cross-field checks, so minimum and maximum
 * per interval can be set in any order or relation.
 */
package com.cyvevo.reader.model.dairyPlan;

import com.cyvevo.reader.model.enums.DpFeedType;

public class Feed {

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public DpFeedType getFeedType() {
    return feedType;
  }

  public void setFeedType(DpFeedType feedType) {
    this.feedType = feedType;
  }

  public short getIntervalOptions() {
    return intervalOptions;
  }

  public void setIntervalOptions(short intervalOptions) {
    this.intervalOptions = intervalOptions;
  }

  public int getMaximumPerInterval() {
    return maximumPerInterval;
  }

  public void setMaximumPerInterval(int maximumPerInterval) {
    this.maximumPerInterval = maximumPerInterval;
  }

  public int getMinimumPerInterval() {
    return minimumPerInterval;
  }

  public void setMinimumPerInterval(int minimumPerInterval) {
    this.minimumPerInterval = minimumPerInterval;
  }

  public int getIntervalsPerDay() {
    return intervalsPerDay;
  }

  public void setIntervalsPerDay(int intervalsPerDay) {
    this.intervalsPerDay = intervalsPerDay;
  }

  public int getRegularIntervalsPerDay() {
    return regularIntervalsPerDay;
  }

  public void setRegularIntervalsPerDay(int regularIntervalsPerDay) {
    this.regularIntervalsPerDay = regularIntervalsPerDay;
  }

  public int getFeedCostKg() {
    return feedCostKg;
  }

  public void setFeedCostKg(int feedCostKg) {
    this.feedCostKg = feedCostKg;
  }

  /**
   * The only constructor is private, so instances can be created only from inside this class or by
   * reflection; the int fields start at 0 and the references at null.
   */
  private Feed() {}

  public String description;
  public DpFeedType feedType;
  public short intervalOptions;
  public int maximumPerInterval;
  public int minimumPerInterval;
  public int intervalsPerDay;
  public int regularIntervalsPerDay;
  public int feedCostKg;
}
