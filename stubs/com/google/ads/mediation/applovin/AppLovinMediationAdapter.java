// Stand-in for Google's AppLovin mediation adapter (ad service): the adapter object that a mediated ad holds.
package com.google.ads.mediation.applovin;

public class AppLovinMediationAdapter {
}
