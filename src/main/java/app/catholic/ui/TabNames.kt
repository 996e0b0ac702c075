/*
 * Also builds song holders, which are inner objects of the song tab, so a caller needs only the
 * item view holder to get one.
 */
package app.catholic.ui

import app.ui.ItemViewHolder

// Tabs' nested classes under the top-level names that other files use.
typealias DailyTab = Tabs.DailyTab
typealias SaintTab = Tabs.SaintTab
typealias SongTab = Tabs.SongTab
typealias LiturgyTab = Tabs.LiturgyTab
typealias ReadingPart = Tabs.LiturgyTab.ReadingPart
typealias SettingsSummary = Tabs.SettingsSummary

/** A song page's holder, on the one song tab. */
fun SongHolder(with: ItemViewHolder) = Tabs.instance.songTab.SongHolder(with)
