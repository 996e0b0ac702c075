package com.fenmevik.catholic.mvc;

import core.mvc.ValueObject;

/**
 * A row of the saintDay table; all of its state comes from ValueObject.
 */
public final class SaintDayVO extends ValueObject {
}
