// Stand-in for Chartboost's rewarded ad (ad service): the ad object that a mediation's Chartboost adapter holds.
package com.chartboost.sdk.ads;

public class Rewarded {
}
