/*
 * Repository for prayer rows; it adds nothing to RecordRepository, which does all reads and
 * writes.
 */
package com.fenmevik.catholic.mvc;

import app.validation.RecordRepository;

import core.mvc.ValueObject;

/**
 * Reads and writes the prayer table through RecordRepository.
 */
public final class PrayerBD extends RecordRepository {
    public PrayerBD(ValueObject obj) {
        super(obj);
    }
}
