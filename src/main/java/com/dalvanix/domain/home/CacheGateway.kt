package com.dalvanix.domain.home

import caching.Cache
import com.dalvanix.core.getPreferencesGateway

/** The units and statistics cache lives in the same preferences as the session. */
fun getCacheGateway(): Cache = getPreferencesGateway()
