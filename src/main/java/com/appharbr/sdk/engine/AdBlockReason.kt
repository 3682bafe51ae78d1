package com.appharbr.sdk.engine

/** Why an ad was blocked; an ad-blocked event carries none when the ad was not blocked. */
enum class AdBlockReason
