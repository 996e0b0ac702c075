/*
 * Repository for prayer category rows, wrapping the given value object; RecordRepository does all
 * the work unchanged.
 */
package com.fenmevik.catholic.mvc;

import app.validation.RecordRepository;

import core.mvc.ValueObject;

/**
 * Reads and writes the prayerCategory table through RecordRepository.
 */
public final class PrayerCategoryBD extends RecordRepository {
    public PrayerCategoryBD(ValueObject obj) {
        super(obj);
    }
}
