/*
 * Binds a title and its BaseUnit items into one expandable list group.
 */
package com.dalvanix.trackers.expandable

import com.dalvanix.core.model.BaseUnit
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup

class Group(title: String, items: ArrayList<BaseUnit>): ExpandableGroup<BaseUnit>(title, items)
