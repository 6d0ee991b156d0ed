package com.milafen.plankton.internal.data

import json.JsonName

/**
 * Trackers are keyed by string name; the whole map may be null.
 */
data class PlanktonConfig(
    @JsonName("trackerConfigMap") val trackerConfigMap: Map<String, TrackerConfig>?
)
