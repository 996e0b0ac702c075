package app

/** The section that the hour-liturgy view marks as current in navigation.Navigator. */
enum class Section { HOUR_LITURGY_VIEW }
