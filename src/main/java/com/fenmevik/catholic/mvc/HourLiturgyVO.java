/*
 * Empty ValueObject subtype; all fields and behavior come from ValueObject.
 */
package com.fenmevik.catholic.mvc;

import core.mvc.ValueObject;

public final class HourLiturgyVO extends ValueObject {
}
