package com.fenmevik.catholic.mvc;

import core.mvc.ValueObject;

/**
 * A row of the liturgy table; all of its state comes from ValueObject.
 */
public final class LiturgyVO extends ValueObject {
}
