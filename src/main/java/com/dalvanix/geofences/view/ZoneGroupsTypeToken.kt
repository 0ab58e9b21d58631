/*
 * Gson type token that lets fragment arguments deserialize a JSON array into Array<ZoneGroup>.
 */
package com.dalvanix.geofences.view

import com.dalvanix.report.model.ZoneGroup
import com.google.gson.reflect.TypeToken

class ZoneGroupsTypeToken() : TypeToken<Array<ZoneGroup>>() {}
