package app.binding

/** A song page's video player, under the name that Tabs.SongTab.SongHolder gives it. */
typealias ItemBinder = video.VideoPlayer
