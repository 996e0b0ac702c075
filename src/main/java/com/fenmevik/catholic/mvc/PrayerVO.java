package com.fenmevik.catholic.mvc;

import core.mvc.ValueObject;

/**
 * A row of the prayer table; all of its state comes from ValueObject.
 */
public final class PrayerVO extends ValueObject {
}
