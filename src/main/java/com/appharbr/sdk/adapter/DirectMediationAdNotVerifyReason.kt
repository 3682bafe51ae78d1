package com.appharbr.sdk.adapter

/** Why a loaded ad was reported as not verified. */
enum class DirectMediationAdNotVerifyReason { AD_VALIDATED_ON_DISPLAY }
