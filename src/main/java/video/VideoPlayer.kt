package video

/** The video player of a song page (VideoToggleClickListener); its members come with the song view. */
class VideoPlayer
