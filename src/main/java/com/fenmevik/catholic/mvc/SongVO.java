package com.fenmevik.catholic.mvc;

import core.mvc.ValueObject;

/**
 * A row of the song table; all of its state comes from ValueObject.
 */
public final class SongVO extends ValueObject {
}
