package pages

/** The page that the hour-liturgy view marks as current in navigation.Navigator. */
enum class Page { HOUR_LITURGY_VIEW }
