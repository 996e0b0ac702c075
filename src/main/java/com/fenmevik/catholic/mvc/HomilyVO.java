package com.fenmevik.catholic.mvc;

import core.mvc.ValueObject;

/**
 * A row of the homily table; all of its state comes from ValueObject.
 */
public final class HomilyVO extends ValueObject {
}
