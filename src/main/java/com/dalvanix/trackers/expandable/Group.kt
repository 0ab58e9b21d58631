package com.dalvanix.trackers.expandable

import com.dalvanix.core.model.BaseUnit
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup as a_2

/**
 * Passes title and items straight to the superclass and adds no state.
 */
class Group(title: String, items: ArrayList<BaseUnit>): a_2<BaseUnit>(title, items)
