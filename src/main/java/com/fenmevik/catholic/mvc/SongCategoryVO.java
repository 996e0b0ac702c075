package com.fenmevik.catholic.mvc;

import core.mvc.ValueObject;

/**
 * A row of the songCategory table; all of its state comes from ValueObject.
 */
public final class SongCategoryVO extends ValueObject {
}
