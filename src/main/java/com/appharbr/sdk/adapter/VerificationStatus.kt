package com.appharbr.sdk.adapter

/** Whether the mediation waits for an ad's verification before showing it. */
enum class VerificationStatus { DO_NOT_WAIT, WAIT_FOR_DIAGNOSING }
