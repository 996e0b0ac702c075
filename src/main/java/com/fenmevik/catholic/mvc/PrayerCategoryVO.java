package com.fenmevik.catholic.mvc;

import core.mvc.ValueObject;

/**
 * A row of the prayerCategory table; all of its state comes from ValueObject.
 */
public final class PrayerCategoryVO extends ValueObject {
}
